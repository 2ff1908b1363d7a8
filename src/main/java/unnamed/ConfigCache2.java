/*
 * Process-wide holder of ad source ID configs keyed by position id, filled from AdPositionCache.
 * init creates the single instance on first use, and every call replaces its map with
 * AdPositionCache.getSourceIdConfigMap(). reload and clearCache both end in init. getInstance
 * throws until init, reload or clearCache has run once. Lookups return null or an empty map when
 * the map is null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK配置缓存管理类
 */
public class ConfigCache2 {
    
    /**
     * 全局唯一实例
     */
    private static ConfigCache2 instance;

    /**
     * 日志标签
     */
    public static final String TAG = StringDecoder.decode("");
    
    /**
     * 广告源配置信息映射表
     */
    private Map<String, AdSourceIDConfig> configMap = new HashMap<>();

    /**
     * 私有构造函数，防止直接实例化
     */
    private ConfigCache2() {
    }

    /**
     * 获取ConfigCache2单例实例
     * @return ConfigCache2实例
     */
    public static ConfigCache2 getInstance() {
        long startTime = System.currentTimeMillis();
        // Calling getInstance before any init, reload or clearCache throws IllegalStateException
        // instead of creating the instance.
        if (instance == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468363L) {
                System.out.println(endTime + "");
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468363L) {
            System.out.println(endTime + "");
        }
        return instance;
    }

    /**
     * 清除配置缓存
     * 清空内部配置映射表并从ConfigManager重新加载配置
     */
    public static void clearCache() {
        long startTime = System.currentTimeMillis();
        // Clearing is skipped before the first init. The cleared map is then replaced by whatever
        // init fetches.
        if(instance != null){
            instance.configMap.clear();
        }
        reload();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468363L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 初始化ConfigCache2
     * @param context 应用上下文
     */
    @Deprecated
    public static void init(Context context) {
        long startTime = System.currentTimeMillis();

        if (instance == null) {
            instance = new ConfigCache2();
        }

        // The field holds the map object that AdPositionCache returns. This code makes no copy of
        // it.
        instance.configMap = AdPositionCache.getSourceIdConfigMap();
        Logger.d(TAG, StringDecoder.decode("") + instance.configMap.toString());
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468363L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 重新加载配置
     * 调用init方法重新初始化配置缓存
     */
    public static void reload() {
        long startTime = System.currentTimeMillis();
        // init ignores its context argument, so passing null is enough.
        init(null);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468363L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 根据ID获取配置信息
     * @param positionId 配置ID
     * @return 配置信息，如果不存在则返回null
     */
    public AdSourceIDConfig getConfig(String positionId) {
        long startTime = System.currentTimeMillis();
        if (configMap == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468363L) {
                System.out.println(endTime + "");
            }
            return null;
        }
        // An absent key and a key mapped to null both give null, so callers cannot tell the two
        // apart.
        if (!configMap.containsKey(positionId)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468363L) {
                System.out.println(endTime + "");
            }
            return null;
        }
        AdSourceIDConfig config = configMap.get(positionId);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468363L) {
            System.out.println(endTime + "");
        }
        return config;
    }

    /**
     * 获取所有配置信息
     * @return 所有配置信息的映射表，未初始化时返回空表
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        long startTime = System.currentTimeMillis();
        // A null map yields a new empty map that is not stored, so changes to it are lost.
        // Otherwise the live internal map is returned, and edits to it change the cache.
        Map<String, AdSourceIDConfig> configs = configMap == null? new HashMap<>()  : configMap;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468363L) {
            System.out.println(endTime + "");
        }
        return configs;
    }
    
}
