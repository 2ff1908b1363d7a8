/*
 * A PopupWindow subclass whose window-manager calls go through a proxy. ContextProxy wraps the
 * host context and answers window-service requests with a lazily built WindowManagerProxy, and all
 * three objects take part in one clear chain. Showing first requires an Activity and suspends
 * focusability when that activity is fullscreen. After the window is added, it copies the decor's
 * system UI flags to the content view and restores focus. dismiss() only hands off to the popup
 * helper; the actual removal happens in dismissAndRelease(), which unregisters the window proxy,
 * dismisses and clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupHelper;
import razerdp.library.R;

public class PopupWindowProxy extends PopupWindow implements ClearCallback {
    /**
     * Applied to the content view only when applyDecorVisibility receives no activity to read
     * flags from.
     */
    private static final int DEFAULT_UI_FLAGS = 5894;
    private static final String TAG = "PopupWindowProxy";
    public ContextProxy contextProxy;
    /**
     * Focusability to put back after showing, captured just before it is switched off.
     */
    private boolean originalFocusable;
    /**
     * True between suspending focus in disableFocusIfFullScreen and restoring it in
     * applyDecorVisibility, so the restore runs only after a suspend.
     */
    private boolean focusSuspended;

    /**
     * Input method mode 1 is PopupWindow.INPUT_METHOD_NEEDED.
     */
    public PopupWindowProxy(ContextProxy contextProxy) {
        super(contextProxy);
        this.originalFocusable = true;
        this.contextProxy = contextProxy;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setInputMethodMode(1);
    }

    /**
     * Reapplies the saved value both on the window proxy and on PopupWindow itself.
     */
    private void restoreFocusState() {
        setFocusableInternal(this.originalFocusable);
        setFocusable(this.originalFocusable);
        this.focusSuspended = false;
    }

    /**
     * Saves the current setting rather than assuming true, so a caller's own non-focusable choice
     * survives the restore.
     */
    private void saveAndDisableFocus() {
        this.originalFocusable = isFocusable();
        setFocusable(false);
        this.focusSuspended = true;
    }

    @Override
    public void clear(boolean isRecursion) {
        ContextProxy contextProxy = this.contextProxy;
        if (contextProxy != null) {
            contextProxy.clear(isRecursion);
        }
        ViewUtils.detachFromParent(getContentView());
        if (isRecursion) {
            this.contextProxy = null;
        }
    }

    @Override 
    public void dismiss() {
        ContextProxy contextProxy = this.contextProxy;
        if (contextProxy != null && contextProxy.popupHelper != null) {
            this.contextProxy.popupHelper.嚫渆曓垜渆垜嚫(true);
        }
    }

    @Override 
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing()) {
            return;
        }
        Activity activity = ViewUtils.findActivity(parent.getContext(), false);
        if (activity == null) {
            Log.e(TAG, ViewUtils.getStringSafe(R.string.basepopup_error_non_act_context));
            return;
        }
        // Focus is suspended before the window is added and restored only after
        // super.showAtLocation, so these two calls must bracket it.
        disableFocusIfFullScreen(activity);
        super.showAtLocation(parent, gravity, x, y);
        applyDecorVisibility(activity);
    }

    @Override 
    public void update() {
        try {
            this.contextProxy.windowProxy.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyDecorVisibility(Activity activity) {
        if (this.focusSuspended) {
            int flags = activity != null ? activity.getWindow().getDecorView().getSystemUiVisibility() : DEFAULT_UI_FLAGS;
            getContentView().setSystemUiVisibility(flags);
            restoreFocusState();
        }
    }

    /**
     * Returns what the WindowManagerProxy reports from getProxy(), or null once the context or its
     * window proxy is gone.
     */
    public WindowManagerProxy getPopupHelper() {
        WindowManagerProxy windowManagerProxy;
        ContextProxy contextProxy = this.contextProxy;
        if (contextProxy != null && (windowManagerProxy = contextProxy.windowProxy) != null) {
            return windowManagerProxy.getProxy();
        }
        return null;
    }

    public void disableFocusIfFullScreen(Activity activity) {
        if (isFullScreen(activity)) {
            saveAndDisableFocus();
        }
    }

    public void applyUiFlags(int decorFlags, boolean isFullScreen, int... barFlags) {
        ContextProxy contextProxy = this.contextProxy;
        if (contextProxy != null && contextProxy.windowProxy != null) {
            this.contextProxy.windowProxy.applyUiFlags(decorFlags, isFullScreen, barFlags);
        }
    }

    /**
     * Unregisters the window proxy before super.dismiss removes the window; the finally block
     * clears without recursion even if either step throws, keeping references for a later
     * recursive clear.
     */
    public void dismissAndRelease() {
        try {
            if (this.contextProxy != null) {
                WindowManagerProxy.Registry.getInstance().unregister(this.contextProxy.windowProxy);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clear(false);
        }
    }

    public void setFocusableInternal(boolean focusable) {
        WindowManagerProxy windowManagerProxy;
        ContextProxy contextProxy = this.contextProxy;
        if (contextProxy != null && (windowManagerProxy = contextProxy.windowProxy) != null) {
            windowManagerProxy.setFocusable(focusable);
        }
    }

    /**
     * A null activity or a failure reading window attributes counts as not fullscreen; any one of
     * the three flags is enough.
     */
    public boolean isFullScreen(Activity activity) {
        boolean fullScreen;
        if (activity == null) {
            return false;
        }
        try {
            View decorView = activity.getWindow().getDecorView();
            int windowFlags = activity.getWindow().getAttributes().flags;
            int systemUiFlags = decorView.getWindowSystemUiVisibility();
            // fullscreen window flag, hidden navigation or layout that hides navigation
            fullScreen = (windowFlags & 1024) != 0 || (systemUiFlags & 2) != 0 || (systemUiFlags & 512) != 0;
        } catch (Exception e) {
            fullScreen = false;
        }
        return fullScreen;
    }

    /**
     * Context given to PopupWindow; window operations made through it reach the WindowManagerProxy
     * and, through it, the popup helper.
     */
    public static class ContextProxy extends ContextWrapper implements ClearCallback {
        public WindowManagerProxy windowProxy;
        public BasePopupHelper popupHelper;

        public ContextProxy(Context base, BasePopupHelper popupHelper) {
            super(base);
            this.popupHelper = popupHelper;
        }

        @Override
        public void clear(boolean isRecursion) {
            WindowManagerProxy windowManagerProxy = this.windowProxy;
            if (windowManagerProxy != null) {
                windowManagerProxy.clear(isRecursion);
            }
            if (isRecursion) {
                this.popupHelper = null;
                this.windowProxy = null;
            }
        }

        @Override
        public Object getSystemService(String name) {
            if (TextUtils.equals(name, "window")) {
                WindowManagerProxy windowManagerProxy = this.windowProxy;
                if (windowManagerProxy != null) {
                    return windowManagerProxy;
                }
                WindowManager windowManager = (WindowManager) super.getSystemService(name);
                this.windowProxy = new WindowManagerProxy(windowManager, this.popupHelper);
                return this.windowProxy;
            }
            return super.getSystemService(name);
        }
    }
}
