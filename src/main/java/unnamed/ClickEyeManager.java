/*
 * Singleton that turns a finished splash screen into a small floating window. bindSplashView
 * stores weak references to the splash view and the window root, and setReadyToShow must be true.
 * animateToClickEye then shrinks the splash view toward the bottom right over 300 ms and, when
 * done, adds the ad container to the window root at that size. release removes the floating
 * container, cancels the animation and clears all state.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * 开屏广告关闭后的“点睛”小窗：把开屏视图缩到窗口右下角，再把广告容器作为小窗挂到窗口上，由平台在其中展示。
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private CSJSplashAd splashAd;
    /**
     * Weak references let the views be collected along with their activity instead of being held
     * by this singleton.
     */
    private WeakReference<View> splashViewRef;
    private WeakReference<View> decorViewRef;
    private WeakReference<ViewGroup> eyeContainerRef;
    private boolean readyToShow;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** 记下开屏广告、开屏视图与所在窗口的根视图 */
    public void bindSplashView(CSJSplashAd ad, View splashView, View decorView) {
        splashAd = ad;
        splashViewRef = new WeakReference<>(splashView);
        decorViewRef = new WeakReference<>(decorView);
    }

    public void setReadyToShow(boolean ready) {
        readyToShow = ready;
    }

    /** 小窗正挂在窗口上 */
    public boolean isClickEyeVisible() {
        ViewGroup eye = eyeContainerRef != null ? eyeContainerRef.get() : null;
        return eye != null && eye.getParent() != null;
    }

    /** 把开屏视图缩到右下角，结束后把容器作为小窗挂到窗口上 */
    public void animateToClickEye(View view, ViewGroup container, ClickEyeCallback callback) {
        View decor = decorViewRef != null ? decorViewRef.get() : null;
        // Any missing precondition, including a view with zero size because it is not laid out
        // yet, reports failure code -1 and starts no animation.
        if (!readyToShow || view == null || container == null || !(decor instanceof ViewGroup)
                || view.getWidth() <= 0 || view.getHeight() <= 0) {
            if (callback != null) {
                callback.onAttachFailed(-1);
            }
            return;
        }
        ViewGroup window = (ViewGroup) decor;
        // Size comes from the window width: for a 1080 wide window, eyeWidth is 360, eyeHeight is
        // 360 * 16 / 9 = 640, and margin is 36.
        int eyeWidth = window.getWidth() / 3;
        int eyeHeight = eyeWidth * 16 / 9;
        int margin = eyeWidth / 10;
        view.setPivotX(0);
        view.setPivotY(0);
        // The target x and y place the shrunk view margin pixels from the right and bottom edges.
        // For a 1080 by 1920 window, x = 1080 - 360 - 36 = 684 and y = 1920 - 640 - 36 = 1244.
        view.animate()
                .scaleX((float) eyeWidth / view.getWidth())
                .scaleY((float) eyeHeight / view.getHeight())
                .x(window.getWidth() - eyeWidth - margin)
                .y(window.getHeight() - eyeHeight - margin)
                .setDuration(300)
                .withEndAction(() -> {
                    removeFromParent(view);
                    removeFromParent(container);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(eyeWidth, eyeHeight,
                            Gravity.BOTTOM | Gravity.END);
                    params.setMargins(margin, margin, margin, margin);
                    window.addView(container, params);
                    eyeContainerRef = new WeakReference<>(container);
                    if (callback != null) {
                        callback.onAttached();
                    }
                })
                .start();
    }

    /** 移除小窗并忘掉开屏广告 */
    public void release() {
        ViewGroup eye = eyeContainerRef != null ? eyeContainerRef.get() : null;
        if (eye != null) {
            removeFromParent(eye);
        }
        View splashView = splashViewRef != null ? splashViewRef.get() : null;
        if (splashView != null) {
            // Cancelling a running shrink also skips its end action, so no window is attached
            // after release.
            splashView.animate().cancel();
        }
        splashAd = null;
        splashViewRef = null;
        decorViewRef = null;
        eyeContainerRef = null;
        readyToShow = false;
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ClickEyeCallback {
        void onAttached();

        void onAttachFailed(int errorCode);
    }
}
