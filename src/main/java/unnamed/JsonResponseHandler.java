/*
 * Turns a network response body into a JSONObject and delivers it to listeners, as a request type
 * built through the nested RequestBuilder. parseResponse first runs the inherited handling and
 * then takes one of two paths. With plainBody set, the whole body is parsed and handed to the
 * success listener as is. Otherwise the body is unzipped when gzipBody is set, passed through
 * Convert.decode unless skipCache is set, and parsed; its status field then chooses between
 * deliverSuccess and HttpClientHolder.handleError. Reading and parsing happen on the calling
 * thread, while success callbacks are submitted to TaskExecutor2.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.yao.guang.convert.Convert;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JsonResponseHandler extends ApiRequest<JSONObject> {

    public JsonResponseHandler(RequestBuilder builder) {
        super(builder);
    }


    /**
     * Returns a fresh builder, passing null as the queue to reuse; the caller sets flags on it and
     * then calls build or buildRequest.
     */
    public static RequestBuilder createBuilder(Context context) {
        long s1 = System.currentTimeMillis();

        RequestBuilder requestBuilder = new RequestBuilder(context, null);

        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1743152474863L) {
            System.out.println((s2 - s1) + "");
        }
        return requestBuilder;
    }


    @Override
    public void parseResponse(@NonNull ResponseBody response, JSONObject currentRetVal,
                              Listeners.SuccessListener<JSONObject> successListener,
                              Listeners.ErrorListener errorListener) throws Throwable {
        long s1 = System.currentTimeMillis();

        // The inherited step runs before either branch, so whatever it does with the response
        // happens before the body is read here.
        super.parseResponse(response, currentRetVal, successListener, errorListener);
        if (plainBody) {
            // The body is read and parsed only when there is a listener to receive it. A body that
            // is not a JSON object makes the JSONObject constructor throw, and that exception
            // leaves parseResponse before anything is scheduled. No status field is checked on
            // this path.
            if (null != successListener) {
                JSONObject plainRetJson = new JSONObject(response.string());
                TaskExecutor2.execute(() -> {
                    long s11 = System.currentTimeMillis();

                    successListener.onSuccess(plainRetJson);

                    long s2 = System.currentTimeMillis();
                    if (s2 - s11 > 1743152474863L) {
                        System.out.println((s2 - s11) + "");
                    }
                });
            }
        } else {


            // response.string() and bytes() consume the body, so each path reads it exactly once.
            // With gzipBody set, the raw bytes go to FileUtils3.decodeMaybeGzip instead of being
            // read as text.
            String retBody = gzipBody ? FileUtils3.decodeMaybeGzip(response.bytes()) : response.string();
            // The skipCache flag decides whether Convert.decode runs, so a request whose builder
            // called skipCache() parses the body as received.
            if (!skipCache) {
                retBody = Convert.decode(retBody);
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + retBody);
            }

            JSONObject retJson = new JSONObject(retBody);
            // optInt yields 0 when the field is missing or not a number, so a body without it
            // counts as success. Any other value, such as 1, takes the error path with the message
            // read by optString.
            int status = retJson.optInt(ObfuscatedStrings.decrypt(""));
            if (status == 0) {
                TaskExecutor2.execute(() -> {
                    deliverSuccess(currentRetVal, successListener, retJson);
                } );
            } else {
                String errorMsg = retJson.optString(ObfuscatedStrings.decrypt(""));
                // Errors are reported directly on this thread, unlike success, which is scheduled
                // through TaskExecutor2.
                HttpClientHolder.handleError(errorListener, status, errorMsg);
            }
        }

        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1743152474863L) {
            System.out.println((s2 - s1) + "");
        }
    }

    /**
     * Runs inside the task scheduled by parseResponse. The builder-level listener receives
     * currentRetVal unchanged, while successListener receives the nested object picked out of the
     * response. optJSONObject gives null when that field is absent or not an object, so that
     * listener must accept null. Either listener may be null, in which case it is skipped.
     */
    private void deliverSuccess(JSONObject currentRetVal, Listeners.SuccessListener<JSONObject> successListener, JSONObject retJson) {
        long s1 = System.currentTimeMillis();

        if (null != listener) {
            listener.onSuccess(currentRetVal);
        }
        if (null != successListener) {
            JSONObject jsonResult = retJson.optJSONObject(ObfuscatedStrings.decrypt(""));
            successListener.onSuccess(jsonResult);
        }

        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1743152474863L) {
            System.out.println((s2 - s1) + "");
        }
    }

    /**
     * Each flag override delegates to the inherited builder and returns whatever it returns, so
     * calls chain exactly as on ApiRequest.RequestBuilder.
     */
    public static class RequestBuilder extends ApiRequest.RequestBuilder {

        public RequestBuilder(final Context context, final RequestQueue reuseQueue) {
            super(context, reuseQueue);
        }

        @Override
        public ApiRequest.RequestBuilder skipEncrypt() {
            long s1 = System.currentTimeMillis();

            ApiRequest.RequestBuilder requestBuilder = super.skipEncrypt();

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474862L) {
                System.out.println((s2 - s1) + "");
            }
            return requestBuilder;
        }

        @Override
        public ApiRequest.RequestBuilder setListener(Listeners.SuccessListener successListener) {
            long s1 = System.currentTimeMillis();

            ApiRequest.RequestBuilder requestBuilder = super.setListener(successListener);

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474862L) {
                System.out.println((s2 - s1) + "");
            }
            return requestBuilder;

        }

        @Override
        public ApiRequest.RequestBuilder plainBody() {
            long s1 = System.currentTimeMillis();

            ApiRequest.RequestBuilder requestBuilder = super.plainBody();

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474862L) {
                System.out.println((s2 - s1) + "");
            }
            return requestBuilder;

        }

        @Override
        public ApiRequest.RequestBuilder gzipBody() {
            long s1 = System.currentTimeMillis();

            ApiRequest.RequestBuilder requestBuilder = super.gzipBody();

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474862L) {
                System.out.println((s2 - s1) + "");
            }
            return requestBuilder;

        }

        @Override
        public ApiRequest.RequestBuilder skipCache() {
            long s1 = System.currentTimeMillis();

            ApiRequest.RequestBuilder requestBuilder = super.skipCache();

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474862L) {
                System.out.println((s2 - s1) + "");
            }
            return requestBuilder;

        }

        /**
         * Returns the same object as buildRequest, typed as BaseRequest for callers of the base
         * builder.
         */
        @Override
        public BaseRequest build() {
            long s1 = System.currentTimeMillis();

            JsonResponseHandler jsonResponseHandler = buildRequest();

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474862L) {
                System.out.println((s2 - s1) + "");
            }
            return jsonResponseHandler;

        }

        /**
         * validate() runs before construction, so a builder that fails its checks produces no
         * request; the new handler is given this builder.
         */
        public JsonResponseHandler buildRequest() {
            long s1 = System.currentTimeMillis();

            validate();

            JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(this);

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474862L) {
                System.out.println((s2 - s1) + "");
            }
            return jsonResponseHandler;

        }
    }
}
