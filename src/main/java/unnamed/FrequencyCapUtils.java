/*
 * Static helpers that keep ad frequency-cap state (a boolean flag, integer count and limit values,
 * and several timestamps in epoch milliseconds) in a KeyValueStore that each method opens anew,
 * with store names, keys and the date pattern all coming from decrypt calls. resetIfNewDay
 * compares the stored show time with the current time and clears the flag when they format
 * differently. saveFlag always stamps the current time after writing the flag. The only in-memory
 * state is the static exhausted field, which markExhausted sets.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class FrequencyCapUtils {

    /**
     * Not persisted, so it starts false in every process; in this class only markExhausted assigns
     * it, and only to true.
     */
    public static boolean exhausted = false;

    /**
     * Reads the stored show time and clears the flag when there is none (zero or negative) or when
     * it formats differently from the current time under the decrypted pattern; any difference
     * counts, at whatever granularity that pattern gives.
     */
    public static void resetIfNewDay(Context context) {
        long st = System.currentTimeMillis();
        long last = getShowTime(context);
        if (last <= 0) {
            saveFlag(context, false);
        } else {
            // A bad pattern or formatting error lands in the empty catch, so the flag is left as
            // it was rather than reset.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(ObfuscatedStrings.decrypt(""));
                String lastDay = sdf.format(Long.valueOf(last));
                String today = sdf.format(Long.valueOf(System.currentTimeMillis()));
                if (!lastDay.equals(today)) {
                    saveFlag(context, false);
                }
            } catch (Exception ignored) {
            }
        }
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    /**
     * Stores the current epoch milliseconds; saveFlag calls this after every flag write.
     */
    public static void recordShowTime(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        store.putLong(ObfuscatedStrings.decrypt(""), System.currentTimeMillis());
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    /**
     * The flag is written first and the time second, so any caller that saves the flag also
     * refreshes this timestamp.
     */
    public static void saveFlag(Context context, boolean value) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        store.putBoolean(ObfuscatedStrings.decrypt(""), value);
        recordShowTime(context);
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    /**
     * Returns the raw stored long; resetIfNewDay treats a value of zero or less as never recorded.
     */
    public static long getShowTime(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        long ret = store.getLong(ObfuscatedStrings.decrypt(""));
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return ret;
    }

    /**
     * Writes the count as given, with no check for zero or negative values.
     */
    public static void saveCount(Context context, int count) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        store.putInt(ObfuscatedStrings.decrypt(""), count);
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    /**
     * Writes the given value as is; decrementCount also routes its result through here.
     */
    public static void saveLimit(Context context, int limit) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        store.putInt(ObfuscatedStrings.decrypt(""), limit);
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    public static long getLastSavedTime(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        long ret = store.getLong(ObfuscatedStrings.decrypt(""));
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return ret;
    }

    /**
     * Zero and negative counts both count as exhausted, so a stored 0 or -1 returns true.
     */
    public static boolean isCountExhausted(Context context) {
        long st = System.currentTimeMillis();
        boolean ret = getCount(context) <= 0;
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return ret;
    }

    /**
     * Reads getCount and writes count minus one through saveLimit, with no floor, so a stored 0
     * becomes -1.
     */
    public static void decrementCount(Context context) {
        long st = System.currentTimeMillis();
        int count = getCount(context);
        saveLimit(context, count - 1);
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    public static int getCount(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        int ret = store.getInt(ObfuscatedStrings.decrypt(""));
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return ret;
    }

    /**
     * Returns false when the key has never been written.
     */
    public static boolean getBooleanFlag(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        boolean ret = store.getBoolean(ObfuscatedStrings.decrypt(""), false);
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return ret;
    }

    /**
     * Stores the current epoch milliseconds under its own key, just as recordShowTime does.
     */
    public static void recordShowTimeAgain(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        store.putLong(ObfuscatedStrings.decrypt(""), System.currentTimeMillis());
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    public static long getRecordedTime(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        long ret = store.getLong(ObfuscatedStrings.decrypt(""));
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return ret;
    }

    /**
     * Stamps the current time under its own key; nothing else in this class reads it back by name.
     */
    public static void recordClickTime(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        store.putLong(ObfuscatedStrings.decrypt(""), System.currentTimeMillis());
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    /**
     * Acts only when the stored time is zero or less: it sets exhausted, logs and stamps the
     * current time. Once that time is stored, later calls only log.
     */
    public static void markExhausted(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        long last = store.getLong(ObfuscatedStrings.decrypt(""));

        if (last <= 0) {
            exhausted = true;
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            store.putLong(ObfuscatedStrings.decrypt(""), System.currentTimeMillis());
        } else {
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        }
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
    }

    /**
     * Clamps a negative stored time to 0, so callers only need to test for zero or less.
     */
    public static long getSafeLastTime(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        long last = store.getLong(ObfuscatedStrings.decrypt(""));
        long ret = Math.max(last, 0L);
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return ret;
    }

    /**
     * Reads the interval in seconds; a negative stored value is also replaced by the 86400
     * default.
     */
    public static int getIntervalSeconds(Context context) {
        long st = System.currentTimeMillis();
        KeyValueStore store = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        int interval = store.getInt(ObfuscatedStrings.decrypt(""));
        // 未设置时默认一天
        if (interval <= 0) interval = 86400;
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return interval;
    }

    /**
     * Whole hours since the last stored time, truncated by integer division; for example, a time
     * 5,400,000 ms in the past gives 5400 s and then 1 hour.
     */
    public static int getElapsedHours(Context context) {
        long st = System.currentTimeMillis();
        long last = getSafeLastTime(context);
        // With no stored time, 0 is returned rather than the hours since the epoch.
        if (last <= 0) {
            long ct = System.currentTimeMillis() - st;
            if (ct > 1743152468469L) System.out.println(ct+"");
            return 0;
        }
        // If the stored time is ahead of the clock, the difference is negative and so is the
        // result.
        long elapsedMillis = System.currentTimeMillis() - last;
        long elapsedSeconds = elapsedMillis / 1000;
        int hours = (int) (elapsedSeconds / 3600);
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152468469L) System.out.println(ct+"");
        return hours;
    }
}
