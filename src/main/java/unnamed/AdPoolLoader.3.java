package unnamed;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告池加载器：从各级缓存中选取可用的 {@link AdLoader}，并发起广告位的加载。
 */
public class AdPoolLoader {

    @Deprecated
    public static final String TAG = StringDecoder.decrypt("");
    private static final AdDebugLogger LOCK = new AdDebugLogger();

    private static final int MAX_RETRY_COUNT = 2;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private static final int FLAG_512 = 512;
    public static long TIMEOUT_MS = 5000L;

    private Context context;
    public String positionKey;
    private AdLoaderChain adController;
    private AdInteractions3 adListener;
    private AdDispatcher3 adResponse;
    private final AdLoadManager3 adReporter;
    private AdLoader currentLoader;

    private final Map<String, AdPositionRecord> loaderCache = new ConcurrentHashMap<>();
    private AdConfigSource configSource;
    private AdPlacement positionConfig;

    private final AtomicBoolean busy = new AtomicBoolean();
    private long startTime;
    private String adTypeName;
    private boolean destroyed = false;
    private boolean adDisplayed;
    private boolean ecpmEnabled;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private int adPositionType;
    private long lastLoadTime;

    private final String positionId;
    private final String adPosition;
    private String logTag;

    private final AtomicBoolean loadingFlag;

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

        adController = AdChainFactory.create(params, loader);
        ecpmEnabled = true;
        recordLog(StringDecoder.decrypt("") + loader.getSourceInfo().getSourceType());
        recordLog(StringDecoder.decrypt("") + loader.getLoadMode());
        recordLog(StringDecoder.decrypt("") + loader.getLoadInfo());
        recordLog(StringDecoder.decrypt(""));
        recordLog(StringDecoder.decrypt("") + loader.getPositionId());

        adReporter.applyPositionConfigWithFlag(positionConfig);
        adController.start();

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

        String ckSelf = getTypeNameOrPosition();
        String ck0 = getStateFlagsDump();
        String ck2 = getStateFlagsSummary();

        AdLoader cachedL = null;
        if (getAdInfoHolder() == null || !getAdInfoHolder().isEnabled()) {
            if (PositionCacheManager.getInstance().isPositionAllowed(positionId, config)) {
                Logger.debug(logTag, StringDecoder.decrypt(""));
                cachedL = AdCache.getPositionCache().fetchLoader(ck0, false);
                if (cachedL != null) {
                    Logger.debug(logTag, StringDecoder.decrypt("") + cachedL.getPositionId());
                    Logger.debug(logTag, StringDecoder.decrypt("") + cachedL.getEcpm());
                } else {
                    Logger.debug(logTag, StringDecoder.decrypt(""));
                    PositionCacheManager.getInstance().requestPosition(ck0);
                }
            } else {
                Logger.debug(logTag, StringDecoder.decrypt(""));
            }
        } else {
            Logger.debug(logTag, StringDecoder.decrypt(""));
        }

        AdLoader spareL = AdCache.getSpareCache().acquireLoader(ck2, getPositionIdValue(), getAdTypeName(), false);
        boolean fallCache = AdCache.getSpareCache().containsEntry(ckSelf, ck2);

        if (spareL != null) {
            Logger.debug(logTag, StringDecoder.decrypt("") + spareL.getPositionId());
            Logger.debug(logTag, StringDecoder.decrypt("") + spareL.getEcpm());
        } else {
            Logger.debug(logTag, StringDecoder.decrypt(""));
        }

        AdLoader prefL = null;
        if (config.isEnableCache()) {
            Logger.debug(logTag, StringDecoder.decrypt(""));
            prefL = AdCache.getPrefetchCache().getLoaderByKey(ckSelf);

            if (prefL != null) {
                Logger.debug(logTag, StringDecoder.decrypt("") + prefL.getPositionId());
                Logger.debug(logTag, StringDecoder.decrypt("") + prefL.getEcpm());
            } else {
                Logger.debug(logTag, StringDecoder.decrypt(""));
            }
        } else {
            Logger.debug(logTag, StringDecoder.decrypt(""));
        }

        AdLoader bestNow = selectBestLoader(prefL, selectBestLoader(cachedL, spareL));

        if (cachedL == null && prefL == null && !fallCache) {
            Logger.warn(logTag, StringDecoder.decrypt(""));
            bestNow = null;
        }

        if (bestNow != null) {
            if (cachedL != null && bestNow != cachedL) {
                // 广告位缓存的加载器落选时，记录自身及胜出者的 ecpm
                cachedL.getStatRecord().setEcpm(cachedL.getEcpm());
                double ecpmSrc = bestNow.getEcpm();
                cachedL.getStatRecord().setWinnerEcpm(ecpmSrc);
            }

            Logger.debug(logTag, StringDecoder.decrypt("") + bestNow.getPositionId());

            if (!fromBidding) {
                bestNow.markConsumed();
            }

            if (bestNow.isFromPositionCache()) this.positionKey = ck0;
            if (bestNow.isFromSpareCache()) this.positionKey = ck2;
            this.positionKey = ckSelf;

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

    public static void requestAd(AdPoolLoader poolLoader, String positionKey, PositionConfigBean config, Runnable loadRunnable) {
        long start = System.currentTimeMillis();
        poolLoader.doLoad(positionKey, config, loadRunnable);
        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
    }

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

        adController = AdChainFactory.create(params, loader);
        recordLog(StringDecoder.decrypt("") + loader.getSourceInfo().getSourceType());
        recordLog(StringDecoder.decrypt("") + loader.getLoadMode());
        recordLog(StringDecoder.decrypt("") + loader.getLoadInfo());
        recordLog(StringDecoder.decrypt(""));
        recordLog(StringDecoder.decrypt("") + loader.getPositionId());

        adReporter.applyPositionConfig(positionConfig);
        adController.start();

        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
    }

    private void doLoad(String positionKey, PositionConfigBean config, Runnable loadRunnable) {
        long start = System.currentTimeMillis();
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1743152468440L) {
                System.out.println(total + "");
            }
            return;
        }

        // 重新加载前释放上一次的加载链
        if (adController != null) {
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

        long offset = SystemClock.uptimeMillis() - startTime;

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
            TaskExecutor.execute(doAction);
        } else {
            doAction.run();
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1743152468440L) {
            System.out.println(total + "");
        }
    }

}
