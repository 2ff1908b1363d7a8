/*
 * Static helpers for ad views that detach a view from its parent or force layout, visibility or
 * redraw. Each one ignores a null view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 广告视图的常用操作
 */
public final class ViewHelper {
    /**
     * No instances are made; every member is static.
     */
    private ViewHelper() {
    }

    /** 从父视图上取下 */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child. With no parent, or a parent of another type,
        // nothing is done.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** 内容变化后重新布局 */
    public static void refreshLayout(View view) {
        if (view != null) {
            // requestLayout redoes measure and layout, and invalidate schedules a redraw, so both
            // size and content changes appear.
            view.requestLayout();
            view.invalidate();
        }
    }

    /** 显示并重绘 */
    public static void setupView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

    public static void refreshView(View view) {
        if (view != null) {
            view.invalidate();
        }
    }
}
