/*
 * Global ad configuration with public mutable fields and nested value classes. getInstance reads
 * the stored config through AdPositionCache.loadShowCounts and otherwise returns one shared empty
 * instance, whose fields keep Java defaults except adEnabled true and an empty concurrent
 * positionIds map. The helper methods only query or edit positionIds.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告全局配置：服务端下发后存在本地，按需读取。
 */
public class AdConfig3 {
    /**
     * Shared fallback: removeUnit or reset called on it affect every later caller that receives
     * it.
     */
    private static final AdConfig3 EMPTY = new AdConfig3();

    public List<Item> items;
    public ConfigGroup group;
    public ConfigGroup configGroup;
    public List<PositionRule> rules;
    public HighEcpmPositionConfigItem highEcpmPositionItem;
    public List<String> blockedIds;
    public int cacheMinutes;
    public boolean debugEnabled;
    // 全局开关与参数（经 AdConfigManager2 读取）
    public boolean cacheEnabled;
    public boolean cacheTimeEnabled;
    /**
     * Starts true, so ads count as enabled when the field is never set.
     */
    public boolean adEnabled = true;
    public boolean filterEnabled;
    public boolean primeRitEnabled;
    public boolean fbEnabled;
    public boolean extraValueEnabled;
    public Double extraValue;
    public boolean legacyBidEnabled;
    public boolean defaultBidEnabled;
    public int maxCacheSize;
    public int requestTimeout;
    public int prefetchCount;
    public int mode;
    /** 风险平台检测的价格阈值 */
    public double value;
    public String appId;
    public String ip;
    public String uuid;
    public List<String> customSources;
    public List<String> filterPositions;
    /** 广告位 -> 配置 id */
    public Map<String, String> positionConfigIds;
    /** 广告位类型 -> 加载设置 */
    public Map<Integer, PositionSettings> positionSettings;
    /** 广告类型 -> 条数与超时 */
    public Map<Integer, TypeConfig> typeConfigs;
    /** 广告位替换：原广告位 -> 实际请求的广告位 */
    public Map<String, String> positionIds = new ConcurrentHashMap<>();

    /** 当前生效的全局配置，未下发时为空配置 */
    public static AdConfig3 getInstance() {
        // A null result means no config is stored.
        AdConfig3 config = AdPositionCache.loadShowCounts();
        return config != null ? config : EMPTY;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean containsPosition(String position) {
        // Null position returns false before the lookup, which matters because ConcurrentHashMap
        // rejects null keys.
        return position != null && positionIds != null && positionIds.containsKey(position);
    }

    public String resolveId(String position) {
        // With the default ConcurrentHashMap the position must be non-null; an unknown position
        // returns null.
        return positionIds != null ? positionIds.get(position) : null;
    }

    public void removeUnit(String unitId) {
        if (positionIds != null && unitId != null) {
            // Removes only the first mapping whose value equals unitId, so when two positions map
            // to the same unit one of them remains.
            positionIds.values().remove(unitId);
        }
    }

    public void reset() {
        if (positionIds != null) {
            positionIds.clear();
        }
    }

    public static class Item {
    }

    public static class ConfigGroup {
        public int expiryMinutes;
        public List<ConfigItem> items;
        public List<ThresholdRule> thresholds;
    }

    public static class ConfigItem {
        public String name;
        public boolean enabled;
        public List<Integer> types;
    }

    public static class ThresholdRule {
        public int type;
        public double threshold;
    }

    public static class PositionSettings {
        public int loadMode;
        public int sortIndex;
    }

    public static class TypeConfig {
        public int limit;
        public int timeout;
    }

    public static class PositionRule {
        public int positionType;
        public List<String> sourceIds;
        public List<String> skipSources;
    }

    public static class HighEcpmPositionConfigItem {
        public int maxCount;
        public int minCount;
        public int fillCount;
        public int targetCount;
        public int baseCount;
    }
}
