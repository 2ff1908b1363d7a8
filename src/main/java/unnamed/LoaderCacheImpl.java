package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Loader cache that prefixes every request id before delegating to the base cache.
 */
public final class LoaderCacheImpl extends AdCache implements DbLoaderStore {


    public LoaderCacheImpl() {
        tag = tag + ObfuscatedStrings.decrypt("");
    }

    /**
     * Finds a loader for the prefixed request id.
     *
     * @param adRequestId the ad request id
     * @return the ad loader
     */
    @Override
    public AdLoader createLoader(String adRequestId, String positionId, int scene) {
        long millis = System.currentTimeMillis();
        AdLoader result = findLoader(ObfuscatedStrings.decrypt("") + adRequestId,positionId,scene);
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Clear ad loaders from list.
     *
     * @param adRequestId the ad request id
     */
    @Override
    public void clearLoaders(String adRequestId) {
        long millis = System.currentTimeMillis();
        clearEntries(ObfuscatedStrings.decrypt("") + adRequestId );
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
    }

    /**
     * Dump loaders string.
     *
     * @param adRequestId the ad request id
     * @return the string
     */
    @Override
    public String dumpLoaders(String adRequestId) {
        long millis = System.currentTimeMillis();
        String name = ObfuscatedStrings.decrypt("") + adRequestId ;
        StringBuilder builder = new StringBuilder(ObfuscatedStrings.decrypt(""));
        ConcurrentSkipListSet<AdLoaderEntry> data = cache.get(name);
        if (data != null) {
            builder.append(ObfuscatedStrings.decrypt(""));
            builder.append(name);
            builder.append(ObfuscatedStrings.decrypt(""));
            for (AdLoaderEntry entry : data) {
                builder.append(entry.loader.describe());
                builder.append(ObfuscatedStrings.decrypt(""));
            }
        }
        String result = builder.toString();
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Logs a positive count and passes it on to the position cache manager.
     *
     * @param count the count
     */
    @Override
    public void onCountChanged(int count) {
        long millis = System.currentTimeMillis();
        if (count > 0) {
            Logger.log(tag,
                    ObfuscatedStrings.decrypt("") + count + ObfuscatedStrings.decrypt(""));
            PositionCacheManager.getInstance().loadPositionOnce(String.valueOf(count), "");
        }
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
    }

    /**
     * Put loader.
     *
     * @param adRequestId the ad request id
     * @param loader      the loader
     */
    @Override
    public void putLoader(String adRequestId, AdLoader loader) {
        long millis = System.currentTimeMillis();
        String name = ObfuscatedStrings.decrypt("") + adRequestId ;
        addLoader(name, loader);
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
    }

    /**
     * Check this ad loader in here.
     *
     * @param adRequestId the ad request id
     * @return the boolean
     */
    @Override
    public boolean hasLoader(String adRequestId) {
        long millis = System.currentTimeMillis();
        boolean result = hasAnyLoader(ObfuscatedStrings.decrypt("") + adRequestId );
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Takes a loader for the request id.
     *
     * @param adRequestId the ad request id
     * @param uniqueId    the strict flag
     * @return the loader with condition
     */
    @Override
    public AdLoader getLoader(String adRequestId, boolean uniqueId) {
        long millis = System.currentTimeMillis();
        AdLoader result = takeLoader(
                LoaderQuery.Builder.of(ObfuscatedStrings.decrypt("") + adRequestId )
                        .setTake(true)
                        .setLoader(null).setAll(false).setStrict(uniqueId).build());
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Get loader for loader.
     *
     * @param adRequestId the ad request id
     * @return the loader
     */
    @Override
    public AdLoader getLoaderFor(String adRequestId) {
        long millis = System.currentTimeMillis();
        AdLoader result = takeLoader(
                LoaderQuery.Builder.of(ObfuscatedStrings.decrypt("") + adRequestId )
                        .setTake(false)
                        .setLoader(null)
                        .setAll(false).build());
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Gets loaders.
     *
     * @param adRequestId the ad request id
     * @param uniqueId    the flag passed to the base cache
     * @return the loaders
     */
    @Override
    public Set<AdLoaderEntry> getLoaders(String adRequestId, boolean uniqueId) {
        long millis = System.currentTimeMillis();
        Set<AdLoaderEntry> set = fetchEntries(ObfuscatedStrings.decrypt("") + adRequestId, uniqueId);
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return set;
    }

    /**
     * Gets loader set.
     *
     * @param name the adRequestId
     * @return the loader set
     */
    @Override
    public Set<AdLoaderEntry> getLoaderSet(String name) {
        long millis = System.currentTimeMillis();
        Set<AdLoaderEntry> set = fetchEntries(ObfuscatedStrings.decrypt("") + name);
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return set;
    }

    /**
     * Count loaders with condition
     *
     * @param adRequestId the ad request id
     * @param uniqueId    the flag passed to the base cache
     * @return int int
     */
    @Override
    public int countLoaders(String adRequestId, boolean uniqueId) {
        long millis = System.currentTimeMillis();
        int count = countEntries(ObfuscatedStrings.decrypt("") + adRequestId, uniqueId);
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return count;
    }

    /**
     * Stores the sorted set created by the factory under the prefixed request id.
     *
     * @param adRequestId        the ad request id
     * @param adLoaderFactory the loader factory
     */
    @Override
    public void sortLoaders(String adRequestId, LoaderStore adLoaderFactory) {
        long millis = System.currentTimeMillis();
        storeEntries(ObfuscatedStrings.decrypt("") + adRequestId,
                adLoaderFactory.getLoaderSet(adRequestId));
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
    }

    /**
     * Get all loader list in here.
     *
     * @return the collection of loaders
     */
    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets() {
        long millis = System.currentTimeMillis();
        Collection result = valuesView();
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Takes loaders for the request id as an array.
     *
     * @param adRequestId the ad request id
     * @param all         the all flag of the request
     * @return the ad loader [ ]
     */
    @Override
    public AdLoader[] getLoaderArray(String adRequestId, @Nullable AdLoader exclude, boolean all) {
        long millis = System.currentTimeMillis();
        AdLoader[] result = fetchLoaders(LoaderQuery.Builder.of(ObfuscatedStrings.decrypt("") + adRequestId )
                .setTake(true)
                .setLoader(exclude)
                .setAll(all)
                .setStrict(true).build());
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Replace the entry in this pool.
     *
     * @param adRequestId the ad request id
     * @param loader      the ad loader
     */
    @Override
    public void replaceLoader(String adRequestId, AdLoader loader) {
        long millis = System.currentTimeMillis();
        loader.refresh();
        String name = ObfuscatedStrings.decrypt("") + adRequestId ;
        addLoader(name, loader);
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
    }

    /**
     * Gets a loader with condition.
     *
     * @param all       the all of result
     * @param uniqueId  the strict flag
     * @param adRequestId the ad request id
     * @return the loader with condition
     */
    @Override
    public AdLoader getLoaderWith(String adRequestId, @Nullable AdLoader exclude, boolean all, boolean uniqueId) {
        long millis = System.currentTimeMillis();
        AdLoader result = takeLoader(LoaderQuery.Builder.of(ObfuscatedStrings.decrypt("") + adRequestId )
                .setTake(true)
                .setLoader(exclude)
                .setAll(all)
                .setStrict(uniqueId).build());
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Update the loader in this cache, this is same as replace.
     *
     * @param adRequestId the ad request id
     * @param loader      the loader
     */
    @Override
    public void registerLoader(String adRequestId, AdLoader loader) {
        long millis = System.currentTimeMillis();
        replaceLoader(adRequestId, loader);
        long cost = System.currentTimeMillis() - millis;
        if (cost > 1743152468408L ) {
            System.out.println(cost + "");
        }
    }

    public LoaderCacheImpl(String name) {
        super(name);
    }

}
