/*
 * Loads GDT reward ads for one position, either directly or after a server-side bidding round,
 * chosen by sourceMode and startTime. resetBidState is the entry point: when startTime is 5 and
 * sourceMode is 1 it runs requestBidding off the caller thread, which gets a buyer id from the GDT
 * SDK, asks BiddingManager for a bid, and then either stores the token and price through
 * setBidData or reports the no-bid reason and finishes the load. In every other case it clears
 * bidId and price and calls startLoad directly. Win, loss and bid events send report requests
 * built from reportUrl and extraInfo by replacing placeholder strings with price, source hash and
 * event type, and those requests go out only in the bidding mode. activityRef keeps the host
 * activity weakly, so this controller does not keep it alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Base for GDT ad loaders, with an optional server-side bidding flow
public abstract class AbstractAdController extends BiddingAdLoader2 {

    // 1 selects the server-side bidding flow
    public final int sourceMode;

    /**
     * Weak cache filled by getActivity; it is looked up again whenever it is unset or its activity
     * has been collected.
     */
    public WeakReference<Activity> activityRef;

    // --- String constants using ObfuscatedStrings ---
    private static final String macroName = ObfuscatedStrings.decrypt("");
    /**
     * Placeholder inside reportUrl that onBidReport replaces with computedPrice.
     */
    private static final String titleSuffix = ObfuscatedStrings.decrypt("");
    /**
     * Placeholder inside extraInfo that reportWithParams replaces with the key hash.
     */
    private static final String footerText = ObfuscatedStrings.decrypt("");
    /**
     * Placeholder inside extraInfo that reportWithParams replaces with the event type.
     */
    private static final String ratio = ObfuscatedStrings.decrypt("");
    // Constants
    public interface ResultCodes {
        /**
         * Only MODE_ONE is referenced in this class, compared against sourceMode; the startTime
         * checks use the literal 5.
         */
        int NO_VALUE = -1;
        int MODE_ONE = 1;
        int MODE_TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int READY_STATE = 5;
    }

    public AbstractAdController(Context ctx, AdPlatform req, PositionConfigBean.PositionConfigItem cfg,
                                AdListener listener, AdContainer container, String posId) {
        super(ctx, req, cfg, listener, container, posId);
        // Read once at construction, so a later change in AdConfigManager2 does not switch the
        // mode of an existing controller.
        this.sourceMode = AdConfigManager2.getInstance().getMode();
        // Fills activityRef early, while the context passed in is still current.
        getActivity();
    }

    // ── Bidding lifecycle ──

    private void requestBidding() {
        long t0 = System.currentTimeMillis();

        // The buyer id is requested with an empty parameter map; without one no bid request can be
        // made.
        String buyer = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());

        if (TextUtils.isEmpty(buyer)) {
            // The no-buyer outcome is posted to TaskExecutor2 instead of being handled inline, so
            // the error result and finishLoad run there.
            TaskExecutor2.execute(() -> onNoBuyer());
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152473893L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The bid request carries the GDT app id text, position, buyer id, source id and reporting
        // session id; the callback receives either a response object or an error string.
        BiddingManager.getInstance().bid(getAppIdText(), positionId, buyer, sourceId,
                AdReporter2.getSessionId(), new BidCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        long t0 = System.currentTimeMillis();
                        // Assumes the success payload is a GDTS2SBiddingBean.Resp; any other type
                        // throws ClassCastException here.
                        dispatchBidResponse((GDTS2SBiddingBean.Resp) obj);
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152473892L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    public void dispatchBidResponse(GDTS2SBiddingBean.Resp res) {
                        long t0 = System.currentTimeMillis();
                        // Response handling is posted to TaskExecutor2 rather than run on the
                        // callback's thread.
                        TaskExecutor2.execute(() -> handleBidResponse(res));
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152473892L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    private void handleBidResponse(GDTS2SBiddingBean.Resp res) {
                        long t0 = System.currentTimeMillis();
                        // The response token becomes the bid id passed to setBidData.
                        String token = res.getToken();
                        List<GDTS2SBiddingBean.SeatBid> seatBids = res.getSeatbidList();
                        // Only the first seat and its first bid are used; an empty seat list or
                        // bid list falls through to the no-bid report below.
                        if (!seatBids.isEmpty()) {
                            List<GDTS2SBiddingBean.Bid> bids = seatBids.get(0).getBidList();
                            if (!bids.isEmpty()) {
                                GDTS2SBiddingBean.Bid bid = bids.get(0);
                                if (String.valueOf(bid.getPrice()) != null) {
                                    try {
                                        // Bid prices arrive in hundredths, so a price of 1250
                                        // becomes 12.5.
                                        double bidPrice = bid.getPrice() / 100.0;
                                        setBidDataTimed(AbstractAdController.this, token, bidPrice, bid.getNurl(), bid.getLurl());
                                        long elapsed = System.currentTimeMillis() - t0;
                                        if (elapsed > 1743152473892L) {
                                            System.out.println(elapsed + "");
                                        }
                                        // Returning skips the no-bid report; if setBidData throws,
                                        // control falls through to it with code 512.
                                        return;
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }

                        // Default code when no usable bid was found; a non-empty nbr from the
                        // response replaces it.
                        String code = String.valueOf(512);
                        String msg = ObfuscatedStrings.decrypt("");
                        // Known nbr codes get a description appended to the base message; unknown
                        // codes keep only the base message.
                        if (!TextUtils.isEmpty(res.getNbr())) {
                            code = res.getNbr();
                            // append the description of a known nbr code
                            if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            } else if (ObfuscatedStrings.decrypt("").equals(code)) {
                                msg += ObfuscatedStrings.decrypt("");
                            }
                        }
                        reportNbr(code, msg);
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152473892L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        long t0 = System.currentTimeMillis();
                        // A transport failure is reported with code 510 and the error text as its
                        // message.
                        reportNbr(String.valueOf(510), err);
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152473892L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    private void reportNbr(String code, String msg) {
                        long t0 = System.currentTimeMillis();
                        // Reporting is posted to TaskExecutor2, the same executor used for the
                        // success path.
                        TaskExecutor2.execute(() -> sendNbrReport(code, msg));
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152473892L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    private void sendNbrReport(String code, String msg) {
                        long t0 = System.currentTimeMillis();
                        // Finishes the load first, then delivers the error string formed as code,
                        // separator and message.
                        finishTimed(AbstractAdController.this);
                        handleResultTimed(AbstractAdController.this, code + ObfuscatedStrings.decrypt("") + msg);
                        // Event type 4 with an empty hash and price 0; it is sent only when
                        // extraInfo is set and the bidding mode is active.
                        reportWithParams("", 0, 4);
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152473892L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Handles a missing buyer id: delivers the error result first and then ends the load, the
     * reverse of the order in sendNbrReport.
     */
    private void onNoBuyer() {
        long t0 = System.currentTimeMillis();
        handleResult(ObfuscatedStrings.decrypt(""));
        finishLoad();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    // ── Win/loss result handling (delegated to source-specific subclasses) ──

    @Override
    public void onLoaderWon(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        super.onLoaderWon(loader);
        // isCacheable is true exactly when sourceMode is 1, so subclasses report wins from here
        // only outside the server-side bidding mode.
        if (isReportable() && !isCacheable()) {
            reportWinResult();
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLoaderLost(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        super.onLoaderLost(loader);
        if (isReportable() && !isCacheable()) {
            // The loser tag is one of two fixed strings, chosen by whether the losing loader's
            // source type equals a fixed value; it is passed along with winPrice.
            String loserTag = loader.getSdkInitializer().getSourceType().equals(
                    ObfuscatedStrings.decrypt("")) ? ObfuscatedStrings.decrypt("")
                    : ObfuscatedStrings.decrypt("");
            reportLossResult(loserTag, winPrice);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Subclass hooks that send the source-specific win and loss notices.
     */
    public abstract void reportWinResult();
    public abstract void reportLossResult(String winner, int count);

    // ── SDK status ──

    @Override
    public void reportSdkStatus() {
        long t0 = System.currentTimeMillis();
        JSONObject appInfo = null;
        try {
            // A non-JSONObject result throws ClassCastException, which the Throwable handler below
            // catches.
            JSONObject root = (JSONObject) getAdInfo();
            if (root != null) {
                appInfo = new JSONObject();

                String reportedAppId = root.optString(ObfuscatedStrings.decrypt(""), null);
                appInfo.put(ObfuscatedStrings.decrypt(""), root.optString(ObfuscatedStrings.decrypt(""), null));
                appInfo.put(ObfuscatedStrings.decrypt(""), root.optString(ObfuscatedStrings.decrypt(""), null));

                // The nested object is parsed from a string field, with a default string used when
                // that field is absent; malformed JSON throws and skips the remaining fields.
                JSONObject additional = new JSONObject(root.optString(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")));
                appInfo.put(ObfuscatedStrings.decrypt(""), additional.optString(ObfuscatedStrings.decrypt(""), null));
                appInfo.put(ObfuscatedStrings.decrypt(""), additional.optString(ObfuscatedStrings.decrypt(""), null));

                // When the top-level app id is empty, it is taken from an object nested in the
                // parsed field, if that object exists.
                if (TextUtils.isEmpty(reportedAppId)) {
                    JSONObject posInfo = additional.optJSONObject(ObfuscatedStrings.decrypt(""));
                    if (posInfo != null) {
                        reportedAppId = posInfo.optString(ObfuscatedStrings.decrypt(""));
                    }
                }
                appInfo.put(ObfuscatedStrings.decrypt(""), reportedAppId);
            }

            if (SdkManager.isDebugMode()) {
                Logger.logDebug(summaryText, ObfuscatedStrings.decrypt("") + (appInfo != null ? appInfo.toString() : ObfuscatedStrings.decrypt("")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(null, ObfuscatedStrings.decrypt(""));
        } finally {
            // Runs even after a failure, so AdReporter2 receives whatever appInfo held when the
            // error happened; missing keys come through as null.
            if (appInfo != null) {
                AdReporter2.setAppId(appInfo.optString(ObfuscatedStrings.decrypt(""), null));
                AdReporter2.setPosId(appInfo.optString(ObfuscatedStrings.decrypt(""), null));
                AdReporter2.setSdkName(appInfo.optString(ObfuscatedStrings.decrypt(""), null));
                AdReporter2.setSdkVersion(appInfo.optString(ObfuscatedStrings.decrypt(""), null));
                AdReporter2.setBidPrice(appInfo.optString(ObfuscatedStrings.decrypt(""), null));
            }
        }

        // The plugin version is reported separately and its failures are ignored, so they cannot
        // affect the status fields above.
        try {
            String pluginVersion = String.valueOf(SDKStatus.getPluginVersion());
            AdReporter2.reportPluginVersion(pluginVersion);
        } catch (Throwable ignored) {
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    // ── Lifecycle ──

    @Override
    public void resetBidState() {
        long t0 = System.currentTimeMillis();
        // Bidding runs only when startTime is 5 and sourceMode is 1. For example, startTime 5 with
        // sourceMode 2 takes the last branch, and any startTime other than 5 takes the first. Both
        // of those branches clear bidId and price first, so values from an earlier bid do not
        // carry into the direct load.
        if (startTime != 5) {
            bidId = null;
            price = null;
            startLoad();
        } else if (sourceMode == ResultCodes.MODE_ONE) {
            // requestBidding is run on TaskExecutor; its results are later posted to
            // TaskExecutor2.
            TaskExecutor.execute(this::requestBidding);
        } else {
            bidId = null;
            price = null;
            startLoad();
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Chooses the price source by mode. When startTime is not 5, baseStr is parsed, and an
     * unparsable string leaves the price unchanged. In bidding mode the stored bid price is used,
     * and nothing is set while it is still null. Otherwise the int is treated as hundredths unless
     * it is -1, so 350 becomes 3.5.
     */
    public void setBidPrice(int price, String baseStr) {
        long t0 = System.currentTimeMillis();
        if (startTime != 5) {
            try {
                setComputedPrice(Double.valueOf(baseStr));
            } catch (Exception ignored) {
            }
        } else if (sourceMode == ResultCodes.MODE_ONE) {
            if (this.price != null) {
                setComputedPrice(this.price);
            }
        } else if (price != -1) {
            double adjustedPrice = price / 100.0;
            setComputedPrice(adjustedPrice);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean hasActivity() {
        long t0 = System.currentTimeMillis();
        boolean result = getActivity() != null;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public Activity getActivity() {
        long t0 = System.currentTimeMillis();
        // Returns the cached activity while it is still reachable; otherwise it resolves the
        // activity again.
        if (activityRef != null && activityRef.get() != null) {
            Activity cached = activityRef.get();
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152473893L) {
                System.out.println(elapsed + "");
            }
            return cached;
        }
        // Prefers the activity behind the stored context and falls back to the top activity; a
        // null result is still wrapped, so the next call tries again.
        Activity act = ActivityUtils.getActivityByContext(context);
        if (act == null) {
            act = ActivityUtils.getTopActivity();
        }
        activityRef = new WeakReference<>(act);
        Activity result = activityRef.get();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public String getAppIdText() {
        long t0 = System.currentTimeMillis();
        // Requires the initializer to be a GdtSdkInitializer; any other type throws
        // ClassCastException.
        String appIdText = ((GdtSdkInitializer) getSdkInitializer()).describeAppId();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return appIdText;
    }

    // ── Reward listener ──

    public BannerViewCallback wrapRewardListener(BannerViewCallback listener) {
        long t0 = System.currentTimeMillis();
        // Wraps the listener in a TextViewHost before it is handed on.
        TextViewHost wrapped = new TextViewHost(listener);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return wrapped;
    }

    public BannerViewCallback wrapBannerListener(BannerViewCallback listener) {
        long t0 = System.currentTimeMillis();
        // Same as wrapRewardListener but with TextViewHostWrapper as the wrapper.
        TextViewHostWrapper wrapped = new TextViewHostWrapper(listener);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return wrapped;
    }

    public RewardVideoAD createRewardAd(Context ctx, String pid, RewardVideoADListener listener, String bidToken) {
        long t0 = System.currentTimeMillis();
        // muteMode 0 leaves showEndPage null, so the SDK constructor without that flag is used; 1
        // gives false and any other value gives true.
        Boolean showEndPage = null;
        if (muteMode != 0) {
            showEndPage = muteMode != 1;
        }

        RewardVideoAD rewardAd;
        // Without a bid token, the ad is built without one. With a token but muteMode 0, true is
        // passed for the flag, because every token constructor used here takes the flag.
        if (TextUtils.isEmpty(bidToken)) {
            rewardAd = showEndPage == null
                    ? new RewardVideoAD(ctx, pid, listener)
                    : new RewardVideoAD(ctx, pid, listener, showEndPage);
        } else {
            rewardAd = showEndPage != null
                    ? new RewardVideoAD(ctx, pid, listener, showEndPage, bidToken)
                    : new RewardVideoAD(ctx, pid, listener, true, bidToken);
        }

        // Server-side reward verification carries the user id and the extra info built by
        // buildExtraInfo(true).
        rewardAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(buildExtraInfo(true))
                .build());
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return rewardAd;
    }

    // ── Utils ──

    public JSONObject parseBidResponse(Object obj) throws Throwable {
        long t0 = System.currentTimeMillis();
        Logger.log(summaryText, ObfuscatedStrings.decrypt(""));

        long parseStart = System.currentTimeMillis();
        // The lookup is timed so that its duration in milliseconds can be included in the log line
        // below.
        Object tokenObj = AdDispatcher.dispatchByKey(ObfuscatedStrings.decrypt(""), obj);
        long parseEnd = System.currentTimeMillis();

        // A non-null result that is not a JSONObject throws ClassCastException to the caller,
        // which the throws clause allows.
        JSONObject result = tokenObj != null ? (JSONObject) tokenObj : null;

        String logMsg = ObfuscatedStrings.decrypt("") + (tokenObj != null ? ObfuscatedStrings.decrypt("") : ObfuscatedStrings.decrypt(""))
                + ObfuscatedStrings.decrypt("") + (parseEnd - parseStart) + ObfuscatedStrings.decrypt("");
        Logger.log(summaryText, logMsg);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void notifyFailure(int errorCode, String errorMsg) {
        long t0 = System.currentTimeMillis();
        // Listeners that accept errors get the code and message; other listeners only get
        // notifyEmpty, and a null listener gets nothing.
        if (adListener != null) {
            if (adListener instanceof ErrorAwareAdCallback) {
                ((ErrorAwareAdCallback) adListener).onError(new AdError2(errorCode, errorMsg));
            } else {
                adListener.notifyEmpty();
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLossReport() {
        long t0 = System.currentTimeMillis();
        // Sends loss event 1 with the MD5 of the lower-priced loader's source type and winPrice;
        // lowerPriceLoader must be set before this runs.
        reportWithParams(Md5Helper.md5(lowerPriceLoader.getSdkInitializer().getSourceType()), winPrice, 1);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isCacheable() {
        long t0 = System.currentTimeMillis();
        // True only in the server-side bidding mode; it also gates the win and loss reports in
        // onLoaderWon and onLoaderLost.
        boolean cacheable = sourceMode == ResultCodes.MODE_ONE;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return cacheable;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long t0 = System.currentTimeMillis();
        // The source type is resolved from this instance by AdSourceRegistry.
        AdSourceType type = AdSourceRegistry.resolveSourceType(this);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public void onBidReport() {
        long t0 = System.currentTimeMillis();
        // Fires only with a report URL, startTime 5 and sourceMode 1.
        if (reportUrl != null && startTime == 5 && sourceMode == ResultCodes.MODE_ONE) {
            // Converts the bid price to hundredths through BigDecimal, so 12.5 becomes "1250.0".
            String priceStr = BigDecimal.valueOf(getBidPrice())
                    .multiply(BigDecimal.valueOf(100L)).toString();
            // reportUrl is overwritten with the filled-in copy, so its placeholders are consumed
            // on the first call and later calls resend the same URL.
            reportUrl = reportUrl.replace(macroName, priceStr);
            // A computedPrice of 0 replaces the placeholder with an empty string instead of "0".
            reportUrl = reportUrl.replace(titleSuffix, computedPrice == 0 ? "" : String.valueOf(computedPrice));
            Logger.log(summaryText, ObfuscatedStrings.decrypt("") + computedPrice + ObfuscatedStrings.decrypt("") + reportUrl);
            // The filled URL goes in as the request body; the outcome is only logged.
            ApiRequest req = (ApiRequest) RequestFactory.create(SdkManager.getApplication())
                    .setBody(reportUrl)
                    .onSuccess(resp -> logBidReportResponse(resp))
                    .onError(err -> logBidReportError(err))
                    .build();
            req.dispatchRequest();
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    public void applyExtras(Map<String, Object> map) {
        long t0 = System.currentTimeMillis();
        // Only a String value under the fixed key is forwarded; a null map, a missing key or any
        // other value type is ignored.
        if (map != null) {
            Object value = map.get(ObfuscatedStrings.decrypt(""));
            if (value instanceof String) {
                AdReporter2.setExtra((String) value);
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fills the extraInfo placeholders and sends the result. For example, priceVal 800 with
     * eventType 1 puts "800" and "1" into the string, while priceVal 0 puts an empty string. This
     * runs only with extraInfo set, startTime 5 and sourceMode 1.
     */
    public void reportWithParams(String keyHash, int priceVal, int eventType) {
        long t0 = System.currentTimeMillis();
        if (extraInfo != null && startTime == 5 && sourceMode == ResultCodes.MODE_ONE) {
            String priceStr = priceVal == 0 ? "" : String.valueOf(priceVal);

            Logger.log(summaryText + ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + extraInfo
                    + ObfuscatedStrings.decrypt("") + macroName + ObfuscatedStrings.decrypt("") + priceStr
                    + ObfuscatedStrings.decrypt("") + footerText + ObfuscatedStrings.decrypt("") + keyHash
                    + ObfuscatedStrings.decrypt("") + ratio + ObfuscatedStrings.decrypt("") + eventType);

            // extraInfo is overwritten, so the placeholders are consumed by the first report and
            // later calls send the already-filled string.
            extraInfo = extraInfo.replace(macroName, priceStr)
                    .replace(footerText, keyHash)
                    .replace(ratio, String.valueOf(eventType));

            Logger.log(summaryText + ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + priceVal + ObfuscatedStrings.decrypt("") + extraInfo);

            // The request outcome is only logged, through logResponse and logVolleyError.
            ApiRequest req = (ApiRequest) RequestFactory.create(SdkManager.getApplication())
                    .setBody(extraInfo)
                    .onSuccess(resp -> logResponse(resp))
                    .onError(err -> logVolleyError(err))
                    .build();
            req.dispatchRequest();
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long t0 = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
        // Always reports the loader as available, whatever the mode or state.
        return true;
    }

    // ── Timed static wrappers ──

    /**
     * Static wrapper for setBidData.
     */
    public static void setBidDataTimed(AbstractAdController controller, String bidId, Double price, String nurl, String lurl) {
        long t0 = System.currentTimeMillis();
        // Called from the bid callback's response handler with this controller passed in
        // explicitly.
        controller.setBidData(bidId, price, nurl, lurl);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static wrapper for finishLoad().
     */
    public static void finishTimed(AbstractAdController controller) {
        long t0 = System.currentTimeMillis();
        // Used by the bid callback's no-bid path before the error result is delivered.
        controller.finishLoad();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static wrapper for handleResult(String).
     */
    public static void handleResultTimed(AbstractAdController controller, String errorMsg) {
        long t0 = System.currentTimeMillis();
        // Receives the combined code and message string built in sendNbrReport.
        controller.handleResult(errorMsg);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    // ── Request callbacks ──
    // These methods log the outcome of the report requests

    /**
     * Logs that a request from reportWithParams succeeded.
     */
    private void logResponse(String body) {
        long t0 = System.currentTimeMillis();
        Logger.log(summaryText + ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs that a request from reportWithParams failed.
     */
    private void logVolleyError(VolleyError err) {
        long t0 = System.currentTimeMillis();
        Logger.log(summaryText + ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs that a request from onBidReport succeeded.
     */
    private void logBidReportResponse(String body) {
        long t0 = System.currentTimeMillis();
        Logger.log(summaryText, ObfuscatedStrings.decrypt(""));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs that a request from onBidReport failed.
     */
    private void logBidReportError(VolleyError err) {
        long t0 = System.currentTimeMillis();
        Logger.log(summaryText, ObfuscatedStrings.decrypt(""));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152473893L) {
            System.out.println(elapsed + "");
        }
    }
}
