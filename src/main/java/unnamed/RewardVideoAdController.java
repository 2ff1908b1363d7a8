/*
 * Wraps one SDK reward video ad so that it can take part in the base controller's bidding, load
 * and show flow. onWinReport builds the SDK listener, creates the RewardVideoAD and starts loading
 * it. Every other method that touches that ad either checks it for null or assumes onWinReport has
 * already run. The listener's callbacks reach the inherited fields through the static accessors,
 * log each event and pass it to the AdListener when one is set. The loaded and shown flags stop a
 * second load from counting and a second show from running. cacheKey links showAd, which stores
 * records in AdStateManager, with onADShow and onError, which consume them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wraps a RewardVideoAD for one ad position and reports its events to the base controller and its
 * AdListener.
 */
public class RewardVideoAdController extends AbstractAdController {
    /**
     * Stays null until onWinReport creates it, so isAdShown, showAd and the win and loss reports
     * check for null before using it.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Key under which showAd stores reportUrls in AdStateManager and under which onADShow, or
     * onError after a load, consumes them again.
     */
    private String cacheKey;
    /**
     * Set only by the first onADLoad; onError uses it to tell a show-time failure from a load
     * failure.
     */
    private boolean loaded = false;
    /**
     * Set by showAd just before the SDK show call, so a repeated showAd only logs.
     */
    private boolean shown = false;
    /**
     * Holds the four entries added in the constructor and is handed to AdStateManager.storeRecords
     * when the ad is shown.
     */
    private ArrayList<String> reportUrls;

    public RewardVideoAdController(Context context, AdPlatform adRequest,
                               PositionConfigBean.PositionConfigItem positionConfig,
                               AdListener adCallback, AdContainer container,
                               String label) {
        super(context, adRequest, positionConfig, adCallback, container, label);
        // The key joins a decoded prefix, the position type and this instance's identity hash
        // code; for example, type 3 and hash code 12345 give the prefix followed by 312345.
        this.cacheKey = StringDecoder.decode("") + positionConfig.getAdPositionType() + hashCode();
        this.reportUrls = new ArrayList<>();
        this.reportUrls.add(StringDecoder.decode(""));
        this.reportUrls.add(StringDecoder.decode(""));
        this.reportUrls.add(StringDecoder.decode(""));
        this.reportUrls.add(StringDecoder.decode(""));
    }

    /**
     * These static accessors let the anonymous listener in onWinReport reach inherited fields.
     * Each one only reads or writes a field or forwards one call. Every LogTag accessor returns
     * summaryText, every Callback accessor returns adCallback, every TrackingHelper accessor
     * returns positionConfig, every SearchText accessor returns searchText and every PositionLabel
     * accessor returns positionLabel.
     */
    public static String getCloseLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static AdListener getShowCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static String getShowLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    /**
     * Sets the show-time error message; onError uses it only when the ad had already loaded.
     */
    public static void forwardShowErrorMessage(RewardVideoAdController controller, String errorMessage) {
        controller.setShowErrorMessage(errorMessage);
    }

    public static String getLoadSearchText(RewardVideoAdController controller) {
        return controller.searchText;
    }

    public static AdListener getLoadCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static boolean isLoaded(RewardVideoAdController controller) {
        return controller.loaded;
    }

    public static AdListener getCloseCheckCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    /**
     * Writes the inherited ready flag and returns the same value it was given.
     */
    public static boolean setAdReady(RewardVideoAdController controller, boolean ready) {
        controller.ready = ready;
        return ready;
    }

    public static String getVideoCompleteLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static AdListener getCloseCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static RewardVideoAD getRewardVideoAd(RewardVideoAdController controller) {
        return controller.rewardVideoAd;
    }

    public static AdListener getShowCheckCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    /**
     * Returns the value it stores so the call can be used in an expression.
     */
    public static boolean setLoaded(RewardVideoAdController controller, boolean loaded) {
        controller.loaded = loaded;
        return loaded;
    }

    public static AdPositionConfig getShowTrackingHelper(RewardVideoAdController controller) {
        return controller.positionConfig;
    }

    public static AdListener getLoadCheckCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static String getShowSearchText(RewardVideoAdController controller) {
        return controller.searchText;
    }

    public static AdListener getVideoCompleteCheckCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static String getErrorSearchText(RewardVideoAdController controller) {
        return controller.searchText;
    }

    public static AdListener getVideoCompleteCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static AdListener getClosedCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static String getClickLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static String getRewardLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static AdListener getClickCheckCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static String getLoadPositionLabel(RewardVideoAdController controller) {
        return controller.positionLabel;
    }

    public static AdListener getClickCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static String getErrorLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static String getCacheKey(RewardVideoAdController controller) {
        return controller.cacheKey;
    }

    public static AdListener getRewardCheckCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static AdPositionConfig getClickTrackingHelper(RewardVideoAdController controller) {
        return controller.positionConfig;
    }

    public static AdListener getRewardCallback(RewardVideoAdController controller) {
        return controller.adCallback;
    }

    public static String getExposePositionLabel(RewardVideoAdController controller) {
        return controller.positionLabel;
    }

    public static String getRewardDataLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    /**
     * Sets the load error message; onError uses it when the ad failed before any load.
     */
    public static void forwardErrorMessage(RewardVideoAdController controller, String errorMessage) {
        controller.setErrorMessage(errorMessage);
    }

    public static String getLoadLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static AdPositionConfig getExposureTrackingHelper(RewardVideoAdController controller) {
        return controller.positionConfig;
    }

    public static String getVideoCachedLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static String getErrorPositionLabel(RewardVideoAdController controller) {
        return controller.positionLabel;
    }

    /**
     * Only calls finishLoad on the base class; onError uses it to end a load that failed.
     */
    public static void triggerAdFailure(RewardVideoAdController controller) {
        controller.finishLoad();
    }

    public static String getExposeSearchText(RewardVideoAdController controller) {
        return controller.searchText;
    }

    public static String getExposeLogTag(RewardVideoAdController controller) {
        return controller.summaryText;
    }

    public static String getShowPositionLabel(RewardVideoAdController controller) {
        return controller.positionLabel;
    }

    public static AdPositionConfig getDebugTrackingHelper(RewardVideoAdController controller) {
        return controller.positionConfig;
    }

    public static AdPositionConfig getCloseTrackingHelper(RewardVideoAdController controller) {
        return controller.positionConfig;
    }

    @Override
    public boolean isAdShown() {
        // Counts the ad as shown if showAd has already started it or if the SDK says it has shown;
        // the && keeps hasShown from being called on a null ad.
        return this.shown || this.rewardVideoAd != null && this.rewardVideoAd.hasShown();
    }

    @Override
    public Object getReportData() throws Throwable {
        // Bid report data is the SDK ad parsed by getBidReport.
        return this.getBidReport();
    }

    @Override
    public void showAd(Activity activity) {
        // A second call only logs; with no ad yet nothing happens; an ad the SDK already showed
        // only logs.
        if (this.shown) {
            Logger.logError(null, StringDecoder.decode(""));
        } else {
            if (this.rewardVideoAd != null) {
                if (!this.rewardVideoAd.hasShown()) {
                    this.shown = true;
                    // The records are stored before showAD so that the entry is already in place
                    // when onADShow consumes it under the same key.
                    AdStateManager.getInstance().storeRecords(this.cacheKey, this.reportUrls);
                    this.rewardVideoAd.showAD();
                } else {
                    Logger.logError(null, StringDecoder.decode(""));
                }
            }
        }
    }

    public JSONObject getBidReport() throws Throwable {
        // Parses the SDK ad object, which is only set once onWinReport has run.
        return this.parseBidResponse(this.rewardVideoAd);
    }

    @Override
    public boolean isFailoverSupported() {
        return true;
    }

    @Override
    public void onWinReport() {
        // Builds the listener and then creates and loads the ad. Each callback logs first and
        // calls the AdListener only when adCallback is non-null.
        RewardVideoADListener adListener = new RewardVideoADListener() {

            @Override
            public void onADClick() {
                Logger.log(RewardVideoAdController.getClickLogTag(RewardVideoAdController.this),
                        StringDecoder.decode(""));
                if (RewardVideoAdController.getClickCheckCallback(RewardVideoAdController.this) != null) {
                    // The pinned state from AdStateManager is copied into the position config
                    // before the click is reported.
                    RewardVideoAdController.getClickTrackingHelper(RewardVideoAdController.this)
                            .setPinned(AdStateManager.getInstance().getPinned());
                    RewardVideoAdController.getClickCallback(RewardVideoAdController.this).onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                Logger.log(RewardVideoAdController.getCloseLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode(""));
                if (RewardVideoAdController.getCloseCheckCallback(RewardVideoAdController.this) != null) {
                    // onClose is called first, then the pinned state is copied, then onAdClosed is
                    // called, so listeners see the two close events in that order.
                    RewardVideoAdController.getCloseCallback(RewardVideoAdController.this).onClose();
                    RewardVideoAdController.getCloseTrackingHelper(RewardVideoAdController.this)
                            .setPinned(AdStateManager.getInstance().getPinned());
                    RewardVideoAdController.getClosedCallback(RewardVideoAdController.this).onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                Logger.log(RewardVideoAdController.getExposeLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode("") +
                        RewardVideoAdController.getExposeSearchText(RewardVideoAdController.this) + StringDecoder.decode("") +
                        RewardVideoAdController.getExposePositionLabel(RewardVideoAdController.this));
            }

            @Override
            public void onADLoad() {
                Logger.log(RewardVideoAdController.getLoadLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode("") +
                        RewardVideoAdController.getLoadSearchText(RewardVideoAdController.this) + StringDecoder.decode("") +
                        RewardVideoAdController.getLoadPositionLabel(RewardVideoAdController.this));
                // The load callback may fire more than once; only the first one counts
                if (RewardVideoAdController.isLoaded(RewardVideoAdController.this)) {
                    return;
                }
                // Marking the ad as loaded first means any later onError is handled as a show
                // failure rather than a load failure.
                RewardVideoAdController.setLoaded(RewardVideoAdController.this, true);
                // The SDK's eCPM and level, and then its extra info, are applied before the ad is
                // marked ready, so onAdLoaded sees a priced and ready ad.
                RewardVideoAdController.this.setBidPrice(RewardVideoAdController.getRewardVideoAd(RewardVideoAdController.this).getECPM(),
                        RewardVideoAdController.getRewardVideoAd(RewardVideoAdController.this).getECPMLevel());
                RewardVideoAdController.this.applyExtras(RewardVideoAdController.getRewardVideoAd(RewardVideoAdController.this).getExtraInfo());
                RewardVideoAdController.setAdReady(RewardVideoAdController.this, true);
                if (RewardVideoAdController.getLoadCheckCallback(RewardVideoAdController.this) != null) {
                    RewardVideoAdController.getLoadCallback(RewardVideoAdController.this).onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                Logger.log(RewardVideoAdController.getShowLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode("") +
                        RewardVideoAdController.getShowSearchText(RewardVideoAdController.this) + StringDecoder.decode("") +
                        RewardVideoAdController.getShowPositionLabel(RewardVideoAdController.this));

                // Consumes the entry that showAd stored under cacheKey; the boolean result is
                // passed to setFlagEnabled on the position config.
                boolean removed = AdStateManager.getInstance().consumeCache(RewardVideoAdController.getCacheKey(RewardVideoAdController.this));
                RewardVideoAdController.getShowTrackingHelper(RewardVideoAdController.this).setFlagEnabled(removed);
                // Checks a status key against the position config's last update time and passes
                // the result to setDebug before the exposure is reported.
                boolean exposed = AdStateManager.getInstance().checkStatus(StringDecoder.decode(""),
                        RewardVideoAdController.getExposureTrackingHelper(RewardVideoAdController.this).getLastUpdateTime());
                RewardVideoAdController.getDebugTrackingHelper(RewardVideoAdController.this).setDebug(exposed);

                if (RewardVideoAdController.getShowCheckCallback(RewardVideoAdController.this) != null) {
                    RewardVideoAdController.getShowCallback(RewardVideoAdController.this).onAdExposure();
                }
            }

            @Override
            public void onError(AdError error) {
                // With a null error the code stays at 500 and the message stays empty; the call
                // only logs and neither branch below runs.
                int errorCode = 500;
                String errorMsg = "";
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                }
                Logger.log(RewardVideoAdController.getErrorLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode("") +
                        RewardVideoAdController.getErrorSearchText(RewardVideoAdController.this) + StringDecoder.decode("") +
                        RewardVideoAdController.getErrorPositionLabel(RewardVideoAdController.this) + StringDecoder.decode("") +
                        (error != null ? error.getErrorMsg() : ""));

                if (error != null) {
                    // After a load the failure counts as a show failure: the cached records are
                    // consumed, the message is set as code plus separator plus text, and
                    // reportShowFailure is called.
                    if (RewardVideoAdController.isLoaded(RewardVideoAdController.this)) {
                        AdStateManager.getInstance().consumeCache(RewardVideoAdController.getCacheKey(RewardVideoAdController.this));
                        RewardVideoAdController.forwardShowErrorMessage(RewardVideoAdController.this,
                                error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        RewardVideoAdController.this.reportShowFailure(errorMsg);
                    } else {
                        // Before a load the failure is reported with these fixed parameters, the
                        // load error message is set, and the load is finished.
                        RewardVideoAdController.this.reportWithParams("", 0, 3);
                        RewardVideoAdController.forwardErrorMessage(RewardVideoAdController.this,
                                error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        RewardVideoAdController.triggerAdFailure(RewardVideoAdController.this);
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> rewardInfo) {
                Logger.log(RewardVideoAdController.getRewardLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode(""));
                // Reads one entry from the SDK's reward map and logs it before the reward is
                // passed to the AdListener.
                Object customData = rewardInfo.get(StringDecoder.decode(""));
                Logger.log(RewardVideoAdController.getRewardDataLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + customData);
                if (RewardVideoAdController.getRewardCheckCallback(RewardVideoAdController.this) != null) {
                    RewardVideoAdController.getRewardCallback(RewardVideoAdController.this).onReward();
                }
            }

            @Override
            public void onVideoCached() {
                Logger.log(RewardVideoAdController.getVideoCachedLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                Logger.log(RewardVideoAdController.getVideoCompleteLogTag(RewardVideoAdController.this),
                        RewardVideoAdController.this.toString() + StringDecoder.decode(""));
                if (RewardVideoAdController.getVideoCompleteCheckCallback(RewardVideoAdController.this) != null) {
                    RewardVideoAdController.getVideoCompleteCallback(RewardVideoAdController.this).onVideoComplete();
                }
            }
        };
        // The field is assigned before loadAD, so callbacks that call getRewardVideoAd, such as
        // onADLoad, find the ad already set.
        this.rewardVideoAd = this.createRewardAd(this.context, this.positionLabel, adListener, this.bidId);
        this.rewardVideoAd.loadAD();
    }

    @Override
    public boolean supportsBidding() {
        // Both bidding flags return true, so the base flow always treats this ad as one that can
        // bid.
        return true;
    }

    @Override
    public void reportWinResult() {
        if (this.rewardVideoAd != null) {
            // Sends the price the base class computed to the SDK as the winning price.
            this.rewardVideoAd.sendWinNotification(this.computedPrice);
        }
    }

    @Override
    public void reportLossResult(String winnerUrl, int eCPM) {
        if (this.rewardVideoAd != null) {
            // Logs this ad's own bid price, position label, the winner's URL and eCPM, then passes
            // the winner's eCPM and URL to the SDK's loss notification.
            Logger.log(this.summaryText, StringDecoder.decode("") + this.getPositionConfig().getBidPrice() +
                    StringDecoder.decode("") + this.positionLabel +
                    StringDecoder.decode("") + winnerUrl +
                    StringDecoder.decode("") + eCPM);
            this.rewardVideoAd.sendLossNotification(eCPM, 1, winnerUrl);
        }
    }

    @Override
    public boolean isBidSupported() {
        return true;
    }
}
