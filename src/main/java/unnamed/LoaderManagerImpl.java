package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class LoaderManagerImpl extends AdCache implements AdLoaderCache {

    /**
     * The tag gets a suffix so that debug output from this instance, such as the log line in
     * isCached, can be told apart from output using the base tag.
     */
    public LoaderManagerImpl() {
        super();
        this.tag = this.tag + ObfuscatedStrings.decrypt("");
    }

    @Override
    public AdLoader createLoader(String s, String s2, int i) {
        long startTime = System.currentTimeMillis();
        AdLoader result = this.findLoader(
            ObfuscatedStrings.decrypt("") + s, s2, i
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void putLoader(String s, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        this.addLoader(ObfuscatedStrings.decrypt("") + s, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String dumpLoaders(String s) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(ObfuscatedStrings.decrypt(""));
        String key = ObfuscatedStrings.decrypt("") + s;
        ConcurrentSkipListSet<AdLoaderEntry> set = this.cache.get(key);
        if (set != null) {
            sb.append(ObfuscatedStrings.decrypt(""));
            sb.append(key);
            sb.append(ObfuscatedStrings.decrypt(""));
            Iterator<AdLoaderEntry> it = set.iterator();
            while (it.hasNext()) {
                AdLoaderEntry entry = it.next();
                sb.append(entry.loader.getSourceType());
                sb.append(ObfuscatedStrings.decrypt(""));
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void removeLoader(String s) {
        long startTime = System.currentTimeMillis();
        this.clearEntries(ObfuscatedStrings.decrypt("") + s);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setLoader(String s, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.markCached();
        this.addLoader(ObfuscatedStrings.decrypt("") + s, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader obtainLoader(String s, @Nullable String s2, @Nullable String s3, boolean b) {
        long startTime = System.currentTimeMillis();
        AdLoader result = this.takeLoader(LoaderQuery.Builder.of(ObfuscatedStrings.decrypt("") + s)
            .setUseCache(true)
            .setPositionId(s2)
            .setPositionKey(s3)
            .setForce(b)
            .build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean hasLoader(String s, @Nullable String s2, @Nullable String s3) {
        long startTime = System.currentTimeMillis();
        boolean result = this.hasLoaderFor(ObfuscatedStrings.decrypt("") + s, s2, s3);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public Set<AdLoaderEntry> getLoaders(String s, boolean b) {
        long startTime = System.currentTimeMillis();
        Set<AdLoaderEntry> result = this.fetchEntries(
            ObfuscatedStrings.decrypt("") + s, b
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isCached(String s, String s2) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        AbstractSet<AdLoaderEntry> filtered = null;
        if (s2 != null) {
            String key = ObfuscatedStrings.decrypt("") + s2;
            if (this.cache.containsKey(key)) {
                ConcurrentSkipListSet<AdLoaderEntry> loaders = this.cache.get(key);
                filtered = loaders;
                // Invalid entries are purged only from a non-empty bucket; the purged set then
                // replaces the original for logging, filtering and the final scan.
                if (filtered != null && !loaders.isEmpty()) {
                    loaders = this.purgeInvalid(loaders);
                    filtered = loaders;
                }
                if (SdkManager.isDebugMode()) {
                    Logger.debug(
                        this.tag,
                        ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + loaders.toString()
                    );
                }
                // Optionally skip entries whose loader is idle
                if (AdConfigManager2.getInstance().isFilterEnabled()) {
                    HashSet<AdLoaderEntry> newSet = new HashSet<>();
                    Iterator<AdLoaderEntry> it = loaders.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            filtered = newSet;
                            break;
                        }
                        AdLoaderEntry entry = it.next();
                        if (!this.isExhausted(entry.loader)) {
                            newSet.add(entry);
                        }
                    }
                }
                Iterator<AdLoaderEntry> it2 = filtered.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    AdPoolLoader adPoolLoader = it2.next().loader.getAdPoolLoader();
                    // An entry with no pool loader is skipped, and the first match ends the scan.
                    // For example, if s is "x" and only the second of three entries has a pool
                    // loader named "x", the loop stops at that entry and returns true.
                    if (adPoolLoader != null && adPoolLoader.getTypeNameOrPosition().equals(s)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public Set<AdLoaderEntry> getLoaderSet(String s) {
        long startTime = System.currentTimeMillis();
        Set<AdLoaderEntry> result = this.fetchEntries(ObfuscatedStrings.decrypt("") + s);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void addLoaderFactory(String s, LoaderStore factory) {
        long startTime = System.currentTimeMillis();
        this.storeEntries(
            ObfuscatedStrings.decrypt("") + s,
            factory.getLoaderSet(s)
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets() {
        long startTime = System.currentTimeMillis();
        Collection<? extends SortedSet<AdLoaderEntry>> result = valuesView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public AdLoader[] getLoaders(String s, @Nullable String s2, @Nullable String s3,
                                      @Nullable AdLoader loader, boolean b) {
        long startTime = System.currentTimeMillis();
        AdLoader[] result = this.fetchLoaders(LoaderQuery.Builder.of(
            ObfuscatedStrings.decrypt("") + s
        ).setUseCache(true)
            .setPositionId(s2)
            .setPositionKey(s3)
            .setLoader(loader)
            .setFilter(b)
            .setForce(true)
            .build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public AdLoader getLoader(String s, @Nullable String s2, @Nullable String s3) {
        long startTime = System.currentTimeMillis();
        AdLoader result = this.takeLoader(LoaderQuery.Builder.of(ObfuscatedStrings.decrypt("") + s)
            .setUseCache(false)
            .setPositionId(s2)
            .setPositionKey(s3)
            .build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public AdLoader findLoader(String s, @Nullable String s2, @Nullable String s3,
                                 @Nullable AdLoader loader, boolean b, boolean b2) {
        long startTime = System.currentTimeMillis();
        AdLoader result = this.takeLoader(LoaderQuery.Builder.of(ObfuscatedStrings.decrypt("") + s)
            .setUseCache(true)
            .setPositionId(s2)
            .setPositionKey(s3)
            .setLoader(loader)
            .setFilter(b)
            .setForce(b2)
            .build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void registerLoader(String s, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        this.setLoader(s, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468405L) {
            System.out.println(elapsed + "");
        }
    }
}
