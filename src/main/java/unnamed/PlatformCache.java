/*
 * Turns an ad platform name into an AdPlatform, and a platform plus an ad format into an AdLoader.
 * It creates classes by name, so adapters that are absent give null instead of failing. get fills
 * the platform map once by reflection; createLoader then matches the platform's class against
 * PLATFORM_CLASSES and picks the loader class from the same row of LOADER_CLASSES.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内置的广告平台（穿山甲、广点通、百度），以及按平台与广告形式创建的加载器。
 * 各联盟的适配类按类名查找，没有打进包里的联盟就没有对应的平台与加载器。
 * 广告形式的编号同广告位 id 的首位：1 开屏、2 插屏、3 信息流、4 激励视频、5 横幅、6 全屏视频。
 */
public final class PlatformCache {
    private static final String[] PLATFORM_CLASSES = {"unnamed.TtAdAdapter", "unnamed.GdtSdkInitializer", "unnamed.BaiduAdPlatform"};
    /** 与 PLATFORM_CLASSES 一一对应：下标为广告形式编号 */
    private static final String[][] LOADER_CLASSES = {
            {null, "unnamed.CsjSplashAdapter", "unnamed.FullScreenVideoAdapter", "unnamed.DrawFeedAdSource",
                    "unnamed.FullScreenVideoAdAdapter", "unnamed.BannerExpressAd", "unnamed.FullScreenVideoAdAdapter2"},
            {null, null, "unnamed.GdtInterstitialAdapter", "unnamed.ExpressAdLoader",
                    "unnamed.RewardVideoAdController", "unnamed.BannerAd", null},
            {null, "unnamed.SplashAdAdapter2", "unnamed.BaiduInterstitialAd", "unnamed.BaiduNativeAd",
                    "unnamed.RewardVideoAdAdapter", null, "unnamed.FullScreenVideoAdapter2"},
    };
    /**
     * Keyed by each platform's getSourceType, in the order of PLATFORM_CLASSES.
     */
    private static final Map<String, AdPlatform> PLATFORMS = new LinkedHashMap<>();

    private PlatformCache() {
    }

    /**
     * synchronized, so concurrent first calls fill the map only once.
     */
    public static synchronized AdPlatform get(String name) {
        // The map is filled only while it is empty; if no class loads, every later call tries all
        // the classes again.
        if (PLATFORMS.isEmpty()) {
            for (String className : PLATFORM_CLASSES) {
                try {
                    AdPlatform platform = (AdPlatform) Class.forName(className).newInstance();
                    // When two platforms report the same source type, the one listed first is
                    // kept.
                    if (!PLATFORMS.containsKey(platform.getSourceType())) {
                        PLATFORMS.put(platform.getSourceType(), platform);
                    }
                } catch (ReflectiveOperationException | LinkageError e) {
                    Logger.w(null, className);
                }
            }
        }
        return PLATFORMS.get(name);
    }

    public static AdLoader createLoader(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem item,
                                        AdListener callback, AdContainer container, String sid) {
        int adType = item != null ? item.getAdType() : 0;
        for (int i = 0; i < PLATFORM_CLASSES.length; i++) {
            // Matches the exact runtime class name, so a null request or a request of any other
            // class gives null.
            if (request != null && request.getClass().getName().equals(PLATFORM_CLASSES[i])) {
                String[] loaders = LOADER_CLASSES[i];
                // Index 0 and indexes past the end of the row give null. For example, a request of
                // the second listed class with adType 2 uses that row's entry at index 2, while a
                // null item gives adType 0 and so null.
                return adType > 0 && adType < loaders.length
                        ? newLoader(loaders[adType], context, request, item, callback, container, sid) : null;
            }
        }
        return null;
    }

    /** 按类名创建加载器（各联盟加载器的构造参数相同），类不在包里时为 null */
    public static AdLoader newLoader(String className, Context context, AdPlatform request,
                                     PositionConfigBean.PositionConfigItem item, AdListener callback,
                                     AdContainer container, String sid) {
        if (className == null) {
            return null;
        }
        // Needs a public constructor with exactly these six parameter types; a missing class, a
        // missing constructor or an exception thrown inside the constructor is logged and gives
        // null.
        try {
            return (AdLoader) Class.forName(className)
                    .getConstructor(Context.class, AdPlatform.class, PositionConfigBean.PositionConfigItem.class,
                            AdListener.class, AdContainer.class, String.class)
                    .newInstance(context, request, item, callback, container, sid);
        } catch (ReflectiveOperationException | LinkageError e) {
            Logger.w(null, className);
            return null;
        }
    }
}
