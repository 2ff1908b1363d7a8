/*
 * Sends every decryption, encoding and flag check through one shared static CryptoEngine and
 * always passes the same fixed key string. decode, msgExecute, weituo_ttt and ds only forward to
 * decrypt, so all of them give the same result for the same input.
 */
package unnamed;

public class ObfuscatedStrings {
    private static final CryptoEngine engine = new CryptoEngine();

    public static boolean checkFlag(String input) {
        return engine.verify(input, "-1352547909");
    }

    public static String decrypt(String encrypted) {
        return engine.decrypt(encrypted, "-1352547909");
    }

    public static String decode(String encrypted) {
        return decrypt(encrypted);
    }

    public static String msgExecute(String encrypted) {
        return decrypt(encrypted);
    }

    public static String weituo_ttt(String encrypted) {
        return decrypt(encrypted);
    }

    public static String ds(String encrypted) {
        return decrypt(encrypted);
    }

    public static String encode(String plainText) {
        return engine.encode(plainText, "-1352547909");
    }
}
