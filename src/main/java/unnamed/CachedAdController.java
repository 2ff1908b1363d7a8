/*
 * Wraps an already loaded ad loader so that a session can show it from cache, and swaps in another
 * loader when the cached one is unusable. create builds the controller and binds the loader as
 * both head and tail. onLoaderAdded, onLoaderRemoved and onLoad all lead into dispatchLoad, which
 * sets the shared ready flag and hands the loaded or failed notice for errorReporter to
 * TaskExecutor2. pollLoader, isReady and showAd read that flag and reorder the loader queue with
 * pushFront and pushBack. isReady and showAd call themselves again after each swap.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The ready flag gates pollLoader and showAd. Only dispatchLoad sets it to true; a failed dispatch
 * or a refused blocked loader clears it.
 */
public class CachedAdController extends AdCallback2 {

    /**
     * The log tag joins the unit id, the session tag, the load type and a flag chosen by whether
     * adConfig is available, so every log line from this controller carries them.
     */
    public CachedAdController(SessionState h) {
        super(h);
        String flag = StringDecoder.decode("");
        if (adConfig.isAvailable()) {
            flag = StringDecoder.decode("");
        }
        logTag = StringDecoder.decode("") +
                unitId + StringDecoder.decode("") + h.getTag() +
                StringDecoder.decode("") + loadType + StringDecoder.decode("") + flag +
                StringDecoder.decode("");
    }

    /**
     * Builds a controller for the session and binds the given loader. The constructor alone binds
     * no loader, so this is the path that fills the queue.
     */
    public static CachedAdController create(SessionState h, AdLoader loader) {
        // The start time pairs with the check before each return, which prints the elapsed
        // milliseconds only past the fixed threshold; every method except the constructor uses
        // this same pattern.
        long t = System.currentTimeMillis();

        CachedAdController c = new CachedAdController(h);
        c.bindLoader(loader);

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
        return c;
    }

    /**
     * Runs through TaskExecutor2 from dispatchLoad; the null check lets a controller with no
     * listener still log the load.
     */
    private void notifyLoaded() {
        long t = System.currentTimeMillis();

        Logger.d(logName, logTag + StringDecoder.decode(""), stale);
        if (errorReporter != null) {
            errorReporter.onAdLoaded();
        }

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    /**
     * Head and tail both point at the one loader, so the queue starts with just this entry.
     */
    private void bindLoader(AdLoader loader) {
        long t = System.currentTimeMillis();

        headLoader = loader;
        tailLoader = loader;

        if (loader.getOwner() == null || !(loader.getOwner() instanceof CachedAdController)) {
            trace.append(StringDecoder.decode(""));
            // A loader with no owner, or with an owner of another type, is detached from that
            // owner. Detaching may change head and tail, so both are set again before this
            // controller claims the loader. A loader already owned by another CachedAdController
            // keeps that owner.
            detachLoader(loader, false);
            headLoader = loader;
            tailLoader = loader;
            loader.setOwner(this);
        }

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    /**
     * Turns a loader's loaded flag into the controller's ready state and queues the matching
     * listener callback. An empty queue changes nothing, so ready keeps its earlier value.
     */
    private void dispatchLoad(AdLoader l) {
        long t = System.currentTimeMillis();

        if (isEmpty()) {
            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return;
        }
        if (l.loaded) {
            ready = true;
            // The loader pollFirst returns only feeds the log with its type, position and cache
            // key; inf stays empty when pollFirst returns null.
            AdLoader innerLoader = pollFirst();
            String inf = "";
            if (innerLoader != null) {
                inf = StringDecoder.decode("") + innerLoader.getAdType() +
                        StringDecoder.decode("") + innerLoader.getPositionId() +
                        StringDecoder.decode("") + innerLoader.getCacheKey() +
                        StringDecoder.decode("");
            }
            Logger.d(logName, logTag +
                            StringDecoder.decode("") + l.getSourceType() + StringDecoder.decode("") + l.getPositionId()
                            + StringDecoder.decode("") + l.getPositionId(),
                    stale);
            Logger.d(logName, logTag +
                            StringDecoder.decode("") + inf,
                    stale);
            TaskExecutor2.execute(() -> {
                notifyLoaded();
            });
        } else {
            // A loader that did not load clears ready, so a later showAd fails with -500 until a
            // loaded loader is dispatched.
            ready = false;
            TaskExecutor2.execute(() -> {
                notifyFailed();
            });
        }

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    /**
     * Replays the current head loader's state through onLoaderRemoved, which ignores a null head.
     */
    private void reportShow() {
        long t = System.currentTimeMillis();

        AdLoader l = headLoader;
        onLoaderRemoved(l);

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    /**
     * Mirrors notifyLoaded for the failure case, again skipping the call when no listener is set.
     */
    private void notifyFailed() {
        long t = System.currentTimeMillis();

        if (errorReporter != null) {
            errorReporter.onAdFailed(StringDecoder.decode(""));
        }

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    @Override
    public void onLoad() {
        long t = System.currentTimeMillis();

        // With an empty queue there is nothing to replay. Otherwise the head loader's state is
        // re-dispatched through reportShow on TaskExecutor2, so listeners get onAdLoaded or
        // onAdFailed from the cached loader.
        if (isEmpty()) {
            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return;
        }
        Logger.v(logName, logTag + StringDecoder.decode("") +
                headLoader.getPositionId());
        TaskExecutor2.execute(() -> reportShow(), false);

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    /**
     * Hands out a loader only while ready is true. The head loader comes first. With no head and
     * checkNext set, a candidate from getLoader(false) is pushed to the front and then taken with
     * pollFirst. The result is null when not ready, when there is no head and checkNext is false,
     * or when getLoader finds nothing.
     */
    @Override
    public AdLoader pollLoader(boolean checkNext) {
        long t = System.currentTimeMillis();

        if (ready) {
            if (headLoader != null) {
                AdLoader l = headLoader;

                long t1 = System.currentTimeMillis();
                if (t1 - t > 1743152468387L) {
                    System.out.println(((t1 - t)) + "");
                }
                return l;
            }

            if (checkNext) {
                AdLoader candidate = getLoader(false);
                if (candidate != null) {
                    Logger.d(logName, logTag + StringDecoder.decode("") +
                            candidate.getPositionId(), stale);
                    pushFront(candidate);

                    AdLoader l = pollFirst();

                    long t1 = System.currentTimeMillis();
                    if (t1 - t > 1743152468387L) {
                        System.out.println(((t1 - t)) + "");
                    }
                    return l;
                }
            }
        }
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
        return null;
    }

    @Override
    public boolean isReady() {
        long t = System.currentTimeMillis();

        AdLoader l = pollFirst();
        // An empty queue is never ready.
        if (l == null) {

            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return false;
        }
        // Bidding, cached and preloaded loaders must also pass the cache-validity and timeout
        // checks. Any other loader at the front counts as ready just by being there.
        if (l.isBidding() ||
                l.isCached() || l.isPreloaded()) {
            if (!l.isCacheInvalid()
                    && !AdLoaderEntry.isTimedOut(l)) {
                long t1 = System.currentTimeMillis();
                if (t1 - t > 1743152468387L) {
                    System.out.println(((t1 - t)) + "");
                }
                return true;
            }
            // A stale or timed-out front loader goes to the back and a candidate from getLoader,
            // matched on the preloaded flag, goes to the front, then the check runs again. For
            // example, a timed-out cached loader A with candidate B leaves B in front of A, and
            // the recursive call tests B.
            AdLoader candidate = getLoader(l.isPreloaded());
            if (candidate == null) {

                long t1 = System.currentTimeMillis();
                if (t1 - t > 1743152468387L) {
                    System.out.println(((t1 - t)) + "");
                }
                return false;
            }

            Logger.d(logName, logTag + StringDecoder.decode("") +
                    candidate.getPositionId(), stale);

            trace.append(StringDecoder.decode(""));
            pushBack(l);
            pushFront(candidate);

            boolean result = isReady();

            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return result;
        }
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity, int adType) {
        long t = System.currentTimeMillis();

        Logger.d(logName, logTag + StringDecoder.decode(""), stale);
        // -500 covers any show while ready is false, whether nothing loaded, the load failed or a
        // blocked loader cleared the flag.
        if (!ready) {
            Logger.d(logName, logTag + StringDecoder.decode(""), stale);
            notifyShowError(new AdError2(-500,
                    StringDecoder.decode("")));

            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return;
        }
        AdLoader l = pollFirst();
        if (l == null) {
            // In preload mode with a listener, the listener gets 506 directly. Without preload
            // mode, or with no listener, the path falls through to notifyShowError with 509.
            if (getAdConfig() != null && getAdConfig().isPreloadMode()) {
                AdListener reporter = errorReporter;
                if (reporter != null) {
                    reporter.onAdShowError(new AdError2(506, StringDecoder.decode("")));

                    long t1 = System.currentTimeMillis();
                    if (t1 - t > 1743152468387L) {
                        System.out.println(((t1 - t)) + "");
                    }
                    return;
                }
            }
            Logger.d(logName, logTag + StringDecoder.decode(""), stale);
            notifyShowError(new AdError2(509, StringDecoder.decode("")));

            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return;
        }
        l.setOwner(this);

        Logger.d(logName, logTag + StringDecoder.decode(""), stale);
        boolean badCached = l.isCacheInvalid();
        boolean loadOverTime = AdLoaderEntry.isTimedOut(l);

        // The placement check receives whether the loader has never been shown, meaning a show
        // count of zero. A loader that passes the cache, timeout and placement checks then goes
        // through verifyAndSend, and a true result marks it as bad cache just like an invalid one.
        boolean cacheShowing = !badCached && !loadOverTime
                && AdPreloadManager.isPlacementEnabled(l.getSourceId(), l.getAdStyle(),
                l.getShowCount() == 0);
        if (cacheShowing && verifyAndSend(l)) {
            badCached = true;
        }

        if (badCached || loadOverTime) {
            AdError2 error = createError(l, badCached, loadOverTime);
            Logger.d(logName,
                    logTag + error.getMessage() + StringDecoder.decode("") + l.getPositionId(),
                    stale);

            pushBack(l);
            // l is pushed back first, so pickLoader could return it again. Comparing against l
            // drops that case, so the retry never lands on the loader that just failed.
            AdLoader lo = pickLoader(l.isPreloaded(), true);
            if (lo == l) {
                lo = null;
            }
            if (lo != null) {
                Logger.d(logName, logTag + StringDecoder.decode("") +
                        lo.getPositionId(), stale);

                trace.append(StringDecoder.decode(""));
                // The bad loader is detached and the new one is put in front before showAd runs
                // again. ready is still true, so the retry runs the same checks on the
                // replacement.
                detachLoader(l, false);
                pushFront(lo);

                showAd(activity, adType);
            } else {
                Logger.d(logName, logTag +
                        StringDecoder.decode(""), stale);
                // The failure report string is the error code, a decoded separator and the
                // message; the same error then reaches the listener.
                String countForReport = error.getCode() + StringDecoder.decode("") + error.getMessage();
                l.reportShowFail(getAdConfig(), countForReport);

                notifyShowError(error);
            }

            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return;
        }

        Logger.i(logName, logTag + StringDecoder.decode("") + l.getPositionId());
        // The compare flag is passed to findLoader or getLoaders, whichever branch runs.
        boolean compareEnabled = AdLoaderChecker.isCompareEnabled(l);
        AdLoader showLoader;

        // Outside debug mode, findLoader gives at most one replacement. The debug branch uses
        // getLoaders, whose second slot holds an original loader that is only used for the
        // fallback attach.
        if (!debugEnabled) {
            AdLoader replacement = findLoader(l, compareEnabled);
            if (replacement != null) {
                trace.append(StringDecoder.decode(""));
                pushBack(l);
                pushFront(replacement);

                // Events for the replaced loader are reported, and the config's showAd is called,
                // only when the replaced loader is not bidding.
                if (!l.isBidding()) {
                    reportEvent(appId, l);
                    getAdConfig().showAd(appId);
                }

                Logger.i(logName, logTag +
                        StringDecoder.decode("") + replacement.getEcpm() +
                        StringDecoder.decode("") + l.getEcpm() +
                        StringDecoder.decode(""));
                showLoader = replacement;
            } else if (AdLoaderChecker.isBlocked(l)) {
                StringDecoder.decode("");
                Logger.w(logName,
                        logTag + StringDecoder.decode(""));
                if (l.isBidding()) {
                    Logger.i(logName, logTag + StringDecoder.decode(""));
                    l.cancelBid();
                }
                AdReporter.reportAdCodeEvent(l.getAdKey(), 1);
                ready = false;
                AdListener listener = errorReporter;
                if (listener != null) {
                    listener.onAdShowError(new AdError2(-500, StringDecoder.decode("")));
                }

                long t1 = System.currentTimeMillis();
                if (t1 - t > 1743152468387L) {
                    System.out.println(((t1 - t)) + "");
                }
                return;
            } else {
                Logger.i(logName, logTag +
                        StringDecoder.decode(""));
                showLoader = l;
            }
        } else {
            AdLoader[] loaders = getLoaders(l, compareEnabled);
            AdLoader replacement = loaders[0];
            AdLoader original = loaders[1];
            if (replacement != null) {
                // Here the bid is cancelled before the swap. A blocked original loader is still
                // reported even though its replacement is the one shown.
                if (l.isBidding()) {
                    l.cancelBid();
                }

                trace.append(StringDecoder.decode(""));
                pushBack(l);
                pushFront(replacement);

                if (!l.isBidding()) {
                    reportEvent(appId, l);
                    getAdConfig().showAd(appId);
                }
                if (AdLoaderChecker.isBlocked(l)) {
                    AdReporter.reportAdCodeEvent(l.getAdKey(), 1);
                }

                Logger.i(logName, logTag +
                        StringDecoder.decode("") + replacement.getEcpm() +
                        StringDecoder.decode("") + l.getEcpm() +
                        StringDecoder.decode(""));
                showLoader = replacement;
            } else if (AdLoaderChecker.isBlocked(l)) {
                StringDecoder.decode("");
                Logger.w(logName,
                        logTag + StringDecoder.decode(""));
                if (l.isBidding()) {
                    Logger.i(logName, logTag + StringDecoder.decode(""));
                    l.cancelBid();
                }
                AdReporter.reportAdCodeEvent(l.getAdKey(), 1);
                ready = false;
                AdListener listener = errorReporter;
                if (listener != null) {
                    listener.onAdShowError(new AdError2(-500, StringDecoder.decode("")));
                }

                long t1 = System.currentTimeMillis();
                if (t1 - t > 1743152468387L) {
                    System.out.println(((t1 - t)) + "");
                }
                return;
            } else {
                Logger.i(logName, logTag +
                        StringDecoder.decode(""));
                showLoader = l;
            }
            // When checkEcpmLimit returns false for the chosen loader, it is attached with l and
            // original as fallbacks before the shared show step below.
            if (adConfig != null && !adConfig.checkEcpmLimit(null, showLoader)) {
                AdLoaderHelper.attachWithFallback(showLoader, l, original);
            }
        }
        // The same checkEcpmLimit result decides the outcome. On false, the loader is rebound to
        // this controller's context, config, tracker, slot and listener, and the loader that
        // rebind returns is owned by this controller and shown. On true, or when adConfig is null,
        // it goes to reportFailure.
        if (adConfig != null && !adConfig.checkEcpmLimit(null, showLoader)) {
            AdLoader showLoader2 = showLoader.rebind(context,
                    getAdConfig(), tracker, slotId, errorReporter);
            showLoader2.setOwner(this);
            showLoader2.show(activity, adType);
        } else {
            reportFailure(showLoader);
        }

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    @Override
    public void destroyAd() {
        long t = System.currentTimeMillis();

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    @Override
    public void doLoad() {
        long t = System.currentTimeMillis();

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    @Override
    public void onLoaderAdded(AdLoader l) {
        long t = System.currentTimeMillis();

        // Added loaders take the same path as removed ones: the source type and position are
        // logged, and then dispatchLoad lets this loader's loaded flag decide ready.
        Logger.d(logName,
                logTag + StringDecoder.decode("") +
                        l.getSourceType() +
                        StringDecoder.decode("") + l.getPositionId()
                        + StringDecoder.decode(""), stale);
        dispatchLoad(l);

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }

    @Override
    public void onLoaderRemoved(AdLoader l) {
        long t = System.currentTimeMillis();

        // A null loader, which reportShow passes when there is no head, returns before any logging
        // or dispatch.
        if (l == null) {
            long t1 = System.currentTimeMillis();
            if (t1 - t > 1743152468387L) {
                System.out.println(((t1 - t)) + "");
            }
            return;
        }
        Logger.d(logName,
                logTag + StringDecoder.decode("") +
                        l.getSourceType() +
                        StringDecoder.decode("") + l.getPositionId()
                        + StringDecoder.decode(""), stale);
        dispatchLoad(l);

        long t1 = System.currentTimeMillis();
        if (t1 - t > 1743152468387L) {
            System.out.println(((t1 - t)) + "");
        }
    }
}
