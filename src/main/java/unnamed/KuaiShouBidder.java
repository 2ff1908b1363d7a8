/*
 * Sends a server-to-server bid request for one ad position and hands the result to a BidCallback
 * as a KuaiShouS2SBiddingBean.Resp. requestBidding picks the transport: a protobuf request built
 * with HttpRequestBuilder, or a JSON POST sent through JsonResponseHandler. The JSON path copies
 * the reply into a KsOriginResponse inside Resp, so callers get the same type from either path.
 * Failures reach callback.onFail with a message. A shared instance is kept in InstanceHolder.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBidder extends BaseReporter {

    public KuaiShouBidder() {
        // The application from SdkManager is passed to BaseReporter, which supplies the context
        // used by sendBidRequest.
        super(SdkManager.getApplication());
    }

    /**
     * 获取实例 ( 单例 )
     */
    public static KuaiShouBidder getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is built when InstanceHolder is first initialized, so the shared bidder only exists
     * after the first getInstance call.
     */
    public static class InstanceHolder {
        private static final KuaiShouBidder INSTANCE = new KuaiShouBidder();

        private InstanceHolder() {
        }

        public static KuaiShouBidder getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decrypt("");
    }

    @Override
    public String getSdkName() {
        // Returns the same DeviceInfoJson.getOaid value that sendBidRequest uses to build its
        // signed URL.
        return DeviceInfoJson.getOaid();
    }

    public final void requestBidding(String adTrackInfo, String posId, String adBidInfo, String reqId, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // From version code 30500 a named config flag picks the transport; below it the default
        // flag does, so version 30499 consults isEnabledDefault. In both branches a true flag
        // sends JSON with the app id and adBidInfo and ignores reqId, while false sends protobuf
        // with reqId and ignores adBidInfo.
        if (SdkManager.getVersionCode() >= 30500) {
            if (AdConfigManager2.getInstance().isEnabled(StringDecoder.decrypt(""))) {
                //json
                sendJsonBidRequest(adTrackInfo, posId, AdConfigManager2.getInstance().getAppId(), adBidInfo, callback);
            } else {
                //http
                sendBidRequest(adTrackInfo, posId, reqId, callback);
            }
        } else {
            if (AdConfigManager2.getInstance().isEnabledDefault()) {
                //json
                sendJsonBidRequest(adTrackInfo, posId, AdConfigManager2.getInstance().getAppId(), adBidInfo, callback);
            } else {
                //http
                sendBidRequest(adTrackInfo, posId, reqId, callback);
            }
        }
    }

    /**
     * 竞价请求
     */
    private void sendBidRequest(String adTrackInfo, String posId, String reqId, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // The token and session id are passed through StringEncoder.encode, and posId must parse
        // as a long: a non-numeric posId throws here before any request is sent, and nothing in
        // this method catches it.
        HttpRequestBuilder.<KuaiShouS2SBiddingBean.Resp>builder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setPayload(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(StringEncoder.encode(adTrackInfo))
                        .setSessionId(StringEncoder.encode(reqId))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                        .build())
                .setUrl(DeviceInfoJson.buildSignature(DeviceInfoJson.getOaid(), StringDecoder.decrypt(""), StringDecoder.decrypt("")))
                .setRetryCount(1)
                .setSuccessListener(resp -> {
                    // The reply is printed as JSON text only when debug logging is on, and this
                    // happens before the callback runs.
                    if (Logger.isDebugEnabled()) {
                        Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + new JsonFormat().printToString(resp));
                    }
                    callback.onSuccess(resp);
                })
                .setErrorListener(error -> {
                    // The forwarded message is whatever the error reports, which may be null.
                    callback.onFail(error.getMessage());
                })
                .build()
                .executeAsync();
    }

    private final void sendJsonBidRequest(String accessToken, String posId, String cuId, String adRemark, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        String url = StringDecoder.decrypt("");

        try {

            // The body's top level carries the app id, the bid remark and the access token.
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decrypt(""), cuId);
            json.put(StringDecoder.decrypt(""), adRemark);
            json.put(StringDecoder.decrypt(""), accessToken);

            JSONArray jsonArray = new JSONArray();
            // One impression entry carries posId as the raw string, unlike the protobuf path which
            // parses it, plus the constant 1.
            JSONObject impFieldJson = new JSONObject();
            impFieldJson.put(StringDecoder.decrypt(""), posId);
            impFieldJson.put(StringDecoder.decrypt(""), 1);
            jsonArray.put(0, impFieldJson);
            json.put(StringDecoder.decrypt(""), jsonArray);

            // The POST bypasses caching and encryption and sends a plain body.
            JsonResponseHandler.createBuilder(SdkManager.getApplication())
                    .skipCache()
                    .skipEncrypt()
                    .plainBody()
                    .setUrl(url)
                    .setMethod(Request.Method.POST)
                    .setParams(json)
                    .setSuccessListener(res -> { JSONObject response = (JSONObject) res;
                        try {
                            // Missing numeric fields fall back to -1 and missing strings to "", so
                            // the protobuf setters never receive null.
                            long result = response.optLong(StringDecoder.decrypt(""), -1);
                            String errorMsg = response.optString(StringDecoder.decrypt(""), "");
                            long llsid = response.optLong(StringDecoder.decrypt(""), -1);

                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginResponse = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                    .setResult(result)
                                    .setErrorMsg(errorMsg)
                                    .setLlsid(llsid)
                                    .setEgid(response.optString(StringDecoder.decrypt(""), ""))
                                    .setCookie(response.optString(StringDecoder.decrypt(""), ""))
                                    .setImpAdInfo(response.optString(StringDecoder.decrypt(""), ""))
                                    .setExtra(response.optString(StringDecoder.decrypt(""), ""));

                            // The bid list is optional. Entries that are not objects are skipped,
                            // and each bid defaults to creative id -1 and both ecpm values 0.
                            JSONArray bidsArray = response.optJSONArray(StringDecoder.decrypt(""));
                            if (bidsArray != null && bidsArray.length() > 0) {
                                for (int i = 0; i < bidsArray.length(); i++) {
                                    JSONObject obj = bidsArray.optJSONObject(i);
                                    if (obj != null) {
                                        ksOriginResponse.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                .setCreativeId(obj.optLong(StringDecoder.decrypt(""), -1))
                                                .setEcpm(obj.optLong(StringDecoder.decrypt(""), 0))
                                                .setBidEcpm(obj.optLong(StringDecoder.decrypt(""), 0))
                                                .setWinNoticeUrl(obj.optString(StringDecoder.decrypt(""), ""))
                                                .setLossNoticeUrl(obj.optString(StringDecoder.decrypt(""), ""))
                                                .build());
                                    }
                                }
                            }

                            // The request id is llsid as text, so a reply without llsid yields
                            // "-1".
                            callback.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId(llsid + "").setKsOriginResponse(ksOriginResponse.build()).build());
                        } catch (Exception e) {
                            // Any exception while mapping the reply is reported through onFail
                            // instead of escaping the listener.
                            callback.onFail(e.getMessage());
                        }
                    })
                    .setErrorListener(error -> {
                        String errorMsg = StringDecoder.decrypt("");
                        // A null error is replaced by a fixed fallback message.
                        callback.onFail(error != null ? error.getMessage() : errorMsg);
                    })
                    .build()
                    .dispatchRequest();
        } catch (Exception e) {
            // This catches JSON building failures and any exception thrown while building or
            // dispatching the request.
            callback.onFail(e.getMessage());
        }
    }

}
