// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import unnamed.AdCallback2;
import unnamed.AdError2;
import unnamed.AdListener;
import unnamed.AdRewardEvent;
import unnamed.AdListenerGroup;
import unnamed.AdPlacement;
import unnamed.AdPoolLoader;
import unnamed.AdPositionConfig;
import unnamed.AdContainer;
import unnamed.AdPlatform;
import unnamed.AdModels;
import unnamed.AdLoadParams;
import unnamed.AdCacheEntry;
import unnamed.AdInfoSource;

/**
 * 一个广告源的加载器：各平台的加载器（unnamed 中的 BiddingAdLoader 等）继承它，
 * 实现 loadAd / showAd / getAdSourceType。基类保存请求、配置项、回调与展示容器，
 * 记录加载状态与价格，并把加载器串成链（next / prev）。
 * 反编译的调用方给同一成员起了不同的名字，这些别名都在这里声明，指向同一份状态。
 */
public abstract class AdLoader {

    // ---- 构造参数（各子类用的别名指向同一对象） ----
    protected Context context;
    protected Context mContext;
    public AdPlatform request;
    protected AdPlatform adRequest;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    public AdListener adCallback;
    public AdListener adListener;
    public AdListener callback;
    public AdListener listener;
    /** 各平台加载器以这个名字读取回调 */
    public AdListener pageSize;
    public AdListener mAdListener;
    public AdContainer adContainer;
    public AdContainer container;
    /** 构造时传入的广告源位 id */
    public String summaryText;
    public String searchText;
    public String logTag;
    public String positionId;
    public String slotId;
    public String posId;
    public String positionTag;
    public String sourceId;
    /** 本加载器对应的广告源位 id（构造参数 sid），各平台加载器以不同的名字读取 */
    protected String adCodeId, codeText, adCode, adUnitId, codeId, mAdUniId, adPosition, adPositionId, positionLabel, mLogTag, beta, bridge;
    /** 配置项的广告位 id */
    protected String offset;
    /** 竞价得到的 token / adm */
    protected String bidToken, biddingToken, bidAdm;
    /** 静音设置：0 未设置，1 静音，2 有声 */
    protected int muteMode, videoMute, soundMode, soundEnableMode;
    protected Application application;
    protected ContextWrapper contextWrapper;
    /** 本加载器的上报记录 */
    public AdPositionConfig positionConfig;
    /** 同一份上报记录：各平台加载器以这些名字读取 */
    public AdPositionConfig AdReporter2, BidInfoStore, adReporter;

    // ---- 状态 ----
    /** 加载结果已交给所属的策略链（由 AdCallback2 置位） */
    public boolean loaded;
    public boolean isLoaded;
    private boolean adLoaded;
    private boolean resultNotified;
    public boolean failed;
    public boolean isFailed;
    public boolean ready;
    public boolean valid = true;
    public boolean done;
    public boolean waiting;
    public boolean active;
    public boolean testFlag;
    public boolean hasEcpm;
    public Double bidPrice;
    public int priority;
    public String label;
    public String tag;
    public String sourceName;
    public String sourceLoaderId;
    public int sourceSequence;
    public long startTime;
    protected String errorMessage;

    private double ecpm;
    private boolean shown;
    private boolean destroyed;
    private boolean cacheable = true;
    private boolean reportable = true;
    private long loadTime;
    private AdLoader next;
    private AdLoader prev;
    private AdLoader fallbackLoader;

    public AdLoader(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem config, AdListener callback, AdContainer container, String sid) {
        this.outerListener = callback;
        callback = new LoaderListener();
        this.context = context;
        this.mContext = context;
        this.request = request;
        this.adRequest = request;
        this.positionConfigItem = config;
        this.adCallback = callback;
        this.adListener = callback;
        this.callback = callback;
        this.listener = callback;
        this.pageSize = callback;
        this.mAdListener = callback;
        this.adContainer = container;
        this.container = container;
        this.summaryText = sid;
        this.searchText = sid;
        this.logTag = sid;
        this.positionId = sid;
        this.slotId = sid;
        this.posId = sid;
        this.positionTag = sid;
        this.adCodeId = this.codeText = this.adCode = this.adUnitId = this.codeId = this.mAdUniId = sid;
        this.adPosition = this.adPositionId = this.positionLabel = this.mLogTag = this.beta = this.bridge = sid;
        this.offset = config != null ? config.getAdPositionId() : null;
        this.application = context != null ? (Application) context.getApplicationContext() : null;
        this.contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
        int mute = config != null && config.getMuted() ? 1 : 0;
        this.muteMode = this.videoMute = this.soundMode = this.soundEnableMode = mute;
        this.positionConfig = new AdPositionConfig();
        this.AdReporter2 = this.BidInfoStore = this.adReporter = positionConfig;
        if (config != null) {
            positionConfig.setAdPosName(config.getAdPosName());
            positionConfig.setModuleId(config.getModuleId());
            positionConfig.setModuleName(config.getModuleName());
        }
        this.sourceId = config != null ? config.getAdId() : null;
        this.priority = config != null ? config.getPriority() : 0;
        if (config != null) {
            this.ecpm = config.getThirdEcpm();
        }
    }

    // ---- 子类实现的钩子 ----
    // 各平台的加载器以不同的名字实现同一个钩子（loadAd 或 load、showAd 或 show、
    // getAdSourceType 或 getSourceType）：成对的两个名字互相转交，子类实现其中之一即可。

    /** 向广告平台请求广告 */
    public void loadAd() { load(); }

    public void load() { loadAd(); }

    /** 在 activity 上展示已加载的广告 */
    public void showAd(Activity activity) { show(activity); }

    public void show(Activity activity) { showAd(activity); }

    public AdSourceType getAdSourceType() { return getSourceType(); }

    private boolean resolvingSourceType;
    /** 子类覆写两个名字之一；都没有覆写时按平台与广告类型查表 */
    public AdSourceType getSourceType() {
        if (resolvingSourceType) return unnamed.AdSourceRegistry.resolveSourceType(this);
        resolvingSourceType = true;
        try { return getAdSourceType(); } finally { resolvingSourceType = false; }
    }

    /** 开始加载：记下时间后交给子类 */
    public void startLoad() {
        loadTime = SystemClock.uptimeMillis();
        startTime = System.currentTimeMillis();
        loadAd();
    }

    public void showExpressAd(Activity activity) { showAd(activity); }
    public void showInContainer(Activity activity) { showAd(activity); }
    public void showSplash(Activity activity) { showAd(activity); }
    public void attachTo(Activity activity) { showAd(activity); }
    public void bindActivity(Activity activity) { showAd(activity); }
    public void attachDrawView(Activity activity) { showAd(activity); }
    public void onActivityShown(Activity activity) { markShown(); }

    public void destroy() { destroyed = true; }
    public void destroyAd() { destroy(); }
    public void release() { destroy(); }

    public boolean isReady() { return adLoaded && !failed && !destroyed; }
    public boolean isAdValid() { return isReady(); }
    public boolean isValid() { return valid && !destroyed; }
    public boolean isAvailable() { return isReady() && !shown; }
    public boolean canShow() { return isAvailable(); }
    public boolean hasActivity() { return context instanceof Activity; }
    public boolean isAdShown() { return shown; }
    public boolean isVideoAd() { return false; }
    public boolean isNative() { return getSourceType() == AdSourceType.FEED; }
    public boolean isInterstitial() { return getSourceType() == AdSourceType.INTERACTION; }
    public boolean isReward() { return getSourceType() == AdSourceType.REWARD_VIDEO; }

    public boolean isCacheable() { return cacheable; }
    public boolean isReportable() { return reportable; }
    public boolean supportsBidding() { return false; }
    public boolean isBidSupported() { return supportsBidding(); }
    public boolean isBiddingSupported() { return supportsBidding(); }
    public boolean isBiddingEnabled() { return supportsBidding(); }
    public boolean isFailoverSupported() { return false; }
    public boolean supportsTimeout() { return true; }

    /** 广告详情（各平台的 JSON 信息）；没有时为 null */
    public Object getAdInfo() throws Throwable { return null; }
    /** 信息流类广告加载到的素材（标题、描述、图片） */
    public unnamed.NativeAd<?> nativeAd;
    public unnamed.NativeAd<?> getNativeAd() { return nativeAd; }

    /** 把素材绑到展示视图上：广告位的视图工厂按样式给出视图，子类可在 wrapAdView 里换掉它 */
    public void renderAd() {
        if (nativeAd == null || adContainer == null || adContainer.getContainerView() == null) return;
        AdContainer.ViewFactory factory = adContainer.getFactory();
        int style = positionConfigItem != null ? positionConfigItem.getAdStyle() : 0;
        unnamed.AdDisplay display = wrapAdView(factory == null ? null : factory.create(style, context, adContainer.getContainerView(), nativeAd));
        if (display != null) display.setNativeDate(nativeAd);
    }

    /** 承载广告的视图，默认就是视图工厂给出的视图 */
    public unnamed.AdDisplay wrapAdView(unnamed.AdDisplay adView) { return adView; }
    public Object getAdData() throws Throwable { return getAdInfo(); }
    public Object getAdJson() throws Throwable { return getAdInfo(); }
    public Object getJsonData() throws Throwable { return getAdInfo(); }
    public Object getRawAdData() throws Throwable { return getAdInfo(); }
    public Object getReportData() throws Throwable { return getAdInfo(); }
    public Object buildData() throws Throwable { return getAdInfo(); }
    public Object buildPayload() throws Throwable { return getAdInfo(); }
    public Object getExtraInfo() throws Throwable { return null; }

    // ---- 竞价 ----
    public void startBidRequest() { }
    public void cacheBidInfo() { }
    public void resetBidState() { bidPrice = null; }
    public void onLoaderWon(AdLoader loser) { sendWinNotice(); }
    public void onLoaderLost(AdLoader winner) { }
    public void reportBiddingSuccess(AdLoader target) { onLoaderWon(target); }
    public void reportBiddingFail(AdLoader target) { onLoaderLost(target); }
    public void notifyWin() { sendWinNotice(); }
    public void sendWinNotice() { }
    public void notifyLoss(String reason, int value) { sendLossNotice(reason, value); }
    public void sendLossNotice(String reason, int value) { }
    public void onWon() { onLoaderWon(null); }

    // ---- 上报 ----
    public void reportShown() { markShown(); }
    public void reportUrls() { }
    public void reportSdkStatus() { }
    public void fillAdInfo() { }
    public void initFromCache() { }

    // ---- 加载结果 ----
    public void markLoadSucceeded() {
        adLoaded = true;
        ready = true;
        done = true;
    }

    /** 把加载成功交给所属的策略链，由它挑选后再通知广告位 */
    public void notifyLoadSucceeded() {
        if (resultNotified) return;
        resultNotified = true;
        if (getOwnerChain() != null) getOwnerChain().postRun(this);
        else if (outerListener != null) outerListener.onAdLoaded();
    }

    /** 把加载失败交给所属的策略链 */
    public void notifyLoadFailure() {
        if (resultNotified) return;
        resultNotified = true;
        if (getOwnerChain() != null) getOwnerChain().postReport(this);
        else if (outerListener != null) outerListener.onAdFailed(errorMessage);
    }

    /** 加载失败：记下原因 */
    public void markLoadFailed(String message) {
        failed = true;
        isFailed = true;
        done = true;
        errorMessage = message;
    }

    public void markLoadFailed() { markLoadFailed(errorMessage); }
    public void onLoadFailed() { markLoadFailed(); }
    public void onLoadFailed(String message) { markLoadFailed(message); }
    public void setLoadFailMessage(String message) { markLoadFailed(message); }
    public void notifyError(String message) { markLoadFailed(message); }
    public void notifyLoadFailed(String message) { markLoadFailed(message); notifyLoadFailure(); }
    public void notifyLoadFailed() { notifyLoadFailed(errorMessage); }
    public void reportLoadError(String message) { markLoadFailed(message); }
    public void dispatchLoadFailure() { notifyLoadFailure(); }
    public void acceptFailureResponse() { notifyLoadFailure(); }
    public void setFailMessage(String message) { errorMessage = message; }
    /** 展示失败：交给创建者的监听器 */
    public void reportShowFailure(String message) {
        errorMessage = message;
        if (getOuterListener() != null) getOuterListener().onAdShowError(new AdError2(-1, message));
    }
    /** 重新向平台请求 */
    public void reload() { refresh(); }
    /** 发放奖励时带给平台的用户 id */
    public String getUserId() { return unnamed.SdkManager.getUserToken(context); }
    /** 激励视频回传给服务端的附加信息 */
    public String buildExtraInfo(boolean reward) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("userId", getUserId());
            json.put("positionId", positionId);
            json.put("sourceId", getAdId());
            json.put("reward", reward);
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }
    public void handleLoadFailure(String message) { markLoadFailed(message); }
    public void handleLoadError(String message) { markLoadFailed(message); }
    public void handleError(String message) { markLoadFailed(message); }
    public void recordError(String message) { markLoadFailed(message); }
    public void recordLoadError(String message) { markLoadFailed(message); }
    public void reportFailure(String message) { markLoadFailed(message); }
    public void reportFailure() { notifyLoadFailure(); }
    public void reportFailure(int code, String message) { markLoadFailed(message); }
    public void updateErrorMessage(String message) { errorMessage = message; }
    public void setError(String message) { errorMessage = message; }
    public void setErrorMessage(String message) { errorMessage = message; }
    public void setShowErrorMessage(String message) { errorMessage = message; }
    public String getErrorMessage() { return errorMessage; }
    public void notifyAdFailed() { markLoadFailed(); }
    public void reportLoadFailure() { markLoadFailed(); }
    /** 一次加载以失败结束：记下的原因交给策略链（平台回调里先记原因或先结束都可以） */
    public void finishLoad() { notifyLoadFailed(); }
    public void completeLoad() { notifyLoadFailed(); }
    public void loadNext() { notifyLoadFailed(); }
    public void handleResult(String message) { markLoadFailed(message); }
    public void setLoaded(boolean value) { adLoaded = value; }
    public boolean isLoaded() { return adLoaded; }
    public boolean isFailed() { return failed; }
    public boolean isFailure() { return failed; }
    public boolean isLoading() { return loadTime > 0 && !done; }
    public boolean isCompleted() { return done; }

    public void markShown() {
        if (!shown && capped && positionConfigItem != null && positionConfigItem.getRecordShowCountKey() != null) {
            unnamed.ShowCountStore.getInstance().recordShow(positionConfigItem.getRecordShowCountKey());
        }
        shown = true;
    }
    public boolean isShown() { return shown; }
    public boolean hasShown() { return shown; }
    public boolean isDisplayed() { return shown; }
    public boolean isDestroyed() { return destroyed; }
    public long getLoadTime() { return loadTime; }
    public void setLoadTime(long time) { loadTime = time; }

    // ---- 价格 ----
    public double getEcpm() { return ecpm; }
    public double getPrice() { return ecpm; }
    public double getBidEcpm() { return ecpm; }
    public Double getBidPrice() { return bidPrice; }
    public boolean hasBid() { return bidPrice != null; }
    public void setPrice(double price) { ecpm = price; hasEcpm = true; }
    public void setEcpm(Double price) { if (price != null) setPrice(price); }
    public void setComputedPrice(double price) { setPrice(price); }
    public void setComputedPrice(Double price) { setEcpm(price); }
    /** 竞价所得的价格 */

    // ---- 配置项 ----
    public PositionConfigBean.PositionConfigItem getPositionItem() { return positionConfigItem; }
    public String getAdId() { return positionConfigItem != null ? positionConfigItem.getAdId() : null; }
    public String getSourceId() { return getAdId(); }
    public String getUnitId() { return getAdId(); }
    public String getPlacementId() { return getAdId(); }
    public String getSlotId() { return slotId; }
    public String getPositionId() { return positionId; }
    public String getVAdPosId() { return positionConfigItem != null ? positionConfigItem.getVAdPosId() : null; }
    public String getSourceName() { return positionConfigItem != null ? positionConfigItem.getAdPlatform() : null; }
    public String getPlatformName() { return getSourceName(); }
    public String getName() { return getSourceName(); }
    public String getLoaderName() { return getClass().getSimpleName(); }
    public int getAdPosType() { return positionConfigItem != null ? positionConfigItem.getAdPositionType() : 0; }
    public int getAdType() { return positionConfigItem != null ? positionConfigItem.getAdType() : 0; }
    public int getAdStyle() { return positionConfigItem != null ? positionConfigItem.getAdStyle() : 0; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getWeight() { return positionConfigItem != null ? positionConfigItem.getWeight() : 0; }
    public String getStrategyId() { return positionConfigItem != null ? positionConfigItem.getStgId() : null; }
    public Context getContext() { return context; }
    public ContextWrapper getHostContext() { return context instanceof ContextWrapper ? (ContextWrapper) context : null; }
    public AdPlatform getAdRequest() { return request; }
    public AdListener getAdListener() { return adCallback; }

    // ---- 加载器链 ----
    public AdLoader getNext() { return next; }
    public AdLoader getNextLoader() { return next; }
    public AdLoader peekNext() { return next; }
    public void setNext(AdLoader loader) { next = loader; }
    public void setNextLoader(AdLoader loader) { next = loader; }
    /** 取出下一个加载器并从链上断开 */
    public AdLoader takeNext() {
        AdLoader n = next;
        next = null;
        return n;
    }
    public AdLoader getPrev() { return prev; }
    public void setPrev(AdLoader loader) { prev = loader; }
    public AdLoader getLinkedLoader() { return fallbackLoader; }
    public void setFallbackLoader(AdLoader loader) { fallbackLoader = loader; }
    public void bindFallbackLoader(AdLoader loader) { fallbackLoader = loader; }
    public void bindLoader(AdLoader loader) { next = loader; }

    // ---- 所属的广告位加载器、策略链与请求 ----
    private AdPoolLoader poolLoader;
    private String positionKey;
    private AdCallback2 ownerChain;
    private AdCallback2 parentChain;
    private AdListenerGroup listenerGroup;
    private AdPlacement placement;
    private AdContainer workerParams;
    private Object extraParams;

    public void setPoolInfo(AdPoolLoader pool, String key) { poolLoader = pool; positionKey = key; }
    public AdPoolLoader getPoolLoader() { return poolLoader; }
    public AdPoolLoader getLoadManager() { return poolLoader; }
    public AdPoolLoader getOwnerPool() { return poolLoader; }
    public AdPoolLoader getPool() { return poolLoader; }
    public void setPositionKey(String key) { positionKey = key; }
    public String getPositionKey() { return positionKey; }
    public String getPosition() { return positionKey; }
    public void setOwner(AdCallback2 chain) { ownerChain = chain; }
    public void bindTo(AdCallback2 chain) { setOwner(chain); }
    public AdCallback2 getOwner() { return ownerChain; }
    public AdCallback2 getOwnerChain() { return ownerChain; }
    public AdCallback2 getChain() { return ownerChain; }
    public void setParentChain(AdCallback2 chain) { parentChain = chain; }
    public AdCallback2 getParentChain() { return parentChain; }
    public void attachChain(AdListenerGroup group) { listenerGroup = group; }
    public void attachCallback(AdCallback2 chain) { setOwner(chain); }
    public void setRequest(AdPlacement request) { placement = request; }
    public AdPlacement getPlacement() { return placement; }
    public AdPlacement getAdPositionInfo() { return placement; }
    public AdContainer getWorkerParams() { return container; }
    public Object getExtraParams() { return extraParams; }
    public void setExtraParams(Object params) { extraParams = params; }

    // ---- 所属平台 ----
    public AdPlatform getAdSource() { return request; }
    public AdPlatform getSource() { return request; }
    public AdPlatform getSourceInfo() { return request; }
    public AdPlatform getAdSourceInfo() { return request; }
    public AdPlatform getLoaderInfo() { return request; }
    public AdPlatform getInfo() { return request; }
    public AdPlatform getSdkInitializer() { return request; }

    // ---- 上报记录 ----
    public AdPositionConfig getStatRecord() { return positionConfig; }
    public AdPositionConfig getPositionConfig() { return positionConfig; }
    public AdPositionConfig getReport() { return positionConfig; }
    public AdPositionConfig getErrorReport() { return positionConfig; }
    public AdPositionConfig getAdReport() { return positionConfig; }
    public AdPositionConfig getAdKey() { return positionConfig; }
    public AdPositionConfig getRequestId() { return positionConfig; }
    public AdPositionConfig getStat() { return positionConfig; }
    public AdPositionConfig getConfig() { return positionConfig; }
    public AdPositionConfig getConfigValue() { return positionConfig; }
    public AdPositionConfig getAdPositionConfig() { return positionConfig; }
    public AdPositionConfig getConfigBean() { return positionConfig; }

    // ---- 状态位 ----
    private int status;
    private int state;
    private int loadMode;
    private int position;
    private int retryCount;
    private int showCount;
    private boolean cached, preloaded, expired, used, reported, busy, started, capped;
    private boolean enabled = true;
    private double minBidPrice;

    public boolean hasStatus(int flag) { return (status & flag) != 0; }
    public boolean isFlagSet(int flag) { return hasStatus(flag); }
    public void addStatus(int flag) { status |= flag; }
    public void setStatus(int flag) { addStatus(flag); }
    public int getStatus() { return status; }
    public int getFlag() { return status; }
    public void setState(int state) { this.state = state; }
    public int getState() { return state; }
    public int getLoaderState() { return state; }
    public void setLoadMode(int mode) { loadMode = mode; }
    public int getLoadMode() { return loadMode; }
    public void setPosition(int index) { position = index; }
    public int getIndex() { return position; }
    public int getOrder() { return position; }
    public int getLevel() { return positionConfigItem != null ? positionConfigItem.getPriorityS() : 0; }
    public double getScore() { return getEcpm(); }
    public int getRetryCount() { return retryCount; }
    public int getShowCount() { return showCount; }

    public void setCached(boolean value) { cached = value; }
    public void markCached() { cached = true; }
    public void markCacheAd() { cached = true; }
    public boolean isCached() { return cached; }
    public void setPreloaded(boolean value) { preloaded = value; }
    public void markPreload() { preloaded = true; }
    public boolean isPreloaded() { return preloaded; }
    public boolean isPreload() { return preloaded; }
    public void setExpired(boolean value) { expired = value; }
    public boolean isExpired() { return expired; }
    public boolean isOutdated() { return expired; }
    public boolean isCacheInvalid() { return expired || destroyed; }
    public void markUsed() { used = true; showCount++; }
    public void markConsumed() { markUsed(); }
    public boolean isClosed() { return used || destroyed; }
    public void setReported(boolean value) { reported = value; }
    public void setEnabled(boolean value) { enabled = value; }
    public boolean isDisabled() { return !enabled; }
    public boolean isUsable() { return enabled && !destroyed; }
    public boolean isSelectable() { return isUsable() && isReady(); }
    public void setCapped(boolean value) { capped = value; }
    public void markBusy() { busy = true; }
    public boolean isBusy() { return busy; }
    public void resetState() { busy = false; status = 0; }
    public void start() { started = true; startLoad(); }
    public boolean isStarted() { return started; }
    public boolean isRunning() { return isLoading(); }
    public boolean isRequesting() { return isLoading(); }
    public boolean isShowing() { return shown && !destroyed && !used; }
    public boolean isRemovable() { return destroyed || expired || used; }
    public boolean isHidden() { return destroyed; }
    public int getRemainingCount() { return isReady() && !used ? 1 : 0; }
    public boolean hasCachedAd() { return cached && isReady(); }
    public AdLoader getCachedAd() { return hasCachedAd() ? this : null; }
    public boolean isReadyState() { return isReady(); }
    public long getLoadedTime() { return loadTime; }
    public long getExpireTime() { return loadTime + getDefaultCacheTime() * 60_000L; }
    public int getDefaultCacheTime() { return 30; }

    // ---- 竞价状态 ----
    public boolean isBidding() { return supportsBidding(); }
    public boolean isBiddingType() { return supportsBidding(); }
    public boolean isBidFailed() { return supportsBidding() && failed; }
    public void cancelBid() { resetBidState(); }
    public void setMinBidPrice(double price) { minBidPrice = price; }
    public void setBidPrice(Double price) { bidPrice = price; setEcpm(price); }
    private int rank;
    public void updateStatus(int flag) { addStatus(flag); }
    public void updateRank(int value) { rank = value; }
    public AdPlatform deviceInfo() { return request; }
    /** 上报本加载器的一个事件 */
    public void reportEvent(String event) { if (getOwnerChain() != null) getOwnerChain().reportEvent(event, this); }

    // ---- 名称 ----
    public String getLoaderId() { return getAdId(); }
    public String getAdCode() { return getAdId(); }
    public String getLabel() { return getSourceName(); }
    public String getSourceLabel() { return getSourceName(); }
    public String getTag() { return tag; }
    public String getLoaderTag() { return logTag; }
    public String getKey() { return positionKey; }
    public String getLoaderKey() { return positionKey; }
    public String getCacheKey() { return positionKey; }
    public String getAlias() { return positionTag; }
    public void setPositionTag(String tag) { positionTag = tag; }
    public String getLoaderType() { return getClass().getSimpleName(); }
    public String getStatusMessage() { return errorMessage; }
    public String getLoadInfo() { return getLoaderName() + "/" + getSourceId(); }
    public Object getAdObject() { return null; }

    // ---- 动作 ----
    public void prepare() { resetState(); }
    public void prepareLoad() { resetState(); }
    public void prepareForCache() { cached = true; }
    public void onAddedToPool() { }
    public void refresh() { resultNotified = adLoaded = loaded = isLoaded = ready = done = failed = isFailed = false; startLoad(); }
    public void cancel() { destroy(); }
    public void cancelPending() { destroy(); }
    public void onError(int code, String message) { markLoadFailed(message); }
    public void fail(AdPoolLoader pool, String message) { markLoadFailed(message); }
    public void recordFailure(AdPoolLoader pool, String message) { markLoadFailed(message); }
    public void reportShowFail(AdPoolLoader pool, String message) { errorMessage = message; }
    public void startLoading(Activity activity, int flags, boolean immediate) { startLoad(); }


    // ---- 核心策略链与缓存用到的其他名字 ----
    private AdModels.AdRequestParams requestParams;
    private PositionConfigBean positionConfigBean;
    private int offset2;
    private AdInfoSource infoSource;

    /** 本加载器的广告信息；平台回调发放奖励时记下可以发奖励 */
    public AdInfoSource getInfoSource() {
        if (infoSource == null) infoSource = new AdInfoSource(getSourceName(), getAdId(), getEcpm());
        return infoSource;
    }

    /** 竞价请求的计时记录 */
    public final AdCacheEntry timer = new AdCacheEntry();

    /** 应用竞价得出的请求参数 */
    public void applyParams(AdModels.AdRequestParams params, Object extra) { requestParams = params; }
    private final AdLoadParams loadParams = new AdLoadParams();
    public AdLoadParams getLoadParams() { return loadParams; }
    /** 服务端竞价的结果（请求与应答） */
    private org.json.JSONObject bidResult;
    public boolean applyBidResult(org.json.JSONObject result) { bidResult = result; return result != null; }
    public void startLoad(org.json.JSONObject result) { bidResult = result; startLoad(); }
    public void setPositionConfig(PositionConfigBean bean) { positionConfigBean = bean; }
    public AdPlatform getAdConfig() { return request; }
    public AdPoolLoader getAdPoolLoader() { return poolLoader; }
    public AdLoader getStrategyInfo() { return this; }
    public String getStrategy() { return getStrategyId(); }
    public Double getExtra() { return bidPrice; }
    public AdPositionConfig getConfigHolder() { return positionConfig; }
    public String getCallbackUrl() { return positionConfig.getPageUrl(); }
    public int getErrorCode() { return failed ? -1 : 0; }
    public int getType() { return getAdType(); }
    public void setOffset(int index) { offset2 = index; }
    public boolean isLoaded(int flag) { return hasStatus(flag); }
    public void attachTo(AdCallback2 chain) { setOwner(chain); }
    public void show(Activity activity, int flags) { showAd(activity); }
    /** 本加载器的广告是否可以预加载后留到以后展示 */
    public boolean isSupportPreload() { return isCacheable(); }
    public boolean isOrdered() { return getLevel() > 0; }
    /** 缓存级别：0 不进共享缓存，1 进主缓存，2 进备用缓存 */
    public int getCacheLevel() { return !isCacheable() ? 0 : supportsBidding() ? 2 : 1; }
    public boolean isFromPositionCache() { return cached && getCacheLevel() == 1; }
    public boolean isFromSpareCache() { return cached && getCacheLevel() == 2; }
    public boolean isFirstType() { return getAdStyle() == 1; }
    public boolean isSecondType() { return getAdStyle() == 2; }
    public boolean isThirdType() { return getAdStyle() == 3; }
    public int getPriorityValue() { return getPriority(); }
    public int getWeightValue() { return getWeight(); }
    public double getRatioValue() { return getEcpm(); }
    public int getSizeValue() { return getShowCount(); }
    public int getLimitValue() { return getDefaultCacheTime(); }
    public long getElapsedValue() { return SystemClock.uptimeMillis() - loadTime; }
    public String describe() { return getLoaderName() + "/" + getSourceName() + "/" + getAdId() + "/" + getEcpm(); }

    /**
     * 把本加载器（已加载的广告）交给另一个广告位加载器展示：改挂到新的广告位、展示容器与监听器上。
     */
    public AdLoader recreate(Context context, AdPoolLoader pool, AdContainer container, String key, AdListener listener) {
        if (context != null) {
            this.context = this.mContext = context;
        }
        setPoolInfo(pool, key);
        this.adContainer = this.container = container;
        this.showListener = listener;
        return this;
    }
    public AdLoader cloneWith(Context context, AdPoolLoader pool, AdContainer container, String key, AdListener listener) { return recreate(context, pool, container, key, listener); }
    public AdLoader createNext(Context context, AdPoolLoader pool, AdContainer container, String key, AdListener listener) { return recreate(context, pool, container, key, listener); }
    public AdLoader rebind(Context context, AdPoolLoader pool, AdContainer container, String key, AdListener listener) { return recreate(context, pool, container, key, listener); }

    // ---- 回调 ----
    /** 创建者交给本加载器的监听器（广告位或策略链的） */
    private final AdListener outerListener;

    /** 改挂到另一个广告位后，展示阶段的回调交给它的监听器 */
    private AdListener showListener;

    public AdListener getOuterListener() { return showListener != null ? showListener : outerListener; }

    /**
     * 各平台加载器拿到的监听器：加载成功、失败先记在本加载器上并交给策略链，
     * 展示、点击、关闭、奖励等直接转给创建者的监听器。
     */
    private class LoaderListener implements AdListener {
        @Override public void onAdLoaded() { markLoadSucceeded(); notifyLoadSucceeded(); }
        @Override public void onAdFailed(String msg) { markLoadFailed(msg); notifyLoadFailure(); }
        @Override public void onAdLoadError(AdError2 error) { onAdFailed(error != null ? error.getMessage() : null); }
        @Override public void onAdLoadTimeout() { onAdFailed(errorMessage); }
        @Override public void onAdStarted() { if (getOuterListener() != null) getOuterListener().onAdStarted(); }
        @Override public void onAdShown() { markShown(); if (getOuterListener() != null) getOuterListener().onAdShown(); }
        @Override public void onAdExposed() { if (getOuterListener() != null) getOuterListener().onAdExposed(); }
        @Override public void onAdShowError(AdError2 error) { if (getOuterListener() != null) getOuterListener().onAdShowError(error); }
        @Override public void onAdClicked() { if (getOuterListener() != null) getOuterListener().onAdClicked(); }
        @Override public void onSkippedVideo() { if (getOuterListener() != null) getOuterListener().onSkippedVideo(); }
        @Override public void onAdRewarded(AdRewardEvent event) { if (getOuterListener() != null) getOuterListener().onAdRewarded(event); }
        @Override public void onAdClosed() { if (getOuterListener() != null) getOuterListener().onAdClosed(); }
        @Override public void onAdDestroyed() { if (getOuterListener() != null) getOuterListener().onAdDestroyed(); }
    }
}
