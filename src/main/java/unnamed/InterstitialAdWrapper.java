/*
 * Adapts the SDK's UnifiedInterstitialAD to the AbstractAdController lifecycle. onWinReport builds
 * the SDK ad from the current activity, searchText and an optional bidding token, applies the mute
 * setting and starts a full-screen load. The anonymous listener then turns SDK events into
 * AdListener calls and records price and extra info. showAd, destroy and the win and loss reports
 * skip their SDK calls while interstitialAd is null, and buildAdJson hands it to parseBidResponse
 * as it is, so all of them depend on onWinReport having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 插屏广告包装器，负责与 SDK 对接。
 */
public class InterstitialAdWrapper extends AbstractAdController {

    /**
     * Set only by onWinReport, and replaced with a new instance on each call; stays null if the
     * activity check fails.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdWrapper(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem positionItem, AdListener adCallback, AdContainer adContainer, String tag) {
        super(context, adRequest, positionItem, adCallback, adContainer, tag);
    }

    @Override
    public Object buildData() throws Throwable {
        // Delegates to buildAdJson, so the result reflects whatever interstitialAd holds at call
        // time.
        return buildAdJson();
    }

    @Override
    public void showAd(Activity act) {
        // Before a load has created the ad, showing is silently skipped rather than reported as an
        // error.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(act);
        }
    }

    @Override
    public boolean canShow() {
        // Returns true unconditionally, without checking the loaded flag.
        return true;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Despite its name, this method performs the load: it builds the listener, creates the SDK ad
     * and calls loadFullScreenAD.
     */
    @Override
    public void onWinReport() {
        // The SDK constructor needs an Activity, so without one the load is failed at once via
        // onLoadFailed and notifyError.
        if (getActivity() == null) {
            String str = StringDecoder.decode("");
            Logger.logEvent(tag, str);
            onLoadFailed();
            notifyError(str);
            // The toast appears only in debug builds and includes positionId to identify which
            // slot failed.
            if (SdkManager.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + positionId + " " + str, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener(){
            @Override
            public void onADReceive() {
                Logger.logEvent(null, StringDecoder.decode(""));
                // Price data is read here because the SDK only has eCPM values once an ad has been
                // received.
                setBidPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyExtras(interstitialAd.getExtraInfo());
                // Marks the controller as loaded before notifying the callback, so code reacting
                // to onAdLoaded sees the flag set.
                loaded = true;
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
                // The media listener is attached only after receipt; of its callbacks, only
                // onVideoComplete reaches adCallback (as onVideoEnd), and the rest just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoComplete() {
                        Logger.logEvent(null, StringDecoder.decode(""));
                        if (adCallback != null) {
                            adCallback.onVideoEnd();
                        }
                    }

                    @Override
                    public void onVideoInit() {
                        Logger.logEvent(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        Logger.logEvent(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        Logger.logEvent(null, StringDecoder.decode("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        Logger.logEvent(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        Logger.logEvent(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        Logger.logEvent(null, StringDecoder.decode("") + (error != null ? StringDecoder.decode("") + error.getErrorMsg() + StringDecoder.decode("") + error.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        Logger.logEvent(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        Logger.logEvent(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                Logger.logEvent(null, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError error) {
                reportWithParams("", 0, 3);
                Logger.logEvent(null, StringDecoder.decode("") + error.getErrorMsg());
                onLoadFailed();
                // The error text passed on is the numeric code followed by the SDK message.
                notifyError(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                Logger.logEvent(null, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure() {
                Logger.logEvent(null, StringDecoder.decode(""));
                if (adCallback != null) {
                    adCallback.onAdExposed();
                }
            }

            @Override
            public void onADClicked() {
                Logger.logEvent(null, StringDecoder.decode(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                Logger.logEvent(null, StringDecoder.decode(""));
                if (adCallback != null) {
                    // Both callbacks fire on close, always in this order: onDismissed, then
                    // onAdClosed.
                    adCallback.onDismissed();
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };
        Activity act = getActivity();
        // A bidding token selects the token-based constructor
        if (TextUtils.isEmpty(biddingToken)) {
            interstitialAd = new UnifiedInterstitialAD(act, searchText, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(act, searchText, listener, null, biddingToken);
        }
        // Must run after construction but before loadFullScreenAD, so the video option applies to
        // this load.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    /**
     * videoMute 0 leaves the SDK defaults untouched; 1 mutes both autoplay and the detail page;
     * any other nonzero value, e.g. 2, sets both to unmuted.
     */
    private void applyVideoOption() {
        if (interstitialAd != null && videoMute != 0) {
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(videoMute == 1)
                    .setDetailPageMuted(videoMute == 1)
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void reportWinResult() {
        // Reports through the LiteAbstractAD base type, sending computedPrice as the winning
        // price.
        LiteAbstractAD ad = interstitialAd;
        if (ad != null) {
            ad.sendWinNotification(computedPrice);
        }
    }

    @Override
    public void reportLossResult(String adnId, int price) {
        if (interstitialAd != null) {
            Logger.warn(tag, StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("") + searchText
                    + StringDecoder.decode("") + adnId
                    + StringDecoder.decode("") + price);
            // Passes on the competitor's price and adnId along with the fixed value 1.
            interstitialAd.sendLossNotification(price, 1, adnId);
        }
    }

    public JSONObject buildAdJson() throws Throwable {
        // Parses the bid data held by the current interstitialAd, which is null if no load has
        // been started.
        return parseBidResponse(interstitialAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Classifies this controller as an INTERACTION source for the rest of the ad core.
        return AdSourceType.INTERACTION;
    }
}
