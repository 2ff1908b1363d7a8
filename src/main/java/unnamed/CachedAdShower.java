/*
 * Shows an ad from a queue of cached ad loaders, swapping out a head loader whose cache is invalid
 * or timed out before showing anything. The static showAd takes the head loader, or builds one
 * through AdLoaderFactory when the queue is empty, and checks it. It then either retries with a
 * replacement through the instance showAd or reports a show error to the queue's errorReporter. A
 * usable head may be exchanged for a better loader from findLoader or getLoaders, depending on
 * debugEnabled, and a clone bound to the queue is shown. With no loader at all, both showing and
 * isReady fall through to parent.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class CachedAdShower extends AbstractAdQueue {

    /**
     * logTag joins unitId, the session's tag and loadType, which are read from the superclass
     * state, so it must be built after the super call.
     */
    public CachedAdShower(SessionState sessionState) {
        super(sessionState);
        logTag = ObfuscatedStrings.decrypt("") + unitId + ObfuscatedStrings.decrypt("") + sessionState.getTag() + ObfuscatedStrings.decrypt("") + loadType + ObfuscatedStrings.decrypt("");
    }

    /**
     * Returns the loader with the highest priority, breaking ties by higher level and then by
     * higher score; an empty list yields null. For example, priorities 2 and 3 pick the 3; two
     * loaders with priority 3 and levels 1 and 2 pick level 2. Equal levels with scores 5 and 7
     * pick the 7. Because every comparison is strict, the earlier element wins a full tie.
     */
    private static AdLoader selectBestLoader(List<AdLoader> loaderList) {
        long start = System.currentTimeMillis();
        AdLoader loader = null;
        for (AdLoader currentLoader : loaderList) {
            if (loader == null || (loader.getPriority() == currentLoader.getPriority() ? (loader.getLevel() == currentLoader.getLevel() ? loader.getScore() < currentLoader.getScore() : loader.getLevel() < currentLoader.getLevel()) : loader.getPriority() < currentLoader.getPriority())) {
                loader = currentLoader;
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468389L) System.out.println(elapsed + "");
        return loader;
    }

    public static void showAd(AbstractAdQueue adMan, Activity activity, int position) {
        long start = System.currentTimeMillis();

        Logger.d(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
        AdLoader loader = adMan.pollLoader(true);
        // The best remaining loader in loaderList is chosen up front, so it can serve as the
        // replacement if the head turns out to be unusable.
        AdLoader loader2 = selectBestLoader(adMan.loaderList);
        if (adMan.loaderList.size() > 0) {
            adMan.getAdConfig().showAd(adMan.appId);
        }
        if (loader == null) {
            // An empty queue asks the factory for loaders for this unit, takes the first one,
            // marks the queue ready and puts the loader at the front so it becomes the head.
            AdLoader[] loaders = AdLoaderFactory.selectBestLoaders(adMan.unitId, adMan.adConfig, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }
            if (loader != null) {
                adMan.ready = true;
                adMan.pushFront(loader);
            } else {
                Logger.d(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
            }
        }
        if (loader != null) {
            loader.bindTo(adMan);
            Logger.d(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
            // Despite their names, loaded and preloaded both flag the loader as unusable: one for
            // an invalid cache, the other for a timeout.
            boolean loaded = loader.isCacheInvalid();
            boolean preloaded = AdLoaderEntry.isTimedOut(loader);
            // A loader that passed both checks is still treated as unusable when its placement is
            // enabled for this source and style and verifyAndSend returns true. The enabled check
            // passes whether the loader has been shown yet (show count zero).
            if (!loaded && !preloaded && AdPreloadManager.isPlacementEnabled(loader.getSourceId(), loader.getAdStyle(), loader.getShowCount() == 0) && adMan.verifyAndSend(loader)) {
                loaded = true;
            }
            if (loaded || preloaded) {
                AdError2 error = adMan.createError(loader, loaded, preloaded);
                Logger.d(adMan.logName, adMan.logTag + error.getMessage() + ObfuscatedStrings.decrypt("") + loader.getName());
                // A candidate from loaderList is removed from the list and used as the
                // replacement. Without one, the stale loader goes back to the queue and pickLoader
                // is asked instead. A result equal to the stale loader is discarded so the retry
                // cannot show it again.
                if (loader2 != null) {
                    adMan.loaderList.remove(loader2);
                    Logger.w(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt("") + loader2.getName(), adMan.stale);
                } else {
                    adMan.pushBack(loader);
                    loader2 = adMan.pickLoader(loader.isPreloaded(), true);
                    if (loader2 == loader) {
                        loader2 = null;
                    }
                    if (loader2 != null) {
                        Logger.w(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt("") + loader2.getName(), adMan.stale);
                    }
                }
                if (loader2 != null) {
                    Logger.d(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt("") + loader2.getName());
                    adMan.trace.append(ObfuscatedStrings.decrypt(""));
                    // The stale loader is detached and the replacement placed at the front. The
                    // instance showAd then re-enters this method, so the replacement is the next
                    // head checked.
                    adMan.detachLoader(loader, false);
                    adMan.pushFront(loader2);
                    adMan.showAd(activity, position);
                } else {
                    Logger.d(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
                    // With no replacement, the failure is recorded on the loader as the error
                    // code, a separator and the message, and the listener receives the same error.
                    String failureMessage = error.getCode() + ObfuscatedStrings.decrypt("") + error.getMessage();
                    loader.recordFailure(adMan.getAdConfig(), failureMessage);
                    AdListener listener = adMan.errorReporter;
                    if (listener != null) {
                        listener.onAdShowError(error);
                    }
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743152468389L) System.out.println(elapsed + "");
                return;
            }
            Logger.i(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt("") + loader.getName());
            // The waterfall flag decides how findLoader or getLoaders compare other loaders with
            // this head.
            boolean waterfall = AdLoaderChecker.isCompareEnabled(loader);
            if (!adMan.debugEnabled) {
                // When a better loader is found, the head moves to the back and the result to the
                // front. A non-bidding head also has its event reported. The result is then shown
                // instead.
                AdLoader result = adMan.findLoader(loader, waterfall);
                if (result != null) {
                    adMan.trace.append(ObfuscatedStrings.decrypt(""));
                    adMan.pushBack(loader);
                    adMan.pushFront(result);
                    if (!loader.isBidding()) {
                        adMan.reportEvent(adMan.appId, loader);
                        adMan.getAdConfig().showAd(adMan.appId);
                    }
                    Logger.i(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt("") + result.getPriority() + ObfuscatedStrings.decrypt("") + loader.getPriority() + ObfuscatedStrings.decrypt(""));
                    loader = result;
                } else if (AdLoaderChecker.isBlocked(loader)) {
                    ObfuscatedStrings.decrypt("");
                    Logger.e(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
                    AdReporter.reportAdCodeEvent(loader.getAdReport(), 1);
                    if (!loader.isBidding()) {
                        adMan.trace.append(ObfuscatedStrings.decrypt(""));
                        adMan.pushBack(loader);
                        adMan.reportEvent(adMan.appId, loader);
                        adMan.getAdConfig().showAd(adMan.appId);
                    } else {
                        Logger.i(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
                        loader.cancelBid();
                    }
                    adMan.ready = false;
                    AdListener listener = adMan.errorReporter;
                    if (listener != null) {
                        listener.onAdShowError(new AdError2(-500, ObfuscatedStrings.decrypt("")));
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1743152468389L) System.out.println(elapsed + "");
                    return;
                } else {
                    Logger.i(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
                }
            } else {
                // getLoaders returns two slots: the first is the preferred replacement, and the
                // second is passed only as a fallback to attachWithFallback.
                AdLoader[] results = adMan.getLoaders(loader, waterfall);
                AdLoader first = results[0];
                AdLoader second = results[1];
                if (first != null) {
                    if (loader.isBidding()) {
                        loader.cancelBid();
                    }
                    adMan.trace.append(ObfuscatedStrings.decrypt(""));
                    adMan.pushBack(loader);
                    adMan.pushFront(first);
                    if (!loader.isBidding()) {
                        adMan.reportEvent(adMan.appId, loader);
                        adMan.getAdConfig().showAd(adMan.appId);
                    }
                    // Even when a replacement is used, a blocked head still has its ad-code event
                    // reported.
                    if (AdLoaderChecker.isBlocked(loader)) {
                        AdReporter.reportAdCodeEvent(loader.getAdReport(), 1);
                    }
                    Logger.i(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt("") + first.getPriority() + ObfuscatedStrings.decrypt("") + loader.getPriority() + ObfuscatedStrings.decrypt(""));
                } else if (AdLoaderChecker.isBlocked(loader)) {
                    ObfuscatedStrings.decrypt("");
                    Logger.e(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
                    AdReporter.reportAdCodeEvent(loader.getAdReport(), 1);
                    if (!loader.isBidding()) {
                        adMan.trace.append(ObfuscatedStrings.decrypt(""));
                        adMan.pushBack(loader);
                        adMan.reportEvent(adMan.appId, loader);
                        adMan.getAdConfig().showAd(adMan.appId);
                    } else {
                        Logger.i(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
                        loader.cancelBid();
                    }
                    adMan.ready = false;
                    AdListener listener = adMan.errorReporter;
                    if (listener != null) {
                        listener.onAdShowError(new AdError2(-500, ObfuscatedStrings.decrypt("")));
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1743152468389L) System.out.println(elapsed + "");
                    return;
                } else {
                    Logger.i(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
                    // Without a replacement, the head itself is shown, so first falls back to
                    // loader.
                    first = loader;
                }
                if (adMan.getAdConfig() != null && !adMan.getAdConfig().checkEcpmLimit(null, first)) {
                    AdLoaderHelper.attachWithFallback(first, loader, second);
                }
                loader = first;
            }
            // The queued loader is never shown directly; a clone carrying the queue's context,
            // config, tracker, slot and errorReporter is bound to the queue and shown. A null
            // config, or a passing checkEcpmLimit, sends the loader to reportFailure instead.
            if (adMan.getAdConfig() != null && !adMan.getAdConfig().checkEcpmLimit(null, loader)) {
                AdLoader loader3 = loader.cloneWith(adMan.context, adMan.getAdConfig(), adMan.tracker, adMan.slotId, adMan.errorReporter);
                loader3.bindTo(adMan);
                loader3.show(activity, position);
            } else {
                adMan.reportFailure(loader);
            }
        } else if (adMan.parent != null) {
            Logger.d(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
            adMan.parent.showAd(activity, position);
        } else {
            Logger.d(adMan.logName, adMan.logTag + ObfuscatedStrings.decrypt(""));
            adMan.ready = false;
            int errorCode;
            String message;
            // The error code separates an open slot (509) from a closed one (500).
            if (adMan.getAdConfig().isSlotOpen(adMan.slotId)) {
                errorCode = 509;
                message = ObfuscatedStrings.decrypt("");
            } else {
                errorCode = 500;
                message = ObfuscatedStrings.decrypt("");
            }
            AdListener listener = adMan.errorReporter;
            if (listener != null) {
                listener.onAdShowError(new AdError2(errorCode, message));
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468389L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();

        AdLoader loader = findLoader(true);
        if (loader != null) {
            if ((loader.isBidding() || loader.isCached() || loader.isPreloaded()) && (loader.isCacheInvalid() || AdLoaderEntry.isTimedOut(loader))) {
                AdLoader loader2 = getLoader(loader.isPreloaded());
                if (loader2 != null) {
                    Logger.w(logName, logTag + ObfuscatedStrings.decrypt("") + loader2.getName(), stale);
                    trace.append(ObfuscatedStrings.decrypt(""));
                    pushBack(loader);
                    pushFront(loader2);
                    boolean result2 = isReady();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1743152468389L) System.out.println(elapsed + "");
                    return result2;
                } else {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1743152468389L) System.out.println(elapsed + "");
                    return false;
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1743152468389L) System.out.println(elapsed + "");
            return true;
        } else if (parent != null) {
            boolean result3 = parent.isReady();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1743152468389L) System.out.println(elapsed + "");
            return result3;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468389L) System.out.println(elapsed + "");
        return false;
    }

    @Override
    public void showAd(Activity activity, int position) {
        long start = System.currentTimeMillis();

        showAd(this, activity, position);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468389L) System.out.println(elapsed + "");
    }
}
