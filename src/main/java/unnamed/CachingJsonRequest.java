/*
 * Builds JSON requests whose success path feeds two listeners: one gets the server's reply and the
 * other gets the request body saved by buildRequestBody. CachingJsonRequestBuilder collects the
 * URL, method, params, timeout and retry settings into an ApiClient.RequestBuilder, and keeps the
 * two listeners itself. build() passes all of that to the constructor. The constructor gives the
 * RequestBuilder to ApiClient and installs the success listener. createRequest wraps everything in
 * an ApiJsonRequest whose callbacks go to handleResponse or handleError, which log and then call
 * the inherited listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds one field to ApiClient, the last body built, and routes each successful reply to both of
 * the builder's listeners.
 */
public final class CachingJsonRequest extends ApiClient {

    /**
     * Copies the two listeners out of the builder before any request exists. The success listener
     * reads them later through the static getters, so they must be set here and not after
     * construction.
     */
    public CachingJsonRequest(CachingJsonRequestBuilder cachingJsonRequestBuilder) {
        super(CachingJsonRequestBuilder.getRequestBuilder(cachingJsonRequestBuilder));

        this.cacheListener = CachingJsonRequestBuilder.getCacheListener(cachingJsonRequestBuilder);
        this.responseListener = CachingJsonRequestBuilder.getResponseListener(cachingJsonRequestBuilder);

        // Hands the cached params to the response listener and the raw response to the cache listener.
        this.successListener = new Listeners.SuccessListener() {
            // Raw-typed entry point. It casts to JSONObject and hands off to the typed overload
            // below. A null response passes through the cast and reaches the listeners as null.
            @Override
            public void onResponse(Object response) {
                long tic = System.currentTimeMillis();
                this.onResponse((JSONObject) response);
                long toc = System.currentTimeMillis();
                long took = toc - tic;
                // Prints the elapsed milliseconds only when they exceed this fixed threshold; the
                // same check ends most methods in this file.
                if (took > 1743152474770L) {
                    System.out.println(took +"");
                }
            }

            public void onResponse(JSONObject response) {
                long tic = System.currentTimeMillis();
                // The response listener gets the stored request body, not the server reply. This
                // value is null unless buildRequestBody ran earlier on this instance.
                if (getResponseListener(CachingJsonRequest.this) != null) {
                    getResponseListener(CachingJsonRequest.this).
                            onResponse(getCachedResponse(CachingJsonRequest.this));
                }
                // The cache listener gets the reply exactly as handleResponse received it. Either
                // listener may be missing, and each is checked on its own.
                if (getCacheListener(CachingJsonRequest.this) != null) {
                    getCacheListener(CachingJsonRequest.this).onResponse(response);
                }
                long toc = System.currentTimeMillis();
                long took = toc - tic;
                if (took > 1743152474770L) {
                    System.out.println(took +"");
                }
            }
        };
    }

    /**
     * The method parameter hides the inherited field. ApiJsonRequest receives both: the String
     * argument and this.method, the int set through the builder.
     */
    @Override
    public Request<?> createRequest(String method, JSONObject requestJSON) {

        long tic = System.currentTimeMillis();

        // Both lambdas capture the method string, so the handlers can log which call they belong
        // to without reading shared state.
        Request<JSONObject> request = new ApiJsonRequest(retryCount, url, requestJSON, method, response ->
                CachingJsonRequest.this.handleResponse(method, response),
                error -> CachingJsonRequest.this.handleError(method, error), this.method);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Fallback used only when the builder set no retry policy. Each such request gets a
            // new policy with these same three values.
            request.setRetryPolicy(new RetryPolicy(30000, 0, 1.0F));
        }

        // These logs run whether or not Logger.isEnabled() is true, unlike the ones in the two
        // handlers.
        Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + retryCount);
        Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + url);
        // Logs the array body if one was set and the object params otherwise. When both are null
        // it logs an empty suffix.
        if (paramArray != null) {

            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + paramArray.toString());
        } else {

            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")
                    + (params != null ? params.toString() : ""));
        }
        Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + method);
        Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));

        long toc = System.currentTimeMillis();
        long took = toc - tic;
        if (took > 1743152474771L) {
            System.out.println(took +"");
        }

        return request;
    }

    /**
     * Error path from the Volley request. It logs the request's details and the error message,
     * then passes the original VolleyError on unchanged.
     */
    private void handleError(String method, VolleyError error) {

        long tic = System.currentTimeMillis();

        // The whole log block is skipped when logging is off. Null params or a null error are
        // logged as empty text rather than throwing.
        if (Logger.isEnabled()) {
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + retryCount);
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + url);
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + (params != null ? params.toString() : ""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + method);
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        }

        // With no error listener configured, a failure is only logged and then dropped.
        if (errorListener != null) {
            errorListener.onError(error);
        }

        long toc = System.currentTimeMillis();
        long took = toc - tic;
        if (took > 1743152474771L) {
            System.out.println(took +"");
        }
    }

    /**
     * Success path from the Volley request. It logs the request and reply when logging is enabled,
     * then calls the success listener set up in the constructor, which fans the reply out to the
     * two builder listeners.
     */
    private void handleResponse(String method, JSONObject response) {

        long tic = System.currentTimeMillis();

        if (Logger.isEnabled()) {
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + retryCount);
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + url);
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + (params != null ? params.toString() : ""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + method);
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + (response != null ? response.toString() : ""));
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        }
        // successListener is always set by this class's constructor, so this check only matters if
        // something else clears the field.
        if (successListener != null) {
            successListener.onResponse(response);
        }

        long toc = System.currentTimeMillis();
        long took = toc - tic;
        if (took > 1743152474771L) {
            System.out.println(took +"");
        }
    }


    /**
     * Written only by buildRequestBody, and read when a reply arrives. A second call overwrites
     * the first, so the listener sees the most recent body.
     */
    private JSONObject cachedResponse;

    /**
     * Delegates to ApiClient and keeps a reference to the body it returns, so the response
     * listener can get it back once the reply arrives.
     */
    @Override
    public JSONObject buildRequestBody() {

        long tic = System.currentTimeMillis();
        cachedResponse = super.buildRequestBody();

        long toc = System.currentTimeMillis();
        long took = toc - tic;
        if (took > 1743152474771L) {
            System.out.println(took +"");
        }

        return cachedResponse;
    }

    /**
     * Both are final and copied from the builder once. Either may be null, and the success
     * listener skips a null one.
     */
    private final Listeners.SuccessListener<JSONObject> cacheListener;
    private final Listeners.SuccessListener<JSONObject> responseListener;

    /**
     * Static accessor taking the instance explicitly. The anonymous listener calls it with
     * CachingJsonRequest.this to reach the private field.
     */
    public static JSONObject getCachedResponse(CachingJsonRequest request) {

        long tic = System.currentTimeMillis();
        JSONObject result = request.cachedResponse;

        long toc = System.currentTimeMillis();
        long took = toc - tic;
        if (took > 1743152474771L) {
            System.out.println(took +"");
        }

        return result;
    }

    /**
     * Returns the listener that receives the raw server reply. It may be null if the builder never
     * set one.
     */
    public static Listeners.SuccessListener<JSONObject> getCacheListener(CachingJsonRequest cachingClient) {

        long tic = System.currentTimeMillis();
        Listeners.SuccessListener<JSONObject> result = cachingClient.cacheListener;

        long toc = System.currentTimeMillis();
        long took = toc - tic;
        if (took > 1743152474771L) {
            System.out.println(took +"");
        }

        return result;
    }

    public static Listeners.SuccessListener<JSONObject> getResponseListener(CachingJsonRequest cachingClient) {

        long tic = System.currentTimeMillis();
        Listeners.SuccessListener<JSONObject> result = cachingClient.responseListener;

        long toc = System.currentTimeMillis();
        long took = toc - tic;
        if (took > 1743152474771L) {
            System.out.println(took +"");
        }

        return result;
    }

    /**
     * Fluent builder. Each setter returns this; all setters except the two listener ones forward
     * to the wrapped RequestBuilder.
     */
    public static class CachingJsonRequestBuilder {
        private final RequestBuilder requestBuilder;
        private Listeners.SuccessListener<JSONObject> responseListener;
        private Listeners.SuccessListener<JSONObject> cacheListener;

        /**
         * The Context is used only to create the ApiClient RequestBuilder that the other setters
         * fill in.
         */
        public CachingJsonRequestBuilder(Context context) {
            requestBuilder = ApiClient.newBuilder(context);

        }

        /**
         * Used by the CachingJsonRequest constructor to pass the collected settings to ApiClient's
         * constructor.
         */
        public static ApiClient.RequestBuilder getRequestBuilder(CachingJsonRequestBuilder jsonRequestBuilder) {

            long tic = System.currentTimeMillis();
            ApiClient.RequestBuilder result = jsonRequestBuilder.requestBuilder;

            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return result;
        }

        public static Listeners.SuccessListener<JSONObject> getResponseListener(CachingJsonRequestBuilder requestBuilder) {

            long tic = System.currentTimeMillis();
            Listeners.SuccessListener<JSONObject> result = requestBuilder.responseListener;

            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return result;
        }

        public static Listeners.SuccessListener<JSONObject> getCacheListener(CachingJsonRequestBuilder builder) {

            long tic = System.currentTimeMillis();
            Listeners.SuccessListener<JSONObject> result = builder.cacheListener;

            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return result;
        }

        /**
         * Stored in the RequestBuilder as the error callback, which handleError later reads as
         * errorListener.
         */
        public CachingJsonRequestBuilder setErrorListener(Listeners.ErrorListener errorListener) {
            long tic = System.currentTimeMillis();
            requestBuilder.setErrorCallback(errorListener);
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        public CachingJsonRequestBuilder setMethod(int method) {
            long tic = System.currentTimeMillis();
            requestBuilder.setMethod(method);
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        public CachingJsonRequestBuilder addJsonArray(JSONArray jsonArray) {
            long tic = System.currentTimeMillis();
            requestBuilder.setParamArray(jsonArray);
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        public CachingJsonRequestBuilder setUrl(String url) {
            long tic = System.currentTimeMillis();
            requestBuilder.setUrl(url);
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        /**
         * The value goes to the RequestBuilder's setRetryCount. It is the only builder setter that
         * reaches that field.
         */
        public CachingJsonRequestBuilder setTimeoutMs(int timeoutMs) {
            long tic = System.currentTimeMillis();
            requestBuilder.setRetryCount(timeoutMs);
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        public CachingJsonRequestBuilder setParams(JSONObject params) {
            long tic = System.currentTimeMillis();
            requestBuilder.setParams(params);
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        public CachingJsonRequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
            long tic = System.currentTimeMillis();
            requestBuilder.setRetryConfig(retryPolicy);
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }


        /**
         * Kept in this builder rather than the RequestBuilder, because only CachingJsonRequest
         * knows about this listener.
         */
        public CachingJsonRequestBuilder setResponseListener(Listeners.SuccessListener<JSONObject> callback) {
            long tic = System.currentTimeMillis();
            this.responseListener = callback;
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        /**
         * Like the response listener, this is stored locally. A later call replaces an earlier
         * one.
         */
        public CachingJsonRequestBuilder setCacheListener(Listeners.SuccessListener<JSONObject> listener) {
            long tic = System.currentTimeMillis();
            this.cacheListener = listener;
            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return this;
        }

        /**
         * Each call makes a new request object, but every object built from this builder receives
         * the same RequestBuilder instance.
         */
        public CachingJsonRequest build() {

            long tic = System.currentTimeMillis();

            CachingJsonRequest clientInstance = new CachingJsonRequest(this);

            long toc = System.currentTimeMillis();
            long took = toc - tic;
            if (took > 1743152474770L) {
                System.out.println(took +"");
            }

            return clientInstance;
        }
    }


}
