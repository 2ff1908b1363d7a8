/*
 * Sends requests to remote endpoints through signed URLs. fetchConfig runs requestConfig through
 * TaskExecutor. requestConfig sends a builder-style request holding the operation count, the
 * supported group packages and, when the facade is enabled, its custom tag map, then maps the
 * response before handing it on. uploadReport sends the same fields as JSON, and reportResult
 * posts a code and message to sdk/status. Each URL passes through sign, which combines the
 * DeviceInfoJson OAID and getTag with the API path.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigFetcher extends BaseReporter {

    private static final String TAG = ObfuscatedStrings.decrypt("");

    public GlobalConfigFetcher(Context context) {
        super(context);
    }

    /**
     * Only the success path is wrapped: the raw response is converted with ResponseMapper.map
     * before the listener sees it, while errors reach errorListener unchanged.
     */
    private void requestConfig(Listeners.SuccessListener successListener, Listeners.ErrorListener errorListener) {
        long _methodStartTime = System.currentTimeMillis();
        String url = sign(ObfuscatedStrings.decrypt(""));
        // The count is cast to int, so a count above Integer.MAX_VALUE would wrap.
        GlobalConfigBeanPb.Req.Builder builder = GlobalConfigBeanPb.Req.newBuilder()
                .setOperationCount((int) PersistentCounters.getInstance().getCount())
                .setSupportGroupPackages(SdkManager.getConfig().getSupportGroupPackages());
        if (AdPoolLoader.AdManagerFacade.isEnabled()) {
            builder.putAllCustomTagMap(AdPoolLoader.AdManagerFacade.getConfigMap());
        }
        HttpRequestBuilder.builder(SdkManager.getApplication(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setPayload(builder.build())
                .setUrl(url)
                .setRetryCount(1)
                .setSuccessListener(resp -> {
                    long _lambdaStartTime = System.currentTimeMillis();
                    // A null listener is allowed; the response is then dropped without being
                    // mapped.
                    if (successListener != null) {
                        successListener.onSuccess(ResponseMapper.map((GlobalConfigBeanPb.Resp) resp));
                    }
                    long _lambdaEndTime = System.currentTimeMillis();
                    long _lambdaDuration = _lambdaEndTime - _lambdaStartTime;
                    if (_lambdaDuration > 1743152468289L) {
                        System.out.println(_lambdaDuration + "");
                    }
                })
                .setErrorListener(errorListener)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build()
                .executeAsync();
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468289L) {
            System.out.println(_methodDuration + "");
        }
    }

    /**
     * Hands the whole request, including reading the counter and config, to TaskExecutor.execute
     * rather than building it inline; the result arrives only through the listeners.
     */
    public void fetchConfig(Listeners.SuccessListener<AdConfig3> successListener, Listeners.ErrorListener errorListener) {
        long _methodStartTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> requestConfig(successListener, errorListener));
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468289L) {
            System.out.println(_methodDuration + "");
        }
    }

    @Override
    public String getTag() {
        long _methodStartTime = System.currentTimeMillis();
        String tag = ObfuscatedStrings.decrypt("");
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468289L) {
            System.out.println(_methodDuration + "");
        }

        return tag;
    }


    @Override
    public String sign(String api) {
        long _methodStartTime = System.currentTimeMillis();
        // The signed URL is rebuilt on every call, reading the OAID and tag afresh each time.
        String url = DeviceInfoJson.buildSignature(DeviceInfoJson.getOaid(), getTag(), api);
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468289L) {
            System.out.println(_methodDuration + "");
        }
        return url;
    }

    /**
     * Unlike fetchConfig, builds the parameters on the caller's thread and passes the raw JSON
     * response to successListener without mapping.
     */
    public void uploadReport(Listeners.SuccessListener<JSONObject> successListener, Listeners.ErrorListener errorListener) {
        long _methodStartTime = System.currentTimeMillis();
        String url = sign(ObfuscatedStrings.decrypt(""));
        // params is assigned before any put, so a JSONException leaves a partly filled object that
        // is still sent, never null.
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put(ObfuscatedStrings.decrypt(""), SdkManager.getConfig().getSupportGroupPackages());
            params.put(ObfuscatedStrings.decrypt(""), PersistentCounters.getInstance().getCount());
            if (AdPoolLoader.AdManagerFacade.isEnabled()) {
                // Here the facade writes its config straight into params, in place of the tag map
                // that requestConfig adds to its builder.
                AdPoolLoader.AdManagerFacade.setConfig(params);
            }
        } catch (JSONException e) {
        }
        JsonResponseHandler.createBuilder(SdkManager.getApplication())
                .setUrl(url)
                .setParams(params)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setRetryCount(1)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build()
                .executeAsync();
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152468289L) {
            System.out.println(_methodDuration + "");
        }
    }

    /** 上报状态码 */
    public void reportCode(int code) {
        // Passing null as the message makes JSONObject.put drop the message key, so only the code
        // is sent.
        reportResult(code, null);
    }

    /** 上报状态码与说明 */
    public void reportResult(int code, String message) {
        // No listeners are attached, and unlike the other requests no RetryPolicy is given.
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("message", message);
        } catch (JSONException e) {
        }
        JsonResponseHandler.createBuilder(SdkManager.getApplication())
                .setUrl(sign("sdk/status"))
                .setParams(params)
                .setRetryCount(1)
                .build()
                .executeAsync();
    }
}
