/*
 * Carries the settings for one ad-position config request. The nested Builder writes straight into
 * a single AdRequest, and build() returns that same object without copying it. The getters then
 * read the fields back, some under different names: getAdPositionId and getPosition both return
 * positionId, and getLocalId and getPositionType both return adPositionType.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告位配置请求：向服务端要某个广告位的策略配置，结果交给回调。
 */
public class AdRequest {
    private String adPosition;
    private String positionId;
    private int adPositionType;
    private String source;
    private Double bidEcpm;
    private int statusCode;
    private int bidStrategyType;
    private int realTimeBidType;
    private String placement;
    private String slotId;
    private Map<String, Double> maxBidEcpmMap;
    private AdCallback callback;
    private boolean enabled;

    /**
     * Each call makes a new Builder, and so a new AdRequest underneath it.
     */
    public static Builder builder() {
        return new Builder();
    }

    /** 竞价策略类型的名称，用于日志 */
    public static String getStrategyName(int bidStrategyType) {
        // Returns only the decimal digits of the type, so 3 becomes "3".
        return String.valueOf(bidStrategyType);
    }

    /**
     * Any positive type counts as a bid strategy; 0 and negative values do not.
     */
    public static boolean isBidStrategy(int bidStrategyType) {
        return bidStrategyType > 0;
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String getPosition() {
        return positionId;
    }

    /** 广告位类型：同一类型的首次请求另作标记 */
    public int getLocalId() {
        return adPositionType;
    }

    public int getPositionType() {
        return adPositionType;
    }

    /**
     * Returns the source field that Builder.setSource writes.
     */
    public String getSessionId() {
        return source;
    }

    /**
     * Returns the boxed bidEcpm set through setBidEcpm or adValue, so it is null when neither was
     * called.
     */
    public Double getCachePrice() {
        return bidEcpm;
    }

    /**
     * Returns bidStrategyType; pass the value to isBidStrategy to test whether it is positive.
     */
    public int getStgType() {
        return bidStrategyType;
    }

    public int getRealTimeBidType() {
        return realTimeBidType;
    }

    public String getAdProductId() {
        return placement;
    }

    public Map<String, Double> getMaxBidEcpmMap() {
        return maxBidEcpmMap;
    }

    /** 参与竞价的代码位 */
    public List<String> getBidList() {
        // Copies the keys into a new list on each call, so editing the list leaves the map alone.
        // Key order follows the map's iteration order; an empty map gives an empty list.
        return maxBidEcpmMap == null ? null : new ArrayList<>(maxBidEcpmMap.keySet());
    }

    /**
     * Always false, whatever the fields hold.
     */
    public boolean isLocalOnly() {
        return false;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public static class Builder {
        /**
         * The one instance every setter writes into; build() hands it out as is, so setter calls
         * made after build() still change the returned request.
         */
        private final AdRequest request = new AdRequest();

        public Builder setAdPosition(String adPosition) {
            request.adPosition = adPosition;
            return this;
        }

        public Builder setPositionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        /**
         * Alias that writes positionId.
         */
        public Builder unitId(String positionId) {
            return setPositionId(positionId);
        }

        public Builder setAdPositionType(int adPositionType) {
            request.adPositionType = adPositionType;
            return this;
        }

        /**
         * Writes adPositionType, read back by getLocalId and getPositionType.
         */
        public Builder maxCount(int adPositionType) {
            return setAdPositionType(adPositionType);
        }

        public Builder setSource(String source) {
            request.source = source;
            return this;
        }

        public Builder slotId(String slotId) {
            request.slotId = slotId;
            return this;
        }

        public Builder placement(String placement) {
            request.placement = placement;
            return this;
        }

        public Builder setBidEcpm(Double bidEcpm) {
            request.bidEcpm = bidEcpm;
            return this;
        }

        public Builder adValue(Double bidEcpm) {
            return setBidEcpm(bidEcpm);
        }

        public Builder setStatusCode(int statusCode) {
            request.statusCode = statusCode;
            return this;
        }

        /**
         * Writes statusCode.
         */
        public Builder loadTime(int statusCode) {
            return setStatusCode(statusCode);
        }

        public Builder setBidStrategyType(int bidStrategyType) {
            request.bidStrategyType = bidStrategyType;
            return this;
        }

        /**
         * Writes realTimeBidType, read back by getRealTimeBidType.
         */
        public Builder loaderCount(int realTimeBidType) {
            request.realTimeBidType = realTimeBidType;
            return this;
        }

        /**
         * Keeps the caller's map reference, so later changes to that map show through
         * getMaxBidEcpmMap and getBidList.
         */
        public Builder params(Map<String, Double> maxBidEcpmMap) {
            request.maxBidEcpmMap = maxBidEcpmMap;
            return this;
        }

        public Builder setCallback(AdCallback callback) {
            request.callback = callback;
            return this;
        }

        public Builder listener(AdCallback callback) {
            return setCallback(callback);
        }

        public Builder setEnabled(boolean enabled) {
            request.enabled = enabled;
            return this;
        }

        /**
         * Returns the same object on every call, so two build() calls give two references to one
         * request.
         */
        public AdRequest build() {
            return request;
        }
    }
}
