/*
 * Picks which ad loader in a slot's loader chain gets shown, reacting both to loader results and
 * to AdEvent notifications received through update. setStrategy sets waterfallMode, which sends
 * loader results to processLoader and decisions to scheduleRefresh and cancelRefresh; otherwise
 * results go to dispatchLoader and decisions to scheduleShow and tryShowCached. Each decision
 * moves a winner to the front with pushFront, then calls doLoad, notifyLoaderWon and
 * adConfig.showAd. Several pieces of state are shared across these paths: loaderStatusMap for
 * bidding-loader deadlines, the response flags set by applyResponse, and isShowing, hasNextLoader
 * and pendingReload. setStrategy has to run before onLoad, release or processLoader reaches
 * strategy2.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class AdLoadManager2 extends AdCallback2 implements Observer {

    public static final int STATE_NONE = -1;
    /**
     * Message code that sendLoadMessageAsync posts to loadHandler, with the loader as the message
     * object; processLoader cancels it with removeMessages(STATE_ONE, loader) once that loader
     * reports again.
     */
    public static final int STATE_ONE = 1;
    /**
     * Upper bound on chain walks in isChainValid, isChainReady and getHighestPriorityLoader2, and
     * the size limit above which dispatchLoader and processLoader ignore a result. A walk stops
     * after 25 nodes and still returns its result, so nodes past the 25th are not examined.
     */
    private static final int MAX_CHAIN_DEPTH = 25;
    /**
     * Set to true only when a delayed timer from tryShowCached fires (startShowing or
     * loadCachedLoader). While it is true, tryShowCached skips its allLoadersValid wait, and
     * dispatchLoader stops acting on results from cachedLoader.
     */
    public boolean isLoading;
    /**
     * Becomes true once applyResponse has run, whether or not the response was null. Before that,
     * tryShowCached and cancelRefresh only go ahead when a ready loader beats a reference price,
     * and doLoad holds back the ad request.
     */
    public boolean strategyApplied;
    /**
     * True once a winner has been handed to adConfig.showAd, or while a pending bidding loader is
     * waiting on a timer. cancelLoaderState clears it so a fresh decision can run.
     */
    public boolean isShowing;
    /**
     * Head of the response queue, taken by applyResponse with pollFirst. Ready loaders in the
     * chain are compared against it, and it is pushed to the front when it wins.
     */
    public AdLoader primaryLoader;
    public AbstractAdQueue response;
    /**
     * Parent callback chain. Its getBidder pair supplies the reference prices in tryShowCached
     * before a response arrives, and onDestroy tears it down together with this manager.
     */
    public AdCallback2 parent2;
    /**
     * True when the response was null or its queue was empty. In that case tryFallbackOnFailure
     * ends the round through requestShow instead of falling back to primaryLoader.
     */
    public boolean responseMissing;
    public boolean allowFallback2;
    private boolean destroyed = false;
    /**
     * Set by cancelLoaderState. After that, tryShowCached no longer looks for a ready loader in
     * the chain, and doLoad with pendingReload stops waiting on it.
     */
    private boolean notified;
    private AdStrategy strategy2;
    /**
     * Bidding loader held back after a pendingReload decision. loadCachedLoader fires after
     * createTime unless dispatchLoader sees this loader's result first and cancels the timers.
     */
    private AdLoader cachedLoader;
    /**
     * Ready bidding loader kept waiting while primaryLoader is shown; dispatchLoader reports it
     * once its result comes back with the failed flag set.
     */
    private AdLoader pendingShowLoader;
    /**
     * Set when the chosen loader is both reportable and cacheable, so its result may still change.
     * It makes tryShowCached hold the loader as cachedLoader, and it makes doLoad wait for
     * notified.
     */
    private boolean pendingReload;
    /**
     * Main-thread handler for the createTime timers and the strategy load task. Every
     * removeCallbacksAndMessages(null) on it cancels all of these at once.
     */
    public final Handler mainHandler3 = new Handler(Looper.getMainLooper());
    /**
     * Main-thread handler for per-loader deadlines. When a STATE_ONE message is delivered, the
     * loader's deadline has passed, so its entry in loaderStatusMap is switched to true.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long startMillis = System.currentTimeMillis();
            if (msg.what == STATE_ONE) {
                AdLoader loader = (AdLoader) msg.obj;
                // After this, isChainReady counts the cacheable loader as settled even if it has
                // not loaded, so the chain can move on without it.
                getLoaderMap(AdLoadManager2.this).put(loader, true);
                Logger.log(logName, logTag + StringDecoder.msgExecute("") + loader.getStat().getId() + StringDecoder.msgExecute("") + loader.getName() + StringDecoder.msgExecute(""), stale);
            }
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468372L) {
                System.out.println(endMillis - startMillis + "");
            }
        }
    };
    /**
     * Price carried by the most recent price event; -1 means no event has arrived yet.
     * cancelRefresh only compares against it when it is 0 or more.
     */
    private double minPrice = -1;
    /**
     * Tracks bidding loaders started by processLoader: false means the loader is waiting for its
     * deadline, true means the deadline has passed. An absent key means the loader has never been
     * started or its entry was cleared.
     */
    private final Map<AdLoader, Boolean> loaderStatusMap = new HashMap<>();
    public boolean testMode = false;
    /**
     * Fixed by setStrategy. It chooses between the waterfall path and the plain dispatch path in
     * every scheduling decision.
     */
    public boolean waterfallMode;
    /**
     * When false, getCurrentLoader and pollLoader return null without looking at the chain. Each
     * branch that pushes a winner to the front sets it to true.
     */
    public boolean hasNextLoader;
    public boolean started;
    public AdLoadManager2(SessionState slotId) {
        super(slotId);
    }
    /**
     * Timer body posted by tryShowCached for pendingShowLoader. Marking isLoading before
     * cancelLoaderState lets the new decision skip the allLoadersValid wait.
     */
    private void startShowing(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        isLoading = true;
        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
        cancelLoaderState(loader);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Stores the response and marks the strategy as applied, then takes the queue head as
     * primaryLoader. Example: a null response sets responseMissing to true; a queue with A and B
     * polls A, so responseMissing is false.
     */
    private void applyResponse(AbstractAdQueue response) {
        long startMillis = System.currentTimeMillis();
        this.response = response;
        this.strategyApplied = true;
        if (response == null) {
            this.responseMissing = true;
        } else {
            primaryLoader = response.pollFirst();
            this.responseMissing = primaryLoader == null;
        }
        // If loaders are still outstanding and fallback is off, nothing is scheduled here; a later
        // loader result calls the scheduler again once allLoadersValid holds.
        if (!allLoadersValid() && !this.allowFallback2) {
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
        } else if (this.waterfallMode) {
            scheduleRefresh();
        } else {
            scheduleShow();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Sets the loaded flag. onLoaderRemoved calls this only after routing the loader, so checks
     * made during routing still see the earlier value.
     */
    private void activateLoader(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        loader.setLoaded(true);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Timer body for cachedLoader, posted by tryShowCached. It sets isLoading so that
     * dispatchLoader ignores a late result from that loader, then logs the loader and runs a fresh
     * decision.
     */
    private void loadCachedLoader() {
        long startMillis = System.currentTimeMillis();
        this.isLoading = true;
        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
        cancelLoaderState(cachedLoader);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Waterfall version of the doLoad gate. The first condition needs fallback or a settled chain.
     * The second needs either no parent, or an applied null response, or a response whose loaders
     * are all valid or that has stopped. requestAd is called only when both conditions hold.
     */
    private void checkAndNotifyReady() {
        long startMillis = System.currentTimeMillis();
        Logger.info(logName, logTag + StringDecoder.msgExecute(""));
        boolean x = this.allowFallback2 || isChainReady();
        boolean y = parent2 == null
                || (strategyApplied && response == null)
                || (response != null && (response.allLoadersValid() || response.stopped));
        Logger.info(logName, logTag + StringDecoder.msgExecute("") + x + StringDecoder.msgExecute("") + y);
        if (x && y) {
            getAdConfig().requestAd(slotId);
            Logger.info(logName, logTag + StringDecoder.msgExecute(""));
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Sets loader's next loader to whichever of loader and the current head candidate has the
     * higher price; a tie keeps the current one. Example: current 5.0 and loader 3.0 gives
     * current; current 3.0 and loader 5.0 gives loader. The call does nothing if loader is not
     * selectable.
     */
    private void selectBestLoader(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (loader.isSelectable()) {
            AdLoader currentLoader = getCurrentLoader();
            loader.setNextLoader(currentLoader == null
                    || !(currentLoader.getPrice() >= loader.getPrice()) ? loader : currentLoader);
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Runs on TaskExecutor2 after the tail of tryShowCached. It appends details of the head loader
     * to the ad config log, then tells errorReporter that an ad loaded.
     */
    private void notifyLoaderLoaded() {
        long startMillis = System.currentTimeMillis();
        AdLoader loader = pollFirst();
        if (adConfig != null && loader != null) {
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getStat().getId());
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getSourceName());
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getTag());
            adConfig.appendLog(StringDecoder.msgExecute("") + adConfig.isLoaded2());
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getName());
        }
        String loaderName = null != loader ? loader.getName() : "";
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + loaderName + StringDecoder.msgExecute(""), stale);
        if (errorReporter != null) {
            errorReporter.onAdLoaded();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Runs after dispatchLoader shows a cachedLoader that came back with the failed flag set. Each
     * block reads pollFirst separately, so the logging and the callback both work from the head at
     * the time they run.
     */
    private void notifyListenerIfLoaded() {
        long startMillis = System.currentTimeMillis();
        if (adConfig != null) {
            AdLoader headLoader = pollFirst();
            if (headLoader != null) {
                adConfig.appendLog(StringDecoder.msgExecute("") + headLoader.getStat().getId());
                adConfig.appendLog(StringDecoder.msgExecute("") + headLoader.getSourceName());
                adConfig.appendLog(StringDecoder.msgExecute("") + headLoader.getTag());
                adConfig.appendLog(StringDecoder.msgExecute("") + adConfig.isLoaded2());
                adConfig.appendLog(StringDecoder.msgExecute("") + headLoader.getName());
            }
        }
        if (errorReporter != null) {
            String headLoaderName = "";
            AdLoader headLoader = pollFirst();
            if (headLoader != null) {
                headLoaderName = headLoader.getName();
            }
            Logger.log(logName, logTag + StringDecoder.msgExecute("") + headLoaderName + StringDecoder.msgExecute(""), stale);
            errorReporter.onAdLoaded();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Gives the anonymous loadHandler the manager's live map; changes made through it land in
     * loaderStatusMap itself.
     */
    public static Map getLoaderMap(AdLoadManager2 manager) {
        long startMillis = System.currentTimeMillis();
        Map<AdLoader, Boolean> map = manager.loaderStatusMap;
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return map;
    }

    /**
     * Returns true only if every node walked has loaded and lacks the failed flag. Example:
     * loaded/ok, loaded/ok gives true; a node with the failed flag set, or one not yet loaded,
     * gives false at once.
     */
    private boolean isChainValid() {
        long startMillis = System.currentTimeMillis();
        int count = MAX_CHAIN_DEPTH;
        AdLoader current = headLoader;
        while (current != null && count > 0) {
            if (current.loaded) {
                if (current.failed) {
                    long endMillis = System.currentTimeMillis();
                    if (endMillis - startMillis > 1743152468373L) {
                        System.out.println(endMillis - startMillis + "");
                    }
                    return false;
                }
                count--;
                current = current.getNext();
            } else {
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return false;
            }
        }
        if (count == 0 && Logger.isDebug()) {
            Logger.logError(logName, logTag + StringDecoder.msgExecute(""), new Throwable());
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return true;
    }

    /**
     * Returns true only when every node has loaded without the failed flag and none qualifies as
     * reportable, cacheable and valid. dispatchLoader uses this to decide that nothing is left to
     * show. Unlike isChainValid, this walk has no depth cap.
     */
    private boolean canShowNext() {
        long startMillis = System.currentTimeMillis();
        AdLoader current = headLoader;
        while (current != null) {
            if (current.isReportable() && current.isCacheable() && current.isValid()) {
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return false;
            }
            if (current.loaded) {
                if (current.failed) {
                    long endMillis = System.currentTimeMillis();
                    if (endMillis - startMillis > 1743152468373L) {
                        System.out.println(endMillis - startMillis + "");
                    }
                    return false;
                }
                current = current.getNext();
            } else {
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return false;
            }
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return true;
    }

    /**
     * Runs on TaskExecutor2 for a price event and always records the price. A comparison happens
     * only when nothing is showing, fallback is off and the chain is ready. Example: price 2.0 and
     * a best ready loader at 3.5 moves that loader to the front and shows it through
     * cancelLoader2. A negative price never wins, because the check needs price >= 0.
     */
    private void setMinPrice(double price) {
        long startMillis = System.currentTimeMillis();
        this.minPrice = price;
        if (this.isShowing) {
            Logger.info(logName, logTag + StringDecoder.msgExecute("") + price + StringDecoder.msgExecute(""));
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
        } else if (this.allowFallback2) {
            Logger.info(logName, logTag + StringDecoder.msgExecute("") + price + StringDecoder.msgExecute(""));
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
        } else if (!isChainReady()) {
            Logger.info(logName, logTag + StringDecoder.msgExecute("") + price + StringDecoder.msgExecute(""));
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
        } else {
            AdLoader nextLoader = getHighestPriorityLoader2();
            if (nextLoader != null) {
                if (nextLoader.getPrice() >= price && price >= 0) {
                    Logger.info(logName, logTag + StringDecoder.msgExecute("") + price + StringDecoder.msgExecute("") + nextLoader.getPrice() + StringDecoder.msgExecute(""));
                    pushFront(nextLoader);
                    cancelLoader2();
                } else {
                    Logger.info(logName, logTag + StringDecoder.msgExecute("") + price + StringDecoder.msgExecute("") + nextLoader.getPrice() + StringDecoder.msgExecute(""));
                }
            } else {
                Logger.info(logName, logTag + StringDecoder.msgExecute("") + price + StringDecoder.msgExecute(""));
            }
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
        }
    }

    /**
     * Callback queued by requestShow when the head loader exists.
     */
    private void notifyAdLoaded(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + loader.getName() + StringDecoder.msgExecute(""), stale);
        if (errorReporter != null) {
            errorReporter.onAdLoaded();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Adds the response's log buffer to this manager's trace, if there is one.
     */
    private void appendResponseLog(AbstractAdQueue response) {
        long startMillis = System.currentTimeMillis();
        StringBuffer buffer = response != null ? response.getLogBuffer() : null;
        if (buffer != null) {
            this.trace.append(StringDecoder.msgExecute("")).append(buffer).append(StringDecoder.msgExecute(""));
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Non-waterfall decision, posted by scheduleShow. It picks the loader to show, puts it at the
     * front, then runs the show tail: doLoad, notifyLoaderWon, then showAd. Some branches stop
     * early to wait for a bidding loader's timer, or hand over to requestShow.
     */
    private void tryShowCached() {
        long startMillis = System.currentTimeMillis();
        // Already showing. If primaryLoader is not at the head, it is reported to its own chain
        // and that chain's parent is asked to show instead.
        if (isShowing) {
            if (primaryLoader != null) {
                AdLoader firstLoader = pollFirst();
                if (firstLoader != null && firstLoader == primaryLoader) {
                    long endMillis = System.currentTimeMillis();
                    if (endMillis - startMillis > 1743152468373L) {
                        System.out.println(endMillis - startMillis + "");
                    }
                    return;
                }
                if (primaryLoader.getChain() != null) {
                    primaryLoader.getChain().reportEvent(appId, primaryLoader);
                    if (primaryLoader.getParentChain() != null) {
                        primaryLoader.getParentChain().getAdConfig().showAd(appId);
                    }
                }
            }
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        // Waits unless fallback is on, a timer has already fired, or all loaders have reported;
        // each later loader result posts a new attempt.
        if (!allowFallback2 && !isLoading && !allLoadersValid()) {
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
        // After cancelLoaderState has set notified, ready loaders in the chain are no longer
        // offered, so the decision falls to primaryLoader or to the fallback.
        AdLoader readyLoader = notified ? null : findHighestPriorityLoader();
        if (readyLoader == null) {
            Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
        } else {
            Logger.debug(logName, logTag + StringDecoder.msgExecute("") + readyLoader.getName() + StringDecoder.msgExecute("") + readyLoader.getPrice());
        }
        boolean needScheduleLoad = false;
        AdLoader bestLoader = null;
        // Before any response, the ready loader goes ahead only if it meets a price from the
        // parent's bidder pair. Example: ready 4.0, first 5.0 without the failed flag, second 3.0:
        // 4.0 beats 3.0, so bestLoader becomes the second and loading is scheduled.
        if (!strategyApplied) {
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            if (null != readyLoader && null != parent2) {
                AdLoaderPair bidder = parent2.getBidder();
                AdLoader priorityLoader = bidder.first;
                AdLoader priorityLoader2 = bidder.second;
                double cachedPrice = readyLoader.getEcpm();
                if (priorityLoader != null) {
                    double priorityPrice = priorityLoader.getEcpm();
                    Logger.debug(logName, logTag + StringDecoder.msgExecute("") + priorityLoader.getName() + StringDecoder.msgExecute("") + priorityPrice);
                    if (cachedPrice >= priorityPrice) {
                        Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
                        needScheduleLoad = true;
                    } else if (!priorityLoader.failed) {
                        if (priorityLoader2 == null) {
                            Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
                            priorityLoader = null;
                            needScheduleLoad = true;
                        } else {
                            double priorityPrice2 = priorityLoader2.getEcpm();
                            Logger.debug(logName, logTag + StringDecoder.msgExecute("") + priorityLoader2.getName() + StringDecoder.msgExecute("") + priorityPrice2);
                            if (cachedPrice >= priorityPrice2) {
                                Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
                                priorityLoader = priorityLoader2;
                                needScheduleLoad = true;
                            } else {
                                priorityLoader = null;
                            }
                        }
                    } else {
                        priorityLoader = null;
                    }
                    bestLoader = priorityLoader;
                } else if (priorityLoader2 != null) {
                    double priorityPrice2 = priorityLoader2.getEcpm();
                    Logger.debug(logName, logTag + StringDecoder.msgExecute("") + priorityLoader2.getName() + StringDecoder.msgExecute("") + priorityPrice2);
                    if (cachedPrice >= priorityPrice2) {
                        Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
                        needScheduleLoad = true;
                        bestLoader = priorityLoader2;
                    }
                }
            }
            // Without a winning comparison, the decision waits for the response or for a later
            // loader result.
            if (!needScheduleLoad) {
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
        }
        // With the bid limit on, a ready loader priced under the limit is dropped: the chain is
        // pointed at it and primaryLoader is brought back. Example: limit 10 and price 8 take the
        // drop path; price 12, or no limit value, lets the loader show.
        if (null != readyLoader) {
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            boolean allowShow = true;
            if (adConfig.isLoadedFlag()) {
                allowShow = false;
            }
            boolean bidLimitEnabled = adConfig.isLoadedFlag();
            Double bidLimitEcpm = adConfig.getBidLimitEcpm();
            if (bidLimitEnabled) {
                if (null != bidLimitEcpm && readyLoader.getPrice() < bidLimitEcpm) {
                    Logger.warn(logName, logTag + StringDecoder.msgExecute("") + readyLoader.tag + StringDecoder.msgExecute("") + adConfig.getBidLimitEcpm() + StringDecoder.msgExecute(""));
                    updateLoaderChain(readyLoader, readyLoader, false);
                    // A true result means requestShow has already finished the round. A false
                    // result leaves allowShow false, so only primaryLoader, now at the front, goes
                    // on to the show tail.
                    if (tryFallbackOnFailure()) {
                        long endMillis = System.currentTimeMillis();
                        if (endMillis - startMillis > 1743152468373L) {
                            System.out.println(endMillis - startMillis + "");
                        }
                        return;
                    }
                } else {
                    Logger.log(logName, logTag + StringDecoder.msgExecute("") + adConfig.getBidLimitEcpm(), stale);
                    allowShow = true;
                }
            }
            if (allowShow) {
                // This path is taken for a scheduled pre-response win or when the response was
                // empty. The ready loader leads, and its fallback is the best other ready loader,
                // or the bidder loader if that one has loaded, has the failed flag and costs more.
                if (needScheduleLoad || (strategyApplied && responseMissing)) {
                    if (needScheduleLoad) {
                        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                    }
                    if (strategyApplied && responseMissing) {
                        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                    }
                    AdLoader candidate = findBestAlternative(readyLoader);
                    if (bestLoader != null && bestLoader.loaded && bestLoader.failed && (candidate == null || bestLoader.getPrice() > candidate.getPrice())) {
                        candidate = bestLoader;
                    }
                    readyLoader.setFallbackLoader(candidate);
                    if (readyLoader.isReportable() && readyLoader.isCacheable()) {
                        pendingReload = true;
                    }
                    pushFront(readyLoader);
                } else {
                    // Reached only after a non-empty response, so primaryLoader is set. The ready
                    // loader leads when its price matches or beats primaryLoader's price.
                    Logger.log(logName, logTag + StringDecoder.msgExecute("") + readyLoader.getPrice() + StringDecoder.msgExecute("") + primaryLoader.getPrice(), stale);
                    if (readyLoader.getPrice() >= primaryLoader.getPrice()) {
                        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                        AdLoader alternativeLoader = findBestAlternative(readyLoader);
                        // Example: primary 5.0, ready 6.0, alternative 5.5: the alternative beats
                        // 5.0, so it becomes the fallback; with the alternative at 4.0,
                        // primaryLoader is the fallback.
                        readyLoader.setFallbackLoader((alternativeLoader != null && alternativeLoader.getPrice() > primaryLoader.getPrice()) ? alternativeLoader : primaryLoader);
                        if (readyLoader.isReportable() && readyLoader.isCacheable()) {
                            pendingReload = true;
                        }
                        pushFront(readyLoader);
                    } else {
                        // primaryLoader wins. A ready bidding loader that still clears the bid
                        // limit is detached and asked to load again as pendingShowLoader, with
                        // startShowing as its timeout. A loader that is not cacheable but has the
                        // failed flag is reported and its deadline entry is dropped.
                        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                        hasNextLoader = true;
                        if (adConfig.isLoadedFlag() && adConfig.getBidLimitEcpm() != null && readyLoader.getEcpm() >= adConfig.getBidLimitEcpm()) {
                            Logger.log(logName, logTag + StringDecoder.msgExecute("") + adConfig.getBidLimitEcpm(), stale);
                            trace.append(StringDecoder.msgExecute(""));
                            detachLoader(readyLoader, false);
                            readyLoader.setFallbackLoader(null);
                            if (readyLoader.isCacheable()) {
                                if (!readyLoader.failed) {
                                    isShowing = true;
                                    pendingShowLoader = readyLoader;
                                    // If dispatchLoader sees this loader's result before
                                    // createTime runs out, the timer is cancelled there.
                                    mainHandler3.postDelayed(() -> startShowing(readyLoader), createTime);
                                    ((BiddingAdLoader2) readyLoader).requestLoad();
                                }
                            } else if (readyLoader.failed) {
                                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                                reportEvent(appId, readyLoader);
                                removeLoaderReady(readyLoader);
                            }
                        }
                        if (primaryLoader != null) {
                            AdCallback2 parentChain = primaryLoader.getChain();
                            if (parentChain != null) {
                                trace.append(StringDecoder.msgExecute(""));
                                parentChain.detachLoader(primaryLoader, false);
                            }
                        }
                        pushFront(primaryLoader);
                    }
                }
            }
        } else if (tryFallbackOnFailure()) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        // Runs only once per manager, because loadNextLoader sets destroyed the first time it gets
        // through.
        loadNextLoader();
        // The head may still change its result. A live bidding loader at the head is asked to load
        // again and becomes cachedLoader, and loadCachedLoader acts as its timeout.
        if (pendingReload) {
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            AdLoader currentLoader = getCurrentLoader();
            if (currentLoader == null) {
                if (!hasNextLoader) {
                    Logger.warn(logName, logTag + StringDecoder.msgExecute(""));
                }
            } else {
                currentLoader.markShown();
            }
            if (currentLoader instanceof BiddingAdLoader2 && currentLoader.isReportable() && currentLoader.isCacheable() && !currentLoader.failed) {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                cachedLoader = currentLoader;
                isShowing = true;
                mainHandler3.postDelayed(() -> loadCachedLoader(), createTime);
                ((BiddingAdLoader2) cachedLoader).requestLoad();
                cachedLoader.timer.setStartTime(SystemClock.uptimeMillis());
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
        }
        // Show tail: the head is reported through onLoaderSwitch when reportable or expired, and
        // marked shown before doLoad and notifyLoaderWon. Listeners are then notified on
        // TaskExecutor2.
        AdLoader firstLoader = pollFirst();
        if (firstLoader != null) {
            if (firstLoader.isReportable() || firstLoader.isExpired()) {
                onLoaderSwitch(firstLoader, primaryLoader);
            }
            firstLoader.markShown();
        }
        doLoad();
        String logName1 = firstLoader != null ? StringDecoder.msgExecute("") + firstLoader.getSourceId() + StringDecoder.msgExecute("") + firstLoader.getName() + StringDecoder.msgExecute("") + firstLoader.getPrice() + StringDecoder.msgExecute("") : "";
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + logName1, stale);
        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
        notifyLoaderWon(firstLoader);
        AdLoader secondLoader = pollFirst();
        String logName2 = secondLoader != null ? StringDecoder.msgExecute("") + secondLoader.getSourceId() + StringDecoder.msgExecute("") + secondLoader.getName() + StringDecoder.msgExecute("") + secondLoader.getPrice() + StringDecoder.msgExecute("") : "";
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + logName2, stale);
        // notifyLoaderLoaded runs later and reads pollFirst again, so it sees the head as it
        // stands at that moment.
        TaskExecutor2.execute(() -> notifyLoaderLoaded());
        isShowing = true;
        if (adConfig != null) {
            adConfig.showAd(appId);
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Show tail shared by cancelRefresh and setMinPrice. It differs from tryShowCached's tail in
     * two ways: doLoad runs after the winner is logged, and notifyLoaderReady calls
     * notifyLoaderWon a second time on TaskExecutor2.
     */
    private void cancelLoader2() {
        long startMillis = System.currentTimeMillis();
        AdLoader firstLoader = pollFirst();
        if (firstLoader != null) {
            if (firstLoader.isReportable() || firstLoader.isExpired()) {
                onLoaderSwitch(firstLoader, primaryLoader);
            }
            firstLoader.markShown();
        }
        String logName1 = firstLoader != null ? StringDecoder.msgExecute("") + firstLoader.getSourceId() + StringDecoder.msgExecute("") + firstLoader.getName() + StringDecoder.msgExecute("") + firstLoader.getPrice() + StringDecoder.msgExecute("") : "";
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + logName1, stale);
        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
        doLoad();
        notifyLoaderWon(firstLoader);
        AdLoader secondLoader = pollFirst();
        String logName2 = secondLoader != null ? StringDecoder.msgExecute("") + secondLoader.getSourceId() + StringDecoder.msgExecute("") + secondLoader.getName() + StringDecoder.msgExecute("") + secondLoader.getPrice() + StringDecoder.msgExecute("") : "";
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + logName2, stale);
        TaskExecutor2.execute(() -> notifyLoaderReady());
        isShowing = true;
        if (adConfig != null) {
            adConfig.showAd(appId);
        }
        AdLoader shownLoader = pollFirst();
        String shownName = shownLoader != null ? shownLoader.getName() : "";
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + shownName + StringDecoder.msgExecute(""), stale);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Clears the showing flags, sets notified, and posts a fresh decision on the path given by
     * waterfallMode. Because notified is now set, that decision skips ready chain loaders.
     */
    private void cancelLoaderState(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (loader != null) {
            this.trace.append(StringDecoder.msgExecute(""));
            reportLoaderInfo(loader);
        }
        isShowing = false;
        hasNextLoader = false;
        notified = true;
        if (this.waterfallMode) {
            scheduleRefresh();
        } else {
            scheduleShow();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Waterfall decision, posted by scheduleRefresh. It mirrors tryShowCached but compares against
     * minPrice before a response and against primaryLoader's ecpm after one. Every branch that
     * does not return ends in cancelLoader2.
     */
    private void cancelRefresh() {
        long startMillis = System.currentTimeMillis();
        if (isShowing) {
            Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
            if (getAdConfig() != null) {
                getAdConfig().showAd(appId);
            }
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        if (!allowFallback2 && !allLoadersValid()) {
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
        AdLoader currentLoader = findHighestPriorityLoader();
        AdLoader nextLoader = getHighestPriorityLoader2();
        if (nextLoader == null) {
            Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
        } else {
            Logger.debug(logName, logTag + StringDecoder.msgExecute("") + nextLoader.getName() + StringDecoder.msgExecute("") + nextLoader.getPrice());
        }
        boolean scheduleLoad = false;
        boolean reportImmediate = false;
        if (!strategyApplied) {
            Logger.info(logName, logTag + StringDecoder.msgExecute(""));
            // Example: minPrice 2.0 and a next loader at 2.5 schedules loading; at 1.5, or with no
            // price event yet (minPrice -1), the method returns and waits.
            if (this.minPrice >= 0 && null != nextLoader) {
                double price2 = nextLoader.getPrice();
                if (price2 >= this.minPrice) {
                    Logger.debug(logName, logTag + StringDecoder.msgExecute("") + price2 + StringDecoder.msgExecute("") + this.minPrice + StringDecoder.msgExecute(""));
                    scheduleLoad = true;
                }
            }
            if (!scheduleLoad) {
                Logger.info(logName, logTag + StringDecoder.msgExecute(""));
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
        } else {
            boolean hasCurrent = currentLoader != null;
            // After a non-empty response, primaryLoader wins at once when its ecpm beats the best
            // ready chain loader. Example: ecpm 6.0 against 4.0 puts primaryLoader in front.
            reportImmediate = hasCurrent && !responseMissing && primaryLoader.getEcpm() > currentLoader.getPrice();
            if (reportImmediate) {
                Logger.log(logName, logTag + StringDecoder.msgExecute("") + primaryLoader.getEcpm() + StringDecoder.msgExecute("") + currentLoader.getPrice() + StringDecoder.msgExecute(""), stale);
            } else if (!hasCurrent) {
                Logger.info(logName, logTag + StringDecoder.msgExecute(""));
            }
        }
        if (reportImmediate) {
            Logger.log(logName, logTag + StringDecoder.msgExecute("") + primaryLoader.getEcpm() + StringDecoder.msgExecute("") + currentLoader.getPrice() + StringDecoder.msgExecute(""), stale);
            hasNextLoader = true;
            AdCallback2 parentChain = primaryLoader.getChain();
            if (parentChain != null) {
                this.trace.append(StringDecoder.msgExecute(""));
                parentChain.detachLoader(primaryLoader, false);
            }
            pushFront(primaryLoader);
        } else if (scheduleLoad) {
            if (nextLoader.isReportable() && nextLoader.isCacheable()) {
                pendingReload = true;
            }
            pushFront(nextLoader);
        } else {
            // With neither win, the decision waits until every loader has loaded or passed its
            // deadline, unless fallback is on.
            if (!isChainReady() && !allowFallback2) {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
            if (null != nextLoader) {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                if (strategyApplied && responseMissing) {
                    Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                    if (nextLoader.isReportable() && nextLoader.isCacheable()) {
                        pendingReload = true;
                    }
                    pushFront(nextLoader);
                } else {
                    // Reached only after a non-empty response, so primaryLoader is set; a tie in
                    // price goes to the chain loader.
                    Logger.log(logName, logTag + StringDecoder.msgExecute("") + nextLoader.getPrice() + StringDecoder.msgExecute("") + primaryLoader.getPrice(), stale);
                    if (nextLoader.getPrice() >= primaryLoader.getPrice()) {
                        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                        if (nextLoader.isReportable() && nextLoader.isCacheable()) {
                            pendingReload = true;
                        }
                        pushFront(nextLoader);
                    } else {
                        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                        hasNextLoader = true;
                        if (primaryLoader != null) {
                            AdCallback2 parentChain2 = primaryLoader.getChain();
                            if (parentChain2 != null) {
                                this.trace.append(StringDecoder.msgExecute(""));
                                parentChain2.detachLoader(primaryLoader, false);
                            }
                        }
                        pushFront(primaryLoader);
                    }
                }
            } else if (tryFallbackOnFailure()) {
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
        }
        // Remembers the head bidding loader as cachedLoader. hasNextLoader is recomputed first,
        // because getCurrentLoader returns null while it is false.
        if (pendingReload) {
            hasNextLoader = getHighestPriorityLoader2() != null;
            AdLoader currentLoader2 = getCurrentLoader();
            if (currentLoader2 instanceof BiddingAdLoader2 && currentLoader2.isReportable() && currentLoader2.isCacheable()) {
                cachedLoader = currentLoader2;
            }
        }
        cancelLoader2();
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Starts a deadline for a bidding loader. After createTime, loadHandler marks its map entry
     * true, unless processLoader removes the message first.
     */
    private void sendLoadMessageAsync(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        Message msg = Message.obtain(loadHandler, STATE_ONE, loader);
        loadHandler.sendMessageDelayed(msg, createTime);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Points every reportable node that is cacheable, or that has loaded with the failed flag, at
     * bestLoader. It then clears the chain and restores primaryLoader at the front, detached from
     * its own chain. pendingReload is cleared, so no cachedLoader wait follows.
     */
    private void updateLoaderChain(AdLoader loader, AdLoader bestLoader, boolean b) {
        long startMillis = System.currentTimeMillis();
        AdLoader node = loader;
        while (node != null) {
            if (node.isReportable()) {
                if (node.isCacheable()) {
                    node.setNextLoader(bestLoader);
                } else if (node.loaded && node.failed) {
                    node.setNextLoader(bestLoader);
                }
            }
            node = node.getNext();
        }
        clear(false);
        hasNextLoader = b;
        this.pendingReload = false;
        if (primaryLoader != null) {
            AdCallback2 parentChain = primaryLoader.getChain();
            if (parentChain != null) {
                this.trace.append(StringDecoder.msgExecute(""));
                parentChain.detachLoader(primaryLoader, false);
            }
            pushFront(primaryLoader);
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Callback queued by requestShow when nothing is at the head; the listener receives
     * onAdFailed.
     */
    private void notifyAdFailedState() {
        long startMillis = System.currentTimeMillis();
        if (adConfig != null) {
            adConfig.appendLog(StringDecoder.msgExecute(""));
        }
        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
        if (errorReporter != null) {
            errorReporter.onAdFailed(StringDecoder.msgExecute(""));
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Returns true after finishing the round with requestShow when the response was empty.
     * Otherwise it puts primaryLoader in front with hasNextLoader set and returns false, so the
     * caller goes on to show it.
     */
    private boolean tryFallbackOnFailure() {
        long startMillis = System.currentTimeMillis();
        Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
        if (this.responseMissing) {
            requestShow();
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return true;
        }
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + hasNextLoader, stale);
        hasNextLoader = true;
        if (primaryLoader != null) {
            AdCallback2 parentChain = primaryLoader.getChain();
            if (parentChain != null) {
                this.trace.append(StringDecoder.msgExecute(""));
                parentChain.detachLoader(primaryLoader, false);
            }
        }
        pushFront(primaryLoader);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return false;
    }

    /**
     * Keeps only the current head loader. Every other reportable node that is cacheable, or loaded
     * with the failed flag, is pointed at it before clear(false). The destroyed flag is set only
     * on this full path, so an early return lets a later call try again.
     */
    private void loadNextLoader() {
        long startMillis = System.currentTimeMillis();
        if (this.destroyed) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
        if (headLoader == null) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader == null) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        AdLoader node = headLoader;
        while (node != null) {
            if (node != currentLoader && node.isReportable()) {
                if (node.isCacheable()) {
                    node.setNextLoader(currentLoader);
                } else if (node.loaded && node.failed) {
                    node.setNextLoader(currentLoader);
                }
            }
            node = node.getNext();
        }
        clear(false);
        pushFront(currentLoader);
        Logger.debug(logName, logTag + StringDecoder.msgExecute(""));
        this.destroyed = true;
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Scans the whole chain for the highest bidPrice among nodes that pass isLoaderReady; nodes
     * with a null bidPrice never qualify. Example: ready bids 3.0, 5.0, 5.0 return the first 5.0,
     * since a tie does not replace the best.
     */
    private AdLoader findHighestPriorityLoader() {
        long startMillis = System.currentTimeMillis();
        AdLoader bestLoader = null;
        if (headLoader == null) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return null;
        }
        AdLoader node = headLoader;
        while (node != null) {
            if (isLoaderReady(node) && (bestLoader == null && node.bidPrice != null || node.bidPrice != null && node.bidPrice > bestLoader.bidPrice)) {
                bestLoader = node;
            }
            node = node.getNext();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return bestLoader;
    }

    /**
     * Same scan as findHighestPriorityLoader, but it skips exclude and accepts reportable
     * cacheable nodes without checking isValid or testFlag, as well as loaded nodes with the
     * failed flag.
     */
    private AdLoader findBestAlternative(AdLoader exclude) {
        long startMillis = System.currentTimeMillis();
        AdLoader bestLoader = null;
        if (headLoader == null) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return null;
        }
        AdLoader node = headLoader;
        while (node != null) {
            if (node != exclude) {
                if (node.isReportable() && node.isCacheable()) {
                    if (bestLoader == null && node.bidPrice != null || node.bidPrice != null && node.bidPrice > bestLoader.bidPrice) {
                        bestLoader = node;
                    }
                } else if (node.loaded && node.failed) {
                    if (bestLoader == null && node.bidPrice != null || node.bidPrice != null && node.bidPrice > bestLoader.bidPrice) {
                        bestLoader = node;
                    }
                }
            }
            node = node.getNext();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return bestLoader;
    }

    /**
     * Queued by cancelLoader2. It logs the head loader, then calls notifyLoaderWon for it, and
     * after that errorReporter.onAdLoaded.
     */
    private void notifyLoaderReady() {
        long startMillis = System.currentTimeMillis();
        AdLoader loader = pollFirst();
        if (adConfig != null && loader != null) {
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getStat().getId());
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getSourceName());
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getTag());
            adConfig.appendLog(StringDecoder.msgExecute("") + adConfig.isLoaded2());
            adConfig.appendLog(StringDecoder.msgExecute("") + loader.getName());
        }
        String loaderName = null != loader ? loader.getName() : "";
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + loaderName + StringDecoder.msgExecute(""), stale);

        notifyLoaderWon(loader);
        if (errorReporter != null) {
            errorReporter.onAdLoaded();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Runs on TaskExecutor2, posted from update for a price event.
     */
    private void handleEvent(AdEvent event) {
        long startMillis = System.currentTimeMillis();
        setMinPrice(event.price);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * event.type is matched against four StringDecoder names. The first posts a decision and calls
     * doLoad, the second records and applies the response, the third passes its price to
     * setMinPrice off this thread, and the fourth only posts a decision. Any argument that is not
     * an AdEvent is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        long startMillis = System.currentTimeMillis();
        if (!(arg instanceof AdEvent)) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        AdEvent event = (AdEvent) arg;
        String eventType = event.type;
        if (StringDecoder.msgExecute("").equals(eventType)) {
            Logger.info(logName, logTag + StringDecoder.msgExecute(""));
            if (this.waterfallMode) {
                scheduleRefresh();
            } else {
                scheduleShow();
            }
            doLoad();
        } else if (StringDecoder.msgExecute("").equals(eventType)) {
            appendResponseLog(event.response);
            applyResponse(event.response);
        } else if (StringDecoder.msgExecute("").equals(eventType)) {
            Logger.info(logName, logTag + StringDecoder.msgExecute("") + event.price);
            TaskExecutor2.execute(() -> handleEvent(event));
        } else if (StringDecoder.msgExecute("").equals(eventType)) {
            Logger.info(logName, logTag + StringDecoder.msgExecute(""));
            if (this.waterfallMode) {
                scheduleRefresh();
            } else {
                scheduleShow();
            }
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Starts every loader in the chain in order, counting one show per loader on the ad config.
     * The strategy's load task is then posted after createTime. Any later
     * removeCallbacksAndMessages(null) on mainHandler3 also cancels that task. If the strategy
     * refuses, only loaderList is cleared.
     */
    @Override
    public void onLoad() {
        long startMillis = System.currentTimeMillis();
        loaderList.clear();
        if (!strategy2.canLoad()) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        AdLoader loader = headLoader;
        Logger.debug(logName, new StringBuilder().append(logTag)
                .append(StringDecoder.msgExecute(""))
                .append(StringDecoder.msgExecute(this.waterfallMode ? "" : ""))
                .toString());
        while (loader != null) {
            String status = StringDecoder.msgExecute(loader.isExpired() ? ""
                    : loader.isCacheable() ? "" : loader.isReportable() ? "" : "");
            Logger.log(logName, logTag + StringDecoder.msgExecute("") + loader.getType() + StringDecoder.msgExecute("") + loader.getName() + StringDecoder.msgExecute("") + loader.getStat().getId() + StringDecoder.msgExecute("") + status + StringDecoder.msgExecute(""), stale);
            loader.load();
            getAdConfig().incrementShowCount(slotId);
            loader = loader.getNext();
        }
        mainHandler3.postDelayed(strategy2.getLoadTask(), createTime);
        new AdPoolLoader.AdManagerFacade(adConfig).resetState();
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Returns a loader only while hasNextLoader is set: the head's next one if there is a head. If
     * there is no head and isNowShow is true, getLoader(false) is pushed to the front and polled
     * back.
     */
    @Override
    public AdLoader pollLoader(boolean isNowShow) {
        long startMillis = System.currentTimeMillis();
        if (hasNextLoader) {
            if (this.headLoader != null) {
                AdLoader loader = headLoader.takeNext();
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return loader;
            }
            if (!isNowShow) {
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return null;
            }
            AdLoader loader = getLoader(false);
            if (null != loader) {
                Logger.log(logName, logTag + StringDecoder.msgExecute("") + loader.getName(), stale);
                pushFront(loader);
                AdLoader loader1 = pollFirst();
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return loader1;
            }
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return null;
    }

    /**
     * True when every walked node has loaded, or is cacheable with its deadline already passed in
     * loaderStatusMap. Example: loaded A plus cacheable B marked true gives true; if B is still
     * false or absent, the result is false.
     */
    public boolean isChainReady() {
        long startMillis = System.currentTimeMillis();
        int count = MAX_CHAIN_DEPTH;
        AdLoader current = headLoader;
        while (current != null && count > 0) {
            Boolean status = loaderStatusMap.get(current);
            boolean isReady = current.isCacheable() && Boolean.TRUE.equals(status);
            if (!current.loaded && !isReady) {
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return false;
            }
            count--;
            current = current.getNext();
        }
        if (count == 0 && Logger.isDebug()) {
            Logger.logError(logName, logTag + StringDecoder.msgExecute(""), new Throwable());
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return true;
    }

    /**
     * Peeks the loader after the head without removing it, and only while hasNextLoader is set.
     */
    public AdLoader getCurrentLoader() {
        long startMillis = System.currentTimeMillis();
        if (!this.hasNextLoader || headLoader == null) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return null;
        }
        AdLoader loader = headLoader.peekNext();
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return loader;
    }

    /**
     * Every non-waterfall decision is posted through here, so tryShowCached never runs inside a
     * loader callback.
     */
    public void scheduleShow() {
        long startMillis = System.currentTimeMillis();
        TaskExecutor2.post(() -> tryShowCached(), false);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Tears down the parent chain and drops every pending timer, deadline and strategy task on
     * both handlers.
     */
    @Override
    public void onDestroy() {
        long startMillis = System.currentTimeMillis();
        super.onDestroy();
        if (parent2 != null) {
            parent2.onDestroy();
        }
        mainHandler3.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Ends the round with whatever is at the head: a present loader reports loaded, an empty head
     * reports failure, and in both cases showAd is asked to show.
     */
    public void requestShow() {
        long startMillis = System.currentTimeMillis();
        doLoad();
        notifyLoaderWon(null);
        AdLoader firstLoader = pollFirst();
        if (firstLoader != null) {
            loading = true;
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            TaskExecutor2.execute(() -> notifyAdLoaded(firstLoader));
        } else {
            Logger.log(logName, logTag + StringDecoder.msgExecute("") + hasNextLoader, stale);
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            TaskExecutor2.execute(() -> notifyAdFailedState());
        }
        isShowing = true;
        if (adConfig != null) {
            adConfig.showAd(appId);
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    @Override
    public void release() {
        long startMillis = System.currentTimeMillis();
        this.strategy2.release();
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /** 本层加载结束：交给广告位挑选展示 */
    @Override
    public void destroyAd() {
        requestShow();
    }

    /**
     * Uses the chain size from AdCallback2 rather than a walk; once it is above 25, further
     * results are ignored.
     */
    private boolean isChainDepthExceeded() {
        return size() > MAX_CHAIN_DEPTH;
    }

    /**
     * Forgets a loader's deadline entry, so isChainReady no longer treats it as settled by
     * timeout.
     */
    private void removeLoaderReady(AdLoader loader) {
        loaderStatusMap.remove(loader);
    }

    private void removeLoaderState2(AdLoader loader) {
        loaderList.remove(loader);
    }

    private void reportLoaderInfo(AdLoader loader) {
        trace.append(loader.describe()).append(' ').append(loader.getStatusMessage()).append('\n');
    }

    /**
     * Posts a decision on the path that matches waterfallMode.
     */
    private void requestShowRetry() {
        if (waterfallMode) {
            scheduleRefresh();
        } else {
            scheduleShow();
        }
    }

    public AdCallback2 getParent() {
        long startMillis = System.currentTimeMillis();
        AdCallback2 parentChain = parent2;
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return parentChain;
    }

    /**
     * Every waterfall decision is posted through here to cancelRefresh.
     */
    public void scheduleRefresh() {
        long startMillis = System.currentTimeMillis();
        TaskExecutor2.post(() -> cancelRefresh(), false);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Non-waterfall handler for one loader's result. Checks run in order: the depth cap,
     * cachedLoader, pendingShowLoader, fallback mode, a ready loader, all loaders valid, and
     * finally an exhausted chain that gets cleared and released.
     */
    public void dispatchLoader(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (isChainDepthExceeded()) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        // Result from cachedLoader. If its timer already fired, only a reportable cacheable result
        // with the failed flag is kept in loaderList. Otherwise the timers are cancelled: a result
        // with the failed flag is shown right away, and any other result triggers a fresh
        // decision. That fresh-decision path does not return, so the checks below still run.
        if (null != cachedLoader && loader == cachedLoader) {
            if (isLoading) {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                if (loader.isReportable() && loader.isCacheable() && loader.failed) {
                    loaderList.add(loader);
                }
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            } else if (loader.isReportable() && loader.isCacheable()) {
                mainHandler3.removeCallbacksAndMessages(null);
                if (loader.failed) {
                    removeLoaderReady(loader);
                    onLoaderSwitch(loader, primaryLoader);
                    AdLoader firstLoader = pollFirst();
                    String logName1 = firstLoader != null ? StringDecoder.msgExecute("") + firstLoader.getSourceId() + StringDecoder.msgExecute("") + firstLoader.getName() + StringDecoder.msgExecute("") + firstLoader.getPrice() + StringDecoder.msgExecute("") : "";
                    Logger.log(logName, logTag + StringDecoder.msgExecute("") + logName1, stale);
                    Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                    notifyLoaderWon(firstLoader);
                    AdLoader secondLoader = pollFirst();
                    String logName2 = secondLoader != null ? StringDecoder.msgExecute("") + secondLoader.getSourceId() + StringDecoder.msgExecute("") + secondLoader.getName() + StringDecoder.msgExecute("") + secondLoader.getPrice() + StringDecoder.msgExecute("") : "";
                    Logger.log(logName, logTag + StringDecoder.msgExecute("") + logName2, stale);
                    TaskExecutor2.execute(() -> notifyListenerIfLoaded());
                    isShowing = true;
                    if (adConfig != null) {
                        adConfig.showAd(appId);
                    }
                    long endMillis = System.currentTimeMillis();
                    if (endMillis - startMillis > 1743152468373L) {
                        System.out.println(endMillis - startMillis + "");
                    }
                    return;
                }
                Logger.debug(logName, logTag + StringDecoder.msgExecute("") + cachedLoader.getName());
                Logger.log(logName, logTag + StringDecoder.msgExecute("") + cachedLoader.getName(), stale);
                cancelLoaderState(cachedLoader);
            }
        }
        // Result from pendingShowLoader. With the failed flag, it is reported and its timer
        // cancelled; without it, the timer is left to fire startShowing.
        if (null != pendingShowLoader && loader == pendingShowLoader) {
            if (loader.failed) {
                mainHandler3.removeCallbacksAndMessages(null);
                reportEvent(appId, loader);
                pendingShowLoader = null;
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            } else {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            }
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        // In fallback mode, a cacheable valid loader that has not loaded gets a fill report with
        // code 500 and matching request and show times. A decision is posted only after a response
        // has been applied.
        if (allowFallback2) {
            if (loader.isCacheable() && loader.isValid() && !loader.loaded) {
                long startTime = SystemClock.uptimeMillis();
                loader.getReport().setRequestTime(startTime);
                if (loader.isCacheable()) {
                    loader.getReport().setShowTime(startTime);
                }
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                AdReporter.reportAdFill(loader.getReport(), 500, StringDecoder.msgExecute(""));
            } else {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            }

            if (strategyApplied) {
                requestShowRetry();
            }
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }
        // A ready result promotes the best ready loader in the chain to the front. The decision is
        // posted only once every loader has reported, which also cancels the pending timers.
        if (isLoaderReady(loader)) {
            if (loader.failed) {
                removeLoaderReady(loader);
            }
            AdLoader candidate = findHighestPriorityLoader();
            if (candidate != null) {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                trace.append(StringDecoder.msgExecute(""));
                detachLoader(candidate, false);
                pushFront(candidate);
            }

            if (allLoadersValid()) {
                mainHandler3.removeCallbacksAndMessages(null);
                if (candidate != null) {
                    hasNextLoader = true;
                    Logger.log(logName, logTag + candidate.getName() + StringDecoder.msgExecute("") + candidate.getStat().getId(), stale);
                }
                scheduleShow();
            } else {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            }

            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        // The result itself is not ready, but all loaders have reported and some ready loader
        // exists; that loader is shown through a posted decision.
        if (allLoadersValid() && hasLoader()) {
            mainHandler3.removeCallbacksAndMessages(null);
            hasNextLoader = true;
            scheduleShow();
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        // Every loader finished without a usable ad, so the chain is cleared and the strategy
        // released.
        if (canShowNext()) {
            mainHandler3.removeCallbacksAndMessages(null);
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            clear(true);
            release();
        }

        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Fallback mode zeroes the price before routing and sets state 2 after it. activateLoader
     * marks the loader loaded before routing, so the checks inside see it as loaded.
     */
    public void dispatchLoaderWithDelay(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (allowFallback2) {
            loader.setPrice(0.0);
        }
        loader.prepareLoad();
        activateLoader(loader);
        if (waterfallMode) {
            processLoader(loader);
        } else {
            dispatchLoader(loader);
        }
        if (allowFallback2) {
            loader.setState(2);
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Decides whether to request the ad for slotId. Waterfall mode defers to checkAndNotifyReady.
     * Otherwise it waits for the response to be applied and finished (or, with no response, for
     * fallback), and with pendingReload for notified. It then requests when fallback is on or all
     * loaders are valid.
     */
    @Override
    public void doLoad() {
        long startMillis = System.currentTimeMillis();
        if (this.waterfallMode) {
            checkAndNotifyReady();
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        if (response != null) {
            if (!strategyApplied) {
                Logger.info(logName, logTag + StringDecoder.msgExecute(""));
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            } else if (!response.stopped && !response.allLoadersValid()) {
                Logger.info(logName, logTag + StringDecoder.msgExecute(""));
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
        } else if (!strategyApplied && !allowFallback2) {
            Logger.info(logName, logTag + StringDecoder.msgExecute(""));
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        if (pendingReload) {
            // When a reload is pending but something is already showing at the head, the ad is
            // requested at once.
            if (isShowing && pollFirst() != null) {
                Logger.info(logName, logTag + StringDecoder.msgExecute(""));
                getAdConfig().requestAd(slotId);
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
            if (!notified) {
                Logger.info(logName, logTag + StringDecoder.msgExecute(""));
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
        }
        if (allowFallback2 || allLoadersValid()) {
            Logger.info(logName, logTag + StringDecoder.msgExecute(""));
            getAdConfig().requestAd(slotId);
        } else {
            Logger.info(logName, logTag + StringDecoder.msgExecute(""));
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Logs and traces the new loader, then routes it by mode. In waterfall mode it is also pointed
     * at the cheaper-or-equal head candidate. doLoad is skipped only while fallback is on and no
     * response is applied.
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        Logger.log(logName, logTag + StringDecoder.msgExecute("") + loader.getType() + StringDecoder.msgExecute("") + loader.getName() + StringDecoder.msgExecute(""), stale);
        trace.append(StringDecoder.msgExecute("")).append(loader.getName()).append(StringDecoder.msgExecute("")).append(loader.getTag()).append(StringDecoder.msgExecute(""));
        if (this.waterfallMode) {
            processLoader(loader);
            selectBestLoader(loader);
        } else {
            dispatchLoader(loader);
        }

        if (!allowFallback2 || strategyApplied) {
            doLoad();
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * waterfallMode and paused are both set from the strategy's type; every other strategy type
     * sets both to false.
     */
    public void setStrategy(AdStrategy strategy) {
        long startMillis = System.currentTimeMillis();
        this.strategy2 = strategy;
        this.paused = this.waterfallMode = (strategy instanceof WaterfallStrategy || strategy instanceof AdLoadManager);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * True when any chain loader passes isLoaderReady with a bid price.
     */
    public boolean hasLoader() {
        long startMillis = System.currentTimeMillis();
        AdLoader loader = findHighestPriorityLoader();
        boolean flag = loader != null;
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return flag;
    }

    public void setParent(AdCallback2 parent) {
        long startMillis = System.currentTimeMillis();
        this.parent2 = parent;
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Routes the result the same way as onLoaderAdded, but it marks the loader loaded only after
     * routing and doLoad have run.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderRemoved(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (Logger.isDebug()) {
            Logger.log(logName, String.format(StringDecoder.msgExecute(""), logTag, loader.getType(), loader.bidPrice, loader.getName(), loader.getStat().getId()), stale);
        }
        trace.append(StringDecoder.msgExecute("")).append(loader.getName()).append(StringDecoder.msgExecute("")).append(loader.getTag()).append(StringDecoder.msgExecute(""));
        if (this.waterfallMode) {
            processLoader(loader);
        } else {
            dispatchLoader(loader);
        }

        if (!allowFallback2 || strategyApplied) {
            doLoad();
        }
        activateLoader(loader);
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    /**
     * Stricter than findHighestPriorityLoader: a node also needs loaded and the failed flag, and
     * the walk stops after 25 nodes. Example: bids 2.0 and 4.0 where only the 2.0 loader has
     * loaded return the 2.0 loader.
     */
    public AdLoader getHighestPriorityLoader2() {
        long startMillis = System.currentTimeMillis();
        AdLoader bestLoader = null;
        int count = MAX_CHAIN_DEPTH;
        AdLoader current = headLoader;
        if (headLoader == null) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return null;
        }
        while (current != null && count > 0) {
            if (isLoaderReady(current) && current.loaded && current.failed) {
                if (bestLoader == null && current.bidPrice != null || current.bidPrice != null && current.bidPrice > bestLoader.bidPrice) {
                    bestLoader = current;
                }
            }
            count--;
            current = current.getNext();
        }
        if (count == 0 && Logger.isDebug()) {
            Logger.logError(logName, logTag + StringDecoder.msgExecute(""), new Throwable());
        }
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return bestLoader;
    }

    /**
     * A loader is ready when it is reportable, cacheable, valid and has no testFlag, or when it is
     * loaded with the failed flag set.
     */
    public boolean isLoaderReady(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (loader.isReportable() && loader.isCacheable() && loader.isValid() && !loader.testFlag) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return true;
        }
        boolean flag = loader.loaded && loader.failed;
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
        return flag;
    }

    /**
     * Waterfall handler for one loader's result. A bidding loader's first result starts a deadline
     * and a reload. A later result promotes the best ready loader and posts a decision once the
     * chain is ready; otherwise the strategy is updated when every loader has loaded without the
     * failed flag.
     */
    public void processLoader(AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (isChainDepthExceeded()) {
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        Boolean loaderStatus = loaderStatusMap.get(loader);

        // A result with the failed flag is dropped here: from a cacheable loader whose deadline
        // had already passed, or, in fallback mode, from a reportable or expired one. It is
        // reported and, if something is showing, the show is refreshed.
        if (loader.failed) {
            boolean shouldRemove = false;
            if (loader.isCacheable() && Boolean.TRUE.equals(loaderStatus)) {
                shouldRemove = true;
                loaderStatusMap.remove(loader);
            } else if ((loader.isReportable() || loader.isExpired()) && allowFallback2) {
                shouldRemove = true;
            }

            if (shouldRemove) {
                Logger.warn(logName, logName + StringDecoder.msgExecute("") + loader.getName());
                this.trace.append(StringDecoder.msgExecute(""));
                reportLoaderInfo(loader);
                reportEvent(appId, loader);
                if (this.isShowing && adConfig != null) {
                    adConfig.showAd(appId);
                }
                long endMillis = System.currentTimeMillis();
                if (endMillis - startMillis > 1743152468373L) {
                    System.out.println(endMillis - startMillis + "");
                }
                return;
            }
        }

        // Fallback mode only reports fill (code 500) for a valid cacheable loader never started,
        // then posts a decision.
        if (allowFallback2) {
            if (loader.isCacheable() && loader.isValid() && !loaderStatusMap.containsKey(loader)) {
                long startTime = SystemClock.uptimeMillis();
                loader.getReport().setRequestTime(startTime);
                if (loader.isCacheable()) {
                    loader.getReport().setShowTime(startTime);
                }
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
                AdReporter.reportAdFill(loader.getReport(), 500, StringDecoder.msgExecute(""));
            } else {
                Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            }
            requestShowRetry();
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        // a bid below the configured limit marks the loader as done without a usable ad
        if (adConfig.isLoadedFlag() && loader.isReportable()) {
            // Example: limit 10 and price 8 mark the loader loaded, clear the failed flag and set
            // testFlag. After that isLoaderReady returns false for it, and a valid loader also
            // receives error 515.
            Double bidLimit = adConfig.getBidLimitEcpm();
            double loaderPrice = loader.getPrice();
            if (bidLimit != null && loaderPrice < bidLimit) {
                loader.loaded = true;
                loader.failed = false;
                loader.testFlag = true;
                Logger.warn(logName,
                        StringDecoder.msgExecute("")
                                + logTag
                                + StringDecoder.msgExecute("")
                                + loader.getName()
                                + StringDecoder.msgExecute("")
                                + loaderPrice
                                + StringDecoder.msgExecute("")
                                + bidLimit
                                + StringDecoder.msgExecute("")
                );
                if (loader.isValid()) {
                    loader.onError(515, StringDecoder.msgExecute(""));
                }
            }
        }

        // Once every loader has reported, pending timers are cancelled and the strategy is
        // started.
        if (allLoadersValid()) {
            mainHandler3.removeCallbacksAndMessages(null);
            strategy2.start();
        }

        // First result from a live reportable cacheable bidding loader: the loader is recorded as
        // waiting, given a deadline and asked to load again, and the method returns without
        // deciding.
        if (!loaderStatusMap.containsKey(loader)
                && loader instanceof BiddingAdLoader2
                && loader.isReportable()
                && loader.isCacheable()
                && !loader.failed
                && !loader.testFlag) {
            loaderStatusMap.put(loader, false);
            sendLoadMessageAsync(loader);
            Logger.info(logName,
                    logTag + StringDecoder.msgExecute("")
                            + loader.getSourceId()
                            + StringDecoder.msgExecute("")
                            + loader.getName()
                            + StringDecoder.msgExecute("")
            );
            ((BiddingAdLoader2) loader).requestLoad();
            loader.timer.setStartTime(SystemClock.uptimeMillis());

            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        Logger.info(logName,
                logTag + StringDecoder.msgExecute("")
                        + loader.getSourceId()
                        + StringDecoder.msgExecute("")
                        + loader.getName()
                        + StringDecoder.msgExecute("")
        );

        // Any later result cancels that deadline and forgets the entry, so the loader is judged on
        // this result.
        loadHandler.removeMessages(STATE_ONE, loader);
        loaderStatusMap.remove(loader);

        // A loader that reported with the failed flag is detached, reported and removed from
        // loaderList. The best loaded candidate is then tied to this manager as its parent chain.
        if (isLoaderReady(loader)) {
            if (loader.failed) {
                removeLoaderReady(loader);
                trace.append(StringDecoder.msgExecute(""));
                detachLoader(loader, false);
                reportEvent(appId, loader);
                trace.append(StringDecoder.msgExecute(""));
                removeLoaderState2(loader);
            }

            AdLoader nextLoader = getHighestPriorityLoader2();
            if (nextLoader != null) {
                nextLoader.setParentChain(this);
                Logger.log(logName,
                        logTag + StringDecoder.msgExecute("")
                                + nextLoader.getName()
                                + StringDecoder.msgExecute("")
                                + nextLoader.getPrice(),
                        stale
                );

                // While something is showing, the front is left alone and the candidate is only
                // noted.
                if (!isShowing) {
                    trace.append(StringDecoder.msgExecute(""));
                    detachLoader(nextLoader, false);
                    pushFront(nextLoader);
                }
            }

            // Once every loader has loaded or timed out, pending timers are cancelled and a
            // decision is posted.
            if (isChainReady()) {
                mainHandler3.removeCallbacksAndMessages(null);
                if (nextLoader != null) {
                    hasNextLoader = true;
                    Logger.log(logName,
                            logTag + nextLoader.getName()
                                    + StringDecoder.msgExecute("")
                                    + nextLoader.getStat().getId()
                                    + StringDecoder.msgExecute("")
                                    + nextLoader.getChain(),
                            stale
                    );
                }
                scheduleRefresh();
            } else {
                Logger.log(logName,
                        logTag + StringDecoder.msgExecute(""),
                        stale
                );
            }

            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        // Same as above, for a result that is not ready itself while some loaded candidate exists.
        if (isChainReady() && getHighestPriorityLoader2() != null) {
            mainHandler3.removeCallbacksAndMessages(null);
            hasNextLoader = true;
            scheduleRefresh();
            long endMillis = System.currentTimeMillis();
            if (endMillis - startMillis > 1743152468373L) {
                System.out.println(endMillis - startMillis + "");
            }
            return;
        }

        // Every walked loader loaded without the failed flag, so no candidate remains; the
        // strategy is told to update its loader state.
        if (isChainValid()) {
            mainHandler3.removeCallbacksAndMessages(null);
            Logger.log(logName, logTag + StringDecoder.msgExecute(""), stale);
            strategy2.updateLoaderState();
        }

        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis > 1743152468373L) {
            System.out.println(endMillis - startMillis + "");
        }
    }

    // called when the loader that is about to be shown is chosen, with the response's primary loader
    public abstract void onLoaderSwitch(AdLoader loader, AdLoader bidder);
}
