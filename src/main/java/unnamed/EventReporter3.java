/*
 * Supplies a reporter name and an environment-dependent base URL to BaseReporter, and posts a
 * one-field JSON event. getName and getBaseUrl return strings from a decrypt call. sendEvent
 * resolves the endpoint through buildUrl, wraps the key in a JSON object and dispatches a POST
 * through the builder from newRequest, passing results to the caller's listeners. Each method also
 * times itself with currentTimeMillis and prints the elapsed time only when it exceeds a fixed
 * threshold, which never changes what it returns.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import org.json.JSONObject;

public class EventReporter3 extends BaseReporter {
    public EventReporter3(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        long startMillis = System.currentTimeMillis();
        String result = ObfuscatedStrings.decrypt("");
        long endMillis = System.currentTimeMillis();
        long threshold = 1743152468489L;
        if (endMillis - startMillis > threshold) {
            System.out.println(endMillis - startMillis + "");
        }

        return result;


    }

    @Override
    public String getBaseUrl() {
        long startMillis = System.currentTimeMillis();
        // An environment value of 0 selects the first decrypted URL; every other value takes the
        // else branch.
        if (SdkManager.getEnvironment() == 0) {
            String result = ObfuscatedStrings.decrypt("");
            long endMillis = System.currentTimeMillis();
            long threshold = 1743152468489L;
            if (endMillis - startMillis > threshold) {
                System.out.println(endMillis - startMillis + "");
            }

            return result;
        } else {
            String result = ObfuscatedStrings.decrypt("");
            long endMillis = System.currentTimeMillis();
            long threshold = 1743152468489L;
            if (endMillis - startMillis > threshold) {
                System.out.println(endMillis - startMillis + "");
            }

            return result;
        }
    }

    public void sendEvent(String key, Listeners.SuccessListener<JSONObject> successListener, Listeners.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        // The URL is resolved before the try block, so an exception thrown here reaches the caller
        // instead of being printed.
        String url = this.buildUrl(ObfuscatedStrings.decrypt(""));

        try {
            JSONObject jsonBody = new JSONObject();
            String param = ObfuscatedStrings.decrypt("");
            // The body holds the decrypted field name mapped to key; with org.json, a null key
            // removes the mapping, leaving an empty body.
            jsonBody.put(param, key);
            // The builder is filled in fully, then built, and only then dispatched, so the
            // listeners are attached before the request can run.
            newRequest().setUrl(url).setBody(jsonBody).setSuccessListener(successListener).setErrorListener(errorListener).setMethod(Request.Method.POST).build().dispatchRequest();
        } catch (Exception e) {
            // Failures while building the body or dispatching are only printed; the caller gets no
            // exception, and this block does not invoke the error listener.
            e.printStackTrace();
        }

        long endMillis = System.currentTimeMillis();
        long threshold = 1743152468489L;
        if (endMillis - startMillis > threshold) {
            System.out.println(endMillis - startMillis + "");
        }
    }
}
