/*
 * Manages an ordered, doubly linked chain of ad loaders for one ad slot and links to a
 * lower-priority chain through `parent`. Loaders are added through appendLoader, pushFront or
 * addLoader and removed through detachLoader or pushBack, and each attach records the loader's
 * index with setPosition. startLoading checks the chain, repairing any cycle, before calling the
 * subclass's doLoad. selectBestBid spreads bid prices to the loaders and the parent chains.
 * handleResult can swap in a cached loader. Most methods wrap their body in a timing block that
 * prints the elapsed milliseconds only when they exceed a fixed constant; it never changes the
 * result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * 广告回调链表节点
 * <p>
 * 链表结构：headLoader -> loader1 -> loader2 -> ... -> loaderN -> tailLoader
 */
public abstract class AdCallback2 {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread; release
     * clears every pending callback and message on it.
     */
    public final Handler mainHandler;

    /**
     * Copies the session's configuration into final fields. logTag is never assigned here, so
     * prefixText takes the field's default null, while sortText mirrors logName. The chain starts
     * empty, not loading and not paused.
     */
    public AdCallback2(SessionState builder) {
        adConfig = builder.getConfig();
        slotId = builder.getName();
        loadType = builder.getMode();
        unitId = builder.getKey();
        placement = builder.getLabel();
        appId = this.adConfig.getPositionTag();
        errorReporter = builder.getListener();
        tracker = builder.getOptions();
        context = builder.getContext();
        maxCount = builder.getSize();
        strategy = builder.getToken();
        priority = builder.getVersion();
        loading = false;
        logName = adConfig.getSessionTag() + StringCipher.decrypt("");
        loaderList = new ArrayList<>();
        debugEnabled = AdConfig3.getInstance().isDebugEnabled();
        trace = new StringBuffer();
        reportEnabled = builder.isEnabled();
        allowFallback = builder.isLocked();
        extraKey = builder.getTitle();
        retryCount = builder.getPriority();
        visibleFlag = new StrategyMode(reportEnabled, retryCount);
        sortText = logName;
        prefixText = logTag;
        paused = false;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Subclasses return the loader they consider first; isHead passes false to only peek, and
     * pollFirst passes true.
     */
    public abstract AdLoader pollLoader(boolean pop);

    public abstract void onLoaderAdded(AdLoader loader);

    public abstract void onLoaderRemoved(AdLoader loader);

    public abstract void onLoad();

    public abstract boolean isReady();

    public abstract void showAd(Activity activity, int timeFlag);

    public abstract void destroyAd();

    /**
     * Runs a loader's one-time preparation. The shared `loaded` flag makes a second call, from
     * here or from reportInternal, return at once without preparing again or firing the callback
     * again.
     */
    private void runLoad(final AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
            if (loader.loaded) {
                return;
            }
            loader.prepare();
            loader.loaded = true;
            // The subclass hook fires only after `loaded` is set, so a reentrant postRun for the
            // same loader from inside the hook is ignored.
            onLoaderAdded(loader);
        } finally {
            // Only a duration larger than the constant is printed; the returned value and any
            // exception pass through unchanged.
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Unlinks the loader when this chain owns it, and otherwise delegates to its owning chain. A
     * loader with no owner that still has prev or next links is left in place; the case is only
     * recorded in the trace.
     */
    private void detachInternal(AdLoader loader, boolean destroy) {
        long a = System.currentTimeMillis();
        try {
        if (loader == null) {
            return;
        }

        AdCallback2 ownerChain = loader.getOwnerChain();
        if (ownerChain == this) {
            // Starting at the head, the walk ends on the loader itself or on null when the loader
            // is not linked from the head.
            AdLoader cursor = headLoader;
            if (loader != cursor) {
                while (cursor != null) {
                    if (cursor == loader) {
                        break;
                    }
                    cursor = cursor.getNext();
                }
                if (cursor == headLoader) {
                    cursor = null;
                }
            }

            if (cursor != null) {
                // Each of the three branches fixes only the neighbours that exist; the loader's
                // own links are cleared afterwards in every case.
                if (cursor == headLoader) {
                    headLoader = cursor.getNext();
                } else if (cursor == tailLoader) {
                    tailLoader = cursor.getPrev();
                    if (cursor.getPrev() != null) {
                        cursor.getPrev().setNext(null);
                    }
                } else {
                    if (cursor.getPrev() != null) {
                        cursor.getPrev().setNext(cursor.getNext());
                    }
                    if (cursor.getNext() != null) {
                        cursor.getNext().setPrev(cursor.getPrev());
                    }
                }
                cursor.setNext(null);
                cursor.setPrev(null);
            }

            // Destroying happens only in the owning chain, so a loader passed to another chain is
            // destroyed once, by its owner, through the recursive call.
            if (destroy) {
                loader.destroy();
            }
        } else if (ownerChain != null) {
            // Recursion ends because the owner chain compares itself with the loader's owner and
            // takes the unlink branch.
            ownerChain.detachInternal(loader, destroy);
        } else if (loader.getPrev() != null || loader.getNext() != null) {
            trace.append(StringCipher.decrypt(""));
            trace.append(StringCipher.decrypt(""));
        }
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Shares the `loaded` guard with runLoad, so whichever of the two runs first is the only one
     * that prepares the loader; onLoaderRemoved fires instead of onLoaderAdded.
     */
    private void reportInternal(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        if (loader.loaded) {
            return;
        }
        loader.prepare();
        loader.loaded = true;
        onLoaderRemoved(loader);

        // The tracking event is sent only when this chain is marked stopped; its two boolean
        // arguments are fixed at false.
        if (stopped) {
            EventTracker.getInstance().trackEvent(
                    false,
                    loader.getErrorReport().getPositionId(),
                    loader.getAdType(),
                    loader.getErrorReport().getLoadSource(),
                    loader.getLoaderId(),
                    loader.getLoadTime(),
                    loader.getErrorReport().getSlot(),
                    loader.getErrorReport().getAccountName(),
                    false,
                    System.currentTimeMillis()
            );
        }
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Moves a loader to the head and marks the chain successful. Calling it with the current head
     * only writes the trace, and success is left unchanged.
     */
    public void pushFront(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        trace.append(StringCipher.decrypt("")).append(loader.getLoaderId())
                .append(StringCipher.decrypt("")).append(loader.getOrder())
                .append(StringCipher.decrypt(""));

        if (loader == headLoader) {
            return;
        }

        trace.append(StringCipher.decrypt(""));
        // The loader is detached first without being destroyed, so a loader already in this chain
        // or another chain is not linked twice.
        detachLoader(loader, false);
        if (headLoader != null) {
            headLoader.setPrev(loader);
            loader.setNext(headLoader);
            // When the old head was the only node, it now becomes the tail behind the new head.
            if (headLoader.getNext() == null) {
                tailLoader = headLoader;
            }
        } else {
            loader.setNext(null);
            loader.setPrev(null);
            tailLoader = loader;
        }

        headLoader = loader;
        success = true;

        loader.attachTo(this);
        // Because the loader is now the head, indexOf returns 0 here.
        loader.setPosition(indexOf(loader));
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Loading starts only on the top chain, the one with no parent, and only when every loader
     * passes isLoaderValid. The validity walk also cuts any cycle it finds before doLoad runs.
     */
    public void startLoading() {
        long a = System.currentTimeMillis();
        try {
        if (parent == null && allLoadersValid()) {
            Logger.debug(logName, logTag + StringCipher.decrypt(""));
            doLoad();
        }
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * The code depends only on loader state 8 and the two flags. For example, state 8 gives 605
     * whatever the flags; otherwise withVideo=false and noFill=true gives 503, and both flags
     * false gives -500.
     */
    public AdError2 createError(AdLoader loader, boolean withVideo, boolean noFill) {
        long a = System.currentTimeMillis();
        try {
        String msg;
        if (withVideo) {
            if (loader.isLoaded(8)) {
                msg = StringCipher.decrypt("");
            } else {
                msg = StringCipher.decrypt("");
            }
        } else {
            msg = StringCipher.decrypt("");
        }

        int code;
        if (loader.isLoaded(8)) {
            code = 605;
        } else if (withVideo || noFill) {
            code = 503;
        } else {
            code = -500;
        }

        return new AdError2(code, msg);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isStopped() {
        long a = System.currentTimeMillis();
        try {
        return stopped;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public long getCreateTime() {
        long a = System.currentTimeMillis();
        try {
        return createTime;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public void setCreateTime(long time) {
        long a = System.currentTimeMillis();
        try {
        createTime = time;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Chains may be linked only to a chain of the exact same runtime class, and a subclass does
     * not count; any other class throws IllegalArgumentException before `parent` changes.
     */
    public void setParent(AdCallback2 chain) {
        long a = System.currentTimeMillis();
        try {
        if (chain.getClass() != getClass()) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        this.parent = chain;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Returns true when the loader's cache key is already preloaded, after marking it with status
     * 8 and as reported. A null or empty key always gives false.
     */
    public boolean verifyAndSend(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        String cacheKey = loader.request.getCacheKey();
        // In SDK debug mode, a non-empty AdPreloadManager.version replaces both the request's
        // cache root and the key checked below.
        if (SdkManager.isDebugMode() && !TextUtils.isEmpty(AdPreloadManager.version)) {
            loader.request.setCacheRoot(AdPreloadManager.version);
            cacheKey = AdPreloadManager.version;
        }

        if (!TextUtils.isEmpty(cacheKey)) {
            Logger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + loader.getSourceName() + StringCipher.decrypt("") + loader.getLoaderId() + StringCipher.decrypt(""));
            if (AdPreloadManager.isCached(loader.getLoaderId(), cacheKey)) {
                Logger.warn(logName, StringCipher.decrypt("") + loader.getLoaderId() + StringCipher.decrypt("") + cacheKey + StringCipher.decrypt(""));
                loader.setStatus(8);
                loader.setReported(true);
                return true;
            }
            Logger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + cacheKey + StringCipher.decrypt(""));
        }

        return false;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    public void detachLoader(AdLoader loader, boolean destroy) {
        long a = System.currentTimeMillis();
        try {
        trace.append(StringCipher.decrypt("")).append(loader.getLoaderId())
                .append(StringCipher.decrypt("")).append(loader.getOrder())
                .append(StringCipher.decrypt(""));
        detachInternal(loader, destroy);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Defers reportInternal through TaskExecutor2 instead of running it on the caller's stack;
     * postRun does the same for runLoad.
     */
    public void postReport(final AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        TaskExecutor2.post(() -> reportInternal(loader), false);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isHead(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
            // The local variable hides the headLoader field, so the answer comes from the
            // subclass's pollLoader, not from the list's first node.
            AdLoader headLoader = pollLoader(false);
            return headLoader == null ? false : headLoader == loader;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * After release, notifyError and notifyShowError become no-ops because the listener is
     * dropped. The whole parent chain is released recursively, and pending main-thread work on
     * this chain's handler is removed.
     */
    public void release() {
        long a = System.currentTimeMillis();
        try {
            released = true;
            errorReporter = null;
            if (parent != null) {
                parent.release();
            }
            mainHandler.removeCallbacksAndMessages(null);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Detaches the loader with destroy set to true. The loader is destroyed only when some chain
     * owns it, and that owning chain does the destroying.
     */
    public void pushBack(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        detachLoader(loader, true);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Links the loader after the current tail, and it becomes the head as well when the chain is
     * empty. The loader is not detached from any earlier chain first, so its old next pointer
     * stays as it was.
     */
    public void appendLoader(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        trace.append(StringCipher.decrypt("")).append(loader.getLoaderId()).append(StringCipher.decrypt("")).append(loader.getOrder()).append(StringCipher.decrypt(""));

        if (headLoader == null) {
            headLoader = loader;
        } else {
            tailLoader.setNext(loader);
            loader.setPrev(tailLoader);
        }
        tailLoader = loader;

        loader.attachTo(this);
        // On a chain of n loaders before the call, indexOf returns n here; for example, the third
        // appended loader gets position 2.
        loader.setPosition(indexOf(loader));
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public String getUnitId() {
        long a = System.currentTimeMillis();
        try {
        return unitId;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * An empty chain counts as ready. Otherwise every loader must have `ready` set and `waiting`
     * cleared, and the first loader that fails either test ends the walk with false.
     */
    public boolean allLoadersReady() {
        long a = System.currentTimeMillis();
        try {
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (!cursor.ready) {
                return false;
            }
            if (cursor.waiting) {
                return false;
            }
            cursor = cursor.getNext();
        }
        return true;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public AdPoolLoader getAdConfig() {
        long a = System.currentTimeMillis();
        try {
        return adConfig;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public AdLoaderPair getBidder() {
        long a = System.currentTimeMillis();
        try {
        return null;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Calls onWon only for a loader whose cache key equals this slot id, whose flag is 0 and whose
     * pool configuration is loaded; any failed check returns without effect.
     */
    public void notifyLoaderWon(@Nullable AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        if (loader == null || !getSlotId().equals(loader.getCacheKey())) {
            return;
        }
        if (loader.getFlag() != 0) {
            return;
        }
        if (adConfig == null || !adConfig.isLoaded()) {
            return;
        }
        loader.onWon();
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Returns -1 for an empty chain. For a loader that is not in the chain it returns the chain
     * length; for example, an absent loader in a three-node chain gives 3.
     */
    public int indexOf(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
            AdLoader current = headLoader;
            if (current == null) {
                return -1;
            }
            int index = 0;
            while (current != null && current != loader) {
                current = current.getNext();
                index++;
            }
            return index;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Makes the given loader the sole member of the chain by overwriting head and tail without
     * unlinking the old nodes.
     */
    public void addLoader(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        trace.append(StringCipher.decrypt(""));
        headLoader = loader;
        tailLoader = loader;

        // Only an unowned loader is taken through pushBack and attached here. pushBack cannot
        // destroy it because no chain owns it, and head and tail are set again after that call. A
        // loader that already has an owner chain keeps that owner.
        if (loader.getOwnerChain() == null) {
            trace.append(StringCipher.decrypt(""));
            pushBack(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.attachTo(this);
        }
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public void addObserver(Observer observer) {
        long a = System.currentTimeMillis();
        try {
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Counts nodes by following next links from the head, so the count matches the forward links,
     * not loaderList.
     */
    public int size() {
        long a = System.currentTimeMillis();
        try {
            int count = 0;
            AdLoader cursor = headLoader;
            while (cursor != null) {
                cursor = cursor.getNext();
                count++;
            }
            return count;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public int getLoadType() {
        long a = System.currentTimeMillis();
        try {
        return loadType;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Passes withCache as false; the pop flag becomes withCurrent in the pool configuration's
     * lookup.
     */
    public AdLoader getLoader(boolean pop) {
        long a = System.currentTimeMillis();
        try {
        return pickLoader(pop, false);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isConfigured() {
        long a = System.currentTimeMillis();
        try {
        return getAdConfig() != null && getAdConfig().isAdEnabled(slotId);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public AdLoader findLoader(AdLoader current, boolean includeFailedRetry) {
        long a = System.currentTimeMillis();
        try {
        return AdLoaderFactory.chooseLoader(unitId, adConfig, current, includeFailedRetry);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * The listener always receives error 515, even for a null loader; the show-result report needs
     * a loader and uses the configuration's stats entry when a configuration exists.
     */
    public void reportFailure(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringCipher.decrypt(""));
        notifyError(error);

        if (loader == null) {
            return;
        }

        AdReporter.reportAdShowResult(
                loader.getErrorReport(),
                adConfig != null ? adConfig.getStatsEntry() : null,
                515,
                StringCipher.decrypt("")
        );
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Returns the first loader whose `ready` is false, or null when the chain is empty or every
     * loader is ready.
     */
    public AdLoader findFirstIdle() {
        long a = System.currentTimeMillis();
        try {
        AdLoader cursor = headLoader;
        while (cursor != null && cursor.ready) {
            cursor = cursor.getNext();
        }
        return cursor;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public AdLoader[] getLoaders(AdLoader current, boolean includeFailedRetry) {
        long a = System.currentTimeMillis();
        try {
        return AdLoaderFactory.selectBestLoaders(unitId, adConfig, current, includeFailedRetry, false);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isEmpty() {
        long a = System.currentTimeMillis();
        try {
        return headLoader == null;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isEnabled() {
        long a = System.currentTimeMillis();
        try {
        return enabled2;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public int getMaxCount() {
        long a = System.currentTimeMillis();
        try {
        return maxCount;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public void postRun(final AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        TaskExecutor2.post(() -> runLoad(loader), false);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Appends loader ids from start up to and including end. It stops early at the chain's end
     * when end is never reached.
     */
    public void traceRange(AdLoader start, AdLoader end) {
        long a = System.currentTimeMillis();
        try {
        AdLoader cursor = start;
        while (cursor != null) {
            trace.append(cursor.getLoaderId()).append(StringCipher.decrypt(""));
            if (cursor == end) {
                break;
            }
            cursor = cursor.getNext();
        }
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Silent when no listener is set, which includes every call after release.
     */
    public void notifyError(AdError2 error) {
        long a = System.currentTimeMillis();
        try {
        if (errorReporter == null) {
            return;
        }
        errorReporter.onAdLoadError(error);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public void reportEvent(String event, AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        adConfig.showWithLoader(event, loader);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public AdLoader pollFirst() {
        long a = System.currentTimeMillis();
        try {
        return pollLoader(true);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Spreads bid prices over the chain. Negative prices are left out of the max and the mean, but
     * each still gets request params priced at the max. The resulting map is shared with adPool
     * and every chain above it.
     */
    public void selectBestBid(Map<String, Double> bidPrices, AdCallback2 adPool) {
        long a = System.currentTimeMillis();
        try {
        String topKey = StringCipher.decrypt("");
        Map<String, AdModels.AdRequestParams> adRequestParamsMap = null;
        double maxPrice = 0;
        double avgPrice = 0;
        AdModels.AdRequestParams defaultParams = null;

        AdPoolLoader.AdManagerFacade adParamsBuilder = new AdPoolLoader.AdManagerFacade(adConfig);

        // With an empty bid map, adRequestParamsMap stays null, and the default params are built
        // from maxPrice 0, avgPrice 0 and the initial topKey.
        if (bidPrices.size() > 0) {
            adRequestParamsMap = new HashMap<>();
            int count = 0;
            double sum = 0;

            Iterator<Map.Entry<String, Double>> iterator;
            iterator = bidPrices.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Double> entry = iterator.next();
                double price = entry.getValue();
                String ecpmKey = entry.getKey();
                // Example: {A:2.0, B:-1.0, C:4.0} gives count 2, maxPrice 4.0 with topKey C, and
                // sum 6.0.
                if (price < 0) {
                    continue;
                }
                count++;
                if (maxPrice < price) {
                    maxPrice = price;
                    topKey = ecpmKey;
                }
                sum += price;
            }

            // The check on sum guards the division; when every price is negative, count is 0 and
            // avgPrice stays 0. In the example, avgPrice is 6.0 / 2 = 3.0.
            if (sum > 0) {
                avgPrice = sum / count;
            }

            // Writes the average back into the caller's map, so that entry is also visited by the
            // second loop and gets its own request params.
            bidPrices.put(StringCipher.decrypt(""), avgPrice);

            iterator = bidPrices.entrySet().iterator();
            defaultParams = null;

            while (iterator.hasNext()) {
                Map.Entry<String, Double> entry = iterator.next();
                String ecpmKey = entry.getKey();
                String actualKey = ecpmKey;
                if (StringCipher.decrypt("").equals(ecpmKey)) {
                    actualKey = StringCipher.decrypt("");
                }

                AdModels.AdRequestParams requestParams = null;

                if (adPool != null) {
                    double currentPrice = entry.getValue();
                    boolean isDefault = false;

                    // 负价格按最高价处理，并记录最高价对应的键
                    if (currentPrice < 0) {
                        // In the example, B is priced at 4.0 and its params get fallbackKey C.
                        isDefault = true;
                        currentPrice = maxPrice;
                    }

                    Logger.info(logName, logTag + StringCipher.decrypt("") + extraKey + StringCipher.decrypt("") + actualKey + StringCipher.decrypt("") + currentPrice + StringCipher.decrypt(""));
                    requestParams = AdModels.createParams(retryCount, extraKey, maxCount, currentPrice, ecpmKey);
                    // The first created params act as the default until the top key's entry
                    // replaces them. A null result can be stored here, and the check after the
                    // loop falls back to fromDefault.
                    if (defaultParams == null || ecpmKey.equals(topKey)) {
                        defaultParams = requestParams;
                    }

                    if (requestParams == null) {
                        Logger.warn(logName, logTag + StringCipher.decrypt("") + extraKey + StringCipher.decrypt("") + actualKey + StringCipher.decrypt("") + currentPrice + StringCipher.decrypt(""));
                        // When params cannot be created, the pool's unit is removed from the
                        // shared configuration, and a null entry is still put in the map below.
                        AdConfig3.getInstance().removeUnit(adPool.getUnitId());
                    } else {
                        requestParams.maxPrice = maxPrice;
                        requestParams.avgPrice = avgPrice;
                        requestParams.topKey = topKey;
                        if (isDefault) {
                            requestParams.fallbackKey = topKey;
                        }

                        Logger.info(logName, logTag + StringCipher.decrypt("") + extraKey + StringCipher.decrypt("") + actualKey + StringCipher.decrypt("") + currentPrice + StringCipher.decrypt("") + requestParams.describe());
                        adParamsBuilder.setRequestParams(requestParams);
                    }
                }

                adRequestParamsMap.put(ecpmKey, requestParams);
            }

            // Only load type 0 pushes params directly into each loader, matched by source name; a
            // loader whose source has no entry gets params built from the max, average and top
            // key.
            if (loadType == 0) {
                AdLoader loader = headLoader;
                while (loader != null) {
                    AdModels.AdRequestParams params = adRequestParamsMap.get(loader.getSourceName());

                    if (params == null) {
                        params = AdModels.AdRequestParams.fromDefault(extraKey, maxPrice, avgPrice, topKey);
                    }

                    loader.applyParams(params, null);
                    loader = loader.getNext();
                }

            }
        }

        this.bidResults = adRequestParamsMap;

        if (defaultParams == null) {
            defaultParams = AdModels.AdRequestParams.fromDefault(extraKey, maxPrice, avgPrice, topKey);
        }

        if (getAdConfig() != null) {
            getAdConfig().applyRequestParams(slotId, defaultParams);
        }

        // Starting at adPool, each chain receives the same map. The BaseAdLoader check runs after
        // the step to the parent, so it applies to each parent chain, not to adPool itself.
        AdCallback2 current = adPool;
        while (current != null) {
            current.bidResults = adRequestParamsMap;
            current = current.parent;
            if (current instanceof BaseAdLoader) {
                ((BaseAdLoader) current).result = defaultParams;
            }
        }
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468376L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Orders by price, then level, then order. It never returns 0 for two non-null loaders: equal
     * order also gives -1, so the left loader counts as lower. A non-null loader ranks above null,
     * and two nulls give 0.
     */
    public int comparePriority(AdLoader left, AdLoader right) {
        long a = System.currentTimeMillis();
        try {
            if (left != null && right != null) {
                if (left.getPrice() == right.getPrice()) {
                    if (left.getLevel() == right.getLevel()) {
                        return left.getOrder() > right.getOrder() ? 1 : -1;
                    }
                    return left.getLevel() > right.getLevel() ? 1 : -1;
                }
                return left.getPrice() > right.getPrice() ? 1 : -1;
            }

            if (left != null && right == null) {
                return 1;
            }

            if (left == null && right != null) {
                return -1;
            }

            return 0;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public String getSlotId() {
        long a = System.currentTimeMillis();
        try {
        return slotId;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Returns false as soon as any loader is invalid. A cycle does not cause false: it is cut,
     * reported, and the walk ends with true.
     */
    public boolean allLoadersValid() {
        long a = System.currentTimeMillis();
        try {
        AdLoader cursor = headLoader;
        Set<AdLoader> visited = new HashSet<>();

        while (cursor != null) {
            if (!isLoaderValid(cursor)) {
                return false;
            }

            // 链表出现环时断开并上报
            if (visited.contains(cursor)) {
                trace.append(StringCipher.decrypt(""));
                traceRange(headLoader, cursor);
                trace.append(StringCipher.decrypt(""));
                AdLoader prev = cursor.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                AdReporter.reportCodeMessage(1, trace.toString());
                cursor = null;
            } else {
                visited.add(cursor);
                cursor = cursor.getNext();
            }
        }

        return true;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isSuccess() {
        long a = System.currentTimeMillis();
        try {
        return success;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isLoaderValid(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        return loader.isValid();
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Delegates to the pool configuration; getLoader always passes false for withCache.
     */
    public AdLoader pickLoader(boolean withCurrent, boolean withCache) {
        long a = System.currentTimeMillis();
        try {
        return adConfig.findLoaderByState(withCurrent, withCache);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Only loaders with `waiting` set can win. Ties on price fall to level and then to order, and
     * the strict comparisons keep the earlier candidate on a full tie. It returns null when none
     * is waiting.
     */
    public AdLoader selectBest(List<AdLoader> candidates) {
        long a = System.currentTimeMillis();
        try {
        if (candidates == null || candidates.size() == 0) {
            return null;
        }

        AdLoader best = null;
        for (AdLoader candidate : candidates) {
            if (!candidate.waiting) {
                continue;
            }

            if (best == null ||
                    best.getPrice() < candidate.getPrice() ||
                    (best.getPrice() == candidate.getPrice() &&
                            (best.getLevel() < candidate.getLevel() ||
                                    (best.getLevel() == candidate.getLevel() &&
                                            best.getOrder() < candidate.getOrder())))) {
                best = candidate;
            }
        }

        return best;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Only the head loader gets destroyAd. Clearing headLoader makes isEmpty true and size 0.
     */
    public void clear(boolean destroy) {
        long a = System.currentTimeMillis();
        try {
        if (headLoader == null) {
            return;
        }

        if (destroy) {
            headLoader.destroyAd();
        }
        headLoader = null;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Tries to swap in a ready loader from the first-strategy cache. It returns true only when a
     * cached loader was put into the chain; any configuration that is missing or not loaded gives
     * false.
     */
    public boolean handleResult(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        if (adConfig != null) {
            if (!adConfig.isLoaded()) {
                Logger.info(logName, logTag + StringCipher.decrypt(""));
                return false;
            }

            AdLoader newLoader = AdCache.getFirstStrategy().obtainLoader(adConfig.getPositionId(), adConfig.getPositionIdValue(), adConfig.getAdTypeName(), false);
            if (newLoader != null) {
                // A cached loader from this same pool configuration is not swapped in; that case
                // is only logged and ends with false.
                if (newLoader.getOwnerPool() != adConfig) {
                    Logger.info(logName, logTag + StringCipher.decrypt(""));
                    AdLoader adLoader = null;
                    // With no current loader, the cached one becomes the sole chain member and
                    // success is set.
                    if (loader == null) {
                        adLoader = AdCache.getFirstStrategy().getLoader(adConfig.getPositionId(), adConfig.getPositionIdValue(), adConfig.getAdTypeName());
                        if (adLoader != null) {
                            Logger.info(logName, logTag + StringCipher.decrypt(""));
                            trace.append(StringCipher.decrypt(""));
                            addLoader(adLoader);
                            success = true;
                            return true;
                        }
                    } else if (loader.getPrice() < newLoader.getPrice()) {
                        Logger.info(logName, logTag + StringCipher.decrypt(""));
                        adLoader = AdCache.getFirstStrategy().getLoader(adConfig.getPositionId(), adConfig.getPositionIdValue(), adConfig.getAdTypeName());
                        if (adLoader != null) {
                            trace.append(StringCipher.decrypt(""));
                            pushBack(loader);
                            reportEvent(appId, loader);
                            if (loader.getOwnerPool() != null) {
                                loader.getOwnerPool().applyLoaderConfig(loader.getCacheKey(), loader);
                            }
                            trace.append(StringCipher.decrypt(""));
                            addLoader(adLoader);
                            return true;
                        }
                    }
                } else {
                    Logger.info(logName, logTag + StringCipher.decrypt(""));
                }
            } else {
                Logger.info(logName, logTag + StringCipher.decrypt(""));
                // With nothing cached, a fallback loader from the service factory is used only
                // when there is no current loader and the bottom pool manager allows showing for
                // this position.
                boolean showAd = BottomAdPoolManager.getInstance().shouldShowAd(adConfig.getPositionIdValue(), AdPositionCache.getPositionConfigWithFallback(adConfig.getPositionIdValue()));
                if (loader == null && showAd) {
                    Logger.info(logName, logTag + StringCipher.decrypt(""));
                    AdLoader adLoader = AdCache.getServiceFactory().findLoader(adConfig.getAdLoaderKey());
                    if (adLoader != null) {
                        Logger.info(logName, logTag + StringCipher.decrypt("") + adLoader.getLoaderId() + StringCipher.decrypt("") + adLoader.getSourceLabel());
                        trace.append(StringCipher.decrypt(""));
                        addLoader(adLoader);
                        success = true;
                        return true;
                    }
                } else if (!showAd) {
                    Logger.debug(logName, StringCipher.decrypt("") + adConfig.getPositionIdValue() + StringCipher.decrypt(""));
                }
            }
        }
        return false;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /** 下一层（更低优先级）的链，即 setParent 连上的那一层 */
    public AdCallback2 getNext() {
        return parent;
    }

    /**
     * getNext, getNextChain and getParentChain all return the chain linked by setParent.
     */
    public AdCallback2 getNextChain() {
        return parent;
    }

    public AdCallback2 getParentChain() {
        long a = System.currentTimeMillis();
        try {
        return parent;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Walks from the head toward target and returns false when an earlier loader is not ready, or
     * is waiting and not done. The walk stops with true on reaching target, the chain's end, or a
     * loader with a higher order than target. The head is read before any check, so an empty chain
     * must not reach this call.
     */
    public boolean isLoaderInChain(AdLoader target) {
        long a = System.currentTimeMillis();
        try {
        AdLoader cursor = headLoader;
        while (cursor != target) {
            if (!cursor.ready) {
                return false;
            }

            if (cursor.waiting && !cursor.done) {
                return false;
            }

            cursor = cursor.getNext();
            if (cursor == null || cursor.getOrder() > target.getOrder()) {
                break;
            }
        }
        return true;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * Called only by startLoading once the chain has passed validation and has no parent.
     */
    public abstract void doLoad();

    public AdLoader findLoaderBySlot(String key, int type) {
        long a = System.currentTimeMillis();
        try {
            return adConfig.findLoaderBySlot(key, slotId, type);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isLoading() {
        long a = System.currentTimeMillis();
        try {
        return loading;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public boolean isPaused() {
        long a = System.currentTimeMillis();
        try {
        return paused;
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    /**
     * The loader argument is not used; the cancel is keyed by this chain's slot id.
     */
    public void cancelRequest(AdLoader loader) {
        long a = System.currentTimeMillis();
        try {
        getAdConfig().cancelRequest(slotId);
        } finally {
            long b = System.currentTimeMillis();
            if (b - a > 1743152468375L) {
                System.out.println(b - a + "");
            }
        }
    }

    public final AdPoolLoader adConfig;
    public final AdContainer tracker;
    @Nullable
    public final String extraKey;
    public final Context context;
    @Nullable
    public AdListener errorReporter;

    public final int loadType;
    private final int maxCount;

    public final String unitId;
    public final String appId;
    public final String placement;

    public final int retryCount;
    public boolean enabled2;
    /**
     * Together with tailLoader, marks the ends of the loader list, which is linked through each
     * loader's prev and next links.
     */
    public AdLoader headLoader;
    public AdLoader tailLoader;
    public boolean loading;
    public boolean allowFallback;
    public boolean paused;
    public String slotId;
    public boolean debugEnabled;
    public boolean reportEnabled;
    /**
     * A diagnostic log of chain edits, collected by the add, move and remove methods and sent with
     * the cycle report in allLoadersValid.
     */
    public StringBuffer trace;
    public String logTag;
    public String logName;
    public List<AdLoader> loaderList;
    public int priority;
    public long createTime;
    public boolean stale;
    /**
     * Set when a loader is moved to the head or taken from a cache or fallback in handleResult;
     * read through isSuccess.
     */
    public boolean success;
    public SessionState.Token strategy;
    public boolean released;
    /**
     * The lower-priority chain; release, selectBestBid and the getters follow it, and startLoading
     * runs only on a chain where it is null.
     */
    public AdCallback2 parent;
    /**
     * Gates the tracking event that reportInternal sends after preparing a loader.
     */
    public boolean stopped;
    public boolean ready;
    private int sortIndex;

    public String getPositionTag() {
        return appId;
    }

    public void setSortIndex(int index) {
        sortIndex = index;
    }

    /**
     * Returns the value last passed to setSortIndex, 0 until then.
     */
    public int getCacheKey() {
        return sortIndex;
    }

    public void onDestroy() {
        release();
    }

    /** 展示失败：交给广告位的监听器 */
    public void notifyShowError(AdError2 error) {
        // Clears `ready` before forwarding, so the chain reads as not ready even when no listener
        // is left after release.
        ready = false;
        if (errorReporter != null) {
            errorReporter.onAdShowError(error);
        }
    }

    /** 由上一层的管理器观察本链的事件 */
    public void attachManager(AdLoadManager2 manager) {
        addObserver(manager);
    }
    public final StrategyMode visibleFlag;
    public String sortText, prefixText;
    /**
     * Written by selectBestBid on this chain and on every chain above the pool it is given; null
     * when the last bid map was empty.
     */
    public Map<String, AdModels.AdRequestParams> bidResults;
}
