package unnamed;

/** Another name of {@link ObfuscatedStrings}, under which part of the code calls it. */
public final class MurasakiNoMojibake extends ObfuscatedStrings {
}
