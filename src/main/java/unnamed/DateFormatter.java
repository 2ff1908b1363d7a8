package unnamed;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 定义日期和时间格式化的标准接口，提供将日期时间对象格式化为字符串或字符缓冲区的方法。
 */
public interface DateFormatter {
    // 基本的日期格式化方法，将日期对象格式化为字符串
    String format(Date date);
    /**
     * 将毫秒时间值格式化为 String 形式的日期和时间
     *
     * @param date - 要格式化的时间值（毫秒）
     * @return 格式化后的日期时间字符串
     */
    String format(long date);

    /**
     * 将 Calendar 对象格式化为 String 形式的日期和时间
     *
     * @param calendar - 要格式化的时间
     * @return 格式化后的日期时间字符串
     */
    String format(Calendar calendar);

    /**
     * 将 Date 对象格式化到指定的 StringBuffer 中，形式为日期和时间
     *
     * @param date - 要格式化的日期
     * @param toAppendTo - 用于存储格式化后文本的 StringBuffer
     * @return 保存文本的指定 StringBuffer
     */
    StringBuffer format(Date date, StringBuffer toAppendTo);

    /**
     * 将毫秒时间值格式化到指定的 StringBuffer 中，形式为日期和时间
     *
     * @param date - 要格式化的时间值（毫秒）
     * @param toAppendTo - 用于存储格式化后文本的 StringBuffer
     * @return 保存文本的指定 StringBuffer
     */
    StringBuffer format(long date, StringBuffer toAppendTo);

    /**
     * 将 Calendar 对象格式化到指定的 StringBuffer 中，形式为日期和时间
     *
     * @param calendar - 要格式化的时间
     * @param toAppendTo - 用于存储格式化后文本的 StringBuffer
     * @return 保存文本的指定 StringBuffer
     */
    StringBuffer format(Calendar calendar, StringBuffer toAppendTo);


    StringBuffer format(Object source, StringBuffer toAppendTo, FieldPosition pos);


    String getPattern();
    TimeZone getTimeZone();
    Locale getLocale();

}
