/*
 * Fetches a remote configuration JSON with a POST whose URL comes from the inherited encrypt
 * applied to a decoded literal. Success and failure both reach the caller through the given
 * listeners. Request setup errors are reported through onFail as well.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class RemoteConfigFetcher extends BaseReporter {
    private static final String logTag = ObfuscatedStrings.decrypt("");

    public RemoteConfigFetcher(Context context) {
        super(context);
    }

    public void requestConfig(Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onFail) {
        long now = System.currentTimeMillis();
        String url = encrypt(ObfuscatedStrings.decrypt(""));
        try {
            // The body is an empty JSONObject, so the request carries no parameters.
            JSONObject requestBody = new JSONObject();
            // The builder is given the application context from SdkManager, and dispatchRequest
            // sends the request after build().
            JsonResponseHandler.createBuilder(SdkManager.getApplication()).url(url).params(requestBody).onSuccess(onSuccess).onError(onFail).method(Request.Method.POST).retryPolicy(new RetryPolicy(30000, 1, 1.0f)).build().dispatchRequest();
        } catch (Exception e) {
            // An exception while building the URL or request is logged and wrapped in a
            // VolleyError, so the caller sees one failure type. onFail may be null and is then
            // skipped.
            Logger.error(logTag, e);
            e.printStackTrace();
            if (onFail != null) {
                onFail.onError(new VolleyError(e));
            }
        }
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152472975L) {
            System.out.println(diff + "");
        }
    }

    @Override // unnamed.BaseReporter
    public String getBaseUrl() {
        long now = System.currentTimeMillis();
        // The base URL is whatever DeviceInfoJson.getWifiMac returns, with no check of the value.
        String baseUrl = DeviceInfoJson.getWifiMac();
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152472975L) {
            System.out.println(diff + "");
        }
        return baseUrl;
    }

    @Override // unnamed.BaseReporter
    public String getIv() {
        long now = System.currentTimeMillis();
        String iv = ObfuscatedStrings.decrypt("");
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152472975L) {
            System.out.println(diff + "");
        }
        return iv;
    }
}
