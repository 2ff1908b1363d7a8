/*
 * Loads the preset strategy once, when getInstance is first called, and answers position lookups
 * against it. find first matches a position whose config ad id equals the given id. Only if none
 * matches does it match a position whose index equals the given type. getPositionCache converts
 * the match using the preset's enabled flag, while queryPositionCache always passes false. Both
 * return an empty PositionConfigCache when nothing matches.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 预置的广告位策略（PresetStrategyLoader 从预置文件读出）：可以直接用的，以及请求配置失败时兜底用的。
 */
public final class ConfigRepository {
    /**
     * Double-checked locking; volatile makes the fully built instance visible to threads that skip
     * the synchronized block.
     */
    private static volatile ConfigRepository instance;
    private final AdConfig2 preset;

    private ConfigRepository() {
        // Reads through SdkManager.getApplication, so the result depends on the application
        // SdkManager holds at the first getInstance.
        preset = new PresetStrategyLoader().loadPresetStrategy(SdkManager.getApplication());
    }

    public static ConfigRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository();
                }
            }
        }
        return instance;
    }

    private AdConfig2.AdPosition find(String positionId, int positionType) {
        if (preset.positions == null) {
            return null;
        }
        // The id match takes priority: a position whose config ad id equals positionId wins even
        // if another position's index equals positionType.
        for (AdConfig2.AdPosition position : preset.positions) {
            PositionConfigBean config = position.config;
            if (config != null && positionId != null && positionId.equals(config.getAdPosId())) {
                return position;
            }
        }
        for (AdConfig2.AdPosition position : preset.positions) {
            // A type of zero or less never matches, so isPositionEnabled, which passes 0, relies
            // on the id match alone.
            if (positionType > 0 && position.index == positionType) {
                return position;
            }
        }
        return null;
    }

    public boolean isPositionEnabled(String positionId) {
        // False whenever the preset is disabled, whatever positions it contains.
        return preset.enabled && find(positionId, 0) != null;
    }

    /** 预置策略启用时直接使用它 */
    public PositionConfigCache getPositionCache(String positionId, int positionType) {
        AdConfig2.AdPosition position = find(positionId, positionType);
        return position != null ? position.toRequestParams(preset.enabled) : new PositionConfigCache();
    }

    /** 请求失败时兜底 */
    public PositionConfigCache queryPositionCache(String positionId, int positionType) {
        AdConfig2.AdPosition position = find(positionId, positionType);
        // Same lookup as getPositionCache; only the flag passed to toRequestParams differs.
        return position != null ? position.toRequestParams(false) : new PositionConfigCache();
    }
}
