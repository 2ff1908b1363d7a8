/*
 * Forwards the banner's text view and text size calls unchanged to another BannerViewCallback.
 */
package unnamed;

import android.widget.TextView;

/**
 * 把横幅广告视图的文字控件转给 delegate
 */
public class TextViewHost implements BannerViewCallback {
    private final BannerViewCallback target;

    public TextViewHost(BannerViewCallback target) {
        this.target = target;
    }

    @Override
    public TextView getTextView() {
        return target.getTextView();
    }

    @Override
    public void setTextSize(int textSize) {
        target.setTextSize(textSize);
    }
}
