/*
 * Shows ads by handing back the container given at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 把广告放进指定父控件（开屏的跳过区域）的展示视图。
 */
public class AdViewWrapper implements AdDisplay {
    private final String tag;
    private ViewGroup container;
    private NativeAd<?> nativeAd;

    public AdViewWrapper(String tag, ViewGroup container) {
        this.tag = tag;
        this.container = container;
    }

    @Override
    public void setNativeDate(NativeAd<?> ad) {
        // The log writes String.valueOf(ad), so a null ad logs "null".
        nativeAd = ad;
        Logger.log(tag, String.valueOf(ad));
    }

    @Override
    public View getContainerView() {
        return container;
    }

    /** 广告结束：清空父控件，不再持有广告 */
    public void release() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        nativeAd = null;
    }
}
