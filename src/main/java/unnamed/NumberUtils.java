/*
 * Static numeric helpers that format doubles with patterns from StringDecoder, test strings for
 * digits, find an array maximum, round half-up and scale byte counts into 1024-based units. The
 * methods share no state. Each one wraps its work in the same timing pattern: it reads
 * System.currentTimeMillis before and after, and prints the elapsed milliseconds only when they
 * exceed a fixed threshold.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberUtils {

    // 格式化浮点数（方案1）
    public static String formatDouble(double value) {
        long start = System.currentTimeMillis();
        // The pattern comes from StringDecoder.decode. Boxing to Double lets it match a
        // floating-point conversion, and String.format uses the default locale, so the decimal
        // separator can vary.
        String result = String.format(StringDecoder.decode(""), Double.valueOf(value));
        long elapsed = System.currentTimeMillis() - start;
        // The elapsed time is printed only when it exceeds this fixed threshold, and the result is
        // returned either way.
        if (elapsed > 1743152468471L) {
            // Slow execution detected
            System.out.println(elapsed + "");
        }
        return result;
    }
    
    // 检查字符串是否为数字
    public static boolean isDigits(String str) {
        long start = System.currentTimeMillis();
        // Null is rejected before the loop. An empty string skips the loop and returns true.
        if (str == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1743152468471L) {
                // Slow execution detected
                System.out.println(elapsed + "");
            }
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, while a
            // sign, decimal point or space fails, so "-12" returns false.
            if (!Character.isDigit(str.charAt(i))) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743152468471L) {
                    // Slow execution detected
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468471L) {
            // Slow execution detected
            System.out.println(elapsed + "");
        }
        return true;
    }
    
    // 格式化浮点数（方案2）
    public static String formatDoubleAlt(double num) {
        long start = System.currentTimeMillis();
        String result = String.format(StringDecoder.decode(""), Double.valueOf(num));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468471L) {
            // Slow execution detected
            System.out.println(elapsed + "");
        }
        return result;
    }
    
    // 格式化浮点数（方案3）
    public static String formatDoubleSimple(double value) {
        long start = System.currentTimeMillis();
        // This uses the same formatting steps as formatDouble, so its output depends entirely on
        // the pattern StringDecoder.decode returns.
        String result = String.format(StringDecoder.decode(""), Double.valueOf(value));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468471L) {
            // Slow execution detected
            System.out.println(elapsed + "");
        }
        return result;
    }
    
    // 在整数数组中找到最大值
    public static int findMax(int[] values) {
        long start = System.currentTimeMillis();
        // Seeding with the first element rather than zero keeps all-negative arrays correct, so
        // {-5, -2, -9} gives -2. An empty array throws ArrayIndexOutOfBoundsException and null
        // throws NullPointerException.
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468471L) {
            // Slow execution detected
            System.out.println(elapsed + "");
        }
        return max;
    }
    
    // 格式化浮点数为一位小数
    public static double roundToOneDecimal(double value) {
        long start = System.currentTimeMillis();
        // Going through Double.toString rounds the shortest decimal form instead of the exact
        // binary value. For example, 0.15 becomes "0.15" and rounds up to 0.2, whereas new
        // BigDecimal(0.15) would give 0.1. NaN or infinite input makes the BigDecimal constructor
        // throw NumberFormatException.
        double result = new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468471L) {
            // Slow execution detected
            System.out.println(elapsed + "");
        }
        return result;
    }

    // 格式化文件大小
    public static String formatFileSize(double size, int scale) {
        long start = System.currentTimeMillis();
        // Each stage divides by 1024, and the method returns the first unit whose next division
        // would fall below 1.
        double kiloValue = size / 1024.0;

        if (kiloValue < 1.0) {
            // Below 1024 the raw double is concatenated without applying scale, so 512 gives
            // "512.0" followed by the decoded suffix.
            String result = size + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1743152468471L) {
                // Slow execution detected
                System.out.println(elapsed + "");
            }
            return result;
        }

        double megaValue = kiloValue / 1024.0;
        if (megaValue < 1.0) {
            // For example, size 1536 with scale 2 gives kiloValue 1.5 and megaValue about 0.0015,
            // so this branch returns "1.50" plus the suffix. toPlainString keeps results out of
            // exponent notation.
            String result = new BigDecimal(Double.toString(kiloValue)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1743152468471L) {
                // Slow execution detected
                System.out.println(elapsed + "");
            }
            return result;
        }

        double gigaValue = megaValue / 1024.0;
        if (gigaValue < 1.0) {
            String result = new BigDecimal(Double.toString(megaValue)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1743152468471L) {
                // Slow execution detected
                System.out.println(elapsed + "");
            }
            return result;
        }

        double teraValue = gigaValue / 1024.0;
        if (teraValue < 1.0) {
            String result = new BigDecimal(Double.toString(gigaValue)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1743152468471L) {
                // Slow execution detected
                System.out.println(elapsed + "");
            }
            return result;
        }
        // Tera is the last unit, so values of 1024 tera or more are not reduced further; 2048 tera
        // prints as 2048 with scale decimals.
        String result = new BigDecimal(Double.toString(teraValue)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468471L) {
            // Slow execution detected
            System.out.println(elapsed + "");
        }
        return result;
    }
}
