/*
 * Turns a Throwable into text for logging, either as the full printed stack trace or as a one-line
 * message that prefers the cause. Callers choose a fallback for a null Throwable, and the variants
 * without a default use "error(null)".
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 堆栈轨迹增强类
 *
 */
public final class StackTraceUtils {
    /**
     * Tag passed to DebugLogger when rendering a stack trace fails.
     */
    private static final String      TAG = "in3";

    private StackTraceUtils() {
    }

    /**
     * 获取堆栈轨迹
     */
    public static String getStackTraceString(final Throwable tr) {
        return getStackTraceStringOrDefault(tr, "error(null)");
    }

    /**
     * 获取堆栈轨迹，如果tr为null，返回默认值
     *
     * @param defVal 默认值
     */
    public static String getStackTraceStringOrDefault(final Throwable tr, final String defVal) {
        String result;
        PrintWriter pw = null;
        if (tr != null) {
            try {
                StringWriter sw = new StringWriter();
                pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                result = sw.toString();
            } catch (Exception e) {
                DebugLogger.logError(TAG, e, "getThrowableStackTrace");
                result = e.toString();
            } finally {
                // Runs whether printing succeeded or threw, so the writer is closed on both paths.
                FileUtils2.closeQuietly(pw);
            }
        } else {
            result = defVal;
        }
        return result;
    }

    /**
     * 获取错误信息
     */
    public static String getErrorMessage(final Throwable tr) {
        return getErrorMessageOrDefault(tr, "error(null)");
    }

    /**
     * 获取错误信息,如果tr为null，返回默认值
     */
    public static String getErrorMessageOrDefault(final Throwable tr, final String defVal) {
        String result = defVal;
        if (tr != null) {
            // Only one level is unwrapped. For an exception wrapping an IOException, the
            // IOException's toString() is returned and any deeper causes are ignored.
            Throwable cause = tr.getCause();
            if (cause != null) {
                result = cause.toString();
            } else {
                result = tr.toString();
            }
        }
        return result;
    }
}
