package unnamed;

/**
 * AdEligibilityChecker 类
 * 用于检查广告是否符合要求
 */
public final class AdEligibilityChecker {

    /**
     * 检查广告是否有效
     *
     * @param adData 广告数据
     * @return 是否有效
     */
    public static final boolean isEligible(AdResponse adData) {
        
        return compareFlags(adData);
    }

    /**
     * 检查广告标志
     *
     * @param adData 广告数据
     * @return 是否有效
     */
    private static final boolean compareFlags(AdResponse adData) {
        AdData2 foundProfit = adData.getAdData();
        // 将AdData2对象转换为AdPriceData对象
        AdPriceData bestProfitModel = foundProfit instanceof AdPriceData ? (AdPriceData) foundProfit : null;
        // 不是AdPriceData时返回false，否则在两者的值不同时返回true
        return bestProfitModel != null && bestProfitModel.getPrimary().getValue() != bestProfitModel.getSecondary().getValue();
    }

}
