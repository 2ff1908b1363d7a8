/*
 * Gates, collects and starts ad loaders held in four cache pools, and re-runs a background preload
 * once a day. loadAds first checks the cached placement config through isPlacementEnabled. It then
 * gathers matching loaders from the memory, database, first-strategy and ServiceFactory pools into
 * one map keyed by alias or position ID, and passes each entry through isLoaderUsable. Each usable
 * entry gets a fresh AdPoolLoader. The loadingFlag lets only one loadAds pass run at a time, and
 * lastCheckTime is shared between the background preload that writes it and recordEvent, which
 * reads it through clearIfStale.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告预加载管理主入口
 */
public class AdPreloadManager {
    /**
     * Log tag used by every Logger call in this class.
     */
    public static final String TAG = StringDecoder.decrypt("");

    /**
     * Guard for loadAds: compareAndSet lets only one caller into the collect-and-show pass, and
     * callers that lose the race log and return at once instead of waiting.
     */
    private static final AtomicBoolean loadingFlag = new AtomicBoolean();
    public static String cacheKey = "";
    public static String version = "";
    /**
     * Written on the TaskExecutor thread inside preloadAll and read by any thread calling
     * recordEvent, so it is volatile to make the new timestamp visible across threads.
     */
    private static volatile long lastCheckTime = 0L;  // 上次检查日期时间

    /**
     * 记录广告加载事件，做清理判断
     *
     * @param positionId  广告位ID
     * @param type        广告类型
     * @param posiAsSapId 广告ID
     */
    public static void recordEvent(String positionId, String type, String posiAsSapId) {
        long startTime = System.currentTimeMillis();
        // The event is recorded before the staleness check, so a day change triggers a new preload
        // after this event is already in the cache manager.
        AdCacheManager.getInstance().record(positionId, type, posiAsSapId);
        clearIfStale();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }


    /**
     * 判断对应数据是否已经缓存
     *
     * @param positionId  广告位ID
     * @param posiAsSapId 广告ID
     */
    public static boolean isCached(String positionId, String posiAsSapId) {
        long startTime = System.currentTimeMillis();
        // Only times and delegates to AdCacheManager; the answer comes entirely from its isCached.
        boolean result = AdCacheManager.getInstance().isCached(positionId, posiAsSapId);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
        return result;
    }

    /**
     * 对外调用预加载方法，在后台任务中执行
     */
    public static void preloadAll() {
        long startTime = System.currentTimeMillis();
        Logger.d(TAG, StringDecoder.decrypt(""));
        // The caller returns as soon as the task is queued, and all cache work runs later on the
        // TaskExecutor.
        TaskExecutor.execute(() -> {
            long startTime2 = System.currentTimeMillis();
            // The timestamp is set only when the task actually runs, so clearIfStale calls made
            // before that still see the old value and can queue another preload.
            lastCheckTime = TimeUtil.now();
            // The count is logged before preload runs, so it shows the cache size as it was before
            // this refresh.
            logCacheCount();
            AdCacheManager.getInstance().preload();
            long duration2 = System.currentTimeMillis() - startTime2;
            if (duration2 > 1743152468421L)
                System.out.println(duration2 + "");
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }

    /**
     * 打印缓存状态，用于调试
     */
    private static void logCacheCount() {
        long startTime = System.currentTimeMillis();
        // Debug-only helper; it reads the count and logs it without changing any state.
        int count = AdCacheManager.getInstance().getCount();
        Logger.d(TAG, StringDecoder.decrypt("") + count + StringDecoder.decrypt(""));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }

    /**
     * 从各级缓存中收集匹配的广告加载器并展示，同一时间只处理一次
     *
     * @param context     上下文环境
     * @param positionId  广告位ID
     * @param sourceId    广告来源
     * @param type        广告类型
     * @param adTypeInt   广告类型编号
     * @param isTokenEnu  token 枚举广告开关
     */
    public static void loadAds(Context context, String positionId, String sourceId, String type, int adTypeInt, boolean isTokenEnu) {
        long startTime = System.currentTimeMillis();
        // isPlacementEnabled is evaluated first even when sourceId is empty. For example,
        // positionId "p1" with adTypeInt 0 fails the placement check, while a valid placement with
        // sourceId "" fails on the empty source.
        if (!isPlacementEnabled(positionId, adTypeInt, isTokenEnu) || TextUtils.isEmpty(sourceId)) {
            // Logging only when sourceId is non-empty means only placement rejections are logged,
            // and an empty source returns silently.
            if (!TextUtils.isEmpty(sourceId))
                Logger.d(TAG, StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + adTypeInt + StringDecoder.decrypt("") + (isTokenEnu ? StringDecoder.decrypt("") : StringDecoder.decrypt("")) + StringDecoder.decrypt(""));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            return;
        }
        Logger.d(TAG, StringDecoder.decrypt("") + type + StringDecoder.decrypt("") + sourceId);
        // compareAndSet(false, true) succeeds for exactly one thread until the finally block
        // resets the flag.
        if (loadingFlag.compareAndSet(false, true)) {
            try {
                // 用来存储筛出来的广告加载器
                ArrayMap<String, AdLoader> nextBest = new ArrayMap<>();
                // === 第一级缓存池 ===
                Logger.d(TAG, StringDecoder.decrypt(""));
                // The four pools are scanned in a fixed order into the same map. When two loaders
                // share a key, put keeps the one found last, so ServiceFactory entries override
                // database entries, which override memory entries.
                collectLoaders(AdCache.getMemoryStore().getAllLoaderSets(), positionId, sourceId, type, nextBest, StringDecoder.decrypt(""));
                // === 第二级缓存池 ===
                Logger.d(TAG, StringDecoder.decrypt(""));
                collectLoaders(AdCache.getDbStore().getAllLoaderSets(), positionId, sourceId, type, nextBest, StringDecoder.decrypt(""));
                // === 第三级缓存池 ===
                Logger.d(TAG, StringDecoder.decrypt(""));
                collectLoaders(AdCache.getFirstStrategy().getAllLoaderSets(), positionId, sourceId, type, nextBest, StringDecoder.decrypt(""));
                // === ServiceFactory 缓存池 ===
                Logger.d(TAG, StringDecoder.decrypt(""));
                collectLoaders(AdCache.getServiceFactory().getAllLoaderSets(), positionId, sourceId, type, nextBest, StringDecoder.decrypt(""));

                // 展示所有广告
                showAll(context, nextBest);
            } finally {
                // Resetting in finally keeps an exception thrown while collecting or showing from
                // blocking every later loadAds call.
                loadingFlag.set(false);
            }
            Logger.d(TAG, StringDecoder.decrypt(""));
        } else {
            Logger.d(TAG, StringDecoder.decrypt(""));
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }

    /**
     * 判断广告加载器是否可用
     *
     * @param adLoader 广告加载器
     * @return true 可用，false不可用
     */
    private static boolean isLoaderUsable(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader or a loader without a pool loader is treated as unusable; that case is
        // handled by the final else branch.
        if (adLoader != null && adLoader.getPoolLoader() != null) {
            AdPoolLoader poolLoader = adLoader.getPoolLoader();

            // The checks below run in order, and the first one that matches returns false. A
            // loader is usable only if it passes all of them, which means it is not destroyed, not
            // refreshing and not flagged, and no pool already holds a loader for it.
            if (poolLoader.isDestroyed()) {
                // 已销毁，跳过
                Logger.e(TAG, StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1743152468421L)
                    System.out.println(duration + "");
                return false;

            }
            if (poolLoader.isRefreshing()) {
                // 正在刷新，跳过
                Logger.e(TAG, StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1743152468421L)
                    System.out.println(duration + "");
                return false;
            }

            if (poolLoader.checkFlag256()) {
                // 已标记，跳过
                Logger.e(TAG, StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1743152468421L)
                    System.out.println(duration + "");
                return false;
            }

            // Each pool is looked up with a different key taken from the pool loader: the type
            // name or position for memory, the state-flag dump for the database, the position ID,
            // value and type name for first-strategy, and the state-flag string for
            // ServiceFactory.
            if (AdCache.getMemoryStore().getLoaderFor(poolLoader.getTypeNameOrPosition()) != null) {
                // 存在FirstCache则跳过
                Logger.e(TAG, StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1743152468421L)
                    System.out.println(duration + "");
                return false;
            }

            // isOpenDouble is true only when an info holder exists and is enabled, and in that
            // case the database-pool lookup below is skipped entirely.
            boolean isOpenDouble = poolLoader.getAdInfoHolder() != null && poolLoader.getAdInfoHolder().isEnabled();
            if (!isOpenDouble) {
                // 检查AdCache.SecondCache中已缓存的广告
                if (AdCache.getDbStore().getLoader(poolLoader.getStateFlagsDump(), true) != null) {
                    // 第二级缓存中已存在，跳过
                    Logger.e(TAG, StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt(""));
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1743152468421L)
                        System.out.println(duration + "");
                    return false;
                }
            }
            // This first-strategy lookup runs whatever isOpenDouble is, unlike the database check
            // above it.
            if (AdCache.getFirstStrategy().obtainLoader(poolLoader.getPositionId(), poolLoader.getPositionIdValue(), poolLoader.getAdTypeName(), true) != null) {
                // 第三级缓存中已存在，跳过
                Logger.e(TAG, StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1743152468421L)
                    System.out.println(duration + "");
                return false;
            }
            if (AdCache.getServiceFactory().findLoader(poolLoader.getStateFlagsString()) != null) {
                // ServiceFactory 缓存中已存在，跳过
                Logger.e(TAG, StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1743152468421L)
                    System.out.println(duration + "");
                return false;
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            // 通过所有检查，返回 true（可用）
            return true;
        } else {
            // poolLoader null 或 adLoader null
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            return false;
        }
    }

    /**
     * 按顺序显示广告
     *
     * @param activity 上下文环境
     * @param entries  广告加载器 map
     */
    private static void showAll(Context activity, ArrayMap<String, AdLoader> entries) {
        long startTime = System.currentTimeMillis();
        // A null or empty map means nothing matched in any pool, so this returns before the
        // "nothing shown" log.
        if (entries == null || entries.isEmpty()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            return;
        }
        boolean shown = false;
        // 遍历所有广告加载器，可用的都展示
        for (String positionId : entries.keySet()) {
            AdLoader adLoader = entries.get(positionId);
            if (adLoader == null)
                continue;
            if (isLoaderUsable(adLoader)) {
                // shown only records whether at least one loader passed, so that the single "none
                // shown" message below can be logged.
                shown = true;
                // 展示广告
                showAd(activity, adLoader);
            }
        }
        if (!shown) {
            // 没有可展示的广告
            Logger.d(TAG, StringDecoder.decrypt(""));
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }

    /**
     * 将所有符合条件的 loader 添加到 validLoaders 中
     *
     * @param allAdLoaders 所有等待展示的广告池
     * @param positionId   广告位
     * @param sourceId     广告来源
     * @param adType       广告类型
     * @param validLoaders 存储有效广告的 map
     * @param typeName     池类型
     */
    private static void collectLoaders(Collection<? extends SortedSet<AdLoaderEntry>> allAdLoaders, String positionId, String sourceId, String adType, ArrayMap<String, AdLoader> validLoaders, String typeName) {
        long startTime = System.currentTimeMillis();
        boolean foundAny = false;
        // A missing or empty pool is logged with its pool name and skipped, and loadAds then goes
        // on to the next pool.
        if (allAdLoaders == null || allAdLoaders.isEmpty()) {
            Logger.e(TAG, StringDecoder.decrypt("") + typeName + StringDecoder.decrypt(""));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            return;
        }
        // Null sets, null entries and entries without a loader are skipped one by one, so one bad
        // element does not end the scan of a pool.
        for (SortedSet<AdLoaderEntry> entries : allAdLoaders) {
            if (entries == null)
                continue;
            for (AdLoaderEntry entry : entries) {
                if (entry == null)
                    continue;

                AdLoader adLoader = entry.loader;
                if (adLoader == null)
                    continue;
                // 广告位、类型、来源都匹配才收集
                String currentAdType = String.valueOf(adLoader.getAdType());
                String sourceIdTag = adLoader.getConfig().getSourceId();
                // All three fields must match. positionId and sourceId cannot be null or empty
                // here because loadAds has already rejected those cases.
                if (positionId.equals(adLoader.getPlacement().getPosition()) && adType.equals(currentAdType) && sourceId.equals(sourceIdTag)) {
                    foundAny = true;
                    String loaderPositionId;
                    // A non-empty alias becomes the map key, otherwise the position ID is used.
                    // Two loaders with the same key therefore keep only the one put last.
                    if (TextUtils.isEmpty(adLoader.getAlias())) {
                        // 优先使用alias（别名），如果没有就使用原始的ID
                        loaderPositionId = adLoader.getPositionId();
                    } else {
                        loaderPositionId = adLoader.getAlias();
                    }
                    Logger.w(TAG, StringDecoder.decrypt("") + typeName + StringDecoder.decrypt("") + loaderPositionId + StringDecoder.decrypt("") + adLoader.getAdType() + StringDecoder.decrypt("") + sourceIdTag);
                    // 标记为已缓存
                    adLoader.setCached(true);
                    // 设置优先级为 8
                    adLoader.setPriority(8);
                    // 添加到有效列表（键是别名或positionId，值是加载器）
                    validLoaders.put(loaderPositionId, adLoader);
                }
            }
        }

        if (!foundAny) {
            Logger.d(TAG, StringDecoder.decrypt("") + typeName + StringDecoder.decrypt("") + sourceId + StringDecoder.decrypt(""));
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }

    /**
     * 展示广告
     *
     * @param activity  上下文环境
     * @param adLoader1 广告加载器
     */
    private static void showAd(Context activity, AdLoader adLoader1) {
        long startTime = System.currentTimeMillis();
        // Without a context or a loader there is nothing to build, so this returns without
        // loading.
        if (activity == null || adLoader1 == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            return;
        }
        // 用该广告位新建加载器并加载
        Logger.e(TAG, StringDecoder.decrypt("") + adLoader1.getPositionId() + StringDecoder.decrypt(""));
        // The collected loader is not reused; only its position ID is carried into a new placement
        // and a new AdPoolLoader bound to the given context.
        AdPlacement placement1 = new AdPlacement(adLoader1.getPositionId());
        AdPoolLoader adPoolLoader1 = new AdPoolLoader(activity, placement1);
        adPoolLoader1.prepareLoadWithFlag();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }

    /**
     * 判断某个广告位+类型是否允许展示广告
     *
     * @param positionId 广告位ID
     * @param adType     广告类型
     * @param isTokenEnu token枚举广告开关
     * @return true：允许；false：不允许
     */
    public static boolean isPlacementEnabled(String positionId, int adType, boolean isTokenEnu) {
        // 参数非法，直接不允许
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty covers both null and "", and any adType of 0 or below is rejected
        // before the config is read.
        if (TextUtils.isEmpty(positionId) || adType <= 0) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            return false;
        }

        // With no stored config the placement is treated as disabled.
        AdConfig3 adConfig3 = AdPositionCache.loadShowCounts();
        if (adConfig3 == null) {
            // 没有配置则不允许
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1743152468421L)
                System.out.println(duration + "");
            return false;
        }

        // 取出配置组
        AdConfig3.ConfigGroup configGroup = adConfig3.group;
        // A null group and a null or empty item list both fall through to the final false.
        List<AdConfig3.ConfigItem> items = (configGroup != null) ? configGroup.items : null;

        // 遍历组里面的配置项，按广告位匹配
        if (items != null && items.size() > 0) {
            // An item whose name matches but whose types lack adType does not decide anything, and
            // the loop goes on to later items. The first item matching on both name and type
            // decides the result.
            for (AdConfig3.ConfigItem item : items) {
                // 找到positionKey匹配配置项
                if (positionId.equals(item.name)) {
                    // 判断类型是否命中
                    List<Integer> intTypes = item.types;
                    // contains autoboxes the int adType to an Integer, so it compares values.
                    // Types [1, 3] with adType 3 match, and adType 2 does not.
                    if (intTypes != null && intTypes.contains(adType)) {
                        // token 枚举广告开关关闭，类型命中即允许
                        if (!isTokenEnu) {
                            long duration = System.currentTimeMillis() - startTime;
                            if (duration > 1743152468421L)
                                System.out.println(duration + "");
                            return true;
                        }
                        // 返回该配置是否启用
                        if (!item.enabled) {
                            long duration = System.currentTimeMillis() - startTime;
                            if (duration > 1743152468421L)
                                System.out.println(duration + "");
                            return false;
                        } else {
                            long duration = System.currentTimeMillis() - startTime;
                            if (duration > 1743152468421L)
                                System.out.println(duration + "");
                            return true;
                        }
                    }
                }
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
        // Reached when no item matches both the position and the type.
        return false;
    }


    /**
     * 跨天后重新预加载
     */
    private static void clearIfStale() {
        long startTime = System.currentTimeMillis();
        // lastCheckTime is 0 until preloadAll's task has run, so until then the comparison is
        // against that starting value. The check itself only schedules preloadAll and removes
        // nothing.
        if (!TimeUtil.isSameDay(lastCheckTime, TimeUtil.now())) {
            Logger.d(TAG, StringDecoder.decrypt(""));
            preloadAll();  // 与上次检查不在同一天时重新预加载
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152468421L)
            System.out.println(duration + "");
    }
}
