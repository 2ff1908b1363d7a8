/*
 * Holds SDK start-up settings. The nested Builder writes into one AdSlotConfig, and build()
 * returns that instance without copying it. Part of the builder's fields come back through
 * getters, sometimes under unrelated names. Many getters return a fixed null, 0, false or empty
 * string no matter what was set. After building, callers can still change savedValue,
 * loadingEnabled and the backup source list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告 SDK 的初始化参数：渠道、应用 key、调试开关等（由 RemoteConfigLoader 构建，经 SdkManager.getConfig() 读取）
 */
public class AdSlotConfig {

    private String channel;
    private String appKey;
    /**
     * Read by both isEnabled and isOffline, so the two always return opposite values; defaults to
     * false.
     */
    private boolean enabled;
    private int sourceType;
    private String sourceUrl;
    /**
     * Returned by both getAppName and getName.
     */
    private String appName;
    private String baseUrl;
    private String adKey;
    private String title;
    private int requestCount;
    private String category;
    /**
     * Backs isDebug, isTestServer, isLogEnabled and isNetworkAllowed, so one setTestMode call
     * switches all four together; defaults to false.
     */
    private boolean testMode;
    private boolean autoPlay;
    private int userType;
    /**
     * Returned by getLaunchActivity; stays null unless setAdListenerClass is called.
     */
    private Class<?> adListenerClass;
    private int skipSeconds;
    private Runnable errorHandler;
    private boolean preferred;
    private String tag;
    private String description;
    private int cacheCount;
    private int placementType;
    private List<String> blockedList;
    private String locale;
    /**
     * Comes back out through getAppSecret.
     */
    private String bidderName;
    private boolean required;
    private String adUnitTag;
    private String label;
    private String localeTag;
    private String creativeHost;

    /** 运行中保存的配置值与开关 */
    private String savedValue;
    private boolean loadingEnabled;
    /**
     * Final and created along with the object, so it is never null and starts empty.
     */
    private final List<String> backupAdSource = new ArrayList<>();

    /**
     * Each call gives a new Builder and a new config object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getAppName() {
        return appName;
    }

    /** 应用的版本名 */
    public String getSourceUrl() {
        // Returns the sourceUrl field set through setSourceUrl.
        return sourceUrl;
    }

    public String getChannelName() {
        return channel;
    }

    /** 次要渠道 */
    public String getSecondaryChannel() {
        // Always null; the channel field feeds getChannelName only.
        return null;
    }

    public String getKey() {
        return appKey;
    }

    public boolean isEnabled() {
        // True only after setEnabled(true); a config built without that call is disabled.
        return enabled;
    }

    public boolean isDebug() {
        return testMode;
    }

    public boolean isTestServer() {
        return testMode;
    }

    public boolean isLogEnabled() {
        return testMode;
    }

    /** 以下几项应用未配置，取默认值 */
    public ConfigChecker getRemoteConfigManager() {
        // Fixed null, whatever the builder set.
        return null;
    }

    /** 定时同步的间隔来源；未给出时用默认间隔 */
    public SyncIntervalSource getRangeTracker() {
        // Always null here.
        return null;
    }

    /** 设备标识查询完成的回调：是否有效与设备 id */
    public AdPlatform.InitCallback isLastAttempt() {
        // Always null.
        return null;
    }

    public String getAppSid() {
        return null;
    }

    public String buildUserJson() {
        return null;
    }

    public String getAppSecret() {
        return bidderName;
    }

    public String getStatusText() {
        return null;
    }

    public String getSupportGroupPackages() {
        // Returns an empty string rather than null.
        return "";
    }

    public String getPriceDecryptKey() {
        return null;
    }

    public String[] getTags() {
        return null;
    }

    /** 无需隐私确认的渠道 */
    public List<String> getRequestCount() {
        // Always null, whatever the builder set.
        return null;
    }

    /**
     * This getter and the next two int getters each return 0, whatever the builder set.
     */
    public int getMaxAge() {
        return 0;
    }

    public int getPrimaryKey() {
        return 0;
    }

    public int getSlideInterval() {
        return 0;
    }

    public Class<?> getLaunchActivity() {
        return adListenerClass;
    }

    public boolean isLoadOnStart() {
        return false;
    }

    public boolean isAsyncPost() {
        return false;
    }

    public boolean isOffline() {
        // The inverse of isEnabled, so a config built without setEnabled(true) reports true here.
        return !enabled;
    }

    /** OAID 证书：未配置 */
    public String isPaused() {
        // Returns a String, always null.
        return null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getName() {
        return appName;
    }

    public boolean isNetworkAllowed() {
        // True only when testMode was set.
        return testMode;
    }

    public boolean isClosable() {
        // Always false.
        return false;
    }

    /** 各广告平台的应用 id 与参数：应用未配置的为 null */
    public String getNetworkName() {
        // This getter and every String getter after it, down to getSplashText, return null.
        return null;
    }

    public String getCookieName() {
        return null;
    }

    public String getSplashTitle() {
        return null;
    }

    public String isMeasured() {
        return null;
    }

    public String getAdTypeKey() {
        return null;
    }

    public String isExpired() {
        return null;
    }

    public String getAdPlacementTag() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getDeviceInfo() {
        return null;
    }

    public String isAutoPlay() {
        return null;
    }

    public String getDefaultAppKey() {
        return null;
    }

    public String getExtraData() {
        return null;
    }

    public String getExtraKeysBackup() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String isRewardEnabled() {
        return null;
    }

    public String getDisplayType() {
        return null;
    }

    public String getTrackName() {
        return null;
    }

    public String getRetryIntervalMs() {
        return null;
    }

    public String isPreferred() {
        return null;
    }

    public String getAdStyle() {
        return null;
    }

    public String isSticky() {
        return null;
    }

    public String getTagLabel() {
        return null;
    }

    public String getSecretKey() {
        return null;
    }

    public String getSplashText() {
        return null;
    }

    public List<String> getPlacementByKey(String key) {
        // Ignores the key and returns null for every input.
        return null;
    }

    public void save(String value) {
        // Keeps only the latest value, held in memory on this object.
        this.savedValue = value;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public List<String> getBackupAdSource() {
        // Returns the live list rather than a copy, so entries a caller adds stay in this config.
        return backupAdSource;
    }

    public static class Builder {
        /**
         * The one instance all setters write into; build() hands it out, so setter calls made
         * after build() still change the returned config.
         */
        private final AdSlotConfig config = new AdSlotConfig();

        public Builder setChannel(String channel) { config.channel = channel; return this; }
        public Builder setAppKey(String appKey) { config.appKey = appKey; return this; }
        public Builder setEnabled(boolean enabled) { config.enabled = enabled; return this; }
        public Builder setSourceType(int sourceType) { config.sourceType = sourceType; return this; }
        public Builder setSourceUrl(String sourceUrl) { config.sourceUrl = sourceUrl; return this; }
        public Builder setAppName(String appName) { config.appName = appName; return this; }
        public Builder setBaseUrl(String baseUrl) { config.baseUrl = baseUrl; return this; }
        public Builder setAdKey(String adKey) { config.adKey = adKey; return this; }
        public Builder setTitle(String title) { config.title = title; return this; }
        /**
         * Writes the int field only; getRequestCount returns a list and is not affected.
         */
        public Builder setRequestCount(int requestCount) { config.requestCount = requestCount; return this; }
        public Builder setCategory(String category) { config.category = category; return this; }
        public Builder setTestMode(boolean testMode) { config.testMode = testMode; return this; }
        public Builder setAutoPlay(boolean autoPlay) { config.autoPlay = autoPlay; return this; }
        public Builder setUserType(int userType) { config.userType = userType; return this; }
        public Builder setAdListenerClass(Class<?> adListenerClass) { config.adListenerClass = adListenerClass; return this; }
        public Builder setSkipSeconds(int skipSeconds) { config.skipSeconds = skipSeconds; return this; }
        public Builder setErrorHandler(Runnable errorHandler) { config.errorHandler = errorHandler; return this; }
        public Builder setPreferred(boolean preferred) { config.preferred = preferred; return this; }
        public Builder setTag(String tag) { config.tag = tag; return this; }
        public Builder setDescription(String description) { config.description = description; return this; }
        public Builder setCacheCount(int cacheCount) { config.cacheCount = cacheCount; return this; }
        public Builder setPlacementType(int placementType) { config.placementType = placementType; return this; }
        public Builder setBlockedList(List<String> blockedList) { config.blockedList = blockedList; return this; }
        public Builder setLocale(String locale) { config.locale = locale; return this; }
        public Builder setBidderName(String bidderName) { config.bidderName = bidderName; return this; }
        public Builder setRequired(boolean required) { config.required = required; return this; }
        public Builder setAdUnitTag(String adUnitTag) { config.adUnitTag = adUnitTag; return this; }
        public Builder setLabel(String label) { config.label = label; return this; }
        public Builder setLocaleTag(String localeTag) { config.localeTag = localeTag; return this; }
        public Builder setCreativeHost(String creativeHost) { config.creativeHost = creativeHost; return this; }

        public AdSlotConfig build() {
            // Returns the same object on every call.
            return config;
        }
    }

    /** SDK 配置结果（C）的再次判定：判定完交给回调（R，即 AdCache.StateCallback）是否开启 */
    public interface ConfigChecker<C, R> {
        /**
         * Takes the value to check and the callback in one call; the interface fixes neither type,
         * so each implementation chooses C and R.
         */
        void load(C config, R callback);
    }
}
