/*
 * Overrides the target SDK version recorded in the context's ApplicationInfo, so later code that
 * reads it sees the given value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** 包装 Context 前按给定的目标版本调整应用信息 */
public final class ServiceHelper {

    public static void prepare(Context context, int targetSdk, int instrument) {
        ApplicationInfo info = context.getApplicationInfo();
        // Only a positive target changes anything: zero or a negative value keeps the app's own
        // target, and a null info is skipped.
        if (info != null && targetSdk > 0) {
            info.targetSdkVersion = targetSdk;
        }
    }
}
