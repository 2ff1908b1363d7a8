/*
 * Builds and queues a Volley JSON request that carries a signed device-information string next to
 * a request body, then passes the outcome to listeners the caller supplies. Callers get a
 * RequestBuilder from newBuilder, which attaches the queue returned by RequestQueueProvider. They
 * set the URL, body, method and callbacks, then call build, which copies every builder field into
 * a new ApiClient. send or sendDebug builds the device-info string and the body, wraps both in an
 * ApiJsonRequest through createRequest, and adds it to the queue. Volley's results come back
 * through onRequestSuccess or onRequestError, which log the request context before calling the
 * listeners.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one request's settings in public fields. createRequest and buildRequestBody
 * read these fields at the moment they run, so a change made after build but before send still
 * takes effect.
 */
public class ApiClient {
    /**
     * Passed as the tag to every Logger call in this class.
     */
    public static final String TAG =ObfuscatedStrings.decode("");

    public RequestQueue requestQueue;
    public Context context;
    /**
     * build replaces a null params with an empty JSONObject, but the field is public and can be
     * set to null later, so the logging code checks for null.
     */
    public JSONObject params;
    /**
     * When this array is non-null and non-empty, buildRequestBody sends it instead of params.
     */
    public JSONArray paramArray;
    public Listeners.SuccessListener<JSONObject> successListener;
    public Listeners.ErrorListener errorListener;
    /**
     * When this is null, createRequest applies a RetryPolicy built with the fixed arguments 10000,
     * 1 and 1.0F.
     */
    public RetryPolicy retryPolicy;
    /**
     * Defaults to 1 from the builder, is passed as the first argument to ApiJsonRequest and
     * appears in every log block.
     */
    public int retryCount;
    /**
     * Holds a Volley Request.Method constant, which is GET unless the builder set another.
     */
    public int method;

    @NonNull
    public String url;

    /**
     * build calls this only after making params non-null and checking that url is non-null. A
     * direct call with a builder skips both steps.
     */
    public ApiClient(RequestBuilder builder) {
        this.params = RequestBuilder.getParams(builder);
        this.paramArray =RequestBuilder.getParamArray(builder);
        this.url = RequestBuilder.getUrl(builder);
        this.successListener = RequestBuilder.getSuccessCallback(builder);
        this.errorListener = RequestBuilder.getErrorCallback(builder);
        this.context = RequestBuilder.getContext(builder);
        this.retryPolicy = RequestBuilder.getRetryConfig(builder);
        this.requestQueue = RequestBuilder.getRequestQueue(builder);
        this.retryCount = RequestBuilder.getRetryCount(builder);
        this.method = RequestBuilder.getMethod(builder);
    }

    /**
     * The queue can't be set through any builder setter, so it comes only from this call
     * (RequestQueueProvider) or from RequestBuilder.create.
     */
    public static RequestBuilder newBuilder(Context context) {
        long startTime =System.currentTimeMillis();
        RequestBuilder builder = RequestBuilder.create(context, RequestQueueProvider.getQueue(context));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * The device-info string is built first, so its timestamp is the send time. If
     * buildDeviceInfoJson throws a JSONException, the stack trace is printed, nothing is queued
     * and neither listener is called.
     */
    public final void send() {
        long startTime =System.currentTimeMillis();

        try {
            String app_device_info_json = buildDeviceInfoJson(false);
            JSONObject request_body_data =buildRequestBody();

            Request<?> postRequest = createRequest(app_device_info_json, request_body_data);
            this.requestQueue.add(postRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * Follows the same steps as send, except that buildDeviceInfoJson(true) makes the signature
     * come from Convert.debugSign instead of Convert.sign.
     */
    public final void sendDebug() {
        long startTime =System.currentTimeMillis();

        try {
            String app_device_info_json = buildDeviceInfoJson(true);
            JSONObject request_body_data =buildRequestBody();


            Request<?> postRequest = createRequest(app_device_info_json, request_body_data);
            this.requestQueue.add(postRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * Returns the request without queueing it. Both lambdas capture the exact device-info string
     * that goes into the request, so the success and error logs show what was sent. The HTTP
     * method is the last constructor argument.
     */
    public Request<?> createRequest(String app_device_info_json, JSONObject request_body_data) {
        long startTime =System.currentTimeMillis();

        Request<JSONObject> postRequest = new ApiJsonRequest(retryCount, url, request_body_data, app_device_info_json,
                response ->{
                    onRequestSuccess(app_device_info_json, response);
                },
                error -> {
                    onRequestError(app_device_info_json, error);
                },
                this.method);
        
        // Apply retry policy if set, otherwise use default
        if (this.retryPolicy != null) {
            postRequest.setRetryPolicy(this.retryPolicy);
        } else {
            // Create default retry policy
            RetryPolicy defaultPolicy = new RetryPolicy(10000, 1, 1.0F);
            postRequest.setRetryPolicy(defaultPolicy);
        }
        
        Logger.log(TAG, ObfuscatedStrings.decode(""));
        Logger.log(TAG, ObfuscatedStrings.decode(""));
        Logger.log(TAG, ObfuscatedStrings.decode("") + this.retryCount);
        Logger.log(TAG, ObfuscatedStrings.decode("") + this.url);

        // This branch logs paramArray whenever it is non-null, even if it is empty. In that empty
        // case buildRequestBody sends the params object instead.
        if (this.paramArray != null) {
            Logger.log(TAG, ObfuscatedStrings.decode("" ) +this.paramArray.toString());
        } else {
            // A null params is logged as an empty string rather than causing a
            // NullPointerException.
            Logger.log(TAG, ObfuscatedStrings.decode("") + (this.params != null ? this.params.toString() : ""));
        }

        Logger.log(TAG, ObfuscatedStrings.decode("") + app_device_info_json);
        Logger.log(TAG, ObfuscatedStrings.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }

        return postRequest;
    }
    /**
     * Logs the request context and the response, then forwards the response unchanged to the
     * success listener. If no listener was set, the result is only logged.
     */
    private void onRequestSuccess(String app_device_info_json, JSONObject response) {
        long startTime =System.currentTimeMillis();
        Logger.log(TAG, ObfuscatedStrings.decode(""));
        Logger.log(TAG, ObfuscatedStrings.decode(""));
        Logger.log(TAG, ObfuscatedStrings.decode("") + this.retryCount);
        Logger.log(TAG, ObfuscatedStrings.decode("") + this.url);
        // Only params is logged here, even when the body was built from paramArray.
        Logger.log(TAG, ObfuscatedStrings.decode("") + (this.params != null ? this.params.toString() : ""));

        Logger.log(TAG, ObfuscatedStrings.decode("") + app_device_info_json);
        // A null response is logged as an empty string, but it is still passed to the listener as
        // null.
        Logger.log(TAG, ObfuscatedStrings.decode("") + (response != null ? response.toString() : ""));
        Logger.log(TAG, ObfuscatedStrings.decode(""));

        if (this.successListener != null) {
            this.successListener.onSuccess(response);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the same context as the success path, plus the error message. If getMessage returns
     * null, string concatenation prints "null". The VolleyError then goes to the error listener if
     * one is set.
     */
    private void onRequestError(String app_device_info_json, VolleyError error) {
        long startTime =System.currentTimeMillis();

        Logger.log(TAG, ObfuscatedStrings.decode(""));
        Logger.log(TAG, ObfuscatedStrings.decode(""));
        Logger.log(TAG, ObfuscatedStrings.decode("") + this.retryCount);
        Logger.log(TAG, ObfuscatedStrings.decode("") + this.url);
        Logger.log(TAG, ObfuscatedStrings.decode("") + (this.params != null ? this.params.toString() : ""));

        Logger.log(TAG, ObfuscatedStrings.decode("") +app_device_info_json);
        Logger.log(TAG, ObfuscatedStrings.decode("") + (error != null ? error.getMessage() : ""));
        Logger.log(TAG, ObfuscatedStrings.decode(""));

        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * Starts from the object that DeviceInfoJson.buildDeviceInfo returns for the context, then
     * adds a millisecond timestamp and a signature. It returns the result as a JSON string, which
     * becomes both the request's device-info argument and the logged value.
     */
    public String buildDeviceInfoJson(boolean debug) throws JSONException {
        long startTime =System.currentTimeMillis();
        JSONObject appDeviceInfoJson =DeviceInfoJson.buildDeviceInfo(context);
        // The timestamp is put in before signing, so the Convert signature is computed over an
        // object that already contains it.
        long timestamp = System.currentTimeMillis();
        appDeviceInfoJson.put(ObfuscatedStrings.decode(""),timestamp);
        // With debug true, as sendDebug passes, Convert.debugSign is used. With debug false, as
        // send passes, Convert.sign is used.
        String sign = debug?Convert.debugSign(appDeviceInfoJson):Convert.sign(appDeviceInfoJson);
        appDeviceInfoJson.put(ObfuscatedStrings.decode(""), sign);

        // This runs after the Convert signature has been stored, so nothing it adds to the object
        // is part of the Convert signing input. Its return value, if any, is ignored.
        RequestSigner.addSignature(appDeviceInfoJson);
        String app_device_info_json = appDeviceInfoJson.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }
        return app_device_info_json;
    }
    /**
     * Picks the body source by content, not by which setter ran last. For example, paramArray
     * [1,2] goes to wrapArray, while paramArray [] or null falls back to wrapInObject(params),
     * which may be the empty object that build inserted.
     */
    public JSONObject buildRequestBody() {
        long startTime =System.currentTimeMillis();
        JSONObject request_body_data = null;
        if (this.paramArray != null && this.paramArray.length()>0) {
            request_body_data = DeviceInfoJson.wrapArray(this.paramArray);
        } else {
            request_body_data = DeviceInfoJson.wrapInObject(this.params);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474857L) {
            System.out.println(elapsed + "");
        }
        return request_body_data;
    }

    // Builder class
    public static class RequestBuilder {
        /**
         * Kept as the context passed to create, and later passed to
         * DeviceInfoJson.buildDeviceInfo.
         */
        private Context context;
        private JSONObject params;
        private JSONArray paramArray;
        private String url;
        private RequestQueue requestQueue;
        private Listeners.SuccessListener<JSONObject> successCallback;
        private Listeners.ErrorListener errorCallback;
        private RetryPolicy retryConfig;
        /**
         * Used when setRetryCount is never called.
         */
        private int retryCount = 1;
        /**
         * Requests are GET unless setMethod supplies another Volley method constant.
         */
        private int method = com.android.volley.Request.Method.GET;

        /**
         * Private, so create is the only way to get a builder.
         */
        private RequestBuilder(Context context) {
            this.context = context;
        }
        /**
         * Stores the given queue directly. newBuilder calls this with the queue from
         * RequestQueueProvider.
         */
        public static RequestBuilder create(Context context, RequestQueue queue) {
            long startTime = System.currentTimeMillis();
            RequestBuilder builder = new RequestBuilder(context);
            builder.requestQueue = queue;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder;
        }
        /**
         * Like the other static getters below, this takes the builder as an argument so the
         * ApiClient constructor can read the private fields one by one.
         */
        public static Context getContext(RequestBuilder builder) {
            long startTime =System.currentTimeMillis();

            Context builder_context = builder.context;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return builder_context;
        }
        public static JSONObject getParams(RequestBuilder builder) {
            long startTime =System.currentTimeMillis();
            JSONObject builder_params =builder.params;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_params;
        }
        public static JSONArray getParamArray(RequestBuilder builder) {
            long startTime =System.currentTimeMillis();
            JSONArray builder_paramArray =builder.paramArray;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_paramArray;
        }
        public static String getUrl(RequestBuilder builder) {
            long startTime =System.currentTimeMillis();
            String builder_url =builder.url;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_url;
        }
        public static RequestQueue getRequestQueue(RequestBuilder builder) {
            long startTime =System.currentTimeMillis();

            RequestQueue builder_requestQueue =builder.requestQueue;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return builder_requestQueue;
        }
        /**
         * Declared with the raw SuccessListener type, so the assignment to the typed field in the
         * ApiClient constructor is an unchecked conversion.
         */
        public static Listeners.SuccessListener getSuccessCallback(RequestBuilder builder) {
            long startTime =System.currentTimeMillis();

            Listeners.SuccessListener<JSONObject> builder_successCallback=builder.successCallback;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_successCallback;
        }
        public static Listeners.ErrorListener getErrorCallback(RequestBuilder builder){
            long startTime =System.currentTimeMillis();

            Listeners.ErrorListener builder_errorCallback =builder.errorCallback;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_errorCallback;
        }
        public static RetryPolicy getRetryConfig(RequestBuilder builder){
            long startTime =System.currentTimeMillis();

            RetryPolicy builder_retryConfig =builder.retryConfig;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_retryConfig;
        }
        public static int getRetryCount(RequestBuilder builder){
            long startTime =System.currentTimeMillis();

            int builder_retryCount =builder.retryCount;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_retryCount;
        }
        public static int getMethod(RequestBuilder builder) {
            long startTime =System.currentTimeMillis();
            int builder_method =builder.method;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }
            return builder_method;
        }

        /**
         * Like every setter here, this returns the same builder for chaining, and a later call
         * replaces the earlier value.
         */
        public RequestBuilder setParams(JSONObject params) {
            long startTime =System.currentTimeMillis();

            this.params = params;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }
        /**
         * A non-empty array here overrides params when the body is built, whatever order the two
         * setters were called in.
         */
        public RequestBuilder setParamArray(JSONArray paramArray) {
            long startTime =System.currentTimeMillis();
            this.paramArray = paramArray;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }
        /**
         * Expects one of Volley's Request.Method constants. The value is passed to ApiJsonRequest
         * without any check.
         */
        public RequestBuilder setMethod(int method) {
            long startTime=System.currentTimeMillis();
            this.method =method;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * build requires this to be set, but it only checks for null. An empty string passes.
         */
        public RequestBuilder setUrl(String url) {
            long startTime =System.currentTimeMillis();
            this.url = url;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        public RequestBuilder setSuccessCallback(Listeners.SuccessListener<JSONObject> successCallback) {
            long startTime =System.currentTimeMillis();
            this.successCallback = successCallback;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        public RequestBuilder setErrorCallback(Listeners.ErrorListener errorCallback) {
            long startTime =System.currentTimeMillis();
            this.errorCallback = errorCallback;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * Passing null brings back the default policy that createRequest builds.
         */
        public RequestBuilder setRetryConfig(RetryPolicy retryConfig) {
            long startTime =System.currentTimeMillis();
            this.retryConfig = retryConfig;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * No range check is done. The value is passed as it is to ApiJsonRequest and to the logs.
         */
        public RequestBuilder setRetryCount(int retryCount) {
            long startTime =System.currentTimeMillis();
            this.retryCount = retryCount;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * The builder is not reset afterwards, so calling build twice gives two clients holding
         * the same params and paramArray objects. A change to one of those objects affects both
         * clients.
         */
        public ApiClient build() {
            long startTime =System.currentTimeMillis();
            // This default is stored on the builder before the URL check, so it stays in place
            // even when build then throws.
            if (params == null) {
                this.params = new JSONObject();
            }
            if (url == null) {
                // Thrown when setUrl was never called or was given null. No ApiClient is created.
                IllegalArgumentException e = new IllegalArgumentException(ObfuscatedStrings.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152474856L) {
                    System.out.println(elapsed + "");
                }
                throw e;
            }
            ApiClient apiClient = new ApiClient(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474856L) {
                System.out.println(elapsed + "");
            }

            return apiClient;
        }
    }
}
