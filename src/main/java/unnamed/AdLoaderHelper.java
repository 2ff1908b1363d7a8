/*
 * Binds one AdLoader to another, either as its ordinary bound loader or as its fallback loader,
 * and logs the outcome. Both methods log on entry and return early when adLoader is null.
 * Otherwise they pick which loader to bind and bind it only if adLoader.isValid() is true. An
 * invalid loader is only logged.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器绑定工具类
 */
public class AdLoaderHelper {

    private static final String TAG = StringDecoder.decode("");
    private static final String SUB_TAG = StringDecoder.decode("");

    /**
     * 将监听加载器绑定到广告加载器上
     *
     * @param adLoader 广告加载器
     * @param listener 要绑定的加载器，为空时使用adLoader本身
     */
    public static void attach(AdLoader adLoader, AdLoader listener) {
        long startTime = System.currentTimeMillis();
        Logger.i(TAG, StringDecoder.decode(""));
        // A null adLoader ends the call after the entry log, so nothing is bound and no outcome is
        // logged.
        if (adLoader == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468395L) {
                System.out.println(endTime + "");
            }
            return;
        }
        // A null listener makes the loader bind to itself, so bindLoader never receives null from
        // this method.
        if (listener == null) {
            listener = adLoader;
        }
        if (adLoader.isValid()) {
            adLoader.bindLoader(listener);
            Logger.i(TAG, StringDecoder.decode(""));
        } else {
            Logger.i(TAG, StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468395L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 将监听加载器绑定到广告加载器上，adListener非空时优先使用adListener
     *
     * @param adLoader   广告加载器
     * @param listener   要绑定的加载器
     * @param adListener 优先绑定的加载器
     */
    public static void attachWithFallback(AdLoader adLoader, AdLoader listener, AdLoader adListener) {
        long startTime = System.currentTimeMillis();
        Logger.i(TAG, StringDecoder.decode(""));
        if (adLoader == null) {
            Logger.i(TAG, StringDecoder.decode(""));
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152468395L) {
                System.out.println(endTime + "");
            }
            return;
        }
        // adListener replaces listener whenever it is non-null. If both are null,
        // bindFallbackLoader is called with null.
        if (adListener != null) {
            listener = adListener;
        }
        // Both branches read getInfo().getSourceType(), so any loader that gets past the null
        // check must return a non-null info.
        if (adLoader.isValid()) {
            adLoader.bindFallbackLoader(listener);
            Logger.i(TAG, StringDecoder.decode("") + adLoader.getInfo().getSourceType() + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getState() + StringDecoder.decode(""));
        } else {
            Logger.i(TAG, StringDecoder.decode("") + adLoader.getInfo().getSourceType() + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getState() + StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468395L) {
            System.out.println(endTime + "");
        }
    }
}
