/*
 * Wraps a full-screen video ad from the openadsdk library as a bidding ad. onWinReport loads the
 * ad, stores it and builds an interaction listener. showAd attaches that listener and plays the ad
 * in an activity, and release drops the ad reference. The two fields carry state from load to
 * show, so showAd does nothing until a load has succeeded. Library events are forwarded to
 * adListener, and shows and finished videos are counted per application.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Loading starts in onWinReport, not in the constructor, so both fields stay null until that load
 * callback runs.
 */
public class FullScreenVideoAdapter extends AbstractCsjBiddingAd {

    /**
     * 穿山甲 FullScreenVideoAd
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * 穿山甲 插屏广告 interactionListener
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context context, AdPlatform nativeAdRequest2, PositionConfigBean.PositionConfigItem adPositionConfigItem,
                                  AdListener adListener, AdContainer adInteractionCallback, String adType) {
        super(context, nativeAdRequest2, adPositionConfigItem, adListener, adInteractionCallback, adType);

    }

    @Override
    public Object getExtraInfo() throws Throwable {
        return buildExtraJson();
    }

    /**
     * Converts the currently held ad; before a successful load, or after release, convertToJson
     * receives null.
     */
    public JSONObject buildExtraJson() throws Throwable {
        return convertToJson(fullScreenVideoAd);
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity this returns silently and reports no error to the
        // listener.
        if (null != fullScreenVideoAd && null != activity) {
            // Download and interaction listeners are attached again on every show, each time with
            // a fresh AdDownloadListener.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public boolean isAdValid() {
        return false;
    }

    @Override
    public void release() {
        // The base class is released first, then the ad reference is dropped; interactionListener
        // is kept.
        super.release();
        if (null != this.fullScreenVideoAd) {
            this.fullScreenVideoAd = null;
        }
    }

    @Override
    public void onWinReport() {
        // The same buildAdSlot result shape is used here and for the bidding token in getCodeId.
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.logError(logTag, toString() + ObfuscatedStrings.decrypt("") + slotId + ObfuscatedStrings.decrypt("") + positionTag + ObfuscatedStrings.decrypt("") + code + ObfuscatedStrings.decrypt("") + message);
                // Load state is closed with finishLoad before the error is passed on, so error
                // handlers see a finished load.
                finishLoad();
                notifyError(code + ObfuscatedStrings.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.log(logTag, toString() + ObfuscatedStrings.decrypt("") + slotId + ObfuscatedStrings.decrypt("") + positionTag);
                // The ad is stored before any listener is attached, so showAd finds it once
                // onAdLoaded has fired.
                fullScreenVideoAd = ad;
                applyExtras(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.log(logTag, ObfuscatedStrings.decrypt("") + slotId + ObfuscatedStrings.decrypt("") + positionTag);
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // The show is recorded even when adListener is null, keyed by the
                        // container id, or by an empty id when there is no container.
                        FullScreenVideoShowCounter.getInstance(application).recordShow((null != adContainer) ? adContainer.getId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                        if (null != adListener) {
                            // The listener always gets onAdClosing before onAdClosed.
                            adListener.onAdClosing();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                        // Video completion is counted whether or not a listener is set.
                        FullScreenVideoShowCounter.getInstance(application).recordVideoFinish();
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (null != adListener) {
                    // onAdLoaded is sent last, after the ad and interactionListener are both in
                    // place, so a caller that shows the ad from this callback has both.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.log(logTag, toString() + ObfuscatedStrings.decrypt(""));
            }

            // This overload ignores the ad passed in and does nothing.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    public String getCodeId() {
        // Each call builds a new slot and asks the SDK ad manager for a bidding token rather than
        // returning a fixed code id.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
