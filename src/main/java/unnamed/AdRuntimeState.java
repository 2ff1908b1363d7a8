/*
 * Turns AppUtils.isAppForeground() into an int flag, checking again on every call with nothing
 * cached.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;

/** 应用运行状态：1 为在前台，0 为在后台 */
public final class AdRuntimeState {

    public static int getState() {
        return AppUtils.isAppForeground() ? 1 : 0;
    }
}
