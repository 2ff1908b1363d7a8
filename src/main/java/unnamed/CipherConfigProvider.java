/*
 * Supplies the key and IV that the inherited BaseReporter encryption uses. encrypt passes
 * buildKey(), getIv() and the plain text to DeviceInfoJson.buildSignature and returns its output.
 * The key is rebuilt on every call, so a change to the AppConfig mode takes effect on the next
 * encrypt.
 */
package unnamed;

import android.content.Context;

public class CipherConfigProvider extends BaseReporter {
    public CipherConfigProvider(Context context) {
        super(context);
    }

    private String buildKey() {
        long now = System.currentTimeMillis();
        // Mode 0 picks the first encoded literal and any other mode picks the second, and the
        // choice is decoded fresh on each call.
        boolean isRelease = ServiceLocator.get(AppConfig.class).getMode() == 0;
        String key = ObfuscatedStrings.decrypt(isRelease ? "" : "");
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468545L) {
            System.out.println(diff + "");
        }
        return key;
    }

    @Override // unnamed.BaseReporter
    public String encrypt(String plainText) {
        long now = System.currentTimeMillis();
        // buildKey() and getIv() are evaluated in this order before the call on every encrypt,
        // with no caching.
        String encrypted = DeviceInfoJson.buildSignature(buildKey(), getIv(), plainText);
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468545L) {
            System.out.println(diff + "");
        }
        return encrypted;
    }

    @Override // unnamed.BaseReporter
    public String getIv() {
        long now = System.currentTimeMillis();
        String iv = ObfuscatedStrings.decrypt("");
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152468545L) {
            System.out.println(diff + "");
        }
        return iv;
    }
}
