/*
 * Sends ad events and ad usage reports to a server as JSON POST requests, and supplies the server
 * address and device identifier that the base reporter asks for. postEvent and postReport follow
 * the same path: read the destination from a stored value, put their arguments into a new JSON
 * object, then build and send a request that carries the caller's listeners. The result comes back
 * only through those listeners. If the body cannot be built, no request is sent and the error
 * listener, if any, gets the failure.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdReporter extends BaseReporter {
    public BaiduAdReporter(Context context) {
        super(context);
    }

    /**
     * Returns a fixed string; it does not depend on any state of this reporter.
     */
    @Override
    public String getServerUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String serverUrl = ObfuscatedStrings.decrypt("");
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468550L) {
            System.out.println(l + "");
        }
        return serverUrl;
    }

    /**
     * 上报广告事件
     */
    public void postEvent(String action, String crid, Listeners.SuccessListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // The destination is looked up on every call rather than cached, so a changed stored value
        // takes effect on the next event.
        String postEventUrl = getStoredValue(ObfuscatedStrings.decrypt(""));
        JSONObject object = new JSONObject();
        try {
            object.put(ObfuscatedStrings.decrypt(""), action);
            object.put(ObfuscatedStrings.decrypt(""), crid);
            JsonResponseHandler.RequestBuilder builder = JsonResponseHandler.createBuilder(SdkManager.getApplication());
            // The cast relies on the builder producing an ApiRequest; the listeners travel with
            // the request, which is why this method returns nothing.
            ApiRequest request = (ApiRequest) builder.url(postEventUrl)
                    .jsonBody(object).successListener(listener)
                    .errorListener(errorListener).method(Request.Method.POST)
                    .retryPolicy(new RequestRetryPolicy(15000, 1, 1.0f)).build();
            request.send();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468550L) {
            System.out.println(l + "");
        }
    }

    /**
     * 向服务端报告广告使用情况
     */
    public void postReport(String ads, Listeners.SuccessListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same flow as postEvent, but the body holds a single field carrying the ads string.
        String postReportUrl = getStoredValue(ObfuscatedStrings.decrypt(""));
        JSONObject object = new JSONObject();
        try {
            object.put(ObfuscatedStrings.decrypt(""), ads);
            JsonResponseHandler.RequestBuilder builder = JsonResponseHandler.createBuilder(SdkManager.getApplication());
            ApiRequest request = (ApiRequest) builder.url(postReportUrl)
                    .jsonBody(object).successListener(listener)
                    .errorListener(errorListener).method(Request.Method.POST)
                    .retryPolicy(new RequestRetryPolicy(15000, 1, 1.0f)).build();
            request.send();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468550L) {
            System.out.println(l + "");
        }
    }

    /**
     * The device id here is the Wi-Fi MAC value from DeviceInfoJson, not an identifier kept by the
     * base class.
     */
    @Override
    public String getDeviceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String deviceId = DeviceInfoJson.getWifiMac();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468550L) {
            System.out.println(l + "");
        }
        return deviceId;
    }
}
