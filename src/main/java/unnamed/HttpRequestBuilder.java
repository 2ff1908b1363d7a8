/*
 * Sends a protobuf message over HTTP through the OkHttp client from ErrorHandler and turns the
 * reply into a message of the caller's type T. A Builder collects the request payload and a
 * default instance of the reply type, and buildRequest refuses to build without a payload.
 * executeAsync moves execute off the main thread. execute fetches a token, wraps the stored
 * listeners in logging callbacks from createCallbacks, sends the payload bytes as the body with
 * optional retry tags, and enqueues the call. The reply is either parsed straight into T or first
 * unwrapped from a NetProtobuf.Response envelope whose code must be zero; parseAndDeliver then
 * hands the built message to the listener on a background task. Failures during setup, transport,
 * the envelope check or parsing are routed to an error listener through ErrorHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends a protobuf message and delivers the parsed protobuf reply to the success listener.
 */
public class HttpRequestBuilder<T extends Message> extends BaseRequest<HttpRequestBuilder<T>, T> {

    /**
     * Serialized into the request body. Builder.buildRequest rejects a null payload, and execute
     * depends on that because it calls toByteArray without a check.
     */
    private final Message requestMessage;
    /**
     * Default instance of the reply type. parseAndDeliver calls newBuilderForType on it and merges
     * the reply bytes in, so it fixes the concrete class that listeners receive.
     */
    private final T prototype;
    /**
     * When true, onResponse treats the whole body as the reply message and skips the envelope
     * parse and code check.
     */
    private final boolean cacheable;
    /**
     * When true, execute leaves the request with no token header.
     */
    private final boolean skipHeaders;

    /**
     * Copies the builder's state into final fields, so setter calls made on the builder afterwards
     * do not change this request.
     */
    public HttpRequestBuilder(Builder<T> builder) {
        super(builder);

        this.requestMessage = Builder.getPayload(builder);
        this.prototype = (T) Builder.getMessage(builder);
        this.cacheable = Builder.getHeadersDisabled(builder);
        this.skipHeaders = Builder.getCacheEnabled(builder);
    }
    /**
     * Reached through the error callback built in createCallbacks. The elapsed time comes from
     * elapsedRealtime, so changes to the wall clock don't distort it. A null cause logs empty text
     * but is still forwarded.
     */
    private void logFailure(long stopwatchStart, String token, VolleyError cause) {
        long startTime = System.currentTimeMillis();
        if (Logger.isLoggable()) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - stopwatchStart));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (requestMessage != null ? new JsonFormat().printToString(requestMessage) : ""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + token);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (cause != null ? cause.getMessage() : ""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // Forwarding happens whether or not logging is enabled, so the error listener never
        // depends on the log level.
        if (this.errorListener != null) {
            this.errorListener.onError(cause);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }

    }
    /**
     * On the main looper thread, execute is submitted to TaskExecutor. On any other thread,
     * including one with no looper at all (myLooper null), it runs inline, so the caller waits
     * until the call is enqueued.
     */
    @Override
    public void executeAsync() {
        long startTime = System.currentTimeMillis();
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.submit(this::execute);
        } else {
            this.execute();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }

    }
    /**
     * Wraps the same method, url, token, payload, prototype, flag and raw listeners in a Volley
     * request; jsonParams is ignored. execute in this class does not use it.
     */
    @Override
    public com.android.volley.Request<?> createRequest(String token, JSONObject jsonParams) {
        long startTime = System.currentTimeMillis();
        ProtoRequest.ProtoByteRequest request = new ProtoRequest.ProtoByteRequest<>(this.method, this.url, token, this.requestMessage, this.prototype, this.cacheable, this.successListener, this.errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }
        return request;
    }

    /**
     * stopwatchStart is captured once here, so both callbacks report time from when the call was
     * prepared, not from when they fire. When logging is on, it prints params if present and
     * otherwise the payload as JSON. jsonParams is not read.
     */
    public Pair<Listeners.SuccessListener<T>, Listeners.ErrorListener> createCallbacks(String token, JSONObject jsonParams) {
        long startTime = System.currentTimeMillis();
        long stopwatchStart = SystemClock.elapsedRealtime();
        Listeners.SuccessListener<T> onSuccess = (t) -> {
            this.logSuccess(stopwatchStart, token, t);
        };
        Listeners.ErrorListener onError = (cause) -> {
            this.logFailure(stopwatchStart, token, cause);
        };
        if (Logger.isLoggable()) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            if (this.params != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.params.toString());
            } else {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.requestMessage != null ? new JsonFormat().printToString(this.requestMessage) : ""));
            }

            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + token);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        Pair callbacks = new Pair<>(onSuccess, onError);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }
        return callbacks;
    }

    /**
     * The order is token, callbacks, body, headers, retry tags, then enqueue. An exception before
     * enqueue, such as a bad url, lands in the outer catch and goes to the raw errorListener,
     * which bypasses logFailure.
     */
    @WorkerThread
    public void execute() {
        long startTime = System.currentTimeMillis();
        try {
            // The token is fetched once and shared by the header and by both logging callbacks.
            final String tokenPair = super.getToken(false);
            final Pair<Listeners.SuccessListener<T>, Listeners.ErrorListener> callbacks = createCallbacks(tokenPair, (JSONObject) null);
            final Listeners.SuccessListener responseListener = callbacks.first;
            final Listeners.ErrorListener failureListener = callbacks.second;

            // The body is the payload's protobuf wire bytes under a fixed media type.
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), this.requestMessage.toByteArray());
            Request.Builder builder = (new Request.Builder())
                    .url(this.url)
                    .method(ErrorHandler.toMethodName(this.method), body);
            // headers() replaces any existing headers with this single token header.
            // addUnsafeNonAscii lets the token carry characters that OkHttp would otherwise
            // reject.
            if(!skipHeaders) {
                builder.headers(new Headers.Builder()
                        .addUnsafeNonAscii(StringDecoder.decode(""), tokenPair)
                        .build());
            }
            // Tags travel with the Request keyed by class, so they can be read back later for this
            // call. No policy means no tags, and RequestTag is added only when maxRetries is
            // positive.
            if (this.retryPolicy != null) {
                if (this.retryPolicy.getMaxRetries() > 0)
                    builder.tag(ErrorHandler.RequestTag.class, new ErrorHandler.RequestTag(this.retryPolicy.getMaxRetries()));

                Integer retryCount = 1;

                // The count is read from the policy by reflection; on failure it stays at one.
                try {
                    retryCount = (Integer) ReflectUtils.reflect(this.retryPolicy)
                            .field(StringDecoder.decode(""))
                            .get();
                } catch (Throwable ignored) {
                }

                // The null check covers a reflected field that holds null. When reflection throws,
                // the default of one still passes this test. For example, a failed read still
                // attaches AttemptTag(1, backoff).
                if (retryCount != null && retryCount > 0) {
                    builder.tag(ErrorHandler.AttemptTag.class, new ErrorHandler.AttemptTag(retryCount, this.retryPolicy.getBackoff()));
                }
            }

            // enqueue returns at once. The Callback methods run later on OkHttp's threads, not on
            // the thread that called execute.
            ErrorHandler.getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long callbackStart = System.currentTimeMillis();
                    // Transport failures such as timeouts or refused connections arrive here and
                    // go to the logging error callback.
                    ErrorHandler.deliverException(failureListener, e);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1743152474863L) {
                        System.out.println(callbackElapsed + "");
                    }

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long callbackStart = System.currentTimeMillis();
                    // A missing body is reported as code -1 and never reaches the parsing code
                    // below.
                    if (response.body() == null) {
                        ErrorHandler.deliverError(failureListener, -1, StringDecoder.decode(""));
                        long callbackElapsed = System.currentTimeMillis() - callbackStart;
                        if (callbackElapsed > 1743152474863L) {
                            System.out.println(callbackElapsed + "");
                        }

                    } else {
                        try {
                            // The raw body bytes are taken as the reply message itself, with no
                            // envelope and no code check.
                            if (HttpRequestBuilder.isCacheable(HttpRequestBuilder.this)) {
                                deliverTo(HttpRequestBuilder.this, responseListener, ByteString.copyFrom(response.body().bytes()));
                            } else {
                                // The body is an envelope. Its data field holds the reply message
                                // and its code and msg fields describe the outcome.
                                NetProtobuf.Response wrapper = NetProtobuf.Response.parseFrom(response.body().bytes());
                                if (Logger.isLoggable()) {
                                    // This uses integer division by 1000. For example, 7999 data
                                    // bytes give 7, so the whole envelope is logged as JSON, while
                                    // 8000 bytes give 8 and only the size is logged.
                                    int sizeKb = wrapper.getData().size() / 1000;
                                    if (sizeKb <= 7) {
                                        Logger.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(wrapper));
                                    } else {
                                        Logger.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + sizeKb + StringDecoder.decode(""));
                                    }
                                }

                                // Only code zero counts as success. Any other code goes to the
                                // error callback with the server's code and message, and data is
                                // not parsed.
                                if (wrapper.getCode() == 0) {
                                    deliverTo(HttpRequestBuilder.this, responseListener, wrapper.getData());
                                } else {
                                    Logger.logWarning(StringDecoder.decode(""), StringDecoder.decode(""));
                                    ErrorHandler.deliverError(failureListener, wrapper.getCode(), wrapper.getMsg());
                                }
                            }
                        } catch (Throwable t) {
                            ErrorHandler.deliverException(failureListener, t);
                        }

                        long callbackElapsed = System.currentTimeMillis() - callbackStart;
                        if (callbackElapsed > 1743152474863L) {
                            System.out.println(callbackElapsed + "");
                        }

                    }
                }
            });
        } catch (Throwable t) {
            // The error here goes directly to the stored errorListener, not through the logging
            // callback, because a failure may occur before the callbacks exist.
            ErrorHandler.deliverException(this.errorListener, t);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * A static bridge to the private parseAndDeliver for use from the anonymous Callback. A parse
     * error propagates to the caller's catch.
     */
    public static void deliverTo(HttpRequestBuilder whoTo, Listeners.SuccessListener listener, ByteString data) throws InvalidProtocolBufferException {
        long startTime = System.currentTimeMillis();
        whoTo.parseAndDeliver(listener, data);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * A static accessor for the flag, used from the anonymous Callback.
     */
    public static boolean isCacheable(HttpRequestBuilder filter) {
        long startTime = System.currentTimeMillis();
        boolean result = filter.cacheable;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Parsing happens on the calling thread, so malformed bytes throw here before anything is
     * scheduled; only the listener call moves to TaskExecutor2. With a null listener the bytes are
     * never parsed. An empty ByteString merges into a message with all fields at their defaults.
     */
    private void parseAndDeliver(Listeners.SuccessListener<T> listener, ByteString data) throws InvalidProtocolBufferException {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            final T finalResponse = (T) prototype.newBuilderForType().mergeFrom(data).build();
            TaskExecutor2.runInBackground(() -> {
                long callbackStart = System.currentTimeMillis();
                listener.onSuccess(finalResponse);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1743152474863L) {
                    System.out.println(callbackElapsed + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * When logging is on, the reply is printed as JSON unless it is null or its simple class name
     * matches either of two excluded names, in which case a fixed line is printed instead. It then
     * forwards to successListener whether or not logging is on.
     */
    private void logSuccess(long stopwatchStart, String token, Message finalResponse) {
        long startTime = System.currentTimeMillis();
        if (Logger.isLoggable()) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - stopwatchStart));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.requestMessage != null ? new JsonFormat().printToString(this.requestMessage) : ""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + token);
            if (finalResponse != null && !finalResponse.getClass().getSimpleName().equals(StringDecoder.decode("")) && !finalResponse.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + new JsonFormat().printToString(finalResponse));
            } else {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (this.successListener != null) {
            this.successListener.onSuccess((T) finalResponse);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }

    }
    /**
     * Creates the Builder with no RequestQueue, because execute sends through the OkHttp client
     * instead. The given default instance becomes the reply prototype.
     */
    public static <T extends Message> Builder<T> builder(Context context, T defaultInstance) {
        long startTime = System.currentTimeMillis();
        Builder result = Builder.withMessage(new Builder(context, (RequestQueue)null), defaultInstance);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152474863L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
    /**
     * Collects the reply prototype, the request payload and two flags. The static accessors hand
     * these to the outer constructor.
     */
    public static class Builder<T extends Message> extends BaseRequest.BaseBuilder<HttpRequestBuilder<T>, T> {

        /**
         * The reply prototype set by builder(); it ends up in the request's prototype field.
         */
        private T message;
        private boolean cacheEnabled;
        /**
         * The request message. It may be of any Message type, unrelated to T.
         */
        private Message payload;
        private boolean headersDisabled = false;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Takes any Message through a raw Builder, so the type is not checked against T at compile
         * time.
         */
        public static Builder withMessage(Builder builder, Message defaultInstance) {
            long startTime = System.currentTimeMillis();
            Builder result = builder.setMessage(defaultInstance);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        private Builder<T> setMessage(T defaultInstance) {
            long startTime = System.currentTimeMillis();
            this.message = defaultInstance;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        public static boolean getCacheEnabled(Builder builder) {
            long startTime = System.currentTimeMillis();
            boolean result = builder.cacheEnabled;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        public static boolean getHeadersDisabled(Builder builder) {
            long startTime = System.currentTimeMillis();
            boolean result = builder.headersDisabled;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static Message getMessage(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message result = builder.message;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static Message getPayload(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message result = builder.payload;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        /**
         * A missing params is replaced by an empty JSONObject before the payload check. Building
         * without setPayload, or after setPayload(null), throws IllegalArgumentException and no
         * request is created.
         */
        public HttpRequestBuilder<T> buildRequest() {
            long startTime = System.currentTimeMillis();
            if (this.params == null) {
                this.params = new JSONObject();
            }

            if (this.payload == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152474863L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            } else {
                HttpRequestBuilder<T> request = new HttpRequestBuilder<>(this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152474863L) {
                    System.out.println(elapsed + "");
                }
                return request;
            }
        }

        /**
         * Sets the flag that getCacheEnabled returns. The builder offers no way to clear it once
         * set.
         */
        public Builder<T> enableCache() {
            long startTime = System.currentTimeMillis();
            this.cacheEnabled = true;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the flag that getHeadersDisabled returns. Like enableCache, it cannot be undone on
         * this builder.
         */
        public Builder<T> disableHeaders() {
            long startTime = System.currentTimeMillis();
            this.headersDisabled = true;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return this;
        }


        /**
         * The base-class entry point. It returns the same object as buildRequest, so the payload
         * check applies here too.
         */
        @Override
        public BaseRequest build() {
            long startTime = System.currentTimeMillis();
            HttpRequestBuilder request = this.buildRequest();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return request;
        }

        /**
         * Accepts a message type independent of T, because the request and reply types can differ.
         * A null argument is accepted here but rejected later by buildRequest.
         */
        public <M extends Message> Builder<T> setPayload(M payload) {
            long startTime = System.currentTimeMillis();
            this.payload = payload;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152474863L) {
                System.out.println(elapsed + "");
            }
            return this;
        }


    }
}
