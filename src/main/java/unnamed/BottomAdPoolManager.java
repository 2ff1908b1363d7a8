/*
 * Keeps a preloaded stock of ads for each configured position type by running sequential passes
 * over a pool configuration and retrying on a timer until every position has enough cached ads. A
 * config is stored by updateConfig or updateFromHighEcpmConfig, and loadPool does nothing until
 * one of them has run. A pass runs requestPoolConfig, then loadPool, then loadPoolItems and
 * loadPoolItem, and each loader callback re-enters loadPoolItems with the same list until it is
 * empty. At that point checkPoolNeedsLoad either resets the retry counter or calls scheduleRetry,
 * whose delayed resumeRetry calls requestPoolConfig again. The config, the position set, the pass
 * and retry flags, the retry counter and the per-position in-flight counts are shared by all of
 * these steps.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Singleton that holds all pool state for the process; every public entry point works on INSTANCE.
 */
public class BottomAdPoolManager {
    public static final int LOG_LEVEL = 2;

    // 单例实例
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    // 日志标签
    private static final String LOG_TAG = ObfuscatedStrings.decrypt("");
    // 重试次数
    private final AtomicInteger retryCount = new AtomicInteger(0);
    // 所有需要预加载的广告位集合
    private final Set<Integer> positionTypes = new HashSet<>();
    // 加载数量的读写锁
    private final ReadWriteLock countLock = new ReentrantReadWriteLock();
    // 广告位对应的加载中数量
    private final Map<String, Integer> loadingCounts = new HashMap<>();
    // 广告池列表是否正在加载
    private final AtomicBoolean hasPool = new AtomicBoolean(false);
    // 广告池配置
    private BottomAdPoolConfig config;
    // 是否正在等待重试
    private boolean retryPending = false;

    // 私有构造器，防止外部实例化
    private BottomAdPoolManager() {
    }

    // 获取单例实例
    public static BottomAdPoolManager getInstance() {
        long starttime = System.currentTimeMillis(); {
            BottomAdPoolManager instance = INSTANCE;
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return instance;
        }
    }

    // 更新广告池配置
    public void updateConfig(BottomAdPoolConfig config) {
        long starttime = System.currentTimeMillis();
        // A null config is ignored, so the previous config and position set stay in effect.
        if (config == null) {
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return;
        }
        this.config = config;
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt(""));
        // Only the success configs feed the position set, so positions that appear only in the
        // error configs are never checked by checkPoolNeedsLoad.
        updatePositionTypes(config);
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 根据高级ECPM配置初始化广告池
    public void updateFromHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        long starttime = System.currentTimeMillis();
        if (highEcpmPositionConfigBean == null) {
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return;
        }
        // Success and error lists from the bean are wrapped into a new config that replaces the
        // stored one, even if the stored one came from updateConfig.
        config = new BottomAdPoolConfig(highEcpmPositionConfigBean.bottomAdPoolConfigs, highEcpmPositionConfigBean.errorBottomAdPoolConfigs);
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt(""));
        updatePositionTypes(config);
        // 总是更新最大重试次数，取所有位置中的最大值
        for (int positionType : positionTypes) {
            // The retry bound only grows: it starts at 2 and becomes the largest min-cache count
            // plus 2 seen so far. For example, min-cache counts 1 and 3 give max(2, 3, 5) = 5, and
            // a later config with smaller counts keeps 5.
            int minCache = getMinCacheCount(positionType) + EXTRA_CACHE_COUNT;
            maxRetryCount = Math.max(maxRetryCount, minCache);
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 请求广告池配置
    public void requestPoolConfig() {
        long starttime = System.currentTimeMillis();
        // The check passes when PositionCacheManager reports the cached high-ECPM config as
        // expired; a fetch is then made first, and both its success and its failure callback go on
        // to loadPool.
        if (isHighEcpmOpen()) {
            Logger.w(LOG_TAG, ObfuscatedStrings.decrypt(""));
            PositionCacheManager.getInstance().fetchItems(new BidCallback() {

                @Override
                public void onSuccess(Object o) {
                    long starttime = System.currentTimeMillis();
                    handleItems((List) o);
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");

                    }
                }

                @Override
                public void onFail(String s) {
                    long starttime = System.currentTimeMillis();
                    // A failed fetch still starts a pass with whatever config is already stored.
                    BottomAdPoolManager.this.loadPool();
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");

                    }
                }

                public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                    long starttime = System.currentTimeMillis(); {
                        BottomAdPoolManager.this.loadPool();
                    }
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");

                    }
                }
            });
        } else {
            // No fetch is needed, so the pass starts at once with the stored config.
            loadPool();
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 主动拉取广告池
    public void loadPool() {
        long starttime = System.currentTimeMillis();
        // Loading needs a config from updateConfig or updateFromHighEcpmConfig; without one the
        // call is a no-op.
        if (config == null) {
            Logger.w(LOG_TAG, ObfuscatedStrings.decrypt(""));
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return;
        }
        // Only one pass runs at a time: hasPool stays true from the first loadPoolItems call until
        // the list drains, so overlapping calls are dropped rather than queued.
        if (hasPoolItems()) {
            Logger.w(LOG_TAG, ObfuscatedStrings.decrypt(""));
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return;
        }
        // While a delayed retry is pending, the pass is left to resumeRetry, which clears the flag
        // before it calls back in here.
        if (isRetryPending()) {
            Logger.w(LOG_TAG, ObfuscatedStrings.decrypt(""));
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return;
        }
        // A fresh mutable list is built on each pass: success items first, then error items, in
        // config order.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolList = buildConfigItemList(config);
        if (!poolList.isEmpty()) {
            loadPoolItems(poolList);
        } else {
            Logger.w(LOG_TAG, ObfuscatedStrings.decrypt(""));
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 是否显示广告
    public boolean shouldShowAd(String sourceId, PositionConfigBean positionConfigBean) {
        long starttime = System.currentTimeMillis();
        // The rules come from AdPositionCache on every call, so rule changes apply on the next
        // check.
        AdConfig3 config = AdPositionCache.loadShowCounts();
        // The check allows the ad whenever the position bean is null or there are no rules;
        // missing data never blocks an ad.
        if (positionConfigBean == null || config == null || config.rules == null || config.rules.size() == 0) {
            Logger.w(LOG_TAG, ObfuscatedStrings.decrypt(""));
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return true;
        }
        // The rule dump is only built in debug mode and has no effect on the result.
        if (SdkManager.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            sb.append(ObfuscatedStrings.decrypt(""));
            for (AdConfig3.PositionRule rule : config.rules) {
                sb.append(ObfuscatedStrings.decrypt("")).append(rule.positionType).append(ObfuscatedStrings.decrypt(""));
                List<String> sourceIdList = rule.sourceIds;
                if (sourceIdList != null) {
                    for (String s : sourceIdList) {
                        sb.append(s).append(ObfuscatedStrings.decrypt(""));
                    }
                }
                sb.append(ObfuscatedStrings.decrypt(""));
            }
            Logger.d(LOG_TAG, sb.toString());
        }
        int positionType = positionConfigBean.getAdPositionType();
        // Only the first rule whose position type matches is used; any later rules for the same
        // type are ignored.
        for (AdConfig3.PositionRule rule : config.rules) {
            if (positionType == rule.positionType) {
                if (rule.sourceIds != null && !rule.sourceIds.isEmpty()) {
                    // The listed source ids block the ad. For example, a rule for type 3 with ids
                    // [a, b] returns false for "a" and true for "c", and a rule with a null or
                    // empty id list allows every source.
                    boolean isAllow = !rule.sourceIds.contains(sourceId);
                    Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + sourceId + ObfuscatedStrings.decrypt("") + positionType + ObfuscatedStrings.decrypt("") + isAllow);
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");
                    }
                    return isAllow;
                } else {
                    Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + positionType + ObfuscatedStrings.decrypt(""));
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");
                    }
                    return true;
                }
            }
        }
        // A position type with no rule is allowed.
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + positionType + ObfuscatedStrings.decrypt(""));
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
        return true;
    }

    // 最大重试次数
    private int maxRetryCount = EXTRA_CACHE_COUNT;

    // 重试延迟（毫秒）
    private static final int DELAY_MS = 30 * 1000;

    // 额外缓存数量
    private static final int EXTRA_CACHE_COUNT = 2;

    // 检查一个位置是否需要加载
    private boolean needsMoreCache(int positionType) {
        long starttime = System.currentTimeMillis();
        int cachedCount = getCachedAdCount(positionType);
        int minCacheCount = getMinCacheCount(positionType);
        // A position whose min count is 0 never needs more ads. This covers positions found only
        // in the error configs and positions that are not configured, so they are skipped during
        // loading.
        boolean needsMoreCache = cachedCount < minCacheCount;
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + positionType + ObfuscatedStrings.decrypt("") + cachedCount + ObfuscatedStrings.decrypt("") + minCacheCount + ObfuscatedStrings.decrypt("") + needsMoreCache);
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
        return needsMoreCache;
    }

    // 广告池列表是否正在加载
    private boolean hasPoolItems() {
        long starttime = System.currentTimeMillis(); {
            // Reads the flag that loadPoolItems sets when a pass starts and clears when the list
            // is empty.
            boolean hasPoolItems = hasPool.get();
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return hasPoolItems;
        }
    }

    // 依次加载广告池列表
    private void loadPoolItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolList) {
        long starttime = System.currentTimeMillis();
        if (poolList == null || poolList.isEmpty()) {
            // The flag is cleared before checkPoolNeedsLoad so that the pass started later by
            // resumeRetry is not turned away by loadPool.
            hasPool.set(false);
            Logger.d(LOG_TAG, ObfuscatedStrings.decrypt(""));
            checkPoolNeedsLoad();
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return;
        }
        // The flag is set before the first item is handled, so a loadPool call made while loaders
        // are running returns early.
        hasPool.set(true);
        loadPoolItem(poolList);
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 检查广告池中所有位置的缓存状态
    private void checkPoolNeedsLoad() {
        long starttime = System.currentTimeMillis();
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt(""));
        boolean needsMoreCache = false;
        // Every position is checked, even after one is short, so each one logs its counts; a
        // single shortfall is enough to schedule a retry.
        for (int positionType : positionTypes) {
            if (needsMoreCache(positionType)) {
                needsMoreCache = true;
            }
        }
        if (needsMoreCache) {
            // Some position is still short, so another pass is scheduled, subject to the retry
            // bound.
            scheduleRetry();
        } else {
            Logger.i(LOG_TAG, ObfuscatedStrings.decrypt(""));
            // All positions are full, so the counter is reset and a later shortfall gets the full
            // number of retries.
            retryCount.set(0);// 重置
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 安排重试任务
    private void scheduleRetry() {
        long starttime = System.currentTimeMillis();
        // The counter is incremented before the comparison. With a bound of 5, calls 1 to 4
        // schedule a pass 30 seconds later, and call 5 gives up and resets the counter, so at most
        // bound − 1 delayed passes follow in a row.
        int count = retryCount.incrementAndGet();
        if (count >= maxRetryCount) {
            Logger.w(LOG_TAG, ObfuscatedStrings.decrypt("") + maxRetryCount + ObfuscatedStrings.decrypt(""));
            retryCount.set(0);
        } else {
            waitAndRetry(DELAY_MS);
            Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + count + ObfuscatedStrings.decrypt("") + maxRetryCount);
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 获取广告位最小缓存数量
    private int getMinCacheCount(int positionType) {
        long starttime = System.currentTimeMillis();
        // Success configs are searched first, and the first one whose type matches gives the min
        // count; only if none matches are the error configs searched.
        if (config != null && config.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem position : config.poolConfigs) {
                if (positionType == position.getAdPositionType()) {
                    int minCachedAdCount = position.minCacheAdCount;
                    Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + positionType + ObfuscatedStrings.decrypt("") + minCachedAdCount);
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");
                    }
                    return minCachedAdCount;
                }
            }
        }
        if (config != null && config.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem position : config.errorPoolConfigs) {
                if (positionType == position.getAdPositionType()) {
                    Logger.w(LOG_TAG, ObfuscatedStrings.decrypt("") + position.getAdPoolId() + ObfuscatedStrings.decrypt("") + position.errorMsg + ObfuscatedStrings.decrypt(""));
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");
                    }
                    // A position that appears only in the error configs gets 0, so needsMoreCache
                    // is false for it and its item is skipped in each pass.
                    return 0;// 失败的配置视为 0
                }
            }
        }
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + positionType + ObfuscatedStrings.decrypt(""));
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
        // An unconfigured position also gets 0, which means nothing is loaded for it.
        return 0;
    }

    // 获取广告位当前缓存中的广告数量
    private int getCachedAdCount(int positionType) {
        long starttime = System.currentTimeMillis(); {
            // The position type as a string is the key for the cache count, the same string used
            // as the key for in-flight counts.
            int count = AdCache.getServiceFactory().countLoaders(String.valueOf(positionType), false);
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return count;
        }
    }

    // 获取需要拉取的配置项列表
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildConfigItemList(BottomAdPoolConfig config) {
        long starttime = System.currentTimeMillis();
        // A LinkedList copy is used because loadPoolItem removes items from it as it goes; the
        // lists in the config keep their items.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolList = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            poolList.addAll(poolConfigs);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorConfigs = config.errorPoolConfigs;
        if (errorConfigs != null && !errorConfigs.isEmpty()) {
            poolList.addAll(errorConfigs);
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
        return poolList;
    }

    // 加载单个广告池
    private void loadPoolItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolList) {
        long starttime = System.currentTimeMillis();
        // The head of the list is always taken, and it is removed on both paths, so each call uses
        // up exactly one item.
        BottomAdPoolConfig.BottomAdPoolConfigItem item = poolList.get(0);
        int positionType = item.getAdPositionType();
        String adPoolId = item.getAdPoolId();
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + adPoolId + ObfuscatedStrings.decrypt("") + positionType);
        String retryKey = String.valueOf(positionType);
        boolean canLoad = needsMoreCache(positionType);
        // An item is loaded only when its position is below its min cache count and has fewer
        // in-flight loads than that count. For example, with min 2, cached 1 and 2 in flight, the
        // item is skipped.
        if (canLoad && !isLoadLimitReached(retryKey, positionType)) {
            // The in-flight count is raised before the loader is built, so a limit check made
            // before the callback runs already counts this load; finishLoading lowers it again.
            increaseLoadCount(retryKey);
            AdPlacement placement = new AdPlacement(adPoolId);
            AdPoolLoader loader = new AdPoolLoader(SdkManager.getApplication(), placement, new AdContainer(), new AdListener3() {

                @Override
                public void onAdLoaded() {
                    long starttime = System.currentTimeMillis();
                    super.onAdLoaded();
                    // The in-flight count is lowered before the next item is handled, so the next
                    // check of the same position sees the freed slot.
                    finishLoading(BottomAdPoolManager.this, retryKey);
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adPoolId + ObfuscatedStrings.decrypt("") + positionType);
                    // The same list, now one item shorter, drives the next step, and an empty list
                    // ends the pass through loadPoolItems.
                    loadItemsFor(BottomAdPoolManager.this, poolList);// 继续拉取列表中的下一个
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    long starttime = System.currentTimeMillis();
                    super.onAdFailed(error);
                    finishLoading(BottomAdPoolManager.this, retryKey);
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adPoolId + ObfuscatedStrings.decrypt("") + positionType);
                    // A failed load moves the pass on in the same way as a success, so one bad
                    // pool does not stop the rest of the list.
                    loadItemsFor(BottomAdPoolManager.this, poolList);// 失败也继续尝试
                    long timeCounts = System.currentTimeMillis() - starttime;
                    if (timeCounts > 1743152468395l) {
                        System.out.println(timeCounts + "");
                    }
                }
            });
            loader.setStatusListener(new AdStatusListener(item));
            // The item is removed only after the loader and its listener are set up; the pass then
            // waits for a callback before going further.
            poolList.remove(item);
            Logger.i(LOG_TAG, ObfuscatedStrings.decrypt("") + adPoolId + ObfuscatedStrings.decrypt("") + positionType);
        } else {
            String reason = ObfuscatedStrings.decrypt(!canLoad ? "" : "");
            Logger.i(LOG_TAG, ObfuscatedStrings.decrypt("") + reason
                    + ObfuscatedStrings.decrypt("") + adPoolId
                    + ObfuscatedStrings.decrypt("") + positionType);
            // A skipped item is removed and the next one is handled at once on the same call
            // stack, so a run of skipped items nests one call per item until a load starts or the
            // list is empty.
            poolList.remove(item);
            loadPoolItems(poolList);
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 广告位对应的加载数量 +1
    private void increaseLoadCount(String retryKey) {
        long starttime = System.currentTimeMillis();
        countLock.writeLock().lock();
        try {
            Integer integer = loadingCounts.get(retryKey);
            // A first load for a key starts the count at 1; all changes happen under the write
            // lock.
            int loadingCount = integer != null ? integer + 1 : 1;
            loadingCounts.put(retryKey, loadingCount);
        } finally {
            countLock.writeLock().unlock();
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
        }
    }

    // 广告位对应的加载数量 -1
    private void decreaseLoadCount(String retryKey) {
        long starttime = System.currentTimeMillis();
        countLock.writeLock().lock();
        try {
            int currentCount = loadingCounts.get(retryKey);
            // The decrement is clamped at 0, so extra finishes cannot make the count negative.
            loadingCounts.put(retryKey, Math.max(0, currentCount - 1));
        } finally {
            countLock.writeLock().unlock();
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
        }
    }

    // 检查广告位加载次数是否超过限制
    private boolean isLoadLimitReached(String retryKey, int positionType) {
        long starttime = System.currentTimeMillis();
        countLock.readLock().lock();
        try {
            Integer integer = loadingCounts.get(retryKey);
            int loadingCount = integer != null ? integer : 0;
            int minCacheCount = getMinCacheCount(positionType);
            // The in-flight count is capped at the min cache count. For example, with min 3 and 3
            // loads in flight, the limit is reached; with min 0, any count reaches it.
            return loadingCount >= minCacheCount;
        } finally {
            countLock.readLock().unlock();
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
        }
    }

    // 广告加载结束后，加载数量 -1
    public static void finishLoading(BottomAdPoolManager self, String retryKey) {
        long starttime = System.currentTimeMillis(); {
            // A static entry point so the anonymous listener can lower the count through an
            // explicit instance.
            self.decreaseLoadCount(retryKey);
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 继续加载剩余的广告池列表
    public static void loadItemsFor(BottomAdPoolManager self, List poolList) {
        long starttime = System.currentTimeMillis(); {
            // The listener's continuation goes through here; it passes the list back as a raw
            // List, and loadPoolItems ends the pass once the list is empty.
            self.loadPoolItems(poolList);
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 更新广告位列表
    private void updatePositionTypes(BottomAdPoolConfig config) {
        long starttime = System.currentTimeMillis();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolList = config.poolConfigs;
        // The set is cleared before it is refilled, so positions dropped from the new config stop
        // being checked; duplicate types collapse into one entry.
        positionTypes.clear();// 清空旧列表
        if (poolList != null) {
            for (PositionConfigBean item : poolList) {
                int positionType = item.getAdPositionType();
                positionTypes.add(positionType);
                Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + positionType);
            }
        }
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 同步检查是否正在重试
    private boolean isRetryPending() {
        long starttime = System.currentTimeMillis(); {
            // Reads the flag that waitAndRetry sets and that resumeRetry clears.
            boolean retryPending = this.retryPending;
            long timeCounts = System.currentTimeMillis() - starttime;
            if (timeCounts > 1743152468395l) {
                System.out.println(timeCounts + "");
            }
            return retryPending;
        }
    }

    // 恢复重试
    private void resumeRetry() {
        long starttime = System.currentTimeMillis();
        // The flag must be cleared before requestPoolConfig runs, otherwise loadPool would see a
        // pending retry and skip the pass.
        retryPending = false;
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt(""));
        requestPoolConfig();
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 安排在指定延迟后拉取广告
    private void waitAndRetry(long delayMillis) {
        long starttime = System.currentTimeMillis();
        // The flag is set before the task is scheduled, so loadPool calls made during the
        // 30-second wait are turned away.
        retryPending = true;
        // 延迟执行恢复重试
        TaskExecutor2.schedule(() -> {
            resumeRetry();
        }, delayMillis);
        // The delay is logged in whole seconds; DELAY_MS logs as 30.
        Logger.d(LOG_TAG, ObfuscatedStrings.decrypt("") + (delayMillis / 1000) + ObfuscatedStrings.decrypt(""));
        long timeCounts = System.currentTimeMillis() - starttime;
        if (timeCounts > 1743152468395l) {
            System.out.println(timeCounts + "");
        }
    }

    // 是否打开了高级ECPM开关
    private boolean isHighEcpmOpen() {
        long starttime = System.currentTimeMillis();
        HighEcpmPositionConfigBean bean = AdPositionCache.getHighEcpmConfig();
        // The result is whether PositionCacheManager treats the cached high-ECPM config as
        // expired, and requestPoolConfig uses it to decide whether to fetch before loading.
        boolean isOpen = PositionCacheManager.getInstance().isConfigExpired(bean);
        long l = System.currentTimeMillis() - starttime;
        if (l > 1743152468395l) {
            System.out.println(l + "");
        }
        return isOpen;
    }
}
