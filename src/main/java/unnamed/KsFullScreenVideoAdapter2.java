/*
 * Wraps a Ks SDK full-screen video ad as a bidding ad. A win report starts loading, a successful
 * load stores the first returned ad and signals onAdLoaded, and showAd plays that ad while
 * relaying SDK playback events to adCallback. The fullScreenAd field carries state between these
 * phases and stays null until a load succeeds or setFullScreenAd assigns it, so showAd does
 * nothing before then and getAdInfo throws. The anonymous SDK listeners reach the adapter's
 * inherited state through the static accessors, each of which returns either adCallback or
 * summaryText. Both load-failure paths first mark the ad failed and then report a message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter2 extends KsBiddingAd {

    /**
     * Holds the ad that showAd plays and getAdInfo inspects; it is set by onFullScreenVideoAdLoad
     * or setFullScreenAd and is null before either runs.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdapter2(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem config, AdListener listener, AdContainer wrapper, String sourceKey) {
        super(context, request, config, listener, wrapper, sourceKey);
    }

    // Static accessors used by the anonymous listeners below
    public static KsFullScreenVideoAd setFullScreenAd(KsFullScreenVideoAdapter2 adapter, KsFullScreenVideoAd ad) {
        // Stores the ad on the given adapter and returns the same argument.
        adapter.fullScreenAd = ad;
        return ad;
    }

    public static KsFullScreenVideoAd getFullScreenAd(KsFullScreenVideoAdapter2 adapter) {
        return adapter.fullScreenAd;
    }

    /**
     * Every AdListener accessor from here through getAdLoadListener returns adCallback, so in the
     * listeners below each null check and the call that follows it act on the same object.
     */
    public static AdListener getAdListener(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdTrackListener(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdConfig(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdContext(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdCallback(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdRequest(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdSession(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdListenerHost(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdCloseListener(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdClickListener(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdPlayListener(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdVideoListener(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    public static AdListener getAdLoadListener(KsFullScreenVideoAdapter2 adapter) {
        return adapter.adCallback;
    }

    /**
     * Every String accessor from here through getAdLoadTag returns summaryText, which the
     * listeners pass as the first argument to their Logger calls.
     */
    public static String getAdPositionId(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static String getAdTag(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static String getAdUnitId(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static String getAdSource(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static String getAdSkipTag(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static String getAdClickTag(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static String getAdRequestId(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static String getAdLoadTag(KsFullScreenVideoAdapter2 adapter) {
        return adapter.summaryText;
    }

    public static void reportError(KsFullScreenVideoAdapter2 adapter, String msg) {
        // reportError and reportLoadError both forward the message to notifyLoadFailed.
        adapter.notifyLoadFailed(msg);
    }

    public static void reportLoadError(KsFullScreenVideoAdapter2 adapter, String msg) {
        adapter.notifyLoadFailed(msg);
    }

    public static void handleLoadFailure(KsFullScreenVideoAdapter2 adapter) {
        // handleLoadFailure and handleLoadSkipped both call markLoadFailed; the load callbacks
        // call one of them before reporting the failure message.
        adapter.markLoadFailed();
    }

    public static void handleLoadSkipped(KsFullScreenVideoAdapter2 adapter) {
        adapter.markLoadFailed();
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void onWinReport() {
        // In this class, loadFullScreenVideoAd2 is reached only through this method, so the ad is
        // requested after the win report, by way of runWhenReady.
        runWhenReady(() -> loadFullScreenVideoAd2());
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Only a stored ad that reports isAdEnable, shown with a non-null activity, gets played;
        // any other call returns without a callback or log.
        KsFullScreenVideoAd ad = fullScreenAd;
        if (ad != null && ad.isAdEnable() && activity != null) {

            // 配置项
            final KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();

            // Logs the show attempt under summaryText with the current soundEnableMode appended.
            Logger.logShow(summaryText, ObfuscatedStrings.decrypt("") + soundEnableMode);
            // The listener is attached before showFullScreenVideoAd is called, so events raised
            // during playback already reach it.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onVideoPlayStart() {
                    // 视频开始播放时触发
                    Logger.logEvent(getAdPositionId(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt(""));
                    if (getAdClickListener(KsFullScreenVideoAdapter2.this) != null) {
                        // Forwards the play start to adCallback as onAdShow, so the show is
                        // reported when the video begins rather than when showAd is called.
                        getAdContext(KsFullScreenVideoAdapter2.this).onAdShow();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // 视频播放完毕时会触发
                    Logger.logEvent(getAdSource(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt(""));
                    if (getAdSession(KsFullScreenVideoAdapter2.this) != null) {
                        // Completion is forwarded only when playback runs to the end; a skip goes
                        // through onSkippedVideo instead.
                        getAdCallback(KsFullScreenVideoAdapter2.this).onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // 视频播放出错时触发，参数为错误码
                    Logger.logEvent(getAdTag(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt("") + code + ObfuscatedStrings.decrypt("") + extra);
                }

                // Logs the skip and forwards it to adCallback as onSkippedVideo.
                @Override
                public void onSkippedVideo() {
                    // 跳过视频时触发
                    Logger.logEvent(getAdSkipTag(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt(""));
                    if (getAdListener(KsFullScreenVideoAdapter2.this) != null) {
                        getAdConfig(KsFullScreenVideoAdapter2.this).onSkippedVideo();
                    }
                }

                @Override
                public void onPageDismiss() {
                    // 视频详情/试玩广告落地页消失时触发
                    Logger.logEvent(getAdUnitId(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt(""));
                    if (getAdCloseListener(KsFullScreenVideoAdapter2.this) != null) {
                        // onPageDismissed is sent before onAdClosed, so a listener sees the page
                        // dismissal first and the close second.
                        getAdRequest(KsFullScreenVideoAdapter2.this).onPageDismissed();
                        getAdListenerHost(KsFullScreenVideoAdapter2.this).onAdClosed();
                    }
                }

                @Override
                public void onAdClicked() {
                    // 广告点击时触发
                    Logger.logEvent(getAdClickTag(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt(""));
                    if (getAdTrackListener(KsFullScreenVideoAdapter2.this) != null) {
                        // Forwards the click to adCallback as onAdClicked after logging it.
                        getAdPlayListener(KsFullScreenVideoAdapter2.this).onAdClicked();
                    }
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, config);

        }
    }

    private void loadFullScreenVideoAd2() {
        // The scene comes from the inherited createSceneBuilder, so the request uses whatever
        // position settings that builder carries.
        final KsScene scene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.logLoad(getAdRequestId(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt("") + code + ObfuscatedStrings.decrypt("") + msg);
                // Marks the ad failed before reporting; the reported message joins the SDK error
                // code and its text.
                handleLoadSkipped(KsFullScreenVideoAdapter2.this);
                reportError(KsFullScreenVideoAdapter2.this, code + ObfuscatedStrings.decrypt("") + msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger.logLoad(getAdLoadTag(KsFullScreenVideoAdapter2.this), ObfuscatedStrings.decrypt(""));
                // Only index 0 is taken. With two ads, the second is ignored; with [null, ad],
                // this branch is skipped and the load fails even though a later entry exists.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenAd = list.get(0);
                    // The ad's media extra info is applied before onAdLoaded fires, so settings
                    // taken from it are already in place when the listener is told.
                    applyConfigMap(fullScreenAd.getMediaExtraInfo());
                    if (getAdLoadListener(KsFullScreenVideoAdapter2.this) != null) {
                        getAdVideoListener(KsFullScreenVideoAdapter2.this).onAdLoaded();
                    }
                } else {
                    // An empty, null or null-headed list fails the load in the same order as
                    // onError: mark the ad failed, then report.
                    handleLoadFailure(KsFullScreenVideoAdapter2.this);
                    reportLoadError(KsFullScreenVideoAdapter2.this, ObfuscatedStrings.decrypt(""));
                }
            }
        });
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a declared field from the ad's runtime class by reflection. A null fullScreenAd, a
        // missing field or a value that is not an AdInfo ends in an exception, which propagates
        // through the Throwable clause.
        Field field = fullScreenAd.getClass().getDeclaredField(ObfuscatedStrings.decrypt(""));
        field.setAccessible(true);
        AdInfo info = (AdInfo) field.get(fullScreenAd);
        return info;
    }

}
