/*
 * Computes screen and system-bar sizes in pixels from Android system resources and window state:
 * real display width and height, status bar height, navigation bar height and presence, usable
 * height, dp-to-px conversion and a tablet check. hasNavigationBar is the gate for every
 * navigation-bar figure, so each of those returns 0 when it says no. It looks for a visible
 * decor-view child whose resource entry name matches a looked-up name. It then uses a global
 * setting on recognised brands for API 17 to 28, and otherwise the hide-navigation UI flag.
 * Dimension lookups resolve names against Resources.getSystem() and rescale by density when the
 * app's resources report a larger value. All members are static and keep no state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示相关工具类
 * 负责屏幕尺寸、导航栏高度、状态栏高度等显示相关功能
 */
public class DisplayUtils {
    /**
     * 判断是否有导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        // Only an Activity has a decor view to inspect, so an application or service context
        // always counts as having no navigation bar.
        if (!(context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        // 检查是否存在导航栏视图
        boolean hasNavBarView = false;
        // Scans the decor view's direct children and stops at the first visible one whose entry
        // name matches.
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            View child = decorView.getChildAt(i);
            final int id = child.getId();
            // Views without an id have no resource entry name to compare, so they are skipped
            // before the lookup.
            if (id != View.NO_ID) {
                String resourceName = getResourceEntryNameOrEmpty(activity, id);
                if (ObfuscatedStrings.decrypt("").equals(resourceName)
                        && child.getVisibility() == View.VISIBLE) {
                    hasNavBarView = true;
                    break;
                }
            }
        }
        // With a matching view, recognised brands on API 17 to 28 trust the global setting, where
        // 0 means the bar is shown. If that read throws, or on other devices, the bar counts as
        // present unless SYSTEM_UI_FLAG_HIDE_NAVIGATION is set on the decor view.
        if (hasNavBarView) {
            if (RomDetector.isKnownBrand()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        // 通过系统全局设置判断导航栏状态
                        ContentResolver contentResolver = activity.getContentResolver();
                        return Settings.Global.getInt(contentResolver,
                                ObfuscatedStrings.decrypt("")) == 0;
                    } catch (Exception ignored) {
                        // 忽略
                    }
                }
            }
            // 根据系统 UI 标志判断导航栏是否隐藏
            return (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return false;
    }

    /**
     * 获取导航栏和状态栏的总高度
     */
    private static int getNavigationBarSpace(Context context) {
        // The status bar is always subtracted and the navigation bar only when present, e.g. 72 +
        // 144 = 216 px, or just 72 when hasNavigationBar is false.
        if (hasNavigationBar(context)) {
            return getStatusBarHeight(context) + getNavigationBarHeightForOrientation(context);
        }
        return getStatusBarHeight(context);
    }

    /**
     * 根据屏幕方向获取导航栏高度
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getNavigationBarHeightForOrientation(Context context) {
        // Portrait and landscape resolve different system dimension names, so the height follows
        // the current orientation.
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (hasNavigationBar(context)) {
            return getDimensionByName(context,
                    isPortrait ? ObfuscatedStrings.decrypt("") : ObfuscatedStrings.decrypt(""));
        } else {
            return 0;
        }
    }

    /**
     * 获取屏幕宽度，像素的绝对值
     */
    public static int getScreenWidth(Context context) {
        // getRealSize reports the whole display, including areas under system bars, so this is not
        // the app's window size.
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(ObfuscatedStrings.decrypt(""));
        Display d = wm.getDefaultDisplay();
        Point size = new Point();
        d.getRealSize(size);
        return size.x;
    }

    /**
     * 获取屏幕高度，像素的绝对值
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(ObfuscatedStrings.decrypt(""));
        Display d = wm.getDefaultDisplay();
        Point size = new Point();
        d.getRealSize(size);
        return size.y;
    }

    /**
     * 获取导航栏高度，像素的绝对值
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getNavigationBarHeight(Context context) {
        // Older API levels return 0 without checking for the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (hasNavigationBar(context)) {
                return getDimensionByName(context, ObfuscatedStrings.decrypt(""));
            }
        }
        return 0;
    }

    /**
     * 获取可用的屏幕高度，像素的绝对值
     */
    public static int getUsableScreenHeight(Context context) {
        // For example, a 2340 px tall display with a 72 px status bar and a 144 px navigation bar
        // gives 2340 - 216 = 2124 px.
        return getScreenHeight(context) - getNavigationBarSpace(context);
    }

    /**
     * 获得状态栏高度 这里能获取通知栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        final Resources system = Resources.getSystem();
        int resourceId = system.getIdentifier(ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""));
        int statusBarHeight = 0;
        // A resource id of 0 means the name was not found; statusBarHeight stays 0 and the 26dp
        // fallback below applies.
        if (resourceId > 0) {
            try {
                // 应用资源中的尺寸
                int resAreaMetricsHeight = context.getResources().getDimensionPixelSize(resourceId);
                // 系统资源中的尺寸
                int screenHeight = system.getDimensionPixelSize(resourceId);
                // 应用资源的值更大时，按两者的密度换算
                if (screenHeight < resAreaMetricsHeight) {
                    // When the app's value is larger it is converted to system density and rounded
                    // half away from zero: app 96 px at density 4 with system density 3 gives 3 *
                    // 96 / 4 = 72.0, rounded to 72.
                    float density = context.getResources().getDisplayMetrics().density;
                    float v = system.getDisplayMetrics().density * resAreaMetricsHeight / density;
                    statusBarHeight = (int) (v >= 0 ? v + 0.5f : v - 0.5f);
                } else {
                    statusBarHeight = screenHeight;
                }
            } catch (Exception e) {
                // Any failure reading either dimension falls back to the system default status bar
                // height.
                statusBarHeight = getDefaultStatusBarHeight();
            }
        }
        // A zero result, whether from a missing resource or a zero dimension, becomes 26dp, e.g.
        // 78 px at density 3.
        if (statusBarHeight == 0) {
            return dpToPx(context, 26);
        }
        return statusBarHeight;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 26dp at
        // density 2.75 is 71.5 + 0.5 = 72 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获得状态栏高度，系统默认值
     */
    public static int getDefaultStatusBarHeight() {
        final Resources res = Resources.getSystem();
        return res.getDimensionPixelSize(res.getIdentifier(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")));
    }

    /**
     * An id that does not resolve yields an empty string, so the name comparison in
     * hasNavigationBar simply fails instead of throwing.
     */
    private static String getResourceEntryNameOrEmpty(Context context, final int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取活动的最小宽度（dp）
     */
    @SuppressLint("NewApi")
    private static float getSmallestScreenWidthDp(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Real metrics include the system bars; below API 16 only the app-visible metrics are
            // available.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);//获取实际的分辨率
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Smallest width is the shorter side in dp: 1080x2340 px at density 3 gives min(360, 780)
        // = 360dp.
        return Math.min(dm.widthPixels / dm.density, dm.heightPixels / dm.density);
    }

    /**
     * 判断是否平板
     */
    public static boolean isTablet(Activity activity) {
        final int orientation = activity.getResources().getConfiguration().orientation;
        final boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // True when the smallest width is at least 600dp, and also in any portrait configuration,
        // whatever the size.
        return getSmallestScreenWidthDp(activity) >= 600 || isPortrait;
    }

    /**
     * 根据名称获取尺寸
     */
    private static int getDimensionByName(Context context, String name) {
        int result = 0;
        try {
            final Resources system = Resources.getSystem();
            // Names are resolved in the system resources; an id of 0 leaves the result at 0.
            int resourceId = system.getIdentifier(name, ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""));
            if (resourceId > 0) {
                int resAreaMetricsHeight = context.getResources().getDimensionPixelSize(resourceId);
                int screenHeight = system.getDimensionPixelSize(resourceId);
                // Same rule as the status bar: keep the system value unless the app's is larger,
                // then rescale by the ratio of system density to app density and round.
                if (screenHeight >= resAreaMetricsHeight) {
                    result = screenHeight;
                } else {
                    float density = context.getResources().getDisplayMetrics().density;
                    float v = system.getDisplayMetrics().density * resAreaMetricsHeight / density;
                    result = (int) (v >= 0 ? v + 0.5f : v - 0.5f);
                }
            }
        } catch (Resources.NotFoundException ignored) {
            // Only a missing resource is caught here; other exceptions reach the caller.
            return 0;
        }
        return result;
    }
}
