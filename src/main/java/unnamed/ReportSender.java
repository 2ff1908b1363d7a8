/*
 * Sends JSON POST requests to seven endpoint paths resolved through the base class's buildUrl.
 * Each report method fills a JSONObject from its arguments, often skipping empty optional strings.
 * It then passes the object, the caller's success and error listeners and the POST method to a
 * builder from JsonResponseHandler, and dispatches the resulting ApiRequest. The methods return
 * nothing, so responses and failures arrive only through the listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends JSON requests built from the given values to the reporter's endpoints.
 */
public class ReportSender extends BaseReporter {

    /**
     * Paths are fixed once at class load, and methods pair with them by constant: CRASH_PATH
     * serves reportUserAction, DEVICE_PATH serves reportErrorDetail and ERROR_DETAIL_PATH serves
     * reportPing.
     */
    private static final String DEVICE_PATH = ObfuscatedStrings.decrypt("");
    private static final String ACTION_PATH = ObfuscatedStrings.decrypt("");
    private static final String REPORT_PATH = ObfuscatedStrings.decrypt("");
    private static final String CRASH_PATH = ObfuscatedStrings.decrypt("");
    private static final String REQUEST_PATH = ObfuscatedStrings.decrypt("");
    private static final String ERROR_DETAIL_PATH = ObfuscatedStrings.decrypt("");
    private static final String ERROR_MESSAGE_PATH = ObfuscatedStrings.decrypt("");

    public ReportSender(Context context) {
        super(context);
    }

    /**
     * eventAction and message are added only when non-empty, while unitId, adType and action are
     * always put.
     */
    public void reportDetailedEvent(String eventAction, String unitId, String adType, int action, String message,
                                    Listeners.SuccessListener<JSONObject> successListener,
                                    Listeners.ErrorListener errorListener) {
        String url = buildUrl(ACTION_PATH);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eventAction)) {
                params.put(ObfuscatedStrings.decrypt(""), eventAction);
            }
            params.put(ObfuscatedStrings.decrypt(""), unitId);
            params.put(ObfuscatedStrings.decrypt(""), adType);
            params.put(ObfuscatedStrings.decrypt(""), action);
            if (!TextUtils.isEmpty(message)) {
                params.put(ObfuscatedStrings.decrypt(""), message);
            }
        } catch (JSONException e) {
        }
        // The cast relies on the builder producing an ApiRequest; dispatchRequest sends it, and
        // the outcome reaches the caller only through the two listeners.
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .setUrl(url)
                .setBody(params)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build();
        request.dispatchRequest();
    }

    public void reportUserAction(String action,
                                 Listeners.SuccessListener<JSONObject> successListener,
                                 Listeners.ErrorListener errorListener) {
        // For a null or empty action the body is an empty JSON object rather than no body.
        String url = buildUrl(CRASH_PATH);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(action)) {
                params.put(ObfuscatedStrings.decrypt(""), action);
            }
        } catch (JSONException e) {
        }
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .setUrl(url)
                .setBody(params)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build();
        request.dispatchRequest();
    }

    public void reportPing(Listeners.SuccessListener<JSONObject> successListener,
                           Listeners.ErrorListener errorListener) {
        // Takes no data, so the body is always an empty JSON object.
        String url = buildUrl(ERROR_DETAIL_PATH);
        JSONObject params = new JSONObject();
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .setUrl(url)
                .setBody(params)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build();
        request.dispatchRequest();
    }

    public void reportErrorMessage(String message,
                                   Listeners.SuccessListener<JSONObject> successListener,
                                   Listeners.ErrorListener errorListener) {
        String url = buildUrl(REPORT_PATH);
        // An empty or null message leaves params null, so this request is built with a null body
        // rather than an empty object.
        JSONObject params = null;
        if (!TextUtils.isEmpty(message)) {
            params = new JSONObject();
            try {
                params.put(ObfuscatedStrings.decrypt(""), message);
            } catch (JSONException e) {
            }
        }
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .setUrl(url)
                .setBody(params)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build();
        request.dispatchRequest();
    }

    public void reportErrorDetail(String detail,
                                  Listeners.SuccessListener<JSONObject> successListener,
                                  Listeners.ErrorListener errorListener) {
        String url = buildUrl(DEVICE_PATH);
        // An empty or null detail leaves params null, so this request is built with a null body
        // rather than an empty object.
        JSONObject params = null;
        if (!TextUtils.isEmpty(detail)) {
            params = new JSONObject();
            try {
                params.put(ObfuscatedStrings.decrypt(""), detail);
            } catch (JSONException e) {
            }
        }
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .setUrl(url)
                .setBody(params)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build();
        request.dispatchRequest();
    }

    public void reportCrash(String action,
                            Listeners.SuccessListener<JSONObject> successListener,
                            Listeners.ErrorListener errorListener) {
        String url = buildUrl(ERROR_MESSAGE_PATH);
        JSONObject params = new JSONObject();
        try {
            // action is put without the emptiness check used in reportUserAction.
            params.put(ObfuscatedStrings.decrypt(""), action);
        } catch (JSONException e) {
        }
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .setUrl(url)
                .setBody(params)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build();
        request.dispatchRequest();
    }

    /**
     * adType is an int here, whereas reportDetailedEvent takes it as a String.
     */
    public void reportRequest(String eventAction, String unitId, int adType,
                              Listeners.SuccessListener<JSONObject> successListener,
                              Listeners.ErrorListener errorListener) {
        String url = buildUrl(REQUEST_PATH);
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eventAction)) {
                params.put(ObfuscatedStrings.decrypt(""), eventAction);
            }
            params.put(ObfuscatedStrings.decrypt(""), unitId);
            params.put(ObfuscatedStrings.decrypt(""), adType);
            // The last field is always the constant 1, not a caller value.
            params.put(ObfuscatedStrings.decrypt(""), 1);
        } catch (JSONException e) {
        }
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .setUrl(url)
                .setBody(params)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .build();
        request.dispatchRequest();
    }

    /**
     * Base-class hooks: this returns a constant channel name, and getSdkVersion returns whatever
     * DeviceInfoJson.getWifiMac yields.
     */
    @Override
    public String getChannelName() {
        return ObfuscatedStrings.decrypt("");
    }

    @Override
    public String getSdkVersion() {
        return DeviceInfoJson.getWifiMac();
    }
}
