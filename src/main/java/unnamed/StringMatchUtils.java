/*
 * Keeps string constants, each set once at class initialization by StringDecoder.decrypt, and
 * tests input strings against them by prefix, suffix or exact match; getters expose several of the
 * constants. Null handling differs by method. Checks guarded by TextUtils.isEmpty or a null test
 * return false, while the suffix checks call toLowerCase on the argument at once and throw on
 * null. Several methods call StringDecoder.decrypt again on every call instead of reading a field.
 */
package unnamed;

import android.text.TextUtils;

public final class StringMatchUtils {

    public static final String prefixA = StringDecoder.decrypt("");
    public static final String suffixB = StringDecoder.decrypt("");

    public static final String keyA = StringDecoder.decrypt("");
    public static final String keyB = StringDecoder.decrypt("");
    public static final String prefixB = StringDecoder.decrypt("");
    public static final String prefixC = StringDecoder.decrypt("");
    public static final String prefixD = StringDecoder.decrypt("");

    public static final String prefixF = StringDecoder.decrypt("");

    private static final String nameBase = StringDecoder.decrypt("");
    private static final String schemeB = StringDecoder.decrypt("");

    private static final String prefixG = StringDecoder.decrypt("");
    private static final String prefixH = StringDecoder.decrypt("");
    private static final String prefixI = StringDecoder.decrypt("");
    private static final String exactValueA = StringDecoder.decrypt("");
    private static final String exactValueB = StringDecoder.decrypt("");
    private static final String suffixC = StringDecoder.decrypt("");
    private static final String suffixD = StringDecoder.decrypt("");
    private static final String tailSuffix = StringDecoder.decrypt("");
    private static final String extraValue = StringDecoder.decrypt("");

    public static final String suffixE = StringDecoder.decrypt("");
    public static final String suffixJ = StringDecoder.decrypt("");
    public static final String suffixK = StringDecoder.decrypt("");
    public static final String suffixG = StringDecoder.decrypt("");
    public static final String suffixF = StringDecoder.decrypt("");
    public static final String extraA = StringDecoder.decrypt("");
    public static final String suffixL = StringDecoder.decrypt("");
    public static final String extraB = StringDecoder.decrypt("");
    public static final String altSuffix = StringDecoder.decrypt("");
    public static final String suffixH = StringDecoder.decrypt("");

    public static final String extraC = StringDecoder.decrypt("");
    public static final String extraD = StringDecoder.decrypt("");
    public static final String extraE = StringDecoder.decrypt("");
    public static final String extraF = StringDecoder.decrypt("");

    public static final String extraG = StringDecoder.decrypt("");
    public static final String extraH = StringDecoder.decrypt("");
    public static final String extraI = StringDecoder.decrypt("");

    public static final String extraJ = StringDecoder.decrypt("");

    public static final String extraK = StringDecoder.decrypt("");
    public static final String extraL = StringDecoder.decrypt("");


    public static boolean isSchemeB(String url) {
        // Null and empty input both return false here, before startsWith could see a null.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(schemeB);
    }

    public static String getPrefixA() {
        return prefixA;
    }

    public static String getPrefixI() {
        return prefixI;
    }

    public static boolean hasKnownPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // True for either of two prefixes; the comparison is case-sensitive.
        return url.startsWith(prefixA) || url.startsWith(schemeB);
    }

    public static boolean hasSuffixH(String value) {
        // Only the input is lowercased before it is compared with suffixH; null input throws
        // NullPointerException.
        return value.toLowerCase().endsWith(suffixH);
    }

    public static String getSuffixC() {
        return suffixC;
    }

    public static boolean hasListedSuffix(String value) {
        // True if any of four suffixes ends the lowercased value. The value is lowercased again
        // for each test, and evaluation stops at the first match.
        return value.toLowerCase().endsWith(suffixJ)
                || value.toLowerCase().endsWith(suffixE)
                || value.toLowerCase().endsWith(suffixK)
                || value.toLowerCase().endsWith(StringDecoder.decrypt(""));
    }

    // Returns the text after the last separator, or "" when there is none.
    public static String getTextAfterLastSeparator(String url) {
        String segment = "";
        try {
            // The result starts one character past the index of the last separator match. For a
            // 10-character url whose last separator starts at index 4, characters 5 through 9 are
            // returned.
            int lastIndex = url.lastIndexOf(StringDecoder.decrypt(""));
            if (lastIndex != -1) {
                segment = url.substring(lastIndex + 1);
            }
        } catch (Exception e) {
            // A null url lands here, and the method still returns "".
            e.printStackTrace();
        }
        return segment;
    }

    public static String getNameBase() {
        return nameBase;
    }

    public static boolean isSpecialScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Case-sensitive check against three prefixes, read through their getters.
        return url.startsWith(getPrefixG())
                || url.startsWith(getPrefixH())
                || url.startsWith(getPrefixI());
    }

    public static String getExtraValue() {
        return extraValue;
    }

    public static boolean startsWithPrefixD(String value) {
        // Null returns false rather than throwing.
        return value != null && value.startsWith(prefixD);
    }

    public static boolean hasSuffixG(String value) {
        return value.toLowerCase().endsWith(suffixG);
    }

    public static String getSuffixB() {
        return suffixB;
    }

    public static boolean startsWithFixedPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The prefix is decoded again on each call.
        return url.startsWith(StringDecoder.decrypt(""));
    }

    public static String getTailSuffix() {
        return tailSuffix;
    }

    public static boolean isPrefixPair(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // True when the url starts with either of two prefixes, each decoded on every call.
        return url.startsWith(StringDecoder.decrypt(""))
                || url.startsWith(StringDecoder.decrypt(""));
    }

    public static boolean equalsExactValueB(String value) {
        // Case-insensitive, unlike matchesExactValue, and null gives false.
        return value != null && value.equalsIgnoreCase(exactValueB);
    }

    public static String extractLastPart(String url) {
        try {
            int sepIndex = url.lastIndexOf(StringDecoder.decrypt(""));
            // The tail keeps the separator itself. If the separator is absent, lastIndexOf gives
            // -1 and substring(-1) throws, which sends control to the catch.
            String part = url.substring(sepIndex);
            // Replaces every occurrence of one decoded string with another within that tail.
            return part.replace(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
            // Null input and a missing separator both fall back to suffixJ.
            return suffixJ;
        }
    }

    public static String getExactValueB() {
        return exactValueB;
    }

    public static boolean startsWithPrefixC(String value) {
        return value != null && value.startsWith(prefixC);
    }

    public static String getExactValueA() {
        return exactValueA;
    }

    public static boolean hasSuffixF(String value) {
        return value.toLowerCase().endsWith(suffixF);
    }

    public static boolean matchesExactValue(String value) {
        // Exact, case-sensitive comparison against exactValueA or a second decoded value.
        return value != null && (value.equals(exactValueA) || value.equals(StringDecoder.decrypt("")));
    }

    public static boolean startsWithPrefixB(String value) {
        return value != null && value.startsWith(prefixB);
    }

    public static String getPrefixG() {
        return prefixG;
    }

    public static boolean hasSuffixI(String value) {
        // True when the lowercased value ends with suffixL or with altSuffix; null throws.
        return value.toLowerCase().endsWith(suffixL)
                || value.toLowerCase().endsWith(altSuffix);
    }

    public static boolean isSameKind(String a, String b) {
        // An empty or null first argument counts as the same kind, whatever b holds.
        if (TextUtils.isEmpty(a)) {
            return true;
        }
        int kindA = classifyScheme(a);
        int kindB = classifyScheme(b);
        // For example, if a starts with prefixC and b is empty, the kinds are 2 and 1, so the
        // result is false.
        return kindA == kindB;
    }

    public static String getPrefixH() {
        return prefixH;
    }

    /**
     * Returns 1 for empty, null or unmatched input, 2 for prefixC and 3 for prefixD.
     */
    public static int classifyScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return 1;
        }
        // prefixC is tested first, so a url that starts with both prefixes is classified 2.
        if (url.startsWith(prefixC)) {
            return 2;
        }
        if (url.startsWith(prefixD)) {
            return 3;
        }
        return 1;
    }
}
