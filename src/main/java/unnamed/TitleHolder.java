/*
 * Applies the banner event's visibility value directly to the title view, so View.GONE hides it.
 */
package unnamed;

import android.widget.TextView;

/**
 * 横幅事件到来时按其值显示或隐藏标题
 */
public class TitleHolder implements BannerListener {
    private final TextView titleView;

    public TitleHolder(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        titleView.setVisibility(visibility);
    }
}
