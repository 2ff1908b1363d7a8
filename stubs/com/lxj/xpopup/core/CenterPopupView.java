// Stand-in for the XPopup library (not served by Maven Central): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/** A popup whose layout sits in the middle of the window. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View addInnerContent(View implView) {
        return addInBox(implView, Gravity.CENTER, LayoutParams.WRAP_CONTENT);
    }
}
