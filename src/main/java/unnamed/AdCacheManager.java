package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 记下当天缓存过广告的广告位（广告位、类型、广告源），启动或跨天后按记录重新预加载。
 */
public final class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private static final String KEY = "records";
    private static final String SEP = "\u0001";
    private final SharedPreferences prefs;

    private AdCacheManager() {
        prefs = SdkManager.getApplication().getSharedPreferences("ad_cache_records", Context.MODE_PRIVATE);
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    private Set<String> records() {
        return new HashSet<>(prefs.getStringSet(KEY, new HashSet<>()));
    }

    public synchronized void record(String positionId, String type, String sourceId) {
        Set<String> set = records();
        set.add(positionId + SEP + type + SEP + sourceId);
        prefs.edit().putStringSet(KEY, set).apply();
    }

    public boolean isCached(String positionId, String sourceId) {
        for (String record : records()) {
            String[] parts = record.split(SEP, -1);
            if (parts[0].equals(positionId) && parts[2].equals(sourceId)) {
                return true;
            }
        }
        return false;
    }

    public int getCount() {
        return records().size();
    }

    public void preload() {
        for (String record : records()) {
            String[] parts = record.split(SEP, -1);
            int adType;
            try {
                adType = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                adType = 0;
            }
            AdPreloadManager.loadAds(SdkManager.getApplication(), parts[0], parts[2], parts[1], adType, false);
        }
    }
}
