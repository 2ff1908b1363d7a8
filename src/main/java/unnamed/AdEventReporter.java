/*
 * Builds JSON request bodies for ad events and sends them as POST requests through the request
 * builder that BaseReporter.newRequest supplies. Each send method resolves a path with
 * resolvePath, fills a new JSONObject, sets the same retry settings, attaches the caller's success
 * and error callbacks and dispatches the request. sendEvent encodes its data with CryptoUtils and
 * falls back to the raw object if that fails. sendBatch and sendPayload nest their object without
 * encoding and always log the body. Every method wraps its work in a start and end timestamp pair
 * that only feeds an elapsed-time print.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter extends BaseReporter {
    /**
     * Log tag shared by all three Logger.log calls in this class, so every body these methods log
     * appears under one tag.
     */
    private static final String requestTag = StringDecoder.decrypt("");

    public AdEventReporter(Context context) {
        super(context);
    }

    public void sendEvent(String eventName, JSONObject data, RequestCallbacks.ResponseListener<JSONObject> listener, RequestCallbacks.ErrorCallback errorListener) {
        // The timestamps serve only the finally block, which prints the elapsed milliseconds when
        // they exceed the long literal; the request does not depend on them.
        long sceneStartTime_1743152468546 = System.currentTimeMillis();
        try {
            // The endpoint is rebuilt on every call from resolvePath applied to a decoded path
            // string; nothing is cached between sends.
            String endpoint = resolvePath(StringDecoder.decrypt(""));

            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decrypt(""), eventName);
                // With null data only the event name is sent, and neither the encoded field nor
                // the true flag is added.
                if (data != null) {
                    // The data is serialized to a JSON string, passed through CryptoUtils.encode
                    // and stored as a string value; the true flag is added only in this branch.
                    String encoded = CryptoUtils.encode(data.toString());
                    payload.put(StringDecoder.decrypt(""), encoded);
                    payload.put(StringDecoder.decrypt(""), true);
                }
            } catch (Exception e) {
                // If encoding or any put fails, the raw data object is stored under a key instead
                // so the request still goes out; entries put before the failure stay in the
                // payload.
                e.printStackTrace();
                try {
                    payload.put(StringDecoder.decrypt(""), data);
                }  catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }


            if (SdkManager.isDebugMode() && data != null) {
                try {
                    JSONObject reportLog = new JSONObject();
                    reportLog.put(StringDecoder.decrypt(""), eventName);
                    reportLog.put(StringDecoder.decrypt(""), data);
                    Logger.log(requestTag, ObfuscatedStrings.encode(reportLog.toString()));
                } catch (Exception ignored) {}
            }


            // Following the RetryPolicy constructor parameters, this is 15000 ms initial timeout,
            // 1 retry and a backoff multiplier of 1.0; all three send methods use these same
            // values.
            int socketTimeoutVolley = 15000;
            RetryPolicy retryPolicy = new RetryPolicy(socketTimeoutVolley, 1, 1.0f);


            // The built request is cast to ApiRequest, and both callbacks are handed over
            // unchanged, so success and failure reach the caller only through them.
            ApiRequest request = (ApiRequest) newRequest()
                    .setUrl(endpoint)
                    .setBody(payload)
                    .setRetryPolicy(retryPolicy)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .build();

            // Dispatch is the last step; exceptions thrown while building or dispatching are not
            // caught here and reach the caller after the finally block runs.
            request.dispatchRequest();
        } finally {
            long sceneEndTime_1743152468546 = System.currentTimeMillis();
            if((sceneEndTime_1743152468546  - sceneStartTime_1743152468546) > 1743152468546L){
                System.out.println((sceneEndTime_1743152468546  - sceneStartTime_1743152468546)+ "");
            }
        }
    }

    public void sendBatch(JSONObject batchData, RequestCallbacks.ResponseListener<JSONObject> listener, RequestCallbacks.ErrorCallback errorListener) {
        long sceneStartTime_1743152468546 = System.currentTimeMillis();
        try {
            String endpoint = resolvePath(StringDecoder.decrypt(""));

            JSONObject payload = new JSONObject();
            try {
                // Unlike sendEvent, the batch is not encoded: a true flag and the batch object are
                // sent as they are, and a JSONException keeps whatever was put before it.
                payload.put(StringDecoder.decrypt(""), true);
                payload.put(StringDecoder.decrypt(""), batchData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole body is logged regardless of debug mode.
            Logger.log(requestTag, ObfuscatedStrings.encode(payload.toString()));
            int socketTimeoutVolley = 15000;
            RetryPolicy retryPolicy = new RetryPolicy(socketTimeoutVolley, 1, 1.0f);

            ApiRequest request = (ApiRequest) newRequest()
                    .setUrl(endpoint)
                    .setBody(payload)
                    .setRetryPolicy(retryPolicy)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .build();

            request.dispatchRequest();
        } finally {
            long sceneEndTime_1743152468546 = System.currentTimeMillis();
            if((sceneEndTime_1743152468546  - sceneStartTime_1743152468546) > 1743152468546L){
                System.out.println((sceneEndTime_1743152468546  - sceneStartTime_1743152468546)+ "");
            }
        }
    }

    /**
     * Supplies the endpoint string that BaseReporter asks for, decoding it again on each call.
     */
    @Override
    public String getEndpoint() {
        long sceneStartTime_1743152468546 = System.currentTimeMillis();
        try {
            return StringDecoder.decrypt("");
        } finally {
            long sceneEndTime_1743152468546 = System.currentTimeMillis();
            if((sceneEndTime_1743152468546  - sceneStartTime_1743152468546) > 1743152468546L){
                System.out.println((sceneEndTime_1743152468546  - sceneStartTime_1743152468546)+ "");
            }
        }
    }

    public void sendPayload(JSONObject payload, RequestCallbacks.ResponseListener<JSONObject> listener, RequestCallbacks.ErrorCallback errorListener) {
        long sceneStartTime_1743152468546 = System.currentTimeMillis();
        try {
            String endpoint = resolvePath(StringDecoder.decrypt(""));

            JSONObject requestPayload = new JSONObject();
            try {
                // The caller's object is nested under a single key, with no encoding and no flag.
                requestPayload.put(StringDecoder.decrypt(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Logged unconditionally, as in sendBatch.
            Logger.log(requestTag, ObfuscatedStrings.encode(requestPayload.toString()));
            int socketTimeoutVolley = 15000;
            RetryPolicy retryPolicy = new RetryPolicy(socketTimeoutVolley, 1, 1.0f);

            ApiRequest request = (ApiRequest) newRequest()
                    .setUrl(endpoint)
                    .setBody(requestPayload)
                    .setRetryPolicy(retryPolicy)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .build();

            request.dispatchRequest();
        } finally {
            long sceneEndTime_1743152468546 = System.currentTimeMillis();
            if((sceneEndTime_1743152468546  - sceneStartTime_1743152468546) > 1743152468546L){
                System.out.println((sceneEndTime_1743152468546  - sceneStartTime_1743152468546)+ "");
            }
        }
    }
}
