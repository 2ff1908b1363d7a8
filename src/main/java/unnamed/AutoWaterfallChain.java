/*
 * Ad chain that counts as ready when findLoader(true) returns a loader whose cache is still valid.
 * Showing is handed to CachedAdShower, which weighs this chain against ads already in the cache.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 自动策略、非预加载的广告源链：按列表优先级分批加载，展示时与缓存中的广告比价（同 CachedAdShower）。
 */
public class AutoWaterfallChain extends BaseAdLoader {

    public AutoWaterfallChain(SessionState context, PositionConfigBean config) {
        super(context, config);
    }

    @Override
    public boolean checkValidity() {
        return false;
    }

    @Override
    public boolean isReady() {
        AdLoader loader = findLoader(true);
        // A loader that was found but has an invalid cache still counts as not ready.
        return loader != null && !loader.isCacheInvalid();
    }

    @Override
    public void showAd(Activity activity, int position) {
        CachedAdShower.showAd(this, activity, position);
    }
}
