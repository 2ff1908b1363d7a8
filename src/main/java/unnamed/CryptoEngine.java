package unnamed;

/**
 * The engine behind {@link ObfuscatedStrings}. This build holds no key for the app's hidden strings, so the
 * engine decodes nothing: every call hands back its input unchanged ("" stays "", an encoded value stays encoded).
 */
final class CryptoEngine {

    boolean verify(String input, String key) {
        return input != null;
    }

    String decrypt(String encrypted, String key) {
        return encrypted;
    }

    String encode(String plainText, String key) {
        return plainText;
    }
}
