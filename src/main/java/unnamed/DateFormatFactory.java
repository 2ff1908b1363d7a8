package unnamed;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 日期格式化工厂抽象类
 * 提供日期格式化功能的通用实现，缓存格式化器实例
 *
 * @param <F> 格式化器类型，必须继承自 {@link Format}
 */
public abstract class DateFormatFactory<F extends Format> {
    /**
     * 表示无样式的常量
     */
    public static final int NONE = -1;

    /**
     * 格式模式字符串缓存，按日期样式、时间样式和地区缓存
     */
    private static final ConcurrentMap<CacheKey, String> patternCache = new ConcurrentHashMap<>(7);

    /**
     * 格式化器实例缓存，按模式、时区和地区缓存格式化器实例
     */
    private final ConcurrentMap<CacheKey, F> formatCache = new ConcurrentHashMap<>(7);

    /**
     * 内部方法，获取指定日期时间样式的格式化器
     *
     * @param dateStyle 日期样式
     * @param timeStyle 时间样式
     * @param timeZone  时区
     * @param locale    地区
     * @return 格式化器实例
     */
    private F getFormat(Integer dateStyle, Integer timeStyle, TimeZone timeZone, Locale locale) {
        // 如果地区为空，使用默认地区
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // 获取日期时间样式对应的格式模式字符串
        String pattern = getPattern(dateStyle, timeStyle, locale);

        // 获取或创建指定模式、时区和地区的格式化器
        return getOrCreateFormat(pattern, timeZone, locale);
    }

    /**
     * 获取指定日期时间样式的格式模式字符串
     *
     * @param dateStyle 日期样式
     * @param timeStyle 时间样式
     * @param locale    地区
     * @return 日期时间格式模式字符串
     * @throws IllegalArgumentException 当指定地区没有日期时间格式模式时抛出
     */
    public static String getPattern(Integer dateStyle, Integer timeStyle, Locale locale) {
        // 创建缓存键
        CacheKey key = new CacheKey(dateStyle, timeStyle, locale);

        // 从缓存中获取格式模式
        String rawPattern = patternCache.get(key);
        if (rawPattern == null) {
            try {
                // 创建默认的日期时间格式化器
                DateFormat formatter;
                if (dateStyle == null) {
                    // 只使用时间样式
                    formatter = DateFormat.getTimeInstance(timeStyle, locale);
                } else if (timeStyle == null) {
                    // 只使用日期样式
                    formatter = DateFormat.getDateInstance(dateStyle, locale);
                } else {
                    // 同时使用日期样式和时间样式
                    formatter = DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
                }

                // 转换为 SimpleDateFormat 获取格式模式
                rawPattern = ((SimpleDateFormat) formatter).toPattern();

                // 将格式模式添加到缓存中
                String cachedPattern = patternCache.putIfAbsent(key, rawPattern);
                if (cachedPattern != null) {
                    // 如果缓存中已有值，使用缓存中的值
                    rawPattern = cachedPattern;
                }
            } catch (ClassCastException ex) {
                // 如果地区没有日期时间格式模式，抛出异常
                throw new IllegalArgumentException("No date time pattern for locale: " + locale);
            }
        }
        return rawPattern;
    }

    /**
     * 获取指定日期时间样式的格式化器
     *
     * @param dateStyle 日期样式
     * @param timeStyle 时间样式
     * @param timeZone  时区
     * @param locale    地区
     * @return 格式化器实例
     */
    public F getDateTimeFormat(int dateStyle, int timeStyle, TimeZone timeZone, Locale locale) {
        return getFormat(dateStyle, timeStyle, timeZone, locale);
    }

    /**
     * 获取或创建指定时区和地区的日期时间格式化器
     *
     * @param pattern  日期时间格式模式
     * @param timeZone 时区，如果为空则使用默认时区
     * @param locale   地区，如果为空则使用默认地区
     * @return 格式化器实例
     */
    public F getOrCreateFormat(String pattern, TimeZone timeZone, Locale locale) {
        Objects.requireNonNull(pattern, "pattern must not be null");

        // 如果时区为空，使用默认时区
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        // 如果地区为空，使用默认地区
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // 创建缓存键
        CacheKey key = new CacheKey(pattern, timeZone, locale);

        // 从缓存中获取格式化器实例
        F format = formatCache.get(key);
        if (format == null) {
            // 如果缓存中没有，创建新的格式化器实例
            format = createFormat(pattern, timeZone, locale);

            // 将新创建的格式化器实例添加到缓存中
            F previousValue = formatCache.putIfAbsent(key, format);
            if (previousValue != null) {
                // 如果缓存中已有值，使用缓存中的值
                format = previousValue;
            }
        }
        return format;
    }

    /**
     * 创建新的格式化器实例
     * 由子类实现，用于创建特定类型的格式化器
     *
     * @param pattern  日期时间格式模式
     * @param timeZone 时区
     * @param locale   地区
     * @return 格式化器实例
     */
    public abstract F createFormat(String pattern, TimeZone timeZone, Locale locale);

    /**
     * 用于缓存的键
     * 基于数组值计算哈希码和比较相等性
     */
    public static class CacheKey {
        private final Object[] keyValues;
        private int cachedHash;

        /**
         * 创建缓存键
         *
         * @param values 构成键的值数组
         */
        public CacheKey(Object... values) {
            this.keyValues = values;
        }

        @Override
        public boolean equals(Object other) {
            return Arrays.equals(keyValues, ((CacheKey) other).keyValues);
        }

        @Override
        public int hashCode() {
            if (cachedHash == 0) {
                int rollingValue = 0;
                for (Object value : keyValues) {
                    if (value != null) {
                        rollingValue = rollingValue * 7 + value.hashCode();
                    }
                }
                cachedHash = rollingValue;
            }
            return cachedHash;
        }
    }

    /**
     * 获取默认的格式化器实例
     * 使用短日期和时间样式、默认时区和默认地区
     *
     * @return 默认格式化器实例
     */
    public F getDefaultFormat() {
        return getDateTimeFormat(DateFormat.SHORT, DateFormat.SHORT, TimeZone.getDefault(), Locale.getDefault());
    }

    /**
     * 获取只含日期的格式化器（时间样式为空）
     *
     * @param style    日期样式
     * @param timeZone 时区
     * @param locale   地区
     * @return 日期格式化器实例
     */
    public F getDateFormat(int style, TimeZone timeZone, Locale locale) {
        return getFormat(style, null, timeZone, locale);
    }

    /**
     * 获取只含时间的格式化器（日期样式为空）
     *
     * @param style    时间样式
     * @param timeZone 时区
     * @param locale   地区
     * @return 时间格式化器实例
     */
    public F getTimeFormat(int style, TimeZone timeZone, Locale locale) {
        return getFormat(null, style, timeZone, locale);
    }
}
