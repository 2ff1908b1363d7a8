/*
 * Base for SDK HTTP requests built with a fluent builder. The builder collects the method (POST by
 * default), URL, params, body, listeners, retry policy and an encryption flag, and the constructor
 * copies them into final fields. dispatchRequest merges params and body into one JSON object,
 * builds a signature string and adds the subclass's createRequest result to the given queue, or to
 * a shared queue when none was given. send, request and executeAsync all just dispatch.
 */
package unnamed;

import android.content.Context;

import androidx.core.text.util.AESUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * SDK 的接口请求：地址、方法、请求体、回调与重试策略取自 {@link BaseBuilder}。
 * 默认经 Volley 队列发送 {@link #createRequest} 造出的请求；子类可改用别的发送方式
 */
public abstract class BaseRequest<R extends BaseRequest<R, T>, T> {
    public final Context context;
    public final RequestQueue requestQueue;
    public final int method;
    public final String url;
    public final JSONObject params;
    public final JSONObject body;
    public final Listeners.SuccessListener<T> successListener;
    public final Listeners.ErrorListener errorListener;
    public final RetryPolicy retryPolicy;
    public final boolean encryption;
    /**
     * sequence is included in the signature JSON and stays 0 unless a subclass sets it.
     */
    protected int sequence;
    protected int successCode;

    /**
     * Fields are copied from the builder when the request is built, so later builder calls do not
     * change this request. The JSON objects themselves are shared, not copied.
     */
    protected BaseRequest(BaseBuilder<R, T> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        method = builder.method;
        url = builder.url;
        params = builder.params;
        body = builder.body;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
        encryption = builder.encryption;
    }

    /** 造出要交给 Volley 队列的请求；token 为请求头里的签名信息 */
    public abstract Request<?> createRequest(String token, JSONObject json);

    /** 请求体：调用方的参数加上请求体 */
    public JSONObject buildParams() {
        // params is merged first and body second into a new object, so that order decides which
        // source is applied last for shared keys.
        JSONObject result = new JSONObject();
        ReportHelper.mergeInto(params, result);
        ReportHelper.mergeInto(body, result);
        return result;
    }

    /**
     * 请求头的签名信息（JSON）：应用、渠道、设备、时间戳与签名；withBody 时签名包含请求体
     */
    public String getSign(boolean withBody) {
        // The timestamp is read on every call, so each signature gets a fresh one.
        long timestamp = System.currentTimeMillis();
        JSONObject sign = new JSONObject();
        try {
            sign.put("appKey", SdkManager.getAppKey());
            sign.put("channel", SdkManager.getAppChannel());
            sign.put("deviceId", SdkManager.getInstance().getDeviceId());
            sign.put("sdkVersion", SdkManager.getVersionCode());
            sign.put("timestamp", timestamp);
            sign.put("sequence", sequence);
            // With withBody, the signed text is the URL followed by the merged body's JSON string.
            // dispatchRequest passes false, so only the URL is signed there.
            sign.put("sign", AESUtils.INSTANCE.generateSign(timestamp, withBody ? url + buildParams() : url));
        } catch (JSONException e) {
            // A JSONException only stops filling the object; whatever was put before it is still
            // returned.
            e.printStackTrace();
        }
        return sign.toString();
    }

    public String getToken(boolean withBody) {
        // getToken returns the same signature string under another name.
        return getSign(withBody);
    }

    public void dispatchRequest() {
        // The builder's queue is used when one was given, otherwise the shared one from
        // RequestQueueHolder for this context.
        RequestQueue queue = requestQueue != null ? requestQueue : RequestQueueHolder.getQueue(context);
        // Both the signature and the body are rebuilt at dispatch time, so each call re-signs with
        // a new timestamp.
        queue.add(createRequest(getSign(false), buildParams()));
    }

    public void executeAsync() {
        dispatchRequest();
    }

    public void send() {
        dispatchRequest();
    }

    public void request() {
        dispatchRequest();
    }

    /**
     * 请求的参数：Volley 的方法（{@link Request.Method}）、地址、请求体、回调与重试策略
     */
    public abstract static class BaseBuilder<R extends BaseRequest<R, T>, T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        /**
         * POST is used unless setMethod is called; values are Volley Request.Method constants.
         */
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject params;
        protected JSONObject body;
        protected Listeners.SuccessListener<T> successListener;
        protected Listeners.ErrorListener errorListener;
        protected RetryPolicy retryPolicy;
        /**
         * Encryption is on by default.
         */
        protected boolean encryption = true;

        public BaseBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public abstract BaseRequest build();

        public BaseBuilder<R, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each alias returns the result of its setter, so chaining works from any of them.
         */
        public BaseBuilder<R, T> url(String url) {
            return setUrl(url);
        }

        public BaseBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<R, T> method(int method) {
            return setMethod(method);
        }

        public BaseBuilder<R, T> setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public BaseBuilder<R, T> body(JSONObject body) {
            return setBody(body);
        }

        public BaseBuilder<R, T> requestData(JSONObject body) {
            return setBody(body);
        }

        public BaseBuilder<R, T> jsonBody(JSONObject body) {
            return setBody(body);
        }

        public BaseBuilder<R, T> setJsonBody(JSONObject body) {
            return setBody(body);
        }

        /**
         * setParams and params store into body, like setBody, not into the params field.
         */
        public BaseBuilder<R, T> setParams(JSONObject body) {
            return setBody(body);
        }

        public BaseBuilder<R, T> params(JSONObject body) {
            return setBody(body);
        }

        public BaseBuilder<R, T> setSuccessListener(Listeners.SuccessListener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public BaseBuilder<R, T> setListener(Listeners.SuccessListener<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> setResponseListener(Listeners.SuccessListener<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> setSuccessCallback(Listeners.SuccessListener<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> success(Listeners.SuccessListener<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> successListener(Listeners.SuccessListener<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> onSuccess(Listeners.SuccessListener<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> setErrorListener(Listeners.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public BaseBuilder<R, T> setErrorCallback(Listeners.ErrorListener listener) {
            return setErrorListener(listener);
        }

        public BaseBuilder<R, T> fail(Listeners.ErrorListener listener) {
            return setErrorListener(listener);
        }

        public BaseBuilder<R, T> errorListener(Listeners.ErrorListener listener) {
            return setErrorListener(listener);
        }

        public BaseBuilder<R, T> onError(Listeners.ErrorListener listener) {
            return setErrorListener(listener);
        }

        public BaseBuilder<R, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public BaseBuilder<R, T> retryPolicy(RetryPolicy retryPolicy) {
            return setRetryPolicy(retryPolicy);
        }

        /** 失败后重试 retries 次（超时 10 秒） */
        public BaseBuilder<R, T> setRetries(int retries) {
            // The timeout is 10 * 1000 ms and retries passes through as the count: setRetries(2)
            // gives RetryPolicy(10000, 2, 1f).
            return setRetryPolicy(new RetryPolicy(10 * 1000, retries, 1f));
        }

        public BaseBuilder<R, T> retry(int retries) {
            return setRetries(retries);
        }

        public BaseBuilder<R, T> setRetry(int retries) {
            return setRetries(retries);
        }

        public BaseBuilder<R, T> setRetryCount(int retries) {
            return setRetries(retries);
        }

        public BaseBuilder<R, T> setEncryption(boolean encryption) {
            this.encryption = encryption;
            return this;
        }
    }
}
