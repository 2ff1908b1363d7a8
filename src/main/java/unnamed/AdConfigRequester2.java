/*
 * Posts a JSON parameter object to the ad configuration server and reports the outcome through two
 * optional callbacks. requestAdConfig fails at once with code 2000 when there is no network or
 * 2001 when the parameters are null. Otherwise it signs the base URL from getRequestUrl and sends
 * a POST through the builder with the class's retry defaults. A success with a null body becomes
 * error 2101, while request-layer failures are passed on unchanged, and every locally made error
 * comes from buildError.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class AdConfigRequester2 {

    /**
     * Either listener may be null, and a null listener simply drops that outcome. Only the two
     * early failures are reported by this method itself; the later outcomes come through the
     * callbacks handed to the builder.
     */
    public static void requestAdConfig(Context context, JSONObject jsonParams, final Listeners.SuccessListener<JSONObject> listener, final Listeners.ErrorListener errorListener) {
        long nanoTime = System.currentTimeMillis();

        // The network check runs before the null check, so with no network and null params the
        // caller gets 2000, not 2001.
        if (!AppInfo.isNetworkAvailable(context)) {
            if (errorListener != null) {
                errorListener.onError(buildError(2000, StringFog.decrypt("")));
            }
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468366L) {
                System.out.println(costTime + "");
            }
            return;
        }

        if (jsonParams == null) {
            if (errorListener != null) {
                errorListener.onError(buildError(2001, StringFog.decrypt("")));
            }
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468366L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // The builder receives the result of buildSignature over the chosen base URL, not the raw
        // base URL.
        String cid = DeviceInfoJson.buildSignature(getRequestUrl(), StringFog.decrypt(""), StringFog.decrypt(""));

        ApiRequest jsonRequest = (ApiRequest) JsonResponseHandler.createBuilder(context)
                .url(cid)
                .requestData(jsonParams)
                .method(Request.Method.POST)
                .success(response -> {
                    long nanoTime2 = System.currentTimeMillis();

                    // A null body counts as a failure, so the caller sees code 2101 instead of
                    // onSuccess(null). The cast assumes the handler delivers a JSONObject.
                    if (response != null) {
                        if (listener != null) {
                            listener.onSuccess((JSONObject) response);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(buildError(2101, StringFog.decrypt("")));
                        }
                    }
                    long endTime2 = System.currentTimeMillis();
                    long costTime2 = endTime2 - nanoTime2;
                    if (costTime2 > 1743152468366L) {
                        System.out.println(costTime2 + "");
                    }
                })
                .fail(error -> {
                    long nanoTime2 = System.currentTimeMillis();

                    // The request layer's error object is forwarded as is, so its code is whatever
                    // that layer set rather than one of the 2000-range codes above.
                    if (errorListener != null) {
                        errorListener.onError(error);
                    }
                    long endTime2 = System.currentTimeMillis();
                    long costTime2 = endTime2 - nanoTime2;
                    if (costTime2 > 1743152468366L) {
                        System.out.println(costTime2 + "");
                    }
                })
                .retryPolicy(new AdRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT))
                .build();

        // The request starts here, only after the callbacks and the retry policy have been
        // attached.
        jsonRequest.request();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468366L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * An environment value of 0 selects the test server URL, and any other value selects the
     * production URL.
     */
    private static String getRequestUrl() {
        long nanoTime = System.currentTimeMillis();

        if (SdkManager.getEnvironment() == 0) {
            String url = DeviceInfoJson.getTestServerUrl();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - nanoTime;
            if (costTime > 1743152468366L) {
                System.out.println(costTime + "");
            }
            return url;
        }

        String s = DeviceInfoJson.getServerUrl();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468366L) {
            System.out.println(costTime + "");
        }
        return s;
    }

    /**
     * Retry defaults: a timeout of 30 * 1000 = 30000 ms, 3 retries and a backoff multiplier of 1.
     */
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * Wraps a code and a message in a new YGServerError so that locally detected failures reach
     * errorListener.onError in the type it accepts.
     */
    private static YGServerError buildError(int v, String e) {
        long nanoTime = System.currentTimeMillis();

        YGServerError error = new YGServerError();
        error.setErrorCode(v);
        error.setMessage(e);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - nanoTime;
        if (costTime > 1743152468366L) {
            System.out.println(costTime + "");
        }
        return error;
    }
}
