/*
 * Horizontal variant of the ad card that overrides only layout. Binding, click registration and
 * release come unchanged from PrimaryAdDisplay.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 列表里的原生广告（小图）：左边是广告图，右边是标题与描述。
 */
public class SecondaryAdDisplay extends PrimaryAdDisplay {

    public SecondaryAdDisplay(Context context, ViewGroup group) {
        super(context, group);
    }

    @Override
    protected void layout() {
        root.setOrientation(LinearLayout.HORIZONTAL);
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        // The image is a third of the screen width wide and two thirds of that high: on a 1080 px
        // screen it is 360 by 240 px.
        root.addView(imageView, new LinearLayout.LayoutParams(size, size * 2 / 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(titleView);
        texts.addView(descView);
        // Zero width with weight 1 gives the text column all the remaining row width.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
