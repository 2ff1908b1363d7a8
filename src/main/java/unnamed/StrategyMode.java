/*
 * Wraps an ad slot's strategy: an auto flag, a type code, and optional min and max prices. Each
 * typed check needs auto to be set. Fixed mode is the exception, since it also covers auto being
 * off.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 加载链的策略模式，取自广告位配置：是否自动策略，以及自动策略的类型
 * （0 固定顺序、1 低于最低价淘汰、2 竞价、3 高于最高价优先）。
 */
public class StrategyMode {
    private final boolean auto;
    private final int type;
    /**
     * Public and nullable; null until assigned, meaning no price bound.
     */
    public Double minPrice;
    public Double maxPrice;

    public StrategyMode(boolean auto, int type) {
        this.auto = auto;
        this.type = type;
    }

    public boolean isAvailable() { return auto; }

    /**
     * Fixed when auto is off or the type is 0, so auto false with type 2 counts as fixed, not
     * bidding.
     */
    public boolean isFixedMode() { return !auto || type == 0; }

    public boolean isMinPriceMode() { return auto && type == 1; }

    public boolean isBiddingMode() { return auto && type == 2; }

    public boolean isMaxPriceMode() { return auto && type == 3; }

    public Double getMinPrice() { return minPrice; }

    public Double getMaxPrice() { return maxPrice; }

    /** 要展示的加载器已失效时拦下展示 */
    public boolean intercepts(AdLoader current, AdLoader show) {
        // Ignores current and blocks only when show is null or reports itself invalid.
        return show == null || !show.isValid();
    }
}
