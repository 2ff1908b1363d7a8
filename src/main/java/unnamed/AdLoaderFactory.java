/*
 * Chooses which ad loader should serve a position. It takes at most one candidate from each of
 * four sources, each behind its own gate: the db store, the first strategy, the memory store and
 * the service factory. It then weighs the best candidate against the loader currently in use.
 * selectBestLoaders orders candidates in a TreeSet of wrappers and returns a winner/backup pair,
 * while selectBestLoader picks by price alone and returns one loader or null. Both compare price
 * first and use getLoaderRank's state ranking only on a price tie. getSortedLoaders lists every
 * cached loader from the enabled sources as AdSlotInfo items in ItemComparator order.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 负责将各种广告源放到优先级队列中，获取优先级最高的广告并返回
 *
 */
public class AdLoaderFactory {

    /**
     * Maps a loader's state to a tie-break rank: null gives -1, an unusable loader 0, and a usable
     * one 9 when ready, else 8, 7 or 6 for showing, loading or failure, checked in that order. A
     * usable loader that is not ready has at least one of those three flags set, so usable loaders
     * always land in 6..9. A loader that is both showing and loading ranks 8, because showing is
     * tested first.
     */
    private static int getLoaderRank(@Nullable AdLoader loader){
        long x1 = System.currentTimeMillis();
        if (loader == null) {
            long x2 = System.currentTimeMillis() - x1;
            if (x2 > 1743152468400L){
                System.out.println(x2 + "");
            }
            return -1;
        }
        boolean isShowing = loader.isShowing();
        boolean isLoading = loader.isLoading();
        boolean isFailure = loader.isFailure();
        boolean usable = loader.isUsable();
        boolean isReady = usable && !isShowing && !isLoading && !isFailure;
        int x3 = 0;
        if (!loader.isUsable()) {
            x3 = 0;
        } else if (isReady) {
            x3 = 9;
        } else if (isShowing) {
            x3 = 8;
        } else if (isLoading) {
            x3 = 7;
        } else if (isFailure) {
            x3 = 6;
        }
        long x4 = System.currentTimeMillis() - x1;
        if (x4 > 1743152468400L){
            System.out.println(x4 + "");
        }
        return x3;
    }

    /**
     * Returns a two-slot array. Slot 0 holds the loader to switch to, or null to keep the current
     * one; slot 1 holds a backup, or null. When a winner is taken and isDirectly is false, it is
     * marked used here. Every exit returns the same array object, so slot 1 may be overwritten on
     * the way out.
     */
    public static AdLoader[] selectBestLoaders(String posId, AdPoolLoader parent, AdLoader currAdLoader, boolean isFromPreload, boolean isDirectly) {
        long x1 = System.currentTimeMillis();
        // A null current loader gets price -1, so any candidate with a non-negative price beats it
        // in the price checks below.
        double currentPrice = currAdLoader != null ? currAdLoader.getPrice() : -1;
        AdLoader cacheAdLoader = null;
        AdLoader fbAdLoader = null;
        AdLoader bidAdLoader = null;
        AdLoader bdAdLoader = null;
        PositionConfigBean positionConfig = AdPositionCache.getPositionConfig(posId);
        String positionId = parent.getPositionId();
        String tag = parent.getShuntTag();
        String tag2 = parent.getFbTag();
        String tag3 = parent.getBdTag();
        String logTag = parent.getLogTag();
        // Each of the four sources is queried only when its own gate passes. Only element 0 of the
        // array it returns is kept, so each source contributes at most one candidate.
        if (PositionCacheManager.getInstance().shouldShowAd(posId, positionConfig)) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader[] adLoaders = AdCache.getDbStore().getLoaderArray(tag, currAdLoader, isFromPreload);
            if (adLoaders != null && adLoaders[0] != null) {
                cacheAdLoader = adLoaders[0];
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + cacheAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + cacheAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        if (AdConfigManager2.isFbEnabled()) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader[] adLoaders = AdCache.getFirstStrategy().getLoaders(tag2, posId, parent.getRequestParams(), currAdLoader, isFromPreload);
            if (adLoaders != null && adLoaders[0] != null) {
                fbAdLoader = adLoaders[0];
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + fbAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + fbAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        if (positionConfig != null && positionConfig.isEnableCache()) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader[] adLoaders = AdCache.getMemoryStore().getLoaderArray(positionId, currAdLoader, isFromPreload);
            if (adLoaders != null && adLoaders[0] != null) {
                bidAdLoader = adLoaders[0];
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bidAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bidAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        if (BottomAdPoolManager.getInstance().shouldShowAd(posId, positionConfig)) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader[] adLoaders = AdCache.getServiceFactory().loadAds(tag3, currAdLoader, isFromPreload);
            if (adLoaders != null && adLoaders[0] != null) {
                bdAdLoader = adLoaders[0];
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bdAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bdAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        // The order of wrappers comes from AdLoaderWrapper's own comparison, and first() is the
        // smallest element under it.
        NavigableSet<AdLoaderWrapper> adLoaderNavigableSet = new TreeSet<>();

        // TreeSet drops an element that compares equal to one already present. On such a tie, the
        // earlier add survives: bid, then cache, then bd, then fb.
        addWrappedLoaders(adLoaderNavigableSet, bidAdLoader);
        addWrappedLoaders(adLoaderNavigableSet, cacheAdLoader);
        addWrappedLoaders(adLoaderNavigableSet, bdAdLoader);
        addWrappedLoaders(adLoaderNavigableSet, fbAdLoader);

        AdLoaderWrapper bestAdWrapper = null;
        AdLoader winAdLoader = null;
        AdLoader bidAdLoader1 = null;
        // With no candidate from any source, bestAdWrapper stays null, so both slots of the result
        // stay null unless the loop below runs, and it does not.
        if (!adLoaderNavigableSet.isEmpty())
            bestAdWrapper = adLoaderNavigableSet.first();
        if (null != bestAdWrapper) {
            winAdLoader = bestAdWrapper.loader;
        }
        // The current loader joins only after the winner is taken from first(). It can never
        // become winAdLoader through the set, but it can still be picked as the backup.
        addWrappedLoaders(adLoaderNavigableSet, currAdLoader);
        // The backup is the first wrapper in set order that passes all the checks below. Example:
        // best priced 5, then others priced 8 and 3 in order; the 8 is skipped as pricier and the
        // 3 becomes slot 1, unless it forms a fallback pair with the best.
        if (null != bestAdWrapper && adLoaderNavigableSet.size() > 1) {
            for (AdLoaderWrapper adLoaderWrapper : adLoaderNavigableSet) {
                if (null == adLoaderWrapper) continue;
                if (bestAdWrapper.equals(adLoaderWrapper)) continue;
                // Only loaders priced strictly above the winner are skipped; an equal-priced
                // loader can still be the backup.
                if ((null != bestAdWrapper.loader && null != adLoaderWrapper.loader) && (bestAdWrapper.loader.getPrice() < adLoaderWrapper.loader.getPrice())) continue;
                if (AdLoadDispatcher.isFallbackPair(logTag, bestAdWrapper.loader, adLoaderWrapper.loader)) continue;
                bidAdLoader1 = adLoaderWrapper.loader;
                break;
            }
        }
        // Slot 0 starts null and is filled only on the path where the winner replaces the current
        // loader.
        AdLoader[] linkPattern = new AdLoader[2];
        linkPattern[0] = null;
        linkPattern[1] = bidAdLoader1;

        if (winAdLoader != null) {
            // A source can hand back the current loader itself. Switching to it would change
            // nothing, so only the backup found above is returned.
            if (winAdLoader == currAdLoader) {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                long x2 = System.currentTimeMillis() - x1;
                if (x2 > 1743152468400L){
                    System.out.println(x2 + "");
                }
                return linkPattern;
            }
            double winAdPrice = winAdLoader.getPrice();
            Logger.log(logTag, ObfuscatedStrings.decrypt("")+ winAdLoader.getPositionId() + ObfuscatedStrings.decrypt("") + winAdLoader.getSourceName() + ObfuscatedStrings.decrypt("") + winAdPrice);
            // A checked current loader in a preload call skips both price comparisons. The winner
            // is then taken even when it is cheaper.
            if (isFromPreload && currAdLoader != null && AdLoaderChecker.isChecked(currAdLoader)) {
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + winAdPrice);
            } else if (winAdPrice < currentPrice) {
                //价格比上一个广告低
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + winAdPrice + ObfuscatedStrings.decrypt("") + currentPrice + ObfuscatedStrings.decrypt(""));
                // The cheaper winner is not used now, but it is offered as the backup unless it
                // and the current loader form a fallback pair.
                if (!AdLoadDispatcher.isFallbackPair(logTag, currAdLoader, winAdLoader)) {
                    linkPattern[1] = winAdLoader;
                }
                long x2 = System.currentTimeMillis() - x1;
                if (x2 > 1743152468400L){
                    System.out.println(x2 + "");
                }
                return linkPattern;
            } else if (winAdPrice == currentPrice) {
                // Equal prices fall to state rank. Example: both priced 5.0 and both ready (rank
                // 9): 9 >= 9 keeps the current loader. A null current has price -1 and rank -1, so
                // a tie at -1 never enters this branch. That keeps currAdLoader.getSourceName()
                // from being reached with null.
                int loaderRank = getLoaderRank(winAdLoader);
                int currRank = getLoaderRank(currAdLoader);
                if (currRank >= loaderRank) {
                    Logger.log(logTag, ObfuscatedStrings.decrypt("") + winAdPrice + ObfuscatedStrings.decrypt("") + winAdLoader.getSourceName() + ObfuscatedStrings.decrypt("")
                            + currAdLoader.getSourceName() + ObfuscatedStrings.decrypt(""));
                    if (!AdLoadDispatcher.isFallbackPair(logTag, currAdLoader, winAdLoader)) {
                        linkPattern[1] = winAdLoader;
                    }
                    long x2 = System.currentTimeMillis() - x1;
                    if (x2 > 1743152468400L){
                        System.out.println(x2 + "");
                    }
                    return linkPattern;
                }
            }
            // Reached when the winner is pricier, wins the rank tie, or the preload-checked case
            // applies. A direct call leaves the winner unmarked.
            if (!isDirectly) {
                winAdLoader.markUsed();
            }
            linkPattern[0] = winAdLoader;
        }

        long x5 = System.currentTimeMillis() - x1;
        if (x5 > 1743152468400L){
            System.out.println(x5 + "");
        }
        return linkPattern;
    }

    /**
     * Returns the loader to switch to, or null to keep the current one. The candidate with the
     * highest price wins, and getLoaderRank breaks a price tie against the current loader. Unlike
     * selectBestLoaders, no backup is produced, and a losing candidate is dropped rather than
     * kept.
     */
    public static AdLoader selectBestLoader(String posId, AdPoolLoader parent, AdLoader currAdLoader, boolean isFromPreload, boolean isDirectly) {

        long x1 = System.currentTimeMillis();

        double currentPrice = currAdLoader != null ? currAdLoader.getPrice() : -1;
        AdLoader cacheAdLoader = null;
        AdLoader fbAdLoader = null;
        AdLoader bidAdLoader = null;
        AdLoader bdAdLoader = null;
        PositionConfigBean positionConfig = AdPositionCache.getPositionConfig(posId);
        String positionId = parent.getPositionId();
        String tag = parent.getShuntTag();
        String tag2 = parent.getFbTag();
        String tag3 = parent.getBdTag();
        String logTag = parent.getLogTag();
        if (PositionCacheManager.getInstance().shouldShowAd(posId, positionConfig)) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader adLoader = AdCache.getDbStore().getLoaderWith(tag, currAdLoader, isFromPreload, true);
            if (adLoader != null) {
                cacheAdLoader = adLoader;
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + cacheAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + cacheAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        if (AdConfigManager2.isFbEnabled()) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader adLoader = AdCache.getFirstStrategy().findLoader(tag2, posId, parent.getRequestParams(), currAdLoader, isFromPreload, true);
            if (adLoader != null) {
                fbAdLoader = adLoader;
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + fbAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + fbAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        if (positionConfig != null && positionConfig.isEnableCache()) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader adLoader = AdCache.getMemoryStore().getLoaderWith(positionId, currAdLoader, isFromPreload, true);
            if (adLoader != null) {
                bidAdLoader = adLoader;
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bidAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bidAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        if (BottomAdPoolManager.getInstance().shouldShowAd(posId, positionConfig)) {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            AdLoader adLoader = AdCache.getServiceFactory().loadAdWithFallback(tag3, currAdLoader, isFromPreload);
            if (adLoader != null) {
                bdAdLoader = adLoader;
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bdAdLoader.getSourceName());
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + bdAdLoader.getPrice());
            } else {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }
        } else {
            Logger.log(logTag, ObfuscatedStrings.decrypt(""));
        }
        // pickHigherPrice keeps its first argument on a tie, so this nesting sets the tie
        // precedence: bid over cache over bd over fb. Example: bd 3.0, fb 3.0 gives bd; cache 2.0
        // loses to bd; bid 3.0 then wins over bd.
        AdLoader bestLoader = pickHigherPrice(bidAdLoader, pickHigherPrice(cacheAdLoader, pickHigherPrice(bdAdLoader, fbAdLoader)));
        if (bestLoader != null) {
            if (bestLoader == currAdLoader) {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                long x2 = System.currentTimeMillis() - x1;
                if (x2 > 1743152468400L){
                    System.out.println(x2 + "");
                }
                // Null here, and in the returns below, means the caller keeps its current loader.
                return null;
            }
            double winAdPrice = bestLoader.getPrice();
            Logger.log(logTag, ObfuscatedStrings.decrypt("")+ bestLoader.getPositionId() + ObfuscatedStrings.decrypt("") + bestLoader.getSourceName() + ObfuscatedStrings.decrypt("") + winAdPrice);
            // As in selectBestLoaders, a checked current loader during preload bypasses the price
            // and rank checks, so the best candidate is returned whatever its price.
            if (isFromPreload && currAdLoader != null && AdLoaderChecker.isChecked(currAdLoader)) {
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + winAdPrice);
            } else if (winAdPrice < currentPrice) {
                Logger.log(logTag, ObfuscatedStrings.decrypt("") + winAdPrice + ObfuscatedStrings.decrypt("") + currentPrice + ObfuscatedStrings.decrypt(""));
                long x2 = System.currentTimeMillis() - x1;
                if (x2 > 1743152468400L){
                    System.out.println(x2 + "");
                }
                return null;
            } else if (winAdPrice == currentPrice) {
                // The current loader is kept on a rank tie or better. Only a strictly
                // higher-ranked candidate replaces it at the same price.
                int loaderRank = getLoaderRank(bestLoader);
                int currRank = getLoaderRank(currAdLoader);
                if (currRank >= loaderRank) {
                    Logger.log(logTag, ObfuscatedStrings.decrypt("") + winAdPrice + ObfuscatedStrings.decrypt("") + bestLoader.getSourceName() + ObfuscatedStrings.decrypt("")
                            + currAdLoader.getSourceName() + ObfuscatedStrings.decrypt(""));
                    long x2 = System.currentTimeMillis() - x1;
                    if (x2 > 1743152468400L){
                        System.out.println(x2 + "");
                    }
                    return null;
                }
            }
            // Marking happens only on the path that returns a loader; the null paths leave every
            // candidate unmarked.
            if (!isDirectly) {
                bestLoader.markUsed();
            }
            long x2 = System.currentTimeMillis() - x1;
            if (x2 > 1743152468400L){
                System.out.println(x2 + "");
            }
            return bestLoader;
        }
        long x2 = System.currentTimeMillis() - x1;
        if (x2 > 1743152468400L){
            System.out.println(x2 + "");
        }
        return null;
    }

    /**
     * Same as selectBestLoader with isDirectly false, so any loader returned has already been
     * marked used.
     */
    public static AdLoader chooseLoader(String posId, AdPoolLoader parent, AdLoader currAdLoader, boolean isFromPreload) {
        long x1 = System.currentTimeMillis();
        AdLoader selectBestLoader = selectBestLoader(posId, parent, currAdLoader, isFromPreload, false);
        long x2 = System.currentTimeMillis() - x1;
        if (x2 > 1743152468400L){
            System.out.println(x2 + "");
        }
        return selectBestLoader;
    }

    /**
     * Builds a display list of all cached loaders across the four enabled sources, each wrapped as
     * an AdSlotInfo. Nothing is marked used and no price comparison is made here; the final order
     * comes only from ItemComparator.
     */
    public static List<AdSlotInfo> getSortedLoaders(@NonNull String posId, int objId) {
        long x1 = System.currentTimeMillis();
        PositionConfigBean configBean = AdPositionCache.getPositionConfig(posId);
        String vAdPosId = configBean != null ? configBean.getVAdPosId() : null;
        // The memory store is looked up by the configured vAdPosId when it is set, and by posId
        // when it is absent or empty.
        String requestPosId = (TextUtils.isEmpty(vAdPosId)) ? posId : vAdPosId;
        // The db, service-factory and first-strategy stores are all keyed by the same string form
        // of objId, not by the position id.
        String keyAds = String.valueOf(objId);
        String keyBid = String.valueOf(objId);
        String keyBd = String.valueOf(objId);
        ArrayList<AdSlotInfo> result = new ArrayList<>();
        boolean isShuntOpen = PositionCacheManager.getInstance().shouldShowAd(posId, configBean);
        boolean isAdmobAdsOpen = AdConfigManager2.isFbEnabled();
        boolean isBidOpen = configBean != null && configBean.isEnableCache() ;
        boolean isBdOpen = BottomAdPoolManager.getInstance().shouldShowAd(posId, configBean);

        // Items go in per source: memory store, db store, service factory, then first strategy.
        // Collections.sort is stable, so this order survives between items that ItemComparator
        // treats as equal.
        if (isBidOpen) {
            addCachedLoaders(result, AdCache.getMemoryStore().getLoaders(requestPosId, true));
        }
        if (isShuntOpen) {
            addCachedLoaders(result, AdCache.getDbStore().getLoaders(keyAds, true));
        }
        if (isBdOpen){
            addCachedLoaders(result, AdCache.getServiceFactory().getLoaders(keyBd, true));
        }
        if (isAdmobAdsOpen){
            Set<AdLoaderEntry> adLoaders = AdCache.getFirstStrategy().getLoaders(keyBid, true);

            // Filtering runs only when the position filter is enabled; otherwise every
            // first-strategy entry is added unfiltered. Entries are removed through the iterator
            // from the set that getLoaders returned.
            if (adLoaders != null && AdConfigManager2.getInstance().isPositionFilterEnabled(posId)) {
                Iterator<AdLoaderEntry> iterator = adLoaders.iterator();

                while(true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    AdLoader adLoader = iterator.next().loader;
                    // An entry is kept when its position id equals posId, or when the configured
                    // vAdPosId and the loader's vAdPosId are both non-empty and equal. Example:
                    // posId "a", configured vAdPosId "v", loader positionId "b" with vAdPosId "v"
                    // is kept; with vAdPosId empty it is removed.
                    boolean isJoin = (!TextUtils.isEmpty(adLoader.getPositionId()) && adLoader.getPositionId().equals(posId))
                            || (!TextUtils.isEmpty(vAdPosId) && !TextUtils.isEmpty(adLoader.getVAdPosId()) && adLoader.getVAdPosId().equals(vAdPosId));
                    if (!isJoin) {
                        iterator.remove();
                    }
                }
            }

            addCachedLoaders(result, adLoaders);
            }

        Collections.sort(result, new ItemComparator());

        long x2 = System.currentTimeMillis() - x1;
        if (x2 > 1743152468400L){
            System.out.println(x2 + "");
        }

        return result;
    }

    /**
     * Wraps each non-null loader and adds it. A null array or null elements are skipped. When
     * result is a TreeSet, a wrapper that compares equal to an existing one is silently not added.
     */
    private static void addWrappedLoaders(Collection<AdLoaderWrapper> result, AdLoader... loaders) {
        long x1 = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    result.add(new AdLoaderWrapper(loader));
                }
            }
        }
        long x2 = System.currentTimeMillis() - x1;
        if (x2 > 1743152468400L){
            System.out.println(x2 + "");
        }
    }

    /**
     * Appends one AdSlotInfo per entry, in the set's iteration order. A null or empty set adds
     * nothing.
     */
    private static void addCachedLoaders(List<AdSlotInfo> result, Set<AdLoaderEntry> adLoaderEntries) {
        long x1 = System.currentTimeMillis();
        if (adLoaderEntries == null || adLoaderEntries.size() == 0) {
            long x2 = System.currentTimeMillis() - x1;
            if (x2 > 1743152468400L){
                System.out.println(x2 + "");
            }
            return;
        }

        for (AdLoaderEntry adLoader : adLoaderEntries) {
            result.add(new AdSlotInfo(adLoader.loader));
        }
        long x2 = System.currentTimeMillis() - x1;
        if (x2 > 1743152468400L){
            System.out.println(x2 + "");
        }
    }

    // Returns the loader with the higher price; on a tie, loader1 wins.
    private static AdLoader pickHigherPrice(AdLoader loader1, AdLoader loader2) {
        long x1 = System.currentTimeMillis();
        // When both loaders are null, this first branch returns loader1, which is null.
        if (loader2 == null) {
            long x2 = System.currentTimeMillis() - x1;
            if (x2 > 1743152468400L){
                System.out.println(x2 + "");
            }
            return loader1;
        }
        if (loader1 == null) {
            long x2 = System.currentTimeMillis() - x1;
            if (x2 > 1743152468400L){
                System.out.println(x2 + "");
            }
            return loader2;
        }
        // Example: prices 4.0 and 4.0 give loader1; 3.5 and 4.0 give loader2.
        if (loader1.getPrice() >= loader2.getPrice()) {
            long x2 = System.currentTimeMillis() - x1;
            if (x2 > 1743152468400L){
                System.out.println(x2 + "");
            }
            return loader1;
        } else {
            long x2 = System.currentTimeMillis() - x1;
            if (x2 > 1743152468400L){
                System.out.println(x2 + "");
            }
            return loader2;
        }
    }

}
