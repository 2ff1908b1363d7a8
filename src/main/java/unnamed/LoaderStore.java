/*
 * Shared contract of ad loader caches. It covers creating, registering and putting loaders under a
 * key, reading the loader set for a key, listing every sorted set, and dumping a key's loaders as
 * text.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告加载器缓存的共同操作（各缓存在键前加上自己的前缀后交给 AdCache）：
 * 取出、放入、查看某个键下的加载器集合；整份集合可以并入另一个缓存。
 */
public interface LoaderStore {
    AdLoader createLoader(String key, String positionKey, int state);

    String dumpLoaders(String key);

    void onCountChanged(int count);

    void putLoader(String key, AdLoader loader);

    void registerLoader(String key, AdLoader loader);

    Set<AdLoaderEntry> getLoaders(String key, boolean all);

    Set<AdLoaderEntry> getLoaderSet(String key);

    Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets();
}
