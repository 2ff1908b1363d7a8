/*
 * Loads one Baidu template ad, reports its price, renders it, and later places its view in a
 * container. loadAd sets the app sid from SdkManager's config on a reusable BaiduNativeManager and
 * requests ads. On a non-empty result the first response is stored in expressResponse, its price
 * is reported, an interaction listener is attached and render() is called; only a successful
 * render calls onAdLoaded on adListener. Every load or render failure first stores a message with
 * setLoadFailMessage and then calls onLoadFailed. showExpressAd, getBidTarget and getReflectSource
 * all depend on that stored response, and the static accessors let the anonymous listeners reach
 * adListener, logTag and expressResponse.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * @Des: 百度模板类型广告处理类
 */
public class BaiduExpressAd extends BiddingAdLoader {

    /**
     * Built once per instance and reused by every loadAd call, which sets the app sid on it again
     * before each request.
     */
    private final BaiduNativeManager adManager;
    /**
     * Null until onNativeLoad receives a non-empty list, then the first element of that list; a
     * later successful load replaces it. While it is null, showExpressAd reports failure -100 and
     * getBidTarget returns null.
     */
    private ExpressResponse expressResponse;
    /**
     * Compared with the response's getStyleType() in showExpressAd; a match gives the ad view
     * three quarters of the screen width instead of the full parent width.
     */
    private static final int visibleFlag = 41;

    /**
     * searchText is read after super(...) returns, so the manager receives whatever value it holds
     * once the superclass constructor has run.
     */
    public BaiduExpressAd(Context context, AdPlatform adRequest2, PositionConfigBean.PositionConfigItem configItem,
            AdListener adCallback2, AdContainer adContainer, String slotId) {
        super(context, adRequest2, configItem, adCallback2, adContainer, slotId);
        adManager = new BaiduNativeManager(context, searchText);
    }

    // 供匿名监听器调用的静态访问方法
    public static AdListener getListener(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        // Every AdListener getter here (getListener, getCallback, getClickCallback,
        // getShowCallback, getExposeCallback, getRenderCallback) returns the same adListener
        // field, so they are interchangeable and a null check through one getter covers a call
        // made through another.
        AdListener result = ad.adListener;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    /**
     * notifyLoadFailed, notifyNativeFailed, notifyRenderFailed and notifyEmptyLoad all do the same
     * thing: call onLoadFailed. Callers run the matching message setter first so the failure text
     * is already stored when failure is signalled.
     */
    public static void notifyLoadFailed(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        ad.onLoadFailed();
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    public static AdListener getCallback(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener result = ad.adListener;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static String getNativeFailTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    /**
     * Despite its name this returns the logTag String, not a listener; the same holds for
     * getVideoListener, and every String getter here returns logTag.
     */
    public static String getLoadListener(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static void notifyNativeFailed(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        ad.onLoadFailed();
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    public static void notifyRenderFailed(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        ad.onLoadFailed();
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    public static AdListener getClickCallback(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener result = ad.adListener;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    /**
     * Returns null when no load has succeeded yet; the listener code calls it only after
     * setExpressResponse has stored a response.
     */
    public static ExpressResponse getExpressAdResponse(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        ExpressResponse result = ad.expressResponse;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static String getVideoListener(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    /**
     * notifyLoadError, notifyNativeError, notifyRenderError and notifyNoAdError all just pass the
     * message to setLoadFailMessage; none of them signals failure on its own.
     */
    public static void notifyLoadError(BaiduExpressAd ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    public static String getNoAdTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static void notifyNativeError(BaiduExpressAd ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    public static String getRenderTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static AdListener getShowCallback(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener result = ad.adListener;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static void notifyRenderError(BaiduExpressAd ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    public static String getLpClosedTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static void notifyEmptyLoad(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        ad.onLoadFailed();
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    public static String getRenderSuccessTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static void notifyNoAdError(BaiduExpressAd ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    /**
     * Stores the response on the instance and hands the same object back unchanged.
     */
    public static ExpressResponse setExpressResponse(BaiduExpressAd ad, ExpressResponse response) {
        long startTime = System.currentTimeMillis();
        ad.expressResponse = response;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return response;
    }

    public static String getUnionClickTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static AdListener getExposeCallback(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener result = ad.adListener;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static AdListener getRenderCallback(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener result = ad.adListener;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static String getExposeTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static String getVideoFailTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    public static String getClickTag(BaiduExpressAd ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.logTag;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // 1. 创建广告请求
        RequestParameters requestParameters = buildRequestParams().build();
        // The sid is taken from the current SdkManager config on every call, so a config change
        // applies to the next load without building a new manager.
        adManager.setAppSid(SdkManager.getConfig().getAppSid());
        // 2. 加载
        adManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(getLoadListener(BaiduExpressAd.this), ObfuscatedStrings.decrypt(""));
                // 检查广告是否就绪
                if (list == null || list.size() == 0) {
                    // A null or empty list counts as a load failure: the message is stored first
                    // and onLoadFailed is called second, matching the order used by the other
                    // failure callbacks.
                    notifyLoadError(BaiduExpressAd.this, ObfuscatedStrings.decrypt(""));
                    notifyEmptyLoad(BaiduExpressAd.this);
                } else {
                    // Only the first response is kept, and any further entries in the list are
                    // ignored. Reporting the price at this point means a bid value exists before
                    // rendering has finished.
                    setExpressResponse(BaiduExpressAd.this, list.get(0));
                    // 上报广告的预估收益
                    reportPrice(getExpressAdResponse(BaiduExpressAd.this).getPECPM(), getExpressAdResponse(
                            BaiduExpressAd.this).getECPMLevel());
                    // The listener is attached before render() is called so that the render
                    // success or failure callbacks cannot be missed; the load itself is not yet
                    // reported as successful.
                    getExpressAdResponse(BaiduExpressAd.this).setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            long startTime = System.currentTimeMillis();
                            Logger.logEvent(getClickTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt(""));
                            // 广告被点击
                            if (getClickCallback(BaiduExpressAd.this) != null) {
                                // The null check uses getClickCallback but the call uses
                                // getListener; both read adListener, so the check does guard the
                                // call.
                                getListener(BaiduExpressAd.this).onAdClicked();
                            }
                            long endTime = System.currentTimeMillis();
                            long handlerTime = endTime - startTime;
                            if (handlerTime > 1743152475271L) System.out.println(handlerTime + "");
                        }

                        @Override
                        public void onAdExposed() {
                            long startTime = System.currentTimeMillis();
                            Logger.logEvent(getExposeTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt(""));
                            if (getExposeCallback(BaiduExpressAd.this) != null) {
                                // Exposure is forwarded to adListener only when one is set;
                                // otherwise it is just logged.
                                getShowCallback(BaiduExpressAd.this).onAdExposed();
                            }
                            long endTime = System.currentTimeMillis();
                            long handlerTime = endTime - startTime;
                            if (handlerTime > 1743152475271L) System.out.println(handlerTime + "");
                        }

                        @Override
                        public void onAdUnionClick() {
                            long startTime = System.currentTimeMillis();
                            // A union click is only logged and is never forwarded to adListener.
                            Logger.logEvent(getUnionClickTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt(""));
                            long endTime = System.currentTimeMillis();
                            long handlerTime = endTime - startTime;
                            if (handlerTime > 1743152475271L) System.out.println(handlerTime + "");
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            long startTime = System.currentTimeMillis();
                            Logger.logEvent(getRenderSuccessTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt("") + width + ObfuscatedStrings.decrypt("") + height);
                            if (getRenderCallback(BaiduExpressAd.this) != null) {
                                // onAdLoaded is sent only here, after a successful render, so
                                // listeners learn of success only once the view is ready. The
                                // width and height go only into the log.
                                getCallback(BaiduExpressAd.this).onAdLoaded();
                            }

                            long endTime = System.currentTimeMillis();
                            long handlerTime = endTime - startTime;
                            if (handlerTime > 1743152475271L) System.out.println(handlerTime + "");
                        }

                        @Override
                        public void onAdRenderFail(View view, String msg, int code) {
                            long startTime = System.currentTimeMillis();
                            // The SDK error code and message are joined into a single text that
                            // becomes the stored failure message.
                            String renderFailTips = code + ObfuscatedStrings.decrypt("") + msg;
                            Logger.logEvent(getRenderTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt("") + renderFailTips);
                            // Same two-step failure order as the other paths: store the text, then
                            // call onLoadFailed.
                            notifyRenderError(BaiduExpressAd.this, renderFailTips);
                            notifyRenderFailed(BaiduExpressAd.this);
                            long endTime = System.currentTimeMillis();
                            long handlerTime = endTime - startTime;
                            if (handlerTime > 1743152475271L) System.out.println(handlerTime + "");
                        }
                    });
                    // Starts rendering of the stored response; the outcome arrives through
                    // onAdRenderSuccess or onAdRenderFail above.
                    getExpressAdResponse(BaiduExpressAd.this).render();
                }
                long endTime = System.currentTimeMillis();
                long handlerTime = endTime - startTime;
                if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
            }

            @Override
            public void onNoAd(int code, String msg, ExpressResponse expressResponse) {
                long startTime = System.currentTimeMillis();
                // A no-ad result is handled like a load failure: code and msg are joined into one
                // text, stored, and then onLoadFailed is called. The response passed in here is
                // not stored.
                String noAdTips = code + ObfuscatedStrings.decrypt("") + msg;
                Logger.logEvent(getNoAdTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt("") + noAdTips);
                notifyNoAdError(BaiduExpressAd.this, noAdTips);
                notifyLoadFailed(BaiduExpressAd.this);
                long endTime = System.currentTimeMillis();
                long handlerTime = endTime - startTime;
                if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // The video download callbacks only write a log entry and change no state.
                Logger.logInfo(getVideoListener(BaiduExpressAd.this), ObfuscatedStrings.decrypt(""));
                long endTime = System.currentTimeMillis();
                long handlerTime = endTime - startTime;
                if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(getVideoFailTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt(""));
                long endTime = System.currentTimeMillis();
                long handlerTime = endTime - startTime;
                if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
            }

            @Override
            public void onNativeFail(int code, String msg, ExpressResponse expressResponse) {
                long startTime = System.currentTimeMillis();
                // Handled the same way as onNoAd, with its own log tag; the response argument is
                // not kept.
                String nativeFailTips = code + ObfuscatedStrings.decrypt("") + msg;
                Logger.logEvent(getNativeFailTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt("") + nativeFailTips);
                notifyNativeError(BaiduExpressAd.this, nativeFailTips);
                notifyNativeFailed(BaiduExpressAd.this);
                long endTime = System.currentTimeMillis();
                long handlerTime = endTime - startTime;
                if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                // Closing the landing page is only logged.
                Logger.logInfo(getLpClosedTag(BaiduExpressAd.this), ObfuscatedStrings.decrypt(""));
                long endTime = System.currentTimeMillis();
                long handlerTime = endTime - startTime;
                if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    /**
     * 显示Express广告
     */
    @Override
    public void showExpressAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Showing requires a response that is stored and that the SDK reports as available;
        // otherwise failure -100 is sent and nothing is added.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            // 1. 获取广告View
            final View adView = expressResponse.getExpressAdView();
            // A missing container view or a missing ad view also yields -100, the same code as an
            // unavailable ad, so callers cannot tell these cases apart by code. When both views
            // exist, a style type equal to visibleFlag gets width getScreenWidth() * 3 / 4 (1080
            // gives 3240 / 4 = 810; 1081 gives 3243 / 4 = 810 in integer math), and other styles
            // get MATCH_PARENT; the height is always WRAP_CONTENT. The activity is bound before
            // the view is added to the container.
            if (adContainer.getContainerView() == null || adView == null) {
                notifyFailure(-100, ObfuscatedStrings.decrypt(""));
            } else {
                // 2. 设置属性
                ViewGroup.LayoutParams lp = expressResponse.getStyleType() == visibleFlag ? new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4,
                        ViewGroup.LayoutParams.WRAP_CONTENT) : new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 3. 绑定activity
                expressResponse.bindInteractionActivity(activity);
                //4. 添加进容器中
                adContainer.getContainerView().addView(adView, lp);
            }
        } else {
            // 广告不可用
            notifyFailure(-100, ObfuscatedStrings.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
    }

    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        // Adds no behaviour of its own and returns whatever the superclass decides.
        boolean result = super.supportsBidding();
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    @Override
    public Object getReflectSource() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of the stored response by name through ReflectUtils; any reflection error
        // propagates to the caller as the Throwable the signature declares.
        Object result = ReflectUtils.reflect(expressResponse).field(ObfuscatedStrings.decrypt("")).get();
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    @Override
    public Object getBidTarget() {
        long startTime = System.currentTimeMillis();
        // Hands the stored SDK response itself to the bidding logic; this is null before a
        // successful load.
        Object result = expressResponse;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reported as FEED for every response, whatever style type the SDK assigns.
        AdSourceType result = AdSourceType.FEED;
        long endTime = System.currentTimeMillis();
        long handlerTime = endTime - startTime;
        if (handlerTime > 1743152475272L) System.out.println(handlerTime + "");
        return result;
    }
}
