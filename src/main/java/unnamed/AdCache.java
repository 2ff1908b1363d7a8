/*
 * Keeps, per string key, a concurrent sorted set of AdLoaderEntry objects in a ConcurrentHashMap
 * and answers ad loader lookups against it. Writers (addLoader, storeEntries) add entries and then
 * call trimCache, which shrinks a set once it exceeds the configured maximum. The lookups
 * fetchLoaders, takeLoader, hasLoader, countEntries and hasAvailableLoader first run purgeInvalid,
 * which removes expired, flagged and destroyed entries, reports each removal and then passes the
 * set to AdLoadDispatcher.loadAll. Selection walks a set in its own sort order, and
 * pickPreferredEntry reorders equal-ecpm candidates by source name, position and age. Subclasses
 * share the map, the log tag and the skipTrim flag, and may override onCountChanged.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Declares no abstract methods; subclasses supply a tag suffix through the String constructor and
 * may override the public hooks onCountChanged, isExhausted and isDebugEnabled.
 */
public abstract class AdCache {
    /**
     * Log tag passed to the Logger calls made by this instance; the String constructor extends it.
     */
    public String tag = ObfuscatedStrings.decrypt("");
    /**
     * When true, trimCache returns at once, so addLoader and storeEntries leave sets at whatever
     * size they reach.
     */
    public boolean skipTrim = false;
    /**
     * Maps a key to its set of entries; the ConcurrentSkipListSet keeps entries in the order
     * defined by AdLoaderEntry's comparison, and its head (first()) is what findHigherPricedLoader
     * and trimCache treat as the leading entry. ConcurrentHashMap rejects null keys, which is why
     * several public methods check the key for null before containsKey.
     */
    public final Map<String, ConcurrentSkipListSet<AdLoaderEntry>> cache = new ConcurrentHashMap<>();

    /** 异步判定的结果回调 */
    public interface StateCallback {
        void onResult(boolean result);
    }

    /**
     * Holds one shared instance of each store. As a nested static class it is initialized on first
     * use of one of its getters, creating the four fields together, and every getter returns the
     * same object on each call.
     */
    public static class ServiceLocator {
        private static final DbLoaderStore dbStore = new LoaderCacheImpl();
        private static final MemoryLoaderStore memoryStore = new MemoryLoaderImpl();
        private static final AdLoaderCache loaderCache = new LoaderManagerImpl();
        private static final FileLoaderStore fileStore = new AdLoaderRegistry();

        /**
         * Private so the holder cannot be instantiated; it is reached through its static getters.
         */
        private ServiceLocator() {
        }

        public static AdLoaderCache getCache() {
            return loaderCache;
        }

        public static FileLoaderStore getFileStore() {
            return fileStore;
        }

        public static MemoryLoaderStore getMemoryStore() {
            return memoryStore;
        }

        public static DbLoaderStore getDbStore() {
            return dbStore;
        }
    }

    public AdCache() {
    }

    /**
     * Appends a fixed separator and the given name to the default tag, so log lines from this
     * instance carry that name.
     */
    public AdCache(String str) {
        this.tag = this.tag + ObfuscatedStrings.decrypt("") + str;
    }

    /**
     * Static shortcuts that return the ServiceLocator singletons; they create nothing, so repeated
     * calls return the same instances, unlike the create*Target factories further down, which
     * build a new store per call.
     */
    public static AdLoaderCache getFirstStrategy() {
        return ServiceLocator.getCache();
    }

    public static DbLoaderStore getDbStore() {
        return ServiceLocator.getDbStore();
    }

    public static MemoryLoaderStore getMemoryStore() {
        return ServiceLocator.getMemoryStore();
    }

    public static FileLoaderStore getServiceFactory() {
        return ServiceLocator.getFileStore();
    }

    /**
     * Deletes from the set every entry whose loader shares both source type and unit id with a
     * loader in the list, comparing with equals rather than identity, so a distinct loader object
     * for the same unit is removed too. The set is changed in place and the same reference is
     * returned. Example: entries (typeA,u1), (typeA,u2), (typeB,u1) with list [(typeA,u1)] keep
     * (typeA,u2) and (typeB,u1). A null or empty list, or a null or empty set, returns the input
     * untouched.
     */
    private ConcurrentSkipListSet<AdLoaderEntry> removeMatchingLoaders(ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet, List<AdLoader> list) {
        if (list == null || list.size() == 0 || concurrentSkipListSet == null) {
            return concurrentSkipListSet;
        }
        if (concurrentSkipListSet.size() == 0) {
            return concurrentSkipListSet;
        }
        List<AdLoaderEntry> arrayList = new ArrayList<>();
        for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
            boolean z = false;
            for (AdLoader adLoader : list) {
                // Both fields must match; the inner loop stops at the first matching list element,
                // logging its unit id once per removed entry.
                if (adLoaderEntry.loader.getSourceType().equals(adLoader.getSourceType()) && adLoaderEntry.loader.getUnitId().equals(adLoader.getUnitId())) {
                    z = true;
                    Logger.warn(this.tag, ObfuscatedStrings.decrypt("") + adLoader.getUnitId());
                    break;
                }
            }
            if (!z) {
                arrayList.add(adLoaderEntry);
            }
        }
        // Survivors are gathered in a separate list first and then re-added; the set's own
        // ordering re-sorts them on addAll.
        concurrentSkipListSet.clear();
        concurrentSkipListSet.addAll(arrayList);
        return concurrentSkipListSet;
    }

    /**
     * Looks for a cached rival to the given loader in the sets stored under keys derived from its
     * load manager: a prefixed state-flags summary, a prefixed state-flags dump, and the type name
     * or position. Among matching non-empty sets it takes each set's head, keeps the
     * highest-priced one, then compares that with the given loader.
     */
    private AdLoader findHigherPricedLoader(AdLoader adLoader) {
        AdPoolLoader loadManager = adLoader.getLoadManager();
        String typeNameOrPosition = "";
        // Without a load manager all three candidate keys stay the empty literal, so only a set
        // stored under an empty key can match.
        String summaryKey = loadManager != null ? ObfuscatedStrings.decrypt("") + adLoader.getLoadManager().getStateFlagsSummary() : "";
        String stateFlags = adLoader.getLoadManager() != null ? ObfuscatedStrings.decrypt("") + adLoader.getLoadManager().getStateFlagsDump() : "";
        if (adLoader.getLoadManager() != null) {
            typeNameOrPosition = adLoader.getLoadManager().getTypeNameOrPosition();
        }
        AdLoaderEntry adLoaderEntry = null;
        try {
            for (String str2 : this.cache.keySet()) {
                // A key equal to any of the three candidates counts; the loop visits every map key
                // rather than looking the candidates up directly.
                if (str2.equals(summaryKey) || str2.equals(stateFlags) || str2.equals(typeNameOrPosition)) {
                    ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str2);
                    // Empty sets are skipped because first() throws NoSuchElementException on
                    // them; a head priced strictly higher replaces the current best, so the
                    // earliest visited head wins ties.
                    if (!(concurrentSkipListSet == null || concurrentSkipListSet.size() == 0)) {
                        if (adLoaderEntry == null) {
                            adLoaderEntry = concurrentSkipListSet.first();
                        } else if (adLoaderEntry.loader.getPrice() < concurrentSkipListSet.first().loader.getPrice()) {
                            adLoaderEntry = concurrentSkipListSet.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // A set emptied concurrently ends the search with what was found so far.
        }
        // Returns null when no head was found, the given loader when the best head is strictly
        // cheaper, and otherwise the head's loader. Example: best head at 8 and given loader at 6
        // returns the head; given loader at 10 returns the given loader; both at 8 returns the
        // head.
        return (adLoaderEntry == null || !(adLoaderEntry.loader.getPrice() < adLoader.getPrice())) ? adLoaderEntry != null ? adLoaderEntry.loader : null : adLoader;
    }

    /**
     * Chooses, among entries sharing the seed entry's ecpm, the one that best fits the request's
     * source name and position. It scans the set from its head, skipping unusable entries and the
     * seed itself, and stops at the first usable entry whose ecpm differs, so peers are found only
     * when they come before any usable entry with another ecpm. With no source name and no
     * position, or with no peers, the seed is returned.
     */
    private AdLoaderEntry pickPreferredEntry(LoaderQuery adRequest3, AdLoaderEntry adLoaderEntry, ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet) {
        AdLoaderEntry preferred = adLoaderEntry;
        String key = adRequest3.getKey();
        String sourceName = adRequest3.getSourceName();
        String position = adRequest3.getPosition();
        boolean isForceLoad = adRequest3.isForceLoad();
        boolean isStrict = adRequest3.isStrict();
        if (!TextUtils.isEmpty(sourceName) || !TextUtils.isEmpty(position)) {
            List<AdLoaderEntry> arrayList = new ArrayList<>();
            // Exact double comparison is used below: 10.0 and 10.000001 count as different ecpm
            // values.
            double ecpm = adLoaderEntry.loader.getEcpm();
            Iterator<AdLoaderEntry> it = concurrentSkipListSet.iterator();
            // Collects the leading run of usable entries with the same ecpm as the given one.
            while (it.hasNext()) {
                AdLoaderEntry entry = it.next();
                AdLoader adLoader = entry.loader;
                // Null, expired and destroyed loaders and the seed entry itself are passed over
                // without ending the scan.
                if (adLoader == null || entry.isExpired() || adLoader.isDestroyed() || entry == adLoaderEntry) {
                    continue;
                }
                // Unless the request forces a load, exhausted loaders (remaining count zero and
                // not hidden) are skipped when the config's cache flag is on.
                if (!isForceLoad && isDebugEnabled() && isExhausted(adLoader)) {
                    Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + (adLoader.getLoadManager() == null ? "" : adLoader.getLoadManager().getTypeNameOrPosition()) + ObfuscatedStrings.decrypt(""));
                    continue;
                }
                // Strict requests also skip loaders that AdLoaderChecker rejects.
                if (isStrict && AdLoaderChecker.isInvalid(adLoader)) {
                    continue;
                }
                if (ecpm != adLoader.getEcpm()) {
                    break;
                }
                // The seed is added just before the first peer, so the list ends up empty or
                // holding at least two entries with the seed first.
                if (arrayList.size() == 0) {
                    arrayList.add(adLoaderEntry);
                }
                arrayList.add(entry);
            }
            if (arrayList.size() > 0) {
                // Ranks candidates: exact source-name match first, then exact position match, then
                // earlier createTime; it calls equals on each loader's source name, so those must
                // be non-null. Example: seed A (source s1, created 100) and peer B (source s2,
                // created 50) with requested source s2 put B first; with neither matching, B still
                // wins by its earlier time.
                Collections.sort(arrayList, (adLoaderEntry2, adLoaderEntry3) -> {
                    boolean equals = adLoaderEntry2.loader.getSourceName().equals(sourceName);
                    boolean equals2 = adLoaderEntry3.loader.getSourceName().equals(sourceName);
                    boolean z = adLoaderEntry2.loader.getPosition() != null && adLoaderEntry2.loader.getPosition().equals(position);
                    boolean z2 = adLoaderEntry3.loader.getPosition() != null && adLoaderEntry3.loader.getPosition().equals(position);
                    if (equals && equals2) {
                        return adLoaderEntry2.getCreateTime() < adLoaderEntry3.getCreateTime() ? -1 : 1;
                    } else {
                        if (equals) {
                            return -1;
                        }
                        if (equals2) {
                            return 1;
                        }
                        if (z && z2) {
                            return adLoaderEntry2.getCreateTime() < adLoaderEntry3.getCreateTime() ? -1 : 1;
                        } else {
                            if (z) {
                                return -1;
                            }
                            if (z2) {
                                return 1;
                            }
                            return adLoaderEntry2.getCreateTime() < adLoaderEntry3.getCreateTime() ? -1 : 1;
                        }
                    }
                });
                // The whole ranked list is logged, then its head becomes the result.
                logSortedEntries(arrayList, key, sourceName, position);
                preferred = arrayList.get(0);
                Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + preferred.loader.getSourceName() + ObfuscatedStrings.decrypt("") + preferred.loader.getUnitId());
            } else {
                Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + adLoaderEntry.loader.getUnitId());
            }
        }
        return preferred;
    }

    /**
     * Builds one debug string listing, in ranked order, each entry's source name, position, unit
     * id, source type, price and creation time.
     */
    private void logSortedEntries(List<AdLoaderEntry> list, String str, String str2, String str3) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ObfuscatedStrings.decrypt("")).append(str).append(ObfuscatedStrings.decrypt("")).append(ObfuscatedStrings.decrypt("")).append(str2).append(ObfuscatedStrings.decrypt("")).append(str3).append(ObfuscatedStrings.decrypt("")).append(ObfuscatedStrings.decrypt(""));
        new SimpleDateFormat(ObfuscatedStrings.decrypt(""), Locale.CHINA);
        for (AdLoaderEntry adLoaderEntry : list) {
            stringBuilder.append(ObfuscatedStrings.decrypt("")).append(ObfuscatedStrings.decrypt("")).append(adLoaderEntry.loader.getSourceName()).append(ObfuscatedStrings.decrypt("")).append(adLoaderEntry.loader.getPosition()).append(ObfuscatedStrings.decrypt("")).append(adLoaderEntry.loader.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(adLoaderEntry.loader.getLoaderInfo().getSourceType()).append(ObfuscatedStrings.decrypt("")).append(adLoaderEntry.loader.getPrice()).append(ObfuscatedStrings.decrypt("")).append(adLoaderEntry.getCreateTime()).append(ObfuscatedStrings.decrypt("")).append(ObfuscatedStrings.decrypt(""));
        }
        stringBuilder.append(ObfuscatedStrings.decrypt(""));
        Logger.debug(this.tag, stringBuilder.toString());
    }

    /**
     * Deals with a loader just dropped from a set, given a second loader (a rival from
     * findHigherPricedLoader or the set's head from trimCache). When the config's cache flag is
     * off it only logs. Otherwise a loader with a remaining count of zero is passed with the
     * second loader to AdLoaderHelper.attach, provided it has a load manager; a loader with count
     * left is only logged.
     */
    private void handleEvictedLoader(AdLoader adLoader, AdLoader adLoader2) {
        if (!AdConfigManager2.getInstance().isCacheEnabled()) {
            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getLoaderInfo().getSourceType() + ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + " " + adLoader.getUnitId() + " " + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + " " + adLoader.getUnitId() + ObfuscatedStrings.decrypt(""));
            return;
        }
        Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        // Exhausted loaders are the ones handed on; attach is reached only when a load manager
        // exists, otherwise a warning is logged.
        if (adLoader != null && adLoader.getRemainingCount() == 0) {
            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getLoaderInfo().getSourceType() + ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + " " + adLoader.getUnitId() + " " + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
            if (adLoader.getLoadManager() != null) {
                AdLoaderHelper.attach(adLoader, adLoader2);
            } else {
                Logger.warn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            }
            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getLoaderInfo().getSourceType() + ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + " " + adLoader.getUnitId() + " " + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
            return;
        }
        Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getLoaderInfo().getSourceType() + ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + " " + adLoader.getUnitId() + " " + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
    }

    /**
     * Mode 1 asks for a busy loader (loading or showing); every other value asks for an idle one.
     * Example: a showing loader matches mode 1 and fails mode 0.
     */
    private boolean matchesBusyState(AdLoader adLoader, int i) {
        if (i == 1) {
            return adLoader.isLoading() || adLoader.isShowing();
        } else {
            return !adLoader.isLoading() && !adLoader.isShowing();
        }
    }

    /**
     * Used by removeLoader when equality-based remove missed: it searches a copy for the first
     * entry holding the very same loader object, drops it, and stores a new set built from the
     * copy under the key. The map then holds a new set object while the set passed in is left as
     * it was. A null entry does nothing.
     */
    private void removeEntryByLoader(String str, ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet, AdLoaderEntry adLoaderEntry) {
        if (adLoaderEntry != null) {
            Logger.warn(this.tag, ObfuscatedStrings.decrypt("") + adLoaderEntry.loader.getUnitId());
            List<AdLoaderEntry> arrayList = new ArrayList<>(concurrentSkipListSet);
            AdLoaderEntry adLoaderEntry2 = null;
            for (AdLoaderEntry adLoaderEntry3 : arrayList) {
                if (adLoaderEntry3.loader == adLoaderEntry.loader) {
                    adLoaderEntry2 = adLoaderEntry3;
                    break;
                }
            }
            if (adLoaderEntry2 != null) {
                arrayList.remove(adLoaderEntry2);
            }
            this.cache.put(str, new ConcurrentSkipListSet<>(arrayList));
        }
    }

    /**
     * Returns whichever loader has the higher price, the first one on a tie; a null on either side
     * yields the other, and two nulls yield null.
     */
    private AdLoader pickHigherPriced(AdLoader adLoader, AdLoader adLoader2) {
        if (adLoader == null) {
            return adLoader2;
        }
        return adLoader2 == null ? adLoader : adLoader.getPrice() >= adLoader2.getPrice() ? adLoader : adLoader2;
    }

    /**
     * Each call creates a new store, unlike the shared ones from ServiceLocator. The db and file
     * variants prefix the name with a fixed string; the memory variant uses the name as given and
     * passes true to its constructor.
     */
    public static DbLoaderStore createLoaderTarget(String str) {
        return new LoaderCacheImpl(ObfuscatedStrings.decrypt("") + str);
    }

    public static MemoryLoaderStore createPlainTarget(String str) {
        return new MemoryLoaderImpl(str, true);
    }

    public static FileLoaderStore createPrefixedTarget(String str) {
        return new AdLoaderRegistry(ObfuscatedStrings.decrypt("") + str);
    }

    /**
     * Reports whether the key has an entry whose loader has a remaining count above zero, after
     * purgeInvalid has run, so the check can remove entries and trigger loadAll as a side effect.
     * A null or unknown key gives false.
     */
    private boolean hasAvailableLoader(String str) {
        if (str == null) {
            return false;
        }
        if (this.cache.containsKey(str)) {
            ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                concurrentSkipListSet = purgeInvalid(concurrentSkipListSet);
            }
            List<AdLoaderEntry> arrayList = new ArrayList<>();
            if (concurrentSkipListSet != null) {
                for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
                    AdLoader adLoader = adLoaderEntry.loader;
                    if (adLoader != null && adLoader.getRemainingCount() > 0) {
                        arrayList.add(adLoaderEntry);
                    }
                }
            }
            return !arrayList.isEmpty();
        }
        return false;
    }

    // Shrinks the set to the configured maximum, evicting failed, expired and surplus unused loaders.
    private void trimCache(ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet, AdLoader adLoader) {
        // With skipTrim set, nothing is evicted or reported here.
        if (this.skipTrim) {
            return;
        }
        // Needs at least one entry; the set only shrinks once its size exceeds the configured
        // maximum.
        if (concurrentSkipListSet != null && concurrentSkipListSet.size() >= 1) {
            if (adLoader == null) {
                // Without an explicit loader, the head entry's loader supplies the load manager
                // consulted when deciding whether surplus candidates may stay.
                adLoader = concurrentSkipListSet.first().loader;
            }
            int maxCacheSize = AdConfigManager2.getInstance().getMaxCacheSize();
            if (concurrentSkipListSet.size() > maxCacheSize) {
                ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet2 = new ConcurrentSkipListSet<>();
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + maxCacheSize + ObfuscatedStrings.decrypt("") + concurrentSkipListSet.size());
                // The head's loader is passed to handleEvictedLoader as the second argument for
                // every eviction in this pass.
                AdLoaderEntry adLoaderEntry = concurrentSkipListSet.first();
                List<AdLoaderEntry> arrayList = new ArrayList<>();
                // Sorts each entry into one bucket: loaders not failed are kept; failed and
                // expired ones are removed now and passed to handleEvictedLoader; failed,
                // exhausted, not destroyed ones become eviction candidates; other failed ones are
                // kept. Removing during the loop does not throw, because the skip-list set's
                // iterator is weakly consistent.
                for (AdLoaderEntry adLoaderEntry2 : concurrentSkipListSet) {
                    AdLoader entryLoader = adLoaderEntry2.loader;
                    if (!entryLoader.isFailed()) {
                        concurrentSkipListSet2.add(adLoaderEntry2);
                    } else if (adLoaderEntry2.isExpired()) {
                        boolean remove = concurrentSkipListSet.remove(adLoaderEntry2);
                        Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + entryLoader.getSourceName() + ObfuscatedStrings.decrypt("") + entryLoader.getUnitId() + ObfuscatedStrings.decrypt("") + entryLoader.getEcpm() + ObfuscatedStrings.decrypt("") + remove + ObfuscatedStrings.decrypt("") + Integer.toHexString(adLoaderEntry2.hashCode()));
                        handleEvictedLoader(entryLoader, adLoaderEntry.loader);
                    } else if (entryLoader.getRemainingCount() == 0 && !entryLoader.isDestroyed()) {
                        arrayList.add(adLoaderEntry2);
                    } else {
                        concurrentSkipListSet2.add(adLoaderEntry2);
                    }
                }
                // Candidates are ordered by price, highest first, and by newer createTime first on
                // equal price.
                Collections.sort(arrayList, (adLoaderEntry3, adLoaderEntry4) -> {
                    if (adLoaderEntry3.loader.getPrice() > adLoaderEntry4.loader.getPrice()) {
                        return -1;
                    }
                    if (adLoaderEntry3.loader.getPrice() < adLoaderEntry4.loader.getPrice()) {
                        return 1;
                    }
                    return adLoaderEntry3.getCreateTime() > adLoaderEntry4.getCreateTime() ? -1 : 1;
                });
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + arrayList.size());
                // The cap is compared with the candidate count, not the set size. Example: max 2
                // with 5 entries, two healthy, one failed and expired, two failed and exhausted:
                // the expired one goes, the two candidates fit under the cap, and four entries
                // stay, still above the maximum.
                if (arrayList.size() > maxCacheSize) {
                    int i2 = 0;
                    for (AdLoaderEntry adLoaderEntry5 : arrayList) {
                        i2++;
                        // The first max candidates by price are kept; beyond that a candidate
                        // survives if the manager of the loader passed in (or the head's) accepts
                        // it, its own pool accepts it, or it still has retries; otherwise it is
                        // removed and passed to handleEvictedLoader.
                        if (i2 <= maxCacheSize) {
                            concurrentSkipListSet2.add(adLoaderEntry5);
                        } else {
                            AdLoader surplusLoader = adLoaderEntry5.loader;
                            boolean z = adLoader.getLoadManager() != null && adLoader.getLoadManager().acceptLoader(surplusLoader);
                            boolean z2 = surplusLoader.getPool() != null && surplusLoader.getPool().acceptLoader(surplusLoader);
                            if (z || z2 || surplusLoader.getRetryCount() > 0) {
                                concurrentSkipListSet2.add(adLoaderEntry5);
                                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + surplusLoader.getSourceName() + ObfuscatedStrings.decrypt("") + surplusLoader.getUnitId() + ObfuscatedStrings.decrypt("") + surplusLoader.getEcpm() + ObfuscatedStrings.decrypt("") + Integer.toHexString(adLoaderEntry5.hashCode()));
                            } else {
                                boolean remove = concurrentSkipListSet.remove(adLoaderEntry5);
                                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + surplusLoader.getSourceName() + ObfuscatedStrings.decrypt("") + surplusLoader.getUnitId() + ObfuscatedStrings.decrypt("") + surplusLoader.getEcpm() + ObfuscatedStrings.decrypt("") + remove + ObfuscatedStrings.decrypt("") + Integer.toHexString(adLoaderEntry5.hashCode()));
                                handleEvictedLoader(surplusLoader, adLoaderEntry.loader);
                            }
                        }
                    }
                } else {
                    concurrentSkipListSet2.addAll(arrayList);
                }
                // Entries removed in the loop are already gone from the live set; its contents are
                // replaced by the kept set only when that is non-empty and differs in size, so an
                // empty kept set leaves the set untouched.
                if (concurrentSkipListSet2.size() > 0 && concurrentSkipListSet2.size() != concurrentSkipListSet.size()) {
                    concurrentSkipListSet.clear();
                    concurrentSkipListSet.addAll(concurrentSkipListSet2);
                }
                // Debug dump of what stayed, with age computed as elapsedRealtime minus createTime
                // divided by 1000, so createTime is read as elapsed-realtime milliseconds and the
                // age is in seconds.
                if (SdkManager.isDebugMode()) {
                    for (AdLoaderEntry adLoaderEntry22 : concurrentSkipListSet) {
                        AdLoader keptLoader = adLoaderEntry22.loader;
                        Logger.info(ObfuscatedStrings.decrypt(""), new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(keptLoader.getSourceName()).append(ObfuscatedStrings.decrypt("")).append(keptLoader.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(Integer.toHexString(adLoaderEntry22.hashCode())).append(ObfuscatedStrings.decrypt("")).append(keptLoader.getRemainingCount() == 0).append(ObfuscatedStrings.decrypt("")).append((SystemClock.elapsedRealtime() - adLoaderEntry22.getCreateTime()) / 1000L).append(ObfuscatedStrings.decrypt("")).append(keptLoader.getPrice()).toString());
                    }
                }
            }
        }
    }

    /**
     * Sends one cache report for a loader; purgeInvalid passes state 1 for expired, 2 for
     * destroyed and 3 for flagged entries. The position config gets the unit ids cached under the
     * load manager's summary key when that key is non-empty, the state, and a reason set only for
     * state 3: flags 4 and 8 share one message, 2 and 16 each have their own, anything else leaves
     * it null.
     */
    private void reportLoaderState(AdLoader adLoader, int i, int i2) {
        if (adLoader == null) {
            return;
        }
        AdPositionConfig positionConfig = adLoader.getPositionConfig();
        AdPoolLoader loadManager = adLoader.getLoadManager();
        String reason = null;
        String loaderSummary;
        if (loadManager != null) {
            loaderSummary = adLoader.getLoadManager().getStateFlagsSummary();
        } else {
            loaderSummary = null;
        }
        // buildEntryString reads this cache under the summary key; skipping an empty summary also
        // keeps a null key away from the ConcurrentHashMap lookup.
        if (!TextUtils.isEmpty(loaderSummary)) {
            positionConfig.setCacheInfo(buildEntryString(loaderSummary));
        }
        if (i == 3) {
            if (i2 != 4 && i2 != 8) {
                if (i2 == 2) {
                    reason = ObfuscatedStrings.decrypt("");
                } else if (i2 == 16) {
                    reason = ObfuscatedStrings.decrypt("");
                }
            } else {
                reason = ObfuscatedStrings.decrypt("");
            }
        }
        positionConfig.setCacheState(i);
        positionConfig.setMessage(reason);
        AdReporter.reportAdCache(positionConfig);
    }

    /**
     * Numbers loaders in set order starting at the given value. Example: start 1 over three
     * entries sets offsets 1, 2, 3; a null set does nothing.
     */
    private void assignOffsets(ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet, int i) {
        int i2 = i;
        if (concurrentSkipListSet != null) {
            for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
                adLoaderEntry.loader.setOffset(i2);
                i2++;
            }
        }
    }

    // Removes expired, flagged and destroyed loaders from the set and reports each removal.
    public ConcurrentSkipListSet<AdLoaderEntry> purgeInvalid(ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet) {
        ConcurrentSkipListSet<AdLoaderEntry> result = concurrentSkipListSet;
        if (concurrentSkipListSet == null) {
            return null;
        }
        // index ends as the index of the last loader visited, kept or not, and is what
        // onCountChanged receives when the set ends up empty.
        int index = -1;
        List<AdLoader> arrayList = new ArrayList<>();
        boolean changed = false;
        // Checks run in a fixed order and the first hit decides: expired, flag 4, flag 8, flag 2,
        // flag 16, destroyed; entries matching none are skipped by continue. Removing from the set
        // while iterating it is permitted by the skip-list set's weakly consistent iterator.
        for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
            AdLoader adLoader = adLoaderEntry.loader;
            // exhausted is read before removal; combined with a removal it makes this method look
            // for a rival via findHigherPricedLoader and hand both to handleEvictedLoader.
            boolean exhausted = adLoader.getRemainingCount() == 0;
            index = adLoader.getIndex();
            boolean removed;
            if (adLoaderEntry.isExpired()) {
                reportLoaderState(adLoader, 1, 0);
                removed = concurrentSkipListSet.remove(adLoaderEntry);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getEcpm() + ObfuscatedStrings.decrypt("") + removed);
                changed = true;
            } else if (adLoader.isFlagSet(4)) {
                reportLoaderState(adLoader, 3, 4);
                removed = concurrentSkipListSet.remove(adLoaderEntry);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
                changed = true;
            } else if (adLoader.isFlagSet(8)) {
                reportLoaderState(adLoader, 3, 8);
                removed = concurrentSkipListSet.remove(adLoaderEntry);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
                changed = true;
            } else if (adLoader.isFlagSet(2)) {
                reportLoaderState(adLoader, 3, 2);
                removed = concurrentSkipListSet.remove(adLoaderEntry);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
                changed = true;
            } else if (adLoader.isFlagSet(16)) {
                reportLoaderState(adLoader, 3, 16);
                // For flag 16, removed is forced to false, so the loader always goes to the
                // follow-up list and removeMatchingLoaders also drops other entries with the same
                // source type and unit id.
                concurrentSkipListSet.remove(adLoaderEntry);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
                changed = true;
                removed = false;
            } else if (adLoader.isDestroyed()) {
                reportLoaderState(adLoader, 2, 0);
                removed = concurrentSkipListSet.remove(adLoaderEntry);
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getEcpm() + ObfuscatedStrings.decrypt(""));
                changed = true;
                // Destroyed loaders are never handed to handleEvictedLoader, because exhausted is
                // cleared here.
                exhausted = false;
            } else {
                continue;
            }
            // changed stays true once set, but entries that matched no check already continued, so
            // this runs only for entries handled in this pass.
            if (changed && exhausted) {
                AdLoader higherPriced = findHigherPricedLoader(adLoader);
                handleEvictedLoader(adLoaderEntry.loader, higherPriced);
            }
            // A loader whose remove returned false, because the entry was already gone or because
            // of flag 16, is queued for removal by source type and unit id instead.
            if (changed && !removed) {
                arrayList.add(adLoader);
            }
        }
        // Example: entries A expired, B flagged 16, C valid with B's source type and unit id: A is
        // reported with state 1 and removed, B with state 3 and reason 16, and
        // removeMatchingLoaders then removes C as well, leaving an empty set.
        if (arrayList.size() != 0) {
            result = removeMatchingLoaders(concurrentSkipListSet, arrayList);
            arrayList.clear();
        }
        // Only after a change: an emptied set notifies onCountChanged with the last index seen,
        // and loadAll(result, false) runs either way.
        if (changed) {
            if (result == null || result.size() == 0) {
                onCountChanged(index);
            }
            AdLoadDispatcher.loadAll(result, false);
        }
        return result;
    }

    /**
     * Hook left empty here; purgeInvalid calls it with the last visited loader's index when a
     * purge leaves a set empty.
     */
    public void onCountChanged(int i) {
    }

    /**
     * A loader counts as exhausted when its remaining count is zero and it is not hidden; null is
     * never exhausted.
     */
    public boolean isExhausted(AdLoader adLoader) {
        return adLoader != null && adLoader.getRemainingCount() == 0 && !adLoader.isHidden();
    }

    /**
     * Returns the config's cache-enabled flag; pickPreferredEntry and takeLoader consult it before
     * skipping exhausted loaders, and the hasAnyLoader and three-argument hasLoaderFor wrappers
     * negate it as their include-exhausted default.
     */
    public boolean isDebugEnabled() {
        return AdConfigManager2.getInstance().isCacheEnabled();
    }

    public Set<AdLoaderEntry> fetchEntries(String str) {
        return fetchEntries(str, false);
    }

    /**
     * Returns the live set stored under the key, not a copy, so changes by the caller reach the
     * cache. A null or unknown key gives null; with z true a non-empty set is run through
     * purgeInvalid first.
     */
    public Set<AdLoaderEntry> fetchEntries(String str, boolean z) {
        if (str == null) {
            return null;
        }
        if (!this.cache.containsKey(str)) {
            return null;
        }
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
        if (z && concurrentSkipListSet != null && concurrentSkipListSet.size() > 0) {
            concurrentSkipListSet = purgeInvalid(concurrentSkipListSet);
        }
        return concurrentSkipListSet;
    }

    public void storeEntries(String str, Set<AdLoaderEntry> set) {
        storeEntries(str, set, null);
    }

    /**
     * Merges a batch of entries into the key's set. When a second set is given, destroyed entries
     * of the batch are first collected into it and then left out of the merge; without it every
     * batch entry is added. The merged set is trimmed, the caller's batch is cleared, and
     * loadAll(set, true) runs.
     */
    public void storeEntries(String str, Set<AdLoaderEntry> set, Set<AdLoaderEntry> set2) {
        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt(""));
        if (set == null || set.isEmpty()) {
            Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt(""));
            return;
        }
        for (AdLoaderEntry adLoaderEntry : set) {
            // Because the exclusion check below uses set2.contains, entries the caller already put
            // into set2 are also skipped, destroyed or not.
            if (set2 != null && adLoaderEntry != null && adLoaderEntry.loader.isDestroyed()) {
                set2.add(adLoaderEntry);
            }
        }
        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + set.toString());
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
        if (concurrentSkipListSet == null) {
            concurrentSkipListSet = new ConcurrentSkipListSet<>();
            this.cache.put(str, concurrentSkipListSet);
        }
        // A null or empty exclusion set means a plain addAll of the batch.
        if (set2 == null || set2.size() == 0) {
            concurrentSkipListSet.addAll(set);
        } else {
            for (AdLoaderEntry adLoaderEntry2 : set) {
                if (set2.contains(adLoaderEntry2)) {
                    Logger.warn(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + adLoaderEntry2.loader.getUnitId() + ObfuscatedStrings.decrypt(""));
                } else {
                    concurrentSkipListSet.add(adLoaderEntry2);
                }
            }
        }
        // trimCache reads the batch's first loader, so this must run before set.clear() below; the
        // early return guarantees the batch is non-empty here.
        trimCache(concurrentSkipListSet, set.iterator().next().loader);
        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + concurrentSkipListSet.toString());
        // The caller's set is emptied, so the batch cannot be reused after this call.
        set.clear();
        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + set.toString());
        AdLoadDispatcher.loadAll(concurrentSkipListSet, true);
    }

    /**
     * Counts loaders under the key after purgeInvalid; with z true every non-null loader counts,
     * otherwise exhausted ones are left out. Example: three loaders, one with count zero and not
     * hidden, give 3 with z true and 2 with z false. A null or unknown key gives 0.
     */
    public int countEntries(String str, boolean z) {
        if (str == null) {
            return 0;
        }
        if (this.cache.containsKey(str)) {
            ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                concurrentSkipListSet = purgeInvalid(concurrentSkipListSet);
            }
            List<AdLoaderEntry> arrayList = new ArrayList<>();
            if (concurrentSkipListSet != null) {
                for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
                    AdLoader adLoader = adLoaderEntry.loader;
                    if (adLoader != null) {
                        if (z) {
                            arrayList.add(adLoaderEntry);
                        } else if (!isExhausted(adLoader)) {
                            arrayList.add(adLoaderEntry);
                        }
                    }
                }
            }
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Empties the set but keeps the key in the map, so containsKey stays true and later adds reuse
     * the same set object.
     */
    public void clearEntries(String str) {
        if (str != null) {
            Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt(""));
            if (this.cache.containsKey(str)) {
                ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
                if (concurrentSkipListSet != null) {
                    concurrentSkipListSet.clear();
                    if (SdkManager.isDebugMode()) {
                        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + concurrentSkipListSet.toString());
                    }
                }
            }
        }
    }

    /**
     * Picks up to two loaders for the request key, in set order, into a two-slot array whose
     * unused slots stay null. The key must be non-null because ConcurrentHashMap.containsKey
     * throws on null. After purgeInvalid, entries are filtered, strict-invalid ones are reported
     * and skipped, and each accepted loader gets its rate set to -1. When the request names a
     * source or position the result is reordered around pickPreferredEntry, and unless peeking the
     * chosen loaders are marked used.
     */
    public AdLoader[] fetchLoaders(LoaderQuery adRequest3) {
        String key = adRequest3.getKey();
        boolean isPeek = adRequest3.isPeek();
        String sourceName = adRequest3.getSourceName();
        String position = adRequest3.getPosition();
        AdLoader currentLoader = adRequest3.getCurrentLoader();
        boolean isStrict = adRequest3.isStrict();
        AdLoader[] adLoaderArr = new AdLoader[2];
        if (!this.cache.containsKey(key)) {
            return adLoaderArr;
        }
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(key);
        AdLoaderEntry adLoaderEntry = null;
        int i = 0;
        if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
            concurrentSkipListSet = purgeInvalid(concurrentSkipListSet);
            // purgeInvalid returns the same set it was given here, so an empty set means every
            // entry was purged.
            if (concurrentSkipListSet.isEmpty()) {
                return adLoaderArr;
            }
            Iterator<AdLoaderEntry> it = concurrentSkipListSet.iterator();
            Logger.debug(this.tag, ObfuscatedStrings.decrypt(""));
            // Source filtering applies only to keys with a fixed prefix whose requested source
            // name the config marks as custom; then an entry must match the requested source name
            // or position, non-empty.
            boolean z = key.startsWith(ObfuscatedStrings.decrypt("")) && AdConfigManager2.getInstance().isCustomSource(sourceName);
            while (it.hasNext() && i < 2) {
                Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + i);
                AdLoaderEntry adLoaderEntry2 = it.next();
                AdLoader adLoader = adLoaderEntry2.loader;
                if (!z || ((!TextUtils.isEmpty(adLoader.getSourceName()) && adLoader.getSourceName().equals(sourceName)) || (!TextUtils.isEmpty(adLoader.getPosition()) && adLoader.getPosition().equals(position)))) {
                    // A strict-invalid loader fills no slot; it is reported with event code 1
                    // unless it is the request's current loader, which is only logged.
                    if (isStrict && AdLoaderChecker.isInvalid(adLoader)) {
                        Logger.info(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getIndex() + ObfuscatedStrings.decrypt("") + adLoader.getPositionKey() + ObfuscatedStrings.decrypt(""));
                        if (currentLoader != null && adLoader == currentLoader) {
                            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + adLoader.getSourceName() + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt(""));
                        } else {
                            AdReporter.reportAdCodeEvent(adLoader.getPositionConfig(), 1);
                        }
                    } else {
                        if (SdkManager.isDebugMode()) {
                            if (isPeek) {
                                Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(key).append(ObfuscatedStrings.decrypt("")).append(adLoader.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(adLoader.getLoadManager() != null ? adLoader.getLoadManager().getTypeNameOrPosition() : "").append(ObfuscatedStrings.decrypt("")).toString());
                            } else {
                                Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(key).append(ObfuscatedStrings.decrypt("")).append(adLoader.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(adLoader.getLoadManager() != null ? adLoader.getLoadManager().getTypeNameOrPosition() : "").append(ObfuscatedStrings.decrypt("")).toString());
                            }
                        }
                        if (SdkManager.isDebugMode()) {
                            Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + concurrentSkipListSet.toString());
                        }
                        // AdLoadDispatcher.isFallbackPair decides from the first slot and the
                        // candidate whether to skip it; on the first pass the first slot is null.
                        // The last accepted entry is remembered as the seed for
                        // pickPreferredEntry.
                        if (!AdLoadDispatcher.isFallbackPair(this.tag, adLoaderArr[0], adLoader)) {
                            adLoader.getPositionConfig().setRate(-1.0d);
                            adLoaderArr[i] = adLoader;
                            i++;
                            adLoaderEntry = adLoaderEntry2;
                        }
                    }
                }
            }
        }
        if (i > 0 && (!TextUtils.isEmpty(sourceName) || !TextUtils.isEmpty(position))) {
            // Seeded with the last accepted entry, so with two picks the preference search uses
            // the second pick's ecpm.
            AdLoader adLoader = pickPreferredEntry(adRequest3, adLoaderEntry, concurrentSkipListSet).loader;
            // Example with picks X and Y at ecpm 10: preferred Y swaps them to [Y, X]; preferred Z
            // from elsewhere gives [Z, X]; if X and Y differ in ecpm, Z replaces Y. With one pick
            // the preferred loader takes slot 0.
            if (i == 2) {
                AdLoader adLoader2 = adLoaderArr[0];
                AdLoader adLoader3 = adLoaderArr[1];
                if (adLoader == adLoader2 || adLoader == adLoader3) {
                    if (adLoader2.getEcpm() == adLoader3.getEcpm() && adLoader3 == adLoader) {
                        AdLoader adLoader4 = adLoaderArr[0];
                        adLoaderArr[0] = adLoaderArr[1];
                        adLoaderArr[1] = adLoader4;
                    }
                } else if (adLoader2.getEcpm() == adLoader3.getEcpm()) {
                    adLoaderArr[0] = adLoader;
                    adLoaderArr[1] = adLoader2;
                } else {
                    adLoaderArr[1] = adLoader;
                }
            } else {
                adLoaderArr[0] = adLoader;
            }
        }
        // Peek requests return the same picks without calling markUsed.
        if (!isPeek) {
            for (int j = 0; j < 2; j++) {
                if (adLoaderArr[j] != null) {
                    adLoaderArr[j].markUsed();
                }
            }
        }
        return adLoaderArr;
    }

    /**
     * Returns one loader for the request, or null. For each entry passing the source filter and,
     * unless forced, the exhausted check, it asks pickPreferredEntry for the best same-ecpm
     * alternative seeded with that entry and returns it if it passes the strict check. A rejected
     * current loader is remembered and reported once a different loader is returned; other rejects
     * are reported at once and the scan continues.
     */
    public AdLoader takeLoader(LoaderQuery adRequest3) {
        String key = adRequest3.getKey();
        boolean isPeek = adRequest3.isPeek();
        String sourceName = adRequest3.getSourceName();
        String position = adRequest3.getPosition();
        AdLoader currentLoader = adRequest3.getCurrentLoader();
        boolean isStrict = adRequest3.isStrict();
        boolean isForceLoad = adRequest3.isForceLoad();
        if (!this.cache.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(key);
        if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
            ConcurrentSkipListSet<AdLoaderEntry> purged = purgeInvalid(concurrentSkipListSet);
            // purgeInvalid hands back the same set, so an empty result means nothing usable is
            // left.
            if (purged.isEmpty()) {
                return null;
            }
            boolean z = key.startsWith(ObfuscatedStrings.decrypt("")) && AdConfigManager2.getInstance().isCustomSource(sourceName);
            boolean skippedCurrent = false;
            for (AdLoaderEntry adLoaderEntry : purged) {
                AdLoader adLoader = adLoaderEntry.loader;
                int index = adLoader.getIndex();
                // Same prefix-and-custom-source filter as fetchLoaders: entries matching neither
                // the requested source name nor position are passed over.
                if (z && (TextUtils.isEmpty(adLoader.getSourceName()) || !adLoader.getSourceName().equals(sourceName)) && (TextUtils.isEmpty(adLoader.getPosition()) || !adLoader.getPosition().equals(position))) {
                    continue;
                }
                Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + sourceName + ObfuscatedStrings.decrypt("") + position);
                if (!isForceLoad && isDebugEnabled() && isExhausted(adLoader)) {
                    Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + adLoader.getUnitId() + ObfuscatedStrings.decrypt("") + adLoader.getEcpm() + ObfuscatedStrings.decrypt("") + (adLoader.getLoadManager() == null ? "" : adLoader.getLoadManager().getTypeNameOrPosition()) + ObfuscatedStrings.decrypt(""));
                } else {
                    AdLoader preferred = pickPreferredEntry(adRequest3, adLoaderEntry, purged).loader;
                    if (!isStrict || !AdLoaderChecker.isInvalid(preferred)) {
                        // skippedCurrent is set only when currentLoader is non-null, so
                        // currentLoader can be dereferenced here.
                        if (skippedCurrent && preferred != currentLoader) {
                            AdReporter.reportAdCodeEvent(currentLoader.getPositionConfig(), 1);
                        }
                        if (SdkManager.isDebugMode()) {
                            if (isPeek) {
                                Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(key).append(ObfuscatedStrings.decrypt("")).append(preferred.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(preferred.getLoadManager() == null ? "" : preferred.getLoadManager().getTypeNameOrPosition()).append(ObfuscatedStrings.decrypt("")).toString());
                            } else {
                                Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(key).append(ObfuscatedStrings.decrypt("")).append(preferred.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(preferred.getLoadManager() == null ? "" : preferred.getLoadManager().getTypeNameOrPosition()).append(ObfuscatedStrings.decrypt("")).toString());
                            }
                        }
                        if (SdkManager.isDebugMode()) {
                            Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + purged.toString());
                        }
                        if (!isPeek) {
                            preferred.markUsed();
                        }
                        // The rate is reset to -1 even for peeks, while markUsed is skipped for
                        // them.
                        preferred.getPositionConfig().setRate(-1.0d);
                        return preferred;
                    }
                    Logger.info(this.tag, ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + preferred.getUnitId() + ObfuscatedStrings.decrypt("") + index + ObfuscatedStrings.decrypt("") + preferred.getPositionKey() + ObfuscatedStrings.decrypt(""));
                    // Rejecting the request's own current loader defers its report; any other
                    // rejected loader is reported with event code 1 right away.
                    if (currentLoader != null && preferred == currentLoader) {
                        skippedCurrent = true;
                        continue;
                    }
                    AdReporter.reportAdCodeEvent(preferred.getPositionConfig(), 1);
                }
            }
        }
        return null;
    }

    /**
     * Adds one valid, non-destroyed loader under the key, then trims and renumbers the set. The
     * load manager's state decides whether trimming runs: locked or busy marks the loader busy and
     * trims; destroyed releases the loader and skips trimming; refreshing resets the loader's
     * state and skips trimming; otherwise, and with no manager, it trims. The loader is added in
     * each of these branches.
     */
    public void addLoader(String str, AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        boolean isValid = adLoader.isValid();
        String str2 = "";
        if (!isValid) {
            if (SdkManager.isDebugMode()) {
                Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(str).append(ObfuscatedStrings.decrypt("")).append(adLoader.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(adLoader.getLoadManager() != null ? adLoader.getLoadManager().getTypeNameOrPosition() : str2).append(ObfuscatedStrings.decrypt("")).toString());
            }
            return;
        }
        if (adLoader.isDestroyed()) {
            if (SdkManager.isDebugMode()) {
                Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(str).append(ObfuscatedStrings.decrypt("")).append(adLoader.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(adLoader.getLoadManager() != null ? adLoader.getLoadManager().getTypeNameOrPosition() : str2).append(ObfuscatedStrings.decrypt("")).toString());
            }
            return;
        }
        AdPoolLoader loadManager = adLoader.getLoadManager();
        boolean shouldTrim;
        if (loadManager != null) {
            if (!loadManager.isLocked() && !loadManager.isBusy()) {
                if (loadManager.isDestroyed()) {
                    adLoader.release();
                    shouldTrim = false;
                } else if (!loadManager.isRefreshing()) {
                    shouldTrim = true;
                } else {
                    adLoader.resetState();
                    shouldTrim = false;
                }
            } else {
                adLoader.markBusy();
                shouldTrim = true;
            }
        } else {
            shouldTrim = true;
        }
        AdLoader next = adLoader;
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet;
        // A new set is put into the map at once when the key is absent; the final put below stores
        // it in the other branch.
        if (this.cache.containsKey(str)) {
            concurrentSkipListSet = this.cache.get(str);
            if (concurrentSkipListSet == null) {
                concurrentSkipListSet = new ConcurrentSkipListSet<>();
            }
        } else {
            concurrentSkipListSet = new ConcurrentSkipListSet<>();
            this.cache.put(str, concurrentSkipListSet);
        }
        concurrentSkipListSet.add(AdLoaderEntry.of(next));
        if (SdkManager.isDebugMode()) {
            Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(str).append(ObfuscatedStrings.decrypt("")).append(next.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(next.getEcpm()).append(ObfuscatedStrings.decrypt("")).append(next.getLoadManager() != null ? next.getLoadManager().getTypeNameOrPosition() : str2).append(ObfuscatedStrings.decrypt("")).toString());
        }
        if (shouldTrim) {
            trimCache(concurrentSkipListSet, adLoader);
        }
        // Offsets start at 1 when the manager reports loaded and the loader has a linked loader,
        // else at 0. Example: three entries with a linked loader on a loaded manager get 1, 2, 3.
        assignOffsets(concurrentSkipListSet, loadManager != null && loadManager.isLoaded() && adLoader.getLinkedLoader() != null ? 1 : 0);
        // Putting again makes the set used in this call the mapped one, overwriting whatever the
        // key held.
        this.cache.put(str, concurrentSkipListSet);
        if (SdkManager.isDebugMode()) {
            Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + concurrentSkipListSet.toString());
        }
    }

    /**
     * Removes the entry for a loader from the key's set, first by equality on a freshly wrapped
     * entry and, when that misses, by identity through removeEntryByLoader, then calls
     * loadAll(set, false) on the set fetched at the start. A null key or a key not in the map does
     * nothing.
     */
    public void removeLoader(String str, AdLoader adLoader) {
        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str);
        // str is checked for null first because ConcurrentHashMap.containsKey throws
        // NullPointerException on a null key.
        if (str != null && this.cache.containsKey(str)) {
            ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
            if (SdkManager.isDebugMode()) {
                Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + concurrentSkipListSet.toString());
            }
            if (!concurrentSkipListSet.isEmpty()) {
                AdLoaderEntry of = AdLoaderEntry.of(adLoader);
                boolean remove = concurrentSkipListSet.remove(of);
                Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + remove);
                if (remove) {
                    Logger.debug(this.tag, new StringBuilder().append(ObfuscatedStrings.decrypt("")).append(str).append(ObfuscatedStrings.decrypt("")).append(adLoader.getUnitId()).append(ObfuscatedStrings.decrypt("")).append(adLoader.getLoadManager() == null ? "" : adLoader.getLoadManager().getTypeNameOrPosition()).append(ObfuscatedStrings.decrypt("")).toString());
                    if (SdkManager.isDebugMode()) {
                        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + concurrentSkipListSet.toString());
                    }
                } else {
                    removeEntryByLoader(str, concurrentSkipListSet, of);
                    if (SdkManager.isDebugMode()) {
                        Logger.debug(this.tag, ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + this.cache.get(str).toString());
                    }
                }
                AdLoadDispatcher.loadAll(concurrentSkipListSet, false);
            }
        }
    }

    /**
     * Live view of the map's values: sets added or removed later show up in it, and the sets in it
     * are the cached objects themselves.
     */
    public Collection<? extends SortedSet<AdLoaderEntry>> valuesView() {
        return this.cache.values();
    }

    /**
     * Returns the first loader in set order that is not expired or destroyed, whose position key
     * equals str2, and whose busy state matches mode i (1 busy, other values idle). No purge is
     * run, so flags are not checked here. A null str2 or an unknown key gives null.
     */
    public AdLoader findLoader(String str, String str2, int i) {
        if (str2 == null) {
            return null;
        }
        if (!this.cache.containsKey(str)) {
            return null;
        }
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
        if (concurrentSkipListSet == null) {
            return null;
        }
        for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
            if (!adLoaderEntry.isExpired()) {
                AdLoader adLoader = adLoaderEntry.loader;
                if (adLoader != null && !adLoader.isDestroyed() && str2.equals(adLoader.getPositionKey()) && matchesBusyState(adLoader, i)) {
                    return adLoader;
                }
            }
        }
        return null;
    }

    /**
     * Lists every key not starting with the fixed prefix with its set's toString, each followed by
     * a blank line; dumpPrefixed below covers the prefixed keys, so together they span the whole
     * map.
     */
    public String dumpAll() {
        StringBuffer stringBuffer = new StringBuffer(ObfuscatedStrings.decrypt(""));
        for (String str : this.cache.keySet()) {
            if (!str.startsWith(ObfuscatedStrings.decrypt(""))) {
                ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
                if (concurrentSkipListSet != null) {
                    stringBuffer.append(str);
                    stringBuffer.append(ObfuscatedStrings.decrypt(""));
                    stringBuffer.append(concurrentSkipListSet.toString());
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                }
            }
        }
        return stringBuffer.toString();
    }

    public String dumpPrefixed() {
        StringBuffer stringBuffer = new StringBuffer(ObfuscatedStrings.decrypt(""));
        for (String str : this.cache.keySet()) {
            if (str.startsWith(ObfuscatedStrings.decrypt(""))) {
                ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
                if (concurrentSkipListSet != null) {
                    stringBuffer.append(str);
                    stringBuffer.append(ObfuscatedStrings.decrypt(""));
                    stringBuffer.append(concurrentSkipListSet.toString());
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns a fixed leading string and, when the key has a set, the key and each entry's unit id
     * in set order, each followed by a separator. The key must be non-null since
     * ConcurrentHashMap.get throws on null.
     */
    public String buildEntryString(String str) {
        StringBuilder stringBuilder = new StringBuilder(ObfuscatedStrings.decrypt(""));
        ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
        if (concurrentSkipListSet != null) {
            stringBuilder.append(ObfuscatedStrings.decrypt(""));
            stringBuilder.append(str);
            stringBuilder.append(ObfuscatedStrings.decrypt(""));
            for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
                stringBuilder.append(adLoaderEntry.loader.getUnitId());
                stringBuilder.append(ObfuscatedStrings.decrypt(""));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Include-exhausted defaults to the opposite of the config's cache flag: with the flag on,
     * exhausted loaders do not count.
     */
    public boolean hasAnyLoader(String str) {
        return hasLoader(str, null, null, !isDebugEnabled());
    }

    public boolean hasLoaderFor(String str, boolean z) {
        return hasLoader(str, null, null, z);
    }

    public boolean hasLoaderFor(String str, String str2, String str3) {
        return hasLoader(str, str2, str3, !isDebugEnabled());
    }

    /**
     * Answers whether the key has a usable loader after purgeInvalid. For prefixed keys with a
     * custom source name, an entry must match the source name or position and, unless z is true,
     * not be exhausted. Otherwise z true accepts any entry, and z false needs a remaining count
     * above zero, which, unlike isExhausted, also rejects hidden loaders at zero. Example: one
     * hidden loader at count zero gives true on the custom path when it matches, false on the
     * other with z false.
     */
    public boolean hasLoader(String str, String str2, String str3, boolean z) {
        if (str == null) {
            return false;
        }
        if (this.cache.containsKey(str)) {
            ConcurrentSkipListSet<AdLoaderEntry> concurrentSkipListSet = this.cache.get(str);
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                concurrentSkipListSet = purgeInvalid(concurrentSkipListSet);
            }
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                if (str.startsWith(ObfuscatedStrings.decrypt("")) && AdConfigManager2.getInstance().isCustomSource(str2)) {
                    for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
                        AdLoader adLoader = adLoaderEntry.loader;
                        if ((z || !isExhausted(adLoader)) && ((!TextUtils.isEmpty(adLoader.getSourceName()) && adLoader.getSourceName().equals(str2)) || (!TextUtils.isEmpty(adLoader.getPosition()) && adLoader.getPosition().equals(str3)))) {
                            return true;
                        }
                    }
                } else {
                    if (z) {
                        return true;
                    }
                    for (AdLoaderEntry adLoaderEntry : concurrentSkipListSet) {
                        if (adLoaderEntry.loader.getRemainingCount() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
