/*
 * Extends LoaderStore with the loader lookups MemoryLoaderImpl answers from its cache: fetching
 * one or several loaders with exclude, all and strict options, checking presence, and copying a
 * key's set from another store.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按广告位（getTypeNameOrPosition）直接存放的加载器缓存，键不加前缀（实现见 MemoryLoaderImpl）。
 */
public interface MemoryLoaderStore extends LoaderStore {
    AdLoader getLoader(String key, boolean strict);

    AdLoader getLoaderFor(String key);

    void sortLoaders(String key, LoaderStore source);

    boolean hasLoader(String key);

    AdLoader[] getLoaderArray(String key, @Nullable AdLoader exclude, boolean all);

    AdLoader getLoaderWith(String key, @Nullable AdLoader exclude, boolean all, boolean strict);
}
