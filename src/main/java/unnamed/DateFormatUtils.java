/*
 * Formats dates and epoch milliseconds as strings and checks dates against a fixed parsed value,
 * keeping one SimpleDateFormat per thread for each pattern and locale pair. Every formatting
 * method goes through getFormatter, which looks up a per-key ThreadLocal in a shared map under the
 * class lock, so threads never share a SimpleDateFormat instance. Empty patterns fall back to
 * DEFAULT_PATTERN. A formatter that cannot be built, or a format call that throws
 * IllegalArgumentException, yields an empty string instead of an exception. Both comparison
 * methods return false when the fixed string fails to parse.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

    /**
     * Used by formatDefault and formatWithLocale, and by formatDate and formatMillis whenever the
     * caller passes a null or empty pattern.
     */
    public static final String DEFAULT_PATTERN = StringDecryptor.decrypt("");

    public static final String BASE_DATE = StringDecryptor.decrypt("");

    /**
     * Shared by all threads and only read or written inside the synchronized getFormatter. Entries
     * are added only after a formatter was built successfully, and none are ever removed.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<>();

    /**
     * Same as formatWithPattern with DEFAULT_PATTERN, so it uses the default locale.
     */
    public static String formatDefault(Date date) {
		long startTime = System.currentTimeMillis();

        String output = formatWithPattern(date, DEFAULT_PATTERN);
        
		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152468549L) {
			System.out.println(useTime + "");
		}
		return output;
    }

    public static String formatDate(Date date, String pattern, Locale locale) {
		long startTime = System.currentTimeMillis();

		
        // TextUtils.isEmpty treats both null and "" as empty, so either one selects the default
        // pattern.
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        String ret = "";
        SimpleDateFormat simpleDateFormat = getFormatter(pattern, locale);
        // A null formatter means the pattern could not be compiled for this thread, so the caller
        // gets "" rather than an exception.
        if (simpleDateFormat == null) {
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152468549L) {
				System.out.println(useTime + "");
			}
			return ret;
        }
        // If format throws IllegalArgumentException, ret keeps its initial "" value.
        try {
            ret = simpleDateFormat.format(date);
        } catch (IllegalArgumentException e) {
        }


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152468549L) {
			System.out.println(useTime + "");
		}
		return ret;
        
    }

    /**
     * 避免每次重新生成
     */
    private synchronized static SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
		long startTime = System.currentTimeMillis();
        
		SimpleDateFormat format = null;

        // 按 pattern 与 locale 缓存
        String key = pattern + "_" + locale;
        // The key joins the pattern and the locale's string form. For example, "yyyy" with
        // Locale.US becomes "yyyy_en_US". A null locale gives "yyyy_null", which is cached apart
        // from an explicit default locale even though both build a default-locale formatter.
        ThreadLocal<SimpleDateFormat> threadLocal = formatterCache.get(key);
        if (threadLocal == null) {
            // Each thread that calls get on this ThreadLocal for the first time builds its own
            // formatter from the captured pattern and locale.
            threadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
					long startTime = System.currentTimeMillis();
                    
					SimpleDateFormat simpleDateFormat = createFormat();

					long useTime = System.currentTimeMillis() - startTime;
					if (useTime > 1743152468549L) {
						System.out.println(useTime + "");
					}
					return simpleDateFormat;
                    
                }

                public SimpleDateFormat createFormat() {
					long startTime = System.currentTimeMillis();
                    
					SimpleDateFormat simpleDateFormat = null;
                    // An invalid pattern makes the constructor throw. The exception is swallowed,
                    // so initialValue returns null for that thread.
                    try {
                        if (locale == null) {
                            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }

					long useTime = System.currentTimeMillis() - startTime;
					if (useTime > 1743152468549L) {
						System.out.println(useTime + "");
					}
					return simpleDateFormat;
                    
                }

            };
            // This get initialises the calling thread's formatter. The ThreadLocal is cached only
            // if the build succeeded, so an invalid pattern is rebuilt and yields null on every
            // call.
            if (threadLocal.get() != null) {
                formatterCache.put(key, threadLocal);
            }
        }
        // For a cached key, a thread's first get here runs initialValue for that thread.
        format = threadLocal.get();


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152468549L) {
			System.out.println(useTime + "");
		}
		return format;
        
    }

    public static String formatWithPattern(Date date, String pattern) {
		long startTime = System.currentTimeMillis();
        
		String output = formatDate(date, pattern, Locale.getDefault());

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152468549L) {
			System.out.println(useTime + "");
		}
		return output;
        
    }

    /**
     * Strictly after, so a date equal to the parsed value returns false. A ParseException also
     * returns false.
     */
    public static boolean isAfterBaseDate(Date startDate) {
		long startTime = System.currentTimeMillis();
        
		try {
			boolean bo = startDate.after(getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(StringDecryptor.decrypt("")));
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152468549L) {
				System.out.println(useTime + "");
			}
			return bo;
		} catch (ParseException pe) {
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152468549L) {
				System.out.println(useTime + "");
			}
			return false;
        }
        
    }

    /**
     * The argument is compared directly with Date.getTime(), so it is treated as epoch
     * milliseconds. For example, if the parsed value is 1000 ms, passing 1000 returns false and
     * 1001 returns true.
     */
    public static boolean isBaseDateBefore(long currentUnixTime) {
		long startTime = System.currentTimeMillis();
        
		try {
            SimpleDateFormat format = getFormatter(DEFAULT_PATTERN, Locale.getDefault());
            Date baseDate = format.parse(StringDecryptor.decrypt(""));
            if (baseDate == null) {
				long useTime = System.currentTimeMillis() - startTime;
				if (useTime > 1743152468549L) {
					System.out.println(useTime + "");
				}
				return false;
            }

			boolean bo = baseDate.getTime() < currentUnixTime;
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152468549L) {
				System.out.println(useTime + "");
			}
			return bo;
		} catch (ParseException e) {
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152468549L) {
				System.out.println(useTime + "");
			}
			return false;
        }
        
    }

    /**
     * Format.format(Object) accepts the boxed long as epoch milliseconds. For example, 0 with
     * "yyyy" gives "1970" in UTC but "1969" in a time zone west of UTC.
     */
    public static String formatMillis(long millis, String pattern) {
		long startTime = System.currentTimeMillis();
        
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat formatter = getFormatter(pattern, Locale.getDefault());
        String ret = "";
        if (formatter == null) {
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152468549L) {
				System.out.println(useTime + "");
			}
			return ret;
        }
        try {
            ret = formatter.format(millis);
        } catch (IllegalArgumentException e) {

        }

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152468549L) {
			System.out.println(useTime + "");
		}
		return ret;
        
    }

    /**
     * A null locale reaches createFormat, which substitutes Locale.getDefault().
     */
    public static String formatWithLocale(Date date, Locale locale) {
		long startTime = System.currentTimeMillis();

		
		String output = formatDate(date, DEFAULT_PATTERN, locale);

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152468549L) {
			System.out.println(useTime + "");
		}
		return output;
        
    }

}
