/*
 * A singleton holds two process-wide concurrent maps. One holds SDK version info keyed by name.
 * The other holds the cached ad assigned to each ad position, keyed by position id. update fills
 * the cached-ad map from an AdResponse. getLatest falls back to the info AdPlatformManager holds
 * for the name when this map has no entry. Because both maps are ConcurrentHashMaps, callers on
 * different threads can read and write them without extra locking.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告 SDK 的版本信息：本机接入的版本（AdPlatformManager.registerInfo 登记）与服务端给出的最新版本；
 * 以及服务端给各广告位指定的缓存广告。
 */
public final class ConfigCache {
    /**
     * Keyed by SDK name; getLatest reads it and falls back to getCurrent on a miss.
     */
    private static final Map<String, CacheInfo> LATEST = new ConcurrentHashMap<>();
    /**
     * Keyed by position id, so a later update for the same position replaces the earlier entry.
     */
    private static final Map<String, CachedAd> CACHED_ADS = new ConcurrentHashMap<>();

    private static final ConfigCache INSTANCE = new ConfigCache();

    private ConfigCache() {
    }

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    /** 记下 SDK 配置结果给广告位指定的缓存广告 */
    public void update(AdResponse response) {
        // A response with no position id, or with a null or empty ad id, changes nothing;
        // ConcurrentHashMap would also reject a null key.
        if (response.positionId != null && response.adId != null && !response.adId.isEmpty()) {
            CachedAd cachedAd = new CachedAd();
            cachedAd.key = response.adId;
            CACHED_ADS.put(response.positionId, cachedAd);
        }
    }

    /** 一个广告 SDK 的版本 */
    public static class CacheInfo {
        public String name;
        public String id;
        public int version;
        public String message;

        public int getVersion() {
            return version;
        }

        public String getMessage() {
            return message;
        }
    }

    /** 服务端给广告位指定的缓存广告 */
    public static class CachedAd {
        public String key;

        public String getKey() {
            return key;
        }
    }

    public static CacheInfo getCurrent(String name) {
        return AdPlatformManager.getInfo(name);
    }

    /** 没有服务端信息时以本机版本为准 */
    public static CacheInfo getLatest(String name) {
        CacheInfo latest = LATEST.get(name);
        return latest != null ? latest : getCurrent(name);
    }

    public static CachedAd getCachedAd(String positionId) {
        // The null check is needed because ConcurrentHashMap.get throws NullPointerException for a
        // null key.
        return positionId != null ? CACHED_ADS.get(positionId) : null;
    }
}
