/*
 * Pulls three values out of a string map by matching decrypted key names, then splits one of them,
 * the raw payload, on a decrypted delimiter. Each piece that starts with one of four decrypted
 * prefixes has that prefix removed and is optionally trimmed before it is stored. All parsing
 * happens once in the constructor. The getters and toString only read the fields that parsing
 * filled, and any field that was never matched stays null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import static unnamed.StringCipher.decrypt;

/**
 * Reads three entries from a map, then splits one of them and keeps the parts
 * that start with known prefixes.
 */
public class AdConfigParser {
    /**
     * The four prefixed fields are filled only from pieces of rawPayload. If no piece has the
     * matching prefix, the field stays null.
     */
    private String firstPrefixedValue;
    private String secondPrefixedValue;
    private String thirdPrefixedValue;
    private String fourthPrefixedValue;
    /**
     * primaryValue, secondaryValue and rawPayload come straight from the map entries whose keys
     * match the three decrypted names.
     */
    private String primaryValue;
    private String secondaryValue;
    private String rawPayload;

    public AdConfigParser(Map<String, String> extras, boolean isUSTime) {
        // A null map leaves every field null, and every getter then returns null.
        if (extras == null) return;
        Set<String> keySet = extras.keySet();

        for (String key : keySet) {
            // This is an if/else chain, so each key is tested against the names in order and only
            // the first match is assigned. TextUtils.equals also accepts a null key without
            // throwing.
            if (TextUtils.equals(key, decrypt(""))) {
                primaryValue = extras.get(key);
            } else if (TextUtils.equals(key, decrypt(""))) {
                rawPayload = extras.get(key);
            } else if (TextUtils.equals(key, decrypt(""))) {
                secondaryValue = extras.get(key);
            }
        }

        // Without a payload there is nothing to split, so all four prefixed fields stay null.
        if (rawPayload == null) return;
        // String.split treats the decrypted delimiter as a regular expression, not as a literal
        // string.
        String[] strings = rawPayload.split(decrypt(""));
        // The prefixes are checked in order, and the first one a piece starts with wins. A later
        // piece with the same prefix overwrites the value stored from an earlier piece.
        for (String s : strings) {
            if (s.startsWith(decrypt(""))) {
                s = stripPrefix(decrypt(""), s);
                firstPrefixedValue = trimDelimiters(s, isUSTime);
            } else if (s.startsWith(decrypt(""))) {
                s = stripPrefix(decrypt(""), s);
                secondPrefixedValue = trimDelimiters(s, isUSTime);
            } else if (s.startsWith(decrypt(""))) {
                s = stripPrefix(decrypt(""), s);
                thirdPrefixedValue = trimDelimiters(s, isUSTime);
            } else if (s.startsWith(decrypt(""))) {
                s = stripPrefix(decrypt(""), s);
                fourthPrefixedValue = trimDelimiters(s, isUSTime);
            }
        }
    }


    /**
     * The value must start with the prefix, which the caller has already checked with startsWith
     * on the same decrypted literal. For example, a 3-character prefix on a 10-character value
     * gives substring(3, 10), the last 7 characters.
     */
    private String stripPrefix(String prefix, String value) {
        long startTime = System.currentTimeMillis();
        String result = value.substring(prefix.length(), value.length());
        long ksTmp = System.currentTimeMillis() - startTime;
        // This timing block measures the elapsed milliseconds and prints them only when they
        // exceed the fixed threshold. The returned result does not depend on it.
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }


    /**
     * Trimming runs only when isUSTime is true and the value is non-empty. Otherwise the value
     * comes back unchanged, including null.
     */
    private String trimDelimiters(String value, boolean isUSTime) {
        long startTime = System.currentTimeMillis();
        if (isUSTime && !TextUtils.isEmpty(value)) {
            if (value.startsWith(decrypt(""))) {
                // replaceFirst reads the decrypted token as a regular expression and removes its
                // first match.
                value = value.replaceFirst(decrypt(""), "");
            }
            if (value.endsWith(decrypt(""))) {
                // This drops exactly one trailing character, whatever the length of the token that
                // endsWith matched.
                value = value.substring(0, value.length() - 1);
            }
        }
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return value;
    }


    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String result = decrypt("") + thirdPrefixedValue
                + decrypt("") + primaryValue
                + decrypt("") + secondaryValue
                + decrypt("") + rawPayload + decrypt("");
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }

    public String getSecondaryValue() {
        long startTime = System.currentTimeMillis();
        String result = secondaryValue;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }

    public String getPrimaryValue() {
        long startTime = System.currentTimeMillis();
        String result = primaryValue;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }

    public String getFourthPrefixedValue() {
        long startTime = System.currentTimeMillis();
        String result = fourthPrefixedValue;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }

    public String getRawPayload() {
        long startTime = System.currentTimeMillis();
        String result = rawPayload;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }

    public String getFirstPrefixedValue() {
        long startTime = System.currentTimeMillis();
        String result = firstPrefixedValue;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }

    public String getSecondPrefixedValue() {
        long startTime = System.currentTimeMillis();
        String result = secondPrefixedValue;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }

    public String getThirdPrefixedValue() {
        long startTime = System.currentTimeMillis();
        String result = thirdPrefixedValue;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152472973L) {
            System.out.println(ksTmp + "");
        }
        return result;
    }
}
