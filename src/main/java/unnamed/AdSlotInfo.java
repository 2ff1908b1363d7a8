/*
 * Holds one ad slot's ranking data (ecpm, platform name, placement id and priority) together with
 * a type code and cache and expiry times. The loader-based constructor copies these values from an
 * AdLoader and turns its first matching type check into one of the TYPE_ constants. It derives
 * cacheTimeMillis either from the loader's default minutes or from a cached show-count record, and
 * uses the record only when caching is allowed and enabled in AdConfigManager2. The second
 * constructor takes ecpm, name and placement from an AdInfoSource and leaves both time fields at
 * 0. The is*Type methods and getTypeLabel all read adType, which is public and can be reassigned
 * after construction.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 广告配置信息类
 */
public class AdSlotInfo {

    /**
     * Type codes stored in adType; TYPE_NONE is the fallback when none of the loader's type checks
     * matches.
     */
    public static final int TYPE_NONE      = 0;
    public static final int TYPE_FIRST     = 1;
    public static final int TYPE_SECOND    = 2;
    public static final int TYPE_THIRD     = 3;

    /** 期望收益 */
    public final double ecpm;

    /** 平台名称 */
    public final String sourceName;

    /** 代码位 */
    public final String placementId;

    /** 广告类型 */
    public int adType;

    /** 优先级 */
    public final int priority;

    /**
     * Cache lifetime in milliseconds, set from a minute count in the loader constructor; it stays
     * 0 for objects built from an AdInfoSource.
     */
    public long cacheTimeMillis;

    /**
     * 到期时间
     */
    public long expireTimeMillis;

    /**
     * The type checks run in first, second, third order, so a loader that answers true to more
     * than one gets the earliest code.
     */
    public AdSlotInfo(AdLoader adLoader) {
        this.ecpm = adLoader.getEcpm();
        this.sourceName = adLoader.getSourceName();
        this.placementId = adLoader.getPlacementId();
        if (adLoader.isFirstType()) {
            this.adType = TYPE_FIRST;
        } else if (adLoader.isSecondType()) {
            this.adType = TYPE_SECOND;
        } else if (adLoader.isThirdType()) {
            this.adType = TYPE_THIRD;
        } else {
            this.adType = TYPE_NONE;
        }
        this.priority = adLoader.getPriority();
        int minutes;
        // The loader's default minutes are used unless the loader is cacheable and the config flag
        // is on; even then the default is used when loadShowCounts() returns null.
        if (!adLoader.isCacheable() || !AdConfigManager2.getInstance().isCacheTimeConfigEnabled()) {
            minutes = adLoader.getDefaultCacheTime();
        } else {
            minutes = AdPositionCache.loadShowCounts() != null ? AdPositionCache.loadShowCounts().cacheMinutes : adLoader.getDefaultCacheTime();
        }
        // Minutes become milliseconds, for example 30 minutes gives 1,800,000.
        this.cacheTimeMillis = TimeUnit.MINUTES.toMillis(minutes);
        // Stored exactly as the loader returns it, with no unit conversion, unlike
        // cacheTimeMillis.
        this.expireTimeMillis = adLoader.getExpireTime();
    }

    /**
     * Used when the type and priority are already known; cacheTimeMillis and expireTimeMillis keep
     * the default 0, so getCacheTime() and getExpireTime() return 0 for these objects.
     */
    public AdSlotInfo(AdInfoSource adInfo, int adType, int priority) {
        this.ecpm = adInfo.getEcpm();
        this.sourceName = adInfo.getSourceName();
        this.placementId = adInfo.getPlacementId();
        this.adType = adType;
        this.priority = priority;
    }

    /**
     * 获取广告的过期时间
     */
    public long getExpireTime() {long startStartTime = System.currentTimeMillis();

        long lexpireTimeMillis = this.expireTimeMillis;long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468278L) {
            System.out.println(consumTimeendEnd + "");
        }

        return lexpireTimeMillis;
    }

    /**
     * 当前广告类型是否为空
     */
    public boolean isNoneType() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468278L) {
            System.out.println(consumTimeendEnd + "");
        }
        return adType == TYPE_NONE;
    }

    /**
     * 当前广告是否为第二种类型
     */
    public boolean isSecondType() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468278L) {
            System.out.println(consumTimeendEnd + "");
        }
        return adType == TYPE_SECOND;
    }

    /**
     * 当前广告是否为第三种类型
     */
    public boolean isThirdType() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468278L) {
            System.out.println(consumTimeendEnd + "");
        }
        return adType == TYPE_THIRD;
    }

    /**
     * Returns the millisecond value computed in the constructor, or 0 when the AdInfoSource
     * constructor was used.
     */
    public long getCacheTime() {long startStartTime = System.currentTimeMillis();

        long lcacheTimeMillis = cacheTimeMillis;long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468278L) {
            System.out.println(consumTimeendEnd + "");
        }

        return lcacheTimeMillis;
    }

    public boolean isFirstType() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468278L) {
            System.out.println(consumTimeendEnd + "");
        }
        return adType == TYPE_FIRST;
    }

    /**
     * Chooses a label by testing first, second, third and then none, in that order; because adType
     * is public and may hold any int, the final return covers values outside the four constants.
     */
    public String getTypeLabel() {long startStartTime = System.currentTimeMillis();
        if (isFirstType()) {
            String string = ObfuscatedStrings.decrypt("");long endEndTime = System.currentTimeMillis();

            long consumTimeendEnd = endEndTime - startStartTime;
            if (consumTimeendEnd > 1743152468278L) {
                System.out.println(consumTimeendEnd + "");
            }

            return string;
        } else if (isSecondType()) {
            String string = ObfuscatedStrings.decrypt("");long endEndTime = System.currentTimeMillis();

            long consumTimeendEnd = endEndTime - startStartTime;
            if (consumTimeendEnd > 1743152468278L) {
                System.out.println(consumTimeendEnd + "");
            }

            return string;
        } else if (isThirdType()) {
            String string = ObfuscatedStrings.decrypt("");long endEndTime = System.currentTimeMillis();

            long consumTimeendEnd = endEndTime - startStartTime;
            if (consumTimeendEnd > 1743152468278L) {
                System.out.println(consumTimeendEnd + "");
            }

            return string;
        } else if (isNoneType()) {
            String string = ObfuscatedStrings.decrypt("");long endEndTime = System.currentTimeMillis();

            long consumTimeendEnd = endEndTime - startStartTime;
            if (consumTimeendEnd > 1743152468278L) {
                System.out.println(consumTimeendEnd + "");
            }

            return string;
        }
        String string = ObfuscatedStrings.decrypt("");long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468278L) {
            System.out.println(consumTimeendEnd + "");
        }

        return string;
    }
}
