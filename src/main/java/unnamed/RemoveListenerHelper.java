/*
 * Runs a callback once when a given child leaves its parent, by installing a hierarchy listener on
 * the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图被从父控件移除时回调（用来及时销毁广告）。
 */
public final class RemoveListenerHelper {
    private RemoveListenerHelper() {
    }

    public static void setRemoveListener(ViewGroup parent, View child, Runnable onRemoved) {
        // This replaces any hierarchy listener already set on the parent, because a ViewGroup
        // holds only one.
        parent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View p, View c) {
            }

            @Override
            public void onChildViewRemoved(View p, View c) {
                if (c == child) {
                    // Unregistering before the callback runs makes it fire once. Removals of other
                    // children are ignored.
                    parent.setOnHierarchyChangeListener(null);
                    onRemoved.run();
                }
            }
        });
    }
}
