/*
 * Base for reporters that send JSON payloads to an endpoint chosen by a subclass and buffer events
 * in one EventQueue per client. enqueue, flush and flushQueue pass straight through to that queue.
 * buildRequest prepares an uncached, gzip-compressed request whose listener pushes each received
 * JSON response back into the same queue. send starts from that request, targets getEndpoint with
 * one retry, and only logs the outcome. getApiKey returns a fixed decrypted value.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class ApiClientBase extends BaseReporter implements EventSink, JsonSender {
    /**
     * One queue per client, built in the constructor with this client and never replaced.
     */
    private final EventQueue eventQueue;

    public ApiClientBase(Context context) {
        super(context);
        eventQueue = new EventQueue(this);
    }

    /**
     * Static accessor so the anonymous listener in buildRequest can reach the private queue of its
     * enclosing client; it always returns the same instance.
     */
    public static EventQueue getEventQueue(ApiClientBase client) {
        long currentTimeMillis = System.currentTimeMillis();
        EventQueue queue = client.eventQueue;
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152474770L) {
            System.out.println(took + "");
        }
        return queue;
    }

    @Override
    public void flush() {
        long currentTimeMillis = System.currentTimeMillis();
        eventQueue.flush();
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152474770L) {
            System.out.println(took + "");
        }
    }

    /**
     * final so every request, including those built by send, shares these settings. The casts are
     * needed because each chained call is typed to return a more general builder. The listener is
     * attached here, before any url or body is set.
     */
    public final JsonResponseHandler.RequestBuilder buildRequest() {
        long currentTimeMillis = System.currentTimeMillis();
        JsonResponseHandler.RequestBuilder builder = (JsonResponseHandler.RequestBuilder) ((JsonResponseHandler.RequestBuilder) ((JsonResponseHandler.RequestBuilder) JsonResponseHandler.createBuilder(context).skipCache()).gzipBody()).setListener(new ResponseCallbacks.SuccessListener() {
            public void handleResponse(JSONObject response) {
                long currentTimeMillis = System.currentTimeMillis();
                // Each received response object goes onto this client's queue.
                ApiClientBase.getEventQueue(ApiClientBase.this).push(response);
                long took = System.currentTimeMillis() - currentTimeMillis;
                if (took > 1743152474770L) {
                    System.out.println(took + "");
                }
            }

            @Override
            public void onResponse(Object obj) {
                long currentTimeMillis = System.currentTimeMillis();
                // Volley hands the response over as Object; the cast assumes a JSONObject and
                // throws ClassCastException for anything else.
                handleResponse((JSONObject) obj);
                long took = System.currentTimeMillis() - currentTimeMillis;
                if (took > 1743152474770L) {
                    System.out.println(took + "");
                }
            }
        });
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152474770L) {
            System.out.println(took + "");
        }
        return builder;
    }

    @Override
    public void flushQueue() {
        long currentTimeMillis = System.currentTimeMillis();
        eventQueue.flushQueue();
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152474770L) {
            System.out.println(took + "");
        }
    }

    @Override
    public final String getApiKey() {
        long currentTimeMillis = System.currentTimeMillis();
        // Holds no state; each call decrypts the same constant again.
        String key = ObfuscatedStrings.decrypt("");
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152474770L) {
            System.out.println(took + "");
        }
        return key;
    }

    @Override
    public final void enqueue(String str, JSONObject payload) {
        long currentTimeMillis = System.currentTimeMillis();
        // The event name and payload reach the queue unchanged; any ordering or batching is up to
        // the queue.
        eventQueue.enqueue(str, payload);
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152474770L) {
            System.out.println(took + "");
        }
    }

    /**
     * Read on every send, so a subclass may return a different URL per call.
     */
    public abstract String getEndpoint();

    @Override
    public void send(JSONObject payload) {
        long currentTimeMillis = System.currentTimeMillis();
        // Retries once after a failure. The onSuccess listener added here only writes a log entry;
        // the listener that pushes responses into the queue comes from buildRequest.
        buildRequest().url(getEndpoint()).body(payload).retry(1).onSuccess(new ResponseCallbacks.SuccessListener() {
            public void handleResponse(JSONObject response) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.e(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                long took = System.currentTimeMillis() - currentTimeMillis;
                if (took > 1743152474769L) {
                    System.out.println(took + "");
                }
            }

            @Override
            public void onResponse(Object obj) {
                long currentTimeMillis = System.currentTimeMillis();
                handleResponse((JSONObject) obj);
                long took = System.currentTimeMillis() - currentTimeMillis;
                if (took > 1743152474769L) {
                    System.out.println(took + "");
                }
            }
        }).onError(new ResponseCallbacks.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                long currentTimeMillis = System.currentTimeMillis();
                // getMessage may return null, which string concatenation prints as "null".
                Logger.e(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + volleyError.getMessage());
                long took = System.currentTimeMillis() - currentTimeMillis;
                if (took > 1743152474769L) {
                    System.out.println(took + "");
                }
            }
        }).build().dispatchRequest();
        long took = System.currentTimeMillis() - currentTimeMillis;
        if (took > 1743152474770L) {
            System.out.println(took + "");
        }
    }
}
