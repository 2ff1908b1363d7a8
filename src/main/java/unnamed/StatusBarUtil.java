/*
 * Makes the status and navigation bars transparent or colored and sets whether status bar icons
 * are dark, branching on API level. On KitKat, and on Lollipop before Marshmallow in some cases,
 * it falls back to translucent bar flags plus transparent tint views added to the decor view and
 * found again by tag. From Lollipop on, it clears the translucent flags, lets the window draw bar
 * backgrounds and sets colors directly, leaving style flags to SystemBarHelper.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;


public class StatusBarUtil {
    private static final String STATUS_BAR_TAG = ObfuscatedStrings.decrypt("");
    private static final String STATUS_BAR_VIEW_TAG = ObfuscatedStrings.decrypt("");
    private static final String NAV_BAR_TAG = ObfuscatedStrings.decrypt("");

  /**
   * Translucent flags let content draw under the bars; the navigation tint view is added only when
   * DisplayUtils reports a navigation bar.
   */
  private static void applyTranslucentKitKat(Activity activity) {
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    addStatusBarView(activity);
    if (DisplayUtils.hasNavigationBar(activity)) {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      addNavBarView(activity);
    }
  }

  /**
   * 设置状态栏黑色字体图标
   */
  public static void setLightStatusBar(Activity activity, boolean needLight) {
    Window window = activity.getWindow();
    int version = Build.VERSION.SDK_INT;
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and setStatusBarColor exist only from API 21, so both are
    // guarded; the translucent flag is cleared so the transparent color takes effect.
    if (version >= Build.VERSION_CODES.LOLLIPOP) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    if (version >= Build.VERSION_CODES.LOLLIPOP) {
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    View decorView = window.getDecorView();
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; LAYOUT_FULLSCREEN with
    // LAYOUT_STABLE keeps content under the status bar either way.
    if (version >= Build.VERSION_CODES.M) {
      if (needLight) {
        // 白色背景，图标黑色
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      } else {
        window.getDecorView().setSystemUiVisibility(
               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
    } else if (needLight) {
      // Below API 23 dark icons cannot be requested, so needLight falls back to a translucent bar
      // with a tint view.
      applyTranslucentKitKat(activity);
    } else {
      window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    // Turns off fitsSystemWindows on the content frame's first child and reapplies insets so the
    // layout extends under the transparent bar; an empty content frame skips this.
    ViewGroup contentView= (ViewGroup) window.findViewById(android.R.id.content);
    View rootView = contentView.getChildAt(0);
    if (rootView != null) {
      rootView.setFitsSystemWindows(false);
      ViewCompat.requestApplyInsets(rootView);
    }
  }

  /**
   * Create a view of the same size as the status bar
   */
  private static void addStatusBarView(Activity activity) {
    Window window = activity.getWindow();
    // A view already in the decor view under STATUS_BAR_TAG is reused; otherwise a new full-width
    // view as tall as the status bar is pinned to the top. The background is reset to transparent
    // on every call.
    View mTintView = window.getDecorView().findViewWithTag(STATUS_BAR_TAG);
    if (mTintView == null) {
      mTintView = new View(activity);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          DisplayUtils.getStatusBarHeight(activity));
      lp.gravity = Gravity.TOP;
      mTintView.setLayoutParams(lp);
      mTintView.setVisibility(View.VISIBLE);
      mTintView.setTag(STATUS_BAR_VIEW_TAG);
      // 添加到 DecorView
      ViewGroup decorView = (ViewGroup) window.getDecorView();
      decorView.addView(mTintView);
    }
    mTintView.setBackgroundColor(Color.TRANSPARENT);
  }

  /**
   * Add a view of the same size as the navigation bar
   */
  private static void addNavBarView(Activity activity) {
    Window window = activity.getWindow();
    View mTintView = window.getDecorView().findViewWithTag(NAV_BAR_TAG);
    if (mTintView == null) {
      mTintView = new View(activity);
      mTintView.setTag(NAV_BAR_TAG);
      ViewGroup decorView = (ViewGroup) window.getDecorView();
      decorView.addView(mTintView);
    }
    // Layout params are recomputed on each call: on tablets the view spans the width at the bottom
    // with the orientation's bar height, otherwise it is a full-height strip at the end edge as
    // wide as the navigation bar height.
    FrameLayout.LayoutParams lp;
    if (DisplayUtils.isTablet(activity)) {
      lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          DisplayUtils.getNavigationBarHeightForOrientation(activity));
      lp.gravity = Gravity.BOTTOM;
    } else {
      lp = new FrameLayout.LayoutParams(DisplayUtils.getNavigationBarHeight(activity),
          ViewGroup.LayoutParams.MATCH_PARENT);
      lp.gravity = Gravity.END;
    }
    mTintView.setLayoutParams(lp);
    mTintView.setBackgroundColor(Color.TRANSPARENT);
    mTintView.setVisibility(View.VISIBLE);
  }

  public static void setStatusBarColor(AppCompatActivity activity, int statusBarColor,int navColor,boolean isDark) {
        setStatusAndNavColor(activity, false, false, statusBarColor, navColor, isDark);
  }

  /**
   * 设置状态栏和虚拟导航栏颜色的沉浸式状态栏
   */
  public static void setStatusAndNavColor(AppCompatActivity activity, boolean isDefaultStatusLight,
      boolean isDefaultNavigationLight, int statusBarColor, int navigationBarColor, boolean isDark) {
    // On API 19 and 20 only translucent flags or tint views are applied and both colors go unused;
    // from API 21 the two booleans pick one of four branches and the colors are set at the end.
    try {
      Window window = activity.getWindow();
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= Build.VERSION_CODES.KITKAT && sdkInt < Build.VERSION_CODES.LOLLIPOP) {
        if (isDark) {
            applyTranslucentKitKat(activity);
        } else {
          window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
      } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {// 安卓5.0以上才有效
        if (isDefaultStatusLight && isDefaultNavigationLight) {
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
          // statusBarColor == 0 tells SystemBarHelper whether the requested color is
          // Color.TRANSPARENT, whose value is 0.
          SystemBarHelper.applyBarStyle(activity, true, true, (statusBarColor == 0),
              isDark);
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (!isDefaultStatusLight && !isDefaultNavigationLight) {
          if ((sdkInt < Build.VERSION_CODES.M) && isDark) {
              applyTranslucentKitKat(activity);
          }else{
            // requestFeature is accepted only before the content view is set; later it throws, and
            // the catch below then skips all remaining steps, including the colors.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarHelper.applyBarStyle(activity, false, false,
                (statusBarColor == 0), isDark);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          }
        } else if (isDefaultStatusLight) {
          // With only the status flag set the method returns here, so neither bar color is
          // applied.
          return;
        } else {
          window.requestFeature(Window.FEATURE_NO_TITLE);
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
          SystemBarHelper.applyBarStyle(activity, false, true,
              (statusBarColor == 0), isDark);
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
