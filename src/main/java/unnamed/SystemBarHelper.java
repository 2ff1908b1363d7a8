/*
 * Sets the decor view's system UI flags from four switches in one call.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** 状态栏、导航栏的显示方式：内容是否延伸到栏下、深色图标 */
public final class SystemBarHelper {

    public static void applyBarStyle(Activity activity, boolean layoutUnderStatus, boolean layoutUnderNavigation, boolean transparent, boolean darkIcons) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Transparent also extends content under the status bar.
        if (layoutUnderStatus || transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (layoutUnderNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // Dark status icons need API 23, so older devices skip the flag.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces the whole flag set, so flags from earlier calls that are not rebuilt here
        // are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
