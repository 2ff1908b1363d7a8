/*
 * Extends LoaderStore with loader operations keyed by a string. These clear, check, count, sort
 * from another store, replace, and fetch loaders, some of them leaving out an optional excluded
 * loader.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按原生广告位状态（getStateFlagsDump）存放的加载器缓存（实现见 LoaderCacheImpl）。
 */
public interface DbLoaderStore extends LoaderStore {
    void clearLoaders(String key);

    boolean hasLoader(String key);

    AdLoader getLoader(String key, boolean strict);

    AdLoader getLoaderFor(String key);

    int countLoaders(String key, boolean all);

    void sortLoaders(String key, LoaderStore source);

    AdLoader[] getLoaderArray(String key, @Nullable AdLoader exclude, boolean all);

    void replaceLoader(String key, AdLoader loader);

    AdLoader getLoaderWith(String key, @Nullable AdLoader exclude, boolean all, boolean strict);
}
