/*
 * Every logging method, static or on an instance, ends in print. print returns at once while the
 * shared enabled flag is off, turns a null message into the text "null" and appends any
 * throwable's stack trace. The many named methods differ only in Logcat priority, and an instance
 * only holds a fixed tag for log(String).
 */
package unnamed;

import android.util.Log;

/**
 * Log facade of the app and its ad code. Quiet until {@link #setEnabled(boolean)} turns it on (debug builds);
 * a null tag falls back to {@link #DEFAULT_TAG}. The three-argument forms log only when their flag is set.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Logger";
    /**
     * volatile, so a setEnabled call on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = false;
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Makes a new Logger on every call; nothing is cached by tag.
     */
    public static Logger getInstance(String tag) {
        return new Logger(tag);
    }

    public void log(String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * isDebug, isDebugEnabled and isLoggable all report the same flag as isEnabled.
     */
    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Returning before any string work means a disabled logger never builds a stack trace or
        // calls Log.
        if (!enabled) return;
        String t = tag == null ? DEFAULT_TAG : tag;
        // String.valueOf writes a null message as the text null instead of throwing.
        String m = String.valueOf(msg);
        // Example: the message "load failed" with an exception gives "load failed", a newline,
        // then that exception's full stack trace, all in one entry.
        if (tr != null) m = m + '\n' + Log.getStackTraceString(tr);
        // Log.println takes the priority as a value, so one path serves every level.
        Log.println(priority, t, m);
    }

    public static void v(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }

    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }

    /**
     * when is tested before print, so false logs nothing even with logging on; the other
     * three-argument forms work the same way.
     */
    public static void d(String tag, String msg, boolean when) { if (when) d(tag, msg); }

    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }

    public static void debug(String tag, String msg, boolean when) { if (when) debug(tag, msg); }

    public static void logDebug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }

    public static void i(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void log(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void log(String tag, String msg, boolean when) { if (when) log(tag, msg); }

    public static void logIf(String tag, String msg, boolean when) { if (when) log(tag, msg); }

    public static void logInfo(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logEvent(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logMessage(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logLoad(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logShow(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logTime(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logHint(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logDetail(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void logParam(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    /**
     * Goes through logDetail, so it logs at INFO.
     */
    public static void logDetailed(String tag, String msg, boolean when) { if (when) logDetail(tag, msg); }

    public static void w(String tag, String msg) { print(Log.WARN, tag, msg, null); }

    public static void w(String tag, String msg, boolean when) { if (when) w(tag, msg); }

    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }

    public static void logWarn(String tag, String msg) { print(Log.WARN, tag, msg, null); }

    public static void logWarning(String tag, String msg) { print(Log.WARN, tag, msg, null); }

    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg, null); }

    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }

    /**
     * The message is empty, so the entry is a newline followed by the trace; a null throwable logs
     * an empty line.
     */
    public static void error(String tag, Throwable tr) { print(Log.ERROR, tag, "", tr); }

    public static void logError(String tag, String msg) { print(Log.ERROR, tag, msg, null); }

    /**
     * The only form here that takes both a message and a throwable.
     */
    public static void logError(String tag, String msg, Throwable tr) { print(Log.ERROR, tag, msg, tr); }
}
