package unnamed;

/** Another name of {@link ObfuscatedStrings}, under which part of the code calls it. */
public final class x23 extends ObfuscatedStrings {

    public static String 曓嚫曓嚫曓(String encrypted) {
        return decrypt(encrypted);
    }
}
