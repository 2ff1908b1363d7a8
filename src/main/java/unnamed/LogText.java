package unnamed;

/** Another name of {@link ObfuscatedStrings}, under which part of the code calls it. */
public final class LogText extends ObfuscatedStrings {

    public static String logLine(String encrypted) {
        return decrypt(encrypted);
    }
}
