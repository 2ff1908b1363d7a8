/*
 * Wraps a full-screen video ad from KsAdSDK so that the rest of the ad layer can load it, bid with
 * it and show it. After a won bid, onWinReport asks the SDK for one ad, stores the first ad
 * returned, reports its eCPM and notifies the shared adCallback, or records a failure. showAd
 * later attaches an interaction listener that logs each playback event and forwards it to the same
 * adCallback, then plays the ad. The many static accessors are the only path the anonymous
 * listeners use to reach the fields summaryText, adCallback and fullScreenVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Declares itself bidding-capable, so no ad is requested until the bid result arrives through
 * onWinReport.
 */
public class KsFullScreenVideoAdapter extends KsBiddingAd {

    /**
     * Stays null until a load returns a usable ad; showAd and getAdInfo both depend on it being
     * set first.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdapter(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem adPosItem, AdListener adCallback, AdContainer adContainer, String ecpmLevel) {
        super(context, adRequest, adPosItem, adCallback, adContainer, ecpmLevel);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a private field of the SDK ad object by reflection; getDeclaredField searches only
        // the runtime class itself, not its superclasses, and throws NoSuchFieldException if that
        // class lacks the field. A null ad gives a NullPointerException, which leaves the method
        // as its declared Throwable.
        Field realInfo = fullScreenVideoAd.getClass().getDeclaredField(ObfuscatedStrings.decrypt(""));
        realInfo.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than AdInfo.
        return (AdInfo) realInfo.get(fullScreenVideoAd);
    }


    @Override
    public void showAd(Activity activity) {
        // Showing is silently skipped when no ad has loaded, when the SDK no longer reports it as
        // enabled, or when no activity is given; in those cases no callback fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (activity != null) {
                // The listener is attached on every show, just before playback, and replaces any
                // listener set before.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        Logger.logEvent(getPlacementId(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                        // One adCallback gets both onAdDismissed and onAdClosed for a single page
                        // dismiss, in that order.
                        if (getDismissListener(KsFullScreenVideoAdapter.this) != null) {
                            getPageDismissListener(KsFullScreenVideoAdapter.this).onAdDismissed();
                            getAdCloseListener(KsFullScreenVideoAdapter.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        // Playback errors are only logged with their two codes; nothing is
                        // forwarded to adCallback.
                        Logger.logEvent(getSlotCode(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt("") + i + ObfuscatedStrings.decrypt("") + i1);

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Logger.logEvent(getAdSlotId(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                        if (getVideoPlayEndListener(KsFullScreenVideoAdapter.this) != null) {
                            getVideoEndCallback(KsFullScreenVideoAdapter.this).onVideoPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Logger.logEvent(getPositionId(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                        if (getVideoStartListener(KsFullScreenVideoAdapter.this) != null) {
                            getVideoPlayStartListener(KsFullScreenVideoAdapter.this).onVideoPlayStart();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        Logger.logEvent(getSlotIdentifier(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                        if (getAdClickListener(KsFullScreenVideoAdapter.this) != null) {
                            getAdClickedListener(KsFullScreenVideoAdapter.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.logEvent(getAdPositionCode(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                        if (getSkipVideoListener(KsFullScreenVideoAdapter.this) != null) {
                            getSkippedVideoListener(KsFullScreenVideoAdapter.this).onSkippedVideo();
                        }
                    }

                });
                // Each show builds a new config that turns off landscape display.
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                // With soundEnableMode 0 the SDK default sound stays in place; 1 gives
                // setVideoSoundEnable(false), and any other nonzero value, for example 2, gives
                // true.
                if (soundEnableMode != 0)
                    playConfig.setVideoSoundEnable(soundEnableMode != 1);  //设置是否开启音效
                Logger.logDetail(summaryText, ObfuscatedStrings.decrypt("") + soundEnableMode);
                fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
            }

        }
    }

    /**
     * Runs only through onWinReport; the request uses the scene built by createSceneBuilder, and
     * its result comes back on the SDK listener below.
     */
    private void requestFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.log(getAdPlacementKey(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt("") + i + ObfuscatedStrings.decrypt("") + s);
                finishLoadWithError(KsFullScreenVideoAdapter.this);
                notifyLoadFailed(KsFullScreenVideoAdapter.this, i + ObfuscatedStrings.decrypt("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger.log(getAdUnitCode(KsFullScreenVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                // Only the first ad of the list is used; a null list, an empty list or a null
                // first element all take the no-ad branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    setFullScreenVideoAd(KsFullScreenVideoAdapter.this, list.get(0));
                    // The ad must be stored first, because this line and the eCPM lines read it
                    // back through getFullScreenVideoAd.
                    applyConfigMap(getFullScreenVideoAd(KsFullScreenVideoAdapter.this).getMediaExtraInfo());
                    // A zero or negative eCPM is not reported; otherwise the value is divided by
                    // 100, so 1500 becomes 15.0.
                    if (getFullScreenVideoAd(KsFullScreenVideoAdapter.this).getECPM() > 0) {
                        reportEcpm(KsFullScreenVideoAdapter.this, getFullScreenVideoAd(KsFullScreenVideoAdapter.this).getECPM() / 100.0d);
                    }
                    // adCallback can be null, in which case the load still completes but nobody is
                    // told.
                    if (getLoadedListener(KsFullScreenVideoAdapter.this) != null) {
                        getAdLoadListener(KsFullScreenVideoAdapter.this).onAdLoaded();
                    }
                } else {
                    // finishLoad runs before the reason is recorded, the same order as in onError.
                    finishLoadWithNoAd(KsFullScreenVideoAdapter.this);
                    notifyNoAdAvailable(KsFullScreenVideoAdapter.this, ObfuscatedStrings.decrypt(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void onWinReport() {
        // The ad request is handed to runWhenReady rather than issued directly, so when it runs
        // depends on that method.
        runWhenReady(() -> {
            requestFullScreenAd();
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Failure text is the SDK error code and message joined by a separator, passed on to
     * recordError.
     */
    public static void notifyLoadFailed(KsFullScreenVideoAdapter ksFullScreenVideoAdapter, String str) {
        ksFullScreenVideoAdapter.recordError(str);
    }

    /**
     * Error and no-ad results both end the load with finishLoad; they differ only in the text
     * later sent to recordError.
     */
    public static void finishLoadWithError(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        ksFullScreenVideoAdapter.finishLoad();
    }

    /**
     * Every listener accessor in this class returns the same adCallback field, so a null check
     * through one of them covers the call made through another.
     */
    public static AdListener getLoadedListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    /**
     * Every string accessor in this class returns summaryText, which serves as the tag for each
     * log line.
     */
    public static String getPlacementId(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static AdListener getAdLoadListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static String getAdPlacementKey(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static AdListener getDismissListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static AdListener getPageDismissListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static AdListener getAdCloseListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static String getSlotCode(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static String getAdSlotId(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static AdListener getVideoPlayEndListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static AdListener getVideoStartListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static String getPositionId(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static String getSlotIdentifier(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static AdListener getAdClickedListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static AdListener getAdClickListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static String getAdPositionCode(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static AdListener getSkipVideoListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    /**
     * Returns the ad it stored so it can be used inline; passing null clears the stored ad.
     */
    public static KsFullScreenVideoAd setFullScreenVideoAd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter, KsFullScreenVideoAd ksFullScreenVideoAd) {
        ksFullScreenVideoAdapter.fullScreenVideoAd = ksFullScreenVideoAd;
        return ksFullScreenVideoAd;
    }

    /**
     * Takes a boxed Double, so the primitive quotient is autoboxed at the call site before it is
     * handed to setEcpm.
     */
    public static void reportEcpm(KsFullScreenVideoAdapter ksFullScreenVideoAdapter, Double d) {
        ksFullScreenVideoAdapter.setEcpm(d);
    }

    /**
     * Same effect as finishLoadWithError; kept as a separate entry point for the empty-result
     * branch.
     */
    public static void                                                     finishLoadWithNoAd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        ksFullScreenVideoAdapter.finishLoad();
    }

    public static AdListener getVideoEndCallback(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    /**
     * Returns null until a load has stored an ad.
     */
    public static KsFullScreenVideoAd getFullScreenVideoAd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.fullScreenVideoAd;
    }

    public static AdListener getVideoPlayStartListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }

    public static void notifyNoAdAvailable(KsFullScreenVideoAdapter ksFullScreenVideoAdapter, String str) {
        ksFullScreenVideoAdapter.recordError(str);
    }

    public static String getAdUnitCode(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.summaryText;
    }

    public static AdListener getSkippedVideoListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        return ksFullScreenVideoAdapter.adCallback;
    }
}
