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


    private void sendBidRequest(AdRequest adRequest, NetResponse.ResponseListener responseListener, NetResponse.ErrorCallback errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        AdConfigProto.AdConfigRequest.Builder adConfigRequestBuilder =
                AdConfigProto.AdConfigRequest.newBuilder()
                        .setPosition(StringEncoder.encode(adRequest.getPosition()))
                        .setSessionId(StringEncoder.encode(adRequest.getSessionId()))
                        .setRealtimeBid(true)
                        .setNetworkType(StringEncoder.encode(AdIdProvider.getNetworkType(SdkManager.getApplication())))
                        .setOperationCount((int) PersistentCounters.getInstance().getCount())
                        .setRealTimeBidType(adRequest.getRealTimeBidType());

        if (ConfigManager.isRegisteredPosition(adRequest.getPosition())) {
            adConfigRequestBuilder.setPreStgId(StringEncoder.encode(ConfigManager.getStgId(adRequest.getPosition())));
        } else {
            Logger.log(
                    StringDecoder.decrypt("") + adRequest.getPosition(),
                    StringDecoder.decrypt("") + adRequest.getPosition()  + StringDecoder.decrypt(""));
        }

        AdPool.PoolEntry entry = AdPool.getEntry(StringDecoder.decrypt(""));
        if (entry != null && entry.sdkVersion >= 220) {
            adConfigRequestBuilder.setBidSupport(true);
        }
        if (adRequest.getStgType() > 0) {
            adConfigRequestBuilder.setStgType(adRequest.getStgType());
        }
        if (adRequest.getCachePrice() != null) {
            adConfigRequestBuilder.setCachePrice(adRequest.getCachePrice());
        }
        if (adRequest.getMaxBidEcpmMap() != null) {
            adConfigRequestBuilder.putAllMaxBidEcpmMap(adRequest.getMaxBidEcpmMap());
        }

        if (AdPoolLoader.AdSessionBuilder.isEnabled()) {
            adConfigRequestBuilder.putAllCustomTagMap(AdPoolLoader.AdSessionBuilder.getConfigMap());
        }

        if (adRequest.getLocalId() > 0) {
            adConfigRequestBuilder.setFirstAdPositionType(SynchronizedSets.containsInt(adRequest.getLocalId()) ? 0 : 1);
            SynchronizedSets.addInt(adRequest.getLocalId());
        }

        adConfigRequestBuilder.setFirstSessionId(StringEncoder.encode(ConfigManager.getCachedId()));
        boolean isFirstAd = !SynchronizedSets.containsString(adRequest.getPosition());
        if (isFirstAd) {
            SynchronizedSets.addString(adRequest.getPosition());
        }
        adConfigRequestBuilder.setFirstAdPosId(isFirstAd ? 1 : 0);
        LoggingRetryPolicy retry = null;
        if (ConfigRepository.getInstance().isPositionEnabled(adRequest.getPosition())) {
            AdTimeoutConfig timeoutConfig = ConfigManager.loadShowCounts();
            int timeoutMs = 5000;
            if (timeoutConfig != null && timeoutConfig.requestTimeout > 0) {
                timeoutMs = timeoutConfig.requestTimeout;
            }
            retry = new LoggingRetryPolicy(timeoutMs, 0, 1.0F);
        }
        PureHttpPost postRequest = (PureHttpPost) PureHttpPost.builder(
                SdkManager.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setRequestMessage(adConfigRequestBuilder.build())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(retry)
                .setResponseListener(protoResp -> {
                    long __funcStartTime0 = System.currentTimeMillis();
                    if (responseListener != null) {
                        responseListener.onResponse(AdConfigConverter.convert(protoResp));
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

    public void postJsonRequest(String position, String sessionId, NetResponse.ResponseListener<JSONObject> responseListener, NetResponse.ErrorCallback errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        try {
            JSONObject jsonRequestBody = new JSONObject();
            jsonRequestBody.put(StringDecoder.decrypt(""), position);
            jsonRequestBody.put(StringDecoder.decrypt(""), sessionId);
            jsonRequestBody.put(StringDecoder.decrypt(""), AdIdProvider.getNetworkType(SdkManager.getApplication()));
            jsonRequestBody.put(StringDecoder.decrypt(""), PersistentCounters.getInstance().getCount());
            if (ConfigManager.isRegisteredPosition(position)) {
                jsonRequestBody.put(StringDecoder.decrypt(""), ConfigManager.getStgId(position));
            } else {
                Logger.log(
                        StringDecoder.decrypt("") + position,
                        StringDecoder.decrypt("") + position + StringDecoder.decrypt(""));
            }
            AdPool.PoolEntry entry = AdPool.getEntry(StringDecoder.decrypt(""));
            if (entry != null && entry.sdkVersion >= 220) {
                jsonRequestBody.put(StringDecoder.decrypt(""), true);
            }
            ApiRequest request = (ApiRequest) ApiClient.createBuilder(SdkManager.getApplication())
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

    public void postDeviceJson(NetResponse.ResponseListener<JSONObject> responseListener, NetResponse.ErrorCallback errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        JSONObject jsonRequestBody = new JSONObject();
        if (AdPoolLoader.AdSessionBuilder.isEnabled()) {
            AdPoolLoader.AdSessionBuilder.setConfig(jsonRequestBody);
        }
        try {
            jsonRequestBody.put(StringDecoder.decrypt(""), PersistentCounters.getInstance().getCount());
            ApiRequest request = (ApiRequest) ApiClient.createBuilder(SdkManager.getApplication())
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

    public void postEmptyJson(NetResponse.ResponseListener<JSONObject> responseListener, NetResponse.ErrorCallback errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        JSONObject jsonRequestBody = new JSONObject();
        ApiRequest request = (ApiRequest) ApiClient.createBuilder(SdkManager.getApplication())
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


    public void requestBidAsync(AdRequest adRequest, NetResponse.ResponseListener<PositionConfigBean> responseListener, NetResponse.ErrorCallback errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        MainThreadPoster.post(() -> {
            sendBidRequest(adRequest, responseListener, errorCallback);
        });
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
    }

    @Override
    public String decrypt(String formatText) {
        long __funcStartTime = System.currentTimeMillis();
        String __funcRet = UrlBuilder.buildSignature(
                UrlBuilder.getOaid(),
                getServerUrl(),
                formatText);
        long __funcEndTime = System.currentTimeMillis();
        if (__funcEndTime - __funcStartTime > 1743152468291L) {
            System.out.println((__funcEndTime - __funcStartTime) + "");
        }
        return __funcRet;
    }

    public void postHeartbeat(NetResponse.ResponseListener<JSONObject> responseListener, NetResponse.ErrorCallback errorCallback) {
        long __funcStartTime = System.currentTimeMillis();
        String url = SdkManager.getConfig().isTestServer() ?
                (decrypt(StringDecoder.decrypt(""))) :
                (decrypt(StringDecoder.decrypt("")));
        JSONObject jsonRequestBody = new JSONObject();
        ApiRequest request = (ApiRequest) ApiClient.createBuilder(SdkManager.getApplication())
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
