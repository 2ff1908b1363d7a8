/*
 * Sorts an ad loader's native ad into one of two string labels by plain substring matching of its
 * text against two keyword sets. filterLoader checks the title first and then the description, and
 * tries the primary set before the secondary set on each. It returns the label of the first set
 * that hits, or null when nothing matches. The two keyword sets are static fields shared by every
 * caller. They stay null until the first non-empty string reaches either matcher, which then
 * builds both sets through initKeywords. Every keyword and label string is produced at runtime by
 * StringDecryptor.decrypt.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds only static members, so all callers share one pair of keyword sets and one pair of labels.
 */
public class AdContentFilter {

    /**
     * Returned by filterLoader when the title or description contains any entry of
     * primaryKeywords. It is computed once, when the class is initialized.
     */
    private static final String primaryTag = StringDecryptor.decrypt("");
    /**
     * Returned by filterLoader only when the same text held no primary keyword but contains an
     * entry of secondaryKeywords.
     */
    private static final String secondaryTag = StringDecryptor.decrypt("");

    /**
     * Null until initKeywords runs. It is read by matchesPrimary. As a CopyOnWriteArraySet, it
     * lets a loop iterate over a snapshot while elements are added, and it ignores duplicate
     * values.
     */
    private static CopyOnWriteArraySet<String> primaryKeywords;
    /**
     * Same lifecycle as primaryKeywords, but read by matchesSecondary and filled with its own,
     * shorter run of add calls.
     */
    private static CopyOnWriteArraySet<String> secondaryKeywords;

    /**
     * Returns true as soon as content contains any secondary keyword as a substring. It returns
     * false for null or empty content, and also when no keyword occurs.
     */
    private static boolean matchesSecondary(String content) {
        long startTimeMs = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike. Empty input returns early without building
        // the keyword sets.
        if (TextUtils.isEmpty(content)) {
            long costTimeMs = System.currentTimeMillis() - startTimeMs;
            if (costTimeMs > 1743152475263L) System.out.println(costTimeMs + "");
            return false;
        }
        // initKeywords fills both sets in one pass. So whichever matcher runs first leaves the
        // other set ready too.
        if (secondaryKeywords == null) initKeywords();
        // This is checked again after the lazy build. The loop is skipped rather than failing if
        // the field is somehow still null.
        if (secondaryKeywords != null) {
            for (String word : secondaryKeywords) {
                // String.contains is a case-sensitive, literal substring test with no word
                // boundaries. For example, "abcd" matches the keyword "bc" but not "BC". Only the
                // first hit matters, so iteration order changes speed, not the result.
                if (content.contains(word)) {
                    long costTimeMs = System.currentTimeMillis() - startTimeMs;
                    if (costTimeMs > 1743152475263L) System.out.println(costTimeMs + "");
                    return true;
                }
            }
        }
        long costTimeMs = System.currentTimeMillis() - startTimeMs;
        if (costTimeMs > 1743152475263L) System.out.println(costTimeMs + "");
        return false;
    }


    /**
     * Does the same work as matchesSecondary, but over primaryKeywords. Because filterLoader
     * always calls this first, a text holding keywords from both sets gets the primary label.
     */
    private static boolean matchesPrimary(String content) {
        long startTimeMs = System.currentTimeMillis();
        if (TextUtils.isEmpty(content)) {
            long costTimeMs = System.currentTimeMillis() - startTimeMs;
            if (costTimeMs > 1743152475263L) System.out.println(costTimeMs + "");
            return false;
        }
        // The lazy build triggered here also fills secondaryKeywords. That is why
        // matchesSecondary, called next, normally finds its set ready.
        if (primaryKeywords == null) initKeywords();
        if (primaryKeywords != null) {
            for (String word : primaryKeywords) {
                if (content.contains(word)) {
                    long costTimeMs = System.currentTimeMillis() - startTimeMs;
                    if (costTimeMs > 1743152475263L) System.out.println(costTimeMs + "");
                    return true;
                }
            }
        }
        long costTimeMs = System.currentTimeMillis() - startTimeMs;
        if (costTimeMs > 1743152475263L) System.out.println(costTimeMs + "");
        return false;
    }


    /**
     * Labels one ad loader. The order is title against primary, title against secondary,
     * description against primary, then description against secondary. The first hit decides. For
     * example, if the title contains a secondary keyword and the description contains a primary
     * one, the result is secondaryTag, because the title is fully checked before the description
     * is read. If the title matches neither set and the description contains a primary keyword,
     * the result is primaryTag.
     */
    public static String filterLoader(AdLoader loader) {
        long startTimeMs = System.currentTimeMillis();
        try {
            // A null loader or a null native ad skips all matching, and the method returns null.
            // getNativeAd is called again below for the title and the description, so each of
            // those calls must also return non-null.
            if (loader != null && loader.getNativeAd() != null) {
                String title = loader.getNativeAd().getTitle();
                // The title is logged before the empty check. A null title is concatenated into
                // the message as the text "null".
                Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + title);
                // An empty or null title skips straight to the description instead of returning.
                if (!TextUtils.isEmpty(title)) {
                    // Any Throwable from matching is swallowed here, including one thrown while
                    // the keyword sets are built. The method then carries on to the description
                    // check instead of failing.
                    try {
                        // A primary hit returns at once, so secondaryKeywords is never consulted
                        // for a title that already matched the primary set.
                        if (matchesPrimary(title)) return primaryTag;
                        if (matchesSecondary(title)) return secondaryTag;
                    } catch (Throwable throwables) {
                        // fall through to the description check
                    }
                }
                // The description is reached when the title was empty, matched neither set, or
                // threw during matching.
                String desc = loader.getNativeAd().getDescription();
                // The description is logged before its empty check, on every call that gets this
                // far.
                Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + desc);
                if (!TextUtils.isEmpty(desc)) {
                    // A Throwable during description matching is swallowed. Control then reaches
                    // the final return, so the method yields null.
                    try {
                        if (matchesPrimary(desc)) return primaryTag;
                        if (matchesSecondary(desc)) return secondaryTag;
                    } catch (Throwable throwables) {
                        // no match
                    }
                }
            }
        } finally {
            long costTimeMs = System.currentTimeMillis() - startTimeMs;
            if (costTimeMs > 1743152475263L) System.out.println(costTimeMs + "");
        }
        // Null covers every no-label case: a null loader or native ad, an empty title and
        // description, no keyword found, or a failure while checking the description.
        return null;
    }


    /**
     * Builds both keyword sets from scratch and discards any previous ones. It runs when a matcher
     * finds its own set null. Each field is assigned a new empty set before that set is filled.
     */
    private static void initKeywords() {
        long startTimeMs = System.currentTimeMillis();
        // The secondary set is created and filled before the primary set.
        secondaryKeywords = new CopyOnWriteArraySet<>();
        // Each keyword is the output of StringDecryptor.decrypt. Adding a value equal to one
        // already in the set leaves the set unchanged, so the set can hold fewer entries than
        // there are add calls.
        secondaryKeywords.add(StringDecryptor.decrypt(""));
        secondaryKeywords.add(StringDecryptor.decrypt(""));

        // The primary set is replaced only after the secondary set is complete.
        primaryKeywords = new CopyOnWriteArraySet<>();
        // A keyword is added or removed by adding or deleting one of these calls. The order of the
        // calls sets iteration order only; the boolean result of matchesPrimary stays the same.
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        primaryKeywords.add(StringDecryptor.decrypt(""));
        long costTimeMs = System.currentTimeMillis() - startTimeMs;
        if (costTimeMs > 1743152475264L) System.out.println(costTimeMs + "");
    }

}
