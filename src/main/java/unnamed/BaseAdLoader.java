/*
 * Abstract loader on top of AbstractAdDispatcher that starts a one-shot ad load for its position
 * while nothing observes it, then turns the outcome into bid selection. isCanceled() calls
 * tryLoad(). tryLoad either answers at once from AdPositionCache or AdManager, or queues a
 * TimeoutTask with AdManager. The outcome reaches handleLoadResult, which reports a state flag for
 * slotId, runs selectBestBid over a zero-weight platform map and sets loaded, so later tryLoad
 * calls do nothing. onAlreadyAvailable then passes the result field that isCanceled stored to the
 * ad config for slotId.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告加载器基类，负责广告加载和管理
 */
public abstract class BaseAdLoader extends AbstractAdDispatcher {


    /**
     * 广告位配置实体类，包含广告位的具体配置信息
     */
    public final PositionConfigBean positionConfig;
    
    /**
     * 广告加载器标签，用于日志标识
     */
    public final String tag = StringDecoder.decode("") + unitId;
    
    /**
     * 广告请求参数结果
     */
    public AdModels.AdRequestParams result;

    /**
     * 广告加载器构造函数
     * 
     * @param context 广告上下文
     * @param positionConfig 广告位配置实体类，包含广告位的具体配置信息
     */
    public BaseAdLoader(SessionState context, PositionConfigBean positionConfig) {
        super(context, positionConfig);
        this.positionConfig = positionConfig;
        // positionId is overwritten after super() returns, and the same value is then pushed to
        // loaderManager before the tracker is built.
        this.positionId = StringDecoder.decode("");
        loaderManager.setPlacementId(positionId);
        // checkValidity() is evaluated once, here, so the tracker receives the value it has during
        // construction.
        this.listLoader = new AdTracker(this, positionConfig, context, checkValidity());
    }

    /**
     * The callback receives the result first, and onLoad runs afterwards. Both happen when the
     * timeout task delivers its value.
     */
    private void notifyResult(ResultCallback3 callback, Boolean result) {
        long startTime = System.currentTimeMillis();
        callback.onResult(result);
        onLoad();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
    }

    private void notifyState(boolean success) {
        long startTime = System.currentTimeMillis();
        // The state is dropped when getAdConfig() returns null.
        if (getAdConfig() != null) {
            getAdConfig().setHost(slotId, success);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
    }
    
    /**
     * 初始化广告平台权重映射
     * 
     * @return 广告平台权重映射，key为广告平台标识，value为默认权重值0.0
     */
    private Map<String, Double> initPlatformWeights() {
        long startTime = System.currentTimeMillis();
        // Each configured platform maps to 0.0. Duplicate platform names collapse into one key,
        // and a null config or config list gives an empty map.
        Map<String, Double> weights = new HashMap();
        if (positionConfig != null && positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : positionConfig.getAdConfig()) {
                weights.put(item.getAdPlatform(), 0.);
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
        return weights;
    }
    
    /**
     * 处理广告加载结果回调
     * 
     * @param res 广告加载结果，true表示加载成功，false表示加载失败
     */
    private void handleLoadResult(Boolean res) {
        long startTime = System.currentTimeMillis();
        // The reported flag comes from AdModels.build(retryCount, extraKey, getMaxCount()), not
        // from res, so the load result itself does not change what is reported.
        notifyState(AdModels.build(retryCount, extraKey, getMaxCount()));
        selectBestBid(initPlatformWeights(), this);
        // Set last, after bid selection. Every later tryLoad then fails its guard and returns
        // false.
        loaded = true;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public void onLoad() {
        long startTime = System.currentTimeMillis();
        super.onLoad();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
    }
    // 加载广告的入口
    public boolean tryLoad() {
        long startTime = System.currentTimeMillis();
        // 检查是否有观察者且需要加载
        // 如果没有观察者且需要加载，则启动广告加载流程
        if (!hasObservers() && loadType == 1 && !loaded) {
            Logger.d(sortText, prefixText + StringDecoder.decode(""));
            ResultCallback3<Boolean> callback = (res) -> handleLoadResult(res);
            // 检查缓存中是否已有可用广告
            // 如果没有可用广告，则通过广告管理器进行加载
            AdConfig4 adInfo = AdPositionCache.getAdConfig();
            // The answer is immediate. The callback gets true only when AdPositionCache has a
            // config. If only AdManager reports an available ad, the callback gets false.
            // Returning false means no asynchronous load was started.
            if(adInfo != null || AdManager.getInstance().hasAvailableAd()){
                callback.onResult(adInfo != null);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152468376L) {
                    System.out.println(endTime + "");
                }
                return false;
            }else{
                // 使用超时回调包装器
                ResultCallback3<Boolean> timeoutCallback = (res) -> {
                    notifyResult(callback, res);
                };
                CallbackHolder<Boolean> callbackHolder = new CallbackHolder<>(timeoutCallback);
                // The holder wraps notifyResult, so the cached callback and onLoad both run when
                // the task completes. The after-callback hands the same task to
                // AdManager.onTimeout.
                TimeoutTask<Boolean> task = new TimeoutTask<>(callbackHolder, 60, false);
                task.setAfterCallback(() -> {
                    long startTime1 = System.currentTimeMillis();
                    AdManager.getInstance().onTimeout(task);
                    long endTime1 = System.currentTimeMillis() - startTime1;
                    if (endTime1 > 1743152468376L) {
                        System.out.println(endTime1 + "");
                    }
                });
                // This is the only path that returns true. isCanceled relies on it to tell that a
                // load is pending.
                AdManager.getInstance().load(task);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152468376L) {
                    System.out.println(endTime + "");
                }
                return true;
            }

        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
        return false;
    }
    
    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        super.release();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public String getLogTag() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        // Returns the tag built at construction.
        String returnStart = tag;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
        return returnStart;
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        // 检查竞价结果是否为空，如果为空则认为可用
        if (bidResults == null || bidResults.size() == 0) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468376L) {
                System.out.println(endTime + "");
            }
            return true;
        }
        
        // 检查是否有有效的广告结果
        // 遍历所有竞价结果，只要有一个非null结果即为有效
        boolean available = false;
        // For example, {a: null, b: params} gives true, while {a: null} gives false and logs the
        // warning.
        for (AdModels.AdRequestParams params : bidResults.values()) {
            if (params != null) {
                available = true;
                break;
            }
        }
        
        // 记录广告无效的警告日志
        if (!available) {
            Logger.w(sortText, StringDecoder.decode(""));
        }
        
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
        return available;
    }

    @Override
    public boolean isCanceled() {
        long startTime = System.currentTimeMillis();
        // tryLoad runs as a side effect of this check. When it queues a load, result gets zeroed
        // request params and the loader reports itself canceled. Otherwise the superclass decides.
        if (tryLoad()) {
            result = AdModels.AdRequestParams.create(extraKey, 0.0, 0.0, StringDecoder.decode(""));
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468376L) {
                System.out.println(endTime + "");
            }
            return true;
        } else {
            boolean returnStart = super.isCanceled();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468376L) {
                System.out.println(endTime + "");
            }
            return returnStart;
        }
    }

    @Override
    public void onAlreadyAvailable() {
        long startTime = System.currentTimeMillis();
        // With no ad config, result is not applied anywhere.
        if (getAdConfig() != null) {
            getAdConfig().applyRequestParams(slotId, result);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468376L) {
            System.out.println(endTime + "");
        }
    }

}
