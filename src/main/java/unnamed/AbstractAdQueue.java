/*
 * Runs a chain of ad loaders for one slot and decides which loader wins, when to retry after a
 * delay, and when to hand control to the parent queue. onLoad starts every loader in the
 * headLoader chain, one main-looper message per loader when SdkManager reports blocked. If the
 * strategy count falls outside 1..loadType, onLoad also schedules tryLoadAd on mainHandler2 after
 * delayMs. Loader callbacks enter through onLoaderAdded and onLoaderRemoved, which both call
 * handleNewLoader; that method records candidates in chainHolder, tracks preferredLoader and, once
 * it accepts a loader, cancels the pending retry and passes it to handleLoader. While observers
 * are registered, handleLoader, requestShow, doLoad and destroyAd send AdEvent objects to them
 * instead of delivering the ad themselves; destroyAd ends a level by calling parent.onLoad in a
 * child or requestShow at the root.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

public abstract class AbstractAdQueue extends AdCallback2 {
    /**
     * Holds the current candidate in first and the previous one in second (see pushFront0), plus
     * the loader chosen as selected by pollLoaderAll or onLoad.
     */
    public final AdLoaderPair chainHolder = new AdLoaderPair();
    /**
     * Only the delayed tryLoadAd retry is posted here, so removeCallbacksAndMessages(null) on this
     * handler cancels that retry without touching posts made to the inherited mainHandler.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by addObserver; while it has observers, several methods send an AdEvent here
     * instead of acting themselves.
     */
    public ObserverRegistry observable;
    /**
     * A value of -1.0 means no price yet; onLoad and logLoaderInfo store the price of the last
     * loader in the chain, and destroyAd sends a price event only when this is 0 or more.
     */
    public double lastPrice = -1.0;

    /**
     * Candidate remembered by handleNewLoader; pollLoaderAll uses it first as selected,
     * handleCandidate may accept it later, and resetFlags(true) clears it.
     */
    public AdLoader preferredLoader;
    public volatile boolean isReleased = false;
    /**
     * Set once a loader is accepted through the in-chain branch of handleNewLoader, through
     * handleCandidate or by the root's destroyAd, which blocks those acceptance paths from running
     * again until resetFlags clears it.
     */
    public boolean skipLoad;
    /**
     * loaded gates findLoader, so getCachedAd returns null until some path sets it; hasResult is
     * set only by requestShow; pauseChain, when true, stops logLoaderInfo from posting the next
     * loader.
     */
    public boolean loaded, hasResult, pauseChain;
    /**
     * Delay for the retry posted by scheduleLoad; the default of 0 still defers tryLoadAd to a
     * later main-looper message.
     */
    public long delayMs;
    /**
     * Read once at construction and passed to each Logger.debug call.
     */
    public final boolean logSource = debugEnabled;

    public AbstractAdQueue(SessionState adContext) {
        super(adContext);
    }

    /**
     * Treats a removed loader the same way onLoaderAdded treats a new one: handleNewLoader runs
     * first, then a queue that is not stopped notifies observers if the chain is empty, or calls
     * doLoad otherwise.
     */
    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long loaderId = System.currentTimeMillis();
        Logger.debug(logName, logTag + StringCodec.decode("") + loader.getLoaderId() + StringCodec.decode("") + loader.getLoaderName() + StringCodec.decode(""), logSource);
        trace.append(StringCodec.decode("")).append(loader.getAdSourceType()).append(StringCodec.decode("")).append(StringCodec.decode("")).append(loader.getLoaderName()).append(StringCodec.decode("")).append(loader.getPriority()).append(StringCodec.decode(""));
        // Runs before the checks below, so stopped and headLoader are read after any changes
        // handleNewLoader makes.
        handleNewLoader(loader);

        if (!stopped) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringCodec.decode(""));
                    observable.notifyObservers(event);
                }
            } else {
                doLoad();
            }
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }


    /**
     * Refreshes chainHolder from the headLoader chain, then chooses selected. The walk stops at
     * the first loader whose valid flag is false. first is set when it is empty, or replaced when
     * it is inactive and the current loader is not busy. Example: A (valid, inactive) followed by
     * B (valid, not busy) leaves first as B; if B were busy, first would stay A. selected is
     * preferredLoader, else the loader after first, else the parent's headLoader; if none of these
     * applies, selected keeps its old value.
     */
    public void pollLoaderAll() {
        long loaderId = System.currentTimeMillis();
        AdLoader current = headLoader;
        while (current != null) {
            if (!current.valid) {
                break;
            }


            if (chainHolder.first != null) {

                if (!chainHolder.first.active && !current.isBusy()) {
                    chainHolder.first = current;
                }

            } else {
                chainHolder.first = current;
            }
            current = current.getNext();
        }

        if (chainHolder.first != null) {
            if (preferredLoader != null) {
                chainHolder.selected = preferredLoader;
            } else {
                if (chainHolder.first.getNext() != null) {
                    chainHolder.selected = chainHolder.first.getNext();

                } else {
                    if (parent != null && parent.headLoader != null) {
                        chainHolder.selected = parent.headLoader;
                    }
                }
            }

        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    public void checkAllLoaders() {
        long loaderId = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }
    }

    /**
     * Only a strictly greater priority counts, so a tie keeps the existing loader; for example 5
     * against 5 returns false, and handleNewLoader leaves preferredLoader unchanged.
     */
    public boolean hasHigherPriority(AdLoader target, AdLoader other) {
        long loaderId = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }
        return target.getPriority() > other.getPriority();
    }

    /**
     * Posted from onLoad when SdkManager reports blocked; starts the walk at headLoader with one
     * loader per message.
     */
    private void logHeadLoader() {
        long loaderId = System.currentTimeMillis();
        logLoaderInfo(headLoader);
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Next step of that walk, posted by logLoaderInfo for the following loader.
     */
    private void continueLoading(AdLoader adLoader) {
        long loaderId = System.currentTimeMillis();
        logLoaderInfo(adLoader);
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }
    }

    /**
     * Loads one loader and counts a show for slotId, then posts continueLoading for the next
     * loader on mainHandler, so each loader loads in its own main-looper message instead of in a
     * single loop. The last loader's price goes to lastPrice; if pauseChain stops the walk early,
     * lastPrice is not updated.
     */
    private void logLoaderInfo(AdLoader adLoader) {
        long loaderId = System.currentTimeMillis();
        Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderId() + StringCodec.decode("") + adLoader.getLoaderName()
                + StringCodec.decode("") + adLoader.getLoaderInfo().describe() + StringCodec.decode(""), logSource);
        trace.append(StringCodec.decode("")).append(getLoadType()).append(StringCodec.decode(""));
        adLoader.load();
        getAdConfig().incrementShowCount(slotId);
        AdLoader next = adLoader.getNext();
        if (next != null && !pauseChain) {
            mainHandler.post(() -> continueLoading(next));
        } else if (next == null) {
            lastPrice = adLoader.getPrice();
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * True when the strategy count lies in 1..loadType. With loadType 3, counts 1 to 3 give true;
     * 0 or 4 give false, and onLoad then schedules the retry.
     */
    private boolean hasWithinLimit() {
        long loaderId = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }
        return strategy.getCount() > 0 && strategy.getCount() <= loadType;
    }

    // 广告加载失败
    private void onLoadFailed() {
        // Run through TaskExecutor2 from requestShow when no cached ad is found; both the config
        // log and errorReporter are null-checked.
        long loaderId = System.currentTimeMillis();
        if (adConfig != null) {
            adConfig.appendLog(StringCodec.decode(""));
        }
        Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
        if (errorReporter != null) {
            errorReporter.onAdFailed(StringCodec.decode(""));

        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }

    }

    // 广告加载成功
    private void onLoadSuccess(AdLoader adLoader) {
        // Run through TaskExecutor2 from requestShow once getCachedAd returns a loader; the loader
        // is used only for its name in the log.
        long loaderId = System.currentTimeMillis();
        Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderName() + StringCodec.decode(""), logSource);
        if (errorReporter != null) {
            errorReporter.onAdLoaded();
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Run through TaskExecutor2 from handleLoader when there are no observers. It logs the cached
     * loader's details to adConfig, then looks the cached ad up a second time and passes that
     * result to deliverLoader. errorReporter.onAdLoaded is called even when the lookup returns
     * null.
     */
    private void scheduleLoadTask() {
        long loaderId = System.currentTimeMillis();
        if (adConfig != null) {
            AdLoader loader = getCachedAd();
            if (loader != null) {
                adConfig.appendLog(StringCodec.decode("") + loader.getLoaderInfo().describe());
                adConfig.appendLog(StringCodec.decode("") + loadType);
                adConfig.appendLog(StringCodec.decode("") + loader.getPriority());
                adConfig.appendLog(StringCodec.decode("") + adConfig.getRequestInfo());
                adConfig.appendLog(StringCodec.decode("") + loader.getLoaderName());
            }
        }
        AdLoader loader = getCachedAd();
        String name = loader != null ? loader.getLoaderName() : "";
        Logger.debug(logName, logTag + StringCodec.decode("") + name + StringCodec.decode(""), logSource);
        deliverLoader(loader);
        if (errorReporter != null) {
            errorReporter.onAdLoaded();
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }
    }

    /**
     * Delayed retry posted by scheduleLoad. It takes the config's showing loader when that loader
     * belongs to slotId, and otherwise the loader findLoaderBySlot returns for appId. If neither
     * exists, only the root searches the config's chains and takes the best loader of the first
     * chain that yields one.
     */
    private void tryLoadAd() {
        long loaderId = System.currentTimeMillis();
        // Set first so that any loader callback reached from the calls below sees a stopped queue;
        // handleNewLoader then enqueues active loaders and ignores inactive ones.
        stopped = true;
        loaded = false;
        AdLoader adLoader = findLoaderBySlot(appId, 0);
        AdLoader showingLoader = adConfig.getShowingLoader();
        if (showingLoader != null && showingLoader.getSlotId().equals(slotId)) {
            adLoader = showingLoader;
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
        }
        if (adLoader != null) {
            Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderName(), logSource);
            pushFront(adLoader);
            loaded = true;
            handleLoader(adLoader);
            Logger.info(logName, logTag + StringCodec.decode(""));
            doLoad();
        } else {
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
            // A child that finds no loader skips to the check below with loaded false, so
            // destroyAd hands control to the parent through parent.onLoad.
            if (parent == null) {
                AdCallback2 chain = getAdConfig().getChainHead();
                while (chain != null) {
                    if (chain.loaderList.size() > 0) {
                        AdLoader loader = selectBest(chain.loaderList);
                        if (loader != null) {
                            Logger.debug(logName, logTag + StringCodec.decode("") + loader.getLoaderName(), logSource);
                            pushFront(loader);
                            loaded = true;
                            // Clears this queue's own loaderList, not the list of the chain the
                            // winner came from.
                            loaderList.clear();
                            handleLoader(loader);
                            break;
                        }
                    }
                    chain = chain.getNextChain();
                }
                Logger.info(logName, logTag + StringCodec.decode(""));
                // At the root, doLoad runs whether or not a loader was found in the chains.
                doLoad();
            }
        }
        // Gives up on this level when nothing was pushed or the strategy limit is below this
        // queue's priority; for example, limit 1 with priority 2 calls destroyAd even after a
        // successful push.
        if (!loaded || strategy.getLimit() < priority) {
            destroyAd();
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Starts every loader of this level. An empty queue goes straight to destroyAd. Otherwise the
     * loaders load in a synchronous loop, or one per mainHandler message through logHeadLoader
     * when SdkManager reports blocked. Afterwards the tryLoadAd retry is scheduled unless the
     * strategy count is within 1..loadType, and selected is reset to headLoader.
     */
    @Override
    public void onLoad() {
        long loaderId = System.currentTimeMillis();
        // Drops the previous round's candidates; a child's destroyAd calls onLoad on its parent,
        // so this also resets the parent's list.
        loaderList.clear();
        if (isEmpty()) {
            destroyAd();
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return;
        }
        if (SdkManager.getInstance().isBlocked()) {
            mainHandler.post(this::logHeadLoader);
        } else {
            AdLoader adLoader = headLoader;
            while (adLoader != null) {
                Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderId() + StringCodec.decode("") + adLoader.getLoaderName() + StringCodec.decode("") + adLoader.getLoaderInfo().describe() + StringCodec.decode(""), logSource);
                trace.append(StringCodec.decode("")).append(getLoadType()).append(StringCodec.decode(""));
                adLoader.load();
                getAdConfig().incrementShowCount(slotId);
                AdLoader next = adLoader.getNext();
                // Only the last loader's price is kept, the same rule logLoaderInfo follows.
                if (next == null) {
                    lastPrice = adLoader.getPrice();
                }
                adLoader = next;
            }

        }
        if (!hasWithinLimit()) {
            scheduleLoad();
        } else {
            Logger.info(logName, logTag + StringCodec.decode(""));
        }
        // In the blocked case this runs before the posted loads do.
        chainHolder.selected = headLoader;
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * True when the strategy count is positive but differs from loadType: with loadType 3, counts
     * 2 or 4 give true, and counts 3 or 0 give false. handleNewLoader uses it to make an active
     * loader preferred without passing it to handleLoader.
     */
    public boolean hasBetterLoader() {
        long loaderId = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }
        return strategy.getCount() > 0 && strategy.getCount() != loadType;
    }

    /**
     * Asks this level through findLoader first, then each parent in turn, so the nearest level
     * holding a loader answers; the result is null only when no level up to the root has one.
     */
    @Override
    public AdLoader pollLoader(boolean withoutBlocked) {
        long loaderId = System.currentTimeMillis();
        AdLoader loader = findLoader(withoutBlocked);
        if (loader != null) {
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return loader;
        }
        if (parent != null) {
            AdLoader pollLoader = parent.pollLoader(withoutBlocked);
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return pollLoader;
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }
        return null;
    }

    /**
     * Posting to mainHandler2 lets release, handleCandidate and handleNewLoader cancel the retry.
     * Each call adds another retry without removing earlier ones.
     */
    public void scheduleLoad() {
        long loaderId = System.currentTimeMillis();
        mainHandler2.postDelayed(this::tryLoadAd, delayMs);
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    public boolean hasObservers() {
        long loaderId = System.currentTimeMillis();
        boolean z = observable != null && observable.countObservers() > 0;
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }
        return z;
    }

    /**
     * Cancels only work posted to mainHandler2, which is the tryLoadAd retry; continueLoading
     * steps posted to mainHandler are not removed here. Observers are dropped before super.release
     * runs.
     */
    @Override
    public void release() {
        long loaderId = System.currentTimeMillis();
        mainHandler2.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.release();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * With observers, sends an AdEvent whose response is this queue and leaves delivery to them.
     * Otherwise it starts the ad returned by getCachedAd (the head's cached ad, not the argument
     * itself) and passes it to handleResult. It then delivers that ad to adConfig through
     * scheduleLoadTask and requests the ad for appId.
     */
    public void handleLoader(AdLoader adLoader) {
        long loaderId = System.currentTimeMillis();
        if (hasObservers()) {
            // Priority and limit are logged only when priority is above 1.
            if (priority > 1) {
                Logger.info(logName, logTag + StringCodec.decode("") + priority + StringCodec.decode("") + strategy.getLimit());
            }
            AdEvent result = new AdEvent(StringCodec.decode(""));
            result.response = this;
            observable.notifyObservers(result);
        } else {
            AdLoader cached = getCachedAd();

            if (cached != null) {
                cached.start();
            }
            handleResult(cached);
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
            TaskExecutor2.execute(this::scheduleLoadTask);
            if (adConfig != null) {
                adConfig.requestAd(appId);
            }
        }
        checkAllLoaders();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Root-level end of the chain, reached from destroyAd. Without observers, handleResult(null)
     * runs first because a true result sets loaded, which findLoader needs before getCachedAd can
     * return anything. The outcome is then reported through onLoadSuccess or onLoadFailed on
     * TaskExecutor2.
     */
    public void requestShow() {
        long loaderId = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringCodec.decode(""));
            observable.notifyObservers(event);
        } else {
            if (handleResult(null)) {
                loaded = true;
            }
            AdLoader cached = getCachedAd();
            if (cached != null) {
                hasResult = true;
                loaded = true;
                Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
                TaskExecutor2.execute(() -> onLoadSuccess(cached));
            } else {
                Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
                TaskExecutor2.execute(this::onLoadFailed);
            }
            if (adConfig != null) {
                adConfig.requestAd(appId);
            }
        }
        checkAllLoaders();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }
    }

    /**
     * Called from handleNewLoader for an inactive loader while the queue is running. If
     * preferredLoader is still in the chain and skipLoad is not set, that loader is accepted: the
     * retry is cancelled, the loader is pushed and handled, skipLoad is set, checkLoader runs and
     * the method returns. If instead every loader is ready and none is preferred, the retry is
     * cancelled and the flags are reset, and a queue that is not stopped calls destroyAd. Every
     * path except an acceptance ends in startLoading.
     */
    public void handleCandidate(AdLoader adLoader) {
        long loaderId = System.currentTimeMillis();
        if (preferredLoader != null && !skipLoad && isLoaderInChain(preferredLoader)) {
            mainHandler2.removeCallbacksAndMessages(null);

            loaded = true;
            Logger.debug(logName, logTag + StringCodec.decode("") + preferredLoader.getLoaderId() + StringCodec.decode("") + preferredLoader.getLoaderName() + StringCodec.decode("") + preferredLoader.getLoaderName(), logSource);
            pushFront(preferredLoader);


            handleLoader(preferredLoader);

            skipLoad = true;
            strategy.applyLoadType(loadType);
            checkLoader(adLoader);
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return;


        } else if (allLoadersReady() && preferredLoader == null) {
            mainHandler2.removeCallbacksAndMessages(null);

            loaded = false;
            resetLogs();

            resetFlags(true);
            if (!stopped) {
                Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
                destroyAd();
            }
        }
        startLoading();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Same flow as onLoaderRemoved: handleNewLoader runs first, then a running queue with an empty
     * chain notifies observers and a non-empty one calls doLoad.
     */
    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        long loaderId = System.currentTimeMillis();
        Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderId() + StringCodec.decode("") + adLoader.getLoaderName() + StringCodec.decode("") + adLoader.getPrice(), logSource);
        trace.append(StringCodec.decode("")).append(adLoader.getAdSourceType()).append(StringCodec.decode("")).append(StringCodec.decode("")).append(adLoader.getLoaderName()).append(StringCodec.decode("")).append(adLoader.getPriority()).append(StringCodec.decode(""));
        handleNewLoader(adLoader);

        if (!stopped) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringCodec.decode(""));
                    observable.notifyObservers(event);
                }
            } else {
                doLoad();
            }
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Takes an active loader that arrives after the queue is stopped. The loader becomes
     * chainHolder.first, is reported and appended, and is added to loaderList without the contains
     * check that markLoader uses. enabled2 is set and, when configured, the ad for appId is
     * requested. A null loader is only logged, and startLoading runs in both cases.
     */
    public void enqueueLoader(AdLoader loader) {
        long loaderId = System.currentTimeMillis();
        if (loader != null) {
            Logger.debug(logName, logTag + StringCodec.decode("") + loader.getLoaderId() + StringCodec.decode("") + loader.getLoaderName() + StringCodec.decode("") + loader.getLoaderName(), logSource);
            trace.append(StringCodec.decode(""));

            pushFront0(loader);
            reportEvent(appId, loader);
            trace.append(StringCodec.decode(""));

            appendLoader(loader);
            enabled2 = true;
            loaderList.add(loader);
            if (isConfigured()) {
                adConfig.requestAd(appId);
            }
        } else {
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
        }
        startLoading();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Returns the live trace buffer rather than a copy, so later appends and the setLength(0) in
     * destroyAd are visible to the caller.
     */
    public StringBuffer getLogBuffer() {
        long loaderId = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }
        return this.trace;
    }

    public void resetLogs() {
        long loaderId = System.currentTimeMillis();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Decides what a reported loader means for this queue. On an empty queue, an active loader
     * that is not outdated is only recorded and reported. Otherwise chainHolder is refreshed, and
     * an active loader is kept in loaderList and counted as a success. It is then enqueued if the
     * queue is stopped, made preferred without delivery if hasBetterLoader holds, accepted and
     * delivered if skipLoad is not set and it is in the chain, or otherwise kept as a candidate.
     * An inactive loader on a running queue goes to handleCandidate.
     */
    public void handleNewLoader(AdLoader adLoader) {
        long loaderId = System.currentTimeMillis();
        if (isEmpty()) {
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
            if (adLoader.active && !adLoader.isOutdated()) {
                pushFront0(adLoader);
                reportEvent(appId, adLoader);
                if (isConfigured()) {
                    adConfig.requestAd(appId);
                }
            }
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return;
        }
        // Refreshes chainHolder.first from the current chain before pushFront0 moves it into
        // second.
        pollLoaderAll();
        trace.append(StringCodec.decode(""));
        trace.append(adLoader.getLoaderName());
        trace.append(StringCodec.decode(""));
        trace.append(adLoader.getPriority());
        trace.append(StringCodec.decode(""));
        if (adLoader.active) {
            markLoader(adLoader);
            strategy.recordSuccess();
            if (stopped) {
                enqueueLoader(adLoader);
                long t = System.currentTimeMillis();
                if (t - loaderId > 1743152468374L) {
                    System.out.println(t - loaderId + "");
                }
                return;
            }
            // Marks the loader loaded and preferred but neither calls handleLoader nor sets
            // skipLoad, so handleCandidate can still accept preferredLoader later.
            if (hasBetterLoader()) {
                Logger.w(logName, logTag + StringCodec.decode("") + priority + StringCodec.decode("") + strategy.getLimit());
                mainHandler2.removeCallbacksAndMessages(null);
                loaded = true;
                pushFront0(adLoader);
                reportEvent(appId, adLoader);
                pushFront(adLoader);
                preferredLoader = adLoader;
                if (isConfigured()) {
                    adConfig.requestAd(appId);
                }
            } else if (!skipLoad && isLoaderInChain(adLoader)) {
                mainHandler2.removeCallbacksAndMessages(null);
                loaded = true;
                trace.append(StringCodec.decode(""));
                pushFront0(adLoader);
                reportEvent(appId, adLoader);
                pushFront(adLoader);
                Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderId() + StringCodec.decode("") + adLoader.getLoaderName() + StringCodec.decode("") + adLoader.getLoaderName(), logSource);
                preferredLoader = adLoader;
                handleLoader(adLoader);
                skipLoad = true;
                strategy.applyLoadType(loadType);
            } else {
                // Keeps the current preferred loader unless the new one has a strictly higher
                // priority.
                AdLoader current = preferredLoader;
                if (current == null || hasHigherPriority(adLoader, current)) {
                    preferredLoader = adLoader;
                }
                Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderId() + StringCodec.decode("") + adLoader.getLoaderName() + StringCodec.decode("") + adLoader.getLoaderName(), logSource);
                trace.append(StringCodec.decode(""));
                pushFront0(adLoader);
                reportEvent(appId, adLoader);
            }
            // Every active loader that reaches this point on a running queue ends here, so the
            // limit is checked against priority after each one.
            checkLoader(adLoader);
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return;
        }
        Logger.debug(logName, logTag + StringCodec.decode("") + adLoader.getLoaderId() + StringCodec.decode("") + adLoader.getLoaderName() + StringCodec.decode("") + adLoader.getLoaderName(), logSource);
        Logger.w(logName, logTag + StringCodec.decode("") + priority + StringCodec.decode("") + adLoader.getLoaderName() + StringCodec.decode("") + strategy.getLimit());
        // An inactive loader on a stopped queue is only logged.
        if (stopped) {
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return;
        }
        handleCandidate(adLoader);
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Delegates to findChainHolder, so the holder returned may belong to an ancestor queue.
     */
    @Override
    public AdLoaderPair getBidder() {
        long loaderId = System.currentTimeMillis();
        AdLoaderPair chainHolder = findChainHolder();
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }
        return chainHolder;
    }

    /**
     * Ends this level. If observers exist and a price was recorded, they receive that price first.
     * A child then clears its trace and restarts its parent with parent.onLoad, moving the work
     * one level up. The root instead calls requestShow and sets skipLoad, so neither
     * handleNewLoader's in-chain branch nor handleCandidate accepts another loader.
     */
    @Override
    public void destroyAd() {
        long loaderId = System.currentTimeMillis();
        if (hasObservers() && lastPrice >= 0.0) {
            AdEvent result = new AdEvent(StringCodec.decode(""));
            result.price = lastPrice;
            observable.notifyObservers(result);
        }

        if (parent != null) {
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
            trace.setLength(0);
            parent.onLoad();
        } else {
            Logger.debug(logName, logTag + StringCodec.decode(""), logSource);
            requestShow();
            skipLoad = true;
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Acts only when all loaders are valid. Example: limit 1 with priority 2 calls destroyAd;
     * limit 3 with priority 2 only logs; priority 1 with a limit of 1 or more only logs.
     */
    public void checkLoader(AdLoader adLoader) {
        long loaderId = System.currentTimeMillis();
        if (strategy.getLimit() < priority && allLoadersValid()) {
            Logger.warn(logName, logTag + StringCodec.decode("") + strategy.getLimit() + StringCodec.decode("") + priority + StringCodec.decode(""));
            destroyAd();
        } else if (allLoadersValid() && priority > 1 && strategy.getLimit() >= priority) {
            Logger.warn(logName, logTag + StringCodec.decode("") + strategy.getLimit() + StringCodec.decode("") + priority + StringCodec.decode(""));
        } else if (allLoadersValid() && priority <= 1) {
            Logger.w(logName, logTag + StringCodec.decode(""));
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Creates the registry on first use, so hasObservers stays false until an observer has been
     * added.
     */
    @Override
    public void addObserver(Observer observer) {
        long loaderId = System.currentTimeMillis();
        if (observable == null) {
            observable = new ObserverRegistry();
        }
        observable.addObserver(observer);
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }

    }

    /**
     * Passing false means findLoader never falls back to selectBest2; a result comes only from a
     * level where loaded is set and headLoader exists.
     */
    public AdLoader getCachedAd() {
        return pollLoader(false);
    }

    private void deliverLoader(AdLoader loader) {
        if (loader != null && adConfig != null) {
            adConfig.setCurrentLoader(loader);
        }
    }

    /**
     * Adds the loader at most once, unlike the plain add in enqueueLoader.
     */
    private void markLoader(AdLoader loader) {
        if (!loaderList.contains(loader)) {
            loaderList.add(loader);
        }
    }

    /**
     * Moves the current first into second before storing the loader, so the previous candidate is
     * kept and the older second is dropped.
     */
    private void pushFront0(AdLoader loader) {
        chainHolder.second = chainHolder.first;
        chainHolder.first = loader;
    }

    /**
     * Clears skipLoad so that a new acceptance can happen; passing true also forgets
     * preferredLoader, as handleCandidate does when every loader is ready.
     */
    public void resetFlags(boolean clearPreferred) {
        skipLoad = false;
        if (clearPreferred) {
            preferredLoader = null;
        }
    }

    /**
     * With pop set to true, the chosen loader is also removed from loaderList; findLoader, the
     * only caller here, passes false.
     */
    private AdLoader selectBest2(boolean pop) {
        AdLoader best = selectBest(loaderList);
        if (pop && best != null) {
            loaderList.remove(best);
        }
        return best;
    }

    /**
     * Recurses up through AbstractAdQueue parents and returns the holder of the highest ancestor
     * whose first is set, falling back to this queue's own. Example: root R, child M, leaf L; if
     * R.first is null and M.first is set, L gets M's holder; if both are null, L gets its own.
     */
    public AdLoaderPair findChainHolder() {
        long loaderId = System.currentTimeMillis();
        AdCallback2 parent = this.parent;
        if (parent != null && parent instanceof AbstractAdQueue) {
            AdLoaderPair adLoaderPair = ((AbstractAdQueue) parent).findChainHolder();
            if (adLoaderPair.first != null) {
                long t = System.currentTimeMillis();
                if (t - loaderId > 1743152468375L) {
                    System.out.println(t - loaderId + "");
                }
                return adLoaderPair;
            }
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }
        return chainHolder;
    }

    /**
     * Returns a loader only once loaded is set. With a headLoader, the result is that loader's
     * getCachedAd. With no headLoader and z true, the best loader in loaderList is pushed to the
     * front without being removed, and the lookup repeats on the new head. With no headLoader and
     * z false, the result is null.
     */
    public AdLoader findLoader(boolean z) {
        long loaderId = System.currentTimeMillis();
        if (loaded) {
            AdLoader adLoader = headLoader;
            if (adLoader != null) {
                AdLoader cachedAd = adLoader.getCachedAd();
                long t = System.currentTimeMillis();
                if (t - loaderId > 1743152468374L) {
                    System.out.println(t - loaderId + "");
                }
                return cachedAd;
            } else if (!z) {
                long t = System.currentTimeMillis();
                if (t - loaderId > 1743152468374L) {
                    System.out.println(t - loaderId + "");
                }
                return null;
            } else {
                AdLoader best = selectBest2(false);
                if (best != null) {
                    Logger.debug(logName, logTag + StringCodec.decode("") + best.getLoaderName(), logSource);
                    this.loaded = true;
                    pushFront(best);
                    AdLoader findLoader = findLoader(z);
                    long t = System.currentTimeMillis();
                    if (t - loaderId > 1743152468374L) {
                        System.out.println(t - loaderId + "");
                    }
                    return findLoader;
                }
            }
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468374L) {
            System.out.println(t - loaderId + "");
        }
        return null;
    }

    /**
     * With observers, sends them an AdEvent and does nothing else. Otherwise it requests the ad
     * for slotId from the config depending on chain state. The root requests when all loaders are
     * ready, or when all are valid before anything has loaded. A stopped queue requests when a
     * cached ad exists or when it is the root. Any queue requests once all loaders are valid.
     */
    @Override
    public void doLoad() {
        long loaderId = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent result = new AdEvent(StringCodec.decode(""));
            observable.notifyObservers(result);
            long t = System.currentTimeMillis();
            if (t - loaderId > 1743152468374L) {
                System.out.println(t - loaderId + "");
            }
            return;
        }
        if (allLoadersReady()) {
            if (parent == null) {
                getAdConfig().requestAd(slotId);
            }
        } else {
            // This guard returns early, so the later allLoadersValid check only fires when loaded
            // is already true.
            if (allLoadersValid() && !loaded) {
                if (parent == null) {
                    getAdConfig().requestAd(slotId);
                }
                long t = System.currentTimeMillis();
                if (t - loaderId > 1743152468375L) {
                    System.out.println(t - loaderId + "");
                }
                return;
            }
            if (stopped) {
                if (getCachedAd() != null) {
                    getAdConfig().requestAd(slotId);
                    long t = System.currentTimeMillis();
                    if (t - loaderId > 1743152468375L) {
                        System.out.println(t - loaderId + "");
                    }
                    return;
                }
                if (parent == null) {
                    getAdConfig().requestAd(slotId);
                    long t = System.currentTimeMillis();
                    if (t - loaderId > 1743152468375L) {
                        System.out.println(t - loaderId + "");
                    }
                    return;
                }
            }
            if (allLoadersValid()) {
                getAdConfig().requestAd(slotId);
                long t = System.currentTimeMillis();
                if (t - loaderId > 1743152468375L) {
                    System.out.println(t - loaderId + "");
                }
                return;
            }
        }
        long t = System.currentTimeMillis();
        if (t - loaderId > 1743152468375L) {
            System.out.println(t - loaderId + "");
        }

    }

}
