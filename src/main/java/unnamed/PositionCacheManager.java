/*
 * Keeps ad caches for high-eCPM position types topped up. It gets a position config list, from the
 * network when the stored copy is missing or more than twelve hours old and from the stored copy
 * otherwise, and starts an AdPoolLoader for each item whose cached loader count is below
 * minCacheCount. startLoad drives a batch: processBatch starts up to count loads, and each load
 * finished on that path calls loadNextItem to start the next queued item. When the queue is empty
 * and no position is still loading, running is cleared and PreloadManager.init is called. After a
 * result that still leaves the cache short, onLoadResult schedules a delayed retry whose delay
 * grows linearly with a per-position retry count, and that retry refetches the config and reloads
 * the one position through requestPosition. Shared state is the item queue, loadingPositions under
 * a read/write lock, the synchronized pendingPositions set, the retryCounts map and the running
 * flag.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高 eCPM 广告位缓存补充管理：按配置加载广告位，并在缓存不足时延时重试
 */

public final class PositionCacheManager {


    private static final String TAG = ObfuscatedStrings.decrypt("");

    /**
     * Queue of config items for the current batch. The head is the next one processed by both
     * loadNextItem and processBatch, and processItem removes the item it handled in either branch.
     * setItems replaces the whole list, so it must support remove, which the fresh ArrayList from
     * collectItems does.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
    // 正在加载的广告位类型
    private final Set<String> loadingPositions = new HashSet<>();
    // 广告位类型 -> 重试次数
    private final Map<String, Integer> retryCounts = new HashMap<>();
    // 等待延时重试的广告位类型
    private final Set<String> pendingPositions = Collections.synchronizedSet(new HashSet<>());
    /**
     * Guards loadingPositions only: addLoading and removeLoading take the write lock, and
     * isLoading and hasPending take the read lock. retryCounts, items and listeners are used
     * without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Receivers of successful loads; notifyListeners hands each one a new AdSlotInfo for every
     * success.
     */
    private final List<ResultCallback3<AdSlotInfo>> listeners = new ArrayList<>();
    /**
     * True while a batch started by startLoad is in progress, and loadPositionOnce refuses to act
     * while it is set. It is cleared when a batch finds nothing left to load, or when the config
     * fetch fails with no stored copy.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Stamped whenever a config fetch ends, on success or failure, or when the fresh stored config
     * is used as is. It is passed with lastRequestTime to every loader through setHighEcpmConfig.
     */
    private long lastLoadTime;
    /**
     * Stamped when fetchAsync or fetchItems starts a config request.
     */
    private long lastRequestTime;
    /**
     * Time of the last successful network config fetch. It starts at 0, so the first
     * isConfigExpired check in a process reports expired and a network fetch happens.
     */
    private long lastConfigTime;

    /**
     * Returns the shared instance held by SingletonHolder, which the JVM creates the first time
     * that class is initialized.
     */
    public static PositionCacheManager getInstance() {
        long nowTime = System.currentTimeMillis();

        PositionCacheManager manager = SingletonHolder.getInstance();

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
        return manager;
    }

    /**
     * Advances a batch after one item's load finishes by starting the queue head if any items
     * remain. With the queue empty, it ends the batch only when no position is still loading.
     * Among parallel loads, only the last one to finish clears running and calls
     * PreloadManager.init; earlier finishers do nothing here.
     */
    private void loadNextItem() {
        long nowTime = System.currentTimeMillis();

        if (!items.isEmpty()) {
            processItem(items.get(0));
        } else {
            // hasPending looks at loadingPositions, not pendingPositions, so scheduled retries do
            // not hold the batch open. Callers remove their own position first so that it is not
            // counted.
            if (!hasPending()) {
                Logger.d(TAG, ObfuscatedStrings.decrypt(""));
                running.compareAndSet(true, false);
                PreloadManager.getInstance().init();
            }
        }

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Starts the load for one queued item, or skips it. If its position type is already loading,
     * the item is dropped and loadNextItem moves on to the new head. That recursion walks the
     * queue until an item can start or the queue is empty. Otherwise it builds a loader for the
     * item's pool and attaches a callback that frees the position, advances the batch and feeds
     * onLoadResult; then it removes the item and marks its type loading.
     */
    private void processItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long nowTime = System.currentTimeMillis();

        // Position types are keyed as the decimal string of the int, the same form used by
        // isLoading, retryCounts, pendingPositions and needsFill.
        String posType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        if (isLoading(posType)) {
            Logger.i(PositionCacheManager.TAG, ObfuscatedStrings.decrypt("") + posType + ObfuscatedStrings.decrypt("") + poolId);
            // The item must be removed before recursing: loadNextItem reads items.get(0), so
            // leaving it in place would select it again and recurse without end.
            items.remove(item);
            loadNextItem();
        } else {
            AdPlacement placement = new AdPlacement(poolId);
            // Batch loads pass a new AdContainer to the loader, while loadAd passes null.
            AdPoolLoader loader = new AdPoolLoader(SdkManager.getApplication(), placement, new AdContainer());
            // This callback is what chains the batch: each completion calls loadNext, so every
            // finished load starts the next queued item.
            loader.initAdCallback(new AdListener3() {
                @Override
                public void onAdLoaded() {
                    long nowTime = System.currentTimeMillis();

                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + posType + ObfuscatedStrings.decrypt("") + poolId);
                    // The position must leave loadingPositions before loadNext runs. Otherwise
                    // hasPending would still see it and the batch could not end, and a queued item
                    // of the same type would be skipped as already loading.
                    removeLoadingFor(PositionCacheManager.this, posType);
                    loadNext(PositionCacheManager.this);
                    // Listeners are told only on success, with the loader's config and the int
                    // position type.
                    notifyListenersOf(PositionCacheManager.this, loader.getLoaderConfig(), item.getAdPositionType());
                    // Success goes into the retry logic too, which resets this position's retry
                    // count before checking the cache level.
                    notifyLoadResult(PositionCacheManager.this, true, posType, item);

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468378L){
                        System.out.println(timeHaoshi+"");
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    long nowTime = System.currentTimeMillis();

                    Logger.w(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + posType + ObfuscatedStrings.decrypt("") + poolId);
                    // A failure still frees the position and advances the batch before the retry
                    // decision below.
                    removeLoadingFor(PositionCacheManager.this, posType);
                    loadNext(PositionCacheManager.this);
                    ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                    // 只有配置了广告源时才进入重试
                    if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                        notifyLoadResult(PositionCacheManager.this, false, posType, item);
                    }

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468378L){
                        System.out.println(timeHaoshi+"");
                    }
                }
            });
            Logger.i(PositionCacheManager.TAG, ObfuscatedStrings.decrypt("") + posType + ObfuscatedStrings.decrypt("") + poolId);
            loader.setSourceTag(ObfuscatedStrings.decrypt("") + poolId);
            // Hands the item and both timestamps to the loader.
            loader.setHighEcpmConfig(item, lastRequestTime, lastLoadTime);
            // Removing the item is what lets processBatch's loop and loadNextItem reach the next
            // head.
            items.remove(item);
            addLoading(posType);
        }

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
    }



    /**
     * Callback for single-position loads started by loadAd. Unlike the batch callback in
     * processItem, it never advances the batch queue. A failure always goes to onLoadResult,
     * whether or not the item lists ad sources.
     */
    private final class MyLoaderListener extends AdListener3 {
        private final String posType;
        private final String poolId;


        private final AdPoolLoader loader;
        private final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item;

        private MyLoaderListener(String posType, String poolId,  AdPoolLoader loader, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
            this.posType = posType;
            this.poolId = poolId;
            this.loader = loader;
            this.item = item;
        }

        @Override
        public void onAdLoaded() {
            long nowTime = System.currentTimeMillis();

            Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + poolId);

            // The position is freed first so that a later retry or request can load it again;
            // loadAd skips any type still in loadingPositions.
            removeLoadingFor(PositionCacheManager.this, posType);


            notifyListenersOf(PositionCacheManager.this, loader.getLoaderConfig(), item.getAdPositionType());
            notifyLoadResult(PositionCacheManager.this,true,posType,item);

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468379L){
                System.out.println(timeHaoshi+"");
            }
        }

        @Override
        public void onAdFailed(String reason) {
            long nowTime = System.currentTimeMillis();

            Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + poolId);

            removeLoadingFor(PositionCacheManager.this, posType);
            notifyLoadResult(PositionCacheManager.this,false,posType,item);

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468379L){
                System.out.println(timeHaoshi+"");
            }
        }
    }

    /**
     * Static bridge to onLoadResult, called from both loader callbacks.
     */
    public static void notifyLoadResult(PositionCacheManager cacheManager, boolean success, String pos, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        long nowTime = System.currentTimeMillis();

        cacheManager.onLoadResult(success, pos, item);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Static bridge to notifyListeners, called on successful loads.
     */
    public static void notifyListenersOf(PositionCacheManager cacheManager, AdInfoSource config, int adPositionType) {
        long nowTime = System.currentTimeMillis();

        cacheManager.notifyListeners(config, adPositionType);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Each listener gets its own new AdSlotInfo built from the same config and position type. The
     * ArrayList is iterated directly, so a listener must not add or remove listeners from inside
     * onResult.
     */
    private void notifyListeners(AdInfoSource config, int adPositionType) {
        long nowTime = System.currentTimeMillis();

        for (ResultCallback3<AdSlotInfo> listener : listeners) {
            listener.onResult(new AdSlotInfo(config, 2, adPositionType));
        }

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Takes the write lock so the removal cannot interleave with addLoading, isLoading or
     * hasPending.
     */
    private void removeLoading(String pos) {
        long nowTime = System.currentTimeMillis();

        lock.writeLock().lock();
        try {
            loadingPositions.remove(pos);
        } finally {
            lock.writeLock().unlock();

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
        }
    }

    /**
     * Makes sure pos maps to a non-null count, putting 0 for a missing key or a null value.
     * getRetryCount relies on this because it unboxes the map value into an int, which would throw
     * on null.
     */
    private void initRetryCount(String pos) {

        long nowTime = System.currentTimeMillis();

        if (retryCounts.containsKey(pos)) {
            if (retryCounts.get(pos) == null) {
                retryCounts.put(pos, 0);
            }
        } else {
            retryCounts.put(pos, 0);
        }

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    // 重试逻辑
    private int getRetryCount(String pos) {

        long nowTime = System.currentTimeMillis();

        // Seeding first keeps the unboxing on the next line from meeting null, so a position never
        // retried reads as 0.
        initRetryCount(pos);
        int result = retryCounts.get(pos);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return result;
    }

    /**
     * Static bridge to removeLoading, used by both loader callbacks.
     */
    public static void removeLoadingFor(PositionCacheManager cacheManager, String posType) {

        long nowTime = System.currentTimeMillis();

        cacheManager.removeLoading(posType);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Decides whether a finished load needs a delayed retry. Success clears the retry count first.
     * There is no retry when the cache already holds at least minCacheCount loaders, or when a
     * retry for pos is already waiting. Otherwise the attempt number is the stored count plus one,
     * and retryItem is posted after calcRetryDelay milliseconds. Example: with the cache still
     * short, two failures in a row give attempts 1 and 2, because retryItem stores each attempt
     * number before reloading.
     */
    private void onLoadResult(boolean success, String pos, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        long nowTime = System.currentTimeMillis();

        if (success) {
            resetRetry(pos);
        }
        // needsFill is true when the cache is already at or above minCacheCount, so this branch is
        // the no-retry exit.
        if (needsFill(item)) {
            Logger.d(TAG, ObfuscatedStrings.decrypt("") + item.getAdPositionType() + ObfuscatedStrings.decrypt(""));

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }

            return;
        }

        // Prevents a second delayed retry while one for the same position is still waiting;
        // retryItem removes the mark when it runs.
        if (pendingPositions.contains(pos)) {
            Logger.w(TAG, ObfuscatedStrings.decrypt("") +
                    pos + ObfuscatedStrings.decrypt(""));

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }

            return;
        }

        // The count is not stored here but by retryItem when the delayed task runs, so it advances
        // only once a retry actually fires.
        int retry = getRetryCount(pos) + 1;
        int delay = calcRetryDelay(retry, item);

        Logger.i(TAG, ObfuscatedStrings.decrypt("") + pos + ObfuscatedStrings.decrypt("") + delay + ObfuscatedStrings.decrypt("") + retry);

        // The lambda captures this attempt's item, pos and retry number.
        TaskExecutor2.postDelayed(() -> {
            retryItem(item, pos, retry);
        }, delay);


        // The pending mark makes further results for pos return early above until the retry fires,
        // and it makes loadPositionOnce decline the position.
        pendingPositions.add(pos);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Turns an attempt number into a delay in milliseconds. The delay climbs linearly from
     * minDuration to maxDuration, both in seconds, over stepCount steps, then stays at
     * maxDuration. Example: minDuration 5, maxDuration 30 and stepCount 6 give a divisor of 5 and
     * a step of 25 / 5 = 5. Retry 1 waits 5 s and retry 3 waits 15 s; retry 7 computes 35 s, which
     * is capped to 30 s, returning 30000.
     */
    public static int calcRetryDelay(int retry, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long nowTime = System.currentTimeMillis();

        // Math.max keeps the divisor at least 1, so a stepCount of 1 or less does not divide by
        // zero, and the step becomes the whole span maxDuration - minDuration.
        int max = Math.max(1, item.stepCount - 1);
        int maxDuration = item.maxDuration;
        int minDuration = item.minDuration;
        // Integer division truncates. For example, minDuration 2, maxDuration 10 and stepCount 4
        // give a divisor of 3 and a step of 8 / 3 = 2, so the cap of 10 is first reached on retry
        // 5.
        int step = (maxDuration - minDuration) / max;
        int delay = minDuration + (retry - 1) * step;
        // Caps later attempts. Retry 1 gives minDuration when it does not exceed maxDuration,
        // since (retry - 1) * step is 0.
        delay = Math.min(delay, maxDuration);
        Logger.d(TAG, ObfuscatedStrings.decrypt("") + item.minDuration +
                ObfuscatedStrings.decrypt("") + item.maxDuration +
                ObfuscatedStrings.decrypt("") + item.stepCount +
                ObfuscatedStrings.decrypt("") + step +
                ObfuscatedStrings.decrypt("") + delay +
                ObfuscatedStrings.decrypt(""));


        // 转成毫秒
        long intReturn = delay * 1000;

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }

        return (int) intReturn;
    }

    /**
     * Called after a success and when a retry finds the cache already full, so the next shortfall
     * starts again from retry 1.
     */
    private void resetRetry(String pos) {
        long nowTime = System.currentTimeMillis();
        retryCounts.put(pos, 0);
        Logger.d(TAG, ObfuscatedStrings.decrypt("") + pos + ObfuscatedStrings.decrypt(""));

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Stores the attempt number that retryItem is about to run; onLoadResult reads it to build the
     * next one.
     */
    private void setRetryCount(String pos, int retry) {
        long nowTime = System.currentTimeMillis();
        retryCounts.put(pos, retry);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Runs when a scheduled retry fires. If the cache has reached minCacheCount in the meantime,
     * the retry is dropped, the count reset and the pending mark cleared. Otherwise the attempt
     * number is stored, the pending mark cleared and the position reloaded through
     * requestPosition. That load's result comes back to onLoadResult through MyLoaderListener.
     */
    private void retryItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String pos, int retry) {
        long nowTime = System.currentTimeMillis();

        Logger.d(TAG, ObfuscatedStrings.decrypt("") + item.getAdPositionType() + ObfuscatedStrings.decrypt(""));
        if (needsFill(item)) {
            Logger.d(TAG, ObfuscatedStrings.decrypt("") + item.getAdPositionType() + ObfuscatedStrings.decrypt(""));
            resetRetry(pos);
            pendingPositions.remove(pos);

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
            return;
        }
        setRetryCount(pos, retry);
        // The pending mark must be gone before the reload so that the reload's own result can
        // schedule the next retry in onLoadResult.
        pendingPositions.remove(pos);
        requestPosition(pos);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Starts a batch of up to count concurrent loads. running is set first so that
     * loadPositionOnce stays out of the way. The config list arrives asynchronously through
     * fetchAsync, replaces the queue and is handed to processBatch.
     */
    public void startLoad(int count) {
        long nowTime = System.currentTimeMillis();

        Logger.i(TAG, ObfuscatedStrings.decrypt(""));
        running.compareAndSet(false, true);

        fetchAsync(new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {


            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                long nowTime = System.currentTimeMillis();

                // The fetched list replaces the queue wholesale, so any items left from an earlier
                // batch are dropped.
                setItems(PositionCacheManager.this, items);
                loadBatch(PositionCacheManager.this, count);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }

            @Override
            public void onFail(String reason) {
                long nowTime = System.currentTimeMillis();

                Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + reason);
                // This failure comes only when there is no stored config to fall back on. Clearing
                // running ends the batch and lets later loadPositionOnce calls through again.
                getRunning(PositionCacheManager.this).compareAndSet(true, false);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }
        });


        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Starts the first wave of a batch. Items whose cache already holds minCacheCount loaders are
     * removed first. If none remain, or the list was null or empty, the batch ends at once.
     * Otherwise count is clamped to the queue size and that many head items are started. Example:
     * 5 items, 2 of them already full, and count 4 leave 3 items and a count of 3.
     */
    private void processBatch(int count) {
        long nowTime = System.currentTimeMillis();

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list = items;
        if (list != null && !list.isEmpty()) {
            // 去掉缓存已足够的广告位
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> filled = new ArrayList<>();
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                if (needsFill(item)) {
                    filled.add(item);
                }
            }
            // The full items are collected first and removed afterwards, because removing from
            // items inside the for-each would throw ConcurrentModificationException.
            items.removeAll(filled);
            // The batch must end here, since no loader was started that could later call
            // loadNextItem.
            if (items.isEmpty()) {
                Logger.i(TAG, ObfuscatedStrings.decrypt(""));
                PreloadManager.getInstance().init();
                running.compareAndSet(true, false);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468379L){
                    System.out.println(timeHaoshi+"");
                }
                return;
            }
            if (items.size() < count) {
                count = items.size();
            }
            // The emptiness check is still needed after clamping: a processItem that finds its
            // type already loading calls loadNextItem, which can consume further items in the same
            // call.
            for (int i = 0; i < count; i++) {
                if (items.isEmpty()) {
                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468379L){
                        System.out.println(timeHaoshi+"");
                    }
                    return;
                }
                processItem(items.get(0));
            }

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468379L){
                System.out.println(timeHaoshi+"");
            }
            return;
        }
        // Reached when the fetched list is null or empty; the batch ends for the same reason as
        // above.
        Logger.i(TAG, ObfuscatedStrings.decrypt(""));
        running.compareAndSet(true, false);
        PreloadManager.getInstance().init();

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Static access to the running flag for startLoad's config callback.
     */
    public static AtomicBoolean getRunning(PositionCacheManager cacheManager) {
        long nowTime = System.currentTimeMillis();

        AtomicBoolean running = cacheManager.running;

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return running;
    }

    /**
     * Static setter used from the config callbacks; returns the value it stored.
     */
    public static long setLastLoadTime(PositionCacheManager cacheManager, long time) {
        long nowTime = System.currentTimeMillis();
        cacheManager.lastLoadTime = time;

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return time;
    }

    /**
     * Static setter used only after a successful network fetch; returns the value it stored.
     */
    public static long setLastConfigTime(PositionCacheManager cacheManager, long time) {
        long nowTime = System.currentTimeMillis();
        cacheManager.lastConfigTime = time;

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return time;
    }

    /**
     * Replaces the batch queue. processItem and processBatch later remove from the list, so it
     * must support remove.
     */
    public static List setItems(PositionCacheManager cacheManager, List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
        long nowTime = System.currentTimeMillis();
        cacheManager.items = items;

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return items;
    }

    /**
     * Static bridge to loadNextItem, called by the batch loader callback after each result.
     */
    public static void loadNext(PositionCacheManager managerPcm) {
        long nowTime = System.currentTimeMillis();
        managerPcm.loadNextItem();


        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Fetches the config from the network unconditionally, unlike requestConfig, which uses the
     * stored copy while it is fresh. The stored copy is read before the request so that it can
     * serve as a fallback. On failure, an ErrorInfo is reported, and the caller gets either the
     * stored copy's items or onFail.
     */
    public void fetchItems(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long nowTime = System.currentTimeMillis();

        lastRequestTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cache = AdPositionCache.getHighEcpmConfig();

        PositionConfigLoader.getInstance(SdkManager.getApplication()).loadHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean config) {
                long nowTime = System.currentTimeMillis();
                handleConfig(config);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468379L){
                    System.out.println(timeHaoshi+"");
                }
            }
            public void handleConfig(HighEcpmPositionConfigBean config) {
                long nowTime = System.currentTimeMillis();
                // lastConfigTime is set only here, on a successful fetch, which restarts the
                // twelve-hour window in isConfigExpired.
                setLastConfigTime(PositionCacheManager.this, System.currentTimeMillis());
                setLastLoadTime(PositionCacheManager.this, System.currentTimeMillis());
                // 更新 bottomAdPool
                BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(config);
                // The callback runs before the new config is saved, so code it triggers that
                // synchronously reads AdPositionCache still sees the previous copy.
                callback.onSuccess(toItemList(PositionCacheManager.this, config));
                // 保存最新配置
                AdPositionCache.saveHighEcpmConfig(config);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468379L){
                    System.out.println(timeHaoshi+"");
                }
            }

            @Override
            public void onFail(String error) {
                long nowTime = System.currentTimeMillis();
                // A failed fetch stamps lastLoadTime but not lastConfigTime, so the stored config
                // stays expired and the next requestConfig tries the network again.
                setLastLoadTime(PositionCacheManager.this, System.currentTimeMillis());
                ErrorInfo infoGrabFail = new ErrorInfo();
                infoGrabFail.tag = ObfuscatedStrings.decrypt("");
                infoGrabFail.message = error;
                AdReporter.reportObjectJson(infoGrabFail);

                if (cache != null) {
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));

                    // 有缓存，用缓存执行
                    BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(cache);
                    callback.onSuccess(toItemList(PositionCacheManager.this, cache));
                } else {
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                    // 没有缓存 → 告诉调用方失败
                    callback.onFail(error);
                }

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468379L){
                    System.out.println(timeHaoshi+"");
                }
            }
        });

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Static bridge to collectItems for the config callbacks.
     */
    public static List toItemList(PositionCacheManager managerPcm, HighEcpmPositionConfigBean config) {
        long nowTime = System.currentTimeMillis();

        List list = managerPcm.collectItems(config);
        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return list;
    }

    // 合并 poolConfigs + errorPoolConfigs

    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean config) {
        long nowTime = System.currentTimeMillis();

        // A new list is built on each call, so callers may remove from it without touching the
        // config bean. Successful pool items come before error pool items, and null or empty parts
        // are skipped.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> success = config.poolConfigs;

        if (success != null && !success.isEmpty()) list.addAll(success);

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> error = config.errorPoolConfigs;

        if (error != null && !error.isEmpty()) list.addAll(error);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return list;
    }


    public void addListener(ResultCallback3<AdSlotInfo> ao) {
        long nowTime = System.currentTimeMillis();
        // ArrayList.add does not filter duplicates, so a listener added twice is called twice per
        // success.
        listeners.add(ao);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
    }


    /**
     * Loads one position type on demand, always fetching the config from the network through
     * fetchItems. It finds the first item whose position type string equals posId and calls loadAd
     * only when that item's cache holds fewer than minCacheCount loaders. A null or empty list, no
     * matching item or a fetch failure only logs.
     */
    public void loadPosition(String posId) {
        long nowTime = System.currentTimeMillis();

        Logger.i(PositionCacheManager.TAG, ObfuscatedStrings.decrypt("") + posId);
        fetchItems(new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long nowTime = System.currentTimeMillis();

                handleItems(list);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long nowTime = System.currentTimeMillis();
                if (items == null || items.isEmpty()) {
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + posId + ObfuscatedStrings.decrypt(""));

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468378L){
                        System.out.println(timeHaoshi+"");
                    }

                    return;
                }

                // The AtomicBoolean serves only as a mutable flag. The loop stops at the first
                // match, so a later item of the same type is ignored.
                AtomicBoolean found = new AtomicBoolean(false);
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (posId.equals(String.valueOf(item.getAdPositionType()))) {
                        found.set(true);
                        // needsFillOf is true when the cache is already full, so the load runs
                        // only on false.
                        boolean needLoad = needsFillOf(PositionCacheManager.this, item);

                        if (!needLoad) {
                            loadItem(PositionCacheManager.this, item);
                        } else {
                            Logger.d(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + posId + ObfuscatedStrings.decrypt(""));
                        }

                        long timeHaoshi = System.currentTimeMillis() - nowTime;
                        if (timeHaoshi > 1743152468378L){
                            System.out.println(timeHaoshi+"");
                        }

                        break;
                    }
                }

                if (!found.get()) {
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + posId + ObfuscatedStrings.decrypt(""));
                }

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }

            @Override
            public void onFail(String error) {
                long nowTime = System.currentTimeMillis();

                Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + error);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }
        });

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Static bridge to loadAd for the config callbacks.
     */
    public static void loadItem(PositionCacheManager managerPcm, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long nowTime = System.currentTimeMillis();
        managerPcm.loadAd(item);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Static bridge to needsFill for the config callbacks.
     */
    public static boolean needsFillOf(PositionCacheManager managerPcm, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long nowTime = System.currentTimeMillis();
        boolean result = managerPcm.needsFill(item);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return result;
    }

    /**
     * Reload path for scheduled retries. It does nothing unless PreloadManager reports that
     * preloading is on. Otherwise it gets the config through fetchAsync, which reuses the stored
     * copy while it is under twelve hours old, and loads the matching position only if its cache
     * is still below minCacheCount. When it returns early or finds no item, no loader callback
     * runs, so onLoadResult is not reached and no further retry is scheduled.
     */
    public void requestPosition(String posId) {
        long nowTime = System.currentTimeMillis();

        if (!PreloadManager.getInstance().isPreloading()) {
            Logger.w(PositionCacheManager.TAG, ObfuscatedStrings.decrypt("") + posId + ObfuscatedStrings.decrypt(""));

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }

            return;
        }

        Logger.i(PositionCacheManager.TAG, ObfuscatedStrings.decrypt("") + posId);
        fetchAsync(new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long nowTime = System.currentTimeMillis();
                handleItems(items);
                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long nowTime = System.currentTimeMillis();
                if (items == null || items.isEmpty()) {
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + posId + ObfuscatedStrings.decrypt(""));

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468378L){
                        System.out.println(timeHaoshi+"");
                    }

                    return;
                }

                // Same first-match search as in loadPosition's callback; the found flag only
                // decides the not-found log.
                AtomicBoolean found = new AtomicBoolean(false);
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (posId.equals(String.valueOf(item.getAdPositionType()))) {
                        found.set(true);
                        boolean needLoad = needsFillOf(PositionCacheManager.this, item);

                        if (!needLoad) {
                            loadItem(PositionCacheManager.this, item);
                        } else {
                            Logger.d(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + item.getAdPositionType() + ObfuscatedStrings.decrypt(""));
                        }

                        long timeHaoshi = System.currentTimeMillis() - nowTime;
                        if (timeHaoshi > 1743152468378L){
                            System.out.println(timeHaoshi+"");
                        }

                        break;
                    }
                }

                if (!found.get()) {
                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + posId + ObfuscatedStrings.decrypt(""));
                }
                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }

            @Override
            public void onFail(String error) {
                long nowTime = System.currentTimeMillis();

                Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + error);
                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468378L){
                    System.out.println(timeHaoshi+"");
                }
            }
        });

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }


    /**
     * Entry point for a single position. It is skipped while a batch is running or while a retry
     * for the position is pending. It looks the item up in the stored config and calls
     * loadPosition when the config is expired or lacks the position, or when the position's cache
     * is below minCacheCount. eCpmRange appears only in the log.
     */
    public void loadPositionOnce(String adPositionId, String eCpmRange) {
        long nowTime = System.currentTimeMillis();

        // While a batch runs, single requests are dropped, not queued.
        if (running.get()) {
            Logger.w(TAG, ObfuscatedStrings.decrypt(""));

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468379L){
                System.out.println(timeHaoshi+"");
            }
            return;
        }
        if (pendingPositions.contains(adPositionId)) {
            Logger.w(TAG, ObfuscatedStrings.decrypt("") + adPositionId +
                    ObfuscatedStrings.decrypt(""));
            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468379L){
                System.out.println(timeHaoshi+"");
            }
            return;
        }

        // 没有配置或缓存不足时加载该广告位
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItem(adPositionId);
        // findItem returns null for an expired or absent config, so those cases always go to the
        // network through loadPosition, which makes its own fill check again.
        if (item == null || !needsFill(item)) {
            Logger.d(TAG, ObfuscatedStrings.decrypt("") + eCpmRange
                    + ObfuscatedStrings.decrypt("") + adPositionId + ObfuscatedStrings.decrypt(""));
            getInstance().loadPosition(adPositionId);
        }

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Decides whether the ad source adSourceId may show for config's position type, using rules
     * stored in AdPositionCache. It answers true when config or the stored rules are missing or
     * empty, when no rule has the position type, or when the matching rule has no skip sources.
     * The first rule with the type decides, and only a skipSources list containing adSourceId
     * gives false. Example: a single rule with positionType 3 and skipSources [a] gives false for
     * source a on type 3, true for source b, and true for any source on type 4.
     */
    public boolean shouldShowAd(String adSourceId, PositionConfigBean config) {
        long nowTime = System.currentTimeMillis();
        AdConfig3 localShowCounts = AdPositionCache.loadShowCounts();
        if (config == null || localShowCounts == null) {
            Logger.w(TAG, ObfuscatedStrings.decrypt(""));

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
            return true;
        }
        List<AdConfig3.PositionRule> list = localShowCounts.rules;
        if (list == null || list.size() == 0) {
            Logger.w(TAG, ObfuscatedStrings.decrypt(""));

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
            return true;
        }

        if (SdkManager.isDebugMode()) {
            // debug下打印本地存储的
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ObfuscatedStrings.decrypt(""));
            Iterator<AdConfig3.PositionRule> iter_Rule = localShowCounts.rules.iterator();
            while (iter_Rule.hasNext()) {
                //遍历本地存储的广告位
                AdConfig3.PositionRule temp = iter_Rule.next();
                stringBuilder.append(ObfuscatedStrings.decrypt("")).append(temp.positionType)
                        .append(ObfuscatedStrings.decrypt(""));
                //遍历这个广告位上的跳过广告源类型
                if (temp.skipSources != null) {
                    Iterator iter_jump = temp.skipSources.iterator();
                    while (iter_jump.hasNext()) {
                        stringBuilder.append(iter_jump.next()).append(ObfuscatedStrings.decrypt(""));
                    }
                }
                stringBuilder.append(ObfuscatedStrings.decrypt(""));
            }
            Logger.d(TAG, stringBuilder.toString());
        }

        //当前广告位
        int position = config.getAdPositionType();
        //判断匹配广告位
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            AdConfig3.PositionRule tempAdPosition = (AdConfig3.PositionRule) iter.next();
            //找到与当前广告位匹配的跳过广告源类型
            if (position == tempAdPosition.positionType) {
                List<String> hit = tempAdPosition.skipSources;
                if (hit == null || hit.isEmpty()) {
                    Logger.d(TAG, ObfuscatedStrings.decrypt("") + position + ObfuscatedStrings.decrypt(""));

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468380L){
                        System.out.println(timeHaoshi+"");
                    }
                    //显示
                    return true;
                }
                //判断当前广告源是否是这个广告位上需要跳过的广告源类型中的一种
                boolean isShow = !tempAdPosition.skipSources.contains(adSourceId);
                Logger.d(TAG, ObfuscatedStrings.decrypt("")
                        + adSourceId + ObfuscatedStrings.decrypt("")
                        + position + ObfuscatedStrings.decrypt("") + isShow);

                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468380L){
                    System.out.println(timeHaoshi+"");
                }
                return isShow;
            }
        }
        Logger.d(TAG, ObfuscatedStrings.decrypt("")
                + position + ObfuscatedStrings.decrypt(""));
        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return true;
    }

    /**
     * Expired when more than twelve hours have passed since lastConfigTime, or when cache is null.
     * lastConfigTime starts at 0 and is set only by a successful network fetch. So a stored config
     * from an earlier process counts as expired until this process has fetched once.
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean cache) {
        long nowTime = System.currentTimeMillis();
        final long TWELVE_HOURS_MS = 12 * 60 * 60 * 1000L;
        boolean result = (System.currentTimeMillis() - lastConfigTime > TWELVE_HOURS_MS) ||
                cache == null;
        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return result;
    }

    public boolean removeListener(ResultCallback3<AdSlotInfo> ao) {
        long nowTime = System.currentTimeMillis();
        // ArrayList.remove(Object) removes only the first occurrence and reports whether ao was
        // found.
        boolean listener = listeners.remove(ao);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
        return listener;
    }

    // ===================== 批次加载 =====================
    public static void loadBatch(PositionCacheManager managerPcm, int count) {
        long nowTime = System.currentTimeMillis();
        // Static bridge to processBatch, called from startLoad's config callback.
        managerPcm.processBatch(count);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }


    // ===================== 核心状态管理（线程安全） =====================

    private boolean isLoading(String adPositionId) {
        long nowTime = System.currentTimeMillis();

        // The read lock lets several readers check at once while excluding addLoading and
        // removeLoading.
        lock.readLock().lock();
        try {
            boolean loading = loadingPositions.contains(adPositionId);
            return loading;
        } finally {
            lock.readLock().unlock();

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
        }
    }

    /**
     * Looks up posType in the stored config without any network request. It returns null when the
     * stored config is missing or expired, or has no item of that type. Matching compares the int
     * position type as a decimal string.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String posType) {
        long nowTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cache = AdPositionCache.getHighEcpmConfig();
        if (isConfigExpired(cache)) {
            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
            return null;
        }
        // collectItems builds a fresh merged list on every lookup.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : collectItems(cache)) {
            if (String.valueOf(item.getAdPositionType()).equals(posType)) {
                long timeHaoshi = System.currentTimeMillis() - nowTime;
                if (timeHaoshi > 1743152468380L){
                    System.out.println(timeHaoshi+"");
                }
                return item;
            }
        }

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
        return null;
    }

    /**
     * True while any position is in loadingPositions; loadNextItem uses it to tell whether other
     * loads of the batch are still running.
     */
    private boolean hasPending() {
        long nowTime = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            boolean loadingPosition = loadingPositions.size() > 0;

            return loadingPosition;
        } finally {
            lock.readLock().unlock();

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
        }
    }

    // ===================== 业务流程 =====================

    private boolean needsFill(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Returns true when the number of cached loaders that AdCache's store counts for this
        // position type is at least minCacheCount, meaning the cache needs nothing more; callers
        // load only on false. With minCacheCount 0, any non-negative count gives true.
        long nowTime = System.currentTimeMillis();
        String type = String.valueOf(item.getAdPositionType());
        int min = item.minCacheCount;
        int cur = AdCache.getDbStore().countLoaders(type, true);
        boolean result = cur >= min;
        Logger.d(TAG, ObfuscatedStrings.decrypt("") + type
                + ObfuscatedStrings.decrypt("") + cur +
                ObfuscatedStrings.decrypt("") + item.minCacheCount);
        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468379L){
            System.out.println(timeHaoshi+"");
        }
        return result;
    }

    /**
     * Records lastRequestTime, then moves the config request off the caller through TaskExecutor.
     * requestConfigAsync then posts requestConfig through TaskExecutor2.
     */
    private void fetchAsync(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long nowTime = System.currentTimeMillis();

        lastRequestTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            requestConfigAsync(callback);
        });

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Reads the stored config inside the TaskExecutor task. requestConfig checks that snapshot for
     * expiry and falls back to it.
     */
    private void requestConfigAsync(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long nowTime = System.currentTimeMillis();


        final BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> ao = callback;
        HighEcpmPositionConfigBean cache = AdPositionCache.getHighEcpmConfig();

        TaskExecutor2.post(() -> {
            requestConfig(cache, ao);
        });
        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Serves the config list to callback, from the network when isConfigExpired says so and from
     * the stored snapshot otherwise. Both paths update BottomAdPoolManager before the callback.
     * The network path mirrors fetchItems: success stamps both times, calls back with the merged
     * items and then saves the config. Failure reports an ErrorInfo and falls back to the snapshot
     * or onFail.
     */
    private void requestConfig(HighEcpmPositionConfigBean cache, BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long nowTime = System.currentTimeMillis();

        if (isConfigExpired(cache)) {

            PositionConfigLoader.getInstance(SdkManager.getApplication()).loadHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean config) {
                    long nowTime = System.currentTimeMillis();
                    handleConfig(config);

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468379L){
                        System.out.println(timeHaoshi+"");
                    }
                }
                public void handleConfig(HighEcpmPositionConfigBean config) {
                    long nowTime = System.currentTimeMillis();
                    setLastConfigTime(PositionCacheManager.this, System.currentTimeMillis());
                    setLastLoadTime(PositionCacheManager.this, System.currentTimeMillis());
                    // 更新 bottomAdPool
                    BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(config);
                    // As in fetchItems, the callback runs before the new config is saved.
                    callback.onSuccess(toItemList(PositionCacheManager.this, config));
                    // 保存最新配置
                    AdPositionCache.saveHighEcpmConfig(config);

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468379L){
                        System.out.println(timeHaoshi+"");
                    }
                }

                @Override
                public void onFail(String error) {
                    long nowTime = System.currentTimeMillis();
                    setLastLoadTime(PositionCacheManager.this, System.currentTimeMillis());
                    ErrorInfo infoGrabFail = new ErrorInfo();
                    infoGrabFail.tag = ObfuscatedStrings.decrypt("");
                    infoGrabFail.message = error;
                    AdReporter.reportObjectJson(infoGrabFail);

                    if (cache != null) {
                        BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(cache);
                        callback.onSuccess(toItemList(PositionCacheManager.this, cache));
                    } else {
                        callback.onFail(error);
                    }

                    long timeHaoshi = System.currentTimeMillis() - nowTime;
                    if (timeHaoshi > 1743152468379L){
                        System.out.println(timeHaoshi+"");
                    }
                }
            });
        } else {
            // The fresh-snapshot path stamps only lastLoadTime, leaving lastConfigTime and its
            // twelve-hour window unchanged.
            lastLoadTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(cache);
            callback.onSuccess(collectItems(cache));
        }

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }

    /**
     * Starts a single-position load outside the batch. It is skipped when the type is already
     * loading. Otherwise a loader for the item's pool gets a MyLoaderListener and is configured
     * with the item and timestamps, and the type is marked loading. Unlike processItem, the loader
     * gets null instead of an AdContainer, no source tag is set, and the batch queue is not
     * touched.
     */
    private void loadAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long nowTime = System.currentTimeMillis();
        String posType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();

        final AdPlacement adPlacementLoadManager = new AdPlacement(poolId);

        if (isLoading(posType)) {
            Logger.i(PositionCacheManager.TAG, ObfuscatedStrings.decrypt("") + posType + ObfuscatedStrings.decrypt("") + poolId);

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }

            return;
        }

        final AdPoolLoader loader = new AdPoolLoader(SdkManager.getApplication(), adPlacementLoadManager, null);

        loader.initAdCallback(new MyLoaderListener(posType, poolId, loader, item));

        Logger.i(PositionCacheManager.TAG, ObfuscatedStrings.decrypt("") + poolId);
        loader.setHighEcpmConfig(item, lastRequestTime, lastLoadTime);

        addLoading(posType);

        long timeHaoshi = System.currentTimeMillis() - nowTime;
        if (timeHaoshi > 1743152468380L){
            System.out.println(timeHaoshi+"");
        }
    }
    /**
     * Marks the type loading under the write lock; removeLoading clears it from either loader
     * callback.
     */
    private void addLoading(String posType) {
        long nowTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            loadingPositions.add(posType);
        } finally {
            lock.writeLock().unlock();

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468380L){
                System.out.println(timeHaoshi+"");
            }
        }
    }

    /**
     * Holder for the shared instance. INSTANCE is created when this class is first initialized,
     * which the JVM does once under its class-initialization lock.
     */
    public static class SingletonHolder {
        private static final PositionCacheManager INSTANCE = new PositionCacheManager();

        public static PositionCacheManager getInstance() {
            long nowTime = System.currentTimeMillis();

            PositionCacheManager manager = SingletonHolder.INSTANCE;

            long timeHaoshi = System.currentTimeMillis() - nowTime;
            if (timeHaoshi > 1743152468379L){
                System.out.println(timeHaoshi+"");
            }
            return manager;
        }
    }
}
