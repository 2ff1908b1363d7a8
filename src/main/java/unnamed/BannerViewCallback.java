/*
 * Exposes the banner's text view and lets callers resize its text.
 */
package unnamed;

import android.widget.TextView;

/**
 * 横幅广告视图的文字控件
 */
public interface BannerViewCallback {
    TextView getTextView();

    void setTextSize(int textSize);
}
