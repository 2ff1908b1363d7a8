/*
 * Builds Volley requests whose body is a serialized protobuf payload and whose reply bytes are
 * decoded into a message of the caller's template type T. A Builder collects the template, an
 * optional payload and a raw-parse flag, and the ProtoRequest constructor copies them.
 * createRequest wraps that state in a ProtoByteRequest whose success and error callbacks go back
 * through logRequest and logError, which log in debug mode and then call the listeners inherited
 * from BaseRequest. ProtoByteRequest passes the response bytes through unchanged in
 * parseNetworkResponse and decodes them in deliverResponse, either straight into T or out of a
 * NetProtobuf.Response envelope whose code selects success or a server error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * T is the reply type; replies are decoded by cloning the builder's template message, while the
 * separate payload message is what gets sent.
 */
public class ProtoRequest<T extends Message> extends BaseRequest<ProtoRequest<T>, T> {
    /**
     * Holds the builder's payload, not its template; it becomes the request body and may be null,
     * in which case getBody returns null.
     */
    private final Message message;
    /**
     * Prototype for decoding replies; only its newBuilderForType is used, so its own field values
     * never reach the result.
     */
    private final T template;
    /**
     * Passed on as parseRaw: true means reply bytes are the T message itself, false means they are
     * wrapped in a NetProtobuf.Response.
     */
    private boolean enabled;

    public ProtoRequest(Builder<T> builder) {
        super(builder);
        message = Builder.getPayload(builder);
        template = (T) Builder.getMessage(builder);
        enabled = Builder.isEnabled(builder);
        // sequence is inherited from BaseRequest and is set to 0 for each new request.
        sequence = 0;
    }

    /**
     * Uses the RequestQueue that QueueProvider returns for the context and stores message as the
     * reply template; the payload must be set separately with setPayload.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T message) {
        long startTimeprc = System.currentTimeMillis();
        Builder<T> result = null;
        try {
            result = Builder.withMessage(new Builder<T>(context, QueueProvider.getQueue(context)), message);
        } finally {
            // Prints the elapsed milliseconds only when they exceed the constant threshold; the
            // same timing wrapper surrounds every method below and does not change any result.
            if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                System.out.println((System.currentTimeMillis() - startTimeprc)+"");
            }
        }
        return result;
    }

    @Override
    public Request<?> createRequest(String token, JSONObject jsonObject) {
        long startTimeprc = System.currentTimeMillis();
        try {
            // The lambda receives Message, and logRequest later casts it to T for the inherited
            // successListener.
            Listeners.SuccessListener<Message> successListener = message -> logRequest(token, message);
            Listeners.ErrorListener errorListener = error -> logError(token, error);
            // method is passed as ProtoByteRequest's flag, which the Volley Request constructor
            // takes as its HTTP method; enabled becomes parseRaw.
            Request<?> request = new ProtoByteRequest<>(method, url, token, this.message, template, enabled, successListener, errorListener);
            if (retryPolicy != null) {
                request.setRetryPolicy(retryPolicy);
            } else {
                // Used only when no retry policy was set on this request, with the values 10 *
                // 1000 (10000), 1 and 1f.
                request.setRetryPolicy(new RetryPolicy(10 * 1000, 1, 1f));
            }

            // Logging only; nothing in this block changes the request that is returned.
            if (Logger.isDebug()) {
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.method);
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.url);
                // The base body is logged if present; otherwise the payload is printed as JSON
                // with JsonFormat, or as an empty string when it is null.
                if (this.body != null) {
                    Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.body.toString());
                } else {
                    Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (this.message != null ? new JsonFormat().printToString(this.message) : ""));
                }
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + token);
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
            return request;
        } finally {
            if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                System.out.println((System.currentTimeMillis() - startTimeprc)+"");
            }
        }
    }

    /**
     * Error path: logs method, URL, payload, token and the error text, with a null error shown as
     * empty, then hands the same error to errorListener.
     */
    private void logError(String token, VolleyError e) {
        long startTimeprc = System.currentTimeMillis();
        try {
            if (Logger.isDebug()) {
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.method);
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.url);
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (this.message != null ? new JsonFormat().printToString(this.message) : ""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + token);
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (e != null ? e.getMessage() : ""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
            // A missing listener means the error is only logged.
            if (errorListener != null) {
                errorListener.onError(e);
            }
        } finally {
            if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                System.out.println((System.currentTimeMillis() - startTimeprc)+"");
            }
        }
    }

    /**
     * The parameter message is the decoded reply and shadows the field; this.message is the
     * outgoing payload.
     */
    private void logRequest(String token, Message message) {
        long startTimeprc = System.currentTimeMillis();
        try {
            if (Logger.isDebug()) {
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.method);
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.url);
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (this.message != null ? new JsonFormat().printToString(this.message) : ""));
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + token);
                // The reply is printed as JSON unless it is null or its simple class name equals
                // either of two decoded names, in which case a fixed line is logged instead.
                if (message != null && !message.getClass().getSimpleName().equals(StringDecoder.decrypt("")) && !message.getClass().getSimpleName().equals(StringDecoder.decrypt(""))) {
                    Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("")+new JsonFormat().printToString(message));
                } else {
                    Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                }
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
            if (successListener != null) {
                // Unchecked cast; the reply was built from the template's own builder, so it has
                // the template's runtime class.
                successListener.onSuccess((T) message);
            }
        } finally {
            if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                System.out.println((System.currentTimeMillis() - startTimeprc)+"");
            }
        }
    }

    /**
     * Returns raw bytes from parseNetworkResponse, so protobuf decoding and the listener calls run
     * in deliverResponse rather than while Volley parses the network response.
     */
    public static class ProtoByteRequest<T extends Message> extends Request<byte[]> {

        public static final int FLAG_NONE = 0;
        private final String token;
        private final MessageLite payload;
        private final Listeners.SuccessListener<T> responseHolder;
        /**
         * Guards only the read of responseHolder in parseMessage.
         */
        private final Object lock = new Object();
        private final T message;
        /**
         * When true, parseResponse skips the NetProtobuf.Response envelope.
         */
        private final boolean parseRaw;

        public ProtoByteRequest(int flag,
                                String url,
                                String token,
                                MessageLite payload,
                                T message,
                                boolean parseRaw,
                                Listeners.SuccessListener<T> successListener,
                                @Nullable Listeners.ErrorListener errorListener) {
            // Volley keeps errorListener and calls it from deliverError, which parseResponse uses
            // for server and parse failures.
            super(flag, url, errorListener);
            this.token = token;
            this.payload = payload;
            this.responseHolder = successListener;
            this.message = message;
            this.parseRaw = parseRaw;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long startTimeprc = System.currentTimeMillis();
            try {
                // Keeps the body bytes as they are and attaches a cache entry built from the
                // response headers; any exception here becomes a ParseError.
                return Response.success(
                        response.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        @Override
        public String getBodyContentType() {
            long startTimeprc = System.currentTimeMillis();
            try {
                // The value comes from StringDecoder and is sent with the bytes that getBody
                // returns.
                return StringDecoder.decrypt("");
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        /**
         * Merges data into a fresh builder from the template, so a field absent in data keeps its
         * default; decoding errors propagate to parseResponse.
         */
        private void parseMessage(ByteString data) throws InvalidProtocolBufferException {
            long startTimeprc = System.currentTimeMillis();
            try {
                // With no success listener the data is not even decoded, so malformed bytes then
                // raise no error.
                if (responseHolder != null) {
                    // only the listener lookup is guarded; the callback runs outside the lock
                    Listeners.SuccessListener<T> listener;
                    synchronized (lock) {
                        listener = responseHolder;
                    }
                    // A null template throws here, and parseResponse then reports it as a
                    // ParseError.
                    listener.onSuccess((T) message.newBuilderForType().mergeFrom(data).build());
                }
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        /**
         * Called from deliverResponse; every outcome goes either to the success listener or to
         * deliverError.
         */
        public void parseResponse(byte[] response) {
            long startTimeprc = System.currentTimeMillis();
            try {
                try {
                    // raw responses hold the message itself, others wrap it in NetProtobuf.Response
                    if (parseRaw) {
                        parseMessage(ByteString.copyFrom(response));
                        return;
                    }
                    // Envelope form: code, msg and data, where data holds the serialized T.
                    NetProtobuf.Response r = NetProtobuf.Response.parseFrom(response);
                    if (Logger.isDebug()) {
                        // Integer division by 1000: 7999 bytes gives 7 and the whole envelope is
                        // logged as JSON, while 8000 bytes gives 8 and only the size is logged.
                        int size = r.getData().size() / 1000;
                        if (size <= 7) {
                            Logger.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + new JsonFormat().printToString(r));
                        } else {
                            Logger.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + size + StringDecoder.decrypt(""));
                        }
                    }
                    // Code 0 is the only success case; data is then decoded as T.
                    if (r.getCode() == 0) {
                        parseMessage(r.getData());
                    } else {
                        // Any non-zero code becomes a YGServerError carrying that code and msg,
                        // and the success listener is not called.
                        YGServerError serverError = new YGServerError();
                        serverError.setErrorCode(r.getCode());
                        serverError.setMessage(r.getMsg());
                        deliverError(serverError);
                    }
                } catch (Throwable throwable) {
                    if (Logger.isDebug()) {
                        throwable.printStackTrace();
                    }
                    ParseError parseError = new ParseError(throwable);
                    // Copies the original stack trace so the ParseError points at the failing line
                    // rather than at this handler.
                    parseError.setStackTrace(throwable.getStackTrace());
                    deliverError(parseError);
                }
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        @Override
        public byte[] getBody() {
            long startTimeprc = System.currentTimeMillis();
            byte[] result = null;
            try {
                // Serializes the payload on each call; a null payload sends no body.
                result = payload != null ? payload.toByteArray() : null;
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
            return result;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTimeprc = System.currentTimeMillis();
            try {
                // A non-empty token replaces all headers from super.getHeaders() with one header
                // holding that token; a null or empty token falls back to the base headers.
                if (!TextUtils.isEmpty(token)) {
                    Map<String, String> header = new HashMap<>();
                    header.put(StringDecoder.decrypt(""), token);
                    return header;
                }
                return super.getHeaders();
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        @Override
        public void deliverResponse(byte[] response) {
            long startTimeprc = System.currentTimeMillis();
            try {
                // Volley calls deliverResponse with the bytes that parseNetworkResponse kept, and
                // they are decoded only at this point.
                parseResponse(response);
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474879L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }
    }

    /**
     * Adds the template, payload and raw-parse flag to the base builder; the static accessors let
     * the ProtoRequest constructor read the private fields.
     */
    public static class Builder<T extends Message> extends BaseRequest.BaseBuilder {

        /**
         * Sent as the request body; it need not be of type T.
         */
        private Message payload;
        /**
         * Stays false unless enable is called, so the envelope form is expected by default.
         */
        private boolean enabled = false;
        /**
         * Reply template set through withMessage by newBuilder.
         */
        private T message;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Takes a raw Builder, so the call to setMessage is unchecked and the template's type is
         * not checked against T here.
         */
        public static Builder withMessage(Builder builder, Message message) {
            long startTimeprc = System.currentTimeMillis();
            try {
                return builder.setMessage(message);
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        private Builder<T> setMessage(T message) {
            long startTimeprc = System.currentTimeMillis();
            try {
                this.message = message;
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
            return this;
        }

        public static boolean isEnabled(Builder builder) {
            long startTimeprc = System.currentTimeMillis();
            try {
                return builder.enabled;
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        public static Message getMessage(Builder builder) {
            long startTimeprc = System.currentTimeMillis();
            try {
                return builder.message;
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        public static Message getPayload(Builder builder) {
            long startTimeprc = System.currentTimeMillis();
            try {
                return builder.payload;
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        /**
         * Switches reply parsing to the raw form, in which the bytes are the T message with no
         * envelope.
         */
        public Builder<T> enable() {
            long startTimeprc = System.currentTimeMillis();
            try {
                this.enabled = true;
                return this;
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        /**
         * params defaults to an empty JSONObject, but a null base body throws
         * IllegalArgumentException even though the bytes sent come from the payload, so callers
         * must set body as well.
         */
        public ProtoRequest<T> buildRequest() {
            long startTimeprc = System.currentTimeMillis();
            try {
                if (params == null) {
                    params = new JSONObject();
                }
                if (body == null) {
                    throw new IllegalArgumentException(StringDecoder.decrypt(""));
                }
                return new ProtoRequest<>(this);
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        /**
         * Accepts any Message type M, independent of T, since the request and reply types may
         * differ.
         */
        public <M extends Message> Builder<T> setPayload(M payload) {
            long startTimeprc = System.currentTimeMillis();
            try {
                this.payload = payload;
                return this;
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }

        /**
         * Returns the same object as buildRequest, typed as BaseRequest, so it has the same body
         * check.
         */
        @Override
        public BaseRequest build() {
            long startTimeprc = System.currentTimeMillis();
            try {
                return buildRequest();
            } finally {
                if (System.currentTimeMillis() - startTimeprc > 1743152474878L-8) {
                    System.out.println((System.currentTimeMillis() - startTimeprc)+"");
                }
            }
        }
    }
}
