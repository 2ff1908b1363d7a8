// Stand-in for the BasePopup library (razerdp, not served by Maven Central): only the members this app calls.
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup laid over the Activity's decor view: a dimmed full-window layer holding the content view
 * at the popup gravity. onViewCreated() runs before the first show.
 */
public class BasePopupWindow {
    private final Activity activity;
    private final FrameLayout layer;
    private View contentView;
    private boolean viewCreated;
    private boolean dismissing;
    private int gravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = (Activity) context;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x7F000000);
        layer.setFocusableInTouchMode(true);
        layer.setOnClickListener(v -> {
            if (outSideDismiss) dismiss();
        });
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && backPressEnable) dismiss();
            return true;
        });
    }

    public Context getContext() {
        return activity;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, layer, false);
    }

    public void setContentView(int layoutId) {
        setContentView(createPopupById(layoutId));
    }

    public void setContentView(View view) {
        contentView = view;
        viewCreated = false;
    }

    public View getContentView() {
        return contentView;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return layer.getParent() != null;
    }

    public void onViewCreated(View contentView) {
    }

    /** Called before each show: return false to not show. */
    public boolean onBeforeShow() {
        return true;
    }

    protected Animator onCreateShowAnimator(int width, int height) {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Shows the popup by adding the dimmed full-window layer to the Activity's decor view, so it
     * lives inside the Activity's own window. The BasePopup library instead shows its popup
     * through a PopupWindow, which is a separate window placed over the Activity.
     */
    public void showPopupWindow() {
        if (isShowing() || contentView == null || activity.isFinishing()) return;
        if (!viewCreated) {
            viewCreated = true;
            if (contentView.getParent() != null) ((ViewGroup) contentView.getParent()).removeView(contentView);
            contentView.setClickable(true);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            FrameLayout.LayoutParams lp = params instanceof ViewGroup.MarginLayoutParams
                    ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) params)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            layer.removeAllViews();
            layer.addView(contentView, lp);
            onViewCreated(contentView);
        }
        if (!onBeforeShow()) return;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        Animator animator = onCreateShowAnimator(contentView.getWidth(), contentView.getHeight());
        Animation animation = onCreateShowAnimation();
        if (animator != null) {
            animator.setTarget(contentView);
            animator.start();
        } else if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    /** Plays the dismiss animation, then takes the popup away and tells the dismiss listener. */
    public void dismiss() {
        if (!isShowing() || dismissing) return;
        Animator animator = onCreateDismissAnimator();
        Animation animation = onCreateDismissAnimation();
        long duration = 0;
        if (animator != null) {
            animator.setTarget(contentView);
            animator.start();
            duration = animator.getDuration();
        } else if (animation != null) {
            contentView.startAnimation(animation);
            duration = animation.getDuration();
        }
        dismissing = true;
        Runnable finish = () -> {
            dismissing = false;
            contentView.clearAnimation();
            ((ViewGroup) layer.getParent()).removeView(layer);
            if (onDismissListener != null) onDismissListener.onDismiss();
        };
        if (duration > 0) layer.postDelayed(finish, duration);
        else finish.run();
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
