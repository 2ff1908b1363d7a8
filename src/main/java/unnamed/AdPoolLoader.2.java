package unnamed;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载器
 * 负责广告请求 + 转发回调到上层
 */
public class AdPoolLoader {

    @Deprecated
    public static final String TAG = StringDecoder.decrypt("");
    public static long TIMEOUT_MS = 5000L;
    private static final int MAX_RETRY_COUNT = 2;
    private static final int FLAG_DEFAULT = 1;
    private static final int FLAG_4 = 4;
    private static final int FLAG_32 = 32;
    private static final int FLAG_CLICKED = 64;
    private static final int FLAG_256 = 256;

    private final String positionId;
    public volatile boolean active;

    private Context context;
    private AdListener4 adListener;
    private String sourceText;
    private long lastLoadTime;
    private boolean debugMode;
    private AdLoader boundLoader = null;
    private AdLoader currentLoader;
    private final AdEventReporter adReporter;
    private int adCount = 0;
    private boolean destroyed = false;

    private String logTag;

    private final AtomicBoolean loadingFlag;
    private AdCallback2 adController;

    private boolean ecpmEnabled;
    private String positionKey2;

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
        AdLoader[] result = new AdLoader[]{bestLoaders[0], bestLoaders[1]};
        if (result[0] == null) {
            result[0] = bindLoader;
        } else if (bindLoader != null) {
            if (bindLoader.getEcpm() >= result[0].getEcpm()) {
                result[1] = result[0];
                result[0] = bindLoader;
            } else if (result[1] == null || bindLoader.getEcpm() >= result[1].getEcpm()) {
                result[1] = bindLoader;
            }
        }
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

    private boolean hasFlag(int n) {
        long startTimestamp = System.currentTimeMillis();
        boolean hasFlag = (this.adCount & n) == n;
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
        return hasFlag;
    }

    private void startLoad() {
        long startTimestamp = System.currentTimeMillis();
        if (!DeviceInfo2.isInitialized()) {
            if (this.adController != null) {
                this.adController.onAdFailed(StringDecoder.decrypt(""));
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
            this.active = false;
            this.destroyed = false;
            AdConfig4 showCounts = ConfigManager.loadShowCounts();
            List<String> blockedIds = showCounts != null ? showCounts.blockedIds : null;
            if (blockedIds != null && blockedIds.size() > 0 && blockedIds.contains(this.positionId)) {
                StringDecoder.decrypt("");
                Logger.error(this.logTag, StringDecoder.decrypt(""));
                if (this.adController != null) {
                    this.adController.onAdFailed(StringDecoder.decrypt(""));
                }
                long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
                if (elapsedTimestamp > 1743152468440L) {
                    System.out.println(elapsedTimestamp + "");
                }
            } else {
                this.adReporter.reset();
                if (this.isRefreshing()) {
                    Logger.info(this.logTag, StringDecoder.decrypt("") + this.positionId);
                    AdPoolLoader poolLoader = this;
                    MainThreadPoster.getInstance().post(() -> {
                        poolLoader.postRequestTask();
                    });
                    long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
                    if (elapsedTimestamp > 1743152468440L) {
                        System.out.println(elapsedTimestamp + "");
                    }
                } else if (this.isDestroyed()) {
                    Logger.info(this.logTag, StringDecoder.decrypt("") + this.positionId);
                    AdPoolLoader poolLoader = this;
                    MainThreadPoster.getInstance().post(() -> {
                        poolLoader.postLoadTask();
                    });
                    long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
                    if (elapsedTimestamp > 1743152468440L) {
                        System.out.println(elapsedTimestamp + "");
                    }
                } else {
                    MainThreadPoster.runOnMain(() -> {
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
        TaskRunner.execute(() -> {
            this.dispatchEvent(error);
        });
        long elapsedTimestamp = System.currentTimeMillis() - startTimestamp;
        if (elapsedTimestamp > 1743152468440L) {
            System.out.println(elapsedTimestamp + "");
        }
    }

}
