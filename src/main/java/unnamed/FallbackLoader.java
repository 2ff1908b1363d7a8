/*
 * Loading and showing both fail at once and synchronously, each reporting the loader's source
 * name, so callers get a failure signal instead of waiting. The source type is always OTHER.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 找不到对应平台或广告形式的加载器时的占位：加载立即以失败结束。
 */
public class FallbackLoader extends AdLoader {

    public FallbackLoader(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem item,
                          AdListener callback, AdContainer container, String sid) {
        super(context, request, item, callback, container, sid);
    }

    @Override
    public void loadAd() {
        notifyLoadFailed(getSourceName());
    }

    @Override
    public void showAd(Activity activity) {
        // Showing fails in the same way as loading, so a caller that still tries to show gets a
        // show failure rather than no response.
        reportShowFailure(getSourceName());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }
}
