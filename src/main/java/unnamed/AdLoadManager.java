/*
 * Coordinates one ad position-config request for a load context. When loading begins, it gathers
 * the best price per ad source from the context's loader chain and reports the top one. It then
 * arms a five-second timeout on the context's handler and sends the request with itself as the
 * listener. A non-empty config is handed to the parent when that parent is a BidWaterfallChain.
 * Otherwise, or on error or timeout, a failure is reported and tryShow falls back to refresh or
 * show scheduling. The running flag lets load do its work once per instance, and delayElapsed
 * makes responses that arrive after the timeout be dropped.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves both as the strategy driving the load and as the AdCallback passed to sendRequest, so
 * config responses and failures come back into onSuccess and onFail.
 */
public class AdLoadManager implements AdStrategy, AdCallback {

    // 定义加载超时时间，默认5秒
    public static final int DELAY_MS = 5000;

    // 标记广告是否已加载成功
    private volatile boolean loaded;
    // 日志标识
    private final String tag;
    // 加载上下文
    private final AdLoadManager2 context;
    // 标记加载流程是否已结束（主要用于超时处理）
    private volatile boolean delayElapsed;

    // 标记是否已经开始执行，防止重复调用 load()
    private final AtomicBoolean running;

    // 请求开始时间
    private long requestStartTime;
    // 广告位配置
    private final AdPoolLoader tracker;

    /**
     * Copied from the context's unitId in canLoad and used only as the prefix of log messages.
     */
    private String positionId;

    // 加载超时 Runnable
    private final Runnable timeoutTask = () -> onDelayElapsed();

    // 构造函数，初始化基本状态与引用
    public AdLoadManager(AdLoadManager2 context) {
        this.context = context;
        this.tag = context.logName;
        this.tracker = context.adConfig;
        this.running = new AtomicBoolean(false);
        this.delayElapsed = false;
    }

    // 超时回调，按错误上报后标记为已超时
    private void onDelayElapsed() {
        long threadId = System.currentTimeMillis();
        // onFail runs before delayElapsed is set because onFail returns early once that flag is
        // true; swapping these lines would drop the timeout's failure report and its tryShow call.
        onFail(500, ObfuscatedStrings.decrypt(""));
        this.delayElapsed = true;
        long currentTimeMillis = System.currentTimeMillis() - threadId;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
            return;
        }
    }

    // 上报广告源出价数据
    private void reportLoadStats(double threadId, String slowLoaderTag, String threadName) {
        long parentTag = System.currentTimeMillis();
        // Passes the highest price, its source type and the slot id straight to updateEcpm on a
        // facade wrapping the position config.
        new AdPoolLoader.AdManagerFacade(this.tracker).updateEcpm(threadId, slowLoaderTag, threadName);
        long currentTimeMillis = System.currentTimeMillis() - parentTag;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
            return;
        }
    }

    // 流程开始
    private void startLoading() {
        long parentId = System.currentTimeMillis();
        // The context flag is set even when load turns out to be a no-op because this instance is
        // already running.
        this.context.allowFallback2 = true;
        Logger.warn(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
        load();
        long currentTimeMillis = System.currentTimeMillis() - parentId;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
            return;
        }
    }

    /**
     * Only onSuccess sets loaded to true, so this stays false after any failure or timeout.
     */
    private boolean isLoaded() {
        long startTime = System.currentTimeMillis();
        boolean isLoaded = this.loaded;
        long nowMillis = System.currentTimeMillis() - startTime;
        if (nowMillis > 1743152468393L) {
            System.out.println(nowMillis + "");
            return isLoaded;
        }
        return isLoaded;
    }

    private String toJson(Map<?, ?> map) {
        long startTime = System.currentTimeMillis();
        // JSON is produced only for a non-null map while debug logging is on; otherwise the empty
        // string is returned, so callers can append the result unconditionally.
        if (map != null) {
            if (Logger.isDebug()) {
                String json = JSON.toJSONString(map);
                long currentTimeMillis = System.currentTimeMillis() - startTime;
                if (currentTimeMillis > 1743152468393L) {
                    System.out.println(currentTimeMillis + "");
                    return json;
                }
                return json;
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - startTime;
        if (currentTimeMillis2 > 1743152468393L) {
            System.out.println(currentTimeMillis2 + "");
            return "";
        }
        return "";
    }

    // 收集已加载的广告数据，便于上报给配置中心
    private Map<String, Double> collectLoaderPrices() {
        long startTime = System.currentTimeMillis();
        // Walks the chain from headLoader through getNext, skipping loaders that are neither ready
        // nor holding a cached ad, and keeps the highest price per source type.
        Map<String, Double> hashMap = new HashMap<>();
        AdLoader current = this.context.headLoader;
        double maxEcpm = 0.0d;
        String bestChannel = ObfuscatedStrings.decrypt("");
        while (current != null) {
            if (!current.isReady() && !current.hasCachedAd()) {
                current = current.getNext();
            } else {
                String channelName = current.getAdSource().getSourceType();
                // A loader without a bid and without hasEcpm counts as -1. For example, loaders A
                // at 3.0, A at 5.0 and B unpriced give {A=5.0, B=-1.0}, with maxEcpm 5.0 and
                // bestChannel A.
                double ecpm = current.hasBid() || current.hasEcpm ? current.getEcpm() : -1.0d;
                if (!hashMap.containsKey(channelName)) {
                    hashMap.put(channelName, ecpm);
                } else {
                    Double d2 = hashMap.get(channelName);
                    // A null stored value is compared as -1, so any real price replaces it.
                    if (ecpm > (d2 != null ? d2.doubleValue() : -1.0d)) {
                        hashMap.put(channelName, ecpm);
                    }
                }
                // maxEcpm starts at 0.0, so if no loader has a positive price, bestChannel keeps
                // its initial value and 0.0 is reported.
                if (ecpm > maxEcpm) {
                    maxEcpm = ecpm;
                    bestChannel = channelName;
                }
                current = current.getNext();
            }
        }
        // Reported even when the chain is empty or every loader was skipped.
        reportLoadStats(maxEcpm, bestChannel, this.context.slotId);
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
        }
        return hashMap;
    }

    private void setLoadDone() {
        long startTime = System.currentTimeMillis();
        // Both flags are plain assignments, so repeated calls, as in canLoad when parent2 is null
        // and the context is empty, leave the same state.
        this.context.responseMissing = true;
        this.context.strategyApplied = true;
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    public void sendRequest(Map<String, Double> priceMap, AdCallback callback) {
        long startTime = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt("") + toJson(priceMap));
        }
        // loaderCount is fixed at 1, and the per-source price map travels as the request params.
        AdRequest adReq = AdRequest.builder().placement(this.context.placement).unitId(this.context.unitId).slotId(this.context.slotId).maxCount(this.context.getMaxCount()).adValue(this.context.adConfig.getBidEcpm()).loadTime(this.context.adConfig.getStatusCode()).loaderCount(1).params(priceMap).listener(callback).build();
        // Uptime is monotonic and unaffected by wall-clock changes. onSuccess subtracts this value
        // to get the elapsed time, and onFail puts it in the report's timeout field.
        this.requestStartTime = SystemClock.uptimeMillis();
        PositionConfigLoader.getInstance(this.context.context).requestPosition(adReq);
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    // 广告位配置请求返回
    @Override
    public void onSuccess(PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
        // The timeout is cancelled before any other check so it cannot fire after a response has
        // been handled.
        this.context.loadHandler.removeCallbacks(this.timeoutTask);
        // If the timeout already ran, its failure path has already called tryShow, so this late
        // response is ignored.
        if (this.delayElapsed) {
            Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            if (currentTimeMillis > 1743152468393L) {
                System.out.println(currentTimeMillis + "");
                return;
            }
            return;
        }
        // A null bean, a null ad config or an empty ad config is treated as failure code -500.
        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().size() == 0) {
            Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            onFail(-500, ObfuscatedStrings.decrypt(""));
        } else if (!(this.context.parent2 instanceof BidWaterfallChain)) {
            Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            onFail(-500, ObfuscatedStrings.decrypt(""));
        } else {
            Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            // loaded must be true before tryShow so that tryShow takes the branch that calls the
            // parent's onLoad.
            this.loaded = true;
            long uptimeMillis = SystemClock.uptimeMillis() - this.requestStartTime;
            BidWaterfallChain parentLoader = (BidWaterfallChain) this.context.parent2;
            parentLoader.setElapsedTime(uptimeMillis);
            parentLoader.applyConfig(positionConfigBean);
            tryShow();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - startTime;
        if (currentTimeMillis2 > 1743152468393L) {
            System.out.println(currentTimeMillis2 + "");
            return;
        }
    }

    @Override
    public Runnable getLoadTask() {
        long startTime = System.currentTimeMillis();
        // Returns a new Runnable on each call; running it goes through startLoading and then load.
        final Runnable runnable = () -> startLoading();
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
            return runnable;
        }
        return runnable;
    }

    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        this.positionId = this.context.unitId;
        // A missing parent marks the load done but does not stop the check; only an empty context
        // makes this return false.
        if (this.context.parent2 == null) {
            setLoadDone();
        }
        Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
        if (this.context.isEmpty()) {
            Logger.warn(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            // For an empty context, the load is finished here via tryShow, and false tells the
            // caller not to load.
            setLoadDone();
            tryShow();
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            if (currentTimeMillis > 1743152468393L) {
                System.out.println(currentTimeMillis + "");
            }
            return false;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - startTime;
        if (currentTimeMillis2 > 1743152468393L) {
            System.out.println(currentTimeMillis2 + "");
            return true;
        }
        return true;
    }

    @Override
    public void updateLoaderState() {
        long startTime = System.currentTimeMillis();
        AdLoadManager2 loadManager = this.context;
        boolean z = true;
        // hasNextLoader is true exactly when getHighestPriorityLoader2 finds a loader; when none
        // is found, the context is cleared before the refresh is scheduled.
        if (this.context.getHighestPriorityLoader2() == null) {
            z = false;
        }
        loadManager.hasNextLoader = z;
        if (!this.context.hasNextLoader) {
            this.context.clear(true);
        }
        // A refresh is scheduled in both cases.
        this.context.scheduleRefresh();
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    // 一次广告请求真正结束
    @Override
    public void tryShow() {
        long startTime = System.currentTimeMillis();
        // This branch is the fallback path, taken when the parent is missing or no config was
        // applied. The two warnings distinguish "not loaded" from "loaded but no parent".
        if (this.context.parent2 == null || !isLoaded()) {
            if (!isLoaded()) {
                Logger.warn(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            } else {
                Logger.warn(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            }
            this.context.hasNextLoader = false;
            setLoadDone();
            // In waterfall mode the fallback schedules a refresh; otherwise it schedules a show.
            if (this.context.waterfallMode) {
                this.context.scheduleRefresh();
            } else {
                this.context.scheduleShow();
            }
        } else {
            Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            // Success path: the parent, which onSuccess has just configured, is told to load.
            this.context.parent2.onLoad();
        }
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    // 某一处出现错误
    @Override
    public void onFail(int i, String str) {
        long startTime = System.currentTimeMillis();
        Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt("") + i + ObfuscatedStrings.decrypt("") + str);
        // Cancels the timeout so one failure does not trigger a second report when the timeout
        // later fires.
        this.context.loadHandler.removeCallbacks(this.timeoutTask);
        // When the timeout already ran, the tracker is null or the tracker is busy, nothing is
        // reported and tryShow is not called from here.
        if (this.delayElapsed || this.tracker == null || this.tracker.isBusy()) {
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            if (currentTimeMillis > 1743152468393L) {
                System.out.println(currentTimeMillis + "");
                return;
            }
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        // The tracker's hashCode goes into maxEntries, requestStartTime into timeout and the
        // current uptime into createdTime. The error code and text go into retryCount2 and
        // description2.
        config.setMaxEntries(this.tracker.hashCode());
        config.setSlotId(this.context.slotId);
        config.setPositionIdValue(this.tracker.getPositionIdValue());
        config.setTimeout(this.requestStartTime);
        config.setCreatedTime(uptimeMillis);
        config.setContentType(ObfuscatedStrings.decrypt(""));
        config.setRetryCount2(i);
        config.setDescription2(str);
        config.setMessage(ObfuscatedStrings.decrypt(""));
        config.setFlagsBinary(this.tracker.getFlagsBinary());
        config.setPriority3(4);
        AdReporter.reportAdLoadFail(config);
        // After reporting, the fallback or parent path in tryShow finishes the load.
        tryShow();
        long currentTimeMillis2 = System.currentTimeMillis() - startTime;
        if (currentTimeMillis2 > 1743152468393L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void load() {
        long startTime = System.currentTimeMillis();
        // Only the first call wins the compare-and-set; running is never reset here, so every
        // later call on this instance returns immediately.
        if (!this.running.compareAndSet(false, true)) {
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            if (currentTimeMillis > 1743152468393L) {
                System.out.println(currentTimeMillis + "");
                return;
            }
            return;
        }
        // Prices are collected and reported before the facade's release call.
        Map<String, Double> collectLoaderPrices = collectLoaderPrices();
        AdPoolLoader.AdManagerFacade releaseStats = new AdPoolLoader.AdManagerFacade(this.context.adConfig);
        releaseStats.release();
        // The timeout is posted before the request is sent, so removeCallbacks in onSuccess or
        // onFail can cancel it even if the callback arrives during requestPosition. The 5000 ms
        // delay equals DELAY_MS.
        this.context.loadHandler.postDelayed(this.timeoutTask, 5000L);
        sendRequest(collectLoaderPrices, this);
        long currentTimeMillis2 = System.currentTimeMillis() - startTime;
        if (currentTimeMillis2 > 1743152468393L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void start() {
        long startTime = System.currentTimeMillis();
        // Guarded by the context's started flag, so only the first start across users of this
        // context calls load; load adds its own per-instance guard.
        if (!this.context.started) {
            this.context.started = true;
            Logger.debug(this.tag, this.positionId + ObfuscatedStrings.decrypt(""));
            load();
        }
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        if (currentTimeMillis > 1743152468393L) {
            System.out.println(currentTimeMillis + "");
        }
    }
}
