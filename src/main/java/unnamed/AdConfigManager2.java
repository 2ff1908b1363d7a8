/*
 * Read-only facade over the global AdConfig3: each getter calls AdConfig3.getInstance afresh, so
 * values follow the latest stored config or the empty instance's defaults. refresh asks
 * AdConfigManager for new config and stores the result through AdPositionCache; getAdConfig,
 * unlike the getters, returns null when nothing is stored.
 */
package unnamed;

import java.util.List;

/**
 * 读取广告全局配置（AdConfig3）中的开关与参数；未下发的项取默认值。
 */
public class AdConfigManager2 {

    private static final AdConfigManager2 INSTANCE = new AdConfigManager2();

    public static AdConfigManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call and never cached here, so two reads may see different configs if a
     * refresh lands between them.
     */
    private static AdConfig3 config() {
        return AdConfig3.getInstance();
    }

    public static boolean isFbEnabled() {
        return config().fbEnabled;
    }

    public static boolean isExtraValueEnabled() {
        return config().extraValueEnabled;
    }

    public static Double getExtraValue() {
        return config().extraValue;
    }

    /** 重新拉取广告策略配置并存到本地 */
    public void refresh() {
        // Asynchronous: the getters see the new config only after onSuccess has stored it.
        AdConfigManager.getInstance(SdkManager.getApplication()).refreshConfig(new BidCallback<AdConfig3>() {
            @Override
            public void onSuccess(AdConfig3 result) {
                AdPositionCache.saveShowCounts(result);
            }

            @Override
            public void onFail(String msg) {
                // A failure only logs; the previously stored config stays in effect.
                Logger.w(null, msg);
            }
        });
    }

    /** 服务端下发的全局配置，未下发时为 null */
    public AdConfig3 getAdConfig() {
        return AdPositionCache.loadShowCounts();
    }

    public int getMode() {
        return config().mode;
    }

    public boolean isPrimeRitEnabled() {
        return config().primeRitEnabled;
    }

    public boolean isCacheEnabled() {
        return config().cacheEnabled;
    }

    public boolean isCacheTimeConfigEnabled() {
        return config().cacheTimeEnabled;
    }

    public boolean isAdEnabled() {
        return config().adEnabled;
    }

    public boolean isFilterEnabled() {
        return config().filterEnabled;
    }

    public int getMaxCacheSize() {
        return config().maxCacheSize;
    }

    public boolean isCustomSource(String sourceName) {
        List<String> sources = config().customSources;
        return sources != null && sources.contains(sourceName);
    }

    public boolean isPositionFilterEnabled(String positionId) {
        List<String> positions = config().filterPositions;
        // Needs both the global switch and membership; with filterEnabled false a listed position
        // still returns false.
        return isFilterEnabled() && positions != null && positions.contains(positionId);
    }

    public String getAdConfigFor(String positionId) {
        AdConfig3 c = config();
        // Null when the map is missing or has no entry for the position.
        return c.positionConfigIds != null ? c.positionConfigIds.get(positionId) : null;
    }

    public AdConfig3.PositionSettings getPositionSettings(int positionType) {
        AdConfig3 c = config();
        AdConfig3.PositionSettings settings = c.positionSettings != null ? c.positionSettings.get(positionType) : null;
        // Missing settings yield a fresh default object with loadMode and sortIndex 0, never null.
        return settings != null ? settings : new AdConfig3.PositionSettings();
    }

    public AdConfig3.TypeConfig getConfigForType(int type) {
        AdConfig3 c = config();
        AdConfig3.TypeConfig typeConfig = c.typeConfigs != null ? c.typeConfigs.get(type) : null;
        // Missing config yields a fresh object with limit and timeout 0, never null.
        return typeConfig != null ? typeConfig : new AdConfig3.TypeConfig();
    }

    public AdConfig3.TypeConfig getTypeConfig(int type) {
        // Alias of getConfigForType.
        return getConfigForType(type);
    }

    /** 按名字查开关（全局配置的 configGroup） */
    public boolean isEnabled(String name) {
        AdConfig3.ConfigGroup group = config().configGroup;
        if (group == null || group.items == null) return false;
        for (AdConfig3.ConfigItem item : group.items) {
            // The first item with a matching name decides; a null name, missing group or no match
            // returns false.
            if (item != null && name != null && name.equals(item.name)) return item.enabled;
        }
        return false;
    }

    public boolean isNewApiEnabled(String name) {
        // Alias of isEnabled.
        return isEnabled(name);
    }

    public boolean isEnabledLegacy() {
        return config().legacyBidEnabled;
    }

    public boolean isLegacyApiEnabled() {
        // Alias of isEnabledLegacy.
        return isEnabledLegacy();
    }

    public boolean isEnabledDefault() {
        return config().defaultBidEnabled;
    }

    public String getAppId() {
        return config().appId;
    }

    public String getIp() {
        return config().ip;
    }

    public String getUuid() {
        return config().uuid;
    }
}
