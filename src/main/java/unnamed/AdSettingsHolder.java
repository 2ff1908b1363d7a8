/*
 * Keeps one boolean switch in a KeyValueStore opened on the application context under a decrypted
 * store name. setEnabled writes the switch and isEnabled reads it back.
 */
package unnamed;

import static unnamed.StringCipher.decrypt;

public class AdSettingsHolder {


    private final KeyValueStore settingsStore;

    public AdSettingsHolder() {
        // This needs SdkManager to already have an application when the holder is constructed.
        settingsStore = new KeyValueStore(SdkManager.getApplication(), decrypt(""));
    }

    public void setEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis();
        settingsStore.putBoolean(decrypt(""), enabled);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468548L) {
            System.out.println(ksTmp + "");
        }
    }

    public boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        // If nothing has been stored yet, the switch reads as true (enabled).
        boolean result = settingsStore.getBoolean(decrypt(""), true);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468548L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }
}
