// Stand-in for the XPopup library (not served by Maven Central): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup is a full-window view laid over the Activity's decor view: show() adds it (inflating
 * getImplLayoutId() and calling onCreate() the first time), dismiss() takes it away again.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /** The view inflated from getImplLayoutId(). */
    protected View contentView;
    private View popupContentView;
    private boolean created;
    private Runnable afterDismiss;
    private LifecycleOwner host;
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) destroy();
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && !onBackPressed() && popupInfo.dismissOnBackPressed) dismiss();
            return true;
        });
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Back key while showing: return true to keep the popup. */
    protected boolean onBackPressed() {
        return false;
    }

    /** Puts the inflated layout into this popup and returns the view that holds it. */
    protected View addInnerContent(View implView) {
        addView(implView);
        return implView;
    }

    /** Holds implView in a box at the given gravity, no wider than getMaxWidth(). */
    View addInBox(View implView, int gravity, int width) {
        FrameLayout box = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int max = getMaxWidth();
                if (max > 0 && MeasureSpec.getSize(widthSpec) > max) {
                    widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(widthSpec));
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        box.addView(implView);
        addView(box, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity));
        return box;
    }

    public View getPopupImplView() {
        return contentView;
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public BasePopupView show() {
        if (isShow()) return this;
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        if (!created) {
            created = true;
            lifecycle = new LifecycleRegistry(this);
            if (getImplLayoutId() != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                popupContentView = addInnerContent(contentView);
                popupContentView.setClickable(true);
            }
            onCreate();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        if (activity instanceof LifecycleOwner && host == null) {
            host = (LifecycleOwner) activity;
            host.getLifecycle().addObserver(hostObserver);
        }
        // Whatever popupAnimation is chosen, this stub only fades the content in over
        // animationDuration, while XPopup plays the chosen animation, such as a scale or a slide.
        if (popupContentView != null && popupInfo.popupAnimation != PopupAnimation.NoAnimation) {
            popupContentView.setAlpha(0f);
            popupContentView.animate().alpha(1f).setDuration(popupInfo.animationDuration).start();
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        return this;
    }

    public void dismiss() {
        if (!isShow()) return;
        ((ViewGroup) getParent()).removeView(this);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) destroy();
        Runnable action = afterDismiss;
        afterDismiss = null;
        if (action != null) action.run();
    }

    /** Dismisses, then runs action. */
    public void dismissWith(Runnable action) {
        afterDismiss = action;
        dismiss();
    }

    private void destroy() {
        if (isShow()) ((ViewGroup) getParent()).removeView(this);
        if (host != null) host.getLifecycle().removeObserver(hostObserver);
        host = null;
        if (!created) return;
        created = false;
        onDestroy();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        removeAllViews();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
