package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdPoolLoader {
    private static final int MAX_RETRY_COUNT = 2;
    @Deprecated
    public static final String TAG = StringDecoder.decrypt("");
    public volatile boolean active;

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
            return AdPoolLoader.isUseCache(this.manager);
        }
    }

    public static class AdLoadTask implements AdLoadCallback {
        private final String pageKey;
        private final AdPoolLoader owner;

        public AdLoadTask(AdPoolLoader owner, String pageTitle) {
            this.pageKey = pageTitle;
            this.owner = owner;
        }

        private void handleFailure(PositionConfigBean config) {
            this.owner.appendLog(config.getAdPosName());
            if (AdPoolLoader.getAdListener(this.owner) != null) {
                AdPoolLoader.getAdListener(this.owner).onAdFailed(config.getAdPosName() + StringDecoder.decrypt(""));
            }
        }

    }

    public void preloadFullscreenAds() {
        resetFlags();
        addFlag(256);
        addFlag(32);
        keyText();
    }

    public void preloadBannerAds() {
        resetFlags();
        addFlag(512);
        addFlag(32);
        keyText();
    }

    public void initAdCallback(AdListener5 callback) {
        this.adListener = new AdListener4(callback, this.loaders) {
            @Override
            public void onAdFailed(String tip) {
                Logger.log(AdPoolLoader.getLogTag(AdPoolLoader.this), "" + AdPoolLoader.this + StringDecoder.decrypt(""));
                if (AdPoolLoader.this.isLoaded()) {
                    AdEventTracker.logPositionStage(AdPoolLoader.getPositionId(AdPoolLoader.this), tip);
                }
                AdPoolLoader.startLoad(AdPoolLoader.this);

                if (StringDecoder.decrypt("").equals(tip)) {
                    AdPoolLoader.this.active = true;
                }
                super.onAdFailed(tip);
            }

            @Override
            public void onAdLoaded() {
                AdLoader loader = AdPoolLoader.this.getCurrentLoader();
                AdLoadStats.recordLoaded(AdPoolLoader.this, loader);
                Logger.log(AdPoolLoader.getLogTag(AdPoolLoader.this),
                        new StringBuilder().append(AdPoolLoader.this)
                        .append(StringDecoder.decrypt(""))
                        .append(loader != null ? loader.getSourceType() : -1).toString());
                // A loader that fails the check is reported as a failed load instead
                if (AdPoolLoader.this.checkEcpmLimit(null, loader)) {
                    onAdFailed(StringDecoder.decrypt(""));
                    return;
                }
                if (AdPoolLoader.this.isLoaded()) {
                    AdEventTracker.logLoaded(AdPoolLoader.getPositionId(AdPoolLoader.this), AdPoolLoader.this.getCurrentLoader());
                }
                AdPoolLoader.startLoad(AdPoolLoader.this);
                super.onAdLoaded();
                // Keep the loaded ad in one of the shared caches for later reuse
                if (AdPoolLoader.this.isCacheEnabled() && loader != null && !loader.isCached()
                        && !loader.isExpired() && loader.getCacheLevel() != 0) {
                    if (AdPoolLoader.this.usePrimaryCache()) {
                        AdCacheRegistry.getPrimaryCache().putLoader(AdPoolLoader.this.positionKey, loader);
                    } else {
                        AdCacheRegistry.getSecondaryCache().addLoader(AdPoolLoader.this.positionKey, loader);
                    }
                }
            }

            @Override
            public void onAdExposed() {
                AdEventTracker.logDetail(AdPoolLoader.getPositionId(AdPoolLoader.this));
                TaskRunner.execute(() -> {
                    dispatchReady();
                });
                super.onAdExposed();
            }


            private void dispatchReady() {
                AdPoolLoader.getDispatcher(AdPoolLoader.this).onAdLoaderReady(AdPoolLoader.this, AdPoolLoader.this.getCurrentLoader());
            }

            @Override
            public void onAdClosed() {
                AdPoolLoader.setAdDisplayed(AdPoolLoader.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdError(AdError2 error) {
                AdEventTracker.logError(AdPoolLoader.getPositionId(AdPoolLoader.this), error);
                AdPoolLoader.dispatchError(AdPoolLoader.this, error);
                super.onAdError(error);
            }

        };
    }


    public AdLoader getShowingLoader() {
        return this.boundLoader;
    }

    private static final int FLAG_4 = 4;
    private static final int DEFAULT_POOL_SIZE = 8;

    public boolean isAdReady() {
        return hasFlag(4);
    }

    public void setHost(String sourcePosId, boolean isShortsFlag) {
        getLoaderState(sourcePosId).getConfig().setFlagOverride(isShortsFlag);
    }

    public boolean isSlotOpen(String positionId) {
        return getLoaderState(positionId).isOpen();
    }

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

    private static final int FLAG_CLICKED = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_32 = 32;

    public void preloadSingleAd() {
        addFlag(16);
    }

    private static final int DEFAULT_QUEUE_SIZE = 16;

    public String getDebugLog() {
        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }
        return this.logBuilder.toString();
    }

    public void addListener(AdListener5 callback) {
        this.loaders.add(callback);
    }

    public AdCallbackBase getAdCallback() {
        return this.adListener;
    }

    public AdLoaderInfo getLoaderConfig() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getLoaderInfo();
        }
        return null;
    }

    private static final int FLAG_DEFAULT = 1;

    public AdPoolLoader(Context context, @NonNull AdRequest3 positionConfig, AdConfigSource source) {
        this(context, positionConfig, source, null);
    }

    public AdPoolLoader(Context context, @NonNull AdRequest3 positionConfig, AdConfigSource source, AdListener5 callback) {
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
        initAdCallback(callback);
        this.positionConfig = positionConfig;
        this.logTag = StringDecoder.decrypt("") + this.positionId;
        this.loadingFlag = new AtomicBoolean(false);
        this.adReporter = new AdLoadManager3(this.positionId);
        this.active = false;
    }

    private static final int BUFFER_SIZE_LARGE = 2048;
    private long startTime;
    private final AtomicBoolean loadingFlag;
    private AdRequest3 positionConfig;
    public String positionKey;
    private final Handler handler;
    private String cacheKey;
    private AdListener4 adListener;
    private AdLoader currentLoader;
    private long lastLoadTime;
    private StringBuilder logBuilder;
    private List<AdListener5> loaders = new CopyOnWriteArrayList<>();
    private String logTag;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private final String adPosition;
    private final String positionId;
    private final AdLoadManager3 adReporter;
    private AdConfigSource configSource;
    private String adPositionTypeName;
    private AdLoader boundLoader = null;
    private static final AdDebugLogger LOCK = new AdDebugLogger();
    private Context context;
    private AdLoadCallback loadCallback;
}
