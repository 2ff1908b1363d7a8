/*
 * Keeps ad-position settings, show-count statistics and high-eCPM settings in MMKV stores as
 * fastjson text, with some of them also held in static in-memory caches. Readers check memory
 * first, then decode the stored string. Parse failures are reported through AdReporter with the
 * raw text, and the read returns null or a freshly built object. Position configs go through a
 * 20-entry LRU cache backed by the position store, with a separate in-memory map as a last
 * fallback. Most writers serialize and encode on TaskExecutor, so a read made right after a save
 * may still see the old stored value.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位缓存管理类
 * 负责管理广告位ID、广告位配置等数据的缓存操作
 */
public class AdPositionCache {
    
    // 存储空间名称与键常量
    private static final String positionStoreName = ObfuscatedStrings.decrypt("");
    /**
     * Name of the MMKV instance that holds show counts, the save timestamp, source-id settings,
     * high-eCPM settings and the position, type and source count statistics.
     */
    private static final String mainStoreName = ObfuscatedStrings.decrypt("");
    private static final String showCountKey = ObfuscatedStrings.decrypt("");
    private static final String timestampKey = ObfuscatedStrings.decrypt("");
    /**
     * Used both as the MMKV instance name and as the single key inside it by saveExtraConfig and
     * getExtraConfig.
     */
    private static final String extraStoreName = ObfuscatedStrings.decrypt("");
    /**
     * Holds the text returned by AdConfigParser2.decryptValue in saveSourceIdConfig, which
     * getSourceIdConfigMap later parses as a JSON array.
     */
    private static final String sourceIdConfigKey = ObfuscatedStrings.decrypt("");
    private static final String highEcpmKey = ObfuscatedStrings.decrypt("");
    private static final String adPositionKey = ObfuscatedStrings.decrypt("");
    private static final String typeCountKey = ObfuscatedStrings.decrypt("");
    private static final String sourceCountKey = ObfuscatedStrings.decrypt("");
    public static final String defaultKey = ObfuscatedStrings.decrypt("");
    
    // 静态字段
    private static String cachedId;
    /**
     * Only add and contains are used here, so an id stays registered for the life of the process.
     */
    private static final Set<String> registeredPositionIds = new HashSet<>();
    /**
     * Unbounded and never persisted; it is read only after getPositionConfig has returned null for
     * the same key.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();
    /**
     * Set by loadShowCounts and saveShowCounts; getShowCounts reads it but never assigns it.
     */
    private static volatile AdConfig3 cachedShowCounts = null;
    /**
     * Set by getHighEcpmConfig after a read and by saveHighEcpmConfig as soon as it is called.
     */
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig = null;
    /**
     * Holds at most 20 entries and evicts the least recently used one, so a config pushed out of
     * memory is decoded again from the position store on the next lookup.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigCache = new LruCache<>(20);
    
    /**
     * 若尚未缓存则获取ID
     */
    private static void refreshCachedId() {
        // TextUtils.isEmpty treats both null and "" as missing, so an empty id from getDeviceId
        // causes a new fetch on the next call.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = AdReporter.getDeviceId();
            Logger.log(ObfuscatedStrings.decrypt(""), 
                    ObfuscatedStrings.decrypt("") + cachedId);
        } else {
            Logger.log(ObfuscatedStrings.decrypt(""), 
                    ObfuscatedStrings.decrypt(""));
        }
    }

    /**
     * 读取显示次数配置（不写入内存缓存）
     */
    public static AdConfig3 getShowCounts() {
        AdConfig3 adConfig3 = null;
        // A cached value wins. Otherwise the store is decoded again on every call, because this
        // method never fills cachedShowCounts.
        if (cachedShowCounts != null) {
            adConfig3 = cachedShowCounts;
        } else {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                adConfig3 = JSON.parseObject(mmkv.decodeString(showCountKey, null), AdConfig3.class);
            } catch (Exception e) {
                // Unlike the other readers, a failure here is only logged in debug builds and
                // never reported; the method returns null.
                if (Logger.isDebug()) {
                    e.printStackTrace();
                    Logger.log(ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt("") + e.getMessage());
                }
            }
        }
        return adConfig3;
    }

    /**
     * 加载显示次数配置
     */
    public static AdConfig3 loadShowCounts() {
        AdConfig3 adConfig3;
        // Once a parse succeeds with a non-null result, later calls skip MMKV entirely. A null
        // result leaves the cache empty, so the next call reads the store again.
        if (cachedShowCounts != null) {
            adConfig3 = cachedShowCounts;
        } else {
            adConfig3 = null;
            // Declared outside the try so the catch block can attach the raw stored text to the
            // error report.
            String decodeString = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                decodeString = mmkv.decodeString(showCountKey, null);
                adConfig3 = JSON.parseObject(decodeString, AdConfig3.class);
                cachedShowCounts = adConfig3;
            } catch (Exception e) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.rawValue = decodeString;
                errorInfo.tag = ObfuscatedStrings.decrypt("");
                AdReporter.reportObjectJson(errorInfo);
            }
        }
        return adConfig3;
    }

    /**
     * 获取指定广告位的配置
     */
    public static PositionConfigBean getPositionConfig(String key) {
        // On a hit, the code below still re-marks the bean and puts it back, which refreshes its
        // LRU position.
        PositionConfigBean cachedBean = positionConfigCache.get(key);
        
        if (cachedBean == null) {
            String decodeString = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreName);
                decodeString = mmkv.decodeString(key, null);
                
                // A key with no stored value returns null without reporting anything.
                if (decodeString != null) {
                    cachedBean = JSON.parseObject(decodeString, PositionConfigBean.class);
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Corrupt JSON is reported with the position id and raw text. Nothing is cached,
                // so every later lookup for this key decodes and fails again.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.positionId = key;
                errorInfo.rawValue = decodeString;
                errorInfo.tag = ObfuscatedStrings.decrypt("");
                AdReporter.reportObjectJson(errorInfo);
                return null;
            }
        }
        
        if (cachedBean != null) {
            // The bean is changed in place, so the instance handed out here is the same one held
            // in the LRU cache; the stored JSON is not rewritten with these flags.
            cachedBean.setConfigFromCache(true);
            cachedBean.setAdPosId(key);
            positionConfigCache.put(key, cachedBean);
        }
        
        return cachedBean;
    }

    /**
     * 保存SourceId配置
     */
    public static void saveSourceIdConfig(String encryptedConfig) {
        // Null or empty input is ignored and the stored value is left as it was. A decrypt or
        // encode failure is swallowed in the same way.
        if (!TextUtils.isEmpty(encryptedConfig)) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                String decryptedConfig = AdConfigParser2.decryptValue(encryptedConfig);
                mmkv.encode(sourceIdConfigKey, decryptedConfig);
            } catch (Exception e) {
                // 记录异常但不抛出
            }
        }
    }

    /**
     * 确保已缓存ID
     */
    public static void ensureCachedId() {
        refreshCachedId();
    }

    /**
     * 在未设置限制策略时返回StgId
     */
    public static String getStgId(String key) {
        // getPositionConfig may fill the LRU cache as a side effect of this lookup.
        PositionConfigBean configBean = getPositionConfig(key);
        
        // Returns the strategy id only when the limit strategy is null or empty; a missing config
        // or a set limit strategy both give null.
        if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
            return configBean.getStgId();
        }
        
        return null;
    }

    /**
     * 保存广告配置
     */
    public static void saveAdConfig(AdConfig4 adConfig4) {
        ItemCacheManager.putCache(adConfig4);
    }

    /**
     * 获取缓存的ID
     */
    public static String getCachedId() {
        // Returns null before ensureCachedId has been called.
        return cachedId;
    }

    @NonNull
    public static PositionShowCount getPositionShowCounts() {
        // Never returns null. A missing, empty or corrupt stored value yields a new object whose
        // creationTime is now. That object is not written back until savePositionShowCounts is
        // called.
        String decodeString = null;
        PositionShowCount positionShowCount = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            decodeString = mmkv.decodeString(adPositionKey);
            // An empty or missing string skips parsing, so it is not reported as an error.
            if (!TextUtils.isEmpty(decodeString)) {
                positionShowCount = JSON.parseObject(decodeString, PositionShowCount.class);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawValue = decodeString;
            errorInfo.tag = ObfuscatedStrings.decrypt("");
            AdReporter.reportObjectJson(errorInfo);
        }

        if (positionShowCount == null) {
            positionShowCount = new PositionShowCount();
            positionShowCount.creationTime = System.currentTimeMillis();
            positionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        } else if (positionShowCount.adPositionCurrentShowCountMap == null) {
            positionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        return positionShowCount;
    }
    
    // PositionShowCount 内部类
    public static class PositionShowCount {
        /**
         * 缓存创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 当日广告显示数
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * 保存广告位显示次数（异步）
     */
    public static void savePositionShowCounts(PositionShowCount positionShowCount) {
        // Serialization happens inside the task, so the saved JSON reflects the object's state
        // when the task runs, not when this method was called.
        TaskExecutor.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                mmkv.encode(adPositionKey, JSON.toJSONString(positionShowCount));
            } catch (Exception exception) {
                // 记录异常但不抛出
            }
        });
    }

    /**
     * 获取广告配置
     */
    public static AdConfig4 getAdConfig() {
        // Delegates to ItemCacheManager.
        return ItemCacheManager.getCache();
    }

    /**
     * 获取类型显示次数统计
     */
    public static TypeShowCount getTypeShowCounts() {
        // Unlike getPositionShowCounts, parsing is attempted even on an empty string.
        String decodeString = null;
        TypeShowCount typeShowCount = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            decodeString = mmkv.decodeString(typeCountKey);
            typeShowCount = JSON.parseObject(decodeString, TypeShowCount.class);
        } catch (Exception exception) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawValue = decodeString;
            errorInfo.tag = ObfuscatedStrings.decrypt("");
            AdReporter.reportObjectJson(errorInfo);
        }
        
        if (typeShowCount == null) {
            typeShowCount = new TypeShowCount();
            typeShowCount.creationTime = System.currentTimeMillis();
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        // These checks cover stored objects that lack a map; for a freshly built object all three
        // maps are already set.
        if (typeShowCount.todayTypeShowCountMap == null) {
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowCount.totalTypeShowCountMap == null) {
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowCount.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        
        return typeShowCount;
    }

    /**
     * 保存广告位配置到内存
     */
    /** 新的广告位配置下发前，丢掉内存里的旧配置 */
    public static void removeStalePosition(String key) {
        // Only the LRU entry is dropped, and the copy in the position store stays. For example,
        // after removeStalePosition("p1"), getPositionConfig("p1") decodes the stored JSON again
        // unless cachePositionConfig has put a newer bean first.
        positionConfigCache.remove(key);
    }

    public static void putMemoryPositionConfig(String key, PositionConfigBean configBean) {
        // An existing entry for the key is replaced.
        memoryPositionConfigs.put(key, configBean);
    }

    /**
     * 获取数据来源显示次数统计
     */
    public static DailySourceShowCount getSourceShowCounts() {
        // Same recovery rules as getTypeShowCounts: a missing or corrupt value gives a new object
        // stamped with the current time and an empty map.
        String decodeString = null;
        DailySourceShowCount dailySourceShowCount = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            decodeString = mmkv.decodeString(sourceCountKey);
            dailySourceShowCount = JSON.parseObject(decodeString, DailySourceShowCount.class);
        } catch (Exception exception) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawValue = decodeString;
            errorInfo.tag = ObfuscatedStrings.decrypt("");
            AdReporter.reportObjectJson(errorInfo);
        }

        if (dailySourceShowCount == null) {
            dailySourceShowCount = new DailySourceShowCount();
            dailySourceShowCount.creationTime = System.currentTimeMillis();
            dailySourceShowCount.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        if (dailySourceShowCount.todaySourcesShowCountMap == null) {
            dailySourceShowCount.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        
        return dailySourceShowCount;
    }

    /**
     * 检查是否为注册广告位
     */
    public static boolean isRegisteredPosition(String key) {
        // Membership is exact and case-sensitive, as HashSet.contains uses equals.
        return registeredPositionIds.contains(key);
    }

    /**
     * 注册广告位
     */
    public static void registerPosition(String key) {
        registeredPositionIds.add(key);
    }

    /**
     * 获取广告位SourceId配置映射
     */
    public static Map<String, AdSourceIDConfig> getSourceIdConfigMap() {
        // Keys are the platform upper-cased, so a platform "abc" is stored under "ABC". Two
        // entries whose platforms differ only in case collapse, and the later one wins. Entries
        // with a null platform are skipped. A failure returns whatever was added before it, which
        // may be an empty map.
        Map<String, AdSourceIDConfig> configMap = new HashMap<>();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            String decodeString = mmkv.decodeString(sourceIdConfigKey);
            List<AdSourceIDConfig> sourceIDConfigs = JSON.parseArray(decodeString, AdSourceIDConfig.class);
            
            if (sourceIDConfigs != null) {
                for (AdSourceIDConfig config : sourceIDConfigs) {
                    String platform = config.platform;
                    if (platform != null) {
                        configMap.put(platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception exception) {
            // Exception ignored
        }
        return configMap;
    }

    /**
     * 保存数据来源显示次数（异步）
     */
    public static void saveSourceShowCounts(DailySourceShowCount dailySourceShowCount) {
        // Same deferred serialization as savePositionShowCounts; write failures are dropped.
        TaskExecutor.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                mmkv.encode(sourceCountKey, JSON.toJSONString(dailySourceShowCount));
            } catch (Exception exception) {
                // 记录异常但不抛出
            }
        });
    }

    /**
     * 获取高价位配置
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        HighEcpmPositionConfigBean positionConfigBean = null;
        // A successful parse, including a null result, is assigned to the cache. Only a non-null
        // value stops later reads from going to MMKV.
        if (cachedHighEcpmConfig != null) {
            positionConfigBean = cachedHighEcpmConfig;
        } else {
            String decodeString = null;
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                decodeString = mmkv.decodeString(highEcpmKey, null);
                positionConfigBean = JSON.parseObject(decodeString, HighEcpmPositionConfigBean.class);
                cachedHighEcpmConfig = positionConfigBean;
            } catch (Exception e) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.rawValue = decodeString;
                errorInfo.tag = ObfuscatedStrings.decrypt("");
                AdReporter.reportObjectJson(errorInfo);
            }
        }
        return positionConfigBean;
    }

    /**
     * 保存高价位配置（异步写入存储，并立即更新内存缓存）
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean configBean) {
        try {
            // Two hops: TaskExecutor serializes the bean, then TaskExecutor2 performs the encode.
            // The memory cache is assigned on the calling thread right after scheduling, so
            // getHighEcpmConfig returns the new bean before it is stored. The try covers only
            // scheduling, not the tasks.
            TaskExecutor.execute(() -> {
                String jsonString = JSON.toJSONString(configBean);
                TaskExecutor2.post(() -> MmkvProvider.getMmkv(mainStoreName).encode(highEcpmKey, jsonString));
            });
            cachedHighEcpmConfig = configBean;
        } catch (Exception exception) {
            // Exception ignored
        }
    }

    /**
     * 保存额外配置
     */
    public static void saveExtraConfig(Map<String, String> extraConfig) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(extraStoreName);
            // Runs synchronously on the caller's thread and replaces the whole stored map.
            mmkv.encode(extraStoreName, JSON.toJSONString(extraConfig));
        } catch (Exception exception) {
            // Exception ignored
        }
    }

    /**
     * 获取额外配置
     */
    public static Map<String, String> getExtraConfig() {
        String decodeString = null;
        HashMap<String, String> extraConfigMap = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(extraStoreName);
            decodeString = mmkv.decodeString(extraStoreName, null);
            // Not cached in memory. Each call decodes the store again and may return null when
            // nothing has been saved.
            extraConfigMap = JSON.parseObject(decodeString, new TypeReference<HashMap<String, String>>() {});
        } catch (Exception exception) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawValue = decodeString;
            errorInfo.tag = ObfuscatedStrings.decrypt("");
            AdReporter.reportObjectJson(errorInfo);
        }
        return extraConfigMap;
    }

    /**
     * 保存广告参数
     */
    public static void saveAdParams(AdConfig4.AdConfigSettings adSettings) {
        // Delegates to ItemCacheManager.persistItem.
        ItemCacheManager.persistItem(adSettings);
    }

    /**
     * 更新广告参数
     */
    public static void updateAdParams(AdConfig4.AdConfigSettings adSettings) {
        // Delegates to ItemCacheManager.updateItem.
        ItemCacheManager.updateItem(adSettings);
    }

    /**
     * 获取上次保存时间
     */
    public static long getLastSaveTime() {
        MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
        // MMKV's decodeLong returns 0 for a missing key, so 0 means saveShowCounts has never
        // stored a value.
        return mmkv.decodeLong(timestampKey);
    }

    /**
     * 保存显示次数配置
     */
    public static void saveShowCounts(AdConfig3 adConfig3) {
        // A null config or a null or empty item list is ignored entirely, so neither the memory
        // cache nor the stored value nor the timestamp changes.
        if (adConfig3 != null) {
            List<AdConfig3.Item> items = adConfig3.items;
            if (items != null && !items.isEmpty()) {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                    String jsonString = JSON.toJSONString(adConfig3);
                    // Assigned only after serialization succeeded; the show counts are then
                    // written before the timestamp.
                    cachedShowCounts = adConfig3;
                    mmkv.encode(showCountKey, jsonString);
                    mmkv.encode(timestampKey, System.currentTimeMillis());
                } catch (Exception exception) {
                    // Exception ignored
                }
            }
        }
    }

    /**
     * 保存类型显示次数（异步）
     */
    public static void saveTypeShowCounts(TypeShowCount typeShowCount) {
        // Same deferred serialization as the other count savers.
        TaskExecutor.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                mmkv.encode(typeCountKey, JSON.toJSONString(typeShowCount));
            } catch (Exception exception) {
                // Exception ignored
            }
        });
    }

    /**
     * 查询 ItemCacheManager 的缓存状态
     */
    public static boolean isAdEnabled() {
        // Delegates to ItemCacheManager.hasCache.
        return ItemCacheManager.hasCache();
    }

    /**
     * 获取广告位配置（带备用方案）
     */
    public static PositionConfigBean getPositionConfigWithFallback(String key) {
        // Order: LRU cache, then position store, then the in-memory map filled by
        // putMemoryPositionConfig.
        PositionConfigBean positionConfigBean = getPositionConfig(key);
        if (positionConfigBean != null) {
            return positionConfigBean;
        } else {
            return memoryPositionConfigs.get(key);
        }
    }

    // TypeShowCount 内部类
    public static class TypeShowCount {
        /**
         * 缓存创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 类型的当日显示数
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * 不含Bingomobi的类型当日显示数
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

        /**
         * 类型的总显示数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }

    // DailySourceShowCount 内部类
    public static class DailySourceShowCount {
        /**
         * 缓存创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        
        /**
         * 各源显示次数
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }
    
    /**
     * 保存广告位配置（异步），完成后执行回调
     */
    public static void savePositionConfigAsync(String key, PositionConfigBean configBean, Runnable onComplete) {
        // Writes only to the position store and leaves the LRU cache untouched, so an older bean
        // already cached for this key is still what getPositionConfig returns.
        TaskExecutor2.runAsync(() -> {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreName);
                mmkv.encode(key, JSON.toJSONString(configBean));
            } catch (Exception e) {
                // Exception ignored
            } finally {
                // Posted from finally, so the callback runs whether or not the encode succeeded.
                TaskExecutor2.post(onComplete);
            }
        });
    }
    
    /**
     * 缓存广告位配置（异步）
     */
    public static void cachePositionConfig(String key, PositionConfigBean configBean) {
        // The LRU entry is updated before the asynchronous write, so getPositionConfig returns
        // this bean at once even before it reaches MMKV.
        positionConfigCache.put(key, configBean);
        
        TaskExecutor.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(positionStoreName);
                String jsonString = JSON.toJSONString(configBean);
                // The full serialized config is logged before each write.
                Logger.logInfo(ObfuscatedStrings.decrypt(""), 
                        ObfuscatedStrings.decrypt("") + jsonString);
                mmkv.encode(key, jsonString);
            } catch (Exception exception) {
                // Exception ignored
            }
        });
    }
}
