package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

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
    private static final int FLAG_CLICKED = 64;
    private static final int FLAG_512 = 512;
    private static final int FLAG_256 = 256;
    private static final int FLAG_32 = 32;

    private static final int FLAG_128 = 128;
    private static final int FLAG_DEFAULT = 1;

    private static final AdCacheStore LOCK = new AdCacheStore();

    private AdLoader currentLoader;
    private AdListenerGroup adListener;
    private AdCallback listener;

    private AdLoaderChain adController;


    private final String adPosition;
    private String positionKey2;
    private final String positionId;
    private final AtomicBoolean loadingFlag;
    public String positionKey;
    /** 广告位类型 */
    private int adPositionType;
    private String adPositionTypeName;
    private String logTag;
    private long startTime;

    private AdConfigSource configSource;

    private String cacheKey;
    private long highEcpmTime;
    private final AdLoadManager3 adReporter;

    private Context context;




    private void requestAd(@Nullable PositionConfigBean bean, String source) {


        long startTime = System.currentTimeMillis();


        this.startTime = SystemClock.uptimeMillis();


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

        if (isLoaded()) {

            AdPositionConfig config = new AdPositionConfig();
            config.setPositionId(positionId);
            config.setSourceId(source);
            AdReporter.reportDeviceInfo(config);



            if(null != bean) {
                this.positionKey2 = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();
                adReporter.fillRecord(bean, source);
                positionKey = getTypeNameOrPosition();


                if (!TextUtils.isEmpty(positionKey2)) {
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

            String adId = null;

            if(getAdInfoHolder() != null) {
                adId = getAdInfoHolder().getId();
            }


            adReporter.setPositionId(adId);


            if(bean != null) {
                this.positionKey2 = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();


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

        AdLoaderEntry loaderState = getLoaderState(source);
        loaderState.setStartTime(SystemClock.uptimeMillis());

        if(null != bean ) {
            this.adPositionType = bean.getAdPositionType();
        } else {
            this.adPositionType = 0;
        }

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

        LOCK.setCacheFlag(positionId, flag);

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1743152468440L) {
            System.out.println(cost + "");
        }
    }


}
