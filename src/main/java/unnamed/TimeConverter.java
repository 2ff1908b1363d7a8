/*
 * Parses integers and seconds from trimmed text and writes milliseconds as plain digits.
 */
package unnamed;

/** 数字与时间文本的相互转换；无法解析时为 0 */
public final class TimeConverter {

    public static int parseNumber(String text) {
        try {
            // Unparsable text gives 0, so " 12 " is 12 but "1.5" is 0. Null text throws
            // NullPointerException, which is not caught.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatMillis(long millis) {
        return String.valueOf(millis);
    }

    public static long parseSeconds(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            // Like parseNumber, unparsable text gives 0 and null text throws NullPointerException.
            return 0;
        }
    }
}
