/*
 * Offers static yes/no checks on an AdLoader, built only from its bidding, bid-price, preload,
 * cache and failure flags. The private constructor keeps the class from being instantiated.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 展示前对加载器的检查：缓存中的加载器能否参与比价、能否展示。
 */
public final class AdLoaderChecker {

    private AdLoaderChecker() {
    }

    /** 竞价加载器还没有出价时不能与别的加载器比较 */
    public static boolean isInvalid(AdLoader loader) {
        // A loader that is not bidding never counts as invalid here, whatever its price.
        return loader.isBidding() && loader.getBidPrice() == null;
    }

    /** 预加载得来的竞价加载器已出价，保留它而不再换成缓存里的 */
    public static boolean isChecked(AdLoader loader) {
        return loader.isBidding() && !loader.isBidFailed();
    }

    /** 预加载或缓存得来的加载器，展示前与缓存中的比价 */
    public static boolean isCompareEnabled(AdLoader loader) {
        return loader.isPreloaded() || loader.isCached();
    }

    /** 加载器的广告已失效或竞价失败，没有替代时不能展示 */
    public static boolean isBlocked(AdLoader loader) {
        // True when either flag is set, so a bid failure blocks a loader even when its cache is
        // still valid.
        return loader.isCacheInvalid() || loader.isBidFailed();
    }
}
