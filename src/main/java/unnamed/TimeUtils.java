/*
 * Formats durations, timestamps and time spans as strings, and treats a long as seconds or
 * milliseconds according to its digit count. It also sorts a timestamp for display into three
 * cases: this week, the same formatted day, or a plain formatted date. Three shared
 * SimpleDateFormat instances back the formatting methods; their patterns are decoded once, when
 * the class loads. getCurrentSeconds and getAbsTimeDiff route the current time through
 * TimeConverter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.luck.picture.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Shared by appendCurrentTimestamp and getCurrentDateTime.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(StringDecoder.decrypt(""));
    /**
     * Shared by getDisplayDate and isSameDay, so the day comparison and the date display use one
     * pattern.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decrypt(""));
    /**
     * Used only by formatTimestamp.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(StringDecoder.decrypt(""));

    public static String formatDuration(long value) {

        // 判断负号
        String symber = "";
        // The sign is captured before Math.abs, so the rest works on a non-negative count.
        // Example: -3723500 ms gives 3723 s, so ss = 3, mm = 62 % 60 = 2 and hh = 1, and the hour
        // format receives the sign, 1, 2 and 3. Sub-second remainders are dropped by the division,
        // so -500 ms becomes 0 s but keeps the sign.
        if (value < 0){
            symber = StringDecoder.decrypt("");
        }

        // 取绝对值
        value = Math.abs(value);

        // 换成秒
        value /= 1000;

        // 计算出秒数，并取余数
        long ss = value % 60; // 0 ~ 59

        //计算出分数，并取余数
        long mm = (value / 60) % 60; // 0 ~ 59

        // 计算出时数
        long hh = (value / 60) / 60; // 0 ~ ...

        // 格式化
        String formatValue;

        // Hours appear only when at least one full hour is present; otherwise the shorter
        // minute-second format is used, and minutes may be 0.
        if (hh > 0){

            formatValue = String.format(Locale.getDefault(), StringDecoder.decrypt(""), symber, hh, mm, ss);

        } else {

            formatValue = String.format(Locale.getDefault(), StringDecoder.decrypt(""),symber, mm, ss);

        }

        return formatValue;

    }


    /**
     * 获取当前时间
     */
    public static long getCurrentSeconds() {

        String currentTimeStr = TimeConverter.formatMillis(System.currentTimeMillis());

        // Keeps at most the first 10 characters of TimeConverter's output before parsing them with
        // TimeConverter.parseSeconds.
        if (currentTimeStr.length() > 10){
            currentTimeStr = currentTimeStr.substring(0, 10);
        }

        return TimeConverter.parseSeconds(currentTimeStr);

    }


    /**
     * 获取格式化时间字符串
     */
    public static String appendCurrentTimestamp(String value) {

        // 获取时间戳
        long currentTime = System.currentTimeMillis();

        // 格式化
        String timestampStr = dateTimeFormat.format(currentTime);

        // 拼接
        value += timestampStr;

        return value;

    }


    /**
     * 获取当前时间
     */
    public static String getCurrentDateTime(){

        // 获取时间戳
        long currentTime = System.currentTimeMillis();

        // 格式化
        String formatValue = dateTimeFormat.format(currentTime);

        return formatValue;

    }


    /**
     * 格式化时间戳
     *
     * @param timestamp 时间戳（秒或者毫秒）
     */
    public static String formatTimestamp(long timestamp){

        // 1、如果是秒级时间戳，转成毫秒级时间戳
        String timestampStr = String.valueOf(timestamp);
        // Digit-count rule: any value of 10 characters or fewer, such as 1234567890, is taken as
        // seconds and becomes 1234567890000. Thirteen-digit millisecond values pass unchanged. For
        // negative values the minus sign counts toward the length.
        if (timestampStr.length() <= 10) {
            timestamp = timestamp * 1000;
        }

        // 2、格式化
        String formatValue = timestampFormat.format(timestamp);

        return formatValue;

    }


    /**
     * 格式时间到秒部分，获取秒部分时间戳（毫秒部分清零）
     */
    public static long truncateToSeconds(long timestamp){

        //将时间戳转换为秒级
        long seconds = timestamp / 1000;

        // 将秒级时间戳转换回毫秒
        long result = seconds * 1000;

        // Integer division rounds toward zero, so 1234 gives 1000 and -1500 gives -1000.
        return result;

    }


    /**
     * 获取时间差
     *
     * @param startTime 开始时间，毫秒
     * @param endTime 结束时间
     */
    public static String formatTimeSpan(long startTime, long endTime){

        // 计算时间差（单位：毫秒）
        long timeDiffMillis = endTime - startTime;

        // 如果时间差大于1秒，转换为秒
        if (timeDiffMillis > 1000) {

            // 计算时间差（单位：秒）
            long timeDiffSeconds = timeDiffMillis / 1000;

            // Integer division truncates, so 2500 ms gives 2 here. A gap of exactly 1000 ms, or
            // any negative gap, takes the millisecond branch.
            return timeDiffSeconds + StringDecoder.decrypt("");

        } else {

            return timeDiffMillis + StringDecoder.decrypt("");

        }

    }


    /**
     * 判断传入的日期是否在当前周
     * @param dateTime: 毫秒时间戳
     */
    private static boolean isSameWeek(long dateTime) {

        // Uses the default time zone and locale, so week numbering follows the default locale's
        // first day of the week.
        Calendar calendar = Calendar.getInstance();

        // 获取当前时刻所在的周数
        int weekDay = calendar.get(Calendar.WEEK_OF_YEAR);

        // 设置时间
        calendar.setTime(new Date(dateTime));

        // 比较：周数相同且相隔不到一周（别的年份的同一周数相隔近一年）
        return calendar.get(Calendar.WEEK_OF_YEAR) == weekDay
                && Math.abs(System.currentTimeMillis() - dateTime) < 7 * 24 * 60 * 60 * 1000L;

    }


    /**
     * 获取时间显示
     *
     * @param context: 上下文
     * @param dateTime: 时间戳（秒或者毫秒）
     */
    public static String getDisplayDate(Context context, long dateTime){

        // 如果是秒级时间戳，转成毫秒级时间戳
        String dateTimeStr = String.valueOf(dateTime);
        // Same 10-character seconds-or-milliseconds rule as in formatTimestamp.
        if (dateTimeStr.length() <= 10) {
            dateTime = dateTime * 1000;
        }

        // The week test runs first, so isSameDay is reached only for timestamps outside the
        // current week. Timestamps that fail both tests get the dateFormat string.
        if(isSameWeek(dateTime)) {

            return context.getString(R.string.ps_current_week);

        } else {

            if(isSameDay(dateTime)){

                return context.getString(R.string.ps_current_month);

            } else {

                String formatValue = dateFormat.format(dateTime);

                return formatValue;

            }
        }

    }


    /**
     * 按 dateFormat 格式化后是否与当前时间相同
     * @param dateTime 毫秒时间戳
     */
    public static boolean isSameDay(long dateTime) {

        // Both dates pass through the same dateFormat, so they match whenever their formatted
        // strings are equal, at whatever precision that pattern has.
        Date nowDays = new Date(dateTime);
        String nowDaysString = dateFormat.format(nowDays);
        Date newDate = new Date();
        String newDateDays = dateFormat.format(newDate);
        return nowDaysString.equals(newDateDays);

    }


    /**
     * 计算指定时间与系统当前时间的绝对时间差（单位：秒）。
     * @param victoryTime 指定时间的时间戳（秒级）
     * @return 时间差（秒） | -1（异常）
     */
    public static int getAbsTimeDiff(long victoryTime){

        long diff;

        // Any exception from getCurrentSeconds, such as a parse failure, makes the method return
        // -1 instead of a difference.
        try {

            // 获取当前系统时间
            long currentTime = TimeUtils.getCurrentSeconds();

            // 计算绝对时间差
            diff = Math.abs(currentTime - victoryTime);

        } catch (Exception e){

            e.printStackTrace();

            return -1;

        }

        // The narrowing cast keeps only the low 32 bits, so a difference above Integer.MAX_VALUE
        // seconds wraps to a different int, which may be negative.
        return (int)diff;

    }


}
