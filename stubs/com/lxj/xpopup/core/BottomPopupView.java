// Stand-in for the XPopup library (not served by Maven Central): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/** A popup whose layout sits at the bottom of the window, full width. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View addInnerContent(View implView) {
        return addInBox(implView, Gravity.BOTTOM, LayoutParams.MATCH_PARENT);
    }
}
