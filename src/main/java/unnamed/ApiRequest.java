/*
 * Builds and sends one HTTP call through OkHttp from the settings collected by the nested builder,
 * and reports the outcome through success and error listeners. The builder's flags are copied into
 * final fields at construction. After that, dispatchRequest leads to performRequest, which takes a
 * request id, wraps the listeners with timing and debug logging, encodes the body, adds headers
 * and retry tags, and enqueues the call. The OkHttp callback hands a non-null body to
 * parseResponse and reports everything else as an error. In debug mode, notifySuccess and
 * notifyError log the elapsed time and call details before forwarding to the inherited listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import unnamed.Listeners.ErrorListener;
import unnamed.Listeners.SuccessListener;

/**
 * 通过 OkHttp 发送的请求，调试模式下会记录请求与响应日志。
 */
public class ApiRequest<T> extends BaseRequest<ApiRequest<T>, T> {
    /**
     * When plainBody is set this flag is ignored. Otherwise it alone decides whether
     * Convert.encode is applied to the serialized parameters before the optional gzip step.
     */
    public final boolean skipCache; // 是否跳过请求体转换
    public final boolean skipEncrypt; // 是否不添加请求 ID 请求头
    public final boolean plainBody; // 是否直接使用原始参数作为请求体
    /**
     * Only has an effect when plainBody is false. It then also adds an extra header in
     * performRequest, so body compression and that header always go together.
     */
    public final boolean gzipBody; // 是否使用 gzip 压缩请求体
    public final SuccessListener<T> listener; // 成功回调

    /**
     * super(builder) runs first so the base state is in place. The five settings are then copied
     * into final fields through the builder's static accessors, so they cannot change after
     * construction.
     */
    public ApiRequest(RequestBuilder<T, ?> builder) {
        super(builder);
        skipCache = RequestBuilder.getSkipCache(builder);
        skipEncrypt = RequestBuilder.getSkipEncrypt(builder);
        plainBody = RequestBuilder.getPlainBody(builder);
        gzipBody = RequestBuilder.getGzipBody(builder);
        listener = RequestBuilder.getListener(builder);
    }

    /**
     * InstBuilder is the concrete builder's own type, so each chained setter can return the
     * subclass without a cast at the call site. Every flag starts false and the listener starts
     * null.
     */
    public static abstract class RequestBuilder<T, InstBuilder extends RequestBuilder<T, InstBuilder>> extends BaseBuilder<ApiRequest<T>, T> {

        private boolean skipCache = false;
        private boolean skipEncrypt = false;
        private boolean gzipBody = false;
        private boolean plainBody = false;
        private SuccessListener<T> listener;

        public RequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Static accessors read a builder's private state for the ApiRequest constructor. They
         * take the raw RequestBuilder type, so any builder works regardless of its type arguments.
         */
        public static boolean getPlainBody(RequestBuilder builder) {
            long beginMillis = System.currentTimeMillis();
            boolean ret = builder.plainBody;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return ret;
        }

        public static boolean getSkipEncrypt(RequestBuilder builder) {
            long beginMillis = System.currentTimeMillis();
            boolean ret = builder.skipEncrypt;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return ret;
        }

        public static boolean getSkipCache(RequestBuilder builder) {
            long beginMillis = System.currentTimeMillis();
            boolean ret = builder.skipCache;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return ret;
        }

        public static SuccessListener getListener(RequestBuilder builder) {
            long beginMillis = System.currentTimeMillis();
            SuccessListener ret = builder.listener;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return ret;
        }

        public static boolean getGzipBody(RequestBuilder builder) {
            long beginMillis = System.currentTimeMillis();
            boolean ret = builder.gzipBody;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return ret;
        }

        /**
         * The flag can only be switched on. Calling this twice has the same effect as once, and
         * there is no way to clear it on the same builder.
         */
        public InstBuilder skipCache() {
            long beginMillis = System.currentTimeMillis();
            skipCache = true;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return (InstBuilder) this;
        }

        public InstBuilder gzipBody() {
            long beginMillis = System.currentTimeMillis();
            gzipBody = true;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return (InstBuilder) this;
        }

        public InstBuilder plainBody() {
            long beginMillis = System.currentTimeMillis();
            plainBody = true;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return (InstBuilder) this;
        }

        /**
         * Stores the listener as given; null is accepted and simply ends up in the request's
         * listener field.
         */
        public InstBuilder setListener(SuccessListener<T> listener) {
            long beginMillis = System.currentTimeMillis();
            this.listener = listener;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return (InstBuilder) this;
        }

        public InstBuilder skipEncrypt() {
            long beginMillis = System.currentTimeMillis();
            skipEncrypt = true;
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
            return (InstBuilder) this;
        }

        /**
         * The order matters. params is replaced by an empty JSONObject before body is checked, so
         * params is non-null after this call even when it throws. performRequest depends on that:
         * with plainBody set it calls realParams.toString() without a null check.
         */
        public void validate() {
            long beginMillis = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            if (body == null) {
                // 缺少请求体时抛出异常
                IllegalArgumentException exception = new IllegalArgumentException(StringDecryptor.decrypt(""));
                long endMillis = System.currentTimeMillis();
                long diffMillis = endMillis - beginMillis;
                if (diffMillis > 1743152474867L) {
                    System.out.println(diffMillis + "");
                }
                throw exception;
            }
            long endMillis = System.currentTimeMillis();
            long diffMillis = endMillis - beginMillis;
            if (diffMillis > 1743152474867L) {
                System.out.println(diffMillis + "");
            }
        }
    }

    /**
     * Neither argument is used. The Volley request is built from this object's method, its url
     * field and buildParams(), with a null success listener, so only errorListener is attached to
     * it.
     */
    @Override
    public Request<?> createRequest(final String url, JSONObject jsonRequest) {
        long beginMillis = System.currentTimeMillis();
        Request<?> ret = new JsonObjectRequest(method, this.url, buildParams(), null, errorListener);
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474868L) {
            System.out.println(diffMillis + "");
        }
        return ret;
    }

    @Override
    public void dispatchRequest() {
        long beginMillis = System.currentTimeMillis();
        // myLooper() is null on threads that never prepared a looper, so those threads take the
        // direct path. Only a thread whose looper is the main looper goes through
        // TaskExecutor.runOnMainThread.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.runOnMainThread(this::performRequest);
        } else {
            performRequest();
        }
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474868L) {
            System.out.println(diffMillis + "");
        }
    }

    /**
     * Static access to the inherited errorListener. The anonymous OkHttp Callback uses it to reach
     * the unwrapped listener when parseResponse throws.
     */
    public static ErrorListener getErrorListener(ApiRequest apiRequest) {
        long beginMillis = System.currentTimeMillis();
        ErrorListener ret = apiRequest.errorListener;
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474869L) {
            System.out.println(diffMillis + "");
        }
        return ret;
    }

    /**
     * requestTimeMs comes from wrapListeners, so the logged duration covers body building, network
     * time and parsing. For example, a start of 10000 and a failure at 10350 on the
     * elapsedRealtime clock logs 350. A null error logs an empty message instead of throwing.
     */
    private void notifyError(final long requestTimeMs, String methodName,
                             String reqId, VolleyError error) {
        long beginMillis = System.currentTimeMillis();
        if (Logger.isDebugEnabled()) {
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (SystemClock.elapsedRealtime() - requestTimeMs));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method + StringDecryptor.decrypt("") + methodName);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (params != null ? params.toString() : ""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + reqId);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Logging happens first and does not depend on the listener, so a request without an error
        // listener still logs its failure in debug mode.
        if (errorListener != null) {
            errorListener.onError(error);
        }
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474869L) {
            System.out.println(diffMillis + "");
        }

    }

    /**
     * Mirrors notifyError but forwards to the inherited successListener. A null response logs an
     * empty string and is still passed on to the listener.
     */
    private void notifySuccess(final long requestTimeMs, String methodName,
                               String reqId, T response) {
        long beginMillis = System.currentTimeMillis();
        if (Logger.isDebugEnabled()) {
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (SystemClock.elapsedRealtime() - requestTimeMs));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method + StringDecryptor.decrypt("") + methodName);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (params != null ? params.toString() : ""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + reqId);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (response != null ? response.toString() : ""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (successListener != null) {
            successListener.onSuccess(response);
        }
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474869L) {
            System.out.println(diffMillis + "");
        }
    }

    @WorkerThread
    public void performRequest() {
        long beginMillis = System.currentTimeMillis();
        try {
            // getSign(false) is called once here, so the same id appears in the debug logs, in the
            // wrapped listeners and, unless skipEncrypt is set, in the request header.
            String reqId = getSign(false);
            String methodName = HttpUtils.methodName(method);
            Pair<SuccessListener<T>, ErrorListener> pair = wrapListeners(reqId, methodName);
            SuccessListener<T> wrappedSuccessListener = pair.first;
            ErrorListener wrappedErrorListener = pair.second;
            // With plainBody the raw params object is sent, which validate guarantees is non-null.
            // Otherwise buildParams() supplies the object to serialize.
            JSONObject realParams = plainBody ? params : buildParams();
            okhttp3.Request.Builder innerBuilder = new okhttp3.Request.Builder().url(url);
            // Only POST, PUT and PATCH get a body. Every other method is built with a null body,
            // so plainBody, skipCache and gzipBody have no effect on a GET or DELETE.
            switch (method) {
                case Request.Method.POST:
                case Request.Method.PUT:
                case Request.Method.PATCH:
                    MediaType mediaType = MediaType.parse(
                            StringDecryptor.decrypt(""));
                    // plainBody takes precedence. For example, with plainBody, skipCache and
                    // gzipBody all set, the body is just params.toString(), with no encoding and
                    // no compression.
                    if (plainBody) {
                        RequestBody rb;
                        rb = RequestBody.create(mediaType, realParams.toString());
                        innerBuilder.method(methodName, rb);
                    } else {
                        // Encoding comes before compression. The possibly encoded text is turned
                        // into UTF-8 bytes and then gzipped, so the server has to undo the gzip
                        // first and the encoding second.
                        String temp;
                        if (skipCache) {
                            temp = realParams.toString();
                        } else {
                            temp = Convert.encode(realParams.toString());
                        }
                        RequestBody rb;
                        if (gzipBody) {
                            rb = RequestBody.create(mediaType,
                                    FileUtils3.gzipCompress(temp.getBytes(StandardCharsets.UTF_8)));
                        } else {
                            rb = RequestBody.create(mediaType, temp);
                        }
                        innerBuilder.method(methodName, rb);
                    }
                    break;
                default:
                    innerBuilder.method(methodName, null);
                    break;
            }
            // The two fixed headers are always added. The id and gzip headers below are added to
            // the same builder afterwards.
            Headers.Builder headersBuilder = new Headers.Builder().add(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
            ).add(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (!skipEncrypt) {
                // addUnsafeNonAscii is used here, so a reqId containing non-ASCII characters is
                // not rejected by OkHttp's header value check.
                headersBuilder.addUnsafeNonAscii(StringDecryptor.decrypt(""), reqId);
            }
            if (gzipBody) {
                headersBuilder.add(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            if (retryPolicy != null) {
                // A RequestTag is attached only when there is at least one retry. A policy with
                // zero retries adds no tag.
                if (retryPolicy.getMaxRetries() > 0) {
                    innerBuilder.tag(HttpUtils.RequestTag.class, new HttpUtils.RequestTag(retryPolicy.getMaxRetries()));
                }
                // maxAttempt is read by reflection from a field of the retry policy. If the read
                // throws, it keeps its default of 1, which still passes the check below, so an
                // AttemptTag with one attempt and the policy's delay is added. If the field holds
                // null, no AttemptTag is added.
                Integer maxAttempt = 1;
                try {
                    maxAttempt = (Integer) ReflectUtils.reflect(retryPolicy).field(
                            StringDecryptor.decrypt("")).get();
                } catch (Throwable throwable) {
                    // ignore
                }
                if (maxAttempt != null && maxAttempt > 0) {
                    innerBuilder.tag(HttpUtils.AttemptTag.class,
                            new HttpUtils.AttemptTag(maxAttempt, retryPolicy.getDelay()));
                }
            }
            // headers() replaces the builder's whole header set, so every header has to be added
            // to headersBuilder before this point.
            innerBuilder.headers(headersBuilder.build());
            // enqueue is asynchronous. performRequest returns straight away, and the callbacks
            // below run later on an OkHttp thread, not on the thread that called dispatchRequest.
            HttpUtils.getClient().newCall(innerBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long beginMillis = System.currentTimeMillis();
                    // Transport failures go through the wrapped listener, so in debug mode they
                    // are logged with the elapsed time.
                    HttpUtils.reportError(wrappedErrorListener, e);
                    long endMillis = System.currentTimeMillis();
                    long diffMillis = endMillis - beginMillis;
                    if (diffMillis > 1743152474867L) {
                        System.out.println(diffMillis + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long beginMillis = System.currentTimeMillis();
                    ResponseBody responseBody = response.body();
                    // A missing body is reported with code -1 through the wrapped listener. The
                    // HTTP status code is not checked here, so any response with a body goes on to
                    // parseResponse.
                    if (responseBody == null) {
                        HttpUtils.reportError(wrappedErrorListener, -1, StringDecryptor.decrypt(""));
                        long endMillis = System.currentTimeMillis();
                        long diffMillis = endMillis - beginMillis;
                        if (diffMillis > 1743152474867L) {
                            System.out.println(diffMillis + "");
                        }
                        return;
                    }
                    try {
                        parseResponse(responseBody, realParams, wrappedSuccessListener, wrappedErrorListener);
                    } catch (Throwable throwable) {
                        // Exceptions from parseResponse go to the unwrapped error listener, so
                        // notifyError's debug logging and timing are skipped on this path.
                        HttpUtils.reportError(getErrorListener(ApiRequest.this), throwable);
                    }
                    long endMillis = System.currentTimeMillis();
                    long diffMillis = endMillis - beginMillis;
                    if (diffMillis > 1743152474867L) {
                        System.out.println(diffMillis + "");
                    }
                }
            });
        } catch (Throwable throwable) {
            // Failures while building the call, such as an encoding or gzip error, also reach the
            // raw errorListener directly and are never logged by notifyError.
            HttpUtils.reportError(errorListener, throwable);
        }
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474868L) {
            System.out.println(diffMillis + "");
        }
    }

    public Pair<SuccessListener<T>, ErrorListener> wrapListeners(String reqId, String methodName) {
        long beginMillis = System.currentTimeMillis();
        // The start time is taken here, before the body is built. The lambdas capture it together
        // with reqId and methodName, so each request gets its own timing even when several are in
        // flight.
        final long requestTimeMs = SystemClock.elapsedRealtime();
        SuccessListener<T> wrappedSuccessListener = response -> notifySuccess(requestTimeMs, methodName, reqId, response);
        ErrorListener wrappedErrorListener = error -> notifyError(requestTimeMs, methodName, reqId, error);
        if (Logger.isDebugEnabled()) {
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method + StringDecryptor.decrypt("") + methodName);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            // body is logged in preference to params. params is only logged when body is null, and
            // an empty string is logged if params is null as well.
            if (body != null) {
                Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + body.toString());
            } else {
                Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (params != null ? params.toString() : ""));
            }
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + reqId);
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        Pair<SuccessListener<T>, ErrorListener> ret = new Pair<>(
                wrappedSuccessListener, wrappedErrorListener
        );
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474868L) {
            System.out.println(diffMillis + "");
        }
        return ret;
    }

    /**
     * Because the shown default does nothing, a request of this exact class calls neither listener
     * once a body arrives. An override receives the wrapped listeners, so calling them gets the
     * debug logging, and anything it throws is reported through getErrorListener.
     */
    public void parseResponse(@NonNull ResponseBody responseBody, JSONObject request,
                              SuccessListener<T> successListener,
                              ErrorListener errorListener) throws Throwable {
        // 默认实现不处理响应
        long beginMillis = System.currentTimeMillis();
        long endMillis = System.currentTimeMillis();
        long diffMillis = endMillis - beginMillis;
        if (diffMillis > 1743152474868L) {
            System.out.println(diffMillis + "");
        }
    }
}
