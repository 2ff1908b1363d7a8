/*
 * Builds and sends POST requests to a configuration service: one protobuf bid request for an ad
 * position and several JSON requests. Each method picks its endpoint from two candidates,
 * depending on whether the SDK config selects the test server. Each endpoint string passes through
 * decrypt, which combines the device OAID, getServerUrl() and the given text with
 * DeviceInfoJson.buildSignature. The bid path starts at requestBidAsync, which hands
 * sendBidRequest to TaskExecutor2; that path reads and updates shared state in AdPositionCache,
 * ConfigCache, PersistentCounters and SynchronizedSets. Results and failures go back only through
 * the caller's success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

public class AdConfigRequester extends BaseReporter {

    private static final String logTag = StringDecoder.decrypt("");

    public AdConfigRequester(Context context) {
        super(context);
    }


    /**
     * Fills an AdConfigRequest from the ad request plus device, counter and cache state, posts it,
     * and maps the protobuf reply to a PositionConfigBean for responseListener; errorCallback is
     * handed to the request unchanged. It runs on whatever thread calls it, and in this class that
     * is the TaskExecutor2 task posted by requestBidAsync.
     */
    private void sendBidRequest(AdRequest adRequest, Listeners.SuccessListener responseListener, Listeners.ErrorListener errorCallback) {
        // Every method here uses the same timing pattern: the elapsed milliseconds are printed
        // only if they exceed the fixed threshold compared at the end.
        long __funcStartTime = System.currentTimeMillis();
        // The URL is chosen on each call, so a change to the test-server flag takes effect on the
        // next request without rebuilding this object.
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        // String fields go through StringEncoder.encode before they are set, realtime bid is
        // always flagged true, and the (int) cast narrows the persisted counter value.
        AdConfigProto.AdConfigRequest.Builder adConfigRequestBuilder =
                AdConfigProto.AdConfigRequest.newBuilder()
                        .setPosition(StringEncoder.encode(adRequest.getPosition()))
                        .setSessionId(StringEncoder.encode(adRequest.getSessionId()))
                        .setRealtimeBid(true)
                        .setNetworkType(StringEncoder.encode(DeviceInfo2.getNetworkType(SdkManager.getApplication())))
                        .setOperationCount((int) PersistentCounters.getInstance().getCount())
                        .setRealTimeBidType(adRequest.getRealTimeBidType());

        // A previous strategy id is sent only for positions that AdPositionCache has registered;
        // for any other position the request goes out without it and the miss is logged.
        if (AdPositionCache.isRegisteredPosition(adRequest.getPosition())) {
            adConfigRequestBuilder.setPreStgId(StringEncoder.encode(AdPositionCache.getStgId(adRequest.getPosition())));
        } else {
            Logger.log(
                    StringDecoder.decrypt("") + adRequest.getPosition(),
                    StringDecoder.decrypt("") + adRequest.getPosition()  + StringDecoder.decrypt(""));
        }

        ConfigCache.CacheInfo entry = ConfigCache.getCurrent(StringDecoder.decrypt(""));
        // Bid support is flagged only when a cached entry exists and its version is at least 220;
        // a null entry, or version 219, leaves the field unset.
        if (entry != null && entry.version >= 220) {
            adConfigRequestBuilder.setBidSupport(true);
        }
        // Optional fields are set only when meaningful: stgType when positive, cache price and the
        // max-bid eCPM map when non-null, so zero or absent values keep the protobuf defaults.
        if (adRequest.getStgType() > 0) {
            adConfigRequestBuilder.setStgType(adRequest.getStgType());
        }
        if (adRequest.getCachePrice() != null) {
            adConfigRequestBuilder.setCachePrice(adRequest.getCachePrice());
        }
        if (adRequest.getMaxBidEcpmMap() != null) {
            adConfigRequestBuilder.putAllMaxBidEcpmMap(adRequest.getMaxBidEcpmMap());
        }

        if (AdPoolLoader.AdManagerFacade.isEnabled()) {
            adConfigRequestBuilder.putAllCustomTagMap(AdPoolLoader.AdManagerFacade.getConfigMap());
        }

        // A positive local id reports 1 on its first request and 0 afterwards, because the id is
        // recorded right after the check; for example, local id 7 sent twice gives 1, then 0. Ids
        // of 0 or below are neither reported nor recorded.
        if (adRequest.getLocalId() > 0) {
            adConfigRequestBuilder.setFirstAdPositionType(SynchronizedSets.containsInt(adRequest.getLocalId()) ? 0 : 1);
            SynchronizedSets.addInt(adRequest.getLocalId());
        }

        adConfigRequestBuilder.setFirstSessionId(StringEncoder.encode(AdPositionCache.getCachedId()));
        // The same first-seen rule, keyed by position: the first request for a position sends 1,
        // and every later one sends 0 once the position is in the set.
        boolean isFirstAd = !SynchronizedSets.containsString(adRequest.getPosition());
        if (isFirstAd) {
            SynchronizedSets.addString(adRequest.getPosition());
        }
        adConfigRequestBuilder.setFirstAdPosId(isFirstAd ? 1 : 0);
        // retry stays null unless ConfigRepository enables the position, and in that case null is
        // what setRetryPolicy receives.
        LoggingRetryPolicy retry = null;
        if (ConfigRepository.getInstance().isPositionEnabled(adRequest.getPosition())) {
            AdConfig3 timeoutConfig = AdPositionCache.loadShowCounts();
            // The timeout starts at 5000 ms and is replaced only by a positive requestTimeout; for
            // example, 3000 gives 3000 ms, while 0 or a missing config keeps 5000.
            int timeoutMs = 5000;
            if (timeoutConfig != null && timeoutConfig.requestTimeout > 0) {
                timeoutMs = timeoutConfig.requestTimeout;
            }
            retry = new LoggingRetryPolicy(timeoutMs, 0, 1.0F);
        }
        // The default AdConfigResp instance gives the builder the response message type, and the
        // listener below casts the reply back to it before mapping.
        HttpRequestBuilder postRequest = (HttpRequestBuilder) HttpRequestBuilder.builder(
                SdkManager.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setPayload(adConfigRequestBuilder.build())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(retry)
                .setResponseListener(protoResp -> {
                    long __funcStartTime0 = System.currentTimeMillis();
                    // With a null responseListener the mapped result is discarded; the mapping
                    // still runs first, because ResponseMapper is called only inside this branch.
                    if (responseListener != null) {
                        responseListener.onResponse(ResponseMapper.toPositionConfig((AdConfigProto.AdConfigResp) protoResp));
                    }
                    long __funcEndTime0 = System.currentTimeMillis();
                    if (__funcEndTime0 - __funcStartTime0 > 1743152468291L) {
                        System.out.println((__funcEndTime0 - __funcStartTime0) + "");
                    }
                })
                .setErrorCallback(errorCallback)
                .build();
        postRequest.dispatchRequest();
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
    }

    /**
     * Sends a JSON version of the position request with plain, unencoded values and the same retry
     * settings as the other JSON posts. Any exception while building or dispatching is wrapped in
     * a VolleyError and passed to errorCallback.
     */
    public void postJsonRequest(String position, String sessionId, Listeners.SuccessListener<JSONObject> responseListener, Listeners.ErrorListener errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        try {
            JSONObject jsonRequestBody = new JSONObject();
            jsonRequestBody.put(StringDecoder.decrypt(""), position);
            jsonRequestBody.put(StringDecoder.decrypt(""), sessionId);
            jsonRequestBody.put(StringDecoder.decrypt(""), DeviceInfo2.getNetworkType(SdkManager.getApplication()));
            jsonRequestBody.put(StringDecoder.decrypt(""), PersistentCounters.getInstance().getCount());
            // Applies the same registered-position rule as the protobuf path: strategy id when
            // known, otherwise a logged miss.
            if (AdPositionCache.isRegisteredPosition(position)) {
                jsonRequestBody.put(StringDecoder.decrypt(""), AdPositionCache.getStgId(position));
            } else {
                Logger.log(
                        StringDecoder.decrypt("") + position,
                        StringDecoder.decrypt("") + position + StringDecoder.decrypt(""));
            }
            ConfigCache.CacheInfo entry = ConfigCache.getCurrent(StringDecoder.decrypt(""));
            // Uses the same version-220 threshold as sendBidRequest for the bid-support flag.
            if (entry != null && entry.version >= 220) {
                jsonRequestBody.put(StringDecoder.decrypt(""), true);
            }
            ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(SdkManager.getApplication())
                    .setUrl(url)
                    .setJsonBody(jsonRequestBody)
                    .setResponseListener(responseListener)
                    .setErrorCallback(errorCallback)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new StandardRetryPolicy(15000, 3, 1.0F))
                    .build();
            request.dispatchRequest();
        } catch (Exception e) {
            // errorCallback is called directly here, so a null callback would throw a
            // NullPointerException out of the catch.
            errorCallback.onError(new VolleyError(e));
        }
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
    }

    /**
     * Posts the operation counter, plus whatever AdManagerFacade.setConfig writes into the body
     * when the facade is enabled. setConfig runs outside the try, so an exception there reaches
     * the caller rather than errorCallback.
     */
    public void postDeviceJson(Listeners.SuccessListener<JSONObject> responseListener, Listeners.ErrorListener errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        JSONObject jsonRequestBody = new JSONObject();
        if (AdPoolLoader.AdManagerFacade.isEnabled()) {
            AdPoolLoader.AdManagerFacade.setConfig(jsonRequestBody);
        }
        try {
            jsonRequestBody.put(StringDecoder.decrypt(""), PersistentCounters.getInstance().getCount());
            ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(SdkManager.getApplication())
                    .setUrl(url)
                    .setJsonBody(jsonRequestBody)
                    .setResponseListener(responseListener)
                    .setErrorCallback(errorCallback)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new StandardRetryPolicy(15000, 3, 1.0F))
                    .build();
            request.dispatchRequest();
        } catch (Exception e) {
            errorCallback.onError(new VolleyError(e));
        }
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
    }

    /**
     * Posts an empty JSON object, so only the endpoint distinguishes this call. There is no
     * try/catch, so exceptions while building or dispatching reach the caller instead of
     * errorCallback.
     */
    public void postEmptyJson(Listeners.SuccessListener<JSONObject> responseListener, Listeners.ErrorListener errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        JSONObject jsonRequestBody = new JSONObject();
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(SdkManager.getApplication())
                .setUrl(url)
                .setJsonBody(jsonRequestBody)
                .setResponseListener(responseListener)
                .setErrorCallback(errorCallback)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new StandardRetryPolicy(15000, 3, 1.0F))
                .build();
        request.dispatchRequest();
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
    }

    /**
     * Supplies the server value that decrypt feeds into buildSignature, so changing it changes
     * every URL this class produces.
     */
    @Override
    public String getServerUrl() {
        long __funcStartTime = System.currentTimeMillis();
        String __funcRet = StringDecoder.decrypt("");
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
        return __funcRet;
    }


    /**
     * Returns at once and builds the request later on TaskExecutor2, so changes made to adRequest
     * after this call can still show up in what is sent.
     */
    public void requestBidAsync(AdRequest adRequest, Listeners.SuccessListener<PositionConfigBean> responseListener, Listeners.ErrorListener errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        TaskExecutor2.post(() -> {
            sendBidRequest(adRequest, responseListener, errorCallback);
        });
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
    }

    /**
     * Returns DeviceInfoJson.buildSignature of the device OAID, getServerUrl() and formatText, so
     * each resulting URL depends on the OAID as well as the input text.
     */
    @Override
    public String decrypt(String formatText) {
        long __funcStartTime = System.currentTimeMillis();
        String __funcRet = DeviceInfoJson.buildSignature(
                DeviceInfoJson.getOaid(),
                getServerUrl(),
                formatText);
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
        return __funcRet;
    }

    /**
     * Behaves like postEmptyJson, an empty JSON body with the same retry settings, but posts to
     * its own endpoint pair.
     */
    public void postHeartbeat(Listeners.SuccessListener<JSONObject> responseListener, Listeners.ErrorListener errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        JSONObject jsonRequestBody = new JSONObject();
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(SdkManager.getApplication())
                .setUrl(url)
                .setJsonBody(jsonRequestBody)
                .setResponseListener(responseListener)
                .setErrorCallback(errorCallback)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new StandardRetryPolicy(15000, 3, 1.0F))
                .build();
        request.dispatchRequest();
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
    }
}
