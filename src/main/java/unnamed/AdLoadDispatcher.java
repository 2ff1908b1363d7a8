/*
 * Decides which ad loaders start loading and sets the minimum bid price for a bidding loader. All
 * methods share static state: an active index, set by setActiveIndex and read by isRunning and
 * isSuspended, and a primary and a secondary count, set by setCounts and read through isStopped
 * and isDrained. loadAd first prices a bidding loader through fillWithBidding, then starts it
 * through showLoader. loadAll starts entries from a set, up to a count limit. Both counts start at
 * zero, which isDrained reports as true, so setCounts must be called with a non-zero value before
 * loadAd or loadAll will start anything.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoadDispatcher {
    private static final String TAG = StringCipher.decrypt("");
    private static final int STATE_PENDING=0;
    private static final int STATE_CLOSED=-1;
    public static final int STATE_OPEN=0;
    public static final int STATE_IDLE = 0;


    /**
     * Stays null until the first setActiveIndex call, so isRunning and isSuspended both return
     * false before then.
     */
    private static AtomicInteger activeIndex = null;
    /**
     * Both counts start at 0. A pair of -1 makes isStopped true, and a pair of 0 makes isDrained
     * true; either one blocks all loading.
     */
    private static final AtomicInteger primaryCount = new AtomicInteger(0);
    private static final AtomicInteger secondaryCount = new AtomicInteger(0);


    public static void setActiveIndex(final int index) {
        final long enterStartTime =System.currentTimeMillis();

        // The holder is created on the first call only; later calls reuse it and just overwrite
        // the value.
        if (null == activeIndex) {
            activeIndex = new AtomicInteger(index);
        }
        activeIndex.set(index);
        if (SdkManager.isDebugMode()) {
            Logger.d(TAG, StringCipher.decrypt("") + index);
        }
        
        final long enterEndTime = System.currentTimeMillis();

        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }
    }

    public static void loadAd(AdPoolLoader manager, final AdLoader loader) {
        final long enterStartTime =System.currentTimeMillis();

        // Nothing happens, not even bid pricing, unless the loader has an ad source whose type
        // equals the fixed string returned by StringCipher.
        if (loader == null || loader.getAdSource() == null) {
            return;
        }
        if (!StringCipher.decrypt("").equals(loader.getAdSource().getSourceType())) {
            return;
        }
        if (null != manager) {
            // A minimum bid is computed only when the pool loader enables bidding and this loader
            // is itself a bidding loader. A non-bidding loader is only logged, and a null manager
            // skips pricing but still lets the loader start below.
            if (manager.isBiddingEnabled()) {
                if (loader.isBidding()) {
                    // 填充广告
                    fillWithBidding(manager, loader);
                } else {
                    logLoader(StringCipher.decrypt(""), loader, "");
                }
            } else {
                if (SdkManager.isDebugMode()) {
                    Logger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + manager.isBiddingEnabled());
                }
            }
        }

        // The count gate comes after pricing, so a bidding loader can get its minimum bid set even
        // when it is then not started.
        if (isStopped() || isDrained()) {
            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        // Passes -1 because this loader has no position in a set; showLoader uses the index only
        // in its log lines.
        showLoader(loader, -1);

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }
    }

    public static boolean isRunning() {
        final long enterStartTime =System.currentTimeMillis();

        final boolean result;
        // Any value above 0 counts as running, so an index of 2 is both running and suspended (see
        // isSuspended).
        result = activeIndex != null && activeIndex.get() > 0;

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }

        return result;
    }

    public static boolean isStopped() {
        final long enterStartTime =System.currentTimeMillis();

        final boolean result;
        // Stopped only when both counts are -1. A pair such as (-1, 3) is neither stopped nor
        // drained.
        result= primaryCount.get() == -1 && secondaryCount.get() == -1;

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }

        return result;
    }

    public static boolean isDrained() {
        final long enterStartTime =System.currentTimeMillis();

        final boolean result;
        // Drained only when both counts are 0. With (0, 3), loadAll still proceeds, but a primary
        // call then exits at its maxCount check.
        result=  primaryCount.get() == 0 && secondaryCount.get() == 0;

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }

        return result;
    }

    public static boolean isSuspended() {
        final long enterStartTime =System.currentTimeMillis();

        final boolean result;
        // Only the exact value 2 reports suspended; isFallbackPair checks isRunning instead.
        result= activeIndex != null && activeIndex.get() == 2;

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }

        return result;
    }

    /**
     * Sets the primary and secondary load counts.
     *
     * @param primaryThreadsCount the primary count
     * @param secondaryThreadsCount the secondary count
     */
    public static void setCounts(int primaryThreadsCount, int secondaryThreadsCount) {
        final long enterStartTime =System.currentTimeMillis();

        // The two values are stored one after the other, not as one atomic step, so a concurrent
        // reader can see the new primary count with the old secondary count.
        primaryCount.set(primaryThreadsCount);
        secondaryCount.set(secondaryThreadsCount);
        if (SdkManager.isDebugMode()) {
            Logger.d(TAG, StringCipher.decrypt("") + primaryCount.get() +StringCipher.decrypt("") + secondaryCount.get());
        }

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }
    }

    /**
     * Starts the valid loaders of the set, at most as many as the primary or secondary count allows.
     *
     * @param primaryLoaders the loader entries to start
     * @param isPrimary whether the primary count applies
     */
    public static void loadAll(final Set<AdLoaderEntry> primaryLoaders,
                                  final boolean isPrimary) {
        final long enterStartTime =System.currentTimeMillis();
        // A null or empty set returns before the count gate is checked.
        if (null == primaryLoaders || primaryLoaders.size() < 1) {
            Logger.d(TAG, StringCipher.decrypt(""));

            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        if (SdkManager.isDebugMode()) {
            Logger.d(TAG, StringCipher.decrypt("") + primaryLoaders.toString());
        }

        if (isStopped() || isDrained()) {
            if (SdkManager.isDebugMode()) {
                Logger.d(TAG, StringCipher.decrypt("") + primaryCount.get() +StringCipher.decrypt("") + secondaryCount.get());
            }

            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        // Only the count for the requested kind limits this call. Because of the drained check
        // above, the other count may be the one that lets the call proceed.
        final int maxCount = isPrimary ? primaryCount.get() : secondaryCount.get();
        if (SdkManager.isDebugMode()) {
            Logger.d(TAG,StringCipher.decrypt("") + maxCount +StringCipher.decrypt("") + (isPrimary ? StringCipher.decrypt("") : StringCipher.decrypt("")));
        }
        // 如果最大线程数为0或负数 则不进行并行处理
        if (maxCount < 1) {
            if (SdkManager.isDebugMode()) {
                Logger.d(TAG,StringCipher.decrypt("") + maxCount +StringCipher.decrypt("") + (isPrimary ? StringCipher.decrypt("") : StringCipher.decrypt("")));
            }

            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        // i counts only loaders handed to showLoader, and it is used both as their log index and
        // as the stop condition. Skipped entries log the current i without advancing it.
        int i = 0;
        for (final AdLoaderEntry item : primaryLoaders) {
            // Null or expired entries do not use up a slot. For example, with maxCount 2 and
            // entries [expired, A, B, C], A gets index 0 and B gets index 1, the loop then breaks,
            // and C is never started.
            if (null == item || item.isExpired()) {
                if (SdkManager.isDebugMode()) {
                    Logger.d(TAG, StringCipher.decrypt("") + i +StringCipher.decrypt("") + (null == item ? StringCipher.decrypt("") : item.toString()));
                }
                continue;
            }

            final AdLoader loader = item.loader;
            if (null == loader || loader.isDisabled()) {
                if (SdkManager.isDebugMode()) {
                    Logger.d(TAG, StringCipher.decrypt("") + i +StringCipher.decrypt(""));
                }
                continue;
            }
            if (SdkManager.isDebugMode()) {
                logLoader(StringCipher.decrypt(""), loader, loader.getCacheKey());
            }
            // A loader still uses up a slot here even if showLoader rejects it for a wrong source
            // type. The order of starting follows the Set's iteration order.
            showLoader(loader, i);

            ++i;
            if (i >= maxCount) {
                if (SdkManager.isDebugMode()) {
                    Logger.d(TAG,StringCipher.decrypt(""));
                }
                break;
            }
        }
        if (SdkManager.isDebugMode()) {
            Logger.d(TAG,StringCipher.decrypt(""));
        }

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }
    }

    /**
     * Sets the loader's minimum bid price from the best competing loaders of the factory
     * and of the memory store, unless one of them already bids higher.
     *
     * @param loader the bidding loader
     */
    private static void fillWithBidding(AdPoolLoader manager, AdLoader loader) {
        final long enterStartTime =System.currentTimeMillis();

        // loadAd already checks the manager for null, so this guard only matters for other
        // callers.
        if (null == manager) {
            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        // A cached loader keeps whatever minimum bid it already has.
        if (loader.isCached()) {
            Logger.d(StringCipher.decrypt(""),StringCipher.decrypt(""));

            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        final String positionId = manager.getPositionId();
        final String cacheKey = manager.getCacheKey();
        logLoader(StringCipher.decrypt(""), loader, cacheKey);
        AdLoader cart = null;
        // The code reads the first two slots of the returned array. It treats slot 0 as the top
        // competitor and slot 1 as the runner-up, which may be null.
        final AdLoader[] loaders = AdLoaderFactory.selectBestLoaders(
                positionId,
                manager,
                null,
                true,
                true);
        if (null != loaders && null != loaders[0]) {
            logLoader(StringCipher.decrypt(""), loaders[0], cacheKey);
            logLoader(StringCipher.decrypt(""), loaders[1], cacheKey);
            // If a factory competitor already has a higher ecpm, the method leaves without setting
            // a price, and the memory store is never consulted.
            if (loaders[0].getEcpm() > loader.getEcpm()) {
                Logger.d(StringCipher.decrypt(""),StringCipher.decrypt(""));


                final long enterEndTime = System.currentTimeMillis();


                long sub = enterEndTime - enterStartTime;
                if (sub > 1743152468402L) {
                    System.out.println(sub + "");
                }
                return;
            } else if (loaders[0].equals(loader) || isFallbackPair(StringCipher.decrypt(""), loader, loaders[0])) {
                cart = loaders[1];
            } else {
                cart = loaders[0];
            }
            logLoader(StringCipher.decrypt(""), loaders[1], cacheKey);
        }

        // The memory store is consulted only when the pool's cached config is a MemoryLoaderStore.
        // Its result can replace the factory's competitor, but never loosens the early exit.
        if (manager.getCachedConfig() instanceof MemoryLoaderStore) {
            // get from memories
            final AdLoader[] memoryLoaders = ((MemoryLoaderStore) manager.getCachedConfig()).getLoaderArray(
                    manager.getTypeNameOrPosition(),
                    null,
                    true);
            if (null != memoryLoaders && null != memoryLoaders[0]) {
                logLoader(StringCipher.decrypt(""), memoryLoaders[0], cacheKey);
                logLoader(StringCipher.decrypt(""), memoryLoaders[1], cacheKey);
                // A higher-ecpm loader in memory also aborts pricing, even when a factory
                // competitor was already chosen.
                if (memoryLoaders[0].getEcpm() > loader.getEcpm()) {
                    Logger.d(StringCipher.decrypt(""),StringCipher.decrypt(""));


                    final long enterEndTime = System.currentTimeMillis();


                    long sub = enterEndTime - enterStartTime;
                    if (sub > 1743152468402L) {
                        System.out.println(sub + "");
                    }
                    return;
                } else if (!memoryLoaders[0].equals(loader)) {
                    // The replacement test compares against the memory top's ecpm even when the
                    // runner-up is the one taken. So memoryLoaders[1] can replace cart without
                    // itself having a higher ecpm than cart.
                    if (null == cart || cart.getEcpm() < memoryLoaders[0].getEcpm()) {
                        if (isFallbackPair(StringCipher.decrypt(""), loader, memoryLoaders[0])) {
                            cart = memoryLoaders[1];
                        } else {
                            cart = memoryLoaders[0];
                        }
                    }
                } else if (null != memoryLoaders[1]) {
                    if (null == cart || cart.getEcpm() < memoryLoaders[1].getEcpm()) {
                        cart = memoryLoaders[1];
                    }
                }
            }
        }

        logLoader(StringCipher.decrypt(""), cart, cacheKey);
        double minimumBidPrice;
        // With no competitor from either source, the minimum bid equals the loader's own ecpm.
        if(cart == null){
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + loader.getEcpm());
            minimumBidPrice = loader.getEcpm();
        }else{
            // one above the competing loader's bid, capped at the loader's own ecpm
            double v = BigDecimal.valueOf(cart.getBidEcpm())
                    .add(BigDecimal.valueOf(1.0)).doubleValue();
            // For example, a loader ecpm of 50 and a competitor bid ecpm of 30 give 31, then
            // min(50, 31) = 31. A competitor bid ecpm of 55 gives 56, which is capped at 50.
            // BigDecimal is used for the addition of 1.0.
            minimumBidPrice = Math.min(loader.getEcpm(),v );
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + minimumBidPrice);
        }
        loader.setMinBidPrice(minimumBidPrice);

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }
    }

    /**
     * Returns true only when both loaders pass every check below. The state argument serves only
     * as the log tag.
     */
    public static boolean isFallbackPair(String state, AdLoader winning, AdLoader loading) {
        final long enterStartTime =System.currentTimeMillis();

        // Returns false whenever the active index is unset or 0 or below, so no pairing is
        // recognised until setActiveIndex is given a positive value.
        if (!isRunning()) {
            final long enterEndTime = System.currentTimeMillis();


            long subResult = enterEndTime - enterStartTime;
            if (subResult > 1743152468402L) {
                System.out.println(subResult + "");
            }
            return false;
        }

        // The winning loader must be non-null, have an ad source whose type equals a fixed
        // StringCipher string, and not be cached.
        if (null == winning
                || null == winning.getAdSource()
                || !StringCipher.decrypt("").equals(winning.getAdSource().getSourceType()) || winning.isCached()) {
            final long enterEndTime = System.currentTimeMillis();


            long subResult2 = enterEndTime - enterStartTime;
            if (subResult2 > 1743152468402L) {
                System.out.println(subResult2 + "");
            }
            return false;
        }
        if (null == loading
                || null == loading.getAdSource()) {
            final long enterEndTime = System.currentTimeMillis();


            long subResult2 = enterEndTime - enterStartTime;
            if (subResult2 > 1743152468402L) {
                System.out.println(subResult2 + "");
            }
            return false;
        }
        final String loadingType = loading.getAdSource().getSourceType();
        // The loading loader's type is checked against its own StringCipher string, separately
        // from the winning loader's check. A cached loading loader also fails.
        if (!StringCipher.decrypt("").equals(loadingType) || loading.isCached()) {
            if (SdkManager.isDebugMode()) {
                Logger.d(state,StringCipher.decrypt("") + loadingType);
            }
            final long enterEndTime = System.currentTimeMillis();


            long subResult2 = enterEndTime - enterStartTime;
            if (subResult2 > 1743152468402L) {
                System.out.println(subResult2 + "");
            }
            return false;
        }
        if (SdkManager.isDebugMode()) {
            Logger.d(state,StringCipher.decrypt(""));
        }

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }

        return true;
    }

    /**
     * Accepts a null loader and does nothing, which is why callers can pass loaders[1],
     * memoryLoaders[1] or a null cart without checking them first.
     */
    private static void logLoader(String state, AdLoader loader, String cache) {
        final long enterStartTime =System.currentTimeMillis();

        if (null == loader) {
            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        if (SdkManager.isDebugMode()) {
            // Logs the state label, the source type (or a placeholder when there is no ad source),
            // ecpm, position, source id, ad type, priority, weight, cache key, and the caller's
            // cache key, in that order.
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + state +StringCipher.decrypt("")
                    + (null == loader.getAdSource() ? StringCipher.decrypt("") : loader.getAdSource().getSourceType()) +StringCipher.decrypt("")
                    + loader.getEcpm() +StringCipher.decrypt("")
                    + loader.getPositionId() +StringCipher.decrypt("")
                    + loader.getSourceId() +StringCipher.decrypt("")
                    + loader.getAdType() +StringCipher.decrypt("")
                    + loader.getPriority() +StringCipher.decrypt("")
                    + loader.getWeight() +StringCipher.decrypt("")
                    + loader.getCacheKey() +StringCipher.decrypt("") + cache);
        }

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }
    }

    /**
     * Starts the loader if it is enabled and of the expected source type.
     *
     * @param loader the loader to start
     * @param index its position, used in the log
     */
    public static void showLoader(AdLoader loader, int index) {
        final long enterStartTime =System.currentTimeMillis();

        // Null, disabled and sourceless loaders are only logged, never started.
        if (null == loader || loader.isDisabled() || null == loader.getAdSource()) {
            if (SdkManager.isDebugMode()) {
                Logger.d(TAG, StringCipher.decrypt("") + index +StringCipher.decrypt(""));
            }

            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        // A loader is started only if its source type matches the fixed StringCipher string, which
        // mirrors the entry check in loadAd.
        if (!StringCipher.decrypt("").equals(loader.getAdSource().getSourceType())) {
            if (SdkManager.isDebugMode()) {
                Logger.d(TAG, StringCipher.decrypt("") + index +StringCipher.decrypt("")
                        + loader.getAdSource().getSourceType());
            }
            final long enterEndTime = System.currentTimeMillis();


            long sub = enterEndTime - enterStartTime;
            if (sub > 1743152468402L) {
                System.out.println(sub + "");
            }
            return;
        }
        if (SdkManager.isDebugMode()) {
            Logger.d(TAG, StringCipher.decrypt("") + index +StringCipher.decrypt(""));
        }
        // The only place where loading is actually triggered. Both loadAd and loadAll reach it
        // after passing the count gate.
        loader.startLoad();

        final long enterEndTime = System.currentTimeMillis();


        long sub = enterEndTime - enterStartTime;
        if (sub > 1743152468402L) {
            System.out.println(sub + "");
        }
    }
}
