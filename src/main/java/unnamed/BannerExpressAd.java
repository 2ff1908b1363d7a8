/*
 * Requests, renders and shows one template banner ad through the openadsdk TTAdNative API for a
 * bidding slot. onWinReport builds an AdSlot sized to the container and loads the banner. The
 * first non-empty load result is stored in expressAd, given a download listener and an interaction
 * listener, and rendered; render success or failure is what reaches the AdListener as loaded or
 * failed. showAd later attaches the rendered view to the container, with a dislike handler that
 * can remove it again, and destroy releases the SDK ad. The many static accessors let the
 * anonymous callbacks reach instance fields and inherited helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BannerExpressAd extends AbstractCsjBiddingAd {

    /**
     * Holds the single SDK ad kept from the first load callback; it is null before loading and
     * after destroy, and while null showAd returns early.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Created in the load callback and stored so showAd can attach the same listener instance
     * again before adding the view.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    // 期望的模板高度
    public int expressHeight = 0;
    // 加载计数器
    private final AtomicInteger loadCount = new AtomicInteger(0);
    // 展示计数器
    private final AtomicInteger showCount = new AtomicInteger(0);

    /**
     * All arguments go to the parent; searchText later serves as the slot code ID, and adCallback,
     * adContainer, adm and summaryText used below are not declared in this class.
     */
    public BannerExpressAd(Context context, AdPlatform config, PositionConfigBean.PositionConfigItem gm, AdListener target, AdContainer adContainer, String searchText) {
        super(context, config, gm, target, adContainer, searchText);
    }

    /**
     * The static accessors take the instance explicitly, and the anonymous listeners below call
     * them with BannerExpressAd.this; each setter returns the value it stores.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(BannerExpressAd ad,
            TTNativeExpressAd.ExpressAdInteractionListener listener) {
        ad.interactionListener = listener;
        return listener;
    }

    /**
     * Every log-tag getter returns the same summaryText, so the different names only tell call
     * sites apart.
     */
    public static String getLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static void setErrorMessage(BannerExpressAd ad, String message) {
        ad.recordLoadError(message);
    }

    public static TTNativeExpressAd getExpressAd(BannerExpressAd ad) {
        return ad.expressAd;
    }

    /**
     * Every listener getter returns the same adCallback, so a null check through one getter
     * followed by a call through another still acts on one object.
     */
    public static AdListener getAdListener(BannerExpressAd ad) {
        return ad.adCallback;
    }

    public static String getLoadLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static AdListener getClickListener(BannerExpressAd ad) {
        return ad.adCallback;
    }

    public static AdListener getShowListener(BannerExpressAd ad) {
        return ad.adCallback;
    }

    public static String getBidLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    /**
     * Both flags are cleared together when the first show is reported.
     */
    private boolean adLoading;
    private boolean adShowing;

    public static boolean setAdLoading(BannerExpressAd ad, boolean value) {
        ad.adLoading = value;
        return value;
    }

    public static String getRenderLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static TTNativeExpressAd setExpressAd(BannerExpressAd ad, TTNativeExpressAd expressAd) {
        ad.expressAd = expressAd;
        return expressAd;
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(BannerExpressAd ad) {
        return ad.interactionListener;
    }

    public static AdListener getCloseListener(BannerExpressAd ad) {
        return ad.adCallback;
    }

    public static AdListener getLoadListener(BannerExpressAd ad) {
        return ad.adCallback;
    }

    public static AdListener getDislikeListener(BannerExpressAd ad) {
        return ad.adCallback;
    }

    /**
     * notifyLoadFailure and handleRenderFail both end in notifyAdFailed, so a load error and a
     * render failure reach the listener the same way.
     */
    public static void notifyLoadFailure(BannerExpressAd ad) {
        ad.notifyAdFailed();
    }

    public static AtomicInteger getLoadCounter(BannerExpressAd ad) {
        return ad.loadCount;
    }

    public static String getAdShowLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static String getDislikeShowLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static String getCloseLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static String getSelectLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static AdListener getLoadTarget(BannerExpressAd ad) {
        return ad.adCallback;
    }

    public static String getLoadSuccessLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static String getCallbackLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static boolean setAdShowing(BannerExpressAd ad, boolean value) {
        ad.adShowing = value;
        return value;
    }

    public static String getRenderFailLogTag(BannerExpressAd ad) {
        return ad.summaryText;
    }

    public static void handleRenderFail(BannerExpressAd ad) {
        ad.notifyAdFailed();
    }

    public static AtomicInteger getShowCounter(BannerExpressAd ad) {
        return ad.showCount;
    }

    public static AdListener getShowTarget(BannerExpressAd ad) {
        return ad.adCallback;
    }

    // 构建广告请求参数
    private AdSlot buildAdSlot2() {
        // 宽度取容器内容宽度(dp)，默认320
        int width = 320;
        // With no container, or one not yet laid out (width 0), the width stays at 320 dp.
        // Example: a 1080 px wide container with 24 px padding on each side gives 1032 px, which
        // DensityUtils.pxToDp turns into the dp width.
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup container = adContainer.getContainerView();
            int px = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (px > 0) {
                width = DensityUtils.pxToDp(px);
            }
        }
        // 构建广告请求对象
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(searchText)
                .setSupportDeepLink(true)
                // 设置请求1条
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, expressHeight)
                // 设置期望的图片尺寸
                .setImageAcceptedSize(640, 320);
        // When adm is empty, the slot is built without bid data.
        if (!TextUtils.isEmpty(adm)) {
            // 放入竞价信息
            builder.withBid(adm);
        }
        applyBuilderParams(builder);
        return builder.build();
    }

    /**
     * The slot is rebuilt on every call, so the token reflects the container's layout at that
     * moment, which may differ from the width used when onWinReport builds its own slot.
     */
    @Override
    public String getCodeId() {
        // 使用与广告请求相同的参数获取BiddingToken
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 1);
    }

    /**
     * Serialises the stored SDK ad through convertToJson; before loading or after destroy, it
     * passes null.
     */
    public JSONObject getAdJson() throws Throwable {
        return convertToJson(expressAd);
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        return getAdJson();
    }

    /**
     * Loading starts only here, and the listener hears loaded only after rendering succeeds, not
     * when the data arrives.
     */
    @Override
    public void onWinReport() {
        // 构建广告请求对象
        AdSlot adSlot = buildAdSlot2();
        // 加载实例
        getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs and records the code and message, then reports failure to the listener.
                Logger.log(getCallbackLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt("") + code + ObfuscatedStrings.decrypt("") + message);
                // 记录错误信息
                setErrorMessage(BannerExpressAd.this, code + ObfuscatedStrings.decrypt("") + message);
                // 加载失败
                notifyLoadFailure(BannerExpressAd.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // 无填充时直接返回
                if (ads == null || ads.size() == 0) {
                    // Returning before the counter is incremented means an empty delivery does not
                    // use up the single accepted load.
                    return;
                }
                // 只处理首次加载回调
                int loadCounter = getLoadCounter(BannerExpressAd.this).incrementAndGet();
                Logger.log(getLoadLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt("") + loadCounter);
                // The counter starts at 0, so the first non-empty delivery gets 1 and proceeds;
                // any later delivery gets 2 or more and is ignored, keeping the first ad.
                if (loadCounter > 1) {
                    return;
                }
                // 获取单次填充的数据
                setExpressAd(BannerExpressAd.this, ads.get(0));
                // 传入媒体额外信息
                BannerExpressAd.this.applyExtras(BannerExpressAd.getExpressAd(BannerExpressAd.this).getMediaExtraInfo());
                // 设置轮播间隔(秒)
                if (SdkManager.getConfig() != null && SdkManager.getConfig().getSlideInterval() > 0) {
                    // The interval is configured in seconds and the SDK takes milliseconds, so 5
                    // becomes 5000.
                    int slideInterval = SdkManager.getConfig().getSlideInterval();
                    Logger.log(getBidLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt("") + slideInterval);
                    if (slideInterval > 0) {
                        BannerExpressAd.getExpressAd(BannerExpressAd.this).setSlideIntervalTime(slideInterval * 1000);
                    }
                }
                // 设置下载监听器
                BannerExpressAd.getExpressAd(BannerExpressAd.this).setDownloadListener(new AdDownloadListener(BannerExpressAd.this));
                // 设置交互对象
                setInteractionListener(BannerExpressAd.this, new TTNativeExpressAd.ExpressAdInteractionListener() {
                    // Clicks are forwarded on every call; unlike shows, they have no counter.
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (getAdListener(BannerExpressAd.this) != null) {
                            getClickListener(BannerExpressAd.this).onAdClicked();
                        }
                        Logger.log(getRenderLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // 只处理首次展示回调
                        int showCounter = getShowCounter(BannerExpressAd.this).incrementAndGet();
                        Logger.log(getAdShowLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt("") + showCounter);
                        // Only the first show clears the flags and notifies the listener; later
                        // shows are just logged with their count.
                        if (showCounter > 1) {
                            return;
                        }
                        setAdLoading(BannerExpressAd.this, false);
                        setAdShowing(BannerExpressAd.this, false);
                        if (BannerExpressAd.getShowTarget(BannerExpressAd.this) != null) {
                            getShowListener(BannerExpressAd.this).onAdShow();
                        }
                        Logger.log(BannerExpressAd.getLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Rendering must finish before the ad counts as loaded, so showAd has a
                        // rendered view to attach.
                        if (BannerExpressAd.getLoadTarget(BannerExpressAd.this) != null) {
                            getLoadListener(BannerExpressAd.this).onAdLoaded();
                        }
                        Logger.log(getLoadSuccessLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt(""));
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        // Render failure is reported as a failed ad without recording an error
                        // message, unlike onError.
                        handleRenderFail(BannerExpressAd.this);
                        Logger.logWarn(getRenderFailLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt(""));
                    }
                });
                // 设置交互监听器
                BannerExpressAd.getExpressAd(BannerExpressAd.this).setExpressInteractionListener(getInteractionListener(BannerExpressAd.this));
                // 开始渲染
                BannerExpressAd.getExpressAd(BannerExpressAd.this).render();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Adding a view that already has a parent throws on Android, so while the ad is shown, a
        // second call does nothing.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null) {
            return;
        }
        // Without a container view, nothing is attached and no listeners are set.
        if (adContainer != null && adContainer.getContainerView() != null) {
            // 设置下载监听器
            expressAd.setDownloadListener(new AdDownloadListener(BannerExpressAd.this));
            // 设置广告监听器
            expressAd.setExpressInteractionListener(interactionListener);
            // 设置不感兴趣回调
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                    Logger.log(getCloseLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt(""));
                }

                @Override
                public void onSelected(int position, String s, boolean value) {
                    Logger.log(getSelectLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt(""));
                    // 从父容器移除广告视图
                    if (getExpressAd(BannerExpressAd.this) != null) {
                        // Removing the view clears its parent, so a later showAd can attach it
                        // again.
                        ViewHelper.removeFromParent(getExpressAd(BannerExpressAd.this).getExpressAdView());
                    }
                    if (getCloseListener(BannerExpressAd.this) != null) {
                        getDislikeListener(BannerExpressAd.this).onAdClosed();
                    }
                }

                @Override
                public void onShow() {
                    Logger.log(getDislikeShowLogTag(BannerExpressAd.this), ObfuscatedStrings.decrypt(""));
                }
            });
            // 添加进视图
            adContainer.getContainerView().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first; then the SDK ad is released and the reference cleared, so
        // later showAd or destroy calls skip it.
        super.destroy();
        Logger.log(summaryText, ObfuscatedStrings.decrypt(""));
        if (getExpressAd(BannerExpressAd.this) != null) {
            // 释放广告实例
            getExpressAd(BannerExpressAd.this).destroy();
            setExpressAd(BannerExpressAd.this, null);
        }
    }
}
