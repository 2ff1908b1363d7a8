/*
 * Chooses a loader class by ad-form number and builds it through PlatformCache.newLoader, passing
 * the caller's arguments through unchanged. It holds only static members, and a null result means
 * no loader applies here.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 没有内置平台类的广告联盟（快手）的加载器：平台只带名字（FallbackAdService），SDK 由加载器自己使用。
 * 广告形式编号同 PlatformCache。
 */
public final class ExtraLoaderFactory {
    private static final String[] LOADER_CLASSES = {null, "unnamed.KsSplashAd", "unnamed.InterstitialAdAdapter2",
            "unnamed.DrawAdController", "unnamed.KsRewardVideoAdapter", null, "unnamed.KsFullScreenVideoAdapter"};

    private ExtraLoaderFactory() {
    }

    public static AdLoader createLoader(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem item,
                                        AdListener callback, AdContainer container, String sid) {
        int adType = item != null ? item.getAdType() : 0;
        // Returns null unless the request is a FallbackAdService and the form number indexes the
        // table; a null item counts as form 0. Example: form 4 resolves to
        // unnamed.KsRewardVideoAdapter, while 0, negatives and 7 or more give null.
        if (!(request instanceof FallbackAdService) || adType <= 0 || adType >= LOADER_CLASSES.length) {
            return null;
        }
        return PlatformCache.newLoader(LOADER_CLASSES[adType], context, request, item, callback, container, sid);
    }
}
