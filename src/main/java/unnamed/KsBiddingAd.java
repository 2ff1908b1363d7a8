/*
 * Runs server-to-server bidding for a Kuaishou ad loader. It gets a bid token from the Kuaishou
 * SDK, sends it through KuaiShouBidder, and turns the first returned bid into a price and win/loss
 * notice URLs that are handed to setBidData. The accepted response is turned back into JSON and
 * kept in bidResponse, which createSceneBuilder later attaches to the KsScene used for loading.
 * Failures go through reportAsync: a missing token, a bidder failure, a rejected or empty
 * response, or an error while rebuilding the response. On a worker, reportAsync finishes the load,
 * passes a code-and-message string to handleResult and sends the loss report. onBidReport and
 * onLossReport fill placeholders in their URL templates and dispatch them as HTTP requests, while
 * fillAdInfo copies app details of the loaded AdInfo into BidInfoStore.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so a subclass supplies the rest of the loader behaviour; this class holds the bidding
 * flow, the win/loss reports and the scene setup.
 */
public abstract class KsBiddingAd extends BiddingAdLoader2 {

    /**
     * JSON text of the accepted KsOriginResponse, written only in handleBidResponse after a bid
     * passes; while it is null or empty, createSceneBuilder attaches no bid response.
     */
    public String bidResponse;

    public KsBiddingAd(
            Context context, 
            AdPlatform adRequest, 
            PositionConfigBean.PositionConfigItem positionConfigItem, 
            AdListener adCallback, 
            AdContainer adContainer, 
            String adZoneId) {
        
        super(context, adRequest, positionConfigItem, adCallback, adContainer, adZoneId);
    }

    @Override
    public boolean supportsBidding() {
        
        long start = System.currentTimeMillis();
        // Uses the same isReportable check that startBidRequest uses to choose between bidding and
        // a plain loadAd.
        boolean result = isReportable();
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
        
        return result;
    }

    @Override
    public boolean isBiddingEnabled() {
        
        long start = System.currentTimeMillis();
        
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
        
        // Returns true unconditionally, whatever the configuration.
        return true;
    }

    @Override
    public void startBidRequest() {
        
        long start = System.currentTimeMillis();
        
        // When isReportable is false, no bid is requested and the ad is loaded at once through
        // loadAd in the else branch.
        if (isReportable()) {
            
            // getBidToken returns null when the SDK load manager is absent; TextUtils.isEmpty
            // treats null and "" alike, so both cases report code 504 and stop before any network
            // call.
            String token = getBidToken();
            
            if (TextUtils.isEmpty(token)) {
                reportAsync(String.valueOf(504), ObfuscatedStrings.decrypt(""));
                
                long duration = System.currentTimeMillis() - start;
                if (duration > 1743152476023L) {
                    System.out.println(duration + "");
                }
                return;
            }
            
            // The result comes back asynchronously through onFail or onSuccess, so startBidRequest
            // returns before the bid is known.
            KuaiShouBidder.getInstance().requestBidding(token, searchText, buildExtraInfo(false), getSlotId(), new BidCallback() {
                
                @Override
                public void onFail(String errorMsg) {
                    
                    long startTime = System.currentTimeMillis();
                    
                    // A bidder failure is reported with code 510 and the bidder's own message,
                    // which ends the load through doReport.
                    KsBiddingAd.reportError(
                            KsBiddingAd.this, 
                            String.valueOf(510), 
                            errorMsg);
                    
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152476022L) {
                        System.out.println(elapsed + "");
                    }
                }
                @Override
                public void onSuccess(Object data) {
                    
                    long startTime = System.currentTimeMillis();
                    // The cast assumes the bidder delivers a KuaiShouS2SBiddingBean.Resp; any
                    // other type would throw ClassCastException here.
                    handleBidResponse((KuaiShouS2SBiddingBean.Resp) data);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152476022L) {
                        System.out.println(elapsed + "");
                    }
                }
                
                public void handleBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                    
                    long startTime = System.currentTimeMillis();
                    
                    KuaiShouS2SBiddingBean.KsOriginResponse originResponse = resp.getKsOriginResponse();
                    // The numeric result is kept as text so that it can serve as the reported
                    // error code when the bid is not accepted.
                    String result = String.valueOf(originResponse.getResult());
                    String errorMsg = originResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBids = originResponse.getAdBidsList();
                    
                    // A bid is accepted only when the result equals 1 and at least one bid is
                    // present; only the first bid is used, and any further bids are ignored.
                    if (originResponse.getResult() == 1L && !adBids.isEmpty()) {
                        
                        KuaiShouS2SBiddingBean.AdBids firstBid = adBids.get(0);
                        
                        if (!TextUtils.isEmpty(String.valueOf(firstBid.getBidEcpm()))) {
                            
                            String winNoticeURL = firstBid.getWinNoticeUrl();
                            // The price comes from getEcpm, and it both fills the placeholder in
                            // the win notice URL and overwrites bidEcpm below. For example, an
                            // ecpm of 1500 puts "1500" into the URL and sets bidEcpm to 1500.
                            long price = firstBid.getEcpm();
                            String replaceWinNoticeURL = winNoticeURL;
                            
                            if (!TextUtils.isEmpty(replaceWinNoticeURL)) {
                                replaceWinNoticeURL = replaceWinNoticeURL.replace(
                                        ObfuscatedStrings.decrypt(""), 
                                        String.valueOf(price));
                            }
                            
                            try {
                                // Protobuf messages are immutable, so the response is rebuilt
                                // through toBuilder with bid 0 replaced by a copy carrying the new
                                // ecpm and win URL; every other field is kept.
                                KuaiShouS2SBiddingBean.KsOriginResponse modifiedResponse = originResponse
                                        .toBuilder()
                                        .setAdBids(0, originResponse.getAdBids(0)
                                                .toBuilder()
                                                .setBidEcpm(price)
                                                .setWinNoticeUrl(replaceWinNoticeURL)
                                                .build())
                                        .build();
                                
                                // JsonFormat prints the rebuilt message as JSON;
                                // createSceneBuilder later hands this string to the SDK.
                                bidResponse = new JsonFormat().printToString(modifiedResponse);
                                
                                // Dividing by 100 turns the cent value into the unit getPrice
                                // uses, so 1500 becomes 15.0.
                                Double pricePerCentRMB = firstBid.getEcpm() / 100.0;
                                KsBiddingAd.notifyBidResult(
                                        KsBiddingAd.this, 
                                        bidResponse, 
                                        pricePerCentRMB, 
                                        replaceWinNoticeURL, 
                                        firstBid.getLossNoticeUrl());
                                
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1743152476022L) {
                                    System.out.println(elapsed + "");
                                }
                                // Returning here skips the error report at the end, which is
                                // reached only on rejection, on no bids or after an exception.
                                return;
                            } catch (Exception e) {
                                // Any exception while rebuilding or printing the response is
                                // reported as code 512 with a fixed message.
                                result = String.valueOf(512);
                                errorMsg = ObfuscatedStrings.decrypt("");
                            }
                        }
                    }
                    
                    if (TextUtils.isEmpty(result)) {
                        result = String.valueOf(512);
                    }
                    
                    // An empty bidder message is replaced by a fixed default so the report always
                    // carries some text.
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = ObfuscatedStrings.decrypt("");
                    }
                    
                    // Reached when the result is not 1, when no bids came back, or when the
                    // rebuild failed; the result code and message go to reportAsync.
                    KsBiddingAd.reportError(KsBiddingAd.this, result, errorMsg);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152476022L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        } else {
            loadAd();
        }
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void fillAdInfo() {
        
        long start = System.currentTimeMillis();
        
        AdInfo adInfo = null;
        try {
            // getAdInfo may throw, or may return an object that is not an AdInfo, which makes the
            // cast fail. Throwable catches both, so adInfo stays null and nothing is stored.
            adInfo = (AdInfo) getAdInfo();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(null, ObfuscatedStrings.decrypt(""));
        }
        
        if (adInfo != null) {
            AdInfo.AdBaseInfo adFields = adInfo.adBaseInfo;
            if (adFields != null) {
                // With an app name present, the name, corporation and package are stored. Without
                // one, productName is stored as the app name and the other two setters are not
                // called. The description is stored in both cases.
                if (!TextUtils.isEmpty(adFields.appName)) {
                    BidInfoStore.setAppName(adInfo.adBaseInfo.appName);
                    BidInfoStore.setCorporationName(adInfo.adBaseInfo.corporationName);
                    BidInfoStore.setAppPackageName(adInfo.adBaseInfo.appPackageName);
                } else {
                    BidInfoStore.setAppName(adInfo.adBaseInfo.productName);
                }
                BidInfoStore.setAdDescription(adInfo.adBaseInfo.adDescription);
            }
        }
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onBidReport() {
        
        long start = System.currentTimeMillis();
        
        // Nothing is sent when reportUrl is null.
        if (reportUrl != null) {
            
            double price = getPrice();
            
            // Two placeholders are filled: the first with getPrice and the second with
            // computedPrice, both printed as double or number text, for example "15.0".
            String finalUrl = reportUrl.replace(
                    ObfuscatedStrings.decrypt(""), 
                    String.valueOf(price))
                    .replace(
                            ObfuscatedStrings.decrypt(""), 
                            String.valueOf(computedPrice));
            
            Logger.log(summaryText + ObfuscatedStrings.decrypt(""), 
                    ObfuscatedStrings.decrypt("") + price + ObfuscatedStrings.decrypt("") + computedPrice + finalUrl);
            
            // The request is not awaited; its success and error callbacks only write a log line.
            RequestFactory.create(SdkManager.getApplication())
                    .withBody(finalUrl)
                    .onSuccess(response -> logBidResponse(response))
                    .onError(error -> logRequestError(error))
                    .build().dispatchRequest();
        }
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onLossReport() {
        
        long start = System.currentTimeMillis();
        
        // extraInfo holds the loss notice template, and no loss report is sent without it.
        if (extraInfo != null) {
            
            // The source name of lowerPriceLoader decides the status; with no such loader the name
            // stays "", which parseStatus maps to 2.
            AdLoader loader = lowerPriceLoader;
            String adSourceName = "";
            if (loader != null) {
                adSourceName = loader.getSourceName();
            }
            // A display name is looked up only for status 2; status 1 keeps the fixed default.
            int statusCode = parseStatus(adSourceName);
            String displayName = ObfuscatedStrings.decrypt("");
            if (statusCode == 2) {
                displayName = resolveValue(adSourceName);
            }
            
            // Three placeholders are filled in turn: winPrice, the status code (1 or 2) and the
            // display name.
            String finalUrl = extraInfo.replace(
                            ObfuscatedStrings.decrypt(""), 
                            String.valueOf(winPrice))
                    .replace(
                            ObfuscatedStrings.decrypt(""), 
                            String.valueOf(statusCode))
                    .replace(
                            ObfuscatedStrings.decrypt(""), 
                            displayName);
            
            // The template, the substituted values and the final URL are logged as separate lines
            // before the request goes out.
            Logger.log(summaryText + ObfuscatedStrings.decrypt(""), 
                    ObfuscatedStrings.decrypt("") + extraInfo);
            
            Logger.log(summaryText + ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt("") + winPrice + ObfuscatedStrings.decrypt("") + statusCode + ObfuscatedStrings.decrypt("") + displayName);
            
            Logger.log(summaryText + ObfuscatedStrings.decrypt(""), 
                    ObfuscatedStrings.decrypt("") + finalUrl);
            
            RequestFactory.create(SdkManager.getApplication())
                    .withBody(finalUrl)
                    .onSuccess(response -> logReportResponse(response))
                    .onError(error -> logFailure(error))
                    .build().dispatchRequest();
        }
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    // Bids a random 1 to 5 cents below the current price, expressed in cents
    @Override
    public int computeMaxPrice() {
        
        long start = System.currentTimeMillis();
        
        // offset is a whole number from 1 to 5, because floor of a value in [1.0, 6.0) drops the
        // fraction.
        double offset = Math.floor(Math.random() * 5.0 + 1.0);
        
        // Worked example: getPrice 15.0 with offset 3 gives 14.97, times 100 gives 1497.
        // BigDecimal.valueOf uses the double's decimal text, and intValue truncates any fraction.
        // Math.max clamps to 0 when the price is below the offset, for example 0.02 with offset 5
        // gives -3, which becomes 0.
        int result = Math.max(
                0, 
                BigDecimal.valueOf(getPrice() - offset * 0.01)
                        .multiply(BigDecimal.valueOf(100L))
                        .intValue());
        
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152476023L) {
            System.out.println(elapsed + "");
        }
        
        return result;
    }

    private String getBidToken() {
        
        long startTime = System.currentTimeMillis();
        
        // A missing load manager yields null, which startBidRequest reports as code 504.
        if (KsAdSDK.getLoadManager() == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152476023L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        
        // The token is built from the same scene as ad loading; if an earlier bid has already set
        // bidResponse, that response is included in the scene too.
        String token = KsAdSDK.getLoadManager()
                .getBidRequestToken(createSceneBuilder()
                        .build());
        
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
        
        return token;
    }

    public KsScene.Builder createSceneBuilder() {
        
        long start = System.currentTimeMillis();
        
        // searchText must parse as a long; a non-numeric value throws NumberFormatException out of
        // this method and out of getBidToken.
        KsScene.Builder sceneBuilder = new KsScene.Builder(Long.parseLong(searchText));
        
        Map<String, String> extraCallbacks = new HashMap<>();
        // Two entries are passed as reward callback extra data under fixed keys:
        // buildExtraInfo(true) and getUserId().
        extraCallbacks.put(
                ObfuscatedStrings.decrypt(""), 
                buildExtraInfo(true));
        extraCallbacks.put(
                ObfuscatedStrings.decrypt(""), 
                getUserId());
        sceneBuilder.rewardCallbackExtraData(extraCallbacks);
        
        // The bid response is attached only after handleBidResponse has stored it.
        if (!TextUtils.isEmpty(bidResponse)) {
            sceneBuilder.setBidResponse(bidResponse);
        }
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }

        return sceneBuilder;
    }

    private void logBidResponse(String response) {
        
        long start = System.currentTimeMillis();
        
        // Only a fixed message is logged; the response body itself is not recorded.
        Logger.log(
                summaryText + ObfuscatedStrings.decrypt(""), 
                ObfuscatedStrings.decrypt(""));
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    private void logRequestError(VolleyError error) {
        
        long start = System.currentTimeMillis();
        
        // The VolleyError is not logged; only a fixed message is written.
        Logger.log(
                summaryText + ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""));
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    private int parseStatus(String sourceName) {
        
        long start = System.currentTimeMillis();
        
        // Returns 1 only when the name equals one fixed source name. Any other name, including "",
        // gives 2.
        if (ObfuscatedStrings.decrypt("").equals(sourceName)) {
            
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743152476023L) {
                System.out.println(duration + "");
            }
            return 1;
        } else {
            
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743152476023L) {
                System.out.println(duration + "");
            }
            return 2;
        }
    }

    private String resolveValue(String sourceName) {
        
        long start = System.currentTimeMillis();
        
        // Three fixed source names each map to their own display string, and any other name falls
        // through to a default.
        if (ObfuscatedStrings.decrypt("").equals(sourceName)) {
            String result = ObfuscatedStrings.decrypt("");
            
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743152476023L) {
                System.out.println(duration + "");
            }
            return result;
        } else if (ObfuscatedStrings.decrypt("").equals(sourceName)) {
            String result = ObfuscatedStrings.decrypt("");
            
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743152476023L) {
                System.out.println(duration + "");
            }
            return result;
        } else if (ObfuscatedStrings.decrypt("").equals(sourceName)) {
            String result = ObfuscatedStrings.decrypt("");
            
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743152476023L) {
                System.out.println(duration + "");
            }
            return result;
        } else {
            String result = ObfuscatedStrings.decrypt("");
            
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743152476023L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    private void logFailure(VolleyError error) {
        
        long start = System.currentTimeMillis();
        
        // The VolleyError is not logged; only a fixed message is written.
        Logger.log(
                summaryText + ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""));
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    private void reportAsync(String code, String msg) {
        
        long start = System.currentTimeMillis();
        
        // doReport runs on TaskExecutor2, so reportAsync returns before the report is made.
        TaskExecutor2.execute(() -> {
            doReport(code, msg);
        });
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    private void doReport(String code, String msg) {
        
        long start = System.currentTimeMillis();
        
        // Once done is set, later failures are dropped, so a load is finished and reported at most
        // once.
        if (done) {
            
            long duration = System.currentTimeMillis() - start;
            if (duration > 1743152476023L) {
                System.out.println(duration + "");
            }
            return;
        }
        
        // The order is to finish the load, pass the combined "code, separator, message" string to
        // handleResult, then send the loss notice.
        finishLoad();
        
        String url = code + ObfuscatedStrings.decrypt("") + msg;
        
        handleResult(url);
        
        onLossReport();
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    private void logReportResponse(String response) {
        
        long start = System.currentTimeMillis();
        
        // Only a fixed message is logged; the response is not recorded.
        Logger.log(
                summaryText + ObfuscatedStrings.decrypt(""), 
                ObfuscatedStrings.decrypt(""));
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    public static void notifyBidResult(KsBiddingAd instance, String bidResponse, Double price, String winNoticeUrl, String lossNoticeUrl) {
        
        long start = System.currentTimeMillis();
        
        // Static forwarder that the anonymous bid callback uses to reach setBidData on its outer
        // instance.
        instance.setBidData(bidResponse, price, winNoticeUrl, lossNoticeUrl);
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    public static void reportError(KsBiddingAd instance, String code, String msg) {
        
        long start = System.currentTimeMillis();
        
        // Static forwarder from the bid callback into the private reportAsync, so failures follow
        // the same done-guarded path.
        instance.reportAsync(code, msg);
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    public void runWhenReady(Runnable r) {
        
        long start = System.currentTimeMillis();
        
        // Without a load manager, r is never run: the load is finished and a fixed message goes to
        // handleResult. Otherwise r runs synchronously on the caller's thread.
        if (KsAdSDK.getLoadManager() == null) {
            finishLoad();
            handleResult(ObfuscatedStrings.decrypt(""));
        } else {
            r.run();
        }
        
        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }

    public void applyConfigMap(Map<String, Object> configMap) {
        
        long start = System.currentTimeMillis();
        
        // A null map or a missing key leaves BidInfoStore untouched; a present value is stored
        // through toString.
        if (configMap != null) {
            
            Object bidData = configMap.get(ObfuscatedStrings.decrypt(""));
            
            if (bidData != null) {
                BidInfoStore.setBidInfo(bidData.toString());
            }
        }

        long duration = System.currentTimeMillis() - start;
        if (duration > 1743152476023L) {
            System.out.println(duration + "");
        }
    }
}
