/*
 * Builds names by appending the current time to a given prefix.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 生成文件名的前缀：给定前缀加当前时间 */
public final class StringUtils {

    public static String getPrefix(String prefix) {
        // Prefix IMG_ gives IMG_ followed by yyyyMMdd_HHmmssSSS, so names made in the same
        // millisecond collide; the default locale sets the digits.
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
    }
}
