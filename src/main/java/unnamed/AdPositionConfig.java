/*
 * A mutable record of one ad position's request and display data. fromPositionConfig seeds the
 * position, strategy and module fields from a PositionConfigBean. Other fields are set one at a
 * time, and some setters write into fields with different names: setSource, setCacheInfo,
 * setBidPrice and setCacheRoot. Several accessors are aliases for one field: getId, getSlot,
 * getTargetId and getDefaultAdId return adUnitId, and getName returns adSource.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告位一次请求、展示的统计数据，上报时整体转成事件参数。
 */
public class AdPositionConfig {
    /**
     * Every field starts at its Java default (null, 0, 0.0 or false) until something assigns it.
     */
    private String accountName;
    private String actionInfo;
    private String actionResult;
    private int actionType;
    private String activityName;
    private int adCode;
    private String adGroup;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adProvider;
    private String adSource;
    private int adStatus;
    private String adStyle;
    private int adType;
    private String adUnitId;
    private int attemptCount;
    private String author;
    private int bidCount;
    private String bidId;
    private String bidInfo;
    private int bidLevel;
    private String bidMode;
    /**
     * This numeric field is the one getBidPrice returns. setBidPrice(String) further down writes
     * the separate text field bidPriceText.
     */
    private double bidPrice;
    private String bidResult;
    private String bidSessionId;
    private String bidSource;
    private String bidSourceId;
    private int biddingState;
    private int biddingType;
    private double buildNumber;
    private int cacheCount;
    /**
     * Written by setCacheInfo, which is the only writer and is named differently from the field.
     */
    private String cacheKey;
    private int cacheSize;
    private int cacheState;
    private long cacheTime;
    private int clickCount;
    private String closeInfo;
    private boolean complete;
    private String config;
    private boolean configFromCache;
    private int configIndex;
    private String configVersion;
    private String contentType;
    private int count;
    private String cpAdPosId;
    private long createdTime;
    private String crowdId;
    private String cursor;
    private String customKey;
    private boolean debug;
    private String description2;
    private String deviceId;
    private boolean dirty;
    private long duration;
    /**
     * Shared by getEcpm, computeValue and setEcpm, so a value set once is what both readers
     * return.
     */
    private double ecpm;
    private int ecpmLevel;
    private int ecpmLimit;
    private long endTime;
    private String entrance;
    private int errorCode;
    private String errorInfo;
    private String errorMessage;
    private String errorSource;
    private int eventType;
    private int expireState;
    private long expireTime;
    private String extraInfo;
    /**
     * getExtraParams returns the stored JSONObject itself, so changes made through the returned
     * object show up in this record.
     */
    private JSONObject extraParams;
    private String extraTag;
    private String failReason;
    private int fillCount;
    private int fillState;
    private long fillTime;
    private int finishState;
    private boolean flagEnabled;
    private boolean flagOverride;
    private String flags;
    private String flagsBinary;
    private double floorPrice;
    private String gameId;
    private int groupIndex;
    private String hint;
    private int index;
    private int instanceHash;
    private int lastTick;
    private long lastUpdateTime;
    private String legacyName;
    private int level;
    /**
     * The limit lists are stored and returned as the same List references. A caller that changes
     * its list after setLimitAdIds or setLimitPlatforms changes this record too.
     */
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private String limitStrategy;
    private int limitType;
    private long loadCost;
    private int loadIndex;
    private int loadMode;
    /**
     * Set through setSource and read back through getLoadSource.
     */
    private String loadSource;
    private int loadType;
    private boolean marked;
    private String materialId;
    private int maxEntries;
    private String mediationId;
    private String mediationName;
    private String message;
    /**
     * A boxed Double, so setMinValue(null) is kept as null and stays distinct from 0.0.
     */
    private Double minValue;
    private String moduleId;
    private String moduleName;
    /**
     * Kept as a String. setNonce(int) converts its argument, so 42 becomes "42", and both
     * overloads overwrite this same field, so the last call wins.
     */
    private String nonce;
    private String pageIndex;
    private String pageKey;
    private String pageName;
    private String pageTitle;
    private String pageType;
    private String pageUrl;
    private int pages;
    private String placement;
    private String platform;
    private String platformId;
    private String positionId;
    private String positionIdValue;
    private String positionName;
    private int positionType;
    private double price;
    private int priceLevel;
    private int priority;
    private int priority2;
    private int priority3;
    private int priority4;
    private String query;
    private int rank2;
    private double ratingDouble;
    private double ratio;
    private double ratio2;
    private boolean ready2;
    private String realAdUnitId;
    private double realPrice;
    private long remainingDelay;
    private String renderInfo;
    private int renderState;
    private String renderType;
    private boolean reportEnabled;
    /**
     * setRequestId is declared near the end of the class among the source fields, but it writes
     * this field, which getRequestId reads.
     */
    private String requestId;
    private int requestIndex;
    private String requestPath;
    /**
     * setRequestTime near the end writes this field, and getRequestTime reads it.
     */
    private long requestTime;
    private long responseTime;
    private int retryCount;
    private int retryCount2;
    private int rewardAmount;
    private String rewardName;
    private String sceneId;
    private String sceneName;
    private String sceneTag;
    private double secondPrice;
    private boolean selected;
    private String sessionId;
    private int showCount;
    private long showDuration;
    private int showMode;
    private String showResult;
    private String showScene;
    private int showState;
    /**
     * setShowTime near the end writes this field, and getShowTime reads it.
     */
    private long showTime;
    private String slotId;
    private String slotKey;
    private String slotName;
    private String sourceId;
    private int sourceType;
    private int speed2;
    private long startTime;
    private String stgId;
    private String stgName;
    private String strategyId;
    private String subChannel;
    private String subtitle2;
    private String tag;
    private double targetPrice;
    private String taskId;
    private String taskName;
    private int taskType;
    private long timeout;
    private long timestamp;
    private String title2;
    private String traceId;
    private int unitType;
    private String url;
    private String vAdPosId;
    private String vadPosName;
    private String value;
    private String version2;
    private String versionTag;
    private double weight;
    private double weight2;
    private int winState;
    private String winnerId;
    private double winnerPrice;

    public String getAccountName() { return accountName; }
    public String getActionInfo() { return actionInfo; }
    public String getActionResult() { return actionResult; }
    public int getActionType() { return actionType; }
    public String getActivityName() { return activityName; }
    public int getAdCode() { return adCode; }
    public String getAdGroup() { return adGroup; }
    /**
     * These three setters, like most of the position and strategy setters, are filled together by
     * fromPositionConfig.
     */
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public String getAdProvider() { return adProvider; }
    public String getAdSource() { return adSource; }
    public int getAdStatus() { return adStatus; }
    public String getAdStyle() { return adStyle; }
    public int getAdType() { return adType; }
    public String getAdUnitId() { return adUnitId; }
    public int getAttemptCount() { return attemptCount; }
    public void setAttemptCount(int attemptCount) { this.attemptCount = attemptCount; }
    public void setAuthor(String author) { this.author = author; }
    public int getBidCount() { return bidCount; }
    public String getBidId() { return bidId; }
    public String getBidInfo() { return bidInfo; }
    public int getBidLevel() { return bidLevel; }
    public String getBidMode() { return bidMode; }
    public double getBidPrice() { return bidPrice; }
    public String getBidResult() { return bidResult; }
    public String getBidSessionId() { return bidSessionId; }
    public String getBidSource() { return bidSource; }
    public String getBidSourceId() { return bidSourceId; }
    public int getBiddingState() { return biddingState; }
    public int getBiddingType() { return biddingType; }
    public double getBuildNumber() { return buildNumber; }
    public int getCacheCount() { return cacheCount; }
    public String getCacheKey() { return cacheKey; }
    public int getCacheSize() { return cacheSize; }
    public int getCacheState() { return cacheState; }
    /**
     * Stores its argument in cacheKey, the field getCacheKey returns.
     */
    public void setCacheInfo(String cacheKey) { this.cacheKey = cacheKey; }
    /**
     * positionKey is a separate field from positionId and positionIdValue, and each of the three
     * has its own setter.
     */
    private String positionKey;
    private int sortKey;
    public void setPositionKey(String positionKey) { this.positionKey = positionKey; }
    public void setSortKey(int sortKey) { this.sortKey = sortKey; }
    public void setCacheState(int cacheState) { this.cacheState = cacheState; }
    public long getCacheTime() { return cacheTime; }
    public int getClickCount() { return clickCount; }
    public String getCloseInfo() { return closeInfo; }
    public boolean isComplete() { return complete; }
    public void setConfig(String config) { this.config = config; }
    public void setConfigFromCache(boolean configFromCache) { this.configFromCache = configFromCache; }
    public int getConfigIndex() { return configIndex; }
    public String getConfigVersion() { return configVersion; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public void setCount(int count) { this.count = count; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public void setCreatedTime(long createdTime) { this.createdTime = createdTime; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public void setCursor(String cursor) { this.cursor = cursor; }
    public String getCustomKey() { return customKey; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public void setDescription2(String description2) { this.description2 = description2; }
    public String getDeviceId() { return deviceId; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public long getDuration() { return duration; }
    public double getEcpm() { return ecpm; }
    public int getEcpmLevel() { return ecpmLevel; }
    public void setEcpmLimit(int ecpmLimit) { this.ecpmLimit = ecpmLimit; }
    public long getEndTime() { return endTime; }
    public String getEntrance() { return entrance; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorSource() { return errorSource; }
    public int getEventType() { return eventType; }
    public int getExpireState() { return expireState; }
    public long getExpireTime() { return expireTime; }
    public String getExtraInfo() { return extraInfo; }
    public JSONObject getExtraParams() { return extraParams; }
    public String getExtraTag() { return extraTag; }
    public String getFailReason() { return failReason; }
    public int getFillCount() { return fillCount; }
    public int getFillState() { return fillState; }
    public long getFillTime() { return fillTime; }
    public int getFinishState() { return finishState; }
    public void setFlagEnabled(boolean flagEnabled) { this.flagEnabled = flagEnabled; }
    public void setFlagOverride(boolean flagOverride) { this.flagOverride = flagOverride; }
    public void setFlags(String flags) { this.flags = flags; }
    public void setFlagsBinary(String flagsBinary) { this.flagsBinary = flagsBinary; }
    public double getFloorPrice() { return floorPrice; }
    public String getGameId() { return gameId; }
    public int getGroupIndex() { return groupIndex; }
    public String getHint() { return hint; }
    public int getIndex() { return index; }
    public void setInstanceHash(int instanceHash) { this.instanceHash = instanceHash; }
    public void setLastTick(int lastTick) { this.lastTick = lastTick; }
    public long getLastUpdateTime() { return lastUpdateTime; }
    public String getLegacyName() { return legacyName; }
    public int getLevel() { return level; }
    public List<String> getLimitAdIds() { return limitAdIds; }
    public void setLimitAdIds(List<String> limitAdIds) { this.limitAdIds = limitAdIds; }
    public List<String> getLimitPlatforms() { return limitPlatforms; }
    public void setLimitPlatforms(List<String> limitPlatforms) { this.limitPlatforms = limitPlatforms; }
    public String getLimitStrategy() { return limitStrategy; }
    public void setLimitStrategy(String limitStrategy) { this.limitStrategy = limitStrategy; }
    public void setLimitType(int limitType) { this.limitType = limitType; }
    public long getLoadCost() { return loadCost; }
    public int getLoadIndex() { return loadIndex; }
    public int getLoadMode() { return loadMode; }
    public String getLoadSource() { return loadSource; }
    public void setSource(String loadSource) { this.loadSource = loadSource; }
    public int getLoadType() { return loadType; }
    public void setLoadType(int loadType) { this.loadType = loadType; }
    public boolean getMarked() { return marked; }
    public String getMaterialId() { return materialId; }
    public void setMaxEntries(int maxEntries) { this.maxEntries = maxEntries; }
    public String getMediationId() { return mediationId; }
    public String getMediationName() { return mediationName; }
    public void setMessage(String message) { this.message = message; }
    public void setMinValue(Double minValue) { this.minValue = minValue; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setNonce(String nonce) { this.nonce = nonce; }
    /**
     * Converts the int with String.valueOf. For example, -7 is stored as "-7".
     */
    public void setNonce(int nonce) { this.nonce = String.valueOf(nonce); }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageKey(String pageKey) { this.pageKey = pageKey; }
    public String getPageName() { return pageName; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public String getPageType() { return pageType; }
    public String getPageUrl() { return pageUrl; }
    public void setPages(int pages) { this.pages = pages; }
    public void setPlacement(String placement) { this.placement = placement; }
    public String getPlatform() { return platform; }
    public String getPlatformId() { return platformId; }
    public String getPositionId() { return positionId; }
    /**
     * Writes positionId, which getPositionId returns. setPositionIdValue on the next line writes a
     * different field.
     */
    public void setPositionId(String positionId) { this.positionId = positionId; }
    public void setPositionIdValue(String positionIdValue) { this.positionIdValue = positionIdValue; }
    public String getPositionName() { return positionName; }
    public int getPositionType() { return positionType; }
    public double getPrice() { return price; }
    public int getPriceLevel() { return priceLevel; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setPriority2(int priority2) { this.priority2 = priority2; }
    public void setPriority3(int priority3) { this.priority3 = priority3; }
    public void setPriority4(int priority4) { this.priority4 = priority4; }
    public void setQuery(String query) { this.query = query; }
    public int getRank2() { return rank2; }
    public double getRatingDouble() { return ratingDouble; }
    public void setRatio(double ratio) { this.ratio = ratio; }
    public void setRatio2(double ratio2) { this.ratio2 = ratio2; }
    public boolean isReady2() { return ready2; }
    public String getRealAdUnitId() { return realAdUnitId; }
    public double getRealPrice() { return realPrice; }
    public long getRemainingDelay() { return remainingDelay; }
    public String getRenderInfo() { return renderInfo; }
    public int getRenderState() { return renderState; }
    public String getRenderType() { return renderType; }
    public boolean isReportEnabled() { return reportEnabled; }
    public String getRequestId() { return requestId; }
    public int getRequestIndex() { return requestIndex; }
    public void setRequestPath(String requestPath) { this.requestPath = requestPath; }
    public long getRequestTime() { return requestTime; }
    public long getResponseTime() { return responseTime; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount2(int retryCount2) { this.retryCount2 = retryCount2; }
    public int getRewardAmount() { return rewardAmount; }
    public String getRewardName() { return rewardName; }
    public String getSceneId() { return sceneId; }
    public String getSceneName() { return sceneName; }
    public String getSceneTag() { return sceneTag; }
    public double getSecondPrice() { return secondPrice; }
    public void setSelected(boolean selected) { this.selected = selected; }
    /** 点击时广告页是否在最前 */
    private boolean pinned;
    public void setPinned(boolean pinned) { this.pinned = pinned; }
    public String getSessionId() { return sessionId; }
    public int getShowCount() { return showCount; }
    public long getShowDuration() { return showDuration; }
    public int getShowMode() { return showMode; }
    public String getShowResult() { return showResult; }
    public String getShowScene() { return showScene; }
    public int getShowState() { return showState; }
    public long getShowTime() { return showTime; }
    public void setSlotId(String slotId) { this.slotId = slotId; }
    public void setSlotKey(String slotKey) { this.slotKey = slotKey; }
    public void setSlotName(String slotName) { this.slotName = slotName; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public int getSourceType() { return sourceType; }
    public void setSpeed2(int speed2) { this.speed2 = speed2; }
    public long getStartTime() { return startTime; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public String getStrategyId() { return strategyId; }
    public String getSubChannel() { return subChannel; }
    public void setSubtitle2(String subtitle2) { this.subtitle2 = subtitle2; }
    public void setTag(String tag) { this.tag = tag; }
    public double getTargetPrice() { return targetPrice; }
    public String getTaskId() { return taskId; }
    public String getTaskName() { return taskName; }
    public int getTaskType() { return taskType; }
    public long getTimeout() { return timeout; }
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setTitle2(String title2) { this.title2 = title2; }
    public String getTraceId() { return traceId; }
    public int getUnitType() { return unitType; }
    public void setUrl(String url) { this.url = url; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public String getValue() { return value; }
    public String getVersion2() { return version2; }
    public String getVersionTag() { return versionTag; }
    public double getWeight() { return weight; }
    public double getWeight2() { return weight2; }
    public int getWinState() { return winState; }
    public String getWinnerId() { return winnerId; }
    public double getWinnerPrice() { return winnerPrice; }

    private String rangeLabel;
    private boolean active;
    private String baseUrl;
    private long cacheRoot;
    private String encoding;
    private String label2;
    private String label3;
    private String nickname;
    private String path;
    private double scale;
    private double scale2;
    private double scale3;

    /** 以广告位配置填好广告位与策略字段 */
    public static AdPositionConfig fromPositionConfig(PositionConfigBean bean) {
        AdPositionConfig config = new AdPositionConfig();
        config.setCpAdPosId(bean.getCpAdPosId());
        config.setVAdPosId(bean.getVAdPosId());
        config.setVadPosName(bean.getVadPosName());
        config.setAdPosName(bean.getAdPosName());
        config.setAdPositionType(bean.getAdPositionType());
        config.setAdPositionTypeName(bean.getAdPositionTypeName());
        config.setStgId(bean.getStgId());
        config.setStgName(bean.getStgName());
        config.setCrowdId(bean.getCrowdId());
        config.setModuleId(bean.getModuleId());
        config.setModuleName(bean.getModuleName());
        config.setEcpmLimit(bean.getEcpmLimit());
        return config;
    }

    /**
     * Joins the two numbers with a hyphen. (1, 5) gives "1-5" and (-1, 3) gives "-1-3". The order
     * of min and max is not checked.
     */
    public void setRangeLabel(int min, int max) {
        this.rangeLabel = min + "-" + max;
    }

    /**
     * Returns the stored ecpm unchanged; no weight or scale field is applied.
     */
    public double computeValue() {
        return ecpm;
    }
    public void setActive(boolean active) { this.active = active; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    /**
     * setCacheRoot(long) and setCacheRoot(String) write different fields, cacheRoot and
     * cacheRootPath. The argument type picks the overload, so 5L goes to cacheRoot and "a" goes to
     * cacheRootPath.
     */
    public void setCacheRoot(long cacheRoot) { this.cacheRoot = cacheRoot; }
    public void setEncoding(String encoding) { this.encoding = encoding; }
    public void setLabel2(String label2) { this.label2 = label2; }
    public void setLabel3(String label3) { this.label3 = label3; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setPath(String path) { this.path = path; }
    public void setScale(double scale) { this.scale = scale; }
    public void setScale2(double scale2) { this.scale2 = scale2; }
    public void setScale3(double scale3) { this.scale3 = scale3; }

    // 广告源与素材信息（各平台加载器在加载、竞价后填写）
    private String appId, posId, sdkName, sdkVersion, bidPriceText, pluginVersion, extra, adClassName, materialInfo, adId,
            creativeId, appInfo, extInfo, checkText, authText, reportId, realId, customExt, appName,
            corporationName, appPackageName, adDescription, sourceTag, cacheRootPath;
    /**
     * These are separate from winnerPrice and ratio declared above. setWinnerEcpm and setRate
     * write only these two fields.
     */
    private double winnerEcpm, rate;
    /**
     * loadTime is a separate field from loadCost declared above.
     */
    private long loadTime;
    public void setAppId(String appId) { this.appId = appId; }
    public void setPosId(String posId) { this.posId = posId; }
    public void setSdkName(String sdkName) { this.sdkName = sdkName; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    /**
     * Stores the text in bidPriceText, so getBidPrice keeps returning the numeric bidPrice field.
     */
    public void setBidPrice(String bidPrice) { this.bidPriceText = bidPrice; }
    public void setPluginVersion(String pluginVersion) { this.pluginVersion = pluginVersion; }
    /**
     * Only stores the value through setPluginVersion.
     */
    public void reportPluginVersion(String pluginVersion) { setPluginVersion(pluginVersion); }
    public void setExtra(String extra) { this.extra = extra; }
    public void setAdClassName(String adClassName) { this.adClassName = adClassName; }
    public void setMaterialInfo(String materialInfo) { this.materialInfo = materialInfo; }
    public void setAdId(String adId) { this.adId = adId; }
    /**
     * getAdId returns what setAdId stored, whereas getDefaultAdId reads adUnitId, so the two can
     * differ.
     */
    public String getAdId() { return adId; }
    public String getDefaultAdId() { return adUnitId; }
    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
    public void setAppInfo(String appInfo) { this.appInfo = appInfo; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setCheckText(String checkText) { this.checkText = checkText; }
    public void setAuthText(String authText) { this.authText = authText; }
    public void setReportId(String reportId) { this.reportId = reportId; }
    public void setRealId(String realId) { this.realId = realId; }
    public void setCustomExt(String customExt) { this.customExt = customExt; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setCorporationName(String corporationName) { this.corporationName = corporationName; }
    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public void setAdDescription(String adDescription) { this.adDescription = adDescription; }
    /**
     * Writes the field that getBidInfo reads.
     */
    public void setBidInfo(String bidInfo) { this.bidInfo = bidInfo; }
    public void setSourceTag(String sourceTag) { this.sourceTag = sourceTag; }
    public void setCacheRoot(String cacheRoot) { this.cacheRootPath = cacheRoot; }
    /**
     * Changes what both getEcpm and computeValue return.
     */
    public void setEcpm(double ecpm) { this.ecpm = ecpm; }
    public void setWinnerEcpm(double winnerEcpm) { this.winnerEcpm = winnerEcpm; }
    public void setRate(double rate) { this.rate = rate; }
    public void setLoadTime(long loadTime) { this.loadTime = loadTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
    public void setShowTime(long showTime) { this.showTime = showTime; }
    /**
     * getId, getSlot and getTargetId all return adUnitId, the same value as getAdUnitId and
     * getDefaultAdId.
     */
    public String getId() { return adUnitId; }
    public String getSlot() { return adUnitId; }
    public String getTargetId() { return adUnitId; }
    /**
     * Returns adSource, the same value as getAdSource.
     */
    public String getName() { return adSource; }
}
