/*
 * Adapts a KsAdSDK interstitial ad to the KsBiddingAd base class. onWinReport queues requestAd
 * through runWhenReady, and requestAd asks the SDK's load manager for an interstitial. On a
 * non-empty result, the load callback keeps the first ad, applies its media extra info, builds an
 * interaction listener that forwards events to adCallback, and signals onAdLoaded. A null or empty
 * result, or an SDK error, goes through onLoadFailed and reportFailure instead. showAd and
 * getAdInfo both read interstitialAd, so they depend on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class InterstitialAdAdapter2 extends KsBiddingAd {
    /**
     * Holds the first ad of the last successful load. It stays null until onInterstitialAdLoad
     * receives a non-empty list.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built in the load callback and attached both there and again in showAd, right before
     * display.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Prefix that every log line from the load and interaction callbacks starts with.
     */
    public String logTag = StringDecoder.decrypt("");

    public InterstitialAdAdapter2(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adCallback, AdContainer adConfigSource, String str) {
        super(context, adRequest, positionConfigItem, adCallback, adConfigSource, str);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // The SDK keeps its ad template in a private field, so it is read by reflection
        Field declaredField = this.interstitialAd.getClass().getDeclaredField(StringDecoder.decrypt(""));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(this.interstitialAd);
        AdInfo adInfo = null;
        // Only the first entry of adInfoList is returned. A null template or an empty list yields
        // null instead of an exception.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or a host activity there is nothing to show, so the call returns
        // without effect and without notifying adCallback.
        if (this.interstitialAd == null || activity == null) {
            return;
        }
        Logger.i(this.positionId, StringDecoder.decrypt("") + this.soundEnableMode);
        KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().build();
        this.interstitialAd.setAdInteractionListener(this.interactionListener);
        // A soundEnableMode of 0 keeps the SDK default. A value of 1 turns sound off, because 1 !=
        // 1 is false. Any other value, for example 2, turns sound on.
        int i = this.soundEnableMode;
        if (i != 0) {
            build.setVideoSoundEnable(i != 1);
        }
        this.interstitialAd.showInterstitialAd(activity, build);
    }

    /**
     * Results arrive only through the anonymous listener below. This method itself returns before
     * any outcome is known.
     */
    private void requestAd() {
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.e(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + msg);
                // An SDK error marks the adapter as failed and then reports the code and message
                // joined into one string.
                InterstitialAdAdapter2.this.onLoadFailed();
                InterstitialAdAdapter2.this.reportFailure(code + StringDecoder.decrypt("") + msg);
            }

            @Override
            public void onRequestResult(int code) {
                // Only logged; whether the load counts as success or failure is decided in
                // onInterstitialAdLoad or onError.
                Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt("") + code);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAdList) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt("") + ksInterstitialAdList);
                // A null or empty list falls through past this block to the same failure calls
                // used by onError.
                if (ksInterstitialAdList != null && ksInterstitialAdList.size() != 0) {
                    InterstitialAdAdapter2.this.interstitialAd = ksInterstitialAdList.get(0);
                    InterstitialAdAdapter2 kuaishouInterstitialAdWrapper = InterstitialAdAdapter2.this;
                    // The media extra info is applied before adCallback hears onAdLoaded, so
                    // whatever applyConfigMap sets is in place by then.
                    kuaishouInterstitialAdWrapper.applyConfigMap(kuaishouInterstitialAdWrapper.interstitialAd.getMediaExtraInfo());
                    // Only show, click, page dismiss and skip reach adCallback, with page dismiss
                    // reported as onAdClosed. Video start, end and error, and the SDK's own
                    // onAdClosed, are only logged.
                    InterstitialAdAdapter2.this.interactionListener = new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt(""));
                            // adCallback may be null, so each forward checks it before calling.
                            if (InterstitialAdAdapter2.this.adCallback != null) {
                                InterstitialAdAdapter2.this.adCallback.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt(""));
                            if (InterstitialAdAdapter2.this.adCallback != null) {
                                InterstitialAdAdapter2.this.adCallback.onAdClicked();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt(""));
                            if (InterstitialAdAdapter2.this.adCallback != null) {
                                InterstitialAdAdapter2.this.adCallback.onAdClosed();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt(""));
                        }

                        @Override
                        public void onAdClosed() {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt(""));
                        }

                        @Override
                        public void onSkippedAd() {
                            Logger.d(InterstitialAdAdapter2.this.positionId, InterstitialAdAdapter2.this.logTag + StringDecoder.decrypt(""));
                            if (InterstitialAdAdapter2.this.adCallback != null) {
                                InterstitialAdAdapter2.this.adCallback.onSkippedVideo();
                            }
                        }
                    };
                    // Attached at load time too, so events raised before showAd runs are still
                    // forwarded.
                    InterstitialAdAdapter2.this.interstitialAd.setAdInteractionListener(InterstitialAdAdapter2.this.interactionListener);
                    if (InterstitialAdAdapter2.this.adCallback != null) {
                        // Listeners hear onAdLoaded only after interstitialAd and
                        // interactionListener are both set, so a showAd call made from that
                        // callback finds them ready.
                        InterstitialAdAdapter2.this.adCallback.onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743152476037L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Reached only for a null or empty list; the failure text comes from StringDecoder
                // rather than an SDK code.
                InterstitialAdAdapter2.this.onLoadFailed();
                InterstitialAdAdapter2.this.reportFailure(StringDecoder.decrypt(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152476037L) {
                    System.out.println(elapsed + "");
                }
            }
        });
    }

    @Override
    public void onWinReport() {
        // Loading is triggered here rather than at construction, and is handed to runWhenReady
        // instead of being called directly.
        runWhenReady(() -> requestAd());
    }

    @Override
    public boolean supportsBidding() {
        // Always true for this adapter, regardless of load state.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Always INTERACTION for this adapter.
        return AdSourceType.INTERACTION;
    }
}
