/*
 * Shows an ad for one unit from a queue of cached loaders, falling back to other loaders when the
 * head one cannot be used. showAd takes the head via pollFirst, or asks AdLoaderFactory for one
 * when the queue is empty, and uses takeAvailableLoader to prune stale entries from loaderList and
 * find a backup. A usable head may be swapped for a higher-priority or replacement loader before
 * createNext builds the loader that actually shows. An invalid or timed-out head is detached and
 * showAd recurses with the backup in front. isReady and onLoaderSwitch reorder the same queue with
 * pushBack and pushFront, so all three share its order and the ready flag.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class CachedAdShower2 extends AdLoadManager2 {
    public CachedAdShower2(SessionState state) {
        super(state);
        // The log tag joins the unit id, the session tag and the load type, and is prefixed to
        // every log line this class writes.
        this.logTag = EncodedStrings.decode("") + this.unitId + EncodedStrings.decode("") + state.getTag() + EncodedStrings.decode("") + this.loadType + EncodedStrings.decode("");
    }

    @Override
    public void showAd(Activity activity, int mode) {
        // startTime feeds the elapsed-time check repeated before every return, which prints the
        // milliseconds spent only when they exceed the fixed constant.
        long startTime = System.currentTimeMillis();
        Logger.log(this.logName, this.logTag + EncodedStrings.decode(""), this.stale);
        AdLoader currentLoader = null;
        AdLoader cachedLoader = this.pollFirst();
        // When the queue has no head, the first loader chosen by AdLoaderFactory becomes the head
        // and ready is set; an empty selection leaves cachedLoader null and leads to the error
        // branch at the end.
        if (cachedLoader == null) {
            // 从缓存中选择最佳加载器
            AdLoader[] bestLoaders = AdLoaderFactory.selectBestLoaders(this.unitId, this.adConfig, null, true, false);
            cachedLoader = bestLoaders.length > 0 ? bestLoaders[0] : null;
            if (cachedLoader != null) {
                this.ready = true;
                this.pushFront(cachedLoader);
            } else {
                Logger.warn(this.logName, this.logTag + EncodedStrings.decode(""));
            }
        }

        // takeAvailableLoader drops stale entries from loaderList, so it runs before any fallback
        // or priority comparison uses topLoader.
        AdLoader topLoader = this.takeAvailableLoader();
        if (cachedLoader != null) {
            cachedLoader.setOwner(this);
            Logger.log(this.logName, this.logTag + EncodedStrings.decode(""), this.stale);
            // enabled starts as the cache-invalid flag and is later also set when verifyAndSend
            // succeeds; either way it sends the loader down the fallback path.
            boolean enabled = cachedLoader.isCacheInvalid();
            boolean expired = AdLoaderEntry.isTimedOut(cachedLoader);
            // isOpen needs a valid, unexpired cache and an enabled placement; the last argument
            // tells isPlacementEnabled whether the loader has never been shown. Example: a loader
            // with showCount 0 that passes isPlacementEnabled and then verifyAndSend is handled
            // like an invalid one.
            boolean isOpen = !enabled && !expired && AdPreloadManager.isPlacementEnabled(cachedLoader.getSourceId(), cachedLoader.getAdStyle(), cachedLoader.getShowCount() == 0);
            if (isOpen && this.verifyAndSend(cachedLoader)) {
                enabled = true;
            }
            if (enabled || expired) {
                // 仅在需要回退的场景构造错误与尝试备用加载器/分发错误。
                AdError2 error = this.createError(cachedLoader, enabled, expired);
                Logger.log(this.logName, this.logTag + error.getMessage() + EncodedStrings.decode("") + cachedLoader.getLoaderName(), this.stale);
                // The backup is topLoader if one survived pruning; otherwise the failed loader is
                // pushed back and pickLoader chooses another, and getting the same loader back
                // counts as no backup, so showAd never recurses on it.
                AdLoader nextCached = topLoader;
                if (topLoader != null) {
                    Logger.log(this.logName, this.logTag + EncodedStrings.decode("") + nextCached.getLoaderName(), this.stale);
                } else {
                    this.pushBack(cachedLoader);
                    nextCached = this.pickLoader(cachedLoader.isPreloaded(), true);
                    if (nextCached == cachedLoader) {
                        nextCached = null;
                    }
                    if (nextCached != null) {
                        Logger.log(this.logName, this.logTag + EncodedStrings.decode("") + nextCached.getLoaderName(), this.stale);
                    }
                }
                if (nextCached != null) {
                    this.trace.append(EncodedStrings.decode(""));
                    // The failed loader is detached and the backup put in front before the
                    // recursive showAd reruns the whole selection; this call returns right after
                    // it.
                    this.detachLoader(cachedLoader, false);
                    this.pushFront(nextCached);
                    this.showAd(activity, mode);

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152468386L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                Logger.log(this.logName, this.logTag + EncodedStrings.decode(""), this.stale);
                // With no backup, the loader reports a failure string made of error code and
                // message, and listeners get code 503 carrying the same message.
                String errorMsg = error.getCode() + EncodedStrings.decode("") + error.getMessage();
                cachedLoader.reportShowFail(this.getAdConfig(), errorMsg);
                AdError2 outerError = new AdError2(503, error.getMessage());
                this.notifyShowError(outerError);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468386L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Logger.info(this.logName, this.logTag + EncodedStrings.decode("") + cachedLoader.getLoaderName());
            // retryable comes from isCompareEnabled and steers the replacement search in
            // findLoader or getLoaders.
            boolean retryable = AdLoaderChecker.isCompareEnabled(cachedLoader);
            // When debugEnabled is false, topLoader takes over the head only if comparePriority
            // ranks the cached loader below it with a negative result; findLoader may then still
            // replace the winner.
            if (!this.debugEnabled) {
                // 非拦截模式下，选更优者
                if (this.comparePriority(cachedLoader, topLoader) < 0) {
                    this.trace.append(EncodedStrings.decode(""));
                    this.pushBack(topLoader);
                    this.pushFront(topLoader);
                    cachedLoader = topLoader;
                }

                AdLoader replaceLoader = this.findLoader(cachedLoader, retryable);
                if (replaceLoader != null) {
                    this.trace.append(EncodedStrings.decode(""));
                    this.pushBack(cachedLoader);
                    this.pushFront(replaceLoader);
                    // A non-bidding loader displaced by a replacement is still reported through
                    // reportEvent and counted by showAd on the config with appId.
                    if (!cachedLoader.isBidding()) {
                        this.reportEvent(this.appId, cachedLoader);
                        this.getAdConfig().showAd(this.appId);
                    }
                    Logger.info(this.logName, this.logTag + EncodedStrings.decode("") + replaceLoader.getName() + EncodedStrings.decode("") + cachedLoader.getName() + EncodedStrings.decode(""));
                    currentLoader = replaceLoader;
                } else {
                    // A blocked loader with no replacement ends the call: ready is cleared, an ad
                    // code event with value 1 is sent, a bidding loader has its bid cancelled
                    // instead of being reported, and errorReporter, if set, receives code -500.
                    if (AdLoaderChecker.isBlocked(cachedLoader)) {
                        EncodedStrings.decode("");
                        Logger.debug(this.logName, this.logTag + EncodedStrings.decode(""));
                        this.ready = false;
                        AdReporter.reportAdCodeEvent(cachedLoader.getAdKey(), 1);
                        if (!cachedLoader.isBidding()) {
                            this.reportEvent(this.appId, cachedLoader);
                            this.getAdConfig().showAd(this.appId);
                        } else {
                            Logger.info(this.logName, this.logTag + EncodedStrings.decode(""));
                            cachedLoader.cancelBid();
                        }
                        if (this.errorReporter != null) {
                            this.errorReporter.onAdShowError(new AdError2(-500, EncodedStrings.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152468386L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                    Logger.info(this.logName, this.logTag + EncodedStrings.decode(""));
                    currentLoader = cachedLoader;
                }
            } else {
                // getLoaders returns a pair: index 0 is the replacement and index 1 a loader kept
                // for attachWithFallback below.
                AdLoader[] replacePair = this.getLoaders(cachedLoader, retryable);
                AdLoader replaceLoader = replacePair[0];
                AdLoader replaceLoaderFailed = replacePair[1];
                if (replaceLoader != null) {
                    // A bidding head has its bid cancelled before the replacement takes its place.
                    if (cachedLoader.isBidding()) {
                        cachedLoader.cancelBid();
                    }
                    this.trace.append(EncodedStrings.decode(""));
                    this.pushBack(cachedLoader);
                    this.pushFront(replaceLoader);
                    if (!cachedLoader.isBidding()) {
                        this.reportEvent(this.appId, cachedLoader);
                        this.getAdConfig().showAd(this.appId);
                    }

                    // Here a blocked loader only triggers the ad code event; the replacement is
                    // still shown.
                    if (AdLoaderChecker.isBlocked(cachedLoader)) {
                        AdReporter.reportAdCodeEvent(cachedLoader.getAdKey(), 1);
                    }
                    Logger.info(this.logName, this.logTag + EncodedStrings.decode("") + replaceLoader.getName() + EncodedStrings.decode("") + cachedLoader.getName() + EncodedStrings.decode(""));
                    currentLoader = replaceLoader;
                } else {
                    if (AdLoaderChecker.isBlocked(cachedLoader)) {
                        EncodedStrings.decode("");
                        Logger.debug(this.logName, this.logTag + EncodedStrings.decode(""));
                        this.ready = false;
                        AdReporter.reportAdCodeEvent(cachedLoader.getAdKey(), 1);
                        if (!cachedLoader.isBidding()) {
                            this.reportEvent(this.appId, cachedLoader);
                            this.getAdConfig().showAd(this.appId);
                        } else {
                            Logger.info(this.logName, this.logTag + EncodedStrings.decode(""));
                            cachedLoader.cancelBid();
                        }
                        if (this.errorReporter != null) {
                            this.errorReporter.onAdShowError(new AdError2(-500, EncodedStrings.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152468386L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                    Logger.info(this.logName, this.logTag + EncodedStrings.decode(""));
                    currentLoader = cachedLoader;
                }

                // attachWithFallback runs only when adConfig exists and checkEcpmLimit rejects
                // currentLoader, the same case in which the code below goes on to show it.
                if (this.adConfig != null && !this.adConfig.checkEcpmLimit(null, currentLoader)) {
                    AdLoaderHelper.attachWithFallback(currentLoader, cachedLoader, replaceLoaderFailed);
                }
            }

            // A missing adConfig or a passing checkEcpmLimit sends currentLoader to reportFailure;
            // only a failing check leads to createNext building a loader that gets this owner and
            // is shown.
            if (this.adConfig == null || this.adConfig.checkEcpmLimit(null, currentLoader)) {
                this.reportFailure(currentLoader);
            } else {
                AdLoader nextLoader = currentLoader.createNext(this.context, this.getAdConfig(), this.tracker, this.slotId, this.errorReporter);
                nextLoader.setOwner(this);
                nextLoader.show(activity, mode);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
        } else {
            // With no loader at all, ready is cleared and the code depends on the slot: 509 when
            // isSlotOpen(slotId) is true, 500 otherwise.
            Logger.log(this.logName, this.logTag + EncodedStrings.decode(""), this.stale);
            // 直接给出错误码与描述
            this.ready = false;
            String desc;
            int code;
            if (this.getAdConfig().isSlotOpen(this.slotId)) {
                code = 509;
                desc = EncodedStrings.decode("");
            } else {
                code = 500;
                desc = EncodedStrings.decode("");
            }
            this.notifyShowError(new AdError2(code, desc));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // 从缓存池中取出一个可用的加载器，不可用的顺带移除
    private AdLoader takeAvailableLoader() {
        long startTime = System.currentTimeMillis();

        AdLoader result = null;
        // A null or empty list returns null without iterating.
        if (this.loaderList != null && this.loaderList.size() != 0) {
            Iterator<AdLoader> iterator = this.loaderList.iterator();

            try {
                while (iterator.hasNext()) {
                    AdLoader loader = iterator.next();
                    // Scanning stops at the first loader whose cache is valid and not timed out;
                    // it stays in the list and only entries before it are removed. Example: for
                    // [timed out, valid, invalid] the first is removed, the second returned, the
                    // third kept.
                    if (!loader.isCacheInvalid() && !AdLoaderEntry.isTimedOut(loader)) {
                        result = loader;
                        break;
                    }

                    iterator.remove();
                }
            } catch (Exception e) {
                // Any exception during the scan yields null, so the caller sees no backup; entries
                // already removed stay removed.
                result = null;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Moves loader to the head of this queue after a switch, unless it is bidding, in which case
     * it is neither reordered nor reported. loader2, when given, is handed back to its owner's
     * queue whether or not it bids, and reported only if it does not.
     */
    @Override
    public void onLoaderSwitch(AdLoader loader, AdLoader loader2) {
        long startTime = System.currentTimeMillis();

        if (loader2 != null) {
            if (loader2.getOwner() != null) {
                this.trace.append(EncodedStrings.decode(""));
                loader2.getOwner().pushBack(loader2);
            }

            if (!loader2.isBidding()) {
                this.reportEvent(this.appId, loader2);
            }
        }

        if (!loader.isBidding()) {
            this.trace.append(EncodedStrings.decode(""));
            this.pushBack(loader);
            this.reportEvent(this.appId, loader);
            this.pushFront(loader);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468386L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A loader that is not bidding, cached or preloaded counts as ready whatever its cache state;
     * any other needs a valid, unexpired cache. Otherwise getLoader, keyed by whether the head was
     * preloaded, supplies a substitute that is moved to the front before isReady recurses; with no
     * substitute or an empty queue the answer is false.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        boolean result = false;

        AdLoader bestLoader = this.pollFirst();
        if (bestLoader != null) {
            // Example: a preloaded loader whose cache timed out fails both tests and falls through
            // to getLoader(true).
            if (!bestLoader.isBidding() && !bestLoader.isCached() && !bestLoader.isPreloaded()
                    || !bestLoader.isCacheInvalid() && !AdLoaderEntry.isTimedOut(bestLoader)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468386L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            AdLoader sameKeyLoader = this.getLoader(bestLoader.isPreloaded());
            if (sameKeyLoader != null) {
                Logger.log(this.logName, this.logTag + EncodedStrings.decode("") + sameKeyLoader.getLoaderName(), this.stale);
                this.trace.append(EncodedStrings.decode(""));
                this.pushBack(bestLoader);
                this.pushFront(sameKeyLoader);
                // The recursive call checks the substitute with the same rules.
                result = this.isReady();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468386L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
        }

        return result;
    }
}
