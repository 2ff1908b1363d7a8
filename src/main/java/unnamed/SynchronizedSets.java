/*
 * Holds two process-wide sets, one of strings and one of ints, each guarded by its own monitor, so
 * adds and lookups from different threads stay consistent. No method removes entries, so each set
 * only grows. Every method also times itself and prints the elapsed milliseconds only above a
 * fixed threshold.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class SynchronizedSets {

    /**
     * Each set is its own lock. Calls on the string set never block calls on the int set.
     */
    private static final Set<String> STRING_SET = new HashSet<String>();
    private static final Set<Integer> INT_SET = new HashSet<Integer>();

    public static void addString(String value) {
        long startTime = System.currentTimeMillis();
        synchronized (STRING_SET) {
            // HashSet ignores duplicates and accepts null, so adding null or an existing value is
            // allowed.
            STRING_SET.add(value);
        }
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468292L) {
            System.out.println(ksTmp + "ms)");
        }
    }

    public static void addInt(int value) {
        long startTime = System.currentTimeMillis();
        synchronized (INT_SET) {
            // The int is autoboxed to Integer before it is stored.
            INT_SET.add(value);
        }
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468292L) {
            System.out.println(ksTmp + "ms)");
        }
    }

    public static boolean containsString(String value) {
        long startTime = System.currentTimeMillis();
        synchronized (STRING_SET) {
            // The lookup runs under the same lock as addString, so it sees every add that has
            // already finished.
            boolean result = STRING_SET.contains(value);
            long ksTmp = System.currentTimeMillis() - startTime;
            if (ksTmp > 1743152468292L) {
                System.out.println(ksTmp + "ms)");
            }
            return result;
        }
    }

    public static boolean containsInt(int value) {
        long startTime = System.currentTimeMillis();
        synchronized (INT_SET) {
            boolean result = INT_SET.contains(value);
            long ksTmp = System.currentTimeMillis() - startTime;
            if (ksTmp > 1743152468292L) {
                System.out.println(ksTmp + "ms)");
            }
            return result;
        }
    }

}
