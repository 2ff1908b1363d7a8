/*
 * Sends small POST requests through the request builder inherited from BaseReporter. Each public
 * method assembles an optional JSON body and builds a signed URL from the Wi-Fi MAC getter, a
 * constant and one of the endpoint path constants. It then sets that URL, the body, the listeners
 * and POST on the builder before dispatching. Results reach callers only through the listeners
 * they pass in; postStats supplies its own listeners, which do nothing with the outcome.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Listeners.ErrorListener;
import unnamed.Listeners.SuccessListener;

public class PageRequests extends BaseReporter {
    /**
     * Endpoint path constants; each request method passes one of them as the last argument to
     * DeviceInfoJson.buildSignature to form its URL.
     */
    private static final String statsPath = ObfuscatedStrings.decrypt("");
    private static final String configPath = ObfuscatedStrings.decrypt("");
    private static final String reportPath = ObfuscatedStrings.decrypt("");
    private static final String eventPath = ObfuscatedStrings.decrypt("");
    private static final String clickPath = ObfuscatedStrings.decrypt("");

    public PageRequests(Context context) {
        super(context);
    }

    public void postClick(String clickId, String campaignId, SuccessListener<JSONObject> successListener, ErrorListener errorListener) {
        long t =System.currentTimeMillis();
        JSONObject json = new JSONObject();

        // With the Android JSONObject, a null clickId or campaignId removes that key instead of
        // failing, so the body may be sent with fewer fields. Any exception is only printed, and
        // the request is still sent.
        try {
            json.put(ObfuscatedStrings.decrypt(""), clickId);
            json.put(ObfuscatedStrings.decrypt(""), campaignId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String signUrl = DeviceInfoJson.buildSignature(DeviceInfoJson.getWifiMac(), ObfuscatedStrings.decrypt(""), clickPath);
        // The builder calls run in order (url, body, listeners, method), then build() creates the
        // request and dispatchRequest() sends it. The outcome arrives through successListener or
        // errorListener, not through a return value.
        requestFactory()
            .url(signUrl)
            .body(json)
            .setSuccessListener(successListener)
            .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .dispatchRequest();
        // Elapsed time is printed only when it exceeds the fixed constant; nothing else depends on
        // the measurement.
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152472972L){
            System.out.println(interval+"");
        }
    }

    public void fetchConfig(SuccessListener<JSONObject> successListener, ErrorListener errorListener) {
        long t =System.currentTimeMillis();
        String url = DeviceInfoJson.buildSignature(DeviceInfoJson.getWifiMac(), ObfuscatedStrings.decrypt(""), configPath);
        // Sends a POST with a null body, so the request is identified by the signed URL alone.
        requestFactory()
                .url(url)
                .body(null)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .dispatchRequest();
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152472972L){
            System.out.println(interval+"");
        }
    }

    /**
     * Overrides BaseReporter's endpoint getter and returns a fixed string that is computed on each
     * call.
     */
    @Override
    public String getEndpoint() {
        long t =System.currentTimeMillis();
        String decrypt = ObfuscatedStrings.decrypt("");
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152472972L){
            System.out.println(interval+"");
        }
        return decrypt;
    }

    public void postStats(String clickId, String campaignId) {
        long t =System.currentTimeMillis();
        String url = DeviceInfoJson.buildSignature(DeviceInfoJson.getWifiMac(), ObfuscatedStrings.decrypt(""), eventPath);
        JSONObject json = new JSONObject();
        // Unlike in postClick, a JSONException here is dropped without printing, and the request
        // is still dispatched with whatever fields were set.
        try {
            json.put(ObfuscatedStrings.decrypt(""), clickId);
            json.put(ObfuscatedStrings.decrypt(""), campaignId);
        } catch (JSONException e) {
        }

        requestFactory()
                .url(url)
                .body(json)
                .setSuccessListener(new SuccessListener<JSONObject>() {
                    // onResponse forwards to this method, which ignores the response, and onError
                    // below ignores the failure, so callers of postStats never learn the outcome.
                    public void handleResponse(JSONObject response) {
                        long t =System.currentTimeMillis();
                        long interval=System.currentTimeMillis()-t;
                        if(interval>1743152472972L){
                            System.out.println(interval+"");
                        }
                    }
                    
                    @Override
                    public void onResponse(JSONObject response) {
                        long t =System.currentTimeMillis();
                handleResponse(response);
                        long interval=System.currentTimeMillis()-t;
                        if(interval>1743152472972L){
                            System.out.println(interval+"");
                        }
            }
        })
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long t =System.currentTimeMillis();
                        long interval=System.currentTimeMillis()-t;
                        if(interval>1743152472972L){
                            System.out.println(interval+"");
                        }
                    }
                })
                .setMethod(Request.Method.POST)
                .build()
                .dispatchRequest();
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152472972L){
            System.out.println(interval+"");
        }
    }

    /**
     * Same flow as postClick, but with the report id and data as body fields and reportPath as the
     * endpoint.
     */
    public void postReport(String reportId, String reportData, SuccessListener<JSONObject> successListener, ErrorListener errorListener) {
        long t =System.currentTimeMillis();
        JSONObject json = new JSONObject();

        try {
            json.put(ObfuscatedStrings.decrypt(""), reportId);
            json.put(ObfuscatedStrings.decrypt(""), reportData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String signUrl = DeviceInfoJson.buildSignature(DeviceInfoJson.getWifiMac(), ObfuscatedStrings.decrypt(""), reportPath);
        requestFactory()
            .url(signUrl)
            .body(json)
            .setSuccessListener(successListener)
            .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build()
                .dispatchRequest();
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152472972L){
            System.out.println(interval+"");
        }
    }
}
