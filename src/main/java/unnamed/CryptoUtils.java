/*
 * Thin static wrappers: encrypt and encode both call AESUtils.encrypt, and decrypt and decode both
 * call EncodeUtils.aDe3, so the two names in each pair are interchangeable.
 */
package unnamed;

import androidx.core.text.util.AESUtils;
import androidx.core.text.util.EncodeUtils;

/** SDK 与服务端之间的数据加解密：按接口的设置加密（{@link AESUtils}）与解密（{@link EncodeUtils}） */
public final class CryptoUtils {

    public static String encrypt(String plainText) {
        return AESUtils.INSTANCE.encrypt(plainText);
    }

    public static String encode(String plainText) {
        return encrypt(plainText);
    }

    public static String decrypt(String encoded) {
        return EncodeUtils.INSTANCE.aDe3(encoded);
    }

    public static String decode(String encoded) {
        return decrypt(encoded);
    }
}
