/*
 * Coordinates the loading and showing of one ad position. An entry point such as initLoad,
 * prepareLoad or setCurrentLoader clears the adCount bitmask, sets the bits for one kind of load,
 * and calls the private startLoad, which picks one of three paths and hands the work to
 * TaskExecutor2. On the common path the position config is read and passed to the private
 * requestAd. That method either reuses a loader that selectLoader finds in the position, spare or
 * memory caches, or asks PositionConfigLoader for a config with an AdLoadTask as callback.
 * AdLoadTask.onSuccess reports the config and calls doLoad, whose AdLoadHelper result becomes
 * adController, the callback chain that loadAd, showAd and requestAd(String) read later. The
 * AdListenerGroup built in initAdCallback turns loader events into timeout cancellation, eCPM
 * checks and cache writes, and per-key AdCacheEntry records carry timing and report data between
 * these steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.os.SystemClock;
import com.blankj.utilcode.util.ToastUtils;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Collections;
import android.os.Looper;
import org.json.JSONObject;
import androidx.annotation.Nullable;
import android.widget.Toast;

/**
 * 广告加载器
 * 负责广告请求 + 转发回调到上层
 */
/**
 * 广告池加载器：从各级缓存中选取可用的 {@link AdLoader}，并发起广告位的加载。
 */
/**
 * 广告池加载器。
 * <p>
 * 管理单个广告位的加载与展示，使用位掩码标志追踪状态，回调链管理加载回调。
 */
/**
 * Loader of a single ad position. Picks a cached {@link AdLoader} when an ad is
 * requested and reports what was shown.
 */
public class AdPoolLoader {
    @Deprecated
    public static final String TAG = StringDecoder.decode("");
    public static long TIMEOUT_MS = 5000L;
    private static final int DEFAULT_QUEUE_SIZE = 16;
    private static final int DEFAULT_POOL_SIZE = 8;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private static final int BUFFER_SIZE_LARGE = 2048;
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Named bit values of the adCount mask. Most methods below write the same values as literals
     * or as FLAG_DEFAULT shifted left: FLAG_DEFAULT << 6 is 64, the bit isDestroyed tests, and
     * FLAG_DEFAULT << 10 is 1024, the bit isRefreshing tests.
     */
    private static final int FLAG_DEFAULT = 1, FLAG_4 = 4, FLAG_32 = 32, FLAG_128 = 128, FLAG_256 = 256;
    private static final int FLAG_512 = 512, FLAG_CLICKED = 64;
    /**
     * Static, so one registry is shared by every AdPoolLoader. releaseCache, recordFailure,
     * setCacheFlag and the AdManagerFacade statics all go through it.
     */
    private static final AdDebugLogger LOCK = new AdDebugLogger();
    private final Handler handler;
    /**
     * Once releaseResources sets this, startLoad, loadAd, showAd, requestAd(Activity, int) and
     * both AdLoadTask callbacks return without work. Nothing in this class sets it back to false.
     */
    private final AtomicBoolean busy = new AtomicBoolean();
    /**
     * Guards against a second request while one is in flight. The private requestAd sets it with
     * compareAndSet when flag 1 is set, release and cancelTimeout clear it, and checkTimeout
     * reports error 500 if it is still set.
     */
    private final AtomicBoolean loadingFlag;
    /**
     * Per-position reporter built from positionId in the constructor. startLoad resets it before
     * each load, and most report and timing calls in this class go through it.
     */
    private final AdLoadManager3 adReporter;
    private final String adPosition;
    private final String positionId;
    /**
     * startLoad clears this at the start of every load, and the listener group's onAdFailed sets
     * it when the failure tip equals one fixed message.
     */
    public volatile boolean active;
    /**
     * Stored by setHighEcpmConfig together with highEcpmTime and lastLoadTime. requestAds replays
     * it into an AdLoadTask, and getBidLimitEcpm reads its limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    /**
     * Set by requestAd(Activity, int) when no position config is cached yet. AdLoadTask forwards
     * each config result to it through the static getShowListener, so a show that was asked for
     * early can still run once the config arrives.
     */
    private AdCallback listener;
    private AdListenerGroup adListener;
    private LoaderStore adRequest;
    /**
     * debugMode is written by setLoading, which scheduleNextLoad calls with false, and by
     * cancelTimeout, which sets true. It decides whether loadAd shows the current loader at once,
     * whether release leaves the registry alone, and whether requestAd(Activity, int) fails at
     * once. ecpmEnabled is set by reportLoaded, and adDisplayed is set by onAdClosed and cleared
     * by doLoad.
     */
    private boolean debugMode, ecpmEnabled, adDisplayed;
    private Context context;
    private AdStatusListener adResponse;
    /**
     * Uptime stamped at the start of each private requestAd. doLoad subtracts it from the current
     * uptime to fill LoadRequest.loadTime.
     */
    private long startTime;
    private String adPositionTypeName;
    /**
     * Created on first use by appendLog or getDebugLog. appendLog only writes to it while the SDK
     * is in debug mode.
     */
    private StringBuilder logBuilder;
    private long finishTime;
    /**
     * Taken from the latest position config. Its decimal string is the key that getStateFlagsDump,
     * getStateFlagsSummary and getStateFlagsText return for cache lookups.
     */
    private int adPositionType;
    /**
     * A bitmask of load-kind flags, not a count. Every entry point that starts a load zeroes it
     * and then adds its own bits, preloadSingleAd adds 16 without zeroing, and loadAd and
     * requestAd(Activity, int) refuse to run while it is still 0.
     */
    private int adCount = 0;
    /**
     * Holder passed to setBidPrice. getBidEcpm reads its eCPM, and requestAd(String) reads its
     * start time and page data when flag 16 is set.
     */
    private AdConfigHolder adConfig;
    /**
     * Head of the callback chain for the current load. reportLoaded, reportExposure and
     * setChainAndRun replace it, doLoad releases the old one before starting a new load, and
     * getCurrentLoader, showAd and the chain walkers read it.
     */
    private AdCallback2 adController;
    private long lastLoadTime, highEcpmTime;
    /**
     * cacheKey holds the source of the latest private requestAd. positionKey is the cache key
     * chosen by selectLoader or onSuccess and is used by getCachedConfig and the cache writes in
     * onAdLoaded. positionKey2 holds the vAdPosId of the latest config.
     */
    private String cacheKey, positionKey, positionKey2;
    /**
     * Holds one AdCacheEntry per key, created on demand by getOrCreateCacheEntry. A concurrent
     * map, because AdLoadTask callbacks and executor tasks reach it from other threads.
     */
    private final Map<String, AdCacheEntry> loaderCache = new ConcurrentHashMap<>();
    /**
     * Set only by setCurrentLoader and read by the flag-8 path of the private requestAd, by
     * onSuccess and by acceptLoader. getCurrentLoader() does not read this field: it asks
     * adController instead.
     */
    private AdLoader currentLoader;
    /**
     * The loader that loadAd last started or showed. requestAd(String) prefers it when its score
     * is higher, bindLoader attaches the listener group to it, and getShowingLoader returns it.
     */
    private AdLoader boundLoader = null;
    private AdPlacement positionConfig;
    private AdContainer configSource;

    /**
     * Separate from isDestroyed(), which tests flag 64. loadAd sets this when it binds a loader
     * and startLoad clears it. While it is set, getCurrentLoader falls back to the first loader
     * from fetchLoaders once the chain has none or has already shown it.
     */
    private boolean destroyed = false;

    public String logTag;


    /**
     * Delegates with no AdContainer and no outside listener, so initAdCallback wraps a null
     * callback.
     */
    public AdPoolLoader(Context context, @NonNull AdPlacement positionConfig) {
        this(context, positionConfig, null, null);
    }

    /**
     * Returns whichever of the two is non-null, or the one with the higher getPriority; a tie goes
     * to the first argument. For example, priorities 3 and 3 return loader, and 2 against 5 return
     * aHigherPriorityLoaderTask. Two nulls return null.
     */
    private AdLoader selectHigherPriority(AdLoader loader, AdLoader aHigherPriorityLoaderTask) {
        long __t0 = System.currentTimeMillis();
        if (aHigherPriorityLoaderTask == null) {
            AdLoader result = loader;
            long elapsed = System.currentTimeMillis() - __t0;
            if (elapsed > 1743152468440L) System.out.println(elapsed + "");
            return result;
        }
        if (loader == null) {
            AdLoader result = aHigherPriorityLoaderTask;
            long elapsed = System.currentTimeMillis() - __t0;
            if (elapsed > 1743152468440L) System.out.println(elapsed + "");
            return result;
        }
        if (loader.getPriority() >= aHigherPriorityLoaderTask.getPriority()) {
            AdLoader result = loader;
            long elapsed = System.currentTimeMillis() - __t0;
            if (elapsed > 1743152468440L) System.out.println(elapsed + "");
            return result;
        } else {
            AdLoader result = aHigherPriorityLoaderTask;
            long elapsed = System.currentTimeMillis() - __t0;
            if (elapsed > 1743152468440L) System.out.println(elapsed + "");
            return result;
        }
    }

    /**
     * Only cancels the pending delayed release and the loading guard, through cancelTimeout. The
     * listener group calls it on every load result.
     */
    public static void startLoad(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        loader.cancelTimeout();
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    /**
     * Removes the key from the shared LOCK registry; cancelRequest routes here.
     */
    public static void releaseCache(String positionKey) {
        long __t0 = System.currentTimeMillis();
        LOCK.remove(positionKey);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static AdLoadManager3 getDispatcher(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        AdLoadManager3 result = loader.adReporter;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Walks the chain from adController through getNext and notes whether it holds any node with
     * fewer than two loaders and any with two or more. It stops early once both kinds are seen.
     * One of four messages is then chosen by whether a multi-loader node exists and whether the
     * head is an AdLoadManager2, and it is stored on the entry for posKey.
     */
    private void reportStatus(String posKey) {
        long __t0 = System.currentTimeMillis();
        AdCallback2 current = this.adController;
        boolean isParallelChain = current instanceof AdLoadManager2;
        boolean singleLoaderFound = false, multiLoaderFound = false;

        while (current != null) {
            if (current.size() < 2) {
                if (!singleLoaderFound) singleLoaderFound = true;
            } else {
                if (!multiLoaderFound) multiLoaderFound = true;
            }

            if (singleLoaderFound && multiLoaderFound) {
                break;
            }

            current = current.getNext();
        }

        String log;
        if (multiLoaderFound) {
            log = isParallelChain ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            log = isParallelChain ? StringDecoder.decode("") : StringDecoder.decode("");
        }

        getLoaderState(posKey).setLog(log);

        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    /**
     * Bridges the executor task posted by loadCachedAd to the private requestAd.
     */
    private void loadWithConfig(PositionConfigBean positionConfig, String posKey) {
        long __t0 = System.currentTimeMillis();
        requestAd(positionConfig, posKey);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    /**
     * Writes adPositionTypeName and returns the same value, so the caller can chain the
     * assignment.
     */
    public static String setUnitId(AdPoolLoader loader, String adPosition) {
        long __t0 = System.currentTimeMillis();
        loader.adPositionTypeName = adPosition;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return adPosition;
    }

    /**
     * Runs on TaskExecutor2 when startLoad sees flag 1024. It replays the stored high-eCPM item
     * through a new AdLoadTask keyed by the device id, so success and failure follow the same path
     * as a network config result. Without an item, the listener group receives a failure.
     */
    private void requestAds() {
        long __t0 = System.currentTimeMillis();
        if (this.highEcpmItem != null) {
            String posKey = AdReporter.getDeviceId();
            getLoaderState(posKey).setEcpmTime(this.highEcpmTime);
            if (this.highEcpmItem.isSuccess()) {
                new AdLoadTask(this, posKey).onSuccess(this.highEcpmItem);
            } else {
                new AdLoadTask(this, posKey).onFail(-1, this.highEcpmItem.errorMsg);
            }
        } else {
            if (this.adListener != null) {
                this.adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static Context getContext(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        Context result = loader.context;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    public static Handler getHandler(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        Handler result = loader.handler;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Runs the full fetchLoaders merge, with its logging, on every call and keeps only the top
     * slot, which may be null.
     */
    private AdLoader getFirstLoader() {
        long __t0 = System.currentTimeMillis();
        AdLoader[] loaders = fetchLoaders();
        AdLoader result = loaders[0];
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Entry used by the pending callback in requestAd(Activity, int) to run the private loadAd
     * once a config arrives.
     */
    public static void showAd(AdPoolLoader loader, Activity activity, int adPositionType, PositionConfigBean positionConfig) {
        long __t0 = System.currentTimeMillis();
        loader.loadAd(activity, adPositionType, positionConfig);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    /**
     * Writes debugMode. scheduleNextLoad calls it with false once a chain has loaded.
     */
    public static boolean setLoading(AdPoolLoader loader, boolean isLoading) {
        long __t0 = System.currentTimeMillis();
        loader.debugMode = isLoading;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return isLoading;
    }

    /**
     * Runs selectLoader. With immediate true the chosen loader is not marked consumed, so it stays
     * in its cache.
     */
    public static AdLoader createLoader(AdPoolLoader loader, PositionConfigBean positionConfig, boolean immediate) {
        long __t0 = System.currentTimeMillis();
        AdLoader result = loader.selectLoader(positionConfig, immediate);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Writes positionKey2, which getTypeNameOrPosition and the cache keys then use.
     */
    public static String setSessionId(AdPoolLoader loader, String positionKey) {
        long __t0 = System.currentTimeMillis();
        loader.positionKey2 = positionKey;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return positionKey;
    }

    /**
     * Runs reportExposure, which builds a new adController around the given loader.
     */
    public static void cacheLoader(AdPoolLoader loader, PositionConfigBean positionConfig, AdLoader adLoader) {
        long __t0 = System.currentTimeMillis();
        loader.reportExposure(positionConfig, adLoader);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static void recordFailure(String positionKey, int errorCode) {
        long __t0 = System.currentTimeMillis();
        LOCK.markFailure(positionKey, errorCode);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    /**
     * Forwards a load error, together with the loader getCurrentLoader returns at that moment, to
     * the reporter. dispatchEvent2 calls this off the calling thread.
     */
    private void dispatchEvent(AdError2 adError) {
        long __t0 = System.currentTimeMillis();
        this.adReporter.onLoadFailed(this, getCurrentLoader(), adError);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    /**
     * Builds a fresh pool for the same placement. The context falls back to the application, and
     * the AdContainer is copied. The copy goes through the three-argument constructor, so it gets
     * no outside listener, an empty listener list and no flags.
     */
    public static AdPoolLoader duplicate(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        Context ctx = loader.context != null ? loader.context : SdkManager.getApplication();
        AdContainer srcCopy = loader.configSource != null ? loader.configSource.copy() : null;
        AdPoolLoader result = new AdPoolLoader(ctx, loader.positionConfig, srcCopy);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    public static AdDebugLogger getRegistry() {
        long __t0 = System.currentTimeMillis();
        AdDebugLogger result = LOCK;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    public static AdLoader getCurrentLoader(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        AdLoader result = loader.currentLoader;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Runs release. scheduleNextLoad posts this on the main-thread handler after a delay.
     */
    public static void releaseLoaders(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        loader.release();
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    /**
     * startLoad posts this with TaskExecutor2.post, and it then hands handleCachedResult to
     * TaskExecutor2.execute, so the result is delivered two executor hops after startLoad returns.
     * postRequestTask does the same for requestAds.
     */
    private void postLoadTask() {
        long __t0 = System.currentTimeMillis();
        TaskExecutor2.execute(() -> {
            handleCachedResult();
        });
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    private void postRequestTask() {
        long __t0 = System.currentTimeMillis();
        TaskExecutor2.execute(() -> {
            requestAds();
        });
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }
    private String sourceText;

    /**
     * Builds a two-slot ranking of loaders, highest eCPM first. It starts from the factory's best
     * two for positionId, then merges up to two loaders from getCachedConfig, the bound one at
     * index 0 and the cached one at index 1. Either slot may be null, and both are null when no
     * source has a loader. getFirstLoader, loadAd and getCurrentLoader rely on slot 0, and loadAd
     * passes slot 1 as the fallback.
     */
    private AdLoader[] fetchLoaders() {
        long startTimestamp = System.currentTimeMillis();
        AdLoader[] bestLoaders = AdLoaderFactory.selectBestLoaders(this.positionId, this, null, true, false);
        if (bestLoaders != null && bestLoaders[0] != null) {
            AdLoader bestLoader = bestLoaders[0];
            String logTag = StringDecoder.decrypt("");
            StringBuilder log = new StringBuilder()
                    .append(StringDecoder.decrypt(""))
                    .append(bestLoader.getLoaderName())
                    .append(StringDecoder.decrypt(""))
                    .append(bestLoader.getLoaderType())
                    .append(StringDecoder.decrypt(""))
                    .append(bestLoader.getLoaderState())
                    .append(StringDecoder.decrypt(""))
                    .append(bestLoader.getLoadTime())
                    .append(StringDecoder.decrypt(""))
                    .append(bestLoader.getEcpm())
                    .append(StringDecoder.decrypt(""))
                    .append(bestLoader.getBidPrice())
                    .append(StringDecoder.decrypt(""))
                    .append(bestLoader.getStatusMessage())
                    .append(StringDecoder.decrypt(""))
                    .append(this.sourceText);
            Logger.debug(logTag, log.toString());
        }
        if (bestLoaders != null && bestLoaders[1] != null) {
            AdLoader secondLoader = bestLoaders[1];
            String logTag = StringDecoder.decrypt("");
            StringBuilder log = new StringBuilder()
                    .append(StringDecoder.decrypt(""))
                    .append(secondLoader.getLoaderName())
                    .append(StringDecoder.decrypt(""))
                    .append(secondLoader.getLoaderType())
                    .append(StringDecoder.decrypt(""))
                    .append(secondLoader.getLoaderState())
                    .append(StringDecoder.decrypt(""))
                    .append(secondLoader.getLoadTime())
                    .append(StringDecoder.decrypt(""))
                    .append(secondLoader.getEcpm())
                    .append(StringDecoder.decrypt(""))
                    .append(secondLoader.getBidPrice())
                    .append(StringDecoder.decrypt(""))
                    .append(secondLoader.getStatusMessage())
                    .append(StringDecoder.decrypt(""))
                    .append(this.sourceText);
            Logger.debug(logTag, log.toString());
        }
        // The extra loaders are only looked up once a positionKey exists. Before selectLoader or
        // onSuccess has set it, only the factory result is used.
        String positionTag = this.getPositionTag();
        AdLoader bindLoader = null;
        AdLoader cachedLoader = null;
        if (positionTag != null) {
            bindLoader = this.createLoader(positionTag, this.sourceText, 0);
            if (bindLoader != null) {
                String logTag = StringDecoder.decrypt("");
                StringBuilder log = new StringBuilder()
                        .append(StringDecoder.decrypt(""))
                        .append(bindLoader.getLoaderName())
                        .append(StringDecoder.decrypt(""))
                        .append(bindLoader.getLoaderType())
                        .append(StringDecoder.decrypt(""))
                        .append(bindLoader.getLoaderState())
                        .append(StringDecoder.decrypt(""))
                        .append(bindLoader.getLoadTime())
                        .append(StringDecoder.decrypt(""))
                        .append(bindLoader.getEcpm())
                        .append(StringDecoder.decrypt(""))
                        .append(bindLoader.getBidPrice())
                        .append(StringDecoder.decrypt(""))
                        .append(bindLoader.getStatusMessage())
                        .append(StringDecoder.decrypt(""))
                        .append(this.sourceText);
                Logger.debug(logTag, log.toString());
            }
            cachedLoader = this.createLoader(positionTag, this.sourceText, 1);
            if (cachedLoader != null) {
                String logTag = StringDecoder.decrypt("");
                StringBuilder log = new StringBuilder()
                        .append(StringDecoder.decrypt(""))
                        .append(cachedLoader.getLoaderName())
                        .append(StringDecoder.decrypt(""))
                        .append(cachedLoader.getLoaderType())
                        .append(StringDecoder.decrypt(""))
                        .append(cachedLoader.getLoaderState())
                        .append(StringDecoder.decrypt(""))
                        .append(cachedLoader.getLoadTime())
                        .append(StringDecoder.decrypt(""))
                        .append(cachedLoader.getEcpm())
                        .append(StringDecoder.decrypt(""))
                        .append(cachedLoader.getBidPrice())
                        .append(StringDecoder.decrypt(""))
                        .append(cachedLoader.getStatusMessage())
                        .append(StringDecoder.decrypt(""))
                        .append(this.sourceText);
                Logger.debug(logTag, log.toString());
            }
        }
        // 按 eCPM 从高到低合并，保留前两名
        AdLoader[] result = bestLoaders != null ? new AdLoader[]{bestLoaders[0], bestLoaders[1]} : new AdLoader[2];
        // An empty top slot takes the candidate without comparing it to slot 1, so slot 0 can hold
        // a lower eCPM than slot 1. A null candidate leaves the slot empty.
        if (result[0] == null) {
            result[0] = bindLoader;
        } else if (bindLoader != null) {
            // A candidate that ties or beats the top pushes it down and drops the old second. For
            // example, [A 5.0, B 3.0] with a bind loader at 6.0 becomes [bind, A] and B is lost.
            // At 4.0 it becomes [A, bind], and at 2.0 the array is unchanged.
            if (bindLoader.getEcpm() >= result[0].getEcpm()) {
                result[1] = result[0];
                result[0] = bindLoader;
            } else if (result[1] == null || bindLoader.getEcpm() >= result[1].getEcpm()) {
                result[1] = bindLoader;
            }
        }
        // The cached loader is merged by the same rule after the bind loader, so on equal eCPM the
        // loader merged later takes the higher slot.
        if (result[0] == null) {
            result[0] = cachedLoader;
        } else if (cachedLoader != null) {
            if (cachedLoader.getEcpm() >= result[0].getEcpm()) {
                result[1] = result[0];
                result[0] = cachedLoader;
            } else if (result[1] == null || cachedLoader.getEcpm() >= result[1].getEcpm()) {
                result[1] = cachedLoader;
            }
        }
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
        return result;
    }

    /**
     * Clears the loading guard. Unless debugMode is set, it also takes this pool out of
     * AdLoadingRegistry, which the register calls in requestAd and onSuccess put it into.
     */
    private void release() {
        long startTimestamp = System.currentTimeMillis();
        this.loadingFlag.compareAndSet(true, false);
        if (!this.debugMode) {
            AdLoadingRegistry.getInstance().remove(this);
        }
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
    }

    public static String getPositionKey(AdPoolLoader poolLoader) {
        long startTimestamp = System.currentTimeMillis();
        String positionKey = poolLoader.positionKey2;
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
        return positionKey;
    }

    /**
     * True only when every bit of n is set. For example, adCount 258 (256 | 2) gives true for 256
     * and for 258 but false for 4. Every flag query in this class passes a single bit.
     */
    private boolean hasFlag(int n) {
        long startTimestamp = System.currentTimeMillis();
        boolean hasFlag = (this.adCount & n) == n;
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
        return hasFlag;
    }

    /**
     * Common start of every entry point. It fails early when the SDK is not initialized or the
     * position is blocked, and does nothing once the pool is busy. Otherwise it picks a path: flag
     * 1024 goes to requestAds, flag 64 to handleCachedResult, and any other flag set goes to
     * loadCachedAd and the private requestAd. Each path is posted to TaskExecutor2, so the entry
     * point returns before any loading happens.
     */
    private void startLoad() {
        long startTimestamp = System.currentTimeMillis();
        if (!SdkManager.isInitialized()) {
            if (this.adListener != null) {
                this.adListener.onAdFailed(StringDecoder.decrypt(""));
            }
            long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
            if (elapsedTimestamp > 1743152468440L) {
                System.out.println(elapsedTimestamp + "");
            }
        } else if (this.isBusy()) {
            Logger.warn(this.logTag, StringDecoder.decrypt(""));
            long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
            if (elapsedTimestamp > 1743152468440L) {
                System.out.println(elapsedTimestamp + "");
            }
        } else {
            // Every new load clears active and the destroyed fallback used by getCurrentLoader.
            this.active = false;
            this.destroyed = false;
            // The stored show counts carry a list of position ids that must not load. A null
            // record or an empty list blocks nothing.
            AdConfig3 showCounts = AdPositionCache.loadShowCounts();
            List<String> blockedIds = showCounts != null ? showCounts.blockedIds : null;
            if (blockedIds != null && blockedIds.size() > 0 && blockedIds.contains(this.positionId)) {
                StringDecoder.decrypt("");
                Logger.error(this.logTag, StringDecoder.decrypt(""));
                if (this.adListener != null) {
                    this.adListener.onAdFailed(StringDecoder.decrypt(""));
                }
                long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
                if (elapsedTimestamp > 1743152468440L) {
                    System.out.println(elapsedTimestamp + "");
                }
            } else {
                // Reporter state is cleared here, after the busy and blocked checks, so a refused
                // start keeps the previous load's data.
                this.adReporter.reset();
                // Flag 1024 is tested before flag 64, so a mask with both bits takes the
                // requestAds path.
                if (this.isRefreshing()) {
                    Logger.info(this.logTag, StringDecoder.decrypt("") + this.positionId);
                    AdPoolLoader poolLoader = this;
                    TaskExecutor2.post(() -> {
                        poolLoader.postRequestTask();
                    });
                    long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
                    if (elapsedTimestamp > 1743152468440L) {
                        System.out.println(elapsedTimestamp + "");
                    }
                } else if (this.isDestroyed()) {
                    Logger.info(this.logTag, StringDecoder.decrypt("") + this.positionId);
                    AdPoolLoader poolLoader = this;
                    TaskExecutor2.post(() -> {
                        poolLoader.postLoadTask();
                    });
                    long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
                    if (elapsedTimestamp > 1743152468440L) {
                        System.out.println(elapsedTimestamp + "");
                    }
                } else {
                    TaskExecutor2.post(() -> {
                        this.loadCachedAd();
                    });
                    long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
                    if (elapsedTimestamp > 1743152468440L) {
                        System.out.println(elapsedTimestamp + "");
                    }
                }
            }
        }
    }

    public static long getStartTime(AdPoolLoader poolLoader) {
        long startTimestamp = System.currentTimeMillis();
        long lastLoadTime = poolLoader.lastLoadTime;
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
        return lastLoadTime;
    }

    /**
     * Attaches the listener group to boundLoader and copies the position tag of the loader's owner
     * onto it. If either the loader or the listener group is missing, only a debug line is
     * written. The config argument is not read.
     */
    private void bindLoader(PositionConfigBean config) {
        long startTimestamp = System.currentTimeMillis();
        if (this.boundLoader == null || this.adListener == null) {
            Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.boundLoader + StringDecoder.decrypt("") + this.adListener);
        } else {
            this.boundLoader.attachChain(this.adListener);
            if (this.boundLoader.getOwner() != null) {
                this.boundLoader.setPositionTag(this.boundLoader.getOwner().getPositionTag());
            } else {
                Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
        }
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
    }

    private void addFlag(int flag) {
        long startTimestamp = System.currentTimeMillis();
        this.adCount |= flag;
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
    }

    private void dispatchEvent2(AdError2 error) {
        long startTimestamp = System.currentTimeMillis();
        TaskExecutor2.execute(() -> {
            this.dispatchEvent(error);
        });
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
    }
    private String adTypeName;

    /**
     * Builds a new adController around a loader taken from a cache and starts it with onLoad, so
     * the ad is delivered without a network config request. Unlike reportExposure, it sets
     * ecpmEnabled, uses the caller's name for the session, applies the position config with the
     * flag variant, and fills stats on the pool the loader came from.
     */
    private void reportLoaded(PositionConfigBean positionConfig, AdLoader loader, String loaderName) {
        long start = System.currentTimeMillis();
        SessionState params = new SessionState();
        params.setConfig(this);
        params.setPositionId(positionId);
        params.setListener(adListener);
        params.setContext(context);
        params.setOptions(configSource);
        params.setTag(positionConfig.getStgId());
        params.setSize(positionConfig.getAdPositionType());
        params.setName(loaderName);
        params.setMode(loader.getLoadMode() == 0 ? 0 : 1);

        // 加载器来自其他广告池时，补充统计信息
        AdPoolLoader subAd = loader.getPoolLoader();
        // When the loader belongs to another pool, that pool is marked through ecpmEnabled. If the
        // pool has flag 64, its stat record takes this config's module and position names. If it
        // has neither flag 16 nor flag 64, the source tag is chosen by whether the config came
        // from local cache.
        if (subAd != null) {
            subAd.ecpmEnabled = true;
            if (subAd.isAdReady() || subAd.isDestroyed()) {
                if (subAd.isDestroyed()) {
                    loader.getStatRecord().setModuleId(positionConfig.getModuleId());
                    loader.getStatRecord().setModuleName(positionConfig.getModuleName());
                    loader.getStatRecord().setAdPosName(positionConfig.getAdPosName());
                    loader.getStatRecord().setAdPositionType(positionConfig.getAdPositionType());
                    loader.getStatRecord().setAdPositionTypeName(positionConfig.getAdPositionTypeName());
                }
            } else {
                if (positionConfig.isLocalCacheConfig()) {
                    loader.getStatRecord().setSourceTag(StringDecoder.decrypt(""));
                } else {
                    loader.getStatRecord().setSourceTag(StringDecoder.decrypt(""));
                }
            }
        }

        // Replaces the chain head, so getCurrentLoader, showAd and the chain walkers see the new
        // controller from here on. onLoad is called only after the reporter has the config.
        adController = CachedAdController.create(params, loader);
        ecpmEnabled = true;
        appendLog(StringDecoder.decrypt("") + loader.getSourceInfo().getSourceType());
        appendLog(StringDecoder.decrypt("") + loader.getLoadMode());
        appendLog(StringDecoder.decrypt("") + loader.getLoadInfo());
        appendLog(StringDecoder.decrypt(""));
        appendLog(StringDecoder.decrypt("") + loader.getPositionId());

        adReporter.applyPositionConfigWithFlag(positionConfig);
        adController.onLoad();

        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
    }

    /**
     * 从广告位缓存、备用缓存和预加载缓存中选出最合适的加载器
     */
    private AdLoader selectLoader(PositionConfigBean config, boolean fromBidding) {
        long start = System.currentTimeMillis();

        // ck0 and ck2 are both the decimal string of adPositionType, while ckSelf is positionKey2
        // or, when that is empty, positionId. For example, type 3 with vAdPosId "v1" gives "3",
        // "3" and "v1".
        String ckSelf = getTypeNameOrPosition();
        String ck0 = getStateFlagsDump();
        String ck2 = getStateFlagsSummary();

        AdLoader cachedL = null;
        // The position cache is consulted only when no AdContainer is set or it is disabled, and
        // only when PositionCacheManager allows this position for the config.
        if (getAdInfoHolder() == null || !getAdInfoHolder().isEnabled()) {
            if (PositionCacheManager.getInstance().shouldShowAd(positionId, config)) {
                Logger.debug(logTag, StringDecoder.decrypt(""));
                cachedL = AdCache.getDbStore().getLoader(ck0, false);
                if (cachedL != null) {
                    Logger.debug(logTag, StringDecoder.decrypt("") + cachedL.getPositionId());
                    Logger.debug(logTag, StringDecoder.decrypt("") + cachedL.getEcpm());
                } else {
                    Logger.debug(logTag, StringDecoder.decrypt(""));
                    // A miss asks PositionCacheManager to fill the cache for this type, so a later
                    // call can find a loader.
                    PositionCacheManager.getInstance().requestPosition(ck0);
                }
            } else {
                Logger.debug(logTag, StringDecoder.decrypt(""));
            }
        } else {
            Logger.debug(logTag, StringDecoder.decrypt(""));
        }

        // The spare loader is looked up every time. fallCache records whether the strategy holds
        // an entry for these keys and decides whether a spare loader alone may be used.
        AdLoader spareL = AdCache.getFirstStrategy().obtainLoader(ck2, getAdPositionId(), getAdTypeName(), false);
        boolean fallCache = AdCache.getFirstStrategy().isCached(ckSelf, ck2);

        if (spareL != null) {
            Logger.debug(logTag, StringDecoder.decrypt("") + spareL.getPositionId());
            Logger.debug(logTag, StringDecoder.decrypt("") + spareL.getEcpm());
        } else {
            Logger.debug(logTag, StringDecoder.decrypt(""));
        }

        AdLoader prefL = null;
        // The memory store is used only when the config enables caching, and it is keyed by
        // ckSelf.
        if (config.isEnableCache()) {
            Logger.debug(logTag, StringDecoder.decrypt(""));
            prefL = AdCache.getMemoryStore().getLoaderFor(ckSelf);

            if (prefL != null) {
                Logger.debug(logTag, StringDecoder.decrypt("") + prefL.getPositionId());
                Logger.debug(logTag, StringDecoder.decrypt("") + prefL.getEcpm());
            } else {
                Logger.debug(logTag, StringDecoder.decrypt(""));
            }
        } else {
            Logger.debug(logTag, StringDecoder.decrypt(""));
        }

        // Combines the three candidates by priority. On ties the memory-store loader wins, then
        // the position-cache loader, then the spare one.
        AdLoader bestNow = selectHigherPriority(prefL, selectHigherPriority(cachedL, spareL));

        // With neither a position-cache nor a memory-store loader, a spare loader counts only when
        // fallCache is true. Otherwise no loader is returned even if spareL exists.
        if (cachedL == null && prefL == null && !fallCache) {
            Logger.warn(logTag, StringDecoder.decrypt(""));
            bestNow = null;
        }

        if (bestNow != null) {
            // A position-cache loader that lost records its own eCPM and the winner's eCPM in its
            // stat record.
            if (cachedL != null && bestNow != cachedL) {
                // 广告位缓存的加载器落选时，记录自身及胜出者的 ecpm
                cachedL.getStatRecord().setEcpm(cachedL.getEcpm());
                double ecpmSrc = bestNow.getEcpm();
                cachedL.getStatRecord().setWinnerEcpm(ecpmSrc);
            }

            Logger.debug(logTag, StringDecoder.decrypt("") + bestNow.getPositionId());

            // Normal requests consume the winner. Bidding lookups from createLoader(..., true) and
            // the flag-128 path leave it in place.
            if (!fromBidding) {
                bestNow.markConsumed();
            }

            // positionKey records which cache the winner came from, so getCachedConfig and later
            // cache writes use the matching key.
            if (bestNow.isFromPositionCache()) this.positionKey = ck0;
            else if (bestNow.isFromSpareCache()) this.positionKey = ck2;
            else this.positionKey = ckSelf;

            long total = System.currentTimeMillis() - start;
            if (total > 1743152468440L) {
                System.out.println(total + "");
            }
            return bestNow;
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
        return null;
    }

    /**
     * Static bridge that AdLoadTask.onSuccess uses to reach doLoad with scheduleNextLoad as the
     * completion step.
     */
    public static void requestAd(AdPoolLoader poolLoader, String positionKey, PositionConfigBean config, Runnable loadRunnable) {
        long start = System.currentTimeMillis();
        poolLoader.doLoad(positionKey, config, loadRunnable);
        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
    }

    /**
     * Builds and starts a new adController around a loader this pool already holds. It is used for
     * the flag-8 path and for onSuccess. It names the session after the loader and applies the
     * position config without the flag variant.
     */
    private void reportExposure(PositionConfigBean positionConfig, AdLoader loader) {
        long start = System.currentTimeMillis();
        SessionState params = new SessionState();
        params.setConfig(this);
        params.setPositionId(positionId);
        params.setListener(adListener);
        params.setContext(context);
        params.setOptions(configSource);
        params.setTag(positionConfig.getStgId());
        params.setSize(positionConfig.getAdPositionType());
        params.setMode(loader.getLoadMode() == 0 ? 0 : 1);
        params.setName(loader.getLoaderName());

        adController = CachedAdController.create(params, loader);
        appendLog(StringDecoder.decrypt("") + loader.getSourceInfo().getSourceType());
        appendLog(StringDecoder.decrypt("") + loader.getLoadMode());
        appendLog(StringDecoder.decrypt("") + loader.getLoadInfo());
        appendLog(StringDecoder.decrypt(""));
        appendLog(StringDecoder.decrypt("") + loader.getPositionId());

        adReporter.applyPositionConfig(positionConfig);
        adController.onLoad();

        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
    }

    /**
     * Starts a real load from a config. It releases the previous chain, builds an
     * AdLoadHelper.LoadRequest, and runs executeOnInit either on TaskExecutor or on the calling
     * thread. loadRunnable runs only after AdLoadHelper reports a chain, through postResult and
     * setChainAndRun.
     */
    private void doLoad(String positionKey, PositionConfigBean config, Runnable loadRunnable) {
        long start = System.currentTimeMillis();
        // A config with neither an ad config nor a bid strategy ends here with no callback, so the
        // listener group hears nothing for this request.
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1743152468440L) {
                System.out.println(total + "");
            }
            return;
        }

        // 重新加载前释放上一次的加载链
        if (adController != null) {
            // In SDK debug mode, a toast shows when the old chain still holds a loader that was
            // never shown and whose ad was not closed.
            if (SdkManager.isDebugMode()) {
                AdLoader checkLoader = getCurrentLoader();
                if (checkLoader != null && !checkLoader.hasShown() && !adDisplayed) {
                    Logger.info(logTag, StringDecoder.decrypt(""));
                    Logger.info(logTag, StringDecoder.decrypt(""));
                    ToastUtils.showShort(StringDecoder.decrypt(""));
                }
            }
            adDisplayed = false;
            adController.release();
        }

        // Time since the private requestAd stamped startTime. For example, startTime 1000 and
        // uptime 1350 give loadTime 350 ms.
        long offset = SystemClock.uptimeMillis() - startTime;

        // preload is true when any of flags 4, 16, 32, 64 or 1024 is set.
        boolean enough = isPreloadMode() || isAdReady() || isLocked()
              || isDestroyed() || isRefreshing();

        AdLoadHelper.LoadRequest input = new AdLoadHelper.LoadRequest();
        input.positionKey = positionKey;
        input.requestId = adPosition;
        input.preload = enough;
        input.context = context;
        input.positionInfo = this;
        input.positionConfig = config;
        input.strategyInfo = positionConfig;
        input.loadTime = offset;

        Runnable doAction = () -> executeOnInit(input, loadRunnable);

        // 按配置决定异步投递还是在当前线程执行
        if (SdkManager.getConfig().isAsyncPost()) {
            // The SDK config decides whether the load leaves the calling thread. Either way, the
            // result arrives through postResult.
            TaskExecutor.execute(doAction);
        } else {
            doAction.run();
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
    }

    /**
     * Static, so the key/value pairs written by putShared are shared by every AdPoolLoader.
     */
    private static final AdKeyStore SHARED_STORE = new AdKeyStore();
    private String slotKey;
    private long timestamp;
    private String vAdPosId;

    public static String getLogTag(AdPoolLoader loader) {
        return loader.logTag;
    }

    /**
     * 显示广告
     */
    private void showAd(Activity activity, int flags) {
        // Shows through the current chain, recording the start time and a pair event for its slot
        // first. It does nothing when the pool is busy or no chain exists yet.
        if (!isBusy()) {
            AdCallback2 controller = adController;
            if (controller != null) {
                adReporter.recordStartTime(this, positionId, controller.getSlotId());
                AdReporter.reportPairEvent(positionId, adController.getSlotId());
                adController.showAd(activity, flags);
            }
        }
    }

    /**
     * Builds the report for a request that could not be served. AdContainer fields are added when
     * one is set, and config fields come from the given bean or else the cached config. It is sent
     * as show result 701.
     */
    private void reportAdRequest(PositionConfigBean bean, int flags) {
        AdPositionConfig report = new AdPositionConfig();
        AdContainer configSource1 = this.configSource;
        if (configSource1 != null) {
            report.setSlotName(configSource1.getSlotName());
            report.setPlacement(positionId);
            report.setQuery(this.configSource.getSlotName());
            report.setConfig(this.configSource.getSlotConfig());
        }
        if (bean == null) {
            bean = AdPositionCache.getPositionConfigWithFallback(positionId);
        }
        if (bean != null) {
            report.setCpAdPosId(bean.getCpAdPosId());
            report.setVAdPosId(bean.getVAdPosId());
            report.setVadPosName(bean.getVadPosName());
            report.setAdPosName(bean.getAdPosName());
            report.setAdPositionType(bean.getAdPositionType());
            report.setAdPositionTypeName(bean.getAdPositionTypeName());
            report.setTag(StringDecoder.decrypt(""));
            report.setFlags(String.valueOf(flags));
            report.setContentType(StringDecoder.decrypt(""));
            report.setStgId(bean.getStgId());
            report.setStgName(bean.getStgName());
            report.setCrowdId(bean.getCrowdId());
            report.setModuleId(bean.getModuleId());
            report.setModuleName(bean.getModuleName());
            report.setEcpmLimit(bean.getEcpmLimit());
            report.setSlotKey(slotKey);
        }

        AdReporter.reportAdShowResult(report, getStatsEntry(), 701, StringDecoder.decrypt(""));
    }

    public static int setAdPositionType(AdPoolLoader loader, int type) {
        loader.adPositionType = type;
        return type;
    }

    /**
     * Shows an ad for a known config. If debugMode is set and a current loader exists, that loader
     * is bound and shown through the chain. Otherwise the top-ranked loader from fetchLoaders is
     * started directly, recreated first if it has expired. When nothing can start, error 701 is
     * reported and passed to onAdLoadError.
     */
    private void loadAd(Activity activity, int flags, PositionConfigBean bean) {
        Logger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + (adController != null) + StringDecoder.decrypt("") + debugMode + StringDecoder.decrypt("") + this);
        // No flags means no entry point has run since construction, and a null config gives
        // nothing to compare against, so both return silently, like a busy pool.
        if (isBusy() || adCount == 0 || bean == null) {
            return;
        }
        AdLoader loader = getCurrentLoader();
        if (debugMode && loader != null) {
            destroyed = true;
            boundLoader = loader;
            showAd(activity, flags);
            return;
        }
        // These fields are refreshed from the bean before fetchLoaders, because the cache keys it
        // uses are built from adPositionType and positionKey2.
        vAdPosId = bean.getVAdPosId();
        adPositionType = bean.getAdPositionType();
        adPositionTypeName = bean.getAdPositionTypeName();
        AdLoader[] loaders = fetchLoaders();
        AdLoader item = loaders[0];
        Logger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + item);
        // The top loader is used only when it is not already in the ready state and its price is
        // not below the bid eCPM limit. In every other case execution falls through to the 701
        // report.
        if (item != null && !item.isReadyState() && !checkEcpmLimit(bean, item)) {
            Logger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + item.getPriorityValue() + StringDecoder.decrypt("") + item.getWeightValue() + StringDecoder.decrypt("") + item.getRatioValue() + StringDecoder.decrypt("") + item.isExpired() + StringDecoder.decrypt("") + item.getSizeValue() + StringDecoder.decrypt("") + item.getLimitValue() + StringDecoder.decrypt("") + item.getElapsedValue() + StringDecoder.decrypt("") + slotKey);
            // An expired loader is rebuilt with the current context, and the existing chain, if
            // any, is attached to the new one. A null result falls through to the 701 report.
            if (item.isExpired()) {
                item = item.recreate(activity, this, configSource, slotKey, adListener);
                if (item != null) {
                    AdCallback2 controller = adController;
                    if (controller != null) {
                        item.attachCallback(controller);
                    }
                }
            }
            if (item != null) {
                adReporter.recordStartTime(this, positionId, slotKey);
                // Setting destroyed makes getCurrentLoader fall back to fetchLoaders once the
                // chain has nothing left to show.
                destroyed = true;
                boundLoader = item;
                AdCallback2 controller = adController;
                // The pair event and the entry lookup use the chain's slot id, or cacheKey when no
                // chain exists.
                String phase = controller != null ? controller.getSlotId() : getCacheKey();
                AdReporter.reportPairEvent(positionId, phase);
                // Loaders whose ad config has one fixed source type get the second-ranked loader
                // attached as a fallback before they start.
                if (item.getAdConfig() != null && StringDecoder.decrypt("").equals(item.getAdConfig().getSourceType())) {
                    AdLoaderHelper.attachWithFallback(item, item, loaders[1]);
                }
                item.startLoading(activity, flags, true);
                // The listener group is bound to the started loader only when the entry for that
                // key is locked.
                AdCacheEntry entry1 = getLoaderState(phase);
                if (entry1 != null && entry1.isLocked()) {
                    bindLoader(bean);
                }
                return;
            }
        }
        reportAdRequest(bean, flags);
        if (adListener != null) {
            AdError2 error = new AdError2();
            error.setCode(701);
            error.setMessage(StringDecoder.decrypt(""));
            adListener.onAdLoadError(error);
        }
    }

    /**
     * Permanently retires this pool. It marks it busy, detaches the primary listener, and destroys
     * the current loader when AdLoadingRegistry still holds this pool and the loader is in the
     * ready state. It then drops the context and AdContainer.
     */
    private void releaseResources() {
        Logger.logDebug(logTag, this + StringDecoder.decrypt(""));
        busy.set(true);
        AdListenerGroup listener = adListener;
        if (listener != null) {
            listener.setPrimaryListener(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            if (!AdLoadingRegistry.getInstance().contains(this)) {
                Logger.logDebug(logTag, this + StringDecoder.decrypt(""));
            } else if (loader.isReadyState()) {
                Logger.logDebug(logTag, this + StringDecoder.decrypt("") + loader);
                destroyLoader(loader);
            }
        }
        context = null;
        configSource = null;
    }

    public static String getAdPosition(AdPoolLoader loader) {
        return loader.adPosition;
    }

    /**
     * Removes every pending callback on the main-thread handler, including the delayed release
     * posted by scheduleNextLoad. It then clears the loading guard and sets debugMode, so the next
     * loadAd call shows the current loader directly.
     */
    private void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        debugMode = true;
    }

    // Delivers a result that was already fetched, or reports a failure when there is none.
    private void handleCachedResult() {
        Logger.logDebug(logTag, StringDecoder.decrypt(""));
        // With a stored result, it stamps the entry's load time and replays success or failure
        // through a new AdLoadTask keyed by the device id. Without a stored result or without a
        // listener, the failure goes to the listener group.
        AdStatusListener holder = adResponse;
        if (holder != null && holder.getResult() != null) {
            String sessionId = AdReporter.getDeviceId();
            getLoaderState(sessionId).setLoadTime(SystemClock.uptimeMillis());
            if (adResponse.getResult().isSuccess()) {
                new AdLoadTask(this, sessionId).onSuccess(adResponse.getResult());
            } else {
                new AdLoadTask(this, sessionId).onFail(-1, adResponse.getResult().errorMsg);
            }
        } else {
            AdListenerGroup listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decrypt(""));
            }
        }
    }

    public static void notifyError(AdPoolLoader loader, AdError2 error) {
        loader.dispatchEvent2(error);
    }

    /**
     * AdLoadHelper calls back with the built chain, which then goes through postResult.
     */
    private void executeOnInit(AdLoadHelper.LoadRequest task, Runnable runnable) {
        AdLoadHelper.loadAllAds(task, controller -> postResult(runnable, controller));
    }

    public static boolean isDebugMode(AdPoolLoader loader) {
        return loader.debugMode;
    }

    public static AdListenerGroup getAdListener(AdPoolLoader loader) {
        return loader.adListener;
    }

    /**
     * Cancels pending work before destroying, and ignores null.
     */
    private void destroyLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.cancelPending();
        loader.destroy();
    }

    public static AdContainer getConfigSource(AdPoolLoader loader) {
        return loader.configSource;
    }

    public static boolean setAdDisplayed(AdPoolLoader loader, boolean displayed) {
        loader.adDisplayed = displayed;
        return displayed;
    }

    /**
     * Lets the reporter load from config, then reports error 500 through dispatchEvent2 if the
     * loading guard is still set, that is, if no release or load result has cleared it.
     */
    private void checkTimeout(AdLoader loader) {
        adReporter.loadAdFromConfig(this);
        if (loadingFlag.get()) {
            dispatchEvent2(new AdError2(500, StringDecoder.decrypt("")));
        }
    }

    /**
     * Installs the chain and runs the continuation together on TaskExecutor2, so scheduleNextLoad
     * always sees the new adController.
     */
    private void postResult(Runnable runnable, AdCallback2 controller) {
        TaskExecutor2.execute(() -> setChainAndRun(controller, runnable), false);
    }

    public static void postStatus(AdPoolLoader loader, String status) {
        loader.reportStatus(status);
    }

    public static void putShared(String key, String value) {
        SHARED_STORE.put(key, value);
    }

    // ==================== 常量 ====================
    private static final int FLAG_REFRESH = 1;
    private String cachedRequestId;

    public static AdCallback2 getChain(AdPoolLoader yb) {
        return yb.adController;
    }

    public static String getPositionId(AdPoolLoader yb) {
        return yb.positionId;
    }

    // ==================== 标志位检查 ====================

    public boolean checkFlag2() {
        // Each checkFlagN tests the single bit N of adCount through hasFlag.
        return hasFlag(2);
    }

    public boolean checkFlag128() {
        return hasFlag(128);
    }

    public boolean checkFlag256() {
        return hasFlag(256);
    }

    public boolean checkFlag512() {
        return hasFlag(512);
    }

    public boolean checkFlag2048() {
        return hasFlag(2048);
    }

    // 根据当前状态标志设置加载类型
    private void applyLoadType(AdPositionConfig stat, AdLoader info) {
        // Maps flags to a load type; the first test that holds wins. Flag 16 gives 3 and flag 64
        // gives 4. Without bit 2 or bit 1 the type is 0, then 256 gives 1, 512 or 2048 gives 2,
        // and anything else gives 0. For example, prepareLoad (512 | 2) yields 2, markLoadFailed
        // (256 | 2) yields 1, and preloadBannerAds (512 | 32) yields 0 because it lacks bits 2 and
        // 1.
        stat.setSource(info.getSourceName());
        if (isPreloading()) {
            stat.setLoadType(3);
        } else if (isDestroyed()) {
            stat.setLoadType(4);
        } else if (!checkFlag2() && !isAutoLoad()) {
            stat.setLoadType(0);
        } else if (checkFlag256()) {
            stat.setLoadType(1);
        } else if (checkFlag512()) {
            stat.setLoadType(2);
        } else if (checkFlag2048()) {
            stat.setLoadType(2);
        } else {
            stat.setLoadType(0);
        }
    }

    // ==================== 加载 ====================

    public void loadAd(Activity activity, int auctionCount) {
        // The second argument is passed on as the show flags, and no AdContainer is replaced.
        startLoad(activity, auctionCount, null);
    }

    public void loadAdWithCallback(Activity activity, AdContainer source) {
        startLoad(activity, -1, source);
    }

    /**
     * Runs checkTimeout. The loader from getCurrentLoader is passed but not read there.
     */
    public void detachChain() {
        this.checkTimeout(getCurrentLoader());
    }

    // ==================== 加载器选择 ====================

    public boolean isLoaderReady(String loaderKey) {
        // Returns the isExpired state of this key's entry, creating the entry if it is absent.
        AdCacheEntry entry = getOrCreateCacheEntry(loaderKey);
        return entry.isExpired();
    }

    public Double getBidEcpm() {
        if (adConfig == null) {
            return null;
        }
        return adConfig.getEcpm();
    }

    /**
     * Creates an entry on first use, seeded with this position's config from AdConfigManager2.
     * Later calls with the same key return the stored entry, so all counters and reports for a key
     * accumulate on it.
     */
    public AdCacheEntry getOrCreateCacheEntry(String key) {
        AdCacheEntry entry;
        if (loaderCache.containsKey(key)) {
            entry = loaderCache.get(key);
        } else {
            entry = new AdCacheEntry();
            entry.setPositionId(AdConfigManager2.getInstance().getAdConfigFor(positionId));
            loaderCache.put(key, entry);
        }
        return entry;
    }

    /**
     * Binary form of the flag mask used in reports; for example, 258 gives "100000010".
     */
    public String getFlagsBinary() {
        return Integer.toBinaryString(adCount);
    }

    /**
     * Chosen once and kept: the flags and positionKey at the first call fix the store for the
     * pool's lifetime. Flag 64 selects the loader target, flag 1024 the prefixed target, and
     * anything else the plain target. Later flag changes do not switch it.
     */
    public LoaderStore getCachedConfig() {
        if (adRequest != null) {
            return adRequest;
        }
        adRequest = isDestroyed()
                ? AdCache.createLoaderTarget(positionKey)
                : isRefreshing()
                        ? AdCache.createPrefixedTarget(positionKey)
                        : AdCache.createPlainTarget(positionKey);
        return adRequest;
    }

    /**
     * Flag 16 is the bit preloadSingleAd adds. The private requestAd tests it first on its
     * flag-128 path, and requestAd(String) tests it when filling reports.
     */
    public boolean isAdReady() {
        return hasFlag(16);
    }

    private void clearFlags(int mask) {
        adCount &= (~mask);
    }

    private void resetFlags() {
        adCount = 0;
    }

    /**
     * Order matters: the chain must be installed before the continuation runs, because
     * scheduleNextLoad reads it through getChain.
     */
    private void setChainAndRun(AdCallback2 chain, Runnable action) {
        adController = chain;
        action.run();
    }

    public void initLoad() {
        // Flag 2 alone matches none of the branches in the private requestAd, so this load goes
        // straight to a network config request.
        resetFlags();
        addFlag(2);
        startLoad();
    }

    public void setBidPrice(AdConfigHolder report) {
        // Flag 4 and the given holder; the holder's eCPM is then sent as bid eCPM with each config
        // request.
        resetFlags();
        addFlag(4);
        this.adConfig = report;
        startLoad();
    }

    public void resetLoad() {
        // Flag 128 makes the private requestAd first try a cached loader without consuming it,
        // before it requests a config.
        resetFlags();
        addFlag(2);
        addFlag(128);
        startLoad();
    }

    public AdCallback2 getShowListener() {
        return adController;
    }

    public String getCachedRequestId() {
        return cachedRequestId;
    }

    // ==================== 显示 ====================

    public void prepareLoad() {
        // Flag 512 with 2; getStatusCode reports 5 and applyLoadType reports 2 for this mask.
        resetFlags();
        addFlag(512);
        addFlag(2);
        startLoad();
    }

    /**
     * Calls getCurrentLoader twice, so the fallback lookup may run twice.
     */
    public boolean hasActiveLoader() {
        return getCurrentLoader() != null && getCurrentLoader().isStarted();
    }

    public void prepareLoadWithFlag() {
        // Flag 2048 with 2; getStatusCode reports 7 for this mask.
        resetFlags();
        addFlag(2048);
        addFlag(2);
        startLoad();
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getAdTypeName() {
        return positionKey2;
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String getTypeNameOrPosition() {
        // The memory-store key and the flag-1 cache key: the vAdPosId when one is known, otherwise
        // the position id.
        return TextUtils.isEmpty(positionKey2) ? positionId : positionKey2;
    }

    // 计算回调链长度；链为空时记为 1
    public int countChainDepth() {
        // Counts chain nodes from the head, or from an AdLoadManager2 head's parent. For example,
        // a parent with one next node gives 2, and a missing chain or missing parent gives 1.
        // scheduleNextLoad multiplies its release delay by this number.
        int depth = 0;
        AdCallback2 current = adController;
        if (current instanceof AdLoadManager2) {
            current = ((AdLoadManager2) current).getParent();
        }
        if (current == null) {
            depth++;
        }
        while (current != null) {
            current = current.getNext();
            depth++;
        }
        return depth;
    }

    /**
     * Stores the loader under the key in the store that getCachedConfig fixed.
     */
    public void showWithLoader(String cacheKey, AdLoader loader) {
        LoaderStore config = getCachedConfig();
        config.putLoader(cacheKey, loader);
    }

    public boolean shouldNotifyStart(AdLoader loader) {
        // False without a chain; otherwise the chain decides whether this loader is its head.
        if (adController != null) {
            return adController.isHead(loader);
        }
        return false;
    }

    /**
     * Gathers one candidate from each enabled cache and returns the first after sorting with
     * LoaderComparator. The database store is included only when allowHighEcpm is true, and the
     * service factory only when BottomAdPoolManager allows the position. Null lookups stay in the
     * list, and at least two candidates are always added before the sort.
     */
    public AdLoader findBestLoader(boolean allowHighEcpm, boolean requirePipeline) {
        String prefixedKey = getTypeNameOrPosition();
        String serviceItfId = getStateFlagsDump();
        String position = getStateFlagsSummary();
        String type = getStateFlagsString();

        List<AdLoader> candidates = new ArrayList<>();

        if (allowHighEcpm) {
            candidates.add(
                    AdCache
                            .getDbStore()
                            .getLoader(serviceItfId, requirePipeline));
        }

        candidates.add(
                AdCache
                        .getFirstStrategy()
                        .obtainLoader(position, this.getAdPositionId(), this.getAdTypeName(), requirePipeline));

        candidates.add(
                AdCache.getMemoryStore()
                        .getLoader(prefixedKey, requirePipeline));

        PositionConfigBean poi = AdPositionCache.getPositionConfigWithFallback(positionId);
        if (BottomAdPoolManager.getInstance().shouldShowAd(positionId, poi)) {
            candidates.add(
                    AdCache.getServiceFactory()
                            .findLoader(type));
        }

        Collections.sort(candidates, new LoaderComparator());

        return candidates.get(0);
    }

    /**
     * Returns true when the loader's price is below the config's bid eCPM limit, and callers treat
     * true as a rejection. For example, a price of 3.5 against a limit of 5 gives true. With no
     * config the limit is -1, so any price of -1 or more is accepted. A null or unavailable loader
     * gives false.
     */
    public boolean checkEcpmLimit(PositionConfigBean cfg, AdLoader loader) {
        if (loader == null || !loader.isAvailable()) {
            return false;
        }
        PositionConfigBean config = cfg;
        if (config == null) {
            config = AdPositionCache.getPositionConfigWithFallback(positionId);
        }
        double ecpmLimit = -1;
        if (config != null) {
            ecpmLimit = config.getBidEcpmLimit();
        }
        Logger.logDebug(StringDecoder.decrypt(""),
                StringDecoder.decrypt("") + positionId
                        + StringDecoder.decrypt("") + loader.getLabel()
                        + StringDecoder.decrypt("") + loader.getPrice()
                        + StringDecoder.decrypt("") + ecpmLimit);
        return loader.getPrice() < ecpmLimit;
    }

    public void showAd(String cacheKey) {
        // Fills the store that getCachedConfig fixed from the cache matching the flags: the
        // database store for 64, the service factory for 1024, and the memory store otherwise.
        LoaderStore config = this.getCachedConfig();
        if (isDestroyed()) {
            AdCache.getDbStore().sortLoaders(cacheKey, config);
        } else if (isRefreshing()) {
            AdCache.getServiceFactory().addLoadersFrom(cacheKey, config);
        } else {
            AdCache.getMemoryStore().sortLoaders(cacheKey, config);
        }
    }

    /**
     * Sets the state of the record kept for the given unit.
     */
    public void updateStatus(String unit, int status) {
        // Creates the entry when the key is new.
        long startMillis = System.currentTimeMillis();
        getLoaderState(unit).setState(status);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns whether flag 8 is set.
     */
    public boolean isAvailable() {
        long startMillis = System.currentTimeMillis();
        boolean result = hasFlag(8);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Bid limit price for current position, or null without a high-eCPM configuration.
     */
    public Double getBidLimitEcpm() {
        // Null when no high-eCPM item is set, otherwise the item's own limit, which may itself be
        // null.
        long startMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double bidLimitEcpm = item.bidLimitEcpm;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return bidLimitEcpm;
    }

    /**
     * Returns whether flag 1 is set.
     */
    public boolean isLoaded() {
        long startMillis = System.currentTimeMillis();
        boolean result = hasFlag(1);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * A non-null AdContainer replaces the stored one before the show is posted. The show itself
     * runs later on TaskExecutor2 and does nothing if no chain exists by then.
     */
    public void startLoad(Activity currentActivity1, int positionType, AdContainer configSource1) {
        long startMillis = System.currentTimeMillis();
        if (configSource1 != null) {
            this.configSource = configSource1;
        }

        TaskExecutor2.post(() -> showAd(currentActivity1, positionType));
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the position type.
     */
    public int getAttemptIndex() {
        // Returns adPositionType, the same value the cache-key getters render as a string.
        long startMillis = System.currentTimeMillis();
        int type = adPositionType;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Returns whether flag 4 is set.
     */
    public boolean isInterstitial() {
        long startMillis = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the statistics entry of the reporter.
     */
    public AdStats getStatsEntry() {
        long startMillis = System.currentTimeMillis();
        AdStats stats = adReporter.getAdRecord();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return stats;
    }

    /**
     * Returns a status code for the first state check that holds, from 2 to 7.
     *
     * @return the status code, or -1 if no check holds
     */
    public int getStatusCode() {
        // The first test that holds wins, in this order: 4 gives 2, 16 gives 3, 256 gives 4, 512
        // gives 5, 1024 gives 6, 2048 gives 7. For example, preloadFullscreenAds (256 | 32) gives
        // 4, and initState (1) gives -1. The value is sent as the status code with each config
        // request.
        long startMillis = System.currentTimeMillis();
        if (isInterstitial()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 2;
        } else if (isAdReady()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 3;
        } else if (checkFlag256()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 4;
        } else if (checkFlag512()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 5;
        } else if (isRefreshing()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 6;
        } else if (checkFlag2048()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 7;
        } else {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
    }

    /**
     * Runs the release of this position off the calling thread.
     */
    public void scheduleLoad() {
        // Posts release to TaskExecutor2, so the registry removal happens off the calling thread.
        long startMillis = System.currentTimeMillis();
        TaskExecutor2.execute(() -> release(), false);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Resets all flags, sets flag 1 and starts loading.
     */
    public void initState() {
        // Flag 1 selects the branch in the private requestAd with registry, duplicate and reuse
        // checks before any new request.
        long startMillis = System.currentTimeMillis();
        Logger.info(logTag, this + ObfuscatedStrings.decrypt(""));
        resetFlags();
        addFlag(1);
        startLoad();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Handles a request for the given unit: picks the loader to show, fills in its
     * configuration and reports it, or reports the record's own configuration when
     * no loader is available.
     *
     * @param inJsonStr the unit id of the request
     */
    public synchronized void requestAd(String inJsonStr) {
        // Reports the result for one unit. It takes the unit's entry, picks the loader whose data
        // is reported, copies the entry's counters into that report and sends it with the elapsed
        // time. It then refills the loader store and binds the listener group. It is synchronized,
        // so two reports for this pool never interleave.
        long startMillis = System.currentTimeMillis();
        boolean canLoadNext;
        AdCacheEntry record = getLoaderState(inJsonStr);
        // When the entry says it is still loading, nothing is reported and bindLoader is skipped,
        // but showAd(positionKey) below still runs.
        boolean autoLoadEnabled = record.isLoading();
        int priority1 = record.getState();
        int totalPriority = record.getPriority();
        int count = record.getCount();
        String batchId = record.getCursor();
        AdPositionConfig adPositionConfig = record.getConfig();
        int j = adPositionConfig.getAttemptCount();
        boolean ignored = adPositionConfig.isComplete();
        String nonce = adPositionConfig.getVersion2();
        adPositionConfig.setAuthor(adReporter.getAdId());

        if (!autoLoadEnabled) {
            AdLoader inJsonStr1 = getCurrentLoader();
            // Read before any report so the no-loader branch can send the entry's own timeout as
            // the start time.
            long startTime = adPositionConfig.getTimeout();

            long k = SystemClock.uptimeMillis();
            // prefer the bound loader of this unit when it scores higher
            if (boundLoader != null && boundLoader.getUnitId().equals(inJsonStr)) {
                if (inJsonStr1 == null || inJsonStr1.getScore() < boundLoader.getScore()) {
                    inJsonStr1 = boundLoader;
                    Logger.info(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt("") + inJsonStr1.getLabel());
                }
            }
            if (inJsonStr1 != null) {
                AdPositionConfig inJsonStr2;
                // A ready loader that belongs to another unit does not supply the data; the
                // entry's own config is reported instead. With flag 16 that config is first filled
                // from its own fields and from adConfig's start time.
                if (inJsonStr1.isReady() && !inJsonStr1.getUnitId().equals(inJsonStr)) {
                    ObfuscatedStrings.decrypt("");
                    Logger.warn(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt(""));
                    if (isAdReady()) {
                        adPositionConfig.setBaseUrl(adPositionConfig.getDeviceId());
                        adPositionConfig.setEncoding(adPositionConfig.getPageUrl());
                        adPositionConfig.setScale(adPositionConfig.getBuildNumber());
                        adPositionConfig.setNickname(adPositionConfig.getHint());
                        adPositionConfig.setTimestamp(SystemClock.elapsedRealtime() - adConfig.getStartElapsed());
                    }
                    inJsonStr2 = adPositionConfig;
                } else {
                    // Otherwise the loader's config is reported, labelled with the loader. With
                    // flag 16 it also takes the loader's page, score, hint and load time relative
                    // to adConfig's start.
                    inJsonStr2 = inJsonStr1.getConfig();
                    inJsonStr2.setLabel2(inJsonStr1.getLabel());
                    if (isAdReady()) {
                        inJsonStr2.setBaseUrl(inJsonStr1.getLabel());
                        inJsonStr2.setEncoding(inJsonStr1.getConfigHolder().getPageUrl());
                        inJsonStr2.setScale(inJsonStr1.getScore());
                        inJsonStr2.setNickname(inJsonStr1.getConfig().getHint());
                        inJsonStr2.setTimestamp(inJsonStr1.getLoadedTime() - adConfig.getStartElapsed());
                    }
                }
                Logger.info(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt("") + inJsonStr2.getDeviceId() + ObfuscatedStrings.decrypt("") + inJsonStr2.getPlatform() + ObfuscatedStrings.decrypt("") + inJsonStr2.getBuildNumber());
                applyLoadState(inJsonStr2, getStatsEntry());
                // The content type comes from the first flag found among 16, 64, 1024, 256, 512
                // and 2048. With none of them it keeps whatever the config already had.
                if (isAdReady()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                    inJsonStr2.setPageIndex(adConfig.getPageUrl());
                    inJsonStr2.setUrl(adConfig.getUrl());
                    inJsonStr2.setSpeed2(adConfig.getSpeed());
                    inJsonStr2.setTitle2(adConfig.getTitle());
                } else if (isAdAvailable()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (isRefreshing()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag256()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag512()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag2048()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                }

                if (inJsonStr1.getAdObject() != null)
                    inJsonStr2.setMaxEntries(inJsonStr1.getAdObject().hashCode());
                inJsonStr2.setFlagOverride(adPositionConfig.getMarked());

                // Counters and the cursor are copied from the entry, so the report carries the
                // unit's totals, not the loader's.
                inJsonStr2.setPriority2(priority1);
                inJsonStr2.setPriority(totalPriority);
                inJsonStr2.setCount(count);
        inJsonStr2.setCursor(batchId);
                inJsonStr2.setAttemptCount(j);
                inJsonStr2.setDirty(ignored);

                inJsonStr2.setNonce( nonce);

                long j1 = record.getRequestTime();
                // Elapsed time since the entry's request. If it comes out zero or negative it is
                // recomputed from a fresh uptime. For example, k 10000 and request time 10000 give
                // 0, so a later reading of 10003 gives 3.
                long k1 = k - j1;
                if(k1 <=0) {
                    k1=SystemClock.uptimeMillis() - j1;
                }
                adReporter.setTimeout(k1);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + inJsonStr2.getDeviceId() + ObfuscatedStrings.decrypt("") + k1);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                AdReporter.reportAdDetail(inJsonStr2, j1, k, k1); // 广告信息上报
                record.setReported(true);

                // A pending entry is cleared and the reporter loads the current chain, so this
                // follow-up runs once per pending mark.
                if (record.isPending()) {
                    record.setPending(false);
                    adReporter.loadAd(adController);
                }

                AdPositionConfig inJsonStr3 = inJsonStr1.getConfig();
                // Tracks the event with the chosen loader's own config, whichever config was
                // reported above.
                EventTracker.getInstance().trackEvent(true, inJsonStr3.getEventType(), inJsonStr1.getSlotId(), inJsonStr3.getPlatform(), inJsonStr1.getLabel(), inJsonStr1.getCallbackUrl(), inJsonStr3.computeValue(), inJsonStr3.getPageUrl(), false, System.currentTimeMillis());

            } else {
                // With no loader, the entry's config is reported. Its instance marker is this
                // pool's hash, and the remaining delay is used both as elapsed time and as the
                // reporter timeout.
                applyLoadState(adPositionConfig, getStatsEntry());
                if (isAdReady()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (isAdAvailable()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (isRefreshing()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag256()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag512()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag2048()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                }
                adPositionConfig.setMaxEntries(hashCode());

                adPositionConfig.setPriority2(priority1);
                adPositionConfig.setPriority(totalPriority);
                adPositionConfig.setCount(count);
        adPositionConfig.setCursor(batchId);
                adPositionConfig.setCreatedTime(SystemClock.uptimeMillis());
                AdReporter.reportAdDetail(adPositionConfig, startTime, k, adPositionConfig.getRemainingDelay());
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + positionId + ObfuscatedStrings.decrypt("") + adPositionConfig.getRemainingDelay());
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                adReporter.setTimeout(adPositionConfig.getRemainingDelay());
                record.setReported(true);

                if (record.isPending()) {
                    record.setPending(false);
                    adReporter.loadAd(adController);
                }
            }

            canLoadNext = true;
        } else {
            Logger.info(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt(""));
            canLoadNext = false;
        }

        // Always refills the loader store for positionKey, even when the entry was still loading.
        showAd(positionKey);
        if (canLoadNext)
            bindLoader(null);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Thin wrapper that exposes the shared LOCK registry and a few reporter and entry actions of
     * one pool.
     */
    public static final class AdManagerFacade {
        private final AdPoolLoader manager;

        public AdManagerFacade(AdPoolLoader manager) {
            this.manager = manager;
        }

        public static boolean isEnabled() {
            return AdPoolLoader.getRegistry().isEnabled();
        }

        public static void setConfig(JSONObject config) {
            AdPoolLoader.getRegistry().setConfig(config);
        }

        public static Map<String, String> getConfigMap() {
            return AdPoolLoader.getRegistry().getConfigMap();
        }

        public void resetState() {
            AdPoolLoader.getDispatcher(this.manager).setStateReady();
        }

        public void setRequestParams(AdModels.AdRequestParams params) {
            AdPoolLoader.getDispatcher(this.manager).onAdIdChanged(params);
        }

        /**
         * Writes the same eCPM into both ratio fields and the same id into both path fields of the
         * entry for pageTitle. A missing config is skipped.
         */
        public void updateEcpm(double ecpm, String posId, String pageTitle) {
            AdPositionConfig config = this.manager.getLoaderState(pageTitle).getConfig();
            if (config != null) {
                config.setRatio2(ecpm);
                config.setRatio(ecpm);
                config.setSubtitle2(posId);
                config.setRequestPath(posId);
            }
        }

        public void release() {
            AdPoolLoader.getDispatcher(this.manager).markNoAd();
        }

        public boolean isAdDisabled() {
            // Reads ecpmEnabled through isLoaded2, which reportLoaded sets.
            return this.manager.isLoaded2();
        }
    }

    /**
     * Callback for one config request, bound to the owning pool and the key of the entry that
     * holds its timing. Results are forwarded first to the pool's pending show listener. onSuccess
     * then either reuses a loader or reports the config and starts doLoad, with scheduleNextLoad
     * run once the chain exists. onFail reports the error and tells the listener group.
     */
    public static class AdLoadTask implements AdCallback {
        private final String pageKey;
        private final AdPoolLoader owner;

        public AdLoadTask(AdPoolLoader owner, String pageTitle) {
            this.pageKey = pageTitle;
            this.owner = owner;
        }

        /**
         * Runs when the config arrives empty but with a strategy id; the listener group gets a
         * failure naming the position.
         */
        private void handleFailure(PositionConfigBean config) {
            this.owner.appendLog(config.getAdPosName());
            if (AdPoolLoader.getAdListener(this.owner) != null) {
                AdPoolLoader.getAdListener(this.owner).onAdFailed(config.getAdPosName() + StringDecoder.decrypt(""));
            }
        }

        /**
         * Runs after doLoad installs a chain. It stores the chain-shape status, clears debugMode,
         * starts the chain and schedules the release. Without a chain, the failure is reported on
         * TaskExecutor2 instead.
         */
        private void scheduleNextLoad() {
            long start= System.currentTimeMillis();
            if (getChain(owner) == null) {
                Logger.e(getLogTag(owner), ObfuscatedStrings.decrypt("") + getSourceName(owner) + ObfuscatedStrings.decrypt("") + getPositionId(owner) + ObfuscatedStrings.decrypt(""));
                TaskExecutor2.execute(() -> reportFailure());
            } else {
                postStatus(owner, pageKey);
                Logger.d(getLogTag(owner), ObfuscatedStrings.decrypt("") + getPositionId(owner));
                setLoading(owner, false);
                getChain(owner).onLoad();
                int depth = owner.countChainDepth();

                // Release the loaders after a delay scaled by the chain depth
                getHandler(owner).removeCallbacksAndMessages(null);
                // Drops any release already pending on this handler, then posts a new one after
                // the chain's create time times its depth, for example 2000 × 3 = 6000 ms. A load
                // result in between runs cancelTimeout, which removes it again.
                getHandler(owner).postDelayed(() -> {
                    long start2 = System.currentTimeMillis();
                    releaseLoaders(owner);
                    long elapsed2 = System.currentTimeMillis() - start2;
                    if (elapsed2 > 1743152468439L) {
                        System.out.println(elapsed2 +"");
                    }
               }, getChain(owner).getCreateTime() * depth);
            }
            long elapsed= System.currentTimeMillis() - start;
            if (elapsed > 1743152468439L) {
                System.out.println(elapsed +"");
            }
        }
        /**
         * With flag 16, requestAd(String) still reports this unit before the failure goes to the
         * listener group.
         */
        private void reportFailure() {
                 long start= System.currentTimeMillis();
            if ( owner.isAdReady()) {

                Logger.w(getLogTag(owner), ObfuscatedStrings.decrypt(""));
                owner.requestAd(pageKey);
            }

            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(ObfuscatedStrings.decrypt("") + getSourceName(owner) + ObfuscatedStrings.decrypt("") + getPositionId(owner) + ObfuscatedStrings.decrypt(""));
            }
            long elapsed= System.currentTimeMillis() - start;
            if (elapsed > 1743152468439L) {
                System.out.println(elapsed +"");
            }
        }

        /**
         * Runs on TaskExecutor2 after onFail has sent its reports.
         */
        private void onLoadFailed(String str) {
                long start= System.currentTimeMillis();

            owner.appendLog(str);

            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(str);
            }
            long elapsed= System.currentTimeMillis() - start;
            if (elapsed > 1743152468439L) {
                System.out.println(elapsed +"");
            }

        }

        /**
         * Handles a config result. After updating the pool's keys and reporter, it tries in order:
         * registry hand-off or a cached loader with flag 1, the current loader with flag 8, and a
         * non-consuming cache lookup with flag 16. Only if none of these applies does it report
         * the config and call doLoad with scheduleNextLoad. An empty config with a strategy id
         * ends in handleFailure.
         */
        @Override
        public void onSuccess(PositionConfigBean bean) {
            final long startTime = System.currentTimeMillis();
            AdPoolLoader adPoolLoader = owner;
            // Results for a missing or retired pool are dropped, and the pending show listener is
            // not told.
            if (adPoolLoader == null || adPoolLoader.isBusy()) {
                final long endTime = System.currentTimeMillis();
                final long elapsedTime = (endTime - startTime);
                if (elapsedTime > 1743152468439L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            }
            if (AdPoolLoader.getShowListener(owner) != null) {
                AdPoolLoader.getShowListener(owner).onSuccess(bean);
            }
            AdPoolLoader.setSessionId(owner, bean.getVAdPosId());
            AdPoolLoader.setAdPositionType(owner, bean.getAdPositionType());
            AdPoolLoader.setUnitId(owner, bean.getAdPositionTypeName());

            // The reporter receives the config before any branch, so every later report for this
            // key sees it.
            AdPoolLoader.getDispatcher(owner).setConfig(bean, pageKey);
            // With flag 64 or 1024 the cache key becomes the position type number, for example
            // type 3 gives "3". Otherwise it is positionKey2, or positionId when that is empty.
            if (!owner.isDestroyed() && !owner.isRefreshing()) {
                owner.positionKey = owner.getTypeNameOrPosition();
            }else {
                owner.positionKey = String.valueOf(bean.getAdPositionType());
            }
            // 检查配置策略
            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                // Auto and bid strategies make AdConfigManager2 refresh its configs, and loading
                // then continues.
                Logger.logWarn(AdReporter.logTag, owner.getAdPositionId() + StringDecoder.decode(""));
                AdConfigManager2.getInstance().refresh();
            }

            // 检查是否已加载
            if (owner.isLoaded()) {

                // 位置键不为空时先尝试注册
                if(!TextUtils.isEmpty(AdPoolLoader.getPositionKey(owner))) {
                    // When AdLoadingRegistry accepts this pool under positionKey2, onSuccess stops
                    // there and loads nothing itself. A refusal is logged and loading goes on.
                    if (AdLoadingRegistry.getInstance().register(AdPoolLoader.getPositionKey(owner), owner)) {
                        Logger.logInfo(AdPoolLoader.getLogTag(owner), StringDecoder.decode("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decode("") + AdPoolLoader.getPositionKey(owner) + StringDecoder.decode(""));
                        final long endTime = System.currentTimeMillis();
                        final long elapsedTime = (endTime - startTime);
                        if (elapsedTime > 1743152468439L) {
                            System.out.println(elapsedTime + "");
                        }
                        return;
                    } else {
                        Logger.logInfo(AdPoolLoader.getLogTag(owner), StringDecoder.decode("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decode("") + AdPoolLoader.getPositionKey(owner) + StringDecoder.decode(""));
                    }
                }

                // A cached loader found with flag 1 is delivered through reportLoaded without an
                // eCPM limit check.
                AdLoader loader = AdPoolLoader.createLoader(owner, bean, false);
                if (loader != null) {
                    AdPoolLoader.handleLoadedAd(owner, bean, loader, pageKey);
                    final long endTime = System.currentTimeMillis();
                    final long elapsedTime = (endTime - startTime);
                    if (elapsedTime > 1743152468439L) {
                        System.out.println(elapsedTime + "");
                    }
                    return;
                }
            }

            // 检查是否可用
            if (owner.isAvailable() && AdPoolLoader.getCurrentLoader(owner) != null) {

                // With flag 8, a new chain is built around the loader that setCurrentLoader
                // stored, and no network load follows.
                AdPoolLoader.cacheLoader(owner, bean, AdPoolLoader.getCurrentLoader(owner));
                Logger.logInfo(AdPoolLoader.getLogTag(owner), AdPoolLoader.getPositionId(owner) + " " + AdPoolLoader.getPositionKey(owner) + StringDecoder.decode(""));
                final long endTime = System.currentTimeMillis();
                final long elapsedTime = (endTime - startTime);
                if (elapsedTime > 1743152468439L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            }

            // 检查准备状态
            if (owner.isAdReady() && AdPoolLoader.createLoader(owner, bean, true) != null) {
                // With flag 16, a loader still present in the caches counts as loaded: the config
                // is applied with the flag variant and onAdLoaded is fired without building a new
                // chain.
                Logger.logDebug(AdPoolLoader.getLogTag(owner), AdPoolLoader.getPositionId(owner) + " " + AdPoolLoader.getPositionKey(owner) + StringDecoder.decode(""));
                AdPoolLoader.getDispatcher(owner).applyPositionConfigWithFlag(bean);
                if (AdPoolLoader.getAdListener(owner) != null) AdPoolLoader.getAdListener(owner).onAdLoaded();
                final long endTime = System.currentTimeMillis();
                final long elapsedTime = (endTime - startTime);
                if (elapsedTime > 1743152468439L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            }
            AdPoolLoader.getDispatcher(owner).applyPositionConfig(bean);
            // 配置检查
            int type = bean.getAdPositionType();
            // The per-type limit is written into both end reports as their last tick.
            int limit = AdConfigManager2.getInstance().getConfigForType(type).limit;
            AdCacheEntry state = owner.getLoaderState(pageKey);
            // Read before the start time is overwritten below, so report2 carries the previous
            // elapsed value.
            final long t1 = state.getElapsedTime();
            // 空结构处理
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {

                // Reports the end of an empty config before the failure is delivered, using the
                // same content-type order as the reports below.
                AdPositionConfig report1 = AdPositionConfig.fromPositionConfig(bean);
                report1.setMaxEntries(owner.hashCode());
                AdReporter.applyLimitConfig(report1, bean);
                report1.setPageKey(pageKey);
                report1.setPositionId(AdPoolLoader.getPositionId(owner));
                report1.setTimeout(SystemClock.uptimeMillis());
                if (owner.isPreloadRequest()) {
                    report1.setContentType(StringDecoder.decode(""));
                } else if (owner.isDestroyed()) {
                    report1.setContentType(StringDecoder.decode(""));
                } else if (owner.isRefreshing()) {
                    report1.setContentType(StringDecoder.decode(""));
                } else if (owner.checkFlag256()) {
                    report1.setContentType(StringDecoder.decode(""));
                } else if (owner.checkFlag512()) {
                    report1.setContentType(StringDecoder.decode(""));
                } else if (owner.checkFlag2048()) {
                    report1.setContentType(StringDecoder.decode(""));
                } else {
                    report1.setContentType(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                report1.setConfigFromCache(bean.isConfigFromCache());
                if (owner.isDestroyed()) {
                    report1.setCreatedTime(AdPoolLoader.getStartTime(owner));
                } else {
                    report1.setCreatedTime(SystemClock.uptimeMillis());
                }
                report1.setRetryCount2(0);
                report1.setLastTick(limit);
                report1.setFlagsBinary(owner.getFlagsBinary());
                if (AdPoolLoader.getPositionConfig(owner) != null) {
                    report1.setConfig(AdPoolLoader.getPositionConfig(owner).getConfigJson());
                }
                AdReporter.reportAdEnd(report1);
                Logger.logInfo(AdPoolLoader.getLogTag(owner), AdPoolLoader.getPositionId(owner) + " " + AdPoolLoader.getPositionKey(owner) + StringDecoder.decode(""));
                // The failure is delivered on TaskExecutor2, after the end report has been sent.
                TaskExecutor2.execute(() -> handleFailure(bean));
                final long endTime = System.currentTimeMillis();
                final long elapsedTime = (endTime - startTime);
                if (elapsedTime > 1743152468439L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            }
            // One uptime reading is used both as the entry's new start time and as this report's
            // timeout.
            final long t = SystemClock.uptimeMillis();
            state.setStartTime(t);
            // 上报状态变更
            AdPositionConfig report = AdPositionConfig.fromPositionConfig(bean);
            report.setPageKey(pageKey);
            report.setPositionId(AdPoolLoader.getPositionId(owner));
            report.setPages(bean.getFillAdTargetNum());
            report.setTimeout(t);
            if (owner.isPreloadRequest()) {
                report.setContentType(StringDecoder.decode(""));
            } else if (owner.isDestroyed()) {
                report.setContentType(StringDecoder.decode(""));
            } else if (owner.isRefreshing()) {
                report.setContentType(StringDecoder.decode(""));
            } else if (owner.checkFlag256()) {
                report.setContentType(StringDecoder.decode(""));
            } else if (owner.checkFlag512()) {
                report.setContentType(StringDecoder.decode(""));
            } else if (owner.checkFlag2048()) {
                report.setContentType(StringDecoder.decode(""));
            } else {
                report.setContentType(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            report.setLastTick(limit);
            report.setConfigFromCache(bean.isConfigFromCache());
            report.setDebug(bean.isUsePresetCache());
            report.setNonce(bean.getUseLocalStgReason());
            report.setFlagsBinary(owner.getFlagsBinary());
            if (AdPoolLoader.getPositionConfig(owner) != null) {
                report.setConfig(AdPoolLoader.getPositionConfig(owner).getConfigJson());
            }
            report.setMinValue(owner.getBidEcpm());
            AdReporter.applyLimitConfig(report, bean);
            // This report is kept on the entry, while report2 below is sent at once with
            // reportAdEnd.
            state.addEntry(report);

            AdPositionConfig report2 = AdPositionConfig.fromPositionConfig(bean);
            AdReporter.applyLimitConfig(report2, bean);
            report2.setPageKey(pageKey);
            report2.setMaxEntries(owner.hashCode());
            report2.setPositionId(AdPoolLoader.getPositionId(owner));
            report2.setTimeout(t1);
            if (owner.isPreloadRequest()) {
                report2.setContentType(StringDecoder.decode(""));
            } else if (owner.isDestroyed()) {
                report2.setContentType(StringDecoder.decode(""));
            } else if (owner.isRefreshing()) {
                report2.setContentType(StringDecoder.decode(""));
            } else if (owner.checkFlag256()) {
                report2.setContentType(StringDecoder.decode(""));
            } else if (owner.checkFlag512()) {
                report2.setContentType(StringDecoder.decode(""));
            } else if (owner.checkFlag2048()) {
                report2.setContentType(StringDecoder.decode(""));
            } else {
                report2.setContentType(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            report2.setConfigFromCache(bean.isConfigFromCache());
            report2.setNonce(bean.getUseLocalStgReason());
            if (owner.isDestroyed()) {
                report2.setCreatedTime(AdPoolLoader.getStartTime(owner));
            } else {
                report2.setCreatedTime(SystemClock.uptimeMillis());
            }
            report2.setRetryCount2(0);
            report2.setLastTick(limit);
            report2.setFlagsBinary(owner.getFlagsBinary());
            if (AdPoolLoader.getPositionConfig(owner) != null) {
                report2.setConfig(AdPoolLoader.getPositionConfig(owner).getConfigJson());
            }
            AdReporter.reportAdEnd(report2);
            // 日志记录
            owner.appendLog(StringDecoder.decode("") + AdPoolLoader.getSourceName(owner));
            // Log lines are kept only in SDK debug mode. After them, the static requestAd hands
            // the config to doLoad with scheduleNextLoad as the continuation.
            owner.appendLog(StringDecoder.decode("") + AdPoolLoader.getPositionId(owner));
            owner.appendLog(StringDecoder.decode("") + bean.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + bean.getStgId());
            Logger.logDebug(AdPoolLoader.getLogTag(owner), StringDecoder.decode("") + AdPoolLoader.getSourceName(owner) + StringDecoder.decode("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decode(""));
            Logger.logDebug(AdPoolLoader.getLogTag(owner), StringDecoder.decode("") + AdPoolLoader.getSourceName(owner) + StringDecoder.decode("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decode("") + bean.getVAdPosId());

            // 执行请求
            AdPoolLoader.requestAd(owner, pageKey, bean, () -> scheduleNextLoad());
            final long endTime = System.currentTimeMillis();
            final long elapsedTime = (endTime - startTime);
            if (elapsedTime > 1743152468439L) {
                System.out.println(elapsedTime + "");
            }
        }


        /**
         * Handles a failed config request. It forwards the failure to the pending show listener,
         * logs code -2 with extra lines, and sends an end report and a stat record. The listener
         * group is told on TaskExecutor2. A missing or busy pool is ignored.
         */
        @Override
        public void onFail(int code, String message) {
            long time = System.currentTimeMillis();
            if (owner != null && !owner.isBusy()) {
                if (AdPoolLoader.getShowListener(owner) != null) {
                    AdPoolLoader.getShowListener(owner).onFail(code, message);
                }
                AdCacheEntry recorder = owner.getLoaderState(pageKey);
                long startTime = recorder.getLoadTime();
                if (code == -2) {
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decrypt("") + code + " " + message + StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                    Logger.log(null, StringDecoder.decrypt(""));
                } else {
                    Logger.log(null, AdPoolLoader.getPositionId(owner) + StringDecoder.decrypt("") + code + " " + message);
                }
                // Time since the entry's load time, which handleCachedResult stamps; for an entry
                // never stamped, this uses whatever value it holds.
                long endTime = SystemClock.uptimeMillis() - startTime;
                Logger.logTime(null, StringDecoder.decrypt("") + AdPoolLoader.getPositionId(owner) + StringDecoder.decrypt("") + endTime);
                AdPositionConfig record = new AdPositionConfig();
                record.setInstanceHash(owner.hashCode());
                record.setPageKey(pageKey);
                record.setPositionId(AdPoolLoader.getPositionId(owner));
                record.setTimeout(startTime);

                // With flag 1024 the created time is lastLoadTime from setHighEcpmConfig;
                // otherwise it is the current uptime.
                if (owner.isRefreshing()) {
                    record.setCreatedTime(AdPoolLoader.getStartTime(owner));
                } else {
                    record.setCreatedTime(SystemClock.uptimeMillis());
                }

                // The same flag order as onSuccess except that 1024 is tested before 64, and a
                // mask with none of the bits gets a fixed default.
                if (owner.isAdReady()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.isRefreshing()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.checkFlag256()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.checkFlag512()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else if (owner.checkFlag2048()) {
                    record.setContentType(StringDecoder.decrypt(""));
                } else {
                    record.setContentType(StringDecoder.decrypt(""));
                }

                record.setErrorCode(code);
                record.setErrorMessage(message);
                record.setFlagsBinary(owner.getFlagsBinary());

                if (AdPoolLoader.getPositionConfig(owner) != null) {
                    record.setConfig(AdPoolLoader.getPositionConfig(owner).getConfigJson());
                }

                AdReporter.reportAdEnd(record);
                // Stat record 3 for the position, carrying the failure message.
                StatReporter.getInstance(AdPoolLoader.getContext(owner)).reportRecord(3, AdPoolLoader.getPositionId(owner), "", "", message);
                TaskExecutor2.execute(() -> {
                    onLoadFailed(message);
                });
                long endTime2 = System.currentTimeMillis();
                long cost = endTime2 - time;
                if (cost > 1743152468439L) {
                    System.out.println(cost + "");
                }
            } else {
                long endTime = System.currentTimeMillis();
                long cost = endTime - time;
                if (cost > 1743152468439L) {
                    System.out.println(cost + "");
                }
            }

        }
    }

    public void preloadFullscreenAds() {
        // Flags 256 and 32: the request path is the plain one. On load, onAdLoaded keeps the
        // loader in AdCache's first strategy because bit 256 is set.
        resetFlags();
        addFlag(256);
        addFlag(32);
        startLoad();
    }

    public void preloadBannerAds() {
        // Flags 512 and 32: a loaded ad is cached through the service factory, since bit 256 is
        // absent.
        resetFlags();
        addFlag(512);
        addFlag(32);
        startLoad();
    }

    /**
     * Wraps the outside callback and the listeners added through addListener in one group. Each
     * override does this pool's bookkeeping before calling super, so outside callbacks see the
     * event after timeout cancellation and reporting. The constructor calls this method, and Java
     * runs the loaders field initializer before the constructor body, so the list already exists
     * here.
     */
    public void initAdCallback(AdListener callback) {
        this.adListener = new AdListenerGroup(callback, this.loaders) {
            @Override
            public void onAdFailed(String tip) {
                // Every failure cancels the pending release and the loading guard. With flag 1 the
                // stage is logged, and one fixed tip sets active.
                Logger.log(AdPoolLoader.getLogTag(AdPoolLoader.this), "" + AdPoolLoader.this + StringDecoder.decrypt(""));
                if (AdPoolLoader.this.isLoaded()) {
                    AdDebugLog.logPositionStage(AdPoolLoader.getPositionId(AdPoolLoader.this), tip);
                }
                AdPoolLoader.startLoad(AdPoolLoader.this);

                if (StringDecoder.decrypt("").equals(tip)) {
                    AdPoolLoader.this.active = true;
                }
                super.onAdFailed(tip);
            }

            @Override
            public void onAdLoaded() {
                // The loader is read once, so the reporter, the eCPM check and the cache write all
                // see the same loader.
                AdLoader loader = AdPoolLoader.this.getCurrentLoader();
                AdPoolLoader.getDispatcher(AdPoolLoader.this).onAdLoaderReady(AdPoolLoader.this, loader);
                Logger.log(AdPoolLoader.getLogTag(AdPoolLoader.this),
                        new StringBuilder().append(AdPoolLoader.this)
                        .append(StringDecoder.decrypt(""))
                        .append(loader != null ? loader.getSourceType() : -1).toString());
                // A loader that fails the check is reported as a failed load instead
                if (AdPoolLoader.this.checkEcpmLimit(null, loader)) {
                    // A loader priced below the bid limit is turned into a failure, and the
                    // outside listeners never see onAdLoaded for it.
                    onAdFailed(StringDecoder.decrypt(""));
                    return;
                }
                if (AdPoolLoader.this.isLoaded()) {
                    AdDebugLog.logLoaded(AdPoolLoader.getPositionId(AdPoolLoader.this), AdPoolLoader.this.getCurrentLoader());
                }
                // Timeout cancellation happens before super, so a listener that starts a new load
                // does not have it released by the old delay.
                AdPoolLoader.startLoad(AdPoolLoader.this);
                super.onAdLoaded();
                // Keep the loaded ad in one of the shared caches for later reuse
                if (AdPoolLoader.this.isCacheEnabled() && loader != null && !loader.isCached()
                        && !loader.isExpired() && loader.getCacheLevel() != 0) {
                    // Flag 32 with a loader that is neither cached nor expired and has a non-zero
                    // cache level is kept under positionKey. With flag 256 it goes to the first
                    // strategy, otherwise to the service factory.
                    if (AdPoolLoader.this.usePrimaryCache()) {
                        AdCache.getFirstStrategy().setLoader(AdPoolLoader.this.positionKey, loader);
                    } else {
                        AdCache.getServiceFactory().attachLoader(AdPoolLoader.this.positionKey, loader);
                    }
                }
            }

            @Override
            public void onAdExposed() {
                // Readiness is reported on TaskExecutor2, while outside listeners are told on the
                // calling thread.
                AdDebugLog.logDetail(AdPoolLoader.getPositionId(AdPoolLoader.this));
                TaskExecutor2.execute(() -> {
                    dispatchReady();
                });
                super.onAdExposed();
            }


            private void dispatchReady() {
                AdPoolLoader.getDispatcher(AdPoolLoader.this).onAdLoaderReady(AdPoolLoader.this, AdPoolLoader.this.getCurrentLoader());
            }

            @Override
            public void onAdRewarded(AdRewardEvent event) {
                // A reward marks the current loader's info source as eligible before outside
                // listeners hear of it.
                AdInfoSource info = AdPoolLoader.this.getLoaderConfig();
                if (info != null) {
                    info.setRewardEligible(true);
                }
                super.onAdRewarded(event);
            }

            @Override
            public void onAdClosed() {
                // doLoad reads this mark to decide whether an unshown ad deserves the debug toast.
                AdPoolLoader.setAdDisplayed(AdPoolLoader.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdLoadError(AdError2 error) {
                // Errors go to the reporter off the calling thread before outside listeners are
                // told.
                AdDebugLog.logPairInfo(AdPoolLoader.getPositionId(AdPoolLoader.this), error);
                AdPoolLoader.this.dispatchEvent2(error);
                super.onAdLoadError(error);
            }

        };
    }


    public AdLoader getShowingLoader() {
        return this.boundLoader;
    }


    public void setHost(String sourcePosId, boolean isShortsFlag) {
        // Sets the flag override on the key's entry config, creating the entry if needed.
        getLoaderState(sourcePosId).getConfig().setFlagOverride(isShortsFlag);
    }

    public boolean isSlotOpen(String positionId) {
        return getLoaderState(positionId).isOpen();
    }

    /**
     * Copies request parameters into the entry's config; null parameters or a missing config
     * change nothing. priority3 becomes rank2 when that is positive, otherwise 2; for example,
     * rank2 3 gives 3 and rank2 0 gives 2. Strategy bounds are copied only when a strategy is
     * given.
     */
    public void applyRequestParams(String sourcePosId, AdModels.AdRequestParams params) {
        if (params != null) {
            AdPositionConfig config = getLoaderState(sourcePosId).getConfig();
            if (config != null) {
                config.setRequestPath(params.path);
                config.setSubtitle2(params.query);
                config.setRatio(params.ratio);
                config.setRatio2(params.ratio2);
                config.setPageTitle(params.title);
                config.setPriority3(2);
                if (config.getRank2() > 0) {
                    config.setPriority3(config.getRank2());
                } else {
                    config.setPriority3(2);
                }
                if (params.strategy != null) {
                    config.setPriority4(params.strategy.getPriorityValue());
                    config.setRangeLabel(params.strategy.getMin(), params.strategy.getMax());
                }
            }
        }
    }

    public void preloadSingleAd() {
        // Adds flag 16 to the current mask without clearing it and without starting a load, so it
        // changes how the next load and later reports behave.
        addFlag(16);
    }

    public String getDebugLog() {
        // Creates an empty buffer on first read, so the result is never null.
        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }
        return this.logBuilder.toString();
    }

    public void addListener(AdListener callback) {
        // The list is shared with the listener group built in initAdCallback, so listeners added
        // later also receive events.
        this.loaders.add(callback);
    }

    public AdListener getAdCallback() {
        return this.adListener;
    }

    public AdInfoSource getLoaderConfig() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getInfoSource();
        }
        return null;
    }

    public AdPoolLoader(Context context, @NonNull AdPlacement positionConfig, AdContainer source) {
        this(context, positionConfig, source, null);
    }

    /**
     * When AdConfig3 knows the placement, adPosition keeps the placement and positionId is the id
     * AdConfig3 resolves. Otherwise adPosition is null and the placement itself is the positionId.
     * The handler runs on the main looper, so the delayed releases run on the main thread.
     */
    public AdPoolLoader(Context context, @NonNull AdPlacement positionConfig, AdContainer source, AdListener callback) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());

        if (AdConfig3.getInstance().containsPosition(positionConfig.getPosition())) {
            this.adPosition = positionConfig.getPosition();
            this.positionId = AdConfig3.getInstance().resolveId(this.adPosition);
        } else {
            this.adPosition = null;
            this.positionId = positionConfig.getPosition();
        }
        this.configSource = source;
        // The listener group is built here, before loadingFlag and adReporter are assigned. Its
        // methods read those fields only when events arrive.
        initAdCallback(callback);
        this.positionConfig = positionConfig;
        this.logTag = StringDecoder.decrypt("") + this.positionId;
        this.loadingFlag = new AtomicBoolean(false);
        this.adReporter = new AdLoadManager3(this.positionId);
        this.active = false;
    }
    /**
     * Copy-on-write, so listeners can be added while the group iterates over them.
     */
    private List<AdListener> loaders = new CopyOnWriteArrayList<>();
    private String lastErrorMessage;

    private long adPositionType2;
    private static final int FLAG_2048        = 0x800;// 2048

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decrypt("");





    /**
     * Decides how to serve a config. With flag 1 it tries the registry hand-off, the duplicate
     * guard, reuse of a busy chain, and a cached loader from selectLoader. With flag 8 it
     * re-exposes currentLoader, and with flag 128 it checks the caches without consuming.
     * Otherwise it sends a config request with an AdLoadTask for the source key. A null bean skips
     * every branch that needs it and ends in the request with position type 0.
     */
    private void requestAd(@Nullable PositionConfigBean bean, String source) {


        long startTime = System.currentTimeMillis();


        // doLoad measures the load time from this stamp.
        this.startTime = SystemClock.uptimeMillis();


        int bidStrategyType = 0;

        if(bean != null) {
            bidStrategyType = bean.getBidStrategyType();
        }


        Logger.debug(
                logTag,
                ObfuscatedStrings.decrypt("") + getAdPositionId() +
                        ObfuscatedStrings.decrypt("") + AdRequest.getStrategyName(bidStrategyType)
        );


        //缓存key赋值
        this.cacheKey = source;

        // Flag 1 first reports device info for the source, then fills the pool's keys from the
        // bean so selectLoader and the registry use this config's ids.
        if (isLoaded()) {

            AdPositionConfig config = new AdPositionConfig();
            config.setPositionId(positionId);
            config.setSourceId(source);
            AdReporter.reportDeviceInfo(config);



            if(null != bean) {
                this.positionKey2 = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();
                adReporter.setConfig(bean, source);
                positionKey = getTypeNameOrPosition();


                if (!TextUtils.isEmpty(positionKey2)) {
                    // When another pool is registered for the vAdPosId, this one stops before
                    // taking the loading guard.
                    if (AdLoadingRegistry.getInstance().register(positionKey2, this)) {

                        Logger.info(logTag, positionId + " " + positionKey2 + ObfuscatedStrings.decrypt(""));



                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if (cost > 1743152468440L) {
                            System.out.println(cost + "");
                        }

                        return;


                    }
                    Logger.info(logTag, positionId + " " + positionKey2 + ObfuscatedStrings.decrypt(""));
                }
            }

            // 防止重复加载
            if (!loadingFlag.compareAndSet(false, true)) {
                // Only one flag-1 request at a time: the guard stays set until release or
                // cancelTimeout clears it.
                Logger.warn(logTag, ObfuscatedStrings.decrypt(""));

                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost > 1743152468440L) {
                    System.out.println(cost + "");
                }
                return;
            }

            // 检查所有加载器是否空闲，如果不空闲则尝试复用当前加载器
            if (!allLoadersIdle()) {
                // While the chain still has a loader that is not ready, is not below the price
                // limit and has not expired, the load counts as done at once and no new request is
                // made.
                AdLoader loader = getCurrentLoader();

                if (loader != null && !loader.isReady() && !checkEcpmLimit(bean, loader)) {
                    if (!AdLoaderEntry.isExpired(loader)) {
                        Logger.warn(logTag, ObfuscatedStrings.decrypt(""));

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if (cost > 1743152468440L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                }
            }

            String adId = null;

            if(getAdInfoHolder() != null) {
                adId = getAdInfoHolder().getId();
            }


            // The reporter takes the AdContainer's id, or null when none is set.
            adReporter.setPositionId(adId);


            if(bean != null) {
                this.positionKey2 = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();


                // A cached loader that passes the price limit is delivered at once through
                // reportLoaded. For non-bid strategies a config request without callback still
                // follows.
                AdLoader loader = selectLoader(bean, false);

                //确认查找到loader
                if (loader != null && !checkEcpmLimit(bean, loader)) {

                    reportLoaded(bean, loader, source);

                    // 如果不是竞价策略，则重新请求广告
                    if (!AdRequest.isBidStrategy(bidStrategyType)) {
                        AdRequest builder = AdRequest.builder()
                                .setAdPosition(adPosition)
                                .setPositionId(positionId)
                                .setAdPositionType(adPositionType)
                                .setSource(source)
                                .setBidEcpm(this.getBidEcpm())
                                .setStatusCode(getStatusCode())
                                .setBidStrategyType(bidStrategyType).build();

                        PositionConfigLoader.getInstance(this.context).requestPosition(builder);
                    }
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1743152468440L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }

        // Flag 8 always stops here when a bean exists, even if setCurrentLoader stored no loader,
        // in which case nothing is delivered.
        if (isAvailable() && bean != null) {

            this.positionKey2 = bean.getVAdPosId();
            this.adPositionType = bean.getAdPositionType();
            this.adPositionTypeName = bean.getAdPositionTypeName();
            positionKey = getTypeNameOrPosition();

            if (null != currentLoader) {
                reportExposure(bean, currentLoader);
                Logger.info(logTag, positionId + " " + positionKey2 + ObfuscatedStrings.decrypt(""));
            }


            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1743152468440L) {
                System.out.println(cost + "");
            }
            return;
        }


        // Flag 128 leaves the loader in its cache and only signals onAdLoaded. A miss or a
        // rejected price falls through to the network request.
        if (checkFlag128() && bean != null) {

            this.positionKey2 = bean.getVAdPosId();

            AdLoader loader = selectLoader(bean, true);
            if (loader != null && !checkEcpmLimit(bean, loader)) {
                Logger.debug(logTag, positionId + " " + positionKey2 + ObfuscatedStrings.decrypt(""));
                adReporter.applyPositionConfigWithFlag(bean);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost > 1743152468440L) {
                    System.out.println(cost + "");
                }

                return;
            }
        }

        // 需要加载新广告
        Logger.info(logTag, ObfuscatedStrings.decrypt("") + positionId + ObfuscatedStrings.decrypt(""));

        // The entry's start time is stamped before the request, so later reports can measure from
        // it.
        AdCacheEntry loaderState = getLoaderState(source);
        loaderState.setStartTime(SystemClock.uptimeMillis());

        if(null != bean ) {
            this.adPositionType = bean.getAdPositionType();
        } else {
            this.adPositionType = 0;
        }

        // The request carries the bid eCPM, the status code from the flags and an AdLoadTask for
        // this source, and is enabled only when an AdContainer exists and is enabled.
        AdRequest builder = AdRequest.builder()
                .setAdPosition(adPosition)
                .setPositionId(positionId)
                .setAdPositionType(adPositionType)
                .setSource(source)
                .setBidEcpm(this.getBidEcpm())
                .setStatusCode(getStatusCode())
                .setBidStrategyType(bidStrategyType)
                .setCallback(new AdLoadTask(this, source))
                .setEnabled(this.configSource != null && this.configSource.isEnabled()).build();

        PositionConfigLoader.getInstance(this.context).requestPosition(builder);

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1743152468440L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 加载缓存广告
     * <p>
     * 读取广告位配置后交由任务执行器加载。
     * </p>
     */
    private void loadCachedAd() {
        // Reads the cached position config, which may be null, and runs the private requestAd on
        // TaskExecutor2 with the device id as the entry key.
        long startTime = System.currentTimeMillis();


        // 从缓存获取广告位配置
        PositionConfigBean bean = AdPositionCache.getPositionConfigWithFallback(positionId);
        String source = AdReporter.getDeviceId();
        TaskExecutor2.execute(() -> loadWithConfig(bean, source));

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        //统计时间开销
        if (cost > 1743152468440L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the pending show callback set by requestAd(Activity, int), not the chain that the
     * instance getShowListener returns.
     */
    public static AdCallback getShowListener(AdPoolLoader aLoad) {
        long startTime = System.currentTimeMillis();
        AdCallback listener = aLoad.listener;
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1743152468440L) {
            System.out.println(cost + "");
        }
        return listener;
    }

    /**
     * Static bridge from AdLoadTask to reportLoaded for a loader found in the caches.
     */
    public static void handleLoadedAd(AdPoolLoader aLoad, PositionConfigBean bean, AdLoader loader, String source) {
        long startTime = System.currentTimeMillis();
        aLoad.reportLoaded(bean, loader, source);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1743152468440L) {
            System.out.println(cost + "");
        }
    }






    /**
     * 设置缓存标志
     *
     * @param positionId 广告位置ID
     * @param flag 是否设置标志
     */
    public static void setCacheFlag(String positionId, boolean flag) {
        long startTime = System.currentTimeMillis();

        // Stored in the shared LOCK registry, so it applies across all pools.
        LOCK.setCacheFlag(positionId, flag);

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1743152468440L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Creates the entry when the key is new, then adds one to its show count.
     */
    public void incrementShowCount(String positionKey) {
        long a = System.currentTimeMillis();
        AdCacheEntry state = getLoaderState(positionKey);
        state.setShowCount(state.getShowCount() + 1);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    public AdPlatform getAdInfo() {
        long a = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        AdPlatform result = loader != null ? loader.getAdSource() : null;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public void setSourceTag(String tag) {
        long a = System.currentTimeMillis();
        logTag = tag;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    public int getShowCount(String positionKey) {
        long a = System.currentTimeMillis();
        int result = getLoaderState(positionKey).getShowCount();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * Copies identity and state fields from the loader's position config into the entry's config.
     * A missing entry config is skipped.
     */
    public void applyLoaderConfig(String positionKey, AdLoader loader) {
        long a = System.currentTimeMillis();
        AdCacheEntry state = getLoaderState(positionKey);
        AdPositionConfig source = loader.getPositionConfig();
        AdPositionConfig target = state.getConfig();
        if (target != null) {
            target.setPath(source.getLegacyName());
            target.setCacheRoot(source.getLastUpdateTime());
            target.setLabel3(source.getAccountName());
            target.setLabel2(source.getDeviceId());
            target.setScale3(source.getBuildNumber());
            target.setScale2(source.computeValue());
            target.setActive(source.isReady2());
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    public AdContainer getAdInfoHolder() {
        long a = System.currentTimeMillis();
        AdContainer result = configSource;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public void incrementClickCount(String positionKey) {
        long a = System.currentTimeMillis();
        AdCacheEntry state = getLoaderState(positionKey);
        state.setClickCount(state.getClickCount() + 1);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * Flag 32 alone: the request path is the plain one, a loaded ad is cached through the service
     * factory, and doLoad marks the load as preload.
     */
    public void markLocked() {
        long a = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_32);
        startLoad();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * The listener group handles the close first, which sets adDisplayed. The current loader is
     * destroyed only if it has been shown.
     */
    public void handleAdClosed() {
        long a = System.currentTimeMillis();
        AdListenerGroup group = adListener;
        if (group != null) {
            group.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null && loader.isShown()) {
            destroyLoader(loader);
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * Asks the chain for its loader. When the destroyed field is set and that loader is missing or
     * already shown, it falls back to the top loader of fetchLoaders. Without a chain and without
     * that field, the result is null.
     */
    public AdLoader getCurrentLoader() {
        long a = System.currentTimeMillis();
        AdCallback2 chain = adController;
        AdLoader loader;
        if (chain != null) {
            loader = chain.getLoader(false);
        } else {
            loader = null;
        }
        // Fall back to the first loader when the chain has none left to show
        if (destroyed && (loader == null || loader.isShown())) {
            loader = getFirstLoader();
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return loader;
    }

    public String getStateFlagsText() {
        long a = System.currentTimeMillis();
        String result = String.valueOf(adPositionType);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * Elapsed time for the source name, as the reporter keeps it.
     */
    public long getLoadTime(String sourceName) {
        long a = System.currentTimeMillis();
        long l = adReporter.getElapsedTime(sourceName);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return l;
    }

    /**
     * Flag 64 together with the high-eCPM item and its two times; getStartTime later returns the
     * load time. startLoad sends flag 64 to handleCachedResult, which reads adResponse, while
     * requestAds, reached through flag 1024, reads this item.
     */
    public void setHighEcpmConfig(
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item,
        long showTime,
        long loadTime) {
        long a = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_DEFAULT << 6);
        this.highEcpmItem = item;
        this.highEcpmTime = showTime;
        this.lastLoadTime = loadTime;
        startLoad();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    public boolean isLocked() {
        long a = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_32);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public String getStateFlagsDump() {
        long a = System.currentTimeMillis();
        String result = String.valueOf(adPositionType);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * Flag 8 with the given loader, so the private requestAd and onSuccess re-expose it through
     * reportExposure instead of requesting a new ad.
     */
    public void setCurrentLoader(AdLoader loader) {
        long a = System.currentTimeMillis();
        resetFlags();
        addFlag(8);
        currentLoader = loader;
        startLoad();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    public void loadAd(Activity activity) {
        long a = System.currentTimeMillis();
        startLoad(activity, -1, null);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * Shows an ad for a pool that has started a load. With a cached config it goes straight to
     * loadAd. Otherwise a pending callback is stored, and AdLoadTask calls it when the config
     * arrives. If debugMode is already set, it fails at once with code 701.
     */
    public void requestAd(final Activity activity, final int type) {
        long a = System.currentTimeMillis();
        if (isBusy() || adCount == 0) {
            long b0 = System.currentTimeMillis();
            long c0 = b0 - a;
            if (c0 > 1743152468440L) {
                System.out.println(c0 + "");
            }
            return;
        }
        PositionConfigBean positionConfig = AdPositionCache.getPositionConfigWithFallback(
            positionId);
        if (positionConfig != null) {
            Logger.log(logTag,
                ObfuscatedStrings.decrypt("") + positionId);
            loadAd(activity, type, positionConfig);
        } else {
            // Each call without a cached config replaces the earlier pending callback, so only the
            // latest activity and type are used.
            listener = new AdCallback() {
                @Override
                public void onSuccess(PositionConfigBean bean) {
                    long a = System.currentTimeMillis();
                    showAd(AdPoolLoader.this, activity, type, bean);
                    long b = System.currentTimeMillis();
                    long c = b - a;
                    if (c > 1743152468438L) {
                        System.out.println(c + "");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    long a = System.currentTimeMillis();
                    if (getAdListener(AdPoolLoader.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(msg);
                        getAdListener(AdPoolLoader.this).onAdLoadError(error);
                    }
                    long b = System.currentTimeMillis();
                    long c = b - a;
                    if (c > 1743152468438L) {
                        System.out.println(c + "");
                    }
                }
            };
            if (debugMode) {
                Logger.log(logTag,
                    ObfuscatedStrings.decrypt("") + positionId);
                listener.onFail(701, ObfuscatedStrings.decrypt(""));
            } else {
                Logger.log(logTag,
                    ObfuscatedStrings.decrypt("") + positionId);
            }
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    public String getPositionTag() {
        long a = System.currentTimeMillis();
        String result = positionKey;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public boolean isBusy() {
        long a = System.currentTimeMillis();
        boolean result = busy.get();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public String getAdSourceName(String positionKey) {
        long a = System.currentTimeMillis();
        String result = getLoaderState(positionKey).getSourceName();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public String appendLog(String msg) {
        long a = System.currentTimeMillis();
        // Outside SDK debug mode nothing is kept and a fixed string is returned. In debug mode the
        // message and a newline are appended and the whole buffer is returned.
        if (!SdkManager.isDebugMode()) {
            String result = ObfuscatedStrings.decrypt("");
            long b0 = System.currentTimeMillis();
            long c0 = b0 - a;
            if (c0 > 1743152468440L) {
                System.out.println(c0 + "");
            }
            return result;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(msg);
        logBuilder.append("\n");
        String result = logBuilder.toString();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public AdLoader createLoader(String sourceName, String codeId, int index) {
        long a = System.currentTimeMillis();
        // Goes through getCachedConfig, so the store is fixed by the first call.
        AdLoader loader = getCachedConfig().createLoader(sourceName, codeId, index);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return loader;
    }

    /** 缓存裁剪时留下本广告位正在用的加载器 */
    public boolean acceptLoader(AdLoader loader) {
        return loader == currentLoader || loader == boundLoader;
    }

    /**
     * Returns ecpmEnabled, which reportLoaded sets.
     */
    public boolean isLoaded2() {
        long a = System.currentTimeMillis();
        boolean result = ecpmEnabled;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * Flag 1024 with the given status listener. startLoad sends flag 1024 to requestAds, which
     * reads highEcpmItem, while handleCachedResult, reached through flag 64, reads this listener.
     */
    public void setStatusListener(AdStatusListener listener) {
        long a = System.currentTimeMillis();
        resetFlags();
        this.adResponse = listener;
        addFlag(FLAG_DEFAULT << 10);
        startLoad();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    @Deprecated
    public void showToastAndReport() {
        long a = System.currentTimeMillis();
        // The toast appears only in SDK debug mode; the error report is sent in every mode, with a
        // null id when no AdContainer is set.
        if (SdkManager.isDebugMode()) {
            Toast.makeText(context, ObfuscatedStrings.decrypt(""),
                Toast.LENGTH_SHORT).show();
        }
        adReporter.reportError(configSource != null ? configSource.getSourceId() : null);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    public void markLoadFailed() {
        // FLAG_DEFAULT << 8 is 256 and << 1 is 2. This mask gives status code 4 and load type 1,
        // and goes straight to a network request.
        long a = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_DEFAULT << 8);
        addFlag(FLAG_DEFAULT << 1);
        startLoad();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * Tests flag 64, the bit setHighEcpmConfig sets, not the destroyed field.
     */
    public boolean isDestroyed() {
        long a = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_DEFAULT << 6);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * True with no chain. Otherwise it walks every node through getNext and returns false at the
     * first node whose loaders are not all ready.
     */
    public boolean allLoadersIdle() {
        long a = System.currentTimeMillis();
        AdCallback2 chain = adController;
        if (chain == null) {
            long b0 = System.currentTimeMillis();
            long c0 = b0 - a;
            if (c0 > 1743152468440L) {
                System.out.println(c0 + "");
            }
            return true;
        }
        while (chain != null) {
            boolean ready = chain.allLoadersReady();
            if (!ready) {
                long b0 = System.currentTimeMillis();
                long c0 = b0 - a;
                if (c0 > 1743152468440L) {
                    System.out.println(c0 + "");
                }
                return false;
            }
            chain = chain.getNext();
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return true;
    }

    /**
     * True only when the chain reports ready and its current loader passes the price limit. An
     * absent or unready chain gives false.
     */
    public boolean isAdBlocked() {
        long a = System.currentTimeMillis();
        AdCallback2 chain = adController;
        if (chain != null) {
            if (chain.isReady()) {
                boolean result = !checkEcpmLimit(null, getCurrentLoader());
                long b1 = System.currentTimeMillis();
                long c1 = b1 - a;
                if (c1 > 1743152468440L) {
                    System.out.println(c1 + "");
                }
                return result;
            } else {
                long b0 = System.currentTimeMillis();
                long c0 = b0 - a;
                if (c0 > 1743152468440L) {
                    System.out.println(c0 + "");
                }
                return false;
            }
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return false;
    }

    public boolean isRefreshing() {
        long a = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_DEFAULT << 10);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public String getStateFlagsSummary() {
        long a = System.currentTimeMillis();
        String result = String.valueOf(adPositionType);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    public static AdPlacement getPositionConfig(AdPoolLoader loader) {
        return loader.positionConfig;
    }

    public static String getSourceName(AdPoolLoader loader) {
        return loader.adPosition;
    }

    public AdCacheEntry getLoaderState(String key) {
        return getOrCreateCacheEntry(key);
    }

    public String getStateFlagsString() {
        return getStateFlagsText();
    }

    /**
     * The one-line methods from here on give other names to existing checks and keys; for example,
     * isPreloading and isPreloadRequest both test flag 16, and isCacheEnabled tests flag 32.
     */
    public boolean isPreloadMode() {
        return isInterstitial();
    }

    public boolean isPreloadRequest() {
        return isAdReady();
    }

    public boolean isPreloading() {
        return isAdReady();
    }

    /** 不是预加载发起的加载：加载好就展示 */
    public boolean isShowAfterLoad() {
        return !isPreloading();
    }

    public boolean isAutoLoad() {
        return isLoaded();
    }

    public boolean isAdAvailable() {
        return isDestroyed();
    }

    public boolean isCacheEnabled() {
        return isLocked();
    }

    public boolean usePrimaryCache() {
        return checkFlag256();
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionIdValue() {
        return positionId;
    }

    public String getSessionTag() {
        return logTag;
    }

    public String getLogTag() {
        return logTag;
    }

    public AdCallback2 getChainHead() {
        return adController;
    }

    public boolean isAdEnabled(String slotId) {
        return isSlotOpen(slotId);
    }

    public AdLoader findLoaderByState(boolean allowHighEcpm, boolean requirePipeline) {
        return findBestLoader(allowHighEcpm, requirePipeline);
    }

    public AdLoader findLoaderBySlot(String sourceName, String codeId, int index) {
        return createLoader(sourceName, codeId, index);
    }

    public void cancelRequest(String slotId) {
        releaseCache(slotId);
    }

    public String getAdLoaderKey() {
        return getStateFlagsString();
    }

    public String getShuntTag() {
        return getStateFlagsDump();
    }

    public String getFbTag() {
        return getStateFlagsSummary();
    }

    public String getBdTag() {
        return getTypeNameOrPosition();
    }

    public String getRequestParams() {
        return getAdTypeName();
    }

    public String getRequestInfo() {
        return getFlagsBinary();
    }

    public boolean isLoadedFlag() {
        return isDestroyed();
    }

    public boolean isBiddingEnabled() {
        return isLoaded2();
    }

    /** 把广告位本次加载的统计写进上报数据 */
    private void applyLoadState(AdPositionConfig config, AdStats stats) {
        config.setPositionId(positionId);
        config.setFlagsBinary(getFlagsBinary());
        if (stats != null) {
            config.setStgId(stats.getStrategyId());
        }
    }
}
