/*
 * Runs one server-bid ad load and places the resulting ad loader among cached loaders. loadAd
 * checks its preconditions in a fixed order; a failed check ends the flow through reportStep,
 * while a passed check appends its step code and elapsed milliseconds to a shared StringBuilder
 * trail. On the network path, buildRequestJson forms the request, and a valid response yields a
 * new loader. The loader's position-config cache and four AdCache stores are then scanned with
 * collectLoaders/matchLoaders, and the candidates found go to dispatchPendingLoaders, which
 * expires the matched loaders and stores or shows the new one. Each return path of the flow ends
 * in a reportStep call, which sends stats and fires the LoadCallback.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * Stateless apart from debugTag: every member is static, and the per-flow state (step trail,
 * timestamps, candidate list) lives in locals captured by the async and network callbacks.
 */
public class AdWaterfall {
    /**
     * Copied onto the request's load params only in debug mode and only when non-empty; otherwise
     * the request keeps its own debug tag.
     */
    public static String debugTag;
    /**
     * Step codes are passed to reportStep as the stage and also appended to the trail when the
     * matching check passes, so a code's name does not always describe the outcome it is reported
     * with. Several values overlap: 1, 2, 3 and 4 each appear twice, so stats cannot tell those
     * pairs apart.
     */
    public static final int STEP_ASYNC_FINISHED = 29;
    public static final int STEP_AD_DISABLED = 21;
    public static final int STEP_ARGS_MISSING = 22;
    public static final int STEP_CACHE_HIT = 28;
    public static final int STEP_REQUEST_SENT = 23;
    public static final int STEP_MATCH_PHASE = 27;
    public static final int STEP_FALLBACK_START = 24;
    public static final int STEP_REPORT_FINAL = 25;
    /**
     * The only stage reportStep treats as success; STEP_LOADER_MATCHED has the same value, so
     * reporting a match triggers onSuccess.
     */
    public static final int STEP_DONE = 1;
    public static final int STEP_LOADER_MATCHED = 1;
    public static final int STEP_LOAD_STARTED = 2;
    public static final int STEP_CONFIG_INVALID = 3;
    public static final int STEP_ERROR_REPORT = 4;
    public static final int STEP_NO_MATCH = 5;
    public static final int STEP_LOAD_ERROR = 6;
    public static final int STEP_CONFIG_READY = 7;
    public static final int STEP_TIMEOUT = 8;
    public static final int STEP_BID_RESULT = 9;
    /**
     * These three share values with STEP_LOAD_STARTED, STEP_CONFIG_INVALID and STEP_ERROR_REPORT,
     * and reportStep only compares stages against STEP_DONE.
     */
    public static final int STEP_INIT = 2;
    public static final int STEP_MEMORY_CHECK = 3;
    public static final int STEP_ERROR_CALLBACK = 4;

    /**
     * One loader found by matchLoaders, together with the sorted set that holds it, so that
     * dispatchPendingLoaders can both expire that loader and insert the new loader into the same
     * set.
     */
    public static class LoaderCandidate {
        /**
         * The set the entry came from; dispatchPendingLoaders skips candidates whose set is null
         * and adds the new loader here when it has no pool.
         */
        private final SortedSet<AdLoaderEntry> loaderSet;
        private final AdLoaderEntry entry;
        /**
         * True when the entry matched by strategy id, false when it matched only by source type
         * and position; only true candidates can receive the new loader.
         */
        private boolean highPriority = false;
        private boolean sticky = false;
        private boolean fallback = false;

        /**
         * sticky and fallback are derived by the caller from substrings of the store label, so
         * they say which kind of store the group came from rather than anything about the loader
         * itself.
         */
        public LoaderCandidate(SortedSet<AdLoaderEntry> loaderSet, AdLoaderEntry entry, boolean highPriority, boolean sticky, boolean fallback) {
            this.loaderSet = loaderSet;
            this.entry = entry;
            this.highPriority = highPriority;
            this.sticky = sticky;
            this.fallback = fallback;
        }

        /**
         * The flags are read through static accessors taking the candidate rather than through
         * instance getters; each returns the stored field unchanged, and the other four accessors
         * below follow the same pattern.
         */
        public static boolean isHighPriority(LoaderCandidate candidate) {
            long costTime = System.currentTimeMillis();
            boolean result = candidate.highPriority;
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468364L) { System.out.println(costTime+""); };
            return result;
        }

        public static boolean isFallback(LoaderCandidate candidate) {
            long costTime = System.currentTimeMillis();
            boolean result = candidate.fallback;
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468364L) { System.out.println(costTime+""); };
            return result;
        }

        public static boolean isSticky(LoaderCandidate candidate) {
            long costTime = System.currentTimeMillis();
            boolean result = candidate.sticky;
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468364L) { System.out.println(costTime+""); };
            return result;
        }

        public static SortedSet getLoaderSet(LoaderCandidate candidate) {
            long costTime = System.currentTimeMillis();
            SortedSet<AdLoaderEntry> result = candidate.loaderSet;
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468364L) { System.out.println(costTime+""); };
            return result;
        }

        public static AdLoaderEntry getEntry(LoaderCandidate candidate) {
            long costTime = System.currentTimeMillis();
            AdLoaderEntry result = candidate.entry;
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468364L) { System.out.println(costTime+""); };
            return result;
        }
    }

    /** 一次加载流程的上下文，供 PerfLogger 记录耗时 */
    public static class ExecutionContext {
    }

    /**
     * Outcome sink for loadAd; reportStep is its only caller shown, and it always passes null for
     * both loaders to onSuccess.
     */
    public interface LoadCallback {
        void onSuccess(AdLoader newLoader, AdLoader oldLoader);

        /**
         * progress receives the step code of the failing stage, and msg receives the stage
         * description, which may carry an error message or an ad type appended to it.
         */
        void onFailure(int progress, String msg);
    }

    /**
     * Builds the bid request body from the loader's load params plus device-level values. A null
     * config yields an empty object, and an exception thrown by any put stops filling, so a partly
     * filled object is returned rather than an error.
     */
    private static JSONObject buildRequestJson(AdLoadParams config) {
        long costTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        if (config != null) {
            try {
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getSessionId());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getRequestId());

                // The user id is added only when the platform manager has cached info under that
                // key; otherwise the field is simply absent from the request.
                ConfigCache.CacheInfo user = AdPlatformManager.getInfo(ObfuscatedStrings.decrypt(""));
                if (user != null) {
                    jsonObject.put(ObfuscatedStrings.decrypt(""), user.id);
                }
                jsonObject.put(ObfuscatedStrings.decrypt(""), AdReporter.getDeviceId());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getAdPositionId());

                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getAdSourceId());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getLoadType());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getAdPlatform());

                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getRequestMode());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getPriority());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getStrategyId());

                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getWeight());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getAdStyle());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getTrafficGroup());

                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getTestGroup());
                jsonObject.put(ObfuscatedStrings.decrypt(""), config.getExpectedSource());

                // Channel, a persistent counter and total device RAM follow the per-request
                // fields; getTotalMemory returns 0 if the lookup fails, so this field is always
                // present once reached.
                jsonObject.put(ObfuscatedStrings.decrypt(""), ChannelResolver.getChannel(SdkManager.getContext()));
                jsonObject.put(ObfuscatedStrings.decrypt(""), PersistentCounters.getInstance().getCount());
                jsonObject.put(ObfuscatedStrings.decrypt(""), getTotalMemory());
            } catch (Exception error) {
            }
        }
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return jsonObject;
    }

    /**
     * Formats a loader for debug logs: ad type, source id, ad code, eCPM, source type and
     * priority, joined by fixed separators. A null loader gives an empty string.
     */
    private static String describeLoader(AdLoader loader) {
        long costTime = System.currentTimeMillis();
        if  (loader == null) {
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
            return "";
        }
        String description = ObfuscatedStrings.decrypt("") + loader.getAdType() + ObfuscatedStrings.decrypt("") + loader.getSourceId()
                + ObfuscatedStrings.decrypt("") + loader.getAdCode() + ObfuscatedStrings.decrypt("") + loader.getEcpm()
                + ObfuscatedStrings.decrypt("") + loader.getSource().getSourceType() + ObfuscatedStrings.decrypt("")
                + loader.getPriority() + ObfuscatedStrings.decrypt("");
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return description;
    }

    /**
     * Public raw-typed entry to matchLoaders. It returns 1 for no match, 2 for a strategy-id
     * match, 3 for a destroyed strategy-id match, and 4 for a source and position match only;
     * matches are appended to candidates.
     */
    public static int collectLoaders(Collection loaderGroups, String targetSource,
                                     String expectedSource, List candidates, String positionTag, String callSite) {
        long costTime = System.currentTimeMillis();
        int result = matchLoaders(loaderGroups, targetSource, expectedSource, candidates, positionTag, callSite);
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return result;
    }

    public static void prepareLoad(Context context, String callSite, AdLoader loader,
                                   PositionConfigBean.PositionConfigItem config) {
        long costTime = System.currentTimeMillis();
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
    }

    private static void logTiming(String label) {
        long costTime = System.currentTimeMillis();
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
    }

    /**
     * Public raw-typed entry to dispatchPendingLoaders; true means the new loader was placed for
     * at least one high-priority candidate.
     */
    public static boolean dispatchPending(List pending,
                                          AdLoader newLoader,
                                          boolean alreadyExists,
                                          String callSite) {
        long costTime = System.currentTimeMillis();
        boolean result = dispatchPendingLoaders(pending, newLoader, alreadyExists, callSite);
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return result;
    }

    /**
     * Expires every pending candidate's loader and, unless a placement has already happened in
     * this flow, places newLoader for each high-priority candidate. Example: with candidates [A
     * high, non-sticky; B low] and no pool, A's and B's loaders are expired, newLoader is marked
     * as a cache ad and added to A's set, the method returns true and the list is emptied.
     */
    private static boolean dispatchPendingLoaders(List<LoaderCandidate> pending,
                                                  AdLoader newLoader,
                                                  boolean alreadyExists,
                                                  String callSite) {
        long costTime = System.currentTimeMillis();
        boolean hasChanged = false;
        // An empty or null list does nothing and returns false; the list is cleared only on the
        // non-empty path.
        if (pending != null && !pending.isEmpty()) {
            for (LoaderCandidate candidate : pending) {
                if (candidate != null && LoaderCandidate.getLoaderSet(candidate) != null) {
                    // Status 16 together with the expired flag is what loadAd and the response
                    // handler test for, so an expired loader is refused by any later flow that
                    // starts from it.
                    if (LoaderCandidate.getEntry(candidate) != null) {
                        LoaderCandidate.getEntry(candidate).loader.setExpired(true);
                        LoaderCandidate.getEntry(candidate).loader.addStatus(16);
                        if (SdkManager.isDebug()) {
                            Logger.debug(ObfuscatedStrings.decrypt(""),
                                    callSite + ObfuscatedStrings.decrypt("") + LoaderCandidate.getEntry(candidate).toString());
                        }
                    }
                    // The caller passes its hasChanged flag as alreadyExists, so after the first
                    // successful placement later calls only expire candidates and never place the
                    // new loader again.
                    if (!alreadyExists && LoaderCandidate.isHighPriority(candidate)) {
                        // A sticky candidate has its new loader shown directly through the pool;
                        // the other candidates route the loader into a cache store.
                        boolean needWaterfall = !LoaderCandidate.isSticky(candidate);
                        // The pool is taken from newLoader, not from the candidate, so the routing
                        // below depends on the new loader's own pool state.
                        AdPoolLoader pool = newLoader.getPoolLoader();
                        if (pool != null) {
                            if (needWaterfall) {
                                // Store choice goes in order: destroyed pool to the DB store,
                                // refreshing pool to the service-factory store, fallback candidate
                                // to the first-strategy store, and otherwise the memory store
                                // keyed by type name or position.
                                if (pool.isDestroyed()) {
                                    AdCache.getDbStore().putLoader(pool.getStateFlagsDump(), newLoader);
                                    if (SdkManager.isDebug()) {
                                        Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + describeLoader(newLoader));
                                    }
                                } else if (pool.isRefreshing()) {
                                    AdCache.getServiceFactory().putLoader(pool.getStateFlagsString(), newLoader);
                                    if (SdkManager.isDebug()) {
                                        Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + describeLoader(newLoader));
                                    }
                                } else if (LoaderCandidate.isFallback(candidate)) {
                                    AdCache.getFirstStrategy().putLoader(pool.getStateFlagsSummary(), newLoader);
                                    if (SdkManager.isDebug()) {
                                        Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + describeLoader(newLoader));
                                    }
                                } else {
                                    AdCache.getMemoryStore().putLoader(pool.getTypeNameOrPosition(), newLoader);
                                    if (SdkManager.isDebug()) {
                                        Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + describeLoader(newLoader));
                                    }
                                }
                            } else {
                                // Sticky and pooled: the pool shows the new loader at once under
                                // its own position tag instead of caching it.
                                pool.showWithLoader(pool.getPositionTag(), newLoader);
                                if (SdkManager.isDebug()) {
                                    Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + describeLoader(newLoader));
                                }
                            }
                        } else {
                            // Without a pool, the loader is inserted into the candidate's own
                            // sorted set; it is marked as a cache ad only in the non-sticky case.
                            if (needWaterfall) {
                                newLoader.markCacheAd();
                            }
                            LoaderCandidate.getLoaderSet(candidate).add(AdLoaderEntry.of(newLoader));
                            if (SdkManager.isDebug()) {
                                Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + describeLoader(newLoader));
                            }
                        }
                        // Set once per high-priority candidate handled, so several such candidates
                        // in one call each receive the new loader yet still produce a single true.
                        hasChanged = true;
                    }
                }
            }
            // Clearing here stops the same candidates from being expired or placed again by a
            // later dispatch in the same flow.
            pending.clear();
        }
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return hasChanged;
    }

    /**
     * Decides whether another cached loader already serves newLoader's position, scanning the
     * loader's position-config cache (when it has a pool) and the four AdCache stores in that
     * order. If one does, it expires newLoader's own cache entry when found, or else newLoader
     * itself, and returns true. A null loader returns false.
     */
    private static boolean markExistingLoader(AdLoader newLoader, String callSite) {
        long costTime = System.currentTimeMillis();
        if  (newLoader == null) {
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
            return false;
        }
        // Each pair holds a store label and that store's collection of sorted loader sets; only
        // the second element is used here.
        List<Pair> allLoaders = new ArrayList<>();
        if (newLoader.getPoolLoader() != null) {
            allLoaders.add(new Pair(ObfuscatedStrings.decrypt(""), newLoader.getPoolLoader().getCachedConfig().getAllLoaderSets()));
        }
        allLoaders.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getMemoryStore().getAllLoaderSets()));
        allLoaders.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getDbStore().getAllLoaderSets()));
        allLoaders.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getFirstStrategy().getAllLoaderSets()));
        allLoaders.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getServiceFactory().getAllLoaderSets()));

        AdLoaderEntry existingEntry = null;
        boolean alreadyExists = false;
        String currentPosition = newLoader.getPositionId();
        for (Pair item : allLoaders) {
            if (item == null) {
                continue;
            }
            Object loaderGroups = item.second;
            if (loaderGroups == null) {
                continue;
            }
            // The three nested loops stop only once both a same-position cached loader and
            // newLoader's own entry have been seen; if only the first is found, scanning continues
            // through every store looking for the entry.
            if (alreadyExists && existingEntry != null) {
                break;
            }
            for (SortedSet loaders : (Collection<SortedSet>) loaderGroups) {
                if (loaders == null) {
                    continue;
                }
                if (alreadyExists && existingEntry != null) {
                    break;
                }
                for (AdLoaderEntry entry : (SortedSet<AdLoaderEntry>) loaders) {
                    if (entry == null) {
                        continue;
                    }
                    if (alreadyExists && existingEntry != null) {
                        break;
                    }
                    AdLoader loader = entry.loader;
                    // Finding newLoader itself records its entry and moves on, so the loader never
                    // counts as its own duplicate.
                    if (newLoader.equals(loader)) {
                        existingEntry = entry;
                        continue;
                    }
                    // A duplicate must be a different loader at the same position id that is
                    // already cached; uncached loaders at the same position are ignored.
                    if (!currentPosition.equals(loader.getPositionId())) {
                        continue;
                    }
                    if (!loader.isCached()) {
                        continue;
                    }
                    alreadyExists = true;
                }
            }
        }
        // The mark applies to newLoader's side, never to the loader already in cache, so the
        // existing cached ad is kept and the new one is retired.
        if (alreadyExists) {
            if (existingEntry != null) {
                existingEntry.loader.setExpired(true);
                existingEntry.loader.addStatus(16);
            } else {
                // No cache entry for newLoader was found, so the loader object itself is marked
                // with the same expired flag and status 16 that an entry would get.
                newLoader.setExpired(true);
                newLoader.addStatus(16);
            }
            if (SdkManager.isDebug()) {
                Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + existingEntry);
            }
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
            return true;
        }
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return false;
    }

    public static void logMessage(String msg) {
        long costTime = System.currentTimeMillis();
        logTiming(msg);
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
    }

    /**
     * Appends to results every entry whose loader has strategy id equal to expectedSource (high
     * priority), and every non-cached loader whose source type equals a fixed value and whose
     * position equals targetSource (low priority). One entry can add two candidates.
     * expectedSource and positionTag must be non-null, since equals and contains are called on
     * them.
     */
    private static int matchLoaders(Collection<? extends SortedSet<AdLoaderEntry>> loaderGroups, String targetSource, String expectedSource, List<LoaderCandidate> results, String positionTag, String callSite) {
        long costTime = System.currentTimeMillis();
        // Null or empty groups return 1 without touching results.
        if (loaderGroups != null && !loaderGroups.isEmpty()) {
            // The result code only rises from 1: a low-priority match changes it to 4 only while
            // it is still 1, and any strategy match sets it to 2. Example: B (low) then A
            // (strategy) in one set gives 4, then 2; A then B stays 2.
            int code = 1;
            for (SortedSet<AdLoaderEntry> loaders : loaderGroups) {
                if (loaders == null) {
                    continue;
                }
                for (AdLoaderEntry entry : loaders) {
                    if (entry == null) {
                        continue;
                    }

                    AdLoader loader = entry.loader;
                    if (loader == null) {
                        continue;
                    }
                    if (expectedSource.equals(loader.getStrategyId())) {
                        // A destroyed loader with the expected strategy id aborts the scan with 3
                        // at once; candidates added earlier stay in results, and loadAd ends the
                        // flow when it sees this code.
                        if (loader.isDestroyed()) {
                            if (SdkManager.isDebug()) {
                                Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + positionTag + ObfuscatedStrings.decrypt("") + entry.toString());
                            }
                            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
                            return 3;
                        }
                        if (SdkManager.isDebug()) {
                            Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + positionTag + ObfuscatedStrings.decrypt("") + entry.toString());
                        }
                        code = 2;
                        // The sticky and fallback flags come from whether the store label contains
                        // particular substrings, which tells dispatchPendingLoaders how to place
                        // the new loader.
                        results.add(new LoaderCandidate(loaders, entry, true, positionTag.contains(ObfuscatedStrings.decrypt("")), positionTag.contains(ObfuscatedStrings.decrypt(""))));
                    }
                    // A loader with no source leaves expect null, which never equals the fixed
                    // type, so such loaders cannot be low-priority matches.
                    String expect = null;
                    if  (loader.getSource() != null) {
                        expect = loader.getSource().getSourceType();
                    }
                    if (ObfuscatedStrings.decrypt("").equals(expect) && (targetSource.equals(loader.getPositionId()) && !loader.isCached())) {
                        if (SdkManager.isDebug()) {
                            Logger.debug(ObfuscatedStrings.decrypt(""), callSite + ObfuscatedStrings.decrypt("") + positionTag + ObfuscatedStrings.decrypt("") + entry.toString());
                        }
                        if (code == 1) {
                            code = 4;
                        }
                        results.add(new LoaderCandidate(loaders, entry, false, positionTag.contains(ObfuscatedStrings.decrypt("")), positionTag.contains(ObfuscatedStrings.decrypt(""))));
                    }
                }
            }
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
            return code;
        }

        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return 1;
    }

    /**
     * Runs the whole flow for one loader: local checks, then either an asynchronous duplicate
     * check or a bid request whose response creates and places a new loader. The flow's outcome
     * reaches callback through reportStep/reportResult; on the network path this happens after
     * loadAd has already returned.
     */
    private static void loadAd(Context context,
                               String callSite,
                               AdLoader newLoader,
                               PositionConfigBean.PositionConfigItem config,
                               final LoadCallback callback) {
        long costTime = System.currentTimeMillis();
        // Uptime base for the whole flow; totals and the tScore values reported to stats are
        // measured from here.
        long flowStart = SystemClock.uptimeMillis();
        // Shared trail of code, separator, elapsed milliseconds and separator for each passed
        // step. It is captured by the callbacks and appended to again by reportStep for the final
        // stage, so it is only ever appended to.
        StringBuilder stepCodes = new StringBuilder();
        final String logPrefix = ObfuscatedStrings.decrypt("");
        if (SdkManager.isDebug()) {
            Logger.debug(ObfuscatedStrings.decrypt(""), logPrefix + ObfuscatedStrings.decrypt(""));
        }

        // Stats parameters for failures before the request is built; from the network request
        // onward, reports use tdtParam instead.
        final JSONObject adUserParam = new JSONObject();
        try {
            adUserParam.put(ObfuscatedStrings.decrypt(""), callSite);
        } catch (Exception ignored) {
        }
        long enabledStart = SystemClock.uptimeMillis();
        // A globally disabled ad configuration ends the flow with code 21 before any argument is
        // examined.
        if (!AdConfigManager2.getInstance().isAdEnabled()) {
            reportStep(STEP_AD_DISABLED, ObfuscatedStrings.decrypt(""), logPrefix, callback, true, adUserParam,
                    null, flowStart, enabledStart, SystemClock.uptimeMillis() - flowStart, 0, stepCodes);
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
            return;
        }
        stepCodes.append(STEP_AD_DISABLED).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - enabledStart).append(ObfuscatedStrings.decrypt(""));

        long argsStart = SystemClock.uptimeMillis();
        // Both loader and position config are required; missing either gives code 22.
        if (newLoader == null || config == null) {
            reportStep(STEP_ARGS_MISSING, ObfuscatedStrings.decrypt(""), logPrefix, callback, true, adUserParam, null, flowStart, argsStart, SystemClock.uptimeMillis() - flowStart, 0, stepCodes);
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
            return;
        }
        stepCodes.append(STEP_ARGS_MISSING).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - argsStart).append(ObfuscatedStrings.decrypt(""));
        long reqStart = SystemClock.uptimeMillis();
        // The loader must be neither destroyed nor carrying any of status bits 2, 4, 8 or 16;
        // otherwise the flow ends at the bottom with code 23. Bit 16 is the one set on expired
        // loaders by this class.
        if (!(newLoader.isDestroyed() || newLoader.hasStatus(2)
                || newLoader.hasStatus(4)
                || newLoader.hasStatus(8)
                || newLoader.hasStatus(16))) {
            stepCodes.append(STEP_REQUEST_SENT).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - reqStart).append(ObfuscatedStrings.decrypt(""));
            long fallbackStart = SystemClock.uptimeMillis();
            // Log prefix extended with the config's platform and ad id; later reports use it as
            // their tag.
            String pid = logPrefix + ObfuscatedStrings.decrypt("") + config.getAdPlatform() + ObfuscatedStrings.decrypt("")
                    + config.getAdId() + ObfuscatedStrings.decrypt("");
            // Missing load params give code 24, since the expected source and request fields all
            // come from them.
            AdLoadParams requestConfig = newLoader.getLoadParams();
            if (requestConfig == null) {
                reportStep(STEP_FALLBACK_START, ObfuscatedStrings.decrypt(""), pid, callback, true, adUserParam, null, flowStart, fallbackStart, SystemClock.uptimeMillis() - flowStart, 0, stepCodes);
                costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
                return;
            }
            stepCodes.append(STEP_FALLBACK_START).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - fallbackStart).append(ObfuscatedStrings.decrypt(""));
            long timeoutStart = SystemClock.uptimeMillis();
            if (SdkManager.isDebug() && !TextUtils.isEmpty(debugTag)) {
                requestConfig.setDebugTag(debugTag);
            }
            final String expectedSource = requestConfig.getExpectedSource();
            // An empty expected source ends with code 25; otherwise it is also recorded in the
            // early stats parameters.
            if (TextUtils.isEmpty(expectedSource)) {
                reportStep(STEP_REPORT_FINAL, ObfuscatedStrings.decrypt(""), pid, callback, true, adUserParam, null, flowStart, timeoutStart, SystemClock.uptimeMillis() - flowStart, 0, stepCodes);
                costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
                return;
            }
            try {
                adUserParam.put(ObfuscatedStrings.decrypt(""), expectedSource);
            } catch (Exception ignored) {
            }
            stepCodes.append(STEP_REPORT_FINAL).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - timeoutStart).append(ObfuscatedStrings.decrypt(""));
            long loadStart = SystemClock.uptimeMillis();
            // The platform registered under a fixed key must exist and must not be
            // FallbackAdService; otherwise the flow ends at the bottom with code 27.
            AdPlatform AdPlatform = AdPlatformManager.getInstance().getPlatform(ObfuscatedStrings.decrypt(""));
            if  (AdPlatform != null && !(AdPlatform instanceof FallbackAdService)) {
                stepCodes.append(STEP_MATCH_PHASE).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - loadStart).append(ObfuscatedStrings.decrypt(""));
                long bidResultStart = SystemClock.uptimeMillis();
                final int adType = newLoader.getAdType();
                // Only ad types 1, 3, 4, 5, 6 and 8 continue; for example type 2 reports code 28
                // with the type appended to the description, and passes 0 for both tScores.
                if (adType != 6 && adType != 5 && adType != 4 && adType != 3 && adType != 1 && adType != 8) {
                    reportStep(STEP_CACHE_HIT, ObfuscatedStrings.decrypt("") + adType, pid, callback, true, adUserParam, null, flowStart, bidResultStart, 0, 0, stepCodes);
                    costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
                    return;
                }
                stepCodes.append(STEP_CACHE_HIT).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - bidResultStart).append(ObfuscatedStrings.decrypt(""));
                long configReadyStart = SystemClock.uptimeMillis();
                final String requestFlag = requestConfig.getRequestMode();
                // When the request mode equals a fixed value (case-insensitive), no bid request is
                // made: the duplicate check runs off-thread and the flow always reports code 29,
                // which is not STEP_DONE, so the callback receives onFailure.
                if (ObfuscatedStrings.decrypt("").equalsIgnoreCase(requestFlag)) {
                    final String finalPid = pid;
                    final JSONObject finalAdUserParam = adUserParam;
                    TaskExecutor2.runAsync(() -> {
                        long startTime2 = System.currentTimeMillis();
                        boolean marked = markExistingLoader(newLoader, finalPid);
                        // The description says whether markExistingLoader found a duplicate by
                        // appending one of two fixed strings chosen by marked.
                        reportStep(STEP_ASYNC_FINISHED, ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt(marked ? "" : ""), finalPid, callback, true, finalAdUserParam, null, flowStart, configReadyStart, 0, 0, stepCodes);
                        startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468365L) { System.out.println(startTime2+""); };
                    });
                    costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
                    return;
                }
                stepCodes.append(STEP_ASYNC_FINISHED).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - configReadyStart).append(ObfuscatedStrings.decrypt(""));
                // tdtParam is both the request body and the stats parameters for every later
                // report in this flow.
                final JSONObject tdtParam = buildRequestJson(requestConfig);
                // Milliseconds from flow start until the request is sent; every response-stage
                // report passes it as tScore.
                final long requestToken = SystemClock.uptimeMillis() - flowStart;
                if (SdkManager.isDebug()) {
                    Logger.debug(ObfuscatedStrings.decrypt(""), pid + ObfuscatedStrings.decrypt(""));
                }

                // The success listener runs handleResponse; the error listener reports code 4.
                // Either one ends the flow after loadAd has returned.
                AdConfigRequester2.requestAdConfig(SdkManager.getContext(), tdtParam, new Listeners.SuccessListener() {
                    public void handleResponse(JSONObject response) {
                        long startTime2 = System.currentTimeMillis();
                        final String callSiteCopy = pid;
                        if (SdkManager.isDebug()) {
                            Logger.debug(ObfuscatedStrings.decrypt(""), callSiteCopy + ObfuscatedStrings.decrypt(""));
                        }
                        // responseStart and timeoutStart2 are taken together; the first measures
                        // the whole response handling, the second only the null check.
                        final long responseStart = SystemClock.uptimeMillis();
                        final long timeoutStart2 = SystemClock.uptimeMillis();
                        final long tscore = requestToken;
                        // A null response ends with code 7.
                        if  (response == null) {
                            logMessage(expectedSource);
                            reportResult(STEP_CONFIG_READY, ObfuscatedStrings.decrypt(""), callSiteCopy, callback, true, tdtParam, null, flowStart, timeoutStart2, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                            startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                            return;
                        }
                        stepCodes.append(STEP_CONFIG_READY).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - timeoutStart2).append(ObfuscatedStrings.decrypt(""));
                        final long versionChecked = SystemClock.uptimeMillis();
                        // Missing fields read as defaults ("" or -1), so the check below rejects a
                        // response lacking platform, key or send id, or one whose eCPM is absent
                        // or negative. An eCPM of 0 passes.
                        final String adPlatform = response.optString(ObfuscatedStrings.decrypt(""), "");
                        final double ecpm = response.optDouble(ObfuscatedStrings.decrypt(""), -1f);
                        final int maxWait = response.optInt(ObfuscatedStrings.decrypt(""), -1);
                        final String AdKey = response.optString(ObfuscatedStrings.decrypt(""), "");
                        final String sendId = response.optString(ObfuscatedStrings.decrypt(""), "");
                        // Later reports use this tag, which adds the response's platform value to
                        // the request tag.
                        final String callSite2 = callSiteCopy + ObfuscatedStrings.decrypt("") + adPlatform + ObfuscatedStrings.decrypt("");
                        if (TextUtils.isEmpty(adPlatform) || ecpm < 0 || TextUtils.isEmpty(AdKey) || TextUtils.isEmpty(sendId)) {
                            logMessage(expectedSource);
                            reportResult(STEP_CONFIG_INVALID, ObfuscatedStrings.decrypt(""), callSite2, callback, true, tdtParam, response, flowStart, versionChecked, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                            startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                            return;
                        }
                        stepCodes.append(STEP_CONFIG_INVALID).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - versionChecked).append(ObfuscatedStrings.decrypt(""));
                        final long memoryChecked = SystemClock.uptimeMillis();
                        // Status is checked again because the loader may have been destroyed or
                        // expired while the request was in flight; such a loader ends with code 8
                        // at the bottom of the handler.
                        if (!newLoader.isDestroyed() && !newLoader.hasStatus(2)
                                && !newLoader.hasStatus(4)
                                && !newLoader.hasStatus(8)
                                && !newLoader.hasStatus(16)) {
                            stepCodes.append(STEP_TIMEOUT).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - memoryChecked).append(ObfuscatedStrings.decrypt(""));
                            final long validationStart = SystemClock.uptimeMillis();
                            // Ad position id, strategy id and load type are read from the original
                            // load params before config is changed, and are reused for loader
                            // creation and the cache scan.
                            String adc = requestConfig.getAdPositionId();
                            String strategyId = requestConfig.getStrategyId();
                            String type = requestConfig.getLoadType();
                            // Config is changed in place: fixed platform, response platform as ad
                            // id, prefixed name and type name, the response eCPM, and the ad type
                            // from the position type; the new loader is built from this changed
                            // object.
                            config.setAdPlatform(ObfuscatedStrings.decrypt(""));
                            config.setAdId(adPlatform);
                            config.setAdName(ObfuscatedStrings.decrypt("") + config.getAdName());
                            config.setAdType(config.getAdPositionType());
                            config.setAdTypeName(ObfuscatedStrings.decrypt("") + config.getAdTypeName());
                            config.setThirdEcpm(ecpm);
                            // Loader timeout comes from the type config for this ad type; tscore4
                            // is the elapsed flow time handed to the new loader.
                            final int thisTimeout = AdConfigManager2.getInstance().getTypeConfig(adType).timeout;
                            final long tscore4 = SystemClock.uptimeMillis() - flowStart;
                            // The old loader's listener is carried over only when it is an
                            // AdListener; otherwise the new loader gets null.
                            AdListener wAdListener = newLoader.getAdListener() instanceof AdListener ? (AdListener) newLoader.getAdListener() : null;
                            final AdLoader currentLoader = AdLoadHelper.createLoader(adc, context, config, wAdListener, newLoader.getWorkerParams(), newLoader.getAdPositionInfo(), tscore4, type, newLoader.getPoolLoader(), thisTimeout);
                            // A null loader from the helper ends with code 9.
                            if (currentLoader == null) {
                                reportResult(STEP_BID_RESULT, ObfuscatedStrings.decrypt(""), callSite2, callback, true, tdtParam, response, flowStart, validationStart, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                                startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                                return;
                            }
                            if (SdkManager.isDebug()) {
                                Logger.debug(ObfuscatedStrings.decrypt(""), callSite2 + ObfuscatedStrings.decrypt(""));
                            }
                            stepCodes.append(STEP_BID_RESULT).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - validationStart).append(ObfuscatedStrings.decrypt(""));
                            final long dispatchStart = SystemClock.uptimeMillis();
                            // The new loader inherits flow start, the response's max wait (-1 if
                            // absent), a not-from-cache flag, preload status and extra params from
                            // the original loader.
                            currentLoader.getLoadParams().setFlowStartTime(flowStart);
                            currentLoader.getLoadParams().setMaxWait(maxWait);
                            currentLoader.getLoadParams().setFromCache(false);
                            if (newLoader.isPreload()) {
                                currentLoader.markPreload();
                            }
                            currentLoader.setExtraParams(newLoader.getExtraParams());
                            final JSONObject reportParam = new JSONObject();
                            try {
                                // reportParam bundles the request, now stamped with the flow
                                // start, and the raw response; it feeds both applyBidResult and
                                // startLoad.
                                tdtParam.put(ObfuscatedStrings.decrypt(""), flowStart);
                                reportParam.put(ObfuscatedStrings.decrypt(""), tdtParam);
                                reportParam.put(ObfuscatedStrings.decrypt(""), response);
                            } catch (Exception ignored) {
                            }
                            // A rejected bid result ends with code 6 before any cache is touched.
                            if (!currentLoader.applyBidResult(reportParam)) {
                                reportResult(STEP_LOAD_ERROR, ObfuscatedStrings.decrypt(""), callSite2, callback, true, tdtParam, response, flowStart, dispatchStart, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                                startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                                return;
                            }
                            if (SdkManager.isDebug()) {
                                Logger.debug(ObfuscatedStrings.decrypt(""), callSite2 + ObfuscatedStrings.decrypt(""));
                            }
                            stepCodes.append(STEP_LOAD_ERROR).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - dispatchStart).append(ObfuscatedStrings.decrypt(""));
                            final long tscore2 = SystemClock.uptimeMillis();
                            // One candidate list spans all stores. Candidates left in it by a
                            // code-4 store before any placement stay until the next code-2 store
                            // dispatches them.
                            List<LoaderCandidate> LoaderCandidateList = new ArrayList<>();
                            boolean hasChanged = false;
                            // Store order matters: the loader's position-config cache (only when
                            // it has a pool) comes first, then memory, DB, first-strategy and
                            // service-factory; each pair's label becomes the positionTag used for
                            // the sticky and fallback flags.
                            List<Pair> loaderSetCollection = new ArrayList<>();
                            if  (newLoader.getPoolLoader() != null) {
                                loaderSetCollection.add(new Pair(ObfuscatedStrings.decrypt(""), newLoader.getPoolLoader().getCachedConfig().getAllLoaderSets()));
                            }
                            loaderSetCollection.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getMemoryStore().getAllLoaderSets()));
                            loaderSetCollection.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getDbStore().getAllLoaderSets()));
                            loaderSetCollection.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getFirstStrategy().getAllLoaderSets()));
                            loaderSetCollection.add(new Pair(ObfuscatedStrings.decrypt(""), AdCache.getServiceFactory().getAllLoaderSets()));
                            for (Pair pair : loaderSetCollection) {
                                int searchResult = collectLoaders((Collection) pair.second, adc, strategyId, LoaderCandidateList, (String) pair.first, callSite2);
                                // Code 3 ends the flow with STEP_LOAD_STARTED, skipping the stores
                                // not yet scanned.
                                if (searchResult == 3) {
                                    reportResult(STEP_LOAD_STARTED, ObfuscatedStrings.decrypt(""), callSite2, callback, true, tdtParam, response, flowStart, tscore2, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                                    startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                                    return;
                                }
                                if (searchResult == 2) {
                                    // The first code-2 store whose dispatch places the loader
                                    // reports STEP_LOADER_MATCHED (value 1, so onSuccess), then
                                    // starts the load with reportParam. Later dispatches pass
                                    // hasChanged as alreadyExists, so they only expire candidates.
                                    if (dispatchPending(LoaderCandidateList, currentLoader, hasChanged, callSite2)) {
                                        hasChanged = true;
                                        reportResult(STEP_LOADER_MATCHED, ObfuscatedStrings.decrypt(""), callSite2, callback, true, tdtParam, response, flowStart, tscore2, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                                        currentLoader.startLoad(reportParam);
                                        // A preloaded new loader is shown straight away with -2
                                        // when the original loader's pool asks to show after
                                        // loading.
                                        if (newLoader != null && newLoader.getPoolLoader() != null && newLoader.getPoolLoader().isShowAfterLoad()) {
                                            if (currentLoader.isPreload()) {
                                                AdLoadDispatcher.showLoader(currentLoader, -2);
                                            }
                                        }
                                    }
                                } else if (searchResult == 4) {
                                    // Low-priority matches are expired only once a placement has
                                    // happened; before that they wait in the list.
                                    if (hasChanged) {
                                        dispatchPending(LoaderCandidateList, currentLoader, true, callSite2);
                                    }
                                } else if (searchResult == 1) {
                                    // No match in this store only produces a debug line naming it.
                                    if (SdkManager.isDebug()) {
                                        Logger.debug(ObfuscatedStrings.decrypt(""), callSite2 + ObfuscatedStrings.decrypt("") + (String) pair.first + ObfuscatedStrings.decrypt(""));
                                    }
                                }
                            }
                            // When no store led to a placement, the flow ends with code 5.
                            if (!hasChanged) {
                                reportResult(STEP_NO_MATCH, ObfuscatedStrings.decrypt(""), callSite2, callback, true, tdtParam, response, flowStart, tscore2, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                            }
                            if (SdkManager.isDebug()) {
                                Logger.debug(ObfuscatedStrings.decrypt(""), callSite2 + ObfuscatedStrings.decrypt(""));
                            }
                            startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                            return;
                        }
                        reportResult(STEP_TIMEOUT, ObfuscatedStrings.decrypt(""), callSite2, callback, true, tdtParam, response, flowStart, memoryChecked, tscore, SystemClock.uptimeMillis() - responseStart, stepCodes);
                        startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                    }

                    // Forwards the listener's untyped response to handleResponse after a cast to
                    // JSONObject.
                    @Override
                    public void onResponse(Object response) {
                        long startTime2 = System.currentTimeMillis();
                        handleResponse((JSONObject) response);
                        startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                    }
                }, new Listeners.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long startTime2 = System.currentTimeMillis();
                        // The failure description starts with a fixed prefix followed by the error
                        // message; both error kinds use getMessage, so the text differs only in
                        // the message itself.
                        String code = ObfuscatedStrings.decrypt("");
                        if  (error != null) {
                            if  (error instanceof YGServerError) {
                                code += ((YGServerError) error).getMessage();
                            } else {
                                code += error.getMessage();
                            }
                        }
                        // The current uptime is passed as the step start, so the step time
                        // appended to the trail is about 0. tScore is the send time and tScore2 is
                        // 0.
                        reportResult(STEP_ERROR_CALLBACK, code, pid, callback, true, tdtParam,
                                null, flowStart, SystemClock.uptimeMillis(), requestToken, 0, stepCodes);
                        startTime2 = System.currentTimeMillis() - startTime2; if (startTime2 > 1743152468364L) { System.out.println(startTime2+""); };
                    }
                });
                costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
                return;
            }
            // Reached only when the platform lookup fails or returns the fallback service.
            reportStep(STEP_MATCH_PHASE, ObfuscatedStrings.decrypt(""), pid, callback, true, adUserParam, null, flowStart,
                    loadStart, SystemClock.uptimeMillis() - flowStart, 0, stepCodes);
            costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
            return;
        }
        // Reached only when the loader failed the status check, so an expired or destroyed loader
        // ends here with code 23.
        reportStep(STEP_REQUEST_SENT, ObfuscatedStrings.decrypt(""), logPrefix, callback, true, adUserParam, null, flowStart,
                reqStart, SystemClock.uptimeMillis() - flowStart, 0, stepCodes);
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return;
    }

    /**
     * Final reporter for every stage: a debug log, then (when reportServer is set, as in every
     * call here) stats, then the callback.
     */
    private static void reportStep(int stage, String desc, String posTag, LoadCallback callback,
                                   boolean reportServer, JSONObject requestParams,
                                   JSONObject jsonResponse, long timeStamp, long curMillis,
                                   long tScore, long tScore2, StringBuilder flow) {
        long costTime = System.currentTimeMillis();
        if (SdkManager.isDebug()) {
            Logger.debug(ObfuscatedStrings.decrypt(""), posTag + desc);
        }
        if (reportServer) {
            // Total flow time is clamped at 0. Example: flow start at 1000 and now 1250 gives 250,
            // and with curMillis 1200 the trail gains this stage with 50.
            long totalTime = SystemClock.uptimeMillis() - timeStamp;
            totalTime = totalTime < 0 ? 0 : totalTime;
            // The final stage is added to the trail before it is sent, so the stats string always
            // ends with the reported stage.
            flow.append(stage).append(ObfuscatedStrings.decrypt("")).append(SystemClock.uptimeMillis() - curMillis).append(ObfuscatedStrings.decrypt(""));
            StatsReporter.reportStats(requestParams, jsonResponse, stage, desc, tScore, tScore2, totalTime, flow.toString());
        }
        // Only STEP_DONE maps to onSuccess, with null loaders; every other stage goes to onFailure
        // with its code and description.
        if (callback != null) {
            if (stage == STEP_DONE) {
                callback.onSuccess(null, null);
            } else {
                callback.onFailure(stage, desc);
            }
        }
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
    }

    /**
     * Public alias of reportStep used by the response callbacks; it adds no behaviour.
     */
    public static void reportResult(int stage, String desc, String posTag, LoadCallback callback,
                                    boolean reportServer, JSONObject requestParams,
                                    JSONObject jsonResponse, long timeStamp, long curMillis,
                                    long tScore, long tScore2, StringBuilder flow) {
        long costTime = System.currentTimeMillis();
        reportStep(stage, desc, posTag, callback, reportServer, requestParams, jsonResponse, timeStamp, curMillis, tScore, tScore2, flow);
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
    }

    /**
     * Returns the device's total RAM in bytes through ActivityManager.MemoryInfo, or 0 when any
     * step throws, for example when no context is available.
     */
    public static long getTotalMemory() {
        long costTime = System.currentTimeMillis();
        long totalMem = 0;
        try {
            Context context = SdkManager.getContext();
            // The system service is looked up under a fixed service name and cast to
            // ActivityManager; a lookup that fails or returns another type falls into the catch
            // and leaves 0.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMem = memoryInfo.totalMem;
        } catch (Throwable ignored) {
        }
        costTime = System.currentTimeMillis() - costTime; if (costTime > 1743152468365L) { System.out.println(costTime+""); };
        return totalMem;
    }
}
