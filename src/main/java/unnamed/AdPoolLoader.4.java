package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPoolLoader {
    @Deprecated
    public static final String TAG = StringDecoder.decrypt("");
    private static final int FLAG_4 = 4;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_32 = 32;

    private static final int MAX_RETRY_COUNT = 2;

    private static final AdKeyStore SHARED_STORE = new AdKeyStore();

    private final String adPosition;
    private final String positionId;
    private final AtomicBoolean busy = new AtomicBoolean();
    private final AtomicBoolean loadingFlag;
    private final Handler handler;
    private final AdEventReporter adReporter;
    private String slotKey;
    private AdConfigSource configSource;
    private AdShowController adController;
    private PreloadResultHolder resultHolder;
    private Context context;
    private boolean debugMode;
    private String logTag;
    private AdListenerProxy adListener;
    private AdComponent adComponent;
    private int adCount = 0;
    private boolean ecpmEnabled;
    private boolean destroyed = false;
    private AdLoader boundLoader = null;
    private long timestamp;
    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;
    private boolean adDisplayed;

    public static String getLogTag(AdPoolLoader loader) {
        return loader.logTag;
    }

    /**
     * 显示广告
     */
    private void showAd(Activity activity, int flags) {
        if (!isBusy()) {
            AdShowController controller = adController;
            if (controller != null) {
                adReporter.recordStartTime(this, positionId, controller.getSlotId());
                AdReporter.reportPairEvent(positionId, adController.getSlotId());
                adController.showAd(activity, flags);
            }
        }
    }

    private void reportAdRequest(PositionConfigBean bean, int flags) {
        AdErrorReport report = new AdErrorReport();
        AdConfigSource configSource1 = this.configSource;
        if (configSource1 != null) {
            report.setSlotName(configSource1.getSlotName());
            report.setPlacement(positionId);
            report.setQuery(this.configSource.getSlotName());
            report.setConfig(this.configSource.getSlotConfig());
        }
        if (bean == null) {
            bean = ConfigManager.getPositionConfigWithFallback(positionId);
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

        AdReporter.reportAdShowResult(report, getEventContext(), 701, StringDecoder.decrypt(""));
    }

    public static int setAdPositionType(AdPoolLoader loader, int type) {
        loader.adPositionType = type;
        return type;
    }

    private void loadAd(Activity activity, int flags, PositionConfigBean bean) {
        AdLogger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + (adController != null) + StringDecoder.decrypt("") + debugMode + StringDecoder.decrypt("") + this);
        if (isBusy() || adCount == 0 || bean == null) {
            return;
        }
        AdLoader loader = getCurrentLoader();
        if (debugMode && loader != null) {
            destroyed = true;
            boundLoader = loader;
            scheduleLoadFromLoader(activity, flags);
            return;
        }
        vAdPosId = bean.getVAdPosId();
        adPositionType = bean.getAdPositionType();
        adPositionTypeName = bean.getAdPositionTypeName();
        AdLoader[] loaders = fetchLoaders();
        AdLoader item = loaders[0];
        AdLogger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + item);
        if (item != null && !item.isReadyState() && !checkEcpmLimit(bean, item)) {
            AdLogger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + item.getPriorityValue() + StringDecoder.decrypt("") + item.getWeightValue() + StringDecoder.decrypt("") + item.getRatioValue() + StringDecoder.decrypt("") + item.isExpired() + StringDecoder.decrypt("") + item.getSizeValue() + StringDecoder.decrypt("") + item.getLimitValue() + StringDecoder.decrypt("") + item.getElapsedValue() + StringDecoder.decrypt("") + slotKey);
            if (item.isExpired()) {
                item = item.recreate(activity, this, configSource, slotKey, adListener);
                if (item != null) {
                    AdShowController controller = adController;
                    if (controller != null) {
                        item.attachCallback(controller);
                    }
                }
            }
            if (item != null) {
                adReporter.recordStartTime(this, positionId, slotKey);
                destroyed = true;
                boundLoader = item;
                AdShowController controller = adController;
                String phase = controller != null ? controller.getSlotId() : getCacheKey();
                AdReporter.reportPairEvent(positionId, phase);
                if (item.getAdConfig() != null && StringDecoder.decrypt("").equals(item.getAdConfig().getSource())) {
                    AdLoaderHelper.attachWithFallback(item, item, loaders[1]);
                }
                item.startLoading(activity, flags, true);
                AdCacheEntry entry1 = getLoaderState(phase);
                if (entry1 != null && entry1.isLocked()) {
                    bindLoader(bean);
                }
                return;
            }
        }
        reportAdRequest(bean, flags);
        if (adListener != null) {
            AdErrorInfo error = new AdErrorInfo();
            error.setCode(701);
            error.setMessage(StringDecoder.decrypt(""));
            adListener.onLoadError(error);
        }
    }

    private void releaseResources() {
        AdLogger.logDebug(logTag, this + StringDecoder.decrypt(""));
        busy.set(true);
        AdListenerProxy listener = adListener;
        if (listener != null) {
            listener.setPrimaryListener(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            if (!AdLoadingRegistry.getInstance().contains(this)) {
                AdLogger.logDebug(logTag, this + StringDecoder.decrypt(""));
            } else if (loader.isReadyState()) {
                AdLogger.logDebug(logTag, this + StringDecoder.decrypt("") + loader);
                destroyLoader(loader);
            }
        }
        context = null;
        configSource = null;
    }

    public static String getAdPosition(AdPoolLoader loader) {
        return loader.adPosition;
    }

    private void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        debugMode = true;
    }

    // Delivers a result that was already fetched, or reports a failure when there is none.
    private void handleCachedResult() {
        AdLogger.logDebug(logTag, StringDecoder.decrypt(""));
        PreloadResultHolder holder = resultHolder;
        if (holder != null && holder.getResult() != null) {
            String sessionId = AdReporter.currentSessionId();
            getLoaderState(sessionId).setLoadTime(SystemClock.uptimeMillis());
            if (resultHolder.getResult().isSuccess()) {
                new LoadCallback(this, sessionId).onLoaded(resultHolder.getResult());
            } else {
                new LoadCallback(this, sessionId).onFailed(-1, resultHolder.getResult().errorMsg);
            }
        } else {
            AdListenerProxy listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decrypt(""));
            }
        }
    }

    public static void notifyError(AdPoolLoader loader, AdErrorInfo error) {
        loader.dispatchError(error);
    }

    private void executeOnInit(AdExecutor.ExecutorTask task, Runnable runnable) {
        AdExecutor.loadAllAds(task, controller -> postResult(runnable, controller));
    }

    public static boolean isDebugMode(AdPoolLoader loader) {
        return loader.debugMode;
    }

    public static AdListenerProxy getAdListener(AdPoolLoader loader) {
        return loader.adListener;
    }

    private void destroyLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.cancelPending();
        loader.destroy();
    }

    public static AdConfigSource getConfigSource(AdPoolLoader loader) {
        return loader.configSource;
    }

    public static boolean setAdDisplayed(AdPoolLoader loader, boolean displayed) {
        loader.adDisplayed = displayed;
        return displayed;
    }

    private void checkTimeout(AdLoader loader) {
        adReporter.loadAdFromConfig(this);
        if (loadingFlag.get()) {
            dispatchError(new AdErrorInfo(500, StringDecoder.decrypt("")));
        }
    }

    private void postResult(Runnable runnable, AdShowController controller) {
        TaskRunner.run(() -> onControllerReady(controller, runnable), false);
    }

    public static void postStatus(AdPoolLoader loader, String status) {
        loader.notifyStatus(status);
    }

    public static void putShared(String key, String value) {
        SHARED_STORE.put(key, value);
    }
}
