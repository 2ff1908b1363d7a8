/*
 * Drives one ad position's loading rounds. onLoad resets the loader manager and list loader, then
 * stops early when canceled or when an ad is already available, and otherwise asks the list loader
 * for entries. When the list arrives, handleLoadedList stores it, hands it to the loader manager
 * and calls startNextLoad. startNextLoad either ends the ad when nothing is loadable or starts a
 * round from the head of the loader chain. Most queue hooks (priority comparison, chain
 * membership, added and removed loaders, pause state) go to the single loaderManager built in the
 * constructor. release destroys that manager and drops the item list, so isEmpty reports true
 * afterwards.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdDispatcher extends AbstractAdQueue {
    /**
     * Log tag returned by getLogTag, set once in the static initializer.
     */
    public static final String LOG_TAG;
    /**
     * Receives the forwarded queue hooks; created in the constructor with this dispatcher and
     * destroyed in release.
     */
    public final AdLoaderManager loaderManager;
    /**
     * Last list delivered by the list loader; null before the first delivery and after release,
     * and either null or empty makes isEmpty true.
     */
    public List<AdLoaderItem> items;
    /**
     * Written into logs and appended to trace at the start of each round.
     */
    public String positionId;
    /**
     * Must be assigned before onLoad, because finishLoad and onLoad call it with no null check.
     */
    public AdListLoader listLoader;
    /** 单个广告源的加载超时 */
    public long timeout = AdPoolLoader.TIMEOUT_MS;

    static {
        LOG_TAG = StringDecoder.decrypt("");
    }

    public AbstractAdDispatcher(SessionState context, PositionConfigBean config) {
        super(context);
        // New dispatchers start paused; AdDispatcher4 receives this before any subclass
        // constructor body has run.
        this.paused = true;
        this.loaderManager = new AdDispatcher4(this);
    }



    /**
     * Callback for listLoader.scheduleLoad in onLoad. The list must be stored in items before
     * startNextLoad, because startNextLoad's isEmpty check reads it. Example: an empty list makes
     * isEmpty true, so the round ends in destroyAd instead of starting the chain.
     */
    private void handleLoadedList(List loadedItems) {
        long startTime = System.currentTimeMillis();
        this.items = loadedItems;

        this.loaderManager.setEntries(loadedItems);

        // 开始下一轮加载
        this.startNextLoad();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * Runs finishLoad first on every call, so each attempt begins with cleared manager and
     * list-loader state and fresh log tags, even when it then returns early. When not canceled, an
     * already available ad skips list loading: the onAlreadyAvailable hook runs, then destroyAd.
     */
    @Override
    public void onLoad() {
        long startTime = System.currentTimeMillis();
        Logger.debug(this.sortText, this.prefixText + StringDecoder.decrypt("") + this.positionId + StringDecoder.decrypt(""));
        this.finishLoad();
        if (this.isCanceled()) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1743152468377L) {
                System.out.println(executionTime+"");
            }
            return;
        } else if (this.isAvailable()) {
            Logger.info(this.sortText, this.positionId + StringDecoder.decrypt(""));
            this.onAlreadyAvailable();
            this.destroyAd();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1743152468377L) {
                System.out.println(executionTime+"");
            }
            return;
        }
        // 加载广告列表
        this.listLoader.scheduleLoad((list) -> {
            handleLoadedList(list);
        });
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * Hook run by onLoad just before destroyAd when isAvailable is true; does no work in this
     * class.
     */
    public void onAlreadyAvailable() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    public abstract boolean checkValidity();

    /** 调度暂停期间有新的结果时，链还没结束就再排一轮 */
    public boolean shouldRetry() {
        return !released && !stopped;
    }

    /**
     * Starts a new round with the items already held; unlike onLoad it neither resets state nor
     * requests the list again.
     */
    public void retry() {
        startNextLoad();
    }

    /**
     * Only pauses the loader manager; items and the chain are kept, and hasBetterLoader reads this
     * paused state.
     */
    public void reset() {
        long startTime = System.currentTimeMillis();
        this.loaderManager.pause();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * The loader manager alone decides the priority order between two loaders.
     */
    @Override
    public boolean hasHigherPriority(AdLoader A, AdLoader B) {
        long startTime = System.currentTimeMillis();
        boolean result = this.loaderManager.isHigherPriority(A, B);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return result;
    }

    /**
     * Does no work here; list loading is requested from onLoad instead.
     */
    @Override
    public void scheduleLoad() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * The base release runs first; afterwards the manager is destroyed and items is null, so
     * isEmpty returns true.
     */
    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        super.release();
        this.loaderManager.destroy();
        this.items = null;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    public String getLogTag() {
        long startTime = System.currentTimeMillis();
        String log_tag =LOG_TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return log_tag;
    }

    /**
     * True when the base queue is empty or no non-empty list has been delivered; for example,
     * items of size 0 gives true even if the base reports entries.
     */
    @Override
    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();
        boolean result = super.isEmpty() || this.items == null || this.items.size() == 0;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return result;
    }

    /**
     * Widens the base rule: a loader that fails the base check still counts as valid when it
     * reports isReady.
     */
    @Override
    public boolean isLoaderValid(AdLoader sequence) {
        long startTime = System.currentTimeMillis();
        boolean result = super.isLoaderValid(sequence) || sequence.isReady();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return result;
    }

    /**
     * The manager is told the load finished (flag false) before the base hook runs, then the
     * loader is queued; onLoaderRemoved runs the same sequence with true.
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        this.loaderManager.onLoadFinished(loader, false);
        super.onLoaderAdded(loader);
        this.loaderManager.enqueue(loader, false);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        this.loaderManager.onLoadFinished(loader, true);
        super.onLoaderRemoved(loader);
        this.loaderManager.enqueue(loader, true);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * Returns false in this class, so onLoad never stops at the cancel check unless a subclass
     * overrides this.
     */
    public boolean isCanceled() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return false;
    }

    /**
     * Acts only when allLoadersValid is true, and compares the strategy's current priority c with
     * this.priority p in order. Example with p = 3: c = 2 warns and reports a load error for the
     * loader to the manager with c, while c of 3 or more only warns. With p = 1, c = 0 still takes
     * the first branch, and c of 1 or more logs an error without notifying the manager.
     */
    @Override
    public void checkLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (strategy.getCurrentPriority() < this.priority && this.allLoadersValid()) {
            Logger.warn(this.sortText, this.prefixText + StringDecoder.decrypt("") + strategy.getCurrentPriority() + StringDecoder.decrypt("") + this.priority + StringDecoder.decrypt(""));
            this.loaderManager.onLoadError(loader, strategy.getCurrentPriority());
        } else if (this.allLoadersValid() && this.priority > 1 && strategy.getCurrentPriority() >= this.priority) {
            Logger.warn(this.sortText, this.prefixText + StringDecoder.decrypt("") + strategy.getCurrentPriority() + StringDecoder.decrypt("") + this.priority + StringDecoder.decrypt(""));
        } else if (this.allLoadersValid() && this.priority <= 1) {
            Logger.error(this.sortText, this.prefixText + StringDecoder.decrypt(""));
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * With logging on, dumps every loader from headLoader through getNextLoader with the manager's
     * description of its state, plus the preferred loader if one is set; the base doLoad runs in
     * all cases.
     */
    @Override
    public void doLoad() {
        long startTime = System.currentTimeMillis();
        if (this.isLogEnabled()) {
            Logger.debug(this.getLogTag(), this.prefixText + StringDecoder.decrypt(""));
            for(AdLoader loader = this.headLoader; loader != null; loader = loader.getNextLoader()) {
                String state = this.loaderManager.describeLoader(loader);
                Logger.debug(this.getLogTag(), this.prefixText + StringDecoder.decrypt("") + loader.getLoaderId() + StringDecoder.decrypt("") + loader.label + StringDecoder.decrypt("") + state);
            }

            if (this.preferredLoader != null) {
                Logger.error(this.getLogTag(), this.prefixText + StringDecoder.decrypt("") + this.preferredLoader.getLoaderId() + StringDecoder.decrypt("") + this.preferredLoader.label + StringDecoder.decrypt("") + this.preferredLoader.getStatus() + StringDecoder.decrypt(""));
            }

            Logger.debug(this.getLogTag(), this.prefixText + StringDecoder.decrypt(""));
        }

        super.doLoad();

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * Does nothing after release; otherwise clears loaderList before the emptiness check, so a
     * round with nothing to load also leaves that list empty.
     */
    public void startNextLoad() {
        long startTime = System.currentTimeMillis();
        if (this.released) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1743152468377L) {
                System.out.println(executionTime+"");
            }
            return;
        }

            this.loaderList.clear();
            if (this.isEmpty()) {
                Logger.debug(this.sortText, this.prefixText + StringDecoder.decrypt(""));
                this.destroyAd();
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1743152468377L) {
                    System.out.println(executionTime+"");
                }
            } else {
                // Each round appends the position id to trace, so repeated rounds add entries. The
                // manager starts the round before the chain holder's selection is reset to
                // headLoader.
                this.trace.append(this.positionId).append(StringDecoder.decrypt(""));
                // 进入这轮加载
                this.loaderManager.startLoading();
                this.chainHolder.selected = this.headLoader;

                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1743152468377L) {
                    System.out.println(executionTime+"");
                }
            }

    }

    /**
     * True only while the manager is paused and this.priority is above 1; for example, paused with
     * priority 1 gives false.
     */
    @Override
    public boolean hasBetterLoader() {
        long startTime = System.currentTimeMillis();
        boolean result = this.loaderManager.isPaused() && this.priority > 1;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return result;
    }

    public boolean isLogEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = Logger.isEnabled();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return result;
    }

    /**
     * Checked by onLoad after the cancel check; true skips list loading and ends the ad.
     */
    public abstract boolean isAvailable();

    /**
     * Ignores markFinish and does no work in this class.
     */
    @Override
    public void clear(boolean markFinish) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * Resets the manager and list loader and passes them the current log tags; onLoad calls this
     * first, so listLoader must already be set.
     */
    public void finishLoad() {
        long startTime = System.currentTimeMillis();
        this.loaderManager.clearAll();
        this.loaderManager.initLogTags(this.sortText, this.prefixText, this.getLogTag());
        this.listLoader.clearAll(this.getLogTag(), this.prefixText);

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
    }

    /**
     * Chain membership is answered by the manager's dispatchNext result for this loader.
     */
    @Override
    public boolean isLoaderInChain(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result = this.loaderManager.dispatchNext(loader);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743152468377L) {
            System.out.println(executionTime+"");
        }
        return result;
    }
}
