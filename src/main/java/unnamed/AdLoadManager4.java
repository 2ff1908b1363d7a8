/*
 * Decides, for one ad position, whether to reuse an ad loader that is already held or to send a
 * new position request. The private requestAd(bean, source) tries its branches in order: hand the
 * position to AdConfigManager3, reuse the current loader, select and report a loader from the
 * bean, report exposure, select with the flag-128 path, and finally build an AdRequest whose
 * AdLoadTask callback receives the result. markLocked, setHighEcpmConfig, setCurrentLoader,
 * setStatusListener and markLoadFailed each clear the state bits, set their own and call
 * startLoad. isLocked, isDestroyed and isRefreshing read those bits. Most methods time their body
 * and print the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;
import android.app.Activity;
import android.widget.Toast;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/**
 * 广告加载管理器
 *
 * <p>负责广告位的加载请求与已加载广告的复用。
 *
 * @see PositionConfigBean
 * @see AdLoaderEntry
 * @see AdListenerGroup
 * @see AdPositionConfig
 */

public class AdLoadManager4 {

    private static final int BUFFER_SIZE_LARGE = 2048;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private static final int MAX_RETRY_COUNT = 2;

    private static final int DEFAULT_QUEUE_SIZE = 16;
    private static final int DEFAULT_POOL_SIZE = 8;

    @Deprecated
    public static final String TAG = ObfuscatedStrings.decrypt("");

    private static final int FLAG_4 = 4;
    /**
     * Has the same value as FLAG_DEFAULT << 6, the bit that setHighEcpmConfig sets and isDestroyed
     * tests.
     */
    private static final int FLAG_CLICKED = 64;
    private static final int FLAG_512 = 512;
    private static final int FLAG_256 = 256;
    /**
     * The bit set by markLocked and tested by isLocked.
     */
    private static final int FLAG_32 = 32;

    private static final int FLAG_128 = 128;
    private static final int FLAG_DEFAULT = 1;

    /**
     * A static store shared by every instance, so a flag set through setCacheFlag for one position
     * id is seen by all managers.
     */
    private static final AdCacheStore LOCK = new AdCacheStore();

    private AdLoader currentLoader;
    private AdListenerGroup adListener;
    private AdCallback listener;

    private AdLoaderChain adController;


    private final String adPosition;
    private String positionKey2;
    private final String positionId;
    /**
     * Guards requestAd against running twice. Only a caller that switches it from false to true
     * gets past the duplicate-load check.
     */
    private final AtomicBoolean loadingFlag;
    public String positionKey;
    /** 广告位类型 */
    private int adPositionType;
    private String adPositionTypeName;
    private String logTag;
    private long startTime;

    private AdConfigSource configSource;

    /**
     * Overwritten with the source on each requestAd call, so it always holds the most recent
     * source.
     */
    private String cacheKey;
    private long highEcpmTime;
    /**
     * Takes the position record (fillRecord), the ad id, flag-based config, per-source elapsed
     * time and error reports.
     */
    private final AdLoadManager3 adReporter;

    private Context context;




    /**
     * Takes either the early-return branches or the final new request. Each early return leaves no
     * AdLoadTask pending, so the caller gets its result only through adListener.onAdLoaded or
     * through reporting. A null bean skips every bean-based branch and falls through to a new
     * request with strategy type 0 and position type 0.
     */
    private void requestAd(@Nullable PositionConfigBean bean, String source) {


        // A wall-clock local that shadows the field. It is used only for the elapsed-time print.
        long startTime = System.currentTimeMillis();


        // Uptime is counted from boot and does not move when the wall clock is changed, so it
        // suits later duration measurements.
        this.startTime = SystemClock.uptimeMillis();


        // Stays 0 when the bean is null. The same value feeds the log line, isBidStrategy and both
        // AdRequest builds.
        int bidStrategyType = 0;

        if(bean != null) {
            bidStrategyType = bean.getBidStrategyType();
        }


        Logger.debug(
                logTag,
                ObfuscatedStrings.decrypt("") + getPositionIdValue() +
                        ObfuscatedStrings.decrypt("") + AdRequest.getStrategyName(bidStrategyType)
        );


        //缓存key赋值
        this.cacheKey = source;

        // Everything inside this block is tried only when a loaded state is reported. Otherwise
        // control goes straight to the isAvailable branch.
        if (isLoaded()) {

            // A device-info report is sent for this position and source before any reuse decision,
            // so it happens even when a later branch returns early.
            AdPositionConfig config = new AdPositionConfig();
            config.setPositionId(positionId);
            config.setSourceId(source);
            AdReporter.reportDeviceInfo(config);



            // The bean's ids and type are copied into fields first, because getTypeNameOrPosition
            // builds positionKey from them.
            if(null != bean) {
                this.positionKey2 = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();
                adReporter.fillRecord(bean, source);
                positionKey = getTypeNameOrPosition();


                if (!TextUtils.isEmpty(positionKey2)) {
                    // When AdConfigManager3 accepts the position, the request ends here with no
                    // loading and no callback. When it refuses, the code logs and goes on.
                    if (AdConfigManager3.getInstance().registerPosition(positionKey2, this)) {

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
                AdLoader loader = getCurrentLoader();

                // Reuse needs all of these: a loader exists, its isReady is false, it is within
                // the eCPM limit and it is not expired. Then listeners are told the ad is loaded.
                if (loader != null && !loader.isReady() && !checkEcpmLimit(bean, loader)) {
                    if (!AdLoaderUtils.isExpired(loader)) {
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

            // The ad id comes from the config source. It stays null when there is no config
            // source, and the reporter then gets null.
            String adId = null;

            if(getAdInfoHolder() != null) {
                adId = getAdInfoHolder().getId();
            }


            adReporter.setPositionId(adId);


            if(bean != null) {
                this.positionKey2 = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();


                // The false argument separates this lookup from the flag-128 branch, which passes
                // true.
                AdLoader loader = selectLoader(bean, false);

                //确认查找到loader
                if (loader != null && !checkEcpmLimit(bean, loader)) {

                    // Reporting happens before any follow-up request, so the loaded loader is
                    // recorded even for bid strategies.
                    reportLoaded(bean, loader, source);

                    // 如果不是竞价策略，则重新请求广告
                    if (!AdRequest.isBidStrategy(bidStrategyType)) {
                        // This follow-up request has no callback and no enabled flag, unlike the
                        // final request. Nothing here waits for its answer.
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

        // Reached when the loaded branch did not return, or when isLoaded was false. It returns
        // whenever a bean is present, even if no exposure is reported because currentLoader is
        // null.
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


        // Only positionKey2 is refreshed here. adPositionType and adPositionTypeName keep any
        // earlier values.
        if (checkFlag128() && bean != null) {

            this.positionKey2 = bean.getVAdPosId();

            AdLoader loader = selectLoader(bean, true);
            if (loader != null && !checkEcpmLimit(bean, loader)) {
                Logger.debug(logTag, positionId + " " + positionKey2 + ObfuscatedStrings.decrypt(""));
                // Applies the bean through the flag path, and listeners are then told the ad is
                // loaded without a new request.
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

        // The per-source record is stamped with uptime before the request, so the time spent
        // loading can be measured from this point.
        AdLoaderEntry loaderState = getLoaderState(source);
        loaderState.setStartTime(SystemClock.uptimeMillis());

        // Resetting to 0 when the bean is null keeps a type from an earlier call out of the
        // request.
        if(null != bean ) {
            this.adPositionType = bean.getAdPositionType();
        } else {
            this.adPositionType = 0;
        }

        // This is the only request here that carries an AdLoadTask callback bound to this manager
        // and source. It is enabled only when a config source exists and reports enabled.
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
        // Only the config lookup and the scheduling are timed. The load itself runs later on
        // TaskExecutor2.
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
     * A static accessor for the private listener field. It returns null until requestAd(Activity,
     * int) installs a callback.
     */
    public static AdCallback getShowListener(AdLoadManager4 aLoad) {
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
     * A static entry point into the private reportLoaded, with the same bean, loader and source
     * arguments.
     */
    public static void handleLoadedAd(AdLoadManager4 aLoad, PositionConfigBean bean, AdLoader loader, String source) {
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

        // Goes to the store shared by all instances, not to this manager's own state.
        LOCK.setCacheFlag(positionId, flag);

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1743152468440L) {
            System.out.println(cost + "");
        }
    }
    /**
     * requestAd(Activity, int) does nothing while this is true.
     */
    private final AtomicBoolean busy = new AtomicBoolean();
    /**
     * requestAd(Activity, int) also returns at once while this count is 0.
     */
    private int adCount = 0;
    private AdStatusListener adResponse;
    private LoaderStore adRequest;

    // 高价位置配置属性
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * Returned as-is by isLoaded2.
     */
    private boolean ecpmEnabled;
    /**
     * When true, getCurrentLoader falls back to the first loader once the chain has no unshown
     * loader.
     */
    private boolean destroyed = false;

    private boolean debugMode;
    /**
     * Created lazily by appendLog and never cleared there, so it keeps every message added in
     * debug mode.
     */
    private StringBuilder logBuilder;
    private long lastLoadTime;

    /**
     * A read-then-write on the per-position record, so a count of 2 becomes 3. The two steps are
     * not atomic.
     */
    public void incrementShowCount(String positionKey) {
        long a = System.currentTimeMillis();
        AdPositionRecord state = getLoaderState(positionKey);
        state.setShowCount(state.getShowCount() + 1);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * Returns null when no current loader can be resolved.
     */
    public AdPlatform getAdInfo() {
        long a = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        AdPlatform result = loader != null ? loader.getAdInfo() : null;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return result;
    }

    /**
     * Replaces the tag used by every Logger call in this manager, including those made later by
     * requestAd.
     */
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
     * Copies seven values from the loader's config into the record's config. Nothing is copied
     * when the record has no config. The loader and its config must be non-null, or a
     * NullPointerException is thrown.
     */
    public void applyLoaderConfig(String positionKey, AdLoader loader) {
        long a = System.currentTimeMillis();
        AdPositionRecord state = getLoaderState(positionKey);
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

    /**
     * Returns the config source itself, so it is null whenever configSource is null. requestAd
     * reads the ad id from it.
     */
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

    /**
     * Works like incrementShowCount but on the click counter, with the same read-then-write.
     */
    public void incrementClickCount(String positionKey) {
        long a = System.currentTimeMillis();
        AdPositionRecord state = getLoaderState(positionKey);
        state.setClickCount(state.getClickCount() + 1);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * Clears the earlier state bits first, so after this call isLocked is true and only bit 32
     * comes from this call.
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
     * Listeners hear of the close before any destroy. Only a loader that has been shown is
     * destroyed, so an unshown one stays for reuse.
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
     * Resolves the chain's loader, or null when there is no chain. When destroyed is set and that
     * loader is missing or already shown, the first loader is used instead.
     */
    public AdLoader getCurrentLoader() {
        long a = System.currentTimeMillis();
        AdLoaderChain chain = adController;
        AdLoader loader;
        if (chain != null) {
            loader = chain.getLoader();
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

    /**
     * Gives the same text as getStateFlagsDump and getStateFlagsSummary: the position type as a
     * decimal string.
     */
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
     * Delegates to the reporter, which keys the elapsed time by source name.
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
     * FLAG_DEFAULT << 6 is 64, the bit isDestroyed tests, so isDestroyed returns true after this
     * call. The item and both times are stored before startLoad runs.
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

    /**
     * Tests bit 32, which markLocked sets.
     */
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
     * Sets bit 8 and stores the loader before startLoad, so startLoad already sees the new loader.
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

    /**
     * Calls startLoadWithContainer with type -1 and a null third argument.
     */
    public void loadAd(Activity activity) {
        long a = System.currentTimeMillis();
        startLoadWithContainer(activity, -1, null);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
    }

    /**
     * When the config is cached it loads at once. Otherwise it installs a one-off callback as
     * listener and waits. With a cached config, listener is left as it was.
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
            loadWithConfig(activity, type, positionConfig);
        } else {
            // Replaces any callback installed before. Only the latest request is answered when the
            // config arrives.
            listener = new AdCallback() {
                @Override
                public void onLoaded(PositionConfigBean bean) {
                    long a = System.currentTimeMillis();
                    showAd(AdLoadManager4.this, activity, type, bean);
                    long b = System.currentTimeMillis();
                    long c = b - a;
                    if (c > 1743152468438L) {
                        System.out.println(c + "");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    long a = System.currentTimeMillis();
                    // The error is built and delivered only when an ad listener exists. With none,
                    // the failure is dropped.
                    if (getAdListener(AdLoadManager4.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(msg);
                        getAdListener(AdLoadManager4.this).onAdLoadError(error);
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
                // In debug mode the new callback fails at once with code 701, so the caller learns
                // right away that no config is cached.
                listener.onError(701, ObfuscatedStrings.decrypt(""));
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

    /**
     * Holds the positionKey value that requestAd sets from getTypeNameOrPosition. It is null
     * before the first loaded or available request with a bean.
     */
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

    /**
     * Outside debug mode it returns a fixed string and leaves the builder alone. In debug mode
     * each message is added with a newline, so "a" then "b" returns "a\nb\n".
     */
    public String appendLog(String msg) {
        long a = System.currentTimeMillis();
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

    /**
     * Loader creation is left to the cached config, with the same source name, code id and index.
     */
    public AdLoader createLoader(String sourceName, String codeId, int index) {
        long a = System.currentTimeMillis();
        AdLoader loader = getCachedConfig().createLoader(sourceName, codeId, index);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1743152468440L) {
            System.out.println(c + "");
        }
        return loader;
    }

    /**
     * Despite the name, this returns the eCPM-enabled field.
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
     * The listener is stored before bit 1024 is set and startLoad runs, so the load can use it.
     * isRefreshing tests that same bit.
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
        // The toast is shown only in debug mode. The error report is sent in every mode, with a
        // null source id when there is no config source.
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

    /**
     * Sets bits 256 and 2 together, so the state value after resetFlags is 258.
     */
    public void markLoadFailed() {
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
     * Tests bit 64, which setHighEcpmConfig sets. The destroyed field is not read here.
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
     * Returns true when there is no chain. Otherwise it walks the nodes through getNext and stops
     * at the first one that is not fully ready. With three nodes and the second not ready, the
     * third is never checked.
     */
    public boolean allLoadersIdle() {
        long a = System.currentTimeMillis();
        AdLoaderChain chain = adController;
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
     * Returns true only when a chain exists, the chain reports ready and the current loader is
     * within the eCPM limit, checked with a null bean. With no chain the result is false.
     */
    public boolean isAdBlocked() {
        long a = System.currentTimeMillis();
        AdLoaderChain chain = adController;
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

    /**
     * Tests bit 1024, which setStatusListener sets.
     */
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

    /**
     * Returns the same string as getStateFlagsText, the position type in decimal.
     */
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
}
