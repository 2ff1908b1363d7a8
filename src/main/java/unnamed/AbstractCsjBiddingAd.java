/*
 * Loads Pangle (TTAdSdk) ads through a server-to-server bid before the SDK load. `startBidRequest`
 * either asks `BiddingClient` for a bid or, when not reportable, calls `loadAd` directly. A
 * winning response stores `adm` and hands price and notice URLs to `setBidData` on a posted task.
 * Every failure goes through `submitRequest`, then `submitAsync`, then `doRequest`, which ends the
 * load and fires loss reporting. `buildAdSlot` later turns `adm` into a bid-backed `AdSlot`.
 * `initFromCache` and `applyExtras` fill `adReporter`, and the report methods fire notice URLs
 * through `RequestFactory`.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static unnamed.ObfuscatedStrings.decrypt;

/**
 * Subclasses supply the code id and the raw SDK object; the shared bid, report and slot-building
 * steps live here and rely on base-class state such as `done`, `reportUrl`, `extraInfo` and
 * `winPrice`.
 */
public abstract class AbstractCsjBiddingAd extends BiddingAdLoader2 {
    /**
     * Created lazily by the first `buildAdSlot` call and then reused, so size, code id and render
     * settings are fixed at that first call; later calls only re-apply the bid payload.
     */
    private AdSlot.Builder slotBuilder;
    /**
     * Read only while the builder is first created, so it must be set before the first
     * `buildAdSlot` call to have any effect.
     */
    public boolean supportRenderControl;
    /**
     * Bid payload from the bid response, written on the background thread and again on the posted
     * task; when non-empty, `buildAdSlot` attaches it with `withBid`.
     */
    public String adm;

    public AbstractCsjBiddingAd(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adCallback, AdContainer adContainer, String summaryText) {
        super(context,adRequest, configItem,adCallback,adContainer,summaryText);
    }


    /**
     * Builds reporting fields from the object returned by `getAdInfo`. Any failure, including a
     * failed cast to `JSONObject`, lands in the catch, which only logs and records the raw
     * object's class name. The finally block still copies whatever was parsed.
     */
    @Override
    public  void initFromCache() {
        JSONObject jsonObject=null;
        JSONObject cachedObject=null;
        try {
            cachedObject= (JSONObject) getAdInfo();
            if(cachedObject!=null){
                if(cachedObject.has(ObfuscatedStrings.decrypt(""))){
                    // The nested value is itself JSON text; if it does not parse, the
                    // `JSONException` leaves `jsonObject` null, and the finally block then skips
                    // all five material fields.
                    jsonObject=new JSONObject(cachedObject.optString(ObfuscatedStrings.decrypt(""),ObfuscatedStrings.decrypt("")));
                    jsonObject.put(ObfuscatedStrings.decrypt(""), cachedObject.optString(ObfuscatedStrings.decrypt(""), null));
                    jsonObject.put(ObfuscatedStrings.decrypt(""), cachedObject.optString(ObfuscatedStrings.decrypt(""), null));
                }
            }
        }catch (Throwable throwable){
            Logger.error(null, ObfuscatedStrings.decrypt(""));
            if(getRawData()!=null){
                adReporter.setAdClassName(getRawData().getClass().getName());
            }
        }finally {
            if(jsonObject!=null){
                adReporter.setMaterialInfo(jsonObject.optString(ObfuscatedStrings.decrypt(""), null));
                adReporter.setAdId(jsonObject.optString(ObfuscatedStrings.decrypt(""), null));
                adReporter.setCreativeId(jsonObject.optString(ObfuscatedStrings.decrypt(""), null));
                adReporter.setAppInfo(jsonObject.optString(ObfuscatedStrings.decrypt(""), null));
                adReporter.setExtInfo(jsonObject.optString(ObfuscatedStrings.decrypt(""), null));
            }

            // A default ad id is used only when a cached object existed but yielded no id; if the
            // cast failed, `cachedObject` stays null and no default is set.
            if(cachedObject!=null){
                if(TextUtils.isEmpty(adReporter.getAdId())){
                    adReporter.setAdId(adReporter.getDefaultAdId());
                }
            }
        }
        // Kept in its own try so that a plugin-version failure cannot undo the reporter fields set
        // above.
        try {
            adReporter.setPluginVersion(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Failure callback for the loss-notice requests in `onLossReport`; like the other log helpers
     * below, it ignores its argument and logs a fixed message.
     */
    private void logVolleyError(VolleyError it) {
        Logger.debug(this.summaryText + decrypt(""), decrypt(""));
    }

    /**
     * Success callback for the loss-notice requests in `onLossReport`.
     */
    private void logInfo(String it) {
        Logger.debug(this.summaryText + decrypt(""), decrypt(""));
    }

    /**
     * Failure callback for the report requests in `reportUrls`.
     */
    private void logLoadError(VolleyError it) {
        Logger.debug(this.summaryText + decrypt(""), decrypt(""));
    }

    /**
     * Tries three JSON layouts in order, and the first non-empty id wins and returns. The first is
     * a string field holding JSON with the id. The second is an object whose string field holds
     * JSON with a nested object carrying the id. The third is a top-level field. A parse error in
     * the first two falls through to the next layout.
     */
    private void applyAdId(JSONObject json) {
        if (json.has(decrypt(""))) {
            try {
                String value = json.optString(decrypt(""));
                String adId = new JSONObject(value).optString(decrypt(""));
                if (!TextUtils.isEmpty(adId)) {
                    adReporter.setAdId(adId);
                    return;
                }
            } catch (JSONException e) {
                // 解析失败时尝试下一种格式
            }
        }
        if (json.has(decrypt(""))) {
            try {
                JSONObject inner = json.optJSONObject(decrypt(""));
                if (inner != null) {
                    String value = inner.optString(decrypt(""));
                    JSONObject nested = new JSONObject(value).optJSONObject(decrypt(""));
                    if (nested != null) {
                        String adId = nested.optString(decrypt(""));
                        if (!TextUtils.isEmpty(adId)) {
                            adReporter.setAdId(adId);
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                // 解析失败时尝试下一种格式
            }
        }
        // `optString` returns an empty string for a missing key, so the empty check leaves the
        // current ad id untouched when no layout matched.
        try {
            String adId = json.optString(decrypt(""));
            if (!TextUtils.isEmpty(adId)) {
                adReporter.setAdId(adId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Success callback for the report requests in `reportUrls`.
     */
    private void logDebug(String it) {
        Logger.debug(this.summaryText + decrypt(""), decrypt(""));
    }

    /**
     * Failure callback for the notice requests in `onBidReport`.
     */
    private void logVolleyWarning(VolleyError it) {
        Logger.debug(this.summaryText, decrypt(""));
    }

    /**
     * Success callback for the notice requests in `onBidReport`.
     */
    private void logWarning(String it) {
        Logger.debug(this.summaryText, decrypt(""));
    }

    /**
     * The `done` guard makes failure handling run at most once per load, so a late bid callback
     * after the load has finished does nothing. The load is finished before the failure is
     * reported, and the loss notices fire last; for example, code "510" and message m give the
     * failure text "510" + separator + m.
     */
    private void doRequest(String code, String message) {
        if (this.done) {
            return;
        }

        String separator = decrypt("");
        this.finishLoad();
        this.onLoadFailed(code + separator + message);
        this.onLossReport();
    }

    /**
     * Defers `doRequest` to `TaskExecutor2`, so callers on any thread return at once; both bid
     * callbacks reach it through the static `submitRequest`.
     */
    private void submitAsync(String code, String message) {
        TaskExecutor2.execute(() -> {
            this.doRequest(code, message);
        }, false);
    }

    /**
     * Reportable loaders run the server bid and only load through `setBidData` or fail through
     * `submitAsync`; others skip bidding and load directly.
     */
    @Override
    public void startBidRequest(){
        if(this.isReportable()){
            final String codeId = this.getCodeId();
            // Without a code id no bid can be made, so the load fails at once with code 504.
            if (TextUtils.isEmpty(codeId)) {
                submitAsync(String.valueOf(504), decrypt(""));
                return;
            }
            // The bid floor is sent in cents, and `intValue` truncates. For example, 1.5 gives 150
            // and 0.015 gives 1. A null or non-positive price sends 0.
            long price = 0L;
            if (getBidPrice() != null) {
                Double priceValue = getBidPrice();
                // 将价格乘以100转换为分
                if (priceValue != null && priceValue > 0) {
                    price = BigDecimal.valueOf(priceValue.doubleValue())
                            .multiply(BigDecimal.valueOf(100.0)).intValue();
                }
            }
            BiddingClient.getInstance().bid(codeId, SdkManager.getConfig().getBaseUrl(), this.searchText, AdConfigManager2.getInstance().getIp(), getPlacementId(),
                    price, new BidCallback() {
                        @Override
                        public void onFail(String errMsg) {
                            // Transport failures use code 510, with a default message when the
                            // client gave none.
                            String message = TextUtils.isEmpty(errMsg) ?
                                    decrypt("") :
                                    errMsg;
                            submitRequest(AbstractCsjBiddingAd.this, String.valueOf(510), message);

                        }

                        @Override
                        public void onSuccess(Object result) {
                            // Response handling moves to a background task; the success and
                            // failure results are then posted back through `TaskExecutor2`.
                            CSJS2SBiddingBean.Resp data = (CSJS2SBiddingBean.Resp) result;
                            TaskExecutor.runInBackground(() -> {
                                // If the status string is empty, 512 is used in its place, so the
                                // failure path always has a code.
                                String tempResponse = String.valueOf(data.getStatusCode());
                                if (TextUtils.isEmpty(tempResponse)) {
                                    tempResponse = String.valueOf(512);
                                }
                                adm = data.getAdm();

                                // A bid counts as won only when the status equals the decoded
                                // success code and `adm` is non-empty; any other response falls
                                // through to the failure path below.
                                if (decrypt("").equals(tempResponse)
                                        && !TextUtils.isEmpty(adm)) {
                                    try {
                                        // The price goes through its string form; a
                                        // `NumberFormatException` here, or a failure while
                                        // serialising the notice URLs, changes the status to 512
                                        // and drops to the failure path.
                                        Double finalPrice = Double.parseDouble(String.valueOf(data.getPrice()));
                                        ProtocolStringList winNoticeUrlList = data.getWinNoticeUrlList();
                                        ProtocolStringList lossNoticeUrlList = data.getLossNoticeUrlList();
                                        String winNoticeUrlListJson = JSON.toJSONString(winNoticeUrlList);
                                        String lossNoticeUrlListJson = JSON.toJSONString(lossNoticeUrlList);
                                        // The win/loss URL lists are serialised as JSON arrays
                                        // before posting; the base class later reads them as
                                        // `reportUrl` and `extraInfo`.
                                        TaskExecutor2.post(() -> {
                                            adm = data.getAdm();
                                            reportBidResult(AbstractCsjBiddingAd.this,adm
                                                    , finalPrice, winNoticeUrlListJson,
                                                    lossNoticeUrlListJson);
                                        });
                                        // Returning here keeps a winning bid from also reaching
                                        // the failure report below.
                                        return;
                                    } catch (Exception e) {
                                        tempResponse = String.valueOf(512);
                                    }
                                }
                                // The server's description is used as the failure message when
                                // present, otherwise a decoded default.
                                String desc = data.getDesc();
                                String finalTempResponse = tempResponse;
                                TaskExecutor2.post(() -> submitRequest(AbstractCsjBiddingAd.this, finalTempResponse,
                                        TextUtils.isEmpty(desc) ? decrypt("") : desc));
                            });
                        }
                    });
        }else{
            this.loadAd();
        }

    }

    /**
     * Static bridge used from the anonymous callback and the lambdas to reach `setBidData` on the
     * outer loader.
     */
    public static void reportBidResult(AbstractCsjBiddingAd self,String adm, Double price, String winUrls, String lossUrls) {
        self.setBidData(adm, price,winUrls,lossUrls);
    }

    /**
     * Static bridge that routes a bid failure into the deferred `submitAsync` and `doRequest`
     * chain.
     */
    public static void submitRequest(AbstractCsjBiddingAd self,String status, String errorMessage) {
        self.submitAsync(status,errorMessage);
    }


    /**
     * After the base report, each URL in the `reportUrl` JSON array has one decoded placeholder
     * replaced and is then requested in turn; a null parse result sends nothing.
     */
    @Override
    public void reportUrls() {
        super.reportUrls();
        List<String> javaList = JSON.parseArray(this.reportUrl,String.class);
        if(javaList !=null) {
            for (String url : javaList) {
                String actualUrl = url.replace(decrypt("")
                        , decrypt(""));
                Logger.debug(this.summaryText + decrypt(""),
                        decrypt("") + actualUrl);
                RequestFactory.with(SdkManager.getContext()).url(actualUrl).success(this::logDebug)
                        .fail(this::logLoadError).build().request();
            }
        }
    }

    /**
     * Returns null here; `initFromCache` uses it only to record the class name, so subclasses
     * override it to expose their SDK object.
     */
    public Object getRawData(){
        return null;
    }
    @Override
    public boolean supportsBidding(){
        return true;
    }

    public abstract String getCodeId();

    /**
     * Creates a new `TTAdNative` on each call rather than caching one.
     */
    public TTAdNative getAdNative() {
        return TTAdSdk.getAdManager().createAdNative(this.context);
    }

    /**
     * Logs the source name and error message before the base failure handling runs.
     */
    @Override
    public void handleFailure() {
        Logger.debug(this.summaryText, decrypt("") + getSourceName() + decrypt("") + this.getErrorMessage() + decrypt(""));
        super.handleFailure();
    }

    /**
     * Converts an SDK object by dispatching on a decoded key and timing the call. A non-JSONObject
     * result throws `ClassCastException` to the caller, and a null result returns null.
     */
    public JSONObject convertToJson(Object source) throws Throwable {
        long startTime = System.currentTimeMillis();
        Object result = AdDispatcher.dispatchByKey(decrypt(""), source);
        long endTime = System.currentTimeMillis();
        JSONObject json = result != null ? (JSONObject) result : null;
        Logger.debug(this.summaryText, decrypt("") + (result != null ? decrypt("") : decrypt("")) + decrypt("") + (endTime - startTime) + decrypt(""));
        return json;
    }

    /**
     * Fires loss notices only when loss URLs exist and the loader is reportable. The winning
     * rival's source type becomes a decoded source code, and each URL gets three placeholders
     * filled: one decoded replacement, `winPrice` and the source code.
     */
    @Override
    public void onLossReport(){
        String sourceCode = "";
        if (this.extraInfo != null && this.isReportable()) {
            if (this.lowerPriceLoader != null) {
                String sourceName = this.lowerPriceLoader.getAdSource().getSourceType();
                // `hashCode` narrows the candidates and `equals` confirms the match; an unmatched
                // source keeps -1, so no case below applies and `sourceCode` stays "".
                byte index = -1;
                switch(sourceName.hashCode()) {
                    case -1818601297:
                        if (sourceName.equals(decrypt(""))) {
                            index = 4;
                        }
                        break;
                    case -660666483:
                        if (sourceName.equals(decrypt(""))) {
                            index = 3;
                        }
                        break;
                    case 70423:
                        if (sourceName.equals(decrypt(""))) {
                            index = 0;
                        }
                        break;
                    case 93498907:
                        if (sourceName.equals(decrypt(""))) {
                            index = 1;
                        }
                        break;
                    case 1202078029:
                        if (sourceName.equals(decrypt(""))) {
                            index = 2;
                        }
                }

                switch(index) {
                    case 0:
                        sourceCode = decrypt("");
                        break;
                    case 1:
                        sourceCode = decrypt("");
                        break;
                    case 2:
                        sourceCode = decrypt("");
                        break;
                    case 3:
                        sourceCode = decrypt("");
                        break;
                    case 4:
                        sourceCode = decrypt("");
                }
            }
            List<String> javaList = JSON.parseArray(this.extraInfo,String.class);
            if (javaList != null) {
                for (String url : javaList) {
                    url = url.replace(decrypt("")
                            , decrypt(""))
                            .replace(decrypt(""), String.valueOf(this.winPrice))
                            .replace(decrypt(""), sourceCode);
                    Logger.debug(this.summaryText + decrypt(""), decrypt("") + this.winPrice + decrypt("")
                            +  sourceCode + decrypt("") + url);
                    RequestFactory.with(SdkManager.getContext()).url(url).success(this::logInfo)
                            .fail(this::logVolleyError).build().request();
                }
            }
        }
    }

    /**
     * Unlike `reportUrls`, these URLs are requested exactly as stored, with no placeholder
     * replacement.
     */
    @Override
    public void onBidReport(){
        List<String> javaList=null;
        if(this.reportUrl!=null && this.isReportable()){
            javaList= JSON.parseArray(this.reportUrl,String.class);
            if(javaList !=null) {
                for (String url : javaList) {
                    Logger.debug(this.summaryText,
                            decrypt("") + url);
                    RequestFactory.with(SdkManager.getContext()).url(url).success(this::logWarning)
                            .fail(this::logVolleyWarning).build().request();
                }
            }
        }
    }



    /**
     * Copies two decoded configuration entries into the reporter; a null map does nothing, and
     * values that are not strings are logged but ignored.
     */
    public void applyExtras(Map<String, Object> confExtras) {
        if (confExtras != null) {
            Object cacheRoot = confExtras.get(decrypt(""));
            Object path = confExtras.get(decrypt(""));
            Logger.debug(this.summaryText + decrypt("")
                    , decrypt("") + cacheRoot);
            Logger.debug(this.summaryText + decrypt(""),
                    decrypt("") + path);
            if (cacheRoot instanceof String) {
                adReporter.setCacheRoot((String) cacheRoot);
            }
            if (path instanceof String) {
                adReporter.setPath((String) path);
            }
        }

    }

    /**
     * Prime-rit ordering adds the offset and load index to the slot only when globally enabled;
     * otherwise the builder is left as it is and only a log line is written.
     */
    public void applyBuilderParams(AdSlot.Builder builder){
        if(AdConfigManager2.getInstance().isPrimeRitEnabled()){
            Logger.info(this.summaryText,
                    decrypt("")
                            + this.searchText
                            + decrypt("") + this.offset
                            +decrypt("")
                            +this.getIndex());
            builder.setPrimeRit(this.offset)
                    .setAdloadSeq(this.getIndex());
        }else{
            Logger.info(this.summaryText,
                    decrypt("")
                            + this.searchText
                            + decrypt(""));
        }
    }

    /**
     * The first call sets both sizes to the app screen: image size in pixels and express size in
     * dp, for example 1080 px giving 360 dp at density 3.
     */
    public AdSlot buildAdSlot() {
        if (this.slotBuilder == null) {
            int screenWidth = ScreenUtils.getAppScreenWidth();
            int screenHeight = ScreenUtils.getAppScreenHeight();
            slotBuilder = (new AdSlot.Builder()).
                    setCodeId(this.searchText).
                    setSupportDeepLink(true).
                    setAdCount(1).
                    setImageAcceptedSize(screenWidth, screenHeight).
                    setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth)
                            , SizeUtils.px2dp(screenHeight)).
                    setUserID(this.getUserId()).
                    setMediaExtra(this.buildExtraInfo(true)).setOrientation(1);

            applyBuilderParams(slotBuilder);
            if (this.supportRenderControl) {
                this.slotBuilder.supportRenderControl();
            }

            // Splash slots prefer the container's measured size; a container not yet laid out
            // (width or height 0) falls back to the screen size, and a null container keeps the
            // defaults set above.
            if (this.getSourceType() == AdSourceType.SPLASH && this.adContainer != null) {
                ViewGroup container = this.adContainer.getContainerView();
                if (container != null) {
                    int width = container.getWidth();
                    int height = container.getHeight();
                    if (width > 0 && height > 0) {
                        this.slotBuilder.setImageAcceptedSize(width, height);
                        this.slotBuilder.setExpressViewAcceptedSize((float) SizeUtils.px2dp((float) width), (float) SizeUtils.px2dp((float) height));
                    } else {
                        this.slotBuilder.setImageAcceptedSize(screenWidth, screenHeight);
                        this.slotBuilder.setExpressViewAcceptedSize((float) SizeUtils.px2dp((float) screenWidth), (float) SizeUtils.px2dp((float) screenHeight));
                    }
                }
            }
        }

        // Runs on every call, because `adm` may arrive after the builder exists; the media extra
        // is rebuilt so it matches the bid.
        if (!TextUtils.isEmpty(this.adm)) {
            this.slotBuilder.withBid(this.adm);
            this.slotBuilder.setMediaExtra(this.buildExtraInfo(true));
        }

        AdSlot adSlot = this.slotBuilder.build();
        return adSlot;
    }

    /**
     * Enables the base class's timeout handling for this loader.
     */
    @Override
    public boolean supportsTimeout() {
        return true;
    }

}
