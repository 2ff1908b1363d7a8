// Stand-in for the BackgroundLibrary (com.noober.background, not served by Maven Central): only the members this app calls.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** A plain ImageView; its background is set in code (DrawableCreator). */
public class BLImageView extends android.widget.ImageView {
    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
