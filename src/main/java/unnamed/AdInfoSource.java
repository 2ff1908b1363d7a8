/*
 * Holds one loaded ad's source name, placement id and eCPM, all fixed at construction. It also
 * carries one mutable reward-eligibility flag.
 */
package unnamed;

/**
 * 已加载广告的信息：来源、代码位、价格，以及关闭时是否可以发放奖励。
 */
public class AdInfoSource {
    private final String sourceName;
    private final String placementId;
    private final double ecpm;
    /**
     * Starts false. Only setRewardEligible changes it, so an ad counts as eligible only after a
     * caller sets it explicitly.
     */
    private boolean rewardEligible;

    public AdInfoSource(String sourceName, String placementId, double ecpm) {
        this.sourceName = sourceName;
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isRewardEligible() {
        return rewardEligible;
    }

    public void setRewardEligible(boolean rewardEligible) {
        this.rewardEligible = rewardEligible;
    }
}
