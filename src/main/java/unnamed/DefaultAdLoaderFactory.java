/*
 * Chooses an ad loader for one ad position. It takes the source type from the platform request and
 * the ad type from the position config, logs both under a tag built around appId, and hands
 * everything to AdLoaderFactory2 only when the source type equals one decoded constant, ignoring
 * case. Every other outcome returns null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂实现.
 */
public class DefaultAdLoaderFactory {

    private static final String TAG = StringDecoder.decrypt("");

    /**
     * A null request or config does not throw here: they fall back to an empty source id and an ad
     * type of -1.
     */
    public AdLoader createAdLoader(Context context,
                                   AdPlatform request,
                                   PositionConfigBean.PositionConfigItem config,
                                   AdListener callback,
                                   AdContainer container,
                                   String appId) {
        long currentTimeMillis = System.currentTimeMillis();
        String sourceId = request != null ? request.getSourceType() : "";
        int adType = config != null ? config.getAdType() : -1;
        String apiLogTag = StringDecoder.decrypt("") + appId + StringDecoder.decrypt("");
        Logger.logInfo(apiLogTag, StringDecoder.decrypt("") + sourceId + StringDecoder.decrypt("") + adType);
        if (!sourceId.equalsIgnoreCase(StringDecoder.decrypt(""))) {
            // A non-matching source is only logged, the delegate is skipped, and control falls
            // through to return null.
            Logger.logError(apiLogTag, StringDecoder.decrypt("") + sourceId + StringDecoder.decrypt(""));
        } else {
            AdLoader createAdLoader = AdLoaderFactory2.createAdLoader(context, request, config, callback, container, appId);
            if (createAdLoader != null) {
                Logger.logInfo(apiLogTag, StringDecoder.decrypt("") + createAdLoader.getClass().getSimpleName());
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152475276L) {
                    System.out.println(elapsed + "");
                }
                return createAdLoader;
            }
            // Reached when the delegate returns null; the ad type is logged before null is
            // returned.
            Logger.logDebug(apiLogTag, StringDecoder.decrypt("") + adType + StringDecoder.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152475276L) {
            System.out.println(elapsed + "");
        }
        return null;
    }
}
