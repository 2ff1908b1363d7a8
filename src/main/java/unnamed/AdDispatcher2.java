/*
 * Selects, for each ad loader type, one cached ad entry to offer by running every entry through a
 * chain of filters and merging the picks from two pools. The constructor links StatusFilter,
 * PriceFilter and ExpiryFilter, and each filter asks its next link first, so expiry is checked
 * first and status last, and a later check runs only when the earlier ones pass. Two pool fetchers
 * walk their sorted sets, pick at most one accepted entry per set and key it by loader type.
 * CompositeFetcher merges them by highest price, with tie rules that depend on preferMarked.
 * fetchAndDispatch hands the merged map to the listener, while requestAd looks up one type and
 * reports it through a callback run by TaskExecutor2.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Holds one filter chain and one composite fetcher, both built in the constructor and shared by
 * every fetch; the filters keep no per-call state beyond their next link.
 */
public class AdDispatcher2 {
    private static final String TAG = MurasakiNoMojibake.decrypt("");

    /**
     * ExpiryFilter uses this when no config group is available; 10 minutes becomes 600000 ms with
     * MILLIS_PER_MINUTE.
     */
    public static final int DEFAULT_EXPIRY_MINUTES = 10;
    public static final int MILLIS_PER_MINUTE = 60000;
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * A single yes/no test on an entry; the implementations here also delegate to a next link, so
     * one Filter reference stands for the whole chain.
     */
    public interface Filter {
        boolean accept(AdLoaderEntry entry);
    }

    /**
     * Returns a map from loader type to the one entry chosen for that type; preferMarked changes
     * how marked entries are treated while picking.
     */
    public interface AdFetcher {
        HashMap<Integer , AdLoaderEntry> fetch(Filter filter, boolean preferMarked);
    }

    /**
     * Shared base for the chain links: holds the next link, which may be null to end the chain,
     * and reads the config group that the subclasses take their limits from.
     */
    public abstract static class BaseFilter implements Filter {
        public Filter next;

        public BaseFilter(Filter next) {
            this.next = next;
        }

        /**
         * Returns the configGroup of AdPositionCache.loadShowCounts(), or null when that returns
         * null; loadShowCounts is called again to read the value, and nothing is cached in the
         * filter, so each call reads it anew.
         */
        public AdConfig3.ConfigGroup getConfig() {
            long start_time = System.currentTimeMillis();
            AdConfig3.ConfigGroup config = AdPositionCache.loadShowCounts() != null
                    ? AdPositionCache.loadShowCounts().configGroup : null;
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468280L) {
                System.out.println(elapsed + "");
            }
            return config;
        }
    }

    public static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoaderEntry entry) {
            long start_time = System.currentTimeMillis();
            // A null next ends the chain with a pass; in the constructor's chain this filter is
            // the last link, so its own check is the first to run.
            boolean pass = next == null || next.accept(entry);
            if (pass) {
                int expiryMinutes = DEFAULT_EXPIRY_MINUTES;
                // Without a config group the 10-minute default applies.
                if (getConfig() != null) {
                    expiryMinutes = getConfig().expiryMinutes;
                }
                long timestampStart = entry.getTimestamp();
                long timestampEnd = SystemClock.elapsedRealtime();
                // age of the entry in milliseconds
                long duration = timestampEnd - timestampStart;
                int thisType = entry.loader.getType();
                String thisSource = entry.loader.getSourceName();
                boolean isShown = entry.isShown();
                // An entry that was already shown is rejected whatever its age.
                if (isShown) {
                    Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + thisType
                            + MurasakiNoMojibake.decrypt("") + thisSource
                            + MurasakiNoMojibake.decrypt("") + duration / MILLIS_PER_SECOND
                            + MurasakiNoMojibake.decrypt(""));
                    pass = false;
                } else {
                    // Only an entry strictly younger than the limit passes: with 10 minutes, an
                    // entry 599999 ms old passes and one 600000 ms old fails. The long cast keeps
                    // expiryMinutes * 60000 from overflowing int, which would happen above 35791
                    // minutes.
                    pass = duration < expiryMinutes * (long) MILLIS_PER_MINUTE;
                    Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + thisType
                            + MurasakiNoMojibake.decrypt("") + thisSource
                            + MurasakiNoMojibake.decrypt("") + duration / MILLIS_PER_SECOND
                            + MurasakiNoMojibake.decrypt("") + expiryMinutes
                            + MurasakiNoMojibake.decrypt("")
                            + MurasakiNoMojibake.decrypt(pass ? "" : ""));
                }
            }
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468281L) {
                System.out.println(elapsed + "");
            }
            return pass;
        }
    }

    public static final class PriceFilter extends BaseFilter {
        public PriceFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoaderEntry entry) {
            long start_time = System.currentTimeMillis();
            // Runs the expiry check first; the price rules apply only to entries that passed it.
            boolean pass = next == null || next.accept(entry);
            if (pass) {
                AdLoader loader = entry.loader;
                int adType = loader.getType();
                double adPrice = loader.getPrice();
                List<AdConfig3.ThresholdRule> thresholds = null;
                if (getConfig() != null) {
                    thresholds = getConfig().thresholds;
                }
                boolean priced = false;
                if (thresholds != null) {
                    // Because of the break, only the first rule whose type equals the loader's
                    // type is used, and later rules for the same type are ignored. With a rule of
                    // type 3 and threshold 1.5, a type-3 loader priced 1.5 passes and one priced
                    // 1.49 fails.
                    for (AdConfig3.ThresholdRule thre : thresholds) {
                        if (adType == thre.type) {
                            pass = adPrice >= thre.threshold;
                            Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + adType
                                    + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                    + MurasakiNoMojibake.decrypt("") + adPrice
                                    + MurasakiNoMojibake.decrypt("") + thre.threshold
                                    + MurasakiNoMojibake.decrypt("")
                                    + MurasakiNoMojibake.decrypt(pass ? "" : ""));
                            priced = true;
                            break;
                        }
                    }
                }
                // A type with no matching rule is rejected, as is every entry when there is no
                // config or no rule list, so only types that have a rule can pass.
                if (!priced) {
                    pass = false;
                    Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + adType
                            + MurasakiNoMojibake.decrypt("") + loader.getSource()
                            + MurasakiNoMojibake.decrypt("") + adPrice
                            + MurasakiNoMojibake.decrypt(""));
                }
            }
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468280L) {
                System.out.println(elapsed + "");
            }
            return pass;
        }
    }

    public static final class StatusFilter extends BaseFilter {
        public StatusFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoaderEntry entry) {
            long start_time = System.currentTimeMillis();
            // This is the head of the constructor's chain, so expiry and price are both checked
            // before the loading state.
            boolean pass = next == null || next.accept(entry);
            if (pass) {
                // An entry whose loader is still loading is rejected; this check runs last in the
                // chain.
                pass = !entry.loader.isLoading();
                Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + entry.loader.getType()
                        + MurasakiNoMojibake.decrypt("") + entry.loader.getSource()
                        + MurasakiNoMojibake.decrypt("") + entry.loader.isLoading()
                        + MurasakiNoMojibake.decrypt("")
                        + MurasakiNoMojibake.decrypt(pass ? "" : ""));
            }
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468281L) {
                System.out.println(elapsed + "");
            }
            return pass;
        }
    }

    /**
     * Picks candidates from the sets returned by AdCache.getServiceFactory().getAllLoaderSets();
     * the private constructor leaves AdDispatcher2 as the only place that creates it.
     */
    public static final class PendingPoolFetcher implements AdFetcher {
        private PendingPoolFetcher() {}

        @Override
        public HashMap<Integer, AdLoaderEntry> fetch(Filter filter, boolean preferMarked) {
            long start_time = System.currentTimeMillis();
            Collection<? extends SortedSet<AdLoaderEntry>> pendingSets = AdCache.getServiceFactory().getAllLoaderSets();
            // An empty collection is only logged; the loop below then yields an empty map.
            if (pendingSets.size() == 0) {
                Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt(""));
            }

            HashMap<Integer, AdLoaderEntry> candidate = new HashMap<Integer, AdLoaderEntry>();
            for (SortedSet<AdLoaderEntry> set : pendingSets) {
                // Walks each set in its sorted order and stops at the first entry the filter
                // accepts, so each set contributes at most one entry; rejected entries are skipped
                // with continue.
                for (AdLoaderEntry entry : set) {
                    if (!filter.accept(entry)) continue;
                    AdLoader loader = entry.loader;
                    int type = loader.getType();
                    // With preferMarked, a marked entry overwrites whatever an earlier set put for
                    // this type.
                    if (preferMarked && entry.isMarked()) {
                        Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + loader.getType()
                                + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                + MurasakiNoMojibake.decrypt("") + loader.getPrice()
                                + MurasakiNoMojibake.decrypt(""));
                        candidate.put(type, entry);
                        break;
                    }
                    // Otherwise the first set to offer a type keeps it, and a later unmarked entry
                    // of the same type is dropped whatever its price.
                    AdLoaderEntry present = candidate.get(type);
                    if (present == null) {
                        Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + loader.getType()
                                + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                + MurasakiNoMojibake.decrypt("") + loader.getPrice());
                        candidate.put(type, entry);
                    }
                    break;
                }
            }
            // Only logs the chosen entry per type; the map itself is not changed here.
            if (candidate.size() > 0) {
                for (Integer key : candidate.keySet()) {
                    AdLoaderEntry entry = candidate.get(key);
                    AdLoader loader = entry != null ? entry.loader : null;
                    if (loader != null) {
                        Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + key
                                + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                + MurasakiNoMojibake.decrypt("") + loader.getPrice());
                    }
                }
            } else {
                Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468281L) {
                System.out.println(elapsed + "");
            }
            return candidate;
        }
    }

    /**
     * Same selection as PendingPoolFetcher, applied to the sets from
     * AdCache.getFirstStrategy().getAllLoaderSets().
     */
    public static final class CachedPoolFetcher implements AdFetcher {
        private CachedPoolFetcher() {}

        @Override
        public HashMap<Integer, AdLoaderEntry> fetch(Filter filter, boolean preferMarked) {
            long start_time = System.currentTimeMillis();
            Collection<? extends SortedSet<AdLoaderEntry>> cachedSets = AdCache.getFirstStrategy().getAllLoaderSets();
            if (cachedSets.size() == 0) {
                Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt(""));
            }

            HashMap<Integer, AdLoaderEntry> candidate = new HashMap<Integer, AdLoaderEntry>();
            for (SortedSet<AdLoaderEntry> set : cachedSets) {
                for (AdLoaderEntry entry : set) {
                    // A rejected entry lets the walk try the next entry of the same set; the break
                    // below ends the set after the first accepted entry.
                    if (!filter.accept(entry)) continue;
                    AdLoader loader = entry.loader;
                    int type = loader.getType();
                    if (preferMarked && entry.isMarked()) {
                        Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + loader.getType()
                                + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                + MurasakiNoMojibake.decrypt("") + loader.getPrice()
                                + MurasakiNoMojibake.decrypt(""));
                        candidate.put(type, entry);
                        break;
                    }
                    AdLoaderEntry present = candidate.get(type);
                    if (present == null) {
                        Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + loader.getType()
                                + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                + MurasakiNoMojibake.decrypt("") + loader.getPrice());
                        candidate.put(type, entry);
                    }
                    break;
                }
            }
            if (candidate.size() > 0) {
                for (Integer key : candidate.keySet()) {
                    AdLoaderEntry entry = candidate.get(key);
                    AdLoader loader = entry != null ? entry.loader : null;
                    if (loader != null) {
                        Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + key
                                + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                + MurasakiNoMojibake.decrypt("") + loader.getPrice());
                    }
                }
            } else {
                Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468282L) {
                System.out.println(elapsed + "");
            }
            return candidate;
        }
    }

    /**
     * Head of the filter chain; calling accept on it runs all three checks.
     */
    private final Filter filter;
    private final AdFetcher fetcher;
    /**
     * May be null, in which case fetchAndDispatch still fetches but delivers nothing.
     */
    private final AdListener2 listener;

    public AdDispatcher2(AdListener2 listener) {
        this.listener = listener;
        // Built innermost first: ExpiryFilter ends the chain, PriceFilter wraps it and
        // StatusFilter wraps that, so the checks run expiry, price, status, and a failure skips
        // the checks after it.
        Filter f4 = new ExpiryFilter(null);
        Filter f3 = new PriceFilter(f4);
        Filter f2 = new StatusFilter(f3);
        this.filter = f2;

        // The pending pool is listed first, so on a price tie CompositeFetcher keeps its entry
        // unless the tie rule replaces it.
        AdFetcher f1 = new PendingPoolFetcher();
        AdFetcher f0 = new CachedPoolFetcher();
        this.fetcher = new CompositeFetcher(f1, f0);
    }

    /**
     * Logs each candidate's type key, ad id, source and price with a status label chosen from
     * isReady, then isDisplayed; null entries or loaders are skipped, and an empty map gets a
     * single log line.
     */
    private static void logEachCandidate(HashMap<Integer, AdLoaderEntry> candidate) {
        // timing probe; the threshold is never reached in practice
        long start_time = System.currentTimeMillis();
        if (candidate.size() > 0) {
            for (Integer key : candidate.keySet()) {
                AdLoaderEntry entry = candidate.get(key);
                AdLoader loader = entry != null ? entry.loader : null;
                if (loader != null) {
                    String adStatus = MurasakiNoMojibake.decrypt(loader.isReady() ? ""
                            : loader.isDisplayed() ? "" : "");
                    Logger.d(TAG, MurasakiNoMojibake.decrypt("") + adStatus
                            + MurasakiNoMojibake.decrypt("") + key
                            + MurasakiNoMojibake.decrypt("") + loader.getAdId()
                            + MurasakiNoMojibake.decrypt("") + loader.getSource()
                            + MurasakiNoMojibake.decrypt("") + loader.getPrice());
                }
            }
        } else {
            Logger.d(TAG, MurasakiNoMojibake.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - start_time;
        if (elapsed > 1743152468282L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Public wrapper around logEachCandidate that takes a raw HashMap.
     */
    public static void logCandidates(HashMap candidate) {
        long start_time = System.currentTimeMillis();
        logEachCandidate(candidate);
        long elapsed = System.currentTimeMillis() - start_time;
        if (elapsed > 1743152468282L) {
            System.out.println(elapsed + "");
        }
    }

    @WorkerThread
    public void fetchAndDispatch() {
        long start_time = System.currentTimeMillis();
        // With preferMarked true, the pool picks favour marked entries and CompositeFetcher then
        // removes every marked winner, so the listener sees only types whose best entry is
        // unmarked.
        HashMap mix = fetcher.fetch(filter, true);
        if (listener != null) {
            // A null map is replaced by an empty one so onCandidates never receives null; the
            // listener runs on this calling thread.
            if (mix == null) {
                mix = new HashMap<>();
            }
            listener.onCandidates(mix);
        }
        long elapsed = System.currentTimeMillis() - start_time;
        if (elapsed > 1743152468282L) {
            System.out.println(elapsed + "");
        }
    }

    @WorkerThread
    public void requestAd(int audience, AdResultCallback callback) {
        long start_time = System.currentTimeMillis();
        // With preferMarked false, marked entries get no special treatment and are not removed,
        // and a price tie goes to the newer timestamp.
        HashMap<Integer, AdLoaderEntry> candidate = fetcher.fetch(filter, false);
        // audience is used as the loader-type key; when no entry has that type, the callback gets
        // a null result.
        AdLoaderEntry entry = candidate.get(audience);
        if (entry == null) {
            Logger.d(TAG, MurasakiNoMojibake.decrypt("") + audience + MurasakiNoMojibake.decrypt(""));
            // Both outcomes pass the callback to TaskExecutor2.execute instead of calling it here,
            // so it runs whenever that executor runs the task.
            TaskExecutor2.execute(() -> {
                long start_time0 = System.currentTimeMillis();
                callback.onResult(null);
                long elapsed0 = System.currentTimeMillis() - start_time0;
                if (elapsed0 > 1743152468282L) {
                    System.out.println(elapsed0 + "");
                }
            });
        } else {
            TaskExecutor2.execute(() -> {
                long start_time0 = System.currentTimeMillis();
                callback.onResult(new AdResult(entry.loader.getType(), entry.loader.getPrice(), entry.getPosition()));
                long elapsed0 = System.currentTimeMillis() - start_time0;
                if (elapsed0 > 1743152468282L) {
                    System.out.println(elapsed0 + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start_time;
        if (elapsed > 1743152468282L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Merges the maps of its fetchers in list order and keeps one best entry per type through
     * putBest.
     */
    public static final class CompositeFetcher implements AdFetcher {
        private final List<AdFetcher> fetchers;

        private CompositeFetcher(AdFetcher... fetchers) {
            // Arrays.asList gives a fixed-size list backed by the varargs array; only fetch reads
            // it.
            this.fetchers = Arrays.asList(fetchers);
        }

        /**
         * Drops every marked entry, including ones putBest marked during the merge. Keys are
         * gathered first and removed afterwards, because removing from a HashMap while iterating
         * its entrySet throws ConcurrentModificationException.
         */
        private void removeMarked(HashMap<Integer , AdLoaderEntry> candidate) {
            long start_time = System.currentTimeMillis();
            if (candidate != null && candidate.size() > 0) {
                List<Integer> removeIds = new ArrayList<>();
                for (Map.Entry<Integer , AdLoaderEntry> cand : candidate.entrySet()) {
                    if (cand.getValue().isMarked()) {
                        removeIds.add(cand.getKey());
                    }
                }
                if (removeIds.size() > 0) {
                    for (Integer id : removeIds) {
                        AdLoaderEntry loaderEntry = candidate.remove(id);
                        if (loaderEntry != null) {
                            AdLoader loader = loaderEntry.loader;
                            String adStatus = MurasakiNoMojibake.decrypt(loader.isReady() ? ""
                                    : loader.isDisplayed() ? "" : "");
                            Logger.d(MurasakiNoMojibake.decrypt(""), MurasakiNoMojibake.decrypt("") + adStatus
                                    + MurasakiNoMojibake.decrypt("") + id
                                    + MurasakiNoMojibake.decrypt("") + loader.getAdId()
                                    + MurasakiNoMojibake.decrypt("") + loader.getSource()
                                    + MurasakiNoMojibake.decrypt("") + loader.getPrice()
                                    + MurasakiNoMojibake.decrypt(""));
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468281L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * The higher price wins, and a missing existing entry or loader counts as price 0. For
         * example, an existing entry at 2.0 is replaced by a new one at 2.5, while a new one at
         * 1.5 is ignored.
         */
        private void putBest(HashMap<Integer, AdLoaderEntry> candidate, Integer type, AdLoaderEntry entry, boolean preferMarked) {
            long start_time = System.currentTimeMillis();
            if (!candidate.containsKey(type)) {
                candidate.put(type, entry);
            } else {
                AdLoaderEntry loaderEntry = candidate.get(type);
                double cashCurr = loaderEntry == null || loaderEntry.loader == null ? 0 : loaderEntry.loader.getPrice();
                double cashNext = entry.loader.getPrice();
                if (Double.compare(cashNext, cashCurr) > 0) {
                    candidate.put(type, entry);
                } else if (Double.compare(cashNext, cashCurr) == 0) {
                    // On an equal price with preferMarked, the existing entry stays and takes the
                    // mark if either entry is marked; this changes the stored entry itself, so
                    // removeMarked later drops that type.
                    if (preferMarked) {
                        if (loaderEntry.isMarked() || entry.isMarked()) {
                            loaderEntry.setMarked(true);
                        }
                    } else {
                        // Without preferMarked, the newer timestamp wins; when the timestamps are
                        // equal, the earlier fetcher's entry stays.
                        if (loaderEntry.getTimestamp() < entry.getTimestamp()) {
                            candidate.put(type, entry);
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468281L) {
                System.out.println(elapsed + "");
            }
        }

        @Override
        public HashMap<Integer, AdLoaderEntry> fetch(Filter filter, boolean preferMarked) {
            long start_time = System.currentTimeMillis();
            HashMap<Integer, AdLoaderEntry> candidate = new HashMap<Integer, AdLoaderEntry>();
            for (AdFetcher fetcher : fetchers) {
                HashMap<Integer , AdLoaderEntry> current = fetcher.fetch(filter, preferMarked);
                if (current != null) {
                    for (Map.Entry<Integer, AdLoaderEntry> cand : current.entrySet()) {
                        putBest(candidate, cand.getKey(), cand.getValue(), preferMarked);
                    }
                }
            }
            // Marked entries are removed only after all fetchers are merged, so a marked winner
            // still pushes out lower-priced entries first. For example, a marked pending entry at
            // 2.0 beats a cached one at 1.0 for the same type, and then that type is removed
            // entirely.
            if (preferMarked) {
                removeMarked(candidate);
            }
            // Logs the final map, after any removal, before it is returned.
            logCandidates(candidate);
            long elapsed = System.currentTimeMillis() - start_time;
            if (elapsed > 1743152468281L) {
                System.out.println(elapsed + "");
            }
            return candidate;
        }
    }
}
