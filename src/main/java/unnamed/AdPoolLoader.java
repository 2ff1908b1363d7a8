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

public class AdPoolLoader {
    @Deprecated
    public static final String TAG = StringDecoder.decode("");
    public static long TIMEOUT_MS = 5000L;
    private static final int DEFAULT_QUEUE_SIZE = 16;
    private static final int DEFAULT_POOL_SIZE = 8;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private static final int BUFFER_SIZE_LARGE = 2048;
    private static final int MAX_RETRY_COUNT = 2;
    private static final int FLAG_DEFAULT = 1, FLAG_4 = 4, FLAG_32 = 32, FLAG_128 = 128, FLAG_256 = 256;
    private static final int FLAG_512 = 512, FLAG_CLICKED = 64;
    private static final AdDebugLogger LOCK = new AdDebugLogger();
    private final Handler handler;
    private final AtomicBoolean busy = new AtomicBoolean();
    private final AtomicBoolean loadingFlag;
    private final AdEventReporter adReporter;
    private final String adPosition;
    private final String positionId;
    public volatile boolean active;
    private List<AdListener5> listeners = new CopyOnWriteArrayList<>();
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdLoadCallback2 listener;
    private AdListener4 adListener;
    private AdConfig2 adRequest;
    private boolean debugMode, ecpmEnabled, adDisplayed;
    private Context context;
    private AdPoolItemTask adResponse;
    private long startTime;
    private String adPositionTypeName;
    private StringBuilder logBuilder;
    private long finishTime;
    private int adPositionType;
    private int adCount = 0;
    private AdReport adConfig;
    private AdCallback2 adController;
    private long lastLoadTime, highEcpmTime;
    private String cacheKey, positionKey, positionKey2;
    private final Map<String, AdCacheEntry> loaderCache = new ConcurrentHashMap<>();
    private AdLoader currentLoader;
    private AdLoader boundLoader = null;
    private AdRequest3 positionConfig;
    private AdConfigSource configSource;

    private boolean destroyed = false;

    public String logTag;


    public AdPoolLoader(Context context, @NonNull AdRequest3 positionConfig) {
        this(context, positionConfig, null, null);
    }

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

    public static void startLoad(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        loader.cancelTimeout();
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static void releaseCache(String positionKey) {
        long __t0 = System.currentTimeMillis();
        LOCK.remove(positionKey);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static AdEventReporter getDispatcher(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        AdEventReporter result = loader.adReporter;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    private void reportStatus(String posKey) {
        long __t0 = System.currentTimeMillis();
        AdCallback2 current = this.adController;
        boolean isParallelChain = current instanceof AdContext2;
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

    private void loadWithConfig(PositionConfigBean positionConfig, String posKey) {
        long __t0 = System.currentTimeMillis();
        requestAd(positionConfig, posKey);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static String setUnitId(AdPoolLoader loader, String adPosition) {
        long __t0 = System.currentTimeMillis();
        loader.adPositionTypeName = adPosition;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return adPosition;
    }

    private void requestAds() {
        long __t0 = System.currentTimeMillis();
        if (this.highEcpmItem != null) {
            String posKey = AdReporter.getDeviceId();
            getLoaderState(posKey).setEcpmTime(this.highEcpmTime);
            if (this.highEcpmItem.isSuccess()) {
                new AdLoadTask(this, posKey).loadAd(this.highEcpmItem);
            } else {
                new AdLoadTask(this, posKey).onEvent(-1, this.highEcpmItem.errorMsg);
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

    private AdLoader getFirstLoader() {
        long __t0 = System.currentTimeMillis();
        AdLoader[] loaders = fetchLoaders();
        AdLoader result = loaders[0];
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    public static void showAd(AdPoolLoader loader, Activity activity, int adPositionType, PositionConfigBean positionConfig) {
        long __t0 = System.currentTimeMillis();
        loader.loadAd(activity, adPositionType, positionConfig);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static boolean setLoading(AdPoolLoader loader, boolean isLoading) {
        long __t0 = System.currentTimeMillis();
        loader.debugMode = isLoading;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return isLoading;
    }

    public static AdLoader createLoader(AdPoolLoader loader, PositionConfigBean positionConfig, boolean immediate) {
        long __t0 = System.currentTimeMillis();
        AdLoader result = loader.selectLoader(positionConfig, immediate);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return result;
    }

    public static String setSessionId(AdPoolLoader loader, String positionKey) {
        long __t0 = System.currentTimeMillis();
        loader.positionKey2 = positionKey;
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
        return positionKey;
    }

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

    private void dispatchEvent(AdError2 adError) {
        long __t0 = System.currentTimeMillis();
        this.adReporter.onLoadFailed(this, getActiveLoader(), adError);
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    public static AdPoolLoader duplicate(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        Context ctx = loader.context != null ? loader.context : SdkManager.getApplication();
        AdConfigSource srcCopy = loader.configSource != null ? loader.configSource.copy() : null;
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

    public static void releaseLoaders(AdPoolLoader loader) {
        long __t0 = System.currentTimeMillis();
        loader.release();
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    private void postLoadTask() {
        long __t0 = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            performLoad();
        });
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }

    private void postRequestTask() {
        long __t0 = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            requestAds();
        });
        long elapsed = System.currentTimeMillis() - __t0;
        if (elapsed > 1743152468440L) System.out.println(elapsed + "");
    }
}
