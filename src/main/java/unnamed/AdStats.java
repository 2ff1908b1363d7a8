/*
 * Holds the values of one ad load as mutable fields with bean-style accessors, and computes
 * nothing except the string from getResultName. Values are copied in and out field by field, so
 * nothing here keeps related fields, such as a type code and its name or the separate counters,
 * consistent with each other.
 */
package unnamed;

/**
 * 广告位加载结果的统计：请求、填充、价格与失败信息，随广告事件上报。
 */
public class AdStats {
    /**
     * String fields start as null until a setter fills them, so getters such as getAdId or
     * getAdSource can return null.
     */
    private String adId;
    private String adInfo;
    private String adPosId;
    private String adPosName;
    /**
     * adPositionType and adPositionTypeName are set by separate setters, and nothing ties the int
     * code to its name.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String adSource;
    private String adStyle;
    private String adUnitId;
    private int batchIndex;
    /**
     * bidPrice and ecpm start at 0.0, so an unset price reads the same as a real zero price.
     */
    private double bidPrice;
    private int cacheCount;
    private String cacheKey;
    private String configVersion;
    private int connectTimeout;
    /**
     * costTime, currentTime, endTime, requestTime and waitTime are primitive longs that default to
     * 0; no unit or clock is fixed by this class.
     */
    private long costTime;
    private String crowdId;
    private long currentTime;
    private String defaultAdInfo;
    private String displayValue;
    private double ecpm;
    private long endTime;
    /**
     * errorCode, failCode, finalCode, loadErrorCode, resultCode and statusCode are separate ints
     * that all default to 0, so 0 alone does not show whether a code was ever written.
     */
    private int errorCode;
    private String errorDetail;
    private String errorMessage;
    private String extraInfo;
    private int failCode;
    /**
     * The counters failCount, requestCount, retryCount, successCount, timeoutCount and totalCount
     * default to 0 and are never cross-checked, so successCount plus failCount need not equal
     * totalCount.
     */
    private int failCount;
    private int finalCode;
    private String groupId;
    /**
     * inProgress and loaderAttached default to false until setInProgress or setLoaderAttached is
     * called.
     */
    private boolean inProgress;
    private int loadErrorCode;
    private int loadMode;
    private int loadState;
    private boolean loaderAttached;
    private String loaderKey;
    private String platform;
    private String platformId;
    private String positionId;
    private int positionType;
    private int priorityValue;
    private double ratingDouble;
    private int requestCount;
    private String requestTag;
    private long requestTime;
    private int resultCode;
    private int resultType;
    private int retryCount;
    private String sceneId;
    private String sessionId;
    private String sourceId;
    private int sourceType;
    /**
     * Unlike the other time fields, startTime is a boxed Long, so null means it was never set;
     * unboxing it into a long while it is null throws NullPointerException.
     */
    private Long startTime;
    private int status;
    private int statusCode;
    private String stgId;
    private String stgName;
    private String strategyId;
    private int strategyType;
    private int successCount;
    private String tag;
    private int timeoutCount;
    private long timeoutMs;
    private int totalCount;
    /**
     * vAdPosId and vadPosName differ in capitalisation, and setVAdPosId and setVadPosName map to
     * them exactly as written.
     */
    private String vAdPosId;
    private String vadPosName;
    private long waitTime;

    /**
     * Accessors read or write the field directly with no validation, so for example setEcpm(-1) is
     * stored as -1.
     */
    public String getAdId() { return adId; }
    public String getAdInfo() { return adInfo; }
    public void setAdInfo(String adInfo) { this.adInfo = adInfo; }
    public void setAdPosId(String adPosId) { this.adPosId = adPosId; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public String getAdSource() { return adSource; }
    public String getAdStyle() { return adStyle; }
    public String getAdUnitId() { return adUnitId; }
    public int getBatchIndex() { return batchIndex; }
    public void setBidPrice(double bidPrice) { this.bidPrice = bidPrice; }
    public int getCacheCount() { return cacheCount; }
    public void setCacheKey(String cacheKey) { this.cacheKey = cacheKey; }
    public String getConfigVersion() { return configVersion; }
    public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }
    public long getCostTime() { return costTime; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public long getCurrentTime() { return currentTime; }
    public void setCurrentTime(long currentTime) { this.currentTime = currentTime; }
    public String getDefaultAdInfo() { return defaultAdInfo; }
    public void setDisplayValue(String displayValue) { this.displayValue = displayValue; }
    public double getEcpm() { return ecpm; }
    public void setEcpm(double ecpm) { this.ecpm = ecpm; }
    public long getEndTime() { return endTime; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorDetail() { return errorDetail; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getExtraInfo() { return extraInfo; }
    public void setFailCode(int failCode) { this.failCode = failCode; }
    public int getFailCount() { return failCount; }
    public int getFinalCode() { return finalCode; }
    public void setFinalCode(int finalCode) { this.finalCode = finalCode; }
    public String getGroupId() { return groupId; }
    public void setInProgress(boolean inProgress) { this.inProgress = inProgress; }
    public void setLoadErrorCode(int loadErrorCode) { this.loadErrorCode = loadErrorCode; }
    public int getLoadMode() { return loadMode; }
    public int getLoadState() { return loadState; }
    public void setLoadState(int loadState) { this.loadState = loadState; }
    public void setLoaderAttached(boolean loaderAttached) { this.loaderAttached = loaderAttached; }
    public String getLoaderKey() { return loaderKey; }
    public String getPlatform() { return platform; }
    public String getPlatformId() { return platformId; }
    public String getPositionId() { return positionId; }
    public int getPositionType() { return positionType; }
    public void setPriorityValue(int priorityValue) { this.priorityValue = priorityValue; }
    public void setRatingDouble(double ratingDouble) { this.ratingDouble = ratingDouble; }
    public int getRequestCount() { return requestCount; }
    public void setRequestTag(String requestTag) { this.requestTag = requestTag; }
    public long getRequestTime() { return requestTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public int getResultType() { return resultType; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public String getSceneId() { return sceneId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getSourceId() { return sourceId; }
    public int getSourceType() { return sourceType; }
    /**
     * Returns the boxed value, which may be null; callers that compare or subtract times must
     * check for null first.
     */
    public Long getStartTime() { return startTime; }
    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public int getStatus() { return status; }
    public int getStatusCode() { return statusCode; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public String getStrategyId() { return strategyId; }
    public void setStrategyId(String strategyId) { this.strategyId = strategyId; }
    public void setStrategyType(int strategyType) { this.strategyType = strategyType; }
    public int getSuccessCount() { return successCount; }
    public void setTag(String tag) { this.tag = tag; }
    public int getTimeoutCount() { return timeoutCount; }
    public void setTimeoutMs(long timeoutMs) { this.timeoutMs = timeoutMs; }
    public int getTotalCount() { return totalCount; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public long getWaitTime() { return waitTime; }

    /**
     * Ignores the resultCode field and only formats the argument in decimal: getResultName(3)
     * gives "3" and getResultName(-1) gives "-1".
     */
    public String getResultName(int resultCode) {
        return String.valueOf(resultCode);
    }
}
