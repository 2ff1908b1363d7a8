package unnamed;

import java.util.Locale;

public class LocaleMapper {
    public static Locale forIndex(int version) {
        switch (version) {
            case 1: return  Locale.TRADITIONAL_CHINESE;
            case 2: return  Locale.ENGLISH;
            case 3: return  Locale.KOREA;
            case 4: return  Locale.GERMANY;
            case 5: return  Locale.FRANCE;
            case 6: return  Locale.JAPAN;
            // Case 7 builds a language-only locale with no country.
            case 7: return  new Locale(ObfuscatedStrings.decrypt("W1g="));
            case 8: return  new Locale(ObfuscatedStrings.decrypt("SEI="), ObfuscatedStrings.decrypt("aGI="));
            case 9: return  new Locale(ObfuscatedStrings.decrypt("XUU="), ObfuscatedStrings.decrypt("fWU="));
            case 10: return new Locale(ObfuscatedStrings.decrypt("TEM="), ObfuscatedStrings.decrypt("bHQ="));
            case 11: return new Locale(ObfuscatedStrings.decrypt("X0Q="), ObfuscatedStrings.decrypt("X2Nm"));
            case 12: return new Locale(ObfuscatedStrings.decrypt("TkI="), ObfuscatedStrings.decrypt("X3Jp"));
            case 13: return new Locale(ObfuscatedStrings.decrypt("Rlo="), ObfuscatedStrings.decrypt("X3pp"));
        }
        // Any other index, including 0 and negative values, falls back to Locale.CHINESE.
        return Locale.CHINESE;
    }
}
