package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPoolLoader {

    private static final AdDebugLogger LOCK = new AdDebugLogger();

    private static final int MAX_RETRY_COUNT = 2;

    public String positionKey;

    private AdCallback2 adController;

    private int adPositionType;

    private long adPositionType2;

    private static final int DEFAULT_QUEUE_SIZE = 0x10; // 16
    private static final int DEFAULT_POOL_SIZE = 0x8;    // 8

    private static final int FLAG_4           = 0x4;  // 4
    private static final int FLAG_CLICKED     = 0x40; // 64
    private static final int FLAG_32          = 0x20; // 32
    private static final int FLAG_DEFAULT     = 0x1;  // 1
    private static final int FLAG_128         = 0x80; // 128
    private static final int FLAG_256         = 0x100; // 256
    private static final int FLAG_512         = 0x200; // 512
    private static final int FLAG_2048        = 0x800;// 2048

    private static final int BUFFER_SIZE_MEDIUM = 1024; // 1024

    private long startTime;

    private final String positionId;
    private long lastLoadTime;
    private final AtomicBoolean busy = new AtomicBoolean();
    @Deprecated
    public static final String TAG = StringDecoder.decode("");

    private List<AdListener5> loaders = new CopyOnWriteArrayList<>();
    private Context context;

    public volatile boolean active;
    public static long TIMEOUT_MS = 5000L;

    public static class AdLoadTask implements AdLoadCallback {

        private final AdPoolLoader owner;
        private final String pageKey;

        @Override
        public void loadAd(PositionConfigBean bean) {
            final long startTime = System.currentTimeMillis();
            AdPoolLoader adPoolLoader = owner;
            if (adPoolLoader == null || adPoolLoader.isBusy()) {
                final long endTime = System.currentTimeMillis();
                final long elapsedTime = (endTime - startTime);
                if (elapsedTime > 1743152468439L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            }
            if (AdPoolLoader.getShowListener(owner) != null) {
                AdPoolLoader.getShowListener(owner).loadAd(bean);
            }
            AdPoolLoader.setSessionId(owner, bean.getVAdPosId());
            AdPoolLoader.setAdPositionType(owner, bean.getAdPositionType());
            AdPoolLoader.setUnitId(owner, bean.getAdPositionTypeName());

            AdPoolLoader.getDispatcher(owner).recordRequest(bean, pageKey);
            if (!owner.isDestroyed() && !owner.isRefreshing()) {
                owner.positionKey = owner.getTypeNameOrPosition();
            }else {
                owner.positionKey = String.valueOf(bean.getAdPositionType());
            }
            // 检查配置策略
            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                Logger.logWarn(AdReporter.logTag, owner.getPositionIdValue() + StringDecoder.decode(""));
                AdConfigManager2.getInstance().refresh();
            }

            // 检查是否已加载
            if (owner.isLoaded()) {

                // 位置键不为空时先尝试注册
                if(!TextUtils.isEmpty(AdPoolLoader.getPositionKey(owner))) {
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
                Logger.logDebug(AdPoolLoader.getLogTag(owner), AdPoolLoader.getPositionId(owner) + " " + AdPoolLoader.getPositionKey(owner) + StringDecoder.decode(""));
                AdPoolLoader.getDispatcher(owner).recordSuccess(bean);
                if (AdPoolLoader.getAdListener(owner) != null) AdPoolLoader.getAdListener(owner).onAdLoaded();
                final long endTime = System.currentTimeMillis();
                final long elapsedTime = (endTime - startTime);
                if (elapsedTime > 1743152468439L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            }
            AdPoolLoader.getDispatcher(owner).recordStart(bean);
            // 配置检查
            int type = bean.getAdPositionType();
            int limit = AdConfigManager2.getInstance().getConfigForType(type).limit;
            AdCacheEntry state = owner.getLoaderState(pageKey);
            final long t1 = state.getElapsedTime();
            // 空结构处理
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {

                AdErrorReport report1 = AdErrorReport.fromPositionConfig(bean);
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
                TaskRunner.submit(() -> handleFailure(bean));
                final long endTime = System.currentTimeMillis();
                final long elapsedTime = (endTime - startTime);
                if (elapsedTime > 1743152468439L) {
                    System.out.println(elapsedTime + "");
                }
                return;
            }
            final long t = SystemClock.uptimeMillis();
            state.setStartTime(t);
            // 上报状态变更
            AdErrorReport report = AdErrorReport.fromPositionConfig(bean);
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
            state.addEntry(report);

            AdErrorReport report2 = AdErrorReport.fromPositionConfig(bean);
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
    }
}
