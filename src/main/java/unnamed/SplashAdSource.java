/*
 * Keeps the BaiduInterstitialAd behaviour unchanged and only reports its source type as SPLASH;
 * the constructor passes every argument straight to the parent.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class SplashAdSource extends BaiduInterstitialAd  {


    public SplashAdSource(Context context, AdPlatform request2, PositionConfigBean.PositionConfigItem configItem, AdListener callback2, AdContainer adContainer, String appId) {
        super(context, request2, configItem, callback2, adContainer, appId);
    }


    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Always returns SPLASH; the elapsed-time print runs only above the threshold.
        AdSourceType sourceType= AdSourceType.SPLASH;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152475269L) {
            System.out.println(costTime + "ms)");
        }
        return sourceType;
    }
}
