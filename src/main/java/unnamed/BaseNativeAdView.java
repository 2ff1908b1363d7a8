/*
 * Base for native ad layouts that adds close handling on top of BannerViewBase. After the
 * superclass binds the ad data, a close button supplied by a subclass is made visible. Clicking it
 * removes the ad views from the screen and reports onAdClosed to the ad's listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 原生广告布局基类
 */
public abstract class BaseNativeAdView extends BannerViewBase {

    public BaseNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }
    /**
     * Detaches the parent too when its class name matches one of four listed names, then detaches
     * the container itself; exceptions from either removal are swallowed so the close callback
     * still runs.
     */
    private void handleCloseClick(NativeAd nativeAd, View view) {long startStartTime = System.currentTimeMillis();

        ViewGroup vp = (ViewGroup) container.getParent();
        if (vp != null) {
            try {
                String parentClassName = vp.getClass().getName();
                if (ObfuscatedStrings.decrypt("").equals(parentClassName)
                        || ObfuscatedStrings.decrypt("").equals(parentClassName)
                        || ObfuscatedStrings.decrypt("").equals(parentClassName)
                        || ObfuscatedStrings.decrypt("").equals(parentClassName)) {
                    ViewHelper.removeFromParent(vp);
                }
            } catch (Exception e) {
                // 无需处理
            }
        }

        try {
            ViewHelper.removeFromParent(container);
        } catch (Exception e) {
            // 无需处理
        }

        AdListener adCallback = nativeAd.getAdCallback();
        if (adCallback != null) {
            adCallback.onAdClosed();
        }long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468527L) {
            System.out.println(consumTimeendEnd + "");
        }
    }

    @Override
    public void setNativeDate(NativeAd<?> data) {long startStartTime = System.currentTimeMillis();
        // The superclass binding runs first; the close button is then shown and wired only when
        // both the data and the button are non-null.
        super.setNativeDate(data);
        View closeB = getCloseButton();
        if (data != null && closeB != null) {
            closeB.setVisibility(View.VISIBLE);
            closeB.setOnClickListener(v -> handleCloseClick(data, v));
        }long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468527L) {
            System.out.println(consumTimeendEnd + "");
        }
    }
}
