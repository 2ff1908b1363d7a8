/*
 * Small time checks using the device clock and the default time zone.
 */
package unnamed;

import java.util.Calendar;

/** 时间判断：当前时间、是否同一天、是否未到期 */
public final class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Compares year and day of year, so 23:59 and 00:01 the next day are different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** time 早于截止时间 deadline */
    public static boolean isWithinTime(long time, long deadline) {
        // Strict: a time equal to the deadline is not within.
        return time < deadline;
    }
}
