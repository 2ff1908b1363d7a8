/*
 * Holds one lazily built OkHttpClient whose interceptor retries a request after an IOException, as
 * its tags allow. Helpers turn Volley method constants into names and deliver errors to an
 * ErrorListener. toMethodName aliases methodName, deliverException aliases the Throwable
 * reportError, and deliverError and handleError alias the code-and-message reportError.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * SDK 接口请求的 OkHttp 客户端与失败回调。请求可带 {@link RequestTag}（失败后最多重试次数）
 * 与 {@link AttemptTag}（最多尝试次数、两次之间的等待），客户端按此在网络错误时重试
 */
public class HttpUtils {
    private static OkHttpClient client;

    /**
     * Synchronized, so concurrent first calls still create a single client that every caller then
     * shares.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                okhttp3.Request request = chain.request();
                RequestTag retries = request.tag(RequestTag.class);
                AttemptTag attempts = request.tag(AttemptTag.class);
                // Tries are the larger of retries plus one and maxAttempts. Example: RequestTag(2)
                // with AttemptTag(4, 500) gives max(3, 4) = 4 tries with 500 ms waits between
                // them. With no tags there is one try and no wait, and the first try always
                // happens even when the total works out to zero or less.
                int total = Math.max(retries != null ? retries.maxRetries + 1 : 1, attempts != null ? attempts.maxAttempts : 1);
                long delay = attempts != null ? attempts.delayMs : 0;
                for (int i = 1; ; i++) {
                    try {
                        return chain.proceed(request);
                    } catch (IOException e) {
                        if (i >= total) {
                            throw e;
                        }
                        sleep(delay);
                    }
                }
            }).build();
        }
        return client;
    }

    private static void sleep(long delayMs) throws IOException {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public static String methodName(int method) {
        // Any value not listed, including GET's own constant, falls through to GET.
        switch (method) {
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.OPTIONS:
                return "OPTIONS";
            case Request.Method.TRACE:
                return "TRACE";
            case Request.Method.PATCH:
                return "PATCH";
            default:
                return "GET";
        }
    }

    public static String toMethodName(int method) {
        return methodName(method);
    }

    public static void reportError(Listeners.ErrorListener listener, Throwable cause) {
        if (listener != null) {
            // A Throwable that is already a VolleyError is passed on as it is, and any other is
            // wrapped in a new VolleyError. A null listener makes both reportError overloads do
            // nothing.
            listener.onError(cause instanceof VolleyError ? (VolleyError) cause : new VolleyError(cause));
        }
    }

    /** 服务端返回的业务错误 */
    public static void reportError(Listeners.ErrorListener listener, int code, String message) {
        if (listener != null) {
            YGServerError error = new YGServerError();
            error.setErrorCode(code);
            error.setMessage(message);
            listener.onError(error);
        }
    }

    public static void deliverException(Listeners.ErrorListener listener, Throwable cause) {
        reportError(listener, cause);
    }

    public static void deliverError(Listeners.ErrorListener listener, int code, String message) {
        reportError(listener, code, message);
    }

    public static void handleError(Listeners.ErrorListener listener, int code, String message) {
        reportError(listener, code, message);
    }

    /** 失败后最多重试的次数 */
    public static class RequestTag {
        public final int maxRetries;

        public RequestTag(int maxRetries) {
            this.maxRetries = maxRetries;
        }
    }

    /** 最多尝试的次数与两次之间等待的毫秒数 */
    public static class AttemptTag {
        public final int maxAttempts;
        public final long delayMs;

        public AttemptTag(int maxAttempts, long delayMs) {
            this.maxAttempts = maxAttempts;
            this.delayMs = delayMs;
        }
    }
}
