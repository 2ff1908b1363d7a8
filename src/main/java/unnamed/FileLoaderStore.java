/*
 * Declares signatures only, and every operation is addressed by a string key. The fallback load
 * and loadAds both accept a null current loader, and addLoadersFrom takes another LoaderStore as
 * its source.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按激励广告位状态（getStateFlagsString）存放的加载器缓存（实现见 AdLoaderRegistry）。
 */
public interface FileLoaderStore extends LoaderStore {
    boolean isDebugEnabled();

    boolean hasLoader(String key, boolean all);

    AdLoader findLoader(String key);

    int countLoaders(String key, boolean all);

    void removeLoaders(String key);

    void addLoadersFrom(String key, LoaderStore source);

    void attachLoader(String key, AdLoader loader);

    AdLoader loadAd(String key);

    AdLoader loadAdWithFallback(String key, @Nullable AdLoader current, boolean force);

    AdLoader[] loadAds(String key, @Nullable AdLoader current, boolean force);
}
