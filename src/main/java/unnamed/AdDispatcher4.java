/*
 * Schedules ad loaders for one placement. It loads a window of entries by their index and waits
 * for results. Once a loaded entry qualifies, it pauses and detaches every loader in the pool that
 * has not completed. Requests arrive through addLoader, enqueue or startLoading and become
 * messages on a main-looper Handler that reach requestLoad. requestLoad runs at most one runLoad
 * at a time on TaskExecutor2 and records overlapping requests in needRetry. runLoad picks a range
 * with computeLoadRange and starts its loaders with loadRange, giving each a delayed timeout
 * message. A finished loader (onLoadFinished) or a timed-out one (onLoaderReady) then leads to
 * dispatchNext, which decides whether to stop; entries must be set with setEntries before
 * startLoading.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载调度器
 * <p>
 * 主要功能包括：
 * 1. 对广告按优先级分组并管理调度
 * 2. 处理广告加载结果
 * 3. 支持暂停和重试机制
 * 4. 支持预加载机制
 *
 */
public class AdDispatcher4 implements AdLoaderManager {

    /**
     * 广告项列表
     */
    public List<AdLoaderItem> entries;
    /**
     * Loader ids already passed to addLoader; a repeated id is ignored until clearAll or destroy
     * empties the set.
     */
    public final Set<String> loadedIds;
    /**
     * Bound to the main looper, so message handling runs on the main thread, including the timeout
     * path into onLoaderReady and dispatchNext, while runLoad runs on TaskExecutor2.
     */
    public final Handler handler;
    /**
     * Set when requestLoad arrives while a run is in progress; runLoad consumes it and posts one
     * MSG_RETRY, so several overlapping requests collapse into a single follow-up run.
     */
    public final AtomicBoolean needRetry = new AtomicBoolean(false);
    private final AbstractAdDispatcher pool;
    /**
     * True while a runLoad task is queued or running; the compareAndSet in requestLoad keeps this
     * to one at a time.
     */
    private final AtomicBoolean scheduling;
    /**
     * Set by pause() or when dispatchNext selects an entry; nothing in this class resets it to
     * false, and while it is set no new range is loaded.
     */
    private final AtomicBoolean paused;
    /**
     * Maps each loader to the ItemHolder that attaches it and checks whether its channel is
     * available.
     */
    private final ItemResolver channelFactory;
    private String logPrefix;
    private String debugTag;
    private String logTag;
    private String placementId;

    /**
     * 构造函数，初始化广告池和处理消息
     *
     * @param pool 广告策略池
     */
    public AdDispatcher4(AbstractAdDispatcher pool) {
        this.pool = pool;
        scheduling = new AtomicBoolean(false);
        paused = new AtomicBoolean(false);
        loadedIds = new HashSet<>();
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message message) {
                switch (message.what) {
                    case MSG_LOAD_RESULT:
                        // arg1 carries ARG_FORCED or ARG_NOT_FORCED from addLoader; only a forced
                        // (cached) result forwards its loader priority from arg2, otherwise the
                        // target is NO_INDEX.
                        boolean forced = message.arg1 == ARG_FORCED;
                        int targetPriority = forced ? message.arg2 : NO_INDEX;
                        final String key = (String) message.obj;
                        // When already paused no load is requested; retryIfNeeded lets the pool
                        // decide whether to retry instead.
                        if (paused.get()) {
                            String s = LogText.logLine("") + key + LogText.logLine("") + LogText.logLine(forced ? "" : "");
                            Logger.i(logTag, logPrefix + s + LogText.logLine(""));
                            retryIfNeeded();
                            return;
                        }
                        // Re-posted as MSG_RETRY so that result messages and runLoad's follow-up
                        // both pass through the same stopped check below.
                        obtainMessage(MSG_RETRY, targetPriority, 0, key).sendToTarget();
                        break;
                    case MSG_RETRY: {
                        String requestKey = (String) message.obj;
                        int prio = message.arg1;
                        // No new load is requested once the pool reports stopped.
                        if (!pool.stopped) {
                            requestLoad(requestKey, prio);
                        }
                        break;
                    }
                    case MSG_LOADER_TIMEOUT: {
                        AdLoader reqLoader = (AdLoader) message.obj;
                        // Delayed message from scheduleLoad; it only arrives if onLoadFinished did
                        // not remove it first.
                        onLoaderReady(reqLoader);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        channelFactory = new ItemResolver();
    }

    /**
     * 调度方法：查找可用的广告项，找到时暂停调度并取消广告池中所有未完成的加载器
     *
     * @param loadedLoader loader
     * @return 是否找到可用的广告项；列表为空或已暂停时返回 true
     */
    @Override
    public boolean dispatchNext(AdLoader loadedLoader) {
        String key = loadedLoader != null ? loadedLoader.getUnitId() : "";
        if (isDebugEnabled()) {
            Logger.d(debugTag, logPrefix + LogText.logLine("") + key + LogText.logLine(""));
        }
        if (entries == null || entries.size() == 0 || paused.get()) {
            if (isDebugEnabled()) {
                Logger.d(debugTag, logPrefix + LogText.logLine("") + key + LogText.logLine(""));
            }
            return true;
        }

        // 按顺序查找第一个已加载且标记为 isFailed 的广告项；上一优先级仍有未加载的广告项时停止查找
        boolean allLoaded = true;
        // lastPriority holds the previous entry's index. Example with indexes 1, 1, 2: if the
        // first index-1 entry is still loading, allLoaded turns false. The second index-1 entry
        // can still be chosen if it is loaded and isFailed, but reaching index 2 breaks the loop.
        int lastPriority = 0;
        AdLoaderItem item = null;
        Iterator<AdLoaderItem> iterator = entries.iterator();
        while (iterator.hasNext()) {
            AdLoaderItem currentItem = iterator.next();
            if (!allLoaded) {
                if (isDebugEnabled()) {
                    Logger.d(debugTag, logPrefix + LogText.logLine("") + lastPriority + LogText.logLine(""));
                }
                if (lastPriority != currentItem.index) {
                    if (isDebugEnabled()) {
                        Logger.d(debugTag, logPrefix + LogText.logLine("") + lastPriority + LogText.logLine(""));
                    }
                    break;
                }
            }
            // An entry counts as pending when it was never dispatched or its loader has not loaded
            // yet; both cases clear allLoaded.
            if (currentItem.dispatched.get()) {
                if (currentItem.loader.isLoaded) {
                    if (currentItem.loader.isFailed) {
                        if (isDebugEnabled()) {
                            String msg = describeLoader(currentItem.loader);
                            Logger.d(debugTag, logPrefix + LogText.logLine("") + currentItem.loader.getUnitId() + LogText.logLine("") + currentItem.index + LogText.logLine("") + msg + LogText.logLine(""));
                        }
                        item = currentItem;
                        break;
                    } else {
                        if (isDebugEnabled()) {
                            String msg = describeLoader(currentItem.loader);
                            Logger.d(debugTag, logPrefix + LogText.logLine("") + currentItem.loader.getUnitId() + LogText.logLine("") + currentItem.index + LogText.logLine("") + msg);
                        }
                    }
                } else {
                    if (isDebugEnabled()) {
                        Logger.d(debugTag, logPrefix + LogText.logLine("") + currentItem.loader.getUnitId() + LogText.logLine("") + currentItem.index + LogText.logLine(""));
                    }
                    allLoaded = false;
                }
            } else {
                if (isDebugEnabled()) {
                    Logger.d(debugTag, logPrefix + LogText.logLine("") + currentItem.loader.getUnitId() + LogText.logLine("") + currentItem.index + LogText.logLine(""));
                }
                allLoaded = false;
            }
            lastPriority = currentItem.index;
        }

        if (item != null) {
            AdLoader nextLoader = item.loader;
            // Pausing first stops later MSG_LOAD_RESULT messages and runLoad calls from starting
            // new loads.
            paused.set(true);
            Logger.d(logTag, logPrefix + placementId + LogText.logLine("") + nextLoader.getUnitId() + LogText.logLine("") + nextLoader.priority + LogText.logLine("") + nextLoader.isLoaded() + LogText.logLine(""));
            // 取消所有未完成的加载请求
            for (AdLoader sameIndexLoader = pool.headLoader; sameIndexLoader != null; ) {
                // The next link is read before detachLoader, so the walk does not rely on the
                // detached loader's link afterwards.
                AdLoader nextLoader1 = sameIndexLoader.getNext();
                if (!sameIndexLoader.isCompleted()) {
                    // Completed loaders stay in the pool; only those still in progress are
                    // detached.
                    pool.detachLoader(sameIndexLoader, true);
                    if (isDebugEnabled()) {
                        Logger.d(debugTag, logPrefix + LogText.logLine("") + sameIndexLoader.getUnitId() + LogText.logLine("") + sameIndexLoader.priority + LogText.logLine(""));
                    }
                }
                sameIndexLoader = nextLoader1;
            }
        }
        return item != null;
    }

    /**
     * 进入调度，将调度项添加到列表中
     *
     * @param loader 广告加载器
     * @param cache  是否缓存
     */
    public void addLoader(AdLoader loader, boolean cache) {
        if (containsLoader(loader)) {
            // 已经加入过了，不重复加入
            return;
        }
        // The id is recorded before the message is posted. A second call for the same loader, such
        // as the timeout path in onLoaderReady after a normal add, returns early and posts
        // nothing.
        loadedIds.add(loader.getLoaderId());
        ItemHolder channel = createChannel(loader);
        channel.attach(loader, cache);
        // cache selects ARG_FORCED, which makes the handler pass loader.priority on as
        // targetPriority; requestLoad and runLoad use that value only in log lines.
        if (cache) {
            handler.obtainMessage(MSG_LOAD_RESULT, ARG_FORCED, loader.priority, loader.getUnitId()).sendToTarget();
        } else {
            handler.obtainMessage(MSG_LOAD_RESULT, ARG_NOT_FORCED, loader.priority, loader.getUnitId()).sendToTarget();
        }
    }

    public boolean containsLoader(AdLoader loader) {
        return loadedIds.contains(loader.getLoaderId());
    }

    @Override
    public void pause() {
        paused.set(true);
    }

    /**
     * 获取暂停状态
     *
     * @return 如果调度器已暂停则返回true，否则返回false
     */
    @Override
    public boolean isPaused() {
        return paused.get();
    }

    /**
     * 获取状态描述
     *
     * @param loader 广告加载器
     * @return 状态描述
     */
    @Override
    public String describeLoader(AdLoader loader) {
        String result = (loader.isExpired() ? LogText.logLine("") : "");
        if (loader.isLoaded) {
            result += loader.isFailed ? LogText.logLine("") : loader.isRunning() ? LogText.logLine("") : LogText.logLine("");
        } else {
            result += !loader.isCompleted() ? LogText.logLine("") : LogText.logLine("");
        }
        return result;
    }

    /**
     * 创建渠道
     *
     * @param loader 广告加载器
     * @return 渠道
     */
    public ItemHolder createChannel(AdLoader loader) {
        return channelFactory.resolve(loader);
    }

    /**
     * 调度项加载消息入队
     *
     * @param loader         广告加载器
     * @param fromBackground 是否来自后台
     */
    @Override
    public void enqueue(AdLoader loader, boolean fromBackground) {
        addLoader(loader, fromBackground);
    }

    /**
     * 计算本次需要加载的优先级范围
     *
     * @return 起始和结束优先级，没有可加载的广告时返回 null
     */
    @WorkerThread
    public int[] computeLoadRange() {
        // findReadyPriority returns the index of the first loaded, isFailed and unexpired entry,
        // or NO_INDEX; a positive value caps how far findEntry searches, and an index of 0 is
        // treated like NO_INDEX by the > 0 checks.
        int priority = findReadyPriority();
        AdLoaderItem item = findEntry(priority);
        if (item == null) {
            if (Logger.isDebug()) {
                int lastIndex = priority;
                if (priority == NO_INDEX) {
                    lastIndex = entries.get(entries.size() - 1).index;
                }
                String s = priority > 0 ? LogText.logLine("") + lastIndex + LogText.logLine("") : LogText.logLine("");
                Logger.e(logTag, logPrefix + s + LogText.logLine(""));
            }
            return null;
        }
        // With a ready entry, the range runs from the first pending entry to that ready index;
        // pending at 1 and ready at 3 gives {1, 3}.
        if (priority > 0) {
            return new int[]{item.index, priority};
        }
        AdLoader loader = item.loader;
        int index = item.index;
        AdConfig3 value = AdPositionCache.loadShowCounts();
        // Without a ready entry, the window is the pending index plus the configured
        // prefetchCount, or 3 when no config is cached, clipped to the last entry's index; pending
        // at 2 with prefetch 3 and last index 4 gives {2, 4}.
        int confPrefetchCount = value != null ? (value.prefetchCount) : 3;
        int endIndex = index + confPrefetchCount;
        endIndex = Math.min(entries.get(entries.size() - 1).index, endIndex);
        if (Logger.isDebug()) {
            Logger.d(logTag, logPrefix + LogText.logLine("") + loader.getUnitId() + LogText.logLine("") + loader.isLoaded() + LogText.logLine("") + index + LogText.logLine("") + confPrefetchCount + LogText.logLine("") + index + LogText.logLine("") + endIndex + LogText.logLine(""));
        }
        return new int[]{index, endIndex};
    }

    /**
     * 加载指定优先级范围内的广告
     *
     * @param start 起始索引
     * @param end   结束索引
     */
    public void loadRange(int start, int end) {
        // 预加载范围内的广告
        for (AdLoaderItem entry : entries) {
            int index = entry.index;
            AdLoader loader = entry.loader;
            // Both bounds are inclusive.
            if (index < start || index > end) {
                // 不在加载范围内
                continue;
            }
            // This method never loads an already dispatched entry a second time.
            if (entry.dispatched.get()) {
                if (Logger.isDebug()) {
                    String statusDesc = describeLoader(loader);
                    Logger.d(debugTag, logPrefix + LogText.logLine("") + loader.getUnitId() + LogText.logLine("") + entry.index + LogText.logLine("") + statusDesc + LogText.logLine(""));
                }
                continue;
            }

            ItemHolder channel = createChannel(loader);
            // 先判断是不是可用，可用时发起加载
            if (channel.checkAvailable(loader)) {
                // 发起加载
                loader.load();
                pool.getAdConfig().incrementShowCount(pool.slotId);

                // The dispatched flag and the timeout are set only after load() is called;
                // dispatchNext and findEntry read this flag to tell started entries from unstarted
                // ones.
                entry.dispatched.set(true);
                scheduleLoad(loader);
                Logger.i(logTag, logPrefix + LogText.logLine("") + loader.getUnitId() + LogText.logLine("") + entry.index + LogText.logLine("") + channel.getChannelName() + LogText.logLine(""));
            } else {
                // An unavailable channel leaves the entry undispatched, so findEntry still reports
                // it as pending and a later run may try it again.
                Logger.d(logTag, logPrefix + LogText.logLine("") + loader.getUnitId() + LogText.logLine("") + entry.index + LogText.logLine("") + channel.getChannelName() + LogText.logLine(""));
            }
        }
    }

    /**
     * 查找第一个未发起加载或尚未加载完成的广告项
     *
     * @param lastPriority 大于 0 时，不再查找优先级值大于它的广告项
     * @return 找到的广告项，没有时返回 null
     */
    public AdLoaderItem findEntry(int lastPriority) {
        for (AdLoaderItem entry : entries) {
            if (!entry.dispatched.get()) {
                // 没有发起加载
                return entry;
            } else if (!entry.loader.isLoaded) {
                // 尚未加载完成
                return entry;
            } else if (lastPriority > 0 && entry.index > lastPriority) {
                // Only reached for a loaded entry beyond lastPriority; loaded entries at or below
                // it are skipped.
                Logger.i(logTag, logPrefix + LogText.logLine(""));
                break;
            }
        }
        return null;
    }

    /**
     * 找到第一个已加载过，但加载失败且未过期的广告
     *
     * @return 该广告的优先级，没有时返回 NO_INDEX
     */
    private int findReadyPriority() {
        // isExpired is checked last, so loaded, isFailed entries that have expired are passed
        // over.
        for (AdLoaderItem item : entries) {
            AdLoader foundLoader = item.loader;
            if (foundLoader.isLoaded && foundLoader.isFailed && !foundLoader.isExpired()) {
                Logger.d(logTag, logPrefix + LogText.logLine("") + item.loader.isLoaded() + LogText.logLine("") + item.index + LogText.logLine(""));
                return item.index;
            }
        }
        return NO_INDEX;
    }

    /**
     * 安排加载事件
     *
     * @param loader 广告加载器
     */
    private void scheduleLoad(AdLoader loader) {
        // 延时发送超时消息
        Handler handler = getHandler();
        // The message object is the loader itself, which lets cancelScheduledLoad remove exactly
        // this loader's timeout; pool.timeout is the delay in milliseconds, as sendMessageDelayed
        // takes it.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_LOADER_TIMEOUT, loader), pool.timeout);
    }

    /**
     * 处理加载
     *
     * @param adLoader 广告加载器
     */
    private void onLoaderReady(AdLoader adLoader) {
        Logger.e(logTag, logPrefix + LogText.logLine("") + adLoader.getUnitId() + LogText.logLine(""));
        // prepareLoad runs before addLoader; for a loader already added, addLoader returns at its
        // duplicate check, and only dispatchNext and the report run.
        adLoader.prepareLoad();
        addLoader(adLoader, false);
        dispatchNext(adLoader);
        Logger.d(logTag, logPrefix + LogText.logLine(""));
        pool.postReport(adLoader);
    }

    @Override
    public void setEntries(List<AdLoaderItem> entries) {
        // The list is held by reference, and every scan in this class reads it directly.
        this.entries = entries;
    }

    @Override
    public void clearAll() {
        // 清空状态
        loadedIds.clear();
        // Passing null removes every pending message, including load timeouts and queued retries;
        // the paused flag and entries are kept.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化日志
     *
     * @param logTag    日志标签
     * @param logPrefix 日志前缀
     * @param debugTag  调试日志标签
     */
    @Override
    public void initLogTags(String logTag, String logPrefix, String debugTag) {
        this.logPrefix = logPrefix;
        this.debugTag = debugTag;
        this.logTag = logTag;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onLoadFinished(AdLoader loader, boolean cache) {
        // The timeout is removed first, so a finished loader does not also go through
        // onLoaderReady later.
        cancelScheduledLoad(loader);
        dispatchNext(loader);
    }

    /**
     * 是否启用调试
     *
     * @return 是否启用调试
     */
    private boolean isDebugEnabled() {
        return Logger.isDebug();
    }

    @Override
    public void startLoading() {
        // A null key skips the request log lines, since TextUtils.isEmpty is true for null; -1
        // equals NO_INDEX.
        requestLoad(null, -1);
    }

    public void retryIfNeeded() {
        // Called when a load result arrives while paused; whether and how to retry is left to the
        // pool.
        if (pool.shouldRetry()) {
            Logger.d(logTag, logPrefix + LogText.logLine(""));
            pool.retry();
        }
    }

    public void requestLoad(String key, int targetPriority) {
        // 判断当前是否可以开始一次调度
        if (scheduling.compareAndSet(false, true)) {
            if (Logger.isDebug() && !TextUtils.isEmpty(key)) {
                String line = targetPriority > 0 ? LogText.logLine("") + targetPriority + LogText.logLine("") : LogText.logLine("");
                Logger.i(logTag, logPrefix + LogText.logLine("") + key + LogText.logLine("") + line);
            }
            // 当前没有正在进行的调度，执行调度
            TaskExecutor2.execute(() -> runLoad(key, targetPriority));
        } else {
            if (Logger.isDebug() && !TextUtils.isEmpty(key)) {
                String line = targetPriority > 0 ? LogText.logLine("") + targetPriority + LogText.logLine("") : LogText.logLine("");
                Logger.i(logTag, logPrefix + LogText.logLine("") + key + LogText.logLine("") + line);
            }
            // The key and priority of this request are not kept; the follow-up run posted by
            // runLoad uses a null key and NO_INDEX.
            needRetry.set(true);
        }
    }

    /**
     * 运行加载任务
     * <p>
     * 未暂停时计算加载范围并发起加载；结束后清除调度状态，
     * 加载成功发起且期间有新的请求时，再发送一次重试消息
     *
     * @param key            加载时使用的关键字
     * @param targetPriority 目标优先级，用于日志输出
     */
    private void runLoad(String key, int targetPriority) {
        try {
            // A return inside the try still runs the finally block but skips the needRetry check
            // after it, so the flag stays set for a later run.
            if (paused.get()) {
                if (Logger.isDebug()) {
                    String s = LogText.logLine("") + key + LogText.logLine("") + LogText.logLine(targetPriority > 0 ? "" : "");
                    Logger.i(logTag, logPrefix + s + LogText.logLine(""));
                }
                return;
            }
            int[] next = computeLoadRange();
            if (next == null) {
                return;
            }
            loadRange(next[0], next[1]);
            Logger.i(logTag, logPrefix + LogText.logLine("") + key + LogText.logLine(""));
        } finally {
            // 当前调度已结束
            scheduling.compareAndSet(true, false);
        }
        if (needRetry.compareAndSet(true, false)) {
            if (paused.get()) {
                return;
            }
            Logger.i(logTag, logPrefix + LogText.logLine(""));
            // Goes back through the handler, so the pool.stopped check applies before requestLoad
            // runs.
            handler.obtainMessage(MSG_RETRY, NO_INDEX, 0, null).sendToTarget();
        }
    }

    @Override
    public void onLoadError(AdLoader loader, int errorCode) {
        boolean loaded = loader.isLoaded;
        // Only logs; the loader's state and the scheduling flags are not changed here.
        Logger.w(logTag, logPrefix + LogText.logLine(""));
    }

    @Override
    public void destroy() {
        // 清空状态
        if (handler != null) {
            // Pending messages are dropped first, so no queued timeout or retry reaches the
            // cleared state; dispatchNext treats the null entries as empty.
            handler.removeCallbacksAndMessages(null);
        }
        loadedIds.clear();
        entries = null;
    }

    /**
     * 移除超时项
     *
     * @param loader 广告加载器
     */
    private void cancelScheduledLoad(AdLoader loader) {
        // 移除对应的超时项
        getHandler().removeMessages(MSG_LOADER_TIMEOUT, loader);
    }

    /**
     * 获取处理器
     *
     * @return 处理器
     */
    private Handler getHandler() {
        return handler;
    }

    @Override
    public boolean isHigherPriority(AdLoader loader1, AdLoader loader2) {
        // A larger priority value wins outright.
        if (loader1.priority != loader2.priority) {
            return loader1.priority > loader2.priority;
        } else {
            // On a tie, each loader's 1-based position in entries decides and the later position
            // wins; a loader not in the list keeps 0, so positions 4 and 2 give true.
            int priority1 = 0;
            int priority2 = 0;
            int i = 0;
            for (AdLoaderItem entry : entries) {
                i++;
                // Because of the else-if, passing the same loader twice sets only priority1.
                if (entry.loader == loader1) {
                    priority1 = i;
                } else if (entry.loader == loader2) {
                    priority2 = i;
                }
                if (priority1 > 0 && priority2 > 0) {
                    break;
                }
            }
            return priority1 > priority2;
        }
    }

    /**
     * 加载结果消息
     */
    private static final int MSG_LOAD_RESULT = 2;
    /**
     * 重试消息
     */
    private static final int MSG_RETRY = 3;
    /**
     * 加载 Loader 超时
     */
    private static final int MSG_LOADER_TIMEOUT = 4;
    /**
     * 无效索引
     */
    private static final int NO_INDEX = -1;
    /**
     * 任务非强制执行
     */
    private static final int ARG_NOT_FORCED = 1;
    /**
     * 任务强制执行
     */
    private static final int ARG_FORCED = 2;

}
