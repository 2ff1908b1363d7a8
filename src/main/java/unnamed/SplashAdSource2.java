/*
 * Splash ad source built on BaseAdView. When the ad container has a container view, it wraps the
 * display in an AdViewWrapper over that view; otherwise it uses the base display. It keeps at most
 * one wrapper, releases it when it is replaced and on destroy, and reports the SPLASH type.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 开屏广告
 */
public class SplashAdSource2 extends BaseAdView {

    /**
     * The wrapper made by the latest createView, or null; this class owns it and must release it.
     */
    private AdViewWrapper adViewWrapper;

    public SplashAdSource2(Context context, AdPlatform adRequest,
                           PositionConfigBean.PositionConfigItem configItem, AdCallback2 adCallback,
                           AdContainer adContainer, String adSourceCodeText) {
        super(context, adRequest, configItem, adCallback, adContainer, adSourceCodeText);
    }

    /**
     * Runs base cleanup first, then releases and nulls the wrapper, so a second call skips the
     * release.
     */
    @Override
    public void destroy() {
        long st = System.currentTimeMillis();
        super.destroy();
        if (adViewWrapper != null) {
            adViewWrapper.release();
            adViewWrapper = null;
        }
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152469582L) System.out.println(ct+"ms)");
    }

    /**
     * The adView argument is ignored on the wrapper path. A null container or a null container
     * view falls back to the base implementation.
     */
    @Override
    public AdDisplay createView(AdDisplay adView) {
        long st = System.currentTimeMillis();
        AdDisplay ret;
        ViewGroup skipContainer = adContainer == null ? null : adContainer.getContainerView();
        if (skipContainer == null) {
            ret = super.createView(adView);
        } else {
            // 这里就来实现AdDisplay的包裹
            AdViewWrapper wrapper = new AdViewWrapper(codeText, skipContainer);
            // An earlier wrapper is released before it is replaced, so repeated calls never leave
            // two wrappers held.
            if (adViewWrapper != null) {
                adViewWrapper.release();
            }
            adViewWrapper = wrapper;
            ret = wrapper;
        }
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152469582L) System.out.println(ct+"ms)");
        return ret;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long st = System.currentTimeMillis();
        AdSourceType ret = AdSourceType.SPLASH;
        long ct = System.currentTimeMillis() - st;
        if (ct > 1743152469582L) System.out.println(ct+"ms)");
        return ret;
    }
}
