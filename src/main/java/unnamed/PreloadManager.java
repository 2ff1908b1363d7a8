/*
 * Keeps one shared instance that preloads ads from a remotely fetched position list and serves
 * single ad requests, without starting duplicate loads. preload fetches the config, then
 * loadFromBean starts up to queueSize loads through loadListAd. Each load's callback starts the
 * next entry from the same list, so at most queueSize loads run at once. The shared pendingIds
 * set, guarded by a read-write lock, is checked by both the preload path and loadAd, so a key
 * already loading in one path is skipped by the other. Once the running queue drains, startPreload
 * runs a one-time cache preload.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PreloadManager {

    /**
     * 最大广告加载的数量
     */
    private int queueSize = 3;

    /**
     * 正在加载中的广告唯一ID
     */
    private final Set<String> pendingIds = new HashSet<>();

    /**
     * 预加载对列
     */
    private final List<PreLoadBean.AdConfigBean> preloadQueue = new CopyOnWriteArrayList<>();

    /**
     * 加锁
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Set by startPreload and never cleared in this class, not even by release, so the cache
     * preload starts at most once per process.
     */
    private final AtomicBoolean preloadRunning = new AtomicBoolean(false); // 缓存预加载是否已启动
    /**
     * True from the start of a config fetch until onFail or release; a successful fetch leaves it
     * set, so later preload calls only log.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * One-shot guard for init; release does not reset it.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private static final String logTag = StringDecoder.decrypt("");

    /**
     * 静态内部类持有单例
     */
    public static class SingletonHolder {

        /**
         * Created by JVM class initialization the first time SingletonHolder is touched, which
         * happens on the first getInstance call.
         */
        private static final PreloadManager INSTANCE = new PreloadManager();

        private SingletonHolder() {}

        public static PreloadManager getInstance() {
            return INSTANCE;
        }

    }

    /**
     * 获取单例
     */
    public static PreloadManager getInstance() {

        return SingletonHolder.getInstance();

    }


    /**
     * 队列为空时启动缓存预加载
     */
    private void preloadIfEmpty(boolean isFirst) {
        // The cache preload starts only on a first-round pass and only when no preload load is
        // still running; every other combination just logs.
        if (isFirst) {
            if (preloadQueue.isEmpty()) {
                startPreload();
            } else {
                Logger.info(logTag, StringDecoder.decrypt(""));
            }
        } else {
            Logger.info(logTag, StringDecoder.decrypt(""));
        }
    }

    /**
     * 加载广告
     */
    private void loadFromBean(PreLoadBean bean, boolean isFirst) {
        // Returns before queueSize is overwritten, so a call made before the SDK is ready leaves
        // the previous size in place.
        if (!SdkManager.isInitialized()) {
            Logger.warn(null, StringDecoder.decrypt(""));
            return;
        }
        // Replaced on every config load; a value of 0 or less makes maxNum 0 below, so no load
        // starts and preloadIfEmpty is not reached.
        queueSize = bean.adLoadQueueSize;
        Logger.debug(logTag, StringDecoder.decrypt("") + queueSize);
        List<PreLoadBean.AdConfigBean> positionList = bean.positionList;
        Logger.debug(logTag, StringDecoder.decrypt("") + positionList.toString());
        if (positionList.isEmpty()) {
            Logger.debug(logTag, StringDecoder.decrypt(""));
            preloadIfEmpty(isFirst);
            return;
        }
        int maxNum;
        // Caps the initial concurrency: 5 positions with queueSize 3 gives maxNum 3, and 2
        // positions give maxNum 2.
        if (positionList.size() < queueSize) {
            maxNum = positionList.size();
        } else {
            maxNum = queueSize;
        }
        // Each loadListAd call removes the list head. Entries that are cached or pending are
        // skipped recursively, so one iteration starts at most one new load. The break covers the
        // list being emptied by those skips.
        for (int i = 0; i < maxNum; i++) {
            if (positionList.isEmpty()) {
                break;
            }
            PreLoadBean.AdConfigBean bean1 = positionList.get(0);
            loadListAd(positionList, bean1, isFirst);
        }
    }

    /**
     * The only caller of loadAd in this class, so loadAd's isFirst is always true here.
     */
    public void requestAd(AdCallback2 manager) {
        this.loadAd(manager, true);
    }


    /**
     * 使用缓存中的最优广告设置竞价信息
     */
    public void showBidCache(AdPoolLoader manager) {
        if (manager == null) return;
        //先查询表中的代码位
        String currentPid = manager.getPositionIdValue();
        // Uses the position's own config or a fallback; when both are missing, nothing happens.
        PositionConfigBean byPosition = AdPositionCache.getPositionConfigWithFallback(currentPid);
        if (byPosition != null) {
            if (byPosition.isCacheNotEmptyAutoBidding()) {
                //如果打开了 缓存不为空时自动竞价开关（先取缓存最优，再取池子最优）
                AdLoader bestLoader = null;
                //第一步 先取缓存&按代码位取
                bestLoader = AdCache.getFirstStrategy().obtainLoader(
                        manager.getStateFlagsSummary(),
                        manager.getPositionIdValue(),
                        manager.getAdTypeName(),
                        false);

                // A strategy-based cache hit wins. Only on a miss is the memory store queried,
                // keyed by type name or position.
                if (bestLoader != null) {
                    Logger.info(logTag, StringDecoder.decrypt(""));
                } else {
                    Logger.info(logTag, StringDecoder.decrypt(""));

                    //第二步 有降级的缓存，取降级的缓存
                    AdLoader loaderFromConfig = AdCache.getMemoryStore().getLoaderFor(manager.getTypeNameOrPosition());
                    if (loaderFromConfig != null) {
                        Logger.info(logTag, StringDecoder.decrypt(""));
                        bestLoader = loaderFromConfig;
                    } else {
                        Logger.info(logTag, StringDecoder.decrypt(""));
                    }
                }

                if (bestLoader != null) {
                    //使用缓存中存在的最优缓存对象来加载
                    Logger.debug(StringDecoder.decrypt("") + currentPid, StringDecoder.decrypt("") + bestLoader.getPositionConfig().getPositionId() + StringDecoder.decrypt("") + bestLoader.getAdType() + StringDecoder.decrypt("") + bestLoader.getUnitId());

                    // The bid price is applied to the loader returned by duplicate(manager), not
                    // to manager itself.
                    AdPoolLoader buildLoader = AdPoolLoader.duplicate(manager);

                    AdConfigHolder buildConfig = new AdConfigHolder();
                    buildConfig.setAdType(bestLoader.getAdType());
                    buildConfig.setPositionId(bestLoader.getPositionConfig().getPositionId());
                    buildConfig.setUnitId(bestLoader.getUnitId());
                    //竞价策略
                    buildConfig.setStrategy(bestLoader.getStrategyInfo().getStrategy());
                    buildConfig.setExtra(bestLoader.getExtra());

                    Logger.info(logTag, StringDecoder.decrypt("") + bestLoader.getUnitId());

                    // Built from the cached loader's type, position, unit, strategy and extra, so
                    // the bid reflects the best cached ad.
                    buildLoader.setBidPrice(buildConfig);
                }
            } else {
                Logger.info(logTag, StringDecoder.decrypt(""));
            }
        }

    }


    /**
     * 开始缓存预加载
     */
    public void preloadForce() {
        // Same as preload(true), so it can trigger the cache preload once the queue drains.
        preload(true);
    }

    /**
     * 拉取预加载配置并开始预加载
     */
    public void preload(boolean isFirst) {
        // Lets only one config fetch run at a time; concurrent callers fall through to the
        // warning.
        if (requesting.compareAndSet(false, true)) {
            // 入口日志
            AdDebugLog.logBlank();

            PositionConfigLoader.getInstance(SdkManager.getApplication()).loadPreLoadConfig(new BidCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Set before loading starts, so isReady can turn true as soon as the queue is
                    // empty.
                    configLoaded = true;
                    loadBean((PreLoadBean) data);
                }

                @Override
                public void onFail(String error) {
                    // The only reset besides release, so a failed fetch can be retried.
                    requesting.set(false);
                }

                public void loadBean(PreLoadBean preLoadBean) {
                    loadFromBean(preLoadBean, isFirst);
                }
            });
        } else {
            Logger.warn(logTag, StringDecoder.decrypt(""));
        }
    }

    /**
     * 预加载缓存广告
     */
    public void preloadCache() {
        // Skips the config fetch and goes straight to the one-time cache preload.
        startPreload();
    }

    private volatile boolean shown;
    private volatile boolean configLoaded;

    /** 预加载已做过、队列里的广告都已有结果，且之后还没展示过 */
    public boolean isReady() {
        // False before any config succeeds, while any preload load is running, and after markShown
        // until release.
        return configLoaded && preloadQueue.isEmpty() && !shown;
    }

    public void markShown() {
        shown = true;
    }

    /** 页面销毁时清掉预加载状态，下次进入重新预加载 */
    public void release() {
        // Resets the state so the next preload behaves like a fresh start. preloadRunning and
        // initialized are left as they are.
        preloadQueue.clear();
        lock.writeLock().lock();
        try {
            pendingIds.clear();
        } finally {
            lock.writeLock().unlock();
        }
        requesting.set(false);
        shown = false;
        configLoaded = false;
    }

    public boolean isRequesting() {
        return requesting.get();
    }

    public boolean isPreloading() {
        return preloadRunning.get();
    }


    /**
     * 初始化预加载逻辑 只走一次
     */
    public void init() {
        // The compare-and-set makes concurrent or repeated calls start the pool load only once.
        if (initialized.compareAndSet(false, true)) {
            Logger.debug(logTag, StringDecoder.decrypt(""));
            //内部逻辑只会执行一次
            BottomAdPoolManager.getInstance().loadPool();
        }
    }

    private void startPreload() {
        // One-shot: the second and later calls do nothing because the flag is never cleared.
        if (preloadRunning.compareAndSet(false, true)) {
            Logger.debug(logTag, StringDecoder.decrypt(""));
            // 按队列大小启动加载
            AdPreloadManager.preloadAll();
        }
    }

    /**
     * 加锁后添加加载任务
     */
    private void addPending(String id) {
        // pendingIds holds preload keys and loadAd unit ids alike, so the write lock guards one
        // set shared by both paths.
        lock.writeLock().lock();
        try {
            pendingIds.add(id);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 当前是否存在此广告的加载任务
     */
    private boolean isPending(String id) {
        try {
            lock.readLock().lock();
            return pendingIds.contains(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 加锁，然后同时移除广告加载
     */
    private void removePending(String id) {
        lock.writeLock().lock();
        try {
            pendingIds.remove(id);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 加载列表中的第一个广告
     */
    private void loadFirst(List<PreLoadBean.AdConfigBean> manager, boolean isFirst) {
        // Used after a skip or a finished load to keep the chain going with whatever remains in
        // the list.
        if (!manager.isEmpty()) {
            loadListAd(manager, manager.get(0), isFirst);
        }
    }

    /**
     * 预加载广告
     */
    private void loadListAd(List<PreLoadBean.AdConfigBean> manager, PreLoadBean.AdConfigBean bean, boolean isFirst) {
        // The dedupe key prefers vAdPosId. For example, adPosId "a" with an empty vAdPosId gives
        // key "a", and with vAdPosId "v" gives key "v".
        String adPosId = bean.adPosId;
        String vAdPosId = bean.vAdPosId;
        //获取唯一ID
        String finalKey = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
        //首先检查广告缓存里面是否有此广告，如果有，就不必执行加载链路了
        if (AdCache.getMemoryStore().hasLoader(finalKey)) {
            // Already cached: the entry is dropped and the next head is tried right away, without
            // waiting for a callback.
            Logger.debug(logTag, StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId);
            manager.remove(bean);
            //已有缓存，执行下一个即可
            loadFirst(manager, isFirst);
            return;
        }
        //如果任务栈存在这个广告，在不执行此广告的加载任务，执行下一个即可
        if (isPending(finalKey)) {
            // Already loading from either path: the entry is dropped the same way, so the same key
            // is never loaded twice at once.
            Logger.debug(logTag, StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId);
            manager.remove(bean);
            loadFirst(manager, isFirst);
            return;
        }
        // Marked pending before the loader is built, so a callback or a re-entrant call that
        // arrives early sees the key as busy.
        addPending(finalKey);
        //生成新的AdLoadManager
        AdPoolLoader manager1 = new AdPoolLoader(SdkManager.getApplication(), new AdPlacement(adPosId), new AdContainer(), new AdListener3() {
            @Override
            public void onAdLoaded() {
                // Clears pending first, then the running entry, then starts the next list head.
                // preloadIfEmpty sees the queue after this load is gone.
                super.onAdLoaded();
                //任务删除
                removePending(finalKey);
                preloadQueue.remove(bean);
                Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId);
                Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + preloadQueue.size() + StringDecoder.decrypt("") + preloadQueue.toString());
                //加载看下一个任务
                loadFirst(manager, isFirst);
                preloadIfEmpty(isFirst);
            }

            @Override
            public void onAdFailed(String msg) {
                // Failure is handled the same as success, so one bad position does not stall the
                // chain.
                super.onAdFailed(msg);
                //任务删除
                removePending(finalKey);
                preloadQueue.remove(bean);
                Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId);
                Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + preloadQueue.size() + StringDecoder.decrypt("") + preloadQueue.toString());

                //加载看下一个任务
                loadFirst(manager, isFirst);
                preloadIfEmpty(isFirst);
            }
        });
        // Moves the entry from the waiting list to the running queue before the load starts, so
        // isReady stays false while it runs.
        manager.remove(bean);
        preloadQueue.add(bean);
        // The loader call depends on whether a vAdPosId is present: preloadFullscreenAds with one,
        // markLoadFailed without.
        if (!TextUtils.isEmpty(vAdPosId)) {
            //有vAdPosId时使用对应的加载方法
            manager1.preloadFullscreenAds();
        } else {
            manager1.markLoadFailed();
        }

        Logger.debug(logTag, StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId);
        Logger.debug(logTag, StringDecoder.decrypt("") + preloadQueue.size() + StringDecoder.decrypt("") + preloadQueue.toString());

    }

    /**
     * 预加载
     */
    private void loadAd(AdCallback2 v, boolean isFirst) {

        // A null request only logs; nothing is marked pending.
        if (v == null) {
            Logger.warn(logTag, StringDecoder.decrypt(""));
            return;
        }
        // The position config is looked up by getUnitId, while the dedupe key is appId.
        String positionId = v.getUnitId();
        String unitId = v.appId;
        if (isFirst) {
            Logger.debug(StringDecoder.decrypt("") + unitId, v.logTag + StringDecoder.decrypt(""));
            // With a config, a request goes ahead only when isCacheEmptyAutoPush is on and
            // allLoadersValid is true. With no config, it goes ahead without these checks.
            PositionConfigBean table = AdPositionCache.getPositionConfigWithFallback(positionId);
            if (table != null) {
                boolean autoWhenEmpty = table.isCacheEmptyAutoPush();
                if (autoWhenEmpty) {
                    Logger.debug(StringDecoder.decrypt("") + unitId, v.logTag + StringDecoder.decrypt(""));
                    //如果缓存不足  为true。检查缓存中是否存在合适的缓存
                    if (!v.allLoadersValid()) {
                        Logger.debug(StringDecoder.decrypt("") + unitId, v.logTag + StringDecoder.decrypt(""));
                        return;
                    }
                } else {
                    //如果缓存不足为false，不操作(包括请求广告)
                    Logger.debug(StringDecoder.decrypt("") + unitId, v.logTag + StringDecoder.decrypt(""));
                    return;
                }
            } else {
                Logger.debug(StringDecoder.decrypt("") + unitId, v.logTag + StringDecoder.decrypt(""));
            }
        } else {
            Logger.debug(StringDecoder.decrypt("") + unitId, v.logTag + StringDecoder.decrypt(""));
        }
        // A duplicate in-flight request only logs; the earlier request's callback clears the key.
        if (isPending(unitId)) {
            Logger.debug(StringDecoder.decrypt("") + unitId, v.logTag + StringDecoder.decrypt(""));
        } else {
            addPending(unitId);
            Logger.debug(StringDecoder.decrypt("") + unitId, StringDecoder.decrypt("") + v.logTag + StringDecoder.decrypt(""));
            AdPoolLoader tempConfig = v.getAdConfig();
            AdPoolLoader adConfigBun = AdPoolLoader.duplicate(tempConfig);
            // Either outcome clears the pending key, so a later request for the same unit can run.
            adConfigBun.initAdCallback(new AdListener3() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removePending(unitId);
                }

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    removePending(unitId);
                }
            });
            // The original config's isAvailable and isFirst choose which of four calls starts the
            // load on the duplicated loader.
            if (tempConfig.isAvailable()) {
                if (isFirst) {
                    adConfigBun.preloadBannerAds();
                } else {
                    adConfigBun.markLocked();
                }
            } else {
                if (isFirst) {
                    adConfigBun.prepareLoad();
                } else {
                    adConfigBun.initLoad();
                }
            }
        }
    }

}
