/*
 * Both methods log at error level through Log.e, with the method name as the message and the
 * exception's stack trace attached.
 */
package unnamed;

import android.util.Log;

/** 记录异常：标签、异常与出错的方法名 */
public final class DebugLogger {

    public static void logException(String tag, Exception e, String method) {
        Log.e(tag, method, e);
    }

    public static void logError(String tag, Exception e, String method) {
        Log.e(tag, method, e);
    }
}
