/*
 * Singleton holding the bidding price settings: a 0.01 increment, a zero loss price offset, and
 * the loss event flag, which is false by default.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * 竞价的报价参数：赢价时比对手多出的加价、输价时上报价格的偏移，以及是否上报输价事件。
 */
public final class BiddingConfig {
    private static final BiddingConfig INSTANCE = new BiddingConfig();

    /**
     * Building the BigDecimal from a string keeps 0.01 exact, which new BigDecimal(0.01) would
     * not.
     */
    private BigDecimal bidIncrement = new BigDecimal("0.01");
    private BigDecimal lossPriceOffset = BigDecimal.ZERO;
    private boolean lossEventDisabled;

    public static BiddingConfig getInstance() {
        return INSTANCE;
    }

    public BigDecimal getBidIncrement() {
        return bidIncrement;
    }

    public BigDecimal getLossPriceOffset() {
        return lossPriceOffset;
    }

    public boolean isLossEventDisabled() {
        return lossEventDisabled;
    }
}
