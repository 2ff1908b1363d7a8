/*
 * Builds the ad-loading structure for one ad position from its configuration and hands it to the
 * caller's callback. loadAllAds first turns the bidding items, when bidding applies, into loaders
 * held by a single manager: a CachedAdShower2 for normal loads or a StrategyAdHandler for
 * preloads. It then walks the waterfall items and builds a linked chain of AdCallback2 layers,
 * starting a new layer each time an item's priority differs from the previous item's. createLoader
 * resolves the item's platform and delegates to createPlatformLoader, which tries three factories
 * in turn. loadItem wraps createLoader with the per-item filter, price and show-count checks used
 * when no strategy is active. When a manager exists, the chain head becomes its parent and the
 * manager is returned; otherwise the chain head alone is returned.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * 广告列表加载逻辑。
 */
public class AdLoadHelper {

    /**
     * 加载广告位下的所有广告。
     *
     * @param request               加载广告的参数。
     * @param callback              广告管理器加载结果回调。
     */
    @WorkerThread
    public static void loadAllAds(LoadRequest request, ResultCallback2<AdCallback2> callback) {
        // Start time, used only for the elapsed-time print at each exit of this method.
        long createTime = System.currentTimeMillis();

        PositionConfigBean ac = request.positionConfig;
        AdPoolLoader container = request.positionInfo;
        Context context = request.context;
        String positionKey = request.positionKey;
        // The position id appears in the tracker, in every loader and in every SessionState built
        // below.
        String positionIdValue = container.getPositionIdValue();
        String swapKey = request.requestId;
        boolean pre = request.preload;

        AdListener cb = container.getAdCallback();
        AdContainer opts = container.getAdInfoHolder();
        // The strategy info goes into the shared token and is passed to every loader that
        // createLoader builds.
        AdPlacement _request = request.strategyInfo;
        long loadTime = request.loadTime;

        // Copied as the priority of every SessionState built in both loops.
        int strategyPriority = ac.getAutoStrategyType();
        boolean autoStrategy = ac.isAutoStrategy();

        // 在bidding竞价广告没下发对应竞价配置的情况下，走传统的自动广告的逻辑
        boolean bidStrategy = ac.isBidStrategy();
        // Bidding applies only when the bid flag is set, the bid list is non-empty and the config
        // was not read from cache. For example, bidStrategy true with isConfigFromCache() true
        // gives false, so the bid loop below gets an empty list and the normal ad config drives
        // the waterfall.
        boolean isBiddingStrategy = bidStrategy && ac.getBidConfigs() != null && ac.getBidConfigs().size() > 0 && !ac.isConfigFromCache();
        // Logs only when logging is on; the two branches separate a cached config from a missing
        // or empty bid list.
        if (Logger.isLoggable() && bidStrategy && !isBiddingStrategy) { // 如果是当前竞价策略，但是没有拿到正确的bidding的配置，那么走普通自动广告
            if (ac.isConfigFromCache()) {
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + positionIdValue + ObfuscatedStrings.decrypt(""));
            } else {
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + positionIdValue + ObfuscatedStrings.decrypt(""));
            }
        }

        String strategyKey = ac.getAutoStrategyId();

        // Collects the loaders built by the waterfall loop and marks them with the chosen manager
        // near the end.
        AdLoaderTracker tracker = new AdLoaderTracker(positionIdValue);

        int positionType = ac.getAdPositionType();
        // Per-type settings: loadMode is passed to each loader and sortIndex becomes prio, the
        // sort index of the manager and of every layer.
        AdConfig3.PositionSettings positionSettings = AdConfigManager2.getInstance().getPositionSettings(positionType);
        int loadMode = positionSettings.loadMode;
        int prio = positionSettings.sortIndex;

        CachedAdShower2 manager = null;
        // Without bidding this list is empty, so the first loop does nothing and no manager is
        // created there.
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigItems = isBiddingStrategy ? ac.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItems = ac.getAdConfig();
        // With bidding, the waterfall list is replaced by one empty item, so the second loop runs
        // exactly once and builds a single bid layer with no loaders of its own.
        if (isBiddingStrategy) {
            //走竞价
            positionConfigItems = new ArrayList<>(); //给自动列表用
            positionConfigItems.add(new PositionConfigBean.PositionConfigItem());
        }
        boolean load;
        StrategyAdHandler parent = null;
        // 是否有广告源被过滤掉
        boolean anyFiltered = false;

        // Set only in debug mode; in other builds it stays null and blocks nothing in either loop.
        ItemFilter blockFilter = null;

        if (SdkManager.isDebugMode()) {
            blockFilter = new ItemBlockFilter();
        }
        // One token, carrying the strategy info and the load time, is shared by every SessionState
        // built in this method.
        SessionState.Token token = new SessionState.Token();
        token.setPayload(_request);
        token.setTimestamp(loadTime);

        // Bid loop: each item that passes all checks becomes a loader held by the one manager that
        // matches the preload flag.
        for (PositionConfigBean.PositionConfigItem item : adConfigItems) {
            if (blockFilter != null && blockFilter.isBlocked(item)) {
                anyFiltered = true;
                continue;
            }
            // A null result means the platform was unknown or only a fallback loader could be
            // made; createLoader has already reported it.
            AdLoader adl = createLoader(positionKey, context, item, cb, opts, _request,
                    loadTime, positionIdValue, container, loadMode);
            if (adl == null) {
                String platformName = item.getAdPlatform();
                Logger.warn(null, ObfuscatedStrings.decrypt("") + platformName);
                Logger.warn(null, platformName + ObfuscatedStrings.decrypt(""));
                continue;
            }
            adl.setPositionConfig(ac);

            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.debug(ObfuscatedStrings.decrypt(""), item.getAdId());
            // Each check that matches reports a status code (1, 2 or 3) on the loader's stat
            // record and skips the item.
            PlatformFilter blockedFilter = new PlatformFilter();
            if (blockedFilter.isPlatformBlank(item)) {
                AdReporter.reportAdStatus(adl.getStatRecord(), 1);
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                continue;
            } else if (blockedFilter.isPlatformEmpty(item)) {
                AdReporter.reportAdStatus(adl.getStatRecord(), 2);
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                continue;
            } else if (blockedFilter.isExcluded(item)) {
                AdReporter.reportAdStatus(adl.getStatRecord(), 3);
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                continue;
            }
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));

            // Loaders that report themselves unavailable are skipped without any report.
            load = adl.isAvailable();
            if (!load) {
                continue;
            }
            // A SessionState is built for each accepted item, but only the first one is used,
            // because the manager is created once. Mode 0 here differs from the waterfall layers,
            // which use the item priority as mode.
            SessionState params = new SessionState();
            params.setConfig(container);
            params.setMode(0);
            params.setPositionId(positionIdValue);
            params.setLabel(swapKey);
            params.setListener(cb);
            params.setContext(context);
            params.setOptions(opts);
            params.setTag(ac.getStgId());
            params.setSize(positionType);
            params.setName(positionKey);
            params.setVersion(ac.getFillAdTargetNum());
            params.setToken(token);
            params.setEnabled(autoStrategy);
            params.setPriority(strategyPriority);
            params.setTitle(strategyKey);

            // The lock follows the raw bid flag, so it is set even when bidding fell back to the
            // normal path.
            params.setLocked(bidStrategy);

            // Normal load: the manager is created lazily from the first accepted item's params,
            // and every later loader is added to it.
            if (!pre) {
                if (manager == null) {
                    manager = new CachedAdShower2(params);
                    manager.setSortIndex(prio);
                    AdStrategy strategy = createStrategy(manager, autoStrategy, isBiddingStrategy);
                    manager.setStrategy(strategy);
                }
                manager.addLoader(adl);
                // The stat record is sorted by the manager's cache key; waterfall loaders use the
                // settings' sort index instead.
                adl.getStatRecord().setSortKey(manager.getCacheKey());
            } else if (adl.isSupportPreload()) {
                if (parent == null) {
                    parent = new StrategyAdHandler(params);
                    parent.setSortIndex(prio);
                    AdStrategy strategy = createStrategy(parent, autoStrategy, isBiddingStrategy);
                    parent.setStrategy(strategy);
                }
                parent.addLoader(adl);
                adl.getStatRecord().setSortKey(parent.getCacheKey());
            } else {
                adl.setEnabled(false);
                AdReporter.reportAdFill(adl.getStatRecord(), 508, ObfuscatedStrings.decrypt(""));
                Logger.warn(null, ObfuscatedStrings.decrypt("") + item.getAdPlatform());
            }
        }

        // Starts at -1 so that the first item opens a new layer, unless its priority is itself -1.
        int priority = -1;
        // cached holds the head of the layer chain and chain holds its current tail.
        AdCallback2 cached = null;
        AdCallback2 chain = null;
        for (PositionConfigBean.PositionConfigItem item : positionConfigItems) {

            // In strategy mode no per-item loaders are made and every priority is forced to 1, so
            // all items share one layer. For example, priorities 3, 3, 5 give two layers without a
            // strategy and one layer with a strategy.
            boolean strategyEnable = autoStrategy || isBiddingStrategy;
            final AdLoader adLoader;
            if (!strategyEnable) {
                // loadItem returns a null loader for any rejected item; its filtered flag is OR-ed
                // in so the toast covers both loops.
                LoadResult loadResult = loadItem(request, item, positionSettings, blockFilter);
                anyFiltered |= loadResult.filtered;
                adLoader = loadResult.loader;
                if (adLoader==null) {
                    continue;
                }
                tracker.trackLoader(adLoader);
            } else {
                adLoader = null;
            }

            int adConfigPriority = item.getPriorityS();
            if (strategyEnable) {
                adConfigPriority = 1;
            }
            // 同一优先级共用一层，新的优先级追加到链尾
            AdCallback2 current;
            // Only adjacent items with equal priority share a layer: priorities 1, 2, 1 give three
            // layers, linked in that order.
            if (priority != adConfigPriority) {
                priority = adConfigPriority;
                // Same fields as the bid loop's params, except that mode carries this layer's
                // priority.
                SessionState params = new SessionState();
                params.setConfig(container);
                params.setMode(priority);
                params.setPositionId(positionIdValue);
                params.setLabel(swapKey);
                params.setListener(cb);
                params.setContext(context);
                params.setOptions(opts);
                params.setTag(ac.getStgId());
                params.setName(positionKey);
                params.setToken(token);
                params.setSize(positionType);
                params.setVersion(ac.getFillAdTargetNum());
                params.setToken(token);
                params.setEnabled(autoStrategy);
                params.setPriority(strategyPriority);
                params.setTitle(strategyKey);

                // 竞价的话，要默认配置lock;
                params.setLocked(bidStrategy);

                // The layer type is picked with autoStrategy checked before bidding, then the
                // plain case, and in each case the preload variant when pre is set.
                if (autoStrategy) {
                    if (pre) {
                        current = new PresetAdLoader(params, ac);
                    } else {
                        current = new AutoWaterfallChain(params, ac);
                    }
                } else if (isBiddingStrategy) {
                    if (pre) {
                        current = new BidPresetLoader(params, ac);
                    } else {
                        current = new BidWaterfallChain(params, ac);
                    }
                } else if (pre) {
                    current = new AdLoadTracker(params);
                } else {
                    current = new CachedAdShower(params);
                }
                // A layer links to the manager from the bid loop that matches the preload flag, if
                // one was created.
                AdLoadManager2 managerInner = null;
                if (pre) {
                    if (parent != null) {
                        managerInner = parent;
                    }
                } else if (manager != null) {
                    managerInner = manager;
                }
                if (managerInner != null) {
                    current.attachManager(managerInner);
                }
                current.setSortIndex(prio);
                // The first layer becomes the head; each later layer is hooked onto the previous
                // tail through setParent.
                if (cached == null) {
                    cached = current;
                } else {
                    chain.setParent(current);
                }
            } else {
                current = chain;
            }
            // Only non-strategy layers receive loaders; strategy layers rely on their own config
            // handling.
            if (!strategyEnable && adLoader != null) {
                current.addLoader(adLoader);
            }
            // The current layer becomes the tail, so the next item with the same priority joins
            // it.
            chain = current;
        }

        // Shown once, whatever the number of items filtered in either loop.
        if (anyFiltered) {
            ToastUtils.showShort(ObfuscatedStrings.decrypt(""));
        }
        // Picks the same manager that the layers were attached to: the preload handler or the
        // normal shower.
        AdLoadManager2 adManager = null;
        if (pre) {
            if (parent != null) {
                adManager = parent;
            }
        } else if (manager != null) {
            adManager = manager;
        }
        // The tracker marks its loaders with the manager, even a null one, unless auto strategy is
        // on.
        if (!autoStrategy) {
            tracker.markLoaders(adManager, positionIdValue);
        }
        // With a manager, the chain head becomes its parent and only the manager reaches the
        // callback.
        if (adManager != null) {
            if (cached != null) {
                adManager.setParent(cached);
            }
            callback.onResult(adManager);
            long endTime = System.currentTimeMillis();
            // Prints the elapsed milliseconds only when they exceed this constant.
            if (endTime - createTime > 1743152468388L) {
                System.out.println(endTime - createTime + "");
            }

            return;
        } else {
            // The chain head may be null, for example when no item produced a layer, and it is
            // passed on as it is.
            callback.onResult(cached);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - createTime > 1743152468388L) {
            System.out.println(endTime - createTime + "");
        }
    }

    /**
     * Auto strategy wins over bidding: auto gives WaterfallStrategy, bidding without auto gives
     * AdLoadManager, and anything else gives FallbackStrategy.
     */
    private static AdStrategy createStrategy(AdLoadManager2 manager, boolean autoStrategy, boolean isBiddingStrategy) {
        long beginTime = System.currentTimeMillis();
        AdStrategy strategy;
        if (autoStrategy) {
            strategy = new WaterfallStrategy(manager);
        } else {
            strategy =  isBiddingStrategy ? new AdLoadManager(manager) : new FallbackStrategy(manager);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1743152468388L) {
            System.out.println(endTime - beginTime + "");
        }

        return strategy;
    }

    /**
     * 创建广告加载器。
     *
     * @param positionKey           配置标识，唯一值。
     * @param context               运行环境。
     * @param item                  广告源配置实例。
     * @param callback              广告回调。
     * @param hooks                 广告信息属性持有者。
     * @param request               请求策略信息。
     * @param loadTime              加载时间。
     * @param strategyId            广告位ID。
     * @param container             广告管理器。
     * @param loadMode              加载模式。
     * @return 广告加载器。
     */
    public static AdLoader createLoader(String positionKey, Context context,
                                        PositionConfigBean.PositionConfigItem item,
                                        AdListener callback, AdContainer hooks,
                                        AdPlacement request, long loadTime,
                                        String strategyId, AdPoolLoader container, int loadMode) {
        long beginTime = System.currentTimeMillis();
        String platformName = item.getAdPlatform();
        // An unregistered platform gets a FallbackLoader built only so that code 501 can be
        // reported on its stat record; the caller receives null.
        AdPlatform sdk = AdPlatformManager.getInstance().getPlatform(platformName);
        if (sdk == null) {
            Logger.warn(null, ObfuscatedStrings.decrypt("") + platformName);
            FallbackAdService fallbackService = new FallbackAdService(platformName);
            FallbackLoader fallbackLoader = new FallbackLoader(context, fallbackService, item, callback, hooks, strategyId);
            AdReporter.reportAdFill(fallbackLoader.getStatRecord(), 501, ObfuscatedStrings.decrypt(""));

            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1743152468388L) {
                System.out.println(endTime - beginTime + "");
            }

            return null;
        }
        // createPlatformLoader never returns null, so the loader is configured before the fallback
        // check, and the 502 report then carries the position key.
        AdLoader result = createPlatformLoader(context, sdk, item, callback, hooks, strategyId);
        result.setRequest(request);
        result.setLoadTime(loadTime);
        result.setPoolInfo(container, positionKey);
        result.setPositionKey(positionKey);
        result.setLoadMode(loadMode);
        result.getStatRecord().setPositionKey(positionKey);

        // 不存在的加载器直接取消掉，不返回结果
        if (result instanceof FallbackLoader) {
            // A FallbackLoader here means no factory matched the platform; it is reported with
            // code 502 and dropped.
            AdReporter.reportAdFill(result.getStatRecord(), 502, ObfuscatedStrings.decrypt(""));
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1743152468388L) {
                System.out.println(endTime - beginTime + "");
            }
            return null;
        }

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1743152468388L) {
            System.out.println(endTime - beginTime + "");
        }

        return result;
    }

    /**
     * Every rejection returns a result with a null loader and a reason in message; filtered is set
     * only by the debug block filter. Checks run in order: block filter, price, creation, preload
     * support, platform checks, then the show cap.
     */
    public static LoadResult loadItem(LoadRequest request, PositionConfigBean.PositionConfigItem item, AdConfig3.PositionSettings positionSettings, @Nullable ItemFilter blockFilter) {
        long startTime = System.currentTimeMillis();
        LoadResult loadResult = new LoadResult();
        String posKey = request.positionKey;
        boolean preload = request.preload;
        Context context = request.context;
        PositionConfigBean ac = request.positionConfig;
        AdPoolLoader container = request.positionInfo;
        String posIdValue = container.getPositionIdValue();
        AdListener callback = container.getAdCallback();
        AdContainer hooks = container.getAdInfoHolder();
        AdPlacement adRequest = request.strategyInfo;
        long loadTime = request.loadTime;
        int loadMode = positionSettings.loadMode;
        int prio = positionSettings.sortIndex;

        if (blockFilter != null && blockFilter.isBlocked(item)) {
            loadResult.filtered = true;
            loadResult.message = ObfuscatedStrings.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loadResult;
        }

        Double price = item.getThirdEcpm();
        // Skips the item when the position already has a ready ad whose bid eCPM is at least this
        // item's price. For example, a bid of 12.0 with a price of 10.0 skips the item, while a
        // price of 15.0 goes on; a null on either side never skips.
        if (container.isAdReady() && container.getBidEcpm() != null && price != null && container.getBidEcpm() >= price) {
            loadResult.message = ObfuscatedStrings.decrypt("") + item.getAdId() + ObfuscatedStrings.decrypt("") + price + ObfuscatedStrings.decrypt("") + container.getBidEcpm() + ObfuscatedStrings.decrypt("");

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loadResult;
        }

        // 实例化加载器
        AdLoader loader = createLoader(posKey, context, item, callback, hooks, adRequest, loadTime, posIdValue, container, loadMode);
        // Creation failed, either because the platform is unknown or because only a fallback
        // loader could be made; both cases were reported inside createLoader.
        if (loader == null) {
            // message is assigned inside the log call, so the same text is logged and returned.
            Logger.warn(null, loadResult.message = ObfuscatedStrings.decrypt("") + item.getAdPlatform());

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loadResult;
        }
        loader.setPositionConfig(ac);

        // 不支持的情况不走预加载流程
        if (preload && !loader.isSupportPreload()) {
            // In preload, a loader without preload support is disabled and reported with code 508,
            // the same as in the bid loop.
            loader.setEnabled(false);
            AdReporter.reportAdFill(loader.getStatRecord(), 508, ObfuscatedStrings.decrypt(""));
            Logger.warn(null, loadResult.message = ObfuscatedStrings.decrypt("") + item.getAdPlatform());

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loadResult;
        }

        // Instances of this filter hold no state, so a new one per call behaves the same as a
        // shared one.
        PlatformFilter blockFilter2 = new PlatformFilter();

        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        Logger.debug(ObfuscatedStrings.decrypt(""), item.getAdId());

        if (blockFilter2.isPlatformBlank(item)) {
            AdReporter.reportAdStatus(loader.getStatRecord(), 1);
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            loadResult.message = ObfuscatedStrings.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loadResult;

        } else if (blockFilter2.isPlatformEmpty(item)) {
            AdReporter.reportAdStatus(loader.getStatRecord(), 2);
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));

            loadResult.message = ObfuscatedStrings.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loadResult;

        } else if (blockFilter2.isExcluded(item)) {
            AdReporter.reportAdStatus(loader.getStatRecord(), 3);
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));

            loadResult.message = ObfuscatedStrings.decrypt("");
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loadResult;
        }

        // Cleared first; it becomes true only when a show-count key exists, the limit is not
        // Integer.MAX_VALUE, and the price is non-null and at least the limit.
        loader.setCapped(false);

        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        final String recordShowCountKey;
        // Show cap check. For example, with a limit of 20, a price of 25, a maximum of 3 and a
        // count of 3, code 4 is reported and the item is rejected. With a count of 2 the item is
        // kept with capped true. With a price of 15 no cap applies.
        if ((recordShowCountKey = item.getRecordShowCountKey()) != null) {
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + recordShowCountKey);
            int positionEcpm = ac.getEcpmLimit();
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + positionEcpm);
            // Integer.MAX_VALUE as the position limit turns the show cap off.
            if (positionEcpm == Integer.MAX_VALUE) {
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            } else {
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + price);
                if (price != null) {
                    // The Double price is unboxed and the int limit widened to double before
                    // comparing.
                    if (price >= positionEcpm) {
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                        int maxShowCount = item.getMaxShowCount();
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + maxShowCount);
                        int showCount = ShowCountStore.getInstance().getShowCount(recordShowCountKey);
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + showCount);
                        loader.setCapped(true);
                        if (showCount >= maxShowCount) {
                            AdReporter.reportAdStatus(loader.getStatRecord(), 4);
                            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                            loadResult.message = ObfuscatedStrings.decrypt("");

                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1743152468388L) {
                                System.out.println(endTime - startTime + "");
                            }
                            return loadResult;
                        }
                    } else {
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                    }
                } else {
                    Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                }
            }
        } else {
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        }
        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        // Waterfall loaders sort by the settings' sort index, unlike bid loaders, which use the
        // manager's cache key.
        loader.getStatRecord().setSortKey(prio);

        // Only the accepted path sets loader; message stays unset here.
        loadResult.loader = loader;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743152468388L) {
            System.out.println(endTime - startTime + "");
        }
        return loadResult;
    }

    /**
     * 实例化各广告联盟处理器。
     *
     * @param context               运行环境。
     * @param request               请求参数。
     * @param item                  广告配置实例。
     * @param callback              广告处理器的回调处理。
     * @param hooks                 广告数据持有者。
     * @param strategyId            广告位ID。
     * @return 广告联盟加载控制器。
     */
    public static AdLoader createPlatformLoader(Context context,
                                                AdPlatform request, PositionConfigBean.PositionConfigItem item,
                                                AdListener callback, AdContainer hooks, String strategyId) {
        long startTime = System.currentTimeMillis();
        // Factories are tried in order: AdLoaderFactory2, PlatformCache, then ExtraLoaderFactory,
        // and the first non-null loader is returned.
        AdLoader loader = AdLoaderFactory2.createAdLoader(context, request, item, callback, hooks, strategyId);
        if (loader != null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468388L) {
                System.out.println(endTime - startTime + "");
            }
            return loader;
        }
        AdLoader cached = PlatformCache.createLoader(context, request, item, callback, hooks, strategyId);
        if (cached != null) {
            long endTime2 = System.currentTimeMillis();
            if (endTime2 - startTime > 1743152468388L) {
                System.out.println(endTime2 - startTime + "");
            }
            return cached;
        }
        AdLoader extra = ExtraLoaderFactory.createLoader(context, request, item, callback, hooks, strategyId);
        if (extra != null) {
            long endTime3 = System.currentTimeMillis();
            if (endTime3 - startTime > 1743152468388L) {
                System.out.println(endTime3 - startTime + "");
            }
            return extra;
        }
        // No factory matched, so a FallbackLoader is returned; this keeps the result non-null, and
        // createLoader tests for this type.
        FallbackLoader result = new FallbackLoader(context, request, item, callback, hooks, strategyId);
        long endTime4 = System.currentTimeMillis();
        if (endTime4 - startTime > 1743152468388L) {
            System.out.println(endTime4 - startTime + "");
        }
        return result;
    }

    /**
     * 广告加载请求体。
     */
    public static final class LoadRequest {
        /**
         * Decides between the preload handler and the normal shower, and whether unsupported
         * loaders are disabled.
         */
        public boolean preload;
        public Context context;
        public PositionConfigBean positionConfig;
        /**
         * Supplies the position id, ad callback, info holder, ready state and bid eCPM read by
         * both loading methods.
         */
        public AdPoolLoader positionInfo;
        /**
         * Shared into the session token and passed to every loader.
         */
        public AdPlacement strategyInfo;
        public long loadTime;
        public String positionKey;
        /**
         * Used as the label of every SessionState built in loadAllAds.
         */
        public String requestId;

    }

    /**
     * 广告加载结果体。
     */
    public static final class LoadResult {
        /**
         * Null whenever the item was rejected or could not be created.
         */
        public AdLoader loader;
        /**
         * Reason text for a rejection; not set when the item is accepted.
         */
        public String message;
        /**
         * True only when the debug block filter rejected the item.
         */
        public boolean filtered;
    }

    /**
     * 广告位配置加载，平台失败过滤规则。
     */
    public static final class PlatformFilter {
        /**
         * Logs and returns false, so the matching skip branches in both callers do not run.
         */
        public boolean isExcluded(PositionConfigBean.PositionConfigItem item) {
            long beginTime = System.currentTimeMillis();
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1743152468388L) {
                System.out.println(endTime - beginTime + "");
            }
            return false;
        }

        public boolean isPlatformEmpty(PositionConfigBean.PositionConfigItem item) {
            long beginTime = System.currentTimeMillis();
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));

            // The platform must be non-null, since equals is called on it.
            String platform = item.getAdPlatform();
            // The return value is discarded.
            item.getAdPositionType();
            // Both this branch and the path after it return false.
            if (platform.equals(ObfuscatedStrings.decrypt(""))) {
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                long endTime = System.currentTimeMillis();
                if (endTime - beginTime > 1743152468388L) {
                    System.out.println(endTime - beginTime + "");
                }
                return false;
            }

            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1743152468388L) {
                System.out.println(endTime - beginTime + "");
            }
            return false;
        }

        public boolean isPlatformBlank(PositionConfigBean.PositionConfigItem item) {
            long beginTime = System.currentTimeMillis();
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));

            String platform = item.getAdPlatform();
            // As in isPlatformEmpty, the platform must be non-null and both paths return false.
            if (platform.equals(ObfuscatedStrings.decrypt(""))) {
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                long endTime = System.currentTimeMillis();
                if (endTime - beginTime > 1743152468388L) {
                    System.out.println(endTime - beginTime + "");
                }
                return false;
            }

            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1743152468388L) {
                System.out.println(endTime - beginTime + "");
            }
            return false;
        }

        /**
         * Private, so instances are created only from within AdLoadHelper.
         */
        private PlatformFilter() {
        }
    }
}
