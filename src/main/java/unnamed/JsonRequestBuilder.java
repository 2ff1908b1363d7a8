/*
 * Builds Volley requests that send a JSON body and return a JSONObject through the success and
 * error listeners held by BaseRequest. createRequest wraps the body in a JsonRequest. That request
 * encodes the body with Convert, decodes the reply when encryption is set, and checks a result
 * code against successCode. It then passes on either the payload text or a YGServerError. Accepted
 * payload text goes through Volley's delivery to a string listener, which parses it into a
 * JSONObject before notifySuccess forwards it; parse failures and server errors reach notifyError.
 * Builder requires a body and supplies an empty params object when none is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequestBuilder extends BaseRequest<JsonRequestBuilder, JSONObject> {
    public JsonRequestBuilder(BaseBuilder<JsonRequestBuilder, JSONObject> builder) {
        super(builder);
        // Sets the result code that counts as success to 0. parseJsonBody compares the reply's
        // code field with this value, and optInt returns 0 for a missing field, so a reply without
        // that field also counts as success.
        this.successCode = 0;
    }

    /**
     * Load a new JsonRequestBuilder.Builder
     *
     * @param context the context
     * @return builder.
     */
    public static BaseBuilder<JsonRequestBuilder, JSONObject> newBuilder(Context context) {
        // Passes the queue that RequestQueueHolder gives for this context into the new builder.
        return new Builder(context, RequestQueueHolder.getQueue(context));
    }

    @Override
    public Request<?> createRequest(String token, JSONObject requestJson) {
        // Both callbacks capture token, so the logs in notifySuccess and notifyError can show
        // which request finished.
        Response.Listener<JSONObject> listener = response -> notifySuccess(token, response);
        Listeners.ErrorListener errorCallback = error -> notifyError(token, error);

        // The body sent is requestJson, not the builder's body field; requestJson must be non-null
        // because the JsonRequest constructor calls toString on it.
        Request<String> request = new JsonRequest(this.method, url, requestJson, token, this.encryption,
                listener, errorCallback, successCode);
        if (null != retryPolicy) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Used when no retry policy is supplied: a 10 000 ms initial timeout, one retry, and a
            // backoff multiplier of 1.0, so the retry keeps the same 10 s timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        }
        // This debug output runs only when Logger is enabled and does not change the request.
        if (Logger.isEnabled()) {
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            if (null != body) {
                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + body.toString());
            } else {
                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (null != params ? params.toString() : ""));
            }
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return request;
    }

    private void notifySuccess(String token, JSONObject response) {
        if (Logger.isEnabled()) {
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            Logger.debug(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + (null != params ? params.toString() : ""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                    + (null != response ? response.toString() : ""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Reads the field once into a local, so the null check and the call use the same listener.
        Response.Listener<JSONObject> currListener = successListener;
        if (null != currListener) {
            currListener.onResponse(response);
        }
    }

    /**
     * 错误回调
     *
     * @param token 请求的token
     * @param error 错误类
     */
    private void notifyError(String token, final VolleyError error) {
        if (Logger.isEnabled()) {
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            Logger.debug(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + (null != params ? params.toString() : ""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
            Logger.debug(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + (null != error ? error.getMessage() : ""));
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Same single read of the field as in notifySuccess.
        Listeners.ErrorListener currErrorCallback = errorListener;
        if (null != currErrorCallback) {
            currErrorCallback.onError(error);
        }
    }

    /**
     * json请求，自己解析。
     */
    public static class JsonRequest extends com.android.volley.toolbox.JsonRequest {
        public static final int METHOD_GET = 0;
        // 是否加密
        private boolean encryption;
        // token
        private String token;

        /**
         * Overwritten by the constructor argument; parseJsonBody compares the reply's result field
         * with it.
         */
        private int successCode = 0;

        public JsonRequest(int method, String url, JSONObject params, String token, boolean encryption,
                           final Response.Listener<JSONObject> responseListener, final Listeners.ErrorListener errorCallback, final int successCode) {
            // This string listener is reached through super.deliverResponse, called from
            // dispatchResponse and deliverText, so it receives only the extracted payload or the
            // fixed fallback value. It then parses that text into a JSONObject.
            super(method, url, Convert.encode(params.toString()), new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    TaskExecutor2.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = null;
                            Exception tmp = null;
                            try {
                                json = new JSONObject(response);
                            } catch (JSONException exception) {
                                tmp = exception;
                            }
                            final Exception exception = tmp;
                            final JSONObject rs = json;
                            TaskExecutor2.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // When parsing fails and there is no errorCallback, rs is
                                    // null, so the else branch does nothing; payload text that is
                                    // not a JSON object never reaches responseListener.
                                    if (null != exception && null != errorCallback) {
                                        VolleyError error = new VolleyError(exception);
                                        errorCallback.onError(error);
                                    } else if (null != responseListener && null != rs) {
                                        responseListener.onResponse(rs);
                                    }
                                }
                            });
                        }
                    });
                }
            }, errorCallback);
            // The encryption flag is read later in parseNetworkResponse to choose whether to
            // decode the reply.
            this.encryption = encryption;
            if (Logger.isEnabled()) {
                Logger.debug(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + Convert.encode(params.toString()));
            }
            this.successCode = successCode;
            this.token = token;
            // If the token parses as a JSON object holding the key from StringDecryptor.decrypt,
            // that key is removed and the object is serialised again; a non-JSON token, or one
            // without the key, is kept as given.
            if (!TextUtils.isEmpty(token)) {
                try {
                    JSONObject tokenObject = new JSONObject(token);
                    if (tokenObject.has(StringDecryptor.decrypt(""))) {
                        tokenObject.remove(StringDecryptor.decrypt(""));
                        this.token = tokenObject.toString();
                    }
                } catch (JSONException e) {
                    // do nothing.
                }
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String parsed;
                // With encryption on, the body is run through Convert.decode. If decoding yields
                // null for a non-empty body, the raw text is used instead. An empty body with a
                // null decode leaves parsed null, and dispatchResponse replaces that with a fixed
                // value.
                if (this.encryption) {
                    parsed = Convert.decode(new String(response.data));
                    if (response.data.length > 0 && parsed == null) {
                        parsed = new String(response.data);
                    }
                } else {
                    parsed = new String(response.data);
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any exception while building the string becomes a ParseError, which Volley sends
                // to the error listener instead of deliverResponse.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecryptor.decrypt("");
        }

        /**
         * Volley passes in the value from parseNetworkResponse, which here is a String or null, so
         * the cast holds.
         */
        @Override
        public void deliverResponse(Object response) {
            dispatchResponse((String) response);
        }

        public void dispatchResponse(String str) {
            Logger.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str);
            if (str == null) {
                super.deliverResponse(StringDecryptor.decrypt(""));
                return;
            }
            // Non-null text is parsed through TaskExecutor2.post; the result code then decides
            // between deliverText and deliverServerError.
            TaskExecutor2.post(() -> parseJsonBody(str));
        }

        private void parseJsonBody(String str) {
            try {
                JSONObject obj = new JSONObject(str);
                // optInt returns 0 when the field is missing or not numeric. With successCode 0,
                // an object lacking the field is a success. A reply with code 5 takes the else
                // branch and yields a YGServerError with code 5 and the reply's message.
                int resultCode = obj.optInt(StringDecryptor.decrypt(""));
                if (resultCode == this.successCode) {
                    // Only the payload field is passed on, as a string; optString gives an empty
                    // string when it is absent, and deliverText replaces that.
                    final String returnData = obj.optString(StringDecryptor.decrypt(""));
                    TaskExecutor2.execute(() -> deliverText(returnData));

                } else {
                    final String returnMsg = obj.optString(StringDecryptor.decrypt(""));

                    final YGServerError serverError = new YGServerError();
                    serverError.setErrorCode(resultCode);
                    serverError.setMessage(returnMsg);

                    TaskExecutor2.execute(() -> deliverServerError(serverError));

                }
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    e.printStackTrace();
                }
                // Invalid JSON, or any other exception in this method, is sent to the error
                // listener as a ParseError through deliverException.
                TaskExecutor2.execute(() -> deliverException(e));
            }
        }

        /**
         * 产生异常的错误
         */
        private void deliverException(Exception e) {
            ParseError error = new ParseError(e);
            // Copies the original stack trace, so the ParseError points at where parsing failed
            // rather than at this method.
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }

        /**
         * 服务器返回的错误
         */
        private void deliverServerError(YGServerError serverError) {
            // YGServerError is accepted by deliverError as a VolleyError, so the server's code and
            // message reach the error listener.
            deliverError(serverError);
        }

        /**
         * 请求正常
         */
        private void deliverText(String str) {
            // Null, an empty string, or the value returned by StringDecryptor.decrypt are all
            // replaced by one fixed value, so the string listener never gets null from here.
            if (str != null && !StringDecryptor.decrypt("").equals(str) && !"".equals(str)) {
                super.deliverResponse(str);
            } else {
                super.deliverResponse(StringDecryptor.decrypt(""));
            }
        }

        /**
         * 有token时用token作为头部信息，否则使用默认头部信息
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers;
            // A non-empty token replaces the default headers entirely with a new map holding a
            // single entry; without a token, the headers from super.getHeaders are used.
            if (!TextUtils.isEmpty(this.token)) {
                headers = new HashMap<>();
                headers.put(StringDecryptor.decrypt(""), this.token);
            } else {
                headers = super.getHeaders();

            }
            return headers;
        }
    }

    /**
     * Extends the raw BaseBuilder type; build returns the same object that buildJsonRequest
     * creates.
     */
    public static class Builder extends BaseRequest.BaseBuilder {
        public Builder(Context context, RequestQueue mQueue) {
            super(context, mQueue);
        }

        @Override
        public BaseRequest build() {
            return buildJsonRequest();
        }

        public JsonRequestBuilder buildJsonRequest() {
            // Missing params become an empty JSONObject, while a missing body throws
            // IllegalArgumentException, so an instance returned by this method always has a body.
            if (null == params) {
                params = new JSONObject();
            }
            if (null == body) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            return new JsonRequestBuilder(this);
        }
    }
}
