/*
 * Loads and shows an interstitial ad through the SDK's UnifiedInterstitialAD class and forwards
 * its listener events to the controller's AdListener. onWinReport creates the ad for the current
 * activity and starts the load. The listener's onADReceive records the ECPM price and extras,
 * marks the ad loaded and notifies the callback, while onNoAD ends the load as failed. showAd, the
 * win and loss reports and destroy all work on the same interstitialAd field and do nothing until
 * onWinReport has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends AbstractAdController {
    /**
     * Null until onWinReport builds it, which is why every other method checks it before use.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback, AdContainer container, String configId) {
        super(context, request, positionConfigItem, callback, container, configId);
    }

    @Override
    public Object getAdData() throws Throwable {
        return getAdJson();
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            // Sets the mute choice again just before showing, on top of the call made before
            // loading.
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        // The controller's own cleanup runs first, then the SDK ad is released if one was ever
        // created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onWinReport() {
        // Without an activity the ad cannot be built, so the load is ended and failed with the
        // same message; debug configs also show it in a toast with positionId.
        if (getActivity() == null) {
            String msg = ObfuscatedStrings.decrypt("");
            Logger.logInfo(logTag, msg);
            completeLoad();
            onLoadFailed(msg);
            if (SdkManager.getConfig().isDebug()) {
                Toast.makeText(context, ObfuscatedStrings.decrypt("") + positionId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.logInfo(logTag, ObfuscatedStrings.decrypt(""));
                // The price is stored before setLoaded and onAdLoaded, so it is already set when
                // the callback hears of the load.
                setBidPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyExtras(interstitialAd.getExtraInfo());
                setLoaded(true);
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }

            // Video caching, leaving the app, opening and render results are received but not
            // acted on.
            @Override public void onVideoCached() {}

            @Override
            public void onADExposure() {
                Logger.logInfo(logTag, ObfuscatedStrings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onExposure();
                }
            }

            @Override
            public void onADClicked() {
                Logger.logInfo(logTag, ObfuscatedStrings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {}

            @Override
            public void onADOpened() {}

            @Override
            public void onADClosed() {
                Logger.logInfo(null, ObfuscatedStrings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onRenderFail() {}

            @Override
            public void onRenderSuccess() {}

            @Override
            public void onNoAD(AdError error) {
                Logger.logInfo(logTag, ObfuscatedStrings.decrypt("") + error.getErrorMsg());
                // The no-fill case is reported and the load is completed before the failure
                // reaches onLoadFailed.
                reportWithParams("", 0, 3);
                completeLoad();
                // The failure text is the error code, a separator, then the SDK's error message.
                onLoadFailed(error.getErrorCode() + ObfuscatedStrings.decrypt("") + error.getErrorMsg());
            }
        };

        Activity activity = getActivity();
        // A null or empty bidId uses the plain constructor; otherwise the bidding constructor gets
        // bidId, with null for its fourth argument.
        if (TextUtils.isEmpty(bidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, adCodeId, listener);
        }
        else {
            interstitialAd = new UnifiedInterstitialAD(activity, adCodeId, listener, null, bidId);
        }
        // The mute choice is set before loadAD so that it is already in place for the load.
        applyVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    public boolean supportsBidding() {
        // Returning true places this adapter in bidding, so reportWinResult and reportLossResult
        // are called for it.
        return true;
    }

    @Override
    public void reportWinResult() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void reportLossResult(String winPlatform, int price) {
        if (interstitialAd != null) {
            Logger.logWarn(logTag, ObfuscatedStrings.decrypt("") + getConfigValue().getPlatform() + ObfuscatedStrings.decrypt("") + adCodeId + ObfuscatedStrings.decrypt("") + winPlatform + ObfuscatedStrings.decrypt("") + price);
            // Sends the winning price, reason code 1 and the winning platform, after logging them
            // together with this ad's platform and code.
            interstitialAd.sendLossNotification(price, 1, winPlatform);
        }
    }

    public JSONObject getAdJson() throws Throwable {
        return parseBidResponse(interstitialAd);
    }

    // Mute mode 0 keeps the SDK default; 1 mutes, any other value plays with sound.
    private void applyVideoOption() {
        if (interstitialAd != null && muteMode != 0) {
            boolean mute = muteMode == 1;
            // Auto-play and the detail page share one flag: muteMode 1 gives mute true for both,
            // and muteMode 2 gives false for both.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
    }

}
