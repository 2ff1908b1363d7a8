/*
 * Adapts AdCache to the MemoryLoaderStore interface. Each method forwards to an AdCache operation,
 * mostly by building a LoaderQuery whose take, strict, all and excluded-loader settings select the
 * lookup. Keys are passed through unchanged.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 以广告位为键、不加前缀的加载器缓存。
 */
public final class MemoryLoaderImpl extends AdCache implements MemoryLoaderStore {

    /**
     * Calls AdCache's no-argument constructor and leaves skipTrim at its inherited value.
     */
    public MemoryLoaderImpl() {
    }

    /** 某个广告位自己的缓存：skipTrim 时不按上限裁剪 */
    public MemoryLoaderImpl(String name, boolean skipTrim) {
        super(name);
        this.skipTrim = skipTrim;
    }

    @Override
    public AdLoader createLoader(String key, String positionKey, int state) {
        return findLoader(key, positionKey, state);
    }

    @Override
    public String dumpLoaders(String key) {
        return buildEntryString(key);
    }

    /**
     * putLoader and registerLoader both end in addLoader, so the two names behave the same here.
     */
    @Override
    public void putLoader(String key, AdLoader loader) {
        addLoader(key, loader);
    }

    @Override
    public void registerLoader(String key, AdLoader loader) {
        addLoader(key, loader);
    }

    @Override
    public Set<AdLoaderEntry> getLoaders(String key, boolean all) {
        return fetchEntries(key, all);
    }

    @Override
    public Set<AdLoaderEntry> getLoaderSet(String key) {
        return fetchEntries(key);
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets() {
        return valuesView();
    }

    /**
     * This query sets take to true and passes the caller's strict flag; getLoaderFor sets take to
     * false and leaves strict at the builder's default.
     */
    @Override
    public AdLoader getLoader(String key, boolean strict) {
        return takeLoader(LoaderQuery.Builder.of(key).setTake(true).setStrict(strict).build());
    }

    @Override
    public AdLoader getLoaderFor(String key) {
        return takeLoader(LoaderQuery.Builder.of(key).setTake(false).build());
    }

    @Override
    public boolean hasLoader(String key) {
        return hasAnyLoader(key);
    }

    /**
     * The array form always sets strict to true, and passes exclude and all through unchanged.
     */
    @Override
    public AdLoader[] getLoaderArray(String key, AdLoader exclude, boolean all) {
        return fetchLoaders(LoaderQuery.Builder.of(key).setTake(true).setLoader(exclude).setAll(all).setStrict(true).build());
    }

    @Override
    public AdLoader getLoaderWith(String key, AdLoader exclude, boolean all, boolean strict) {
        return takeLoader(LoaderQuery.Builder.of(key).setTake(true).setLoader(exclude).setAll(all).setStrict(strict).build());
    }

    /**
     * Copies another store's set for the same key into this cache via storeEntries; source is
     * dereferenced directly, so a null source throws NullPointerException.
     */
    @Override
    public void sortLoaders(String key, LoaderStore source) {
        storeEntries(key, source.getLoaderSet(key));
    }
}
