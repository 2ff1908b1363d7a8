// Stand-in for the BackgroundLibrary (com.noober.background, not served by Maven Central): only the members this app calls.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** A plain AppCompatTextView; its background is set in code (DrawableCreator). */
public class BLTextView extends androidx.appcompat.widget.AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
