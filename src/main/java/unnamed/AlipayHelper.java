/*
 * Runs account authorization and payment through the Alipay SDK, with server round trips made by a
 * PageRequests client that init creates, so init must run before any path that reaches the server.
 * Authorization goes authorize, startAuth, fetchConfig, handleRedirect, then runAuthTask on
 * TaskExecutor, where the blocking authV2 call runs. Its result is handed to TaskExecutor2 and, on
 * success, goes either straight to doRequestAuthInfo or first through doRequestUserInfo and
 * onServerResponse. Payment goes payOrder, payInBackground and the blocking payV2 call, with the
 * outcome mapped onto PayCallback on TaskExecutor2. Authorization failures reach
 * ResultCallback2.onError and upload an event through SdkManager, while payment failures reach
 * PayCallback.onFailure with a numeric code.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayHelper extends BaseBillingService implements PayApi {

    private static final String logTag = ObfuscatedStrings.decrypt("");
    /**
     * Stays null until init runs, and fetchConfig, postReport, postClick and postStats are all
     * called on it.
     */
    private PageRequests apiClient;
    /**
     * Time in milliseconds of the last accepted startAuth call; zero means none yet. It is set
     * before the network request, so it holds even if that request fails.
     */
    private long lastAuthTime;

    /**
     * Called when fetchConfig fails; the callback gets one fixed message through sendFailure,
     * which also uploads a stage-3 event.
     */
    private void reportNetworkError(ResultCallback2 callback, VolleyError error) {
        long enterTime = System.currentTimeMillis();

        sendFailure(ObfuscatedStrings.decrypt(""), callback);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Called when postReport fails: the Volley error's text is appended to a fixed prefix, logged,
     * passed to the callback and uploaded as a failed auth result along with the user id and code.
     */
    private void reportAuthError(ResultCallback2 callback, String aliUserId, String authCode, VolleyError error) {
        long enterTime = System.currentTimeMillis();

        String errorMsg = ObfuscatedStrings.decrypt("") + error.toString();
        Logger.i(logTag, errorMsg);
        callback.onError(errorMsg);
        reportAuthResult(false, errorMsg, aliUserId, authCode);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Called when postReport succeeds: the user id is saved through AccountService before the
     * callback gets an AuthResult carrying it, and a successful auth result is then uploaded.
     */
    private void onAuthSuccess(String aliUserId, ResultCallback2 callback, String authCode, JSONObject response) {
        long enterTime = System.currentTimeMillis();

        AccountService accountService = ServiceLocator.get(AccountService.class);
        accountService.saveUserId(aliUserId);

        AuthResult authResult = new AuthResult();
        authResult.setUserId(aliUserId);
        callback.onSuccess(authResult);

        String okMsg = ObfuscatedStrings.decrypt("");
        Logger.i(logTag, okMsg);
        reportAuthResult(true, okMsg, aliUserId, authCode);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Handles postClick's reply: two string fields become the first and second arguments of
     * doRequestAuthInfo, so the second is used as the user id. optString yields an empty string
     * for a missing field, so a reply without them still proceeds; only a null reply ends the flow
     * with onError and a stage-3 event.
     */
    private void onServerResponse(ResultCallback2 resultCallback2, JSONObject jsonObject) {
        long enterTime = System.currentTimeMillis();

        if (jsonObject != null) {
            doRequestAuthInfo(jsonObject.optString(ObfuscatedStrings.decrypt("")), jsonObject.optString(ObfuscatedStrings.decrypt("")), resultCallback2);
        } else {
            String errMsg = ObfuscatedStrings.decrypt("");
            resultCallback2.onError(errMsg);
            reportEvent(3, errMsg, null, null);
        }

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Returns at once; runAuthTask runs on TaskExecutor because authV2 blocks until the auth flow
     * ends.
     */
    private void authInBackground(Activity act, String authInfo, String orderId, final ResultCallback2 callback) {
        long enterTime = System.currentTimeMillis();

        TaskExecutor.execute(() -> runAuthTask(act, authInfo, callback, orderId));

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Called when postClick fails; reports a fixed message to the callback and as a stage-3 event,
     * the same as sendFailure does.
     */
    private void onServerError(ResultCallback2 callback, VolleyError error) {
        long enterTime = System.currentTimeMillis();

        String errMsg = ObfuscatedStrings.decrypt("");
        callback.onError(errMsg);
        reportEvent(3, errMsg, null, null);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Turns fetchConfig's reply into the auth info string for AuthTask. A null reply or one
     * without the expected key ends in sendFailure.
     */
    private void handleRedirect(boolean fromDesktop, Activity activity, ResultCallback2 callback, JSONObject response) {
        long enterTime = System.currentTimeMillis();

        try {
            if (response == null || !response.has(ObfuscatedStrings.decrypt(""))) {
                sendFailure(ObfuscatedStrings.decrypt(""), callback);
            } else {
                String url = SdkManager.transformText(response.getString(ObfuscatedStrings.decrypt("")));

                // A string that already contains the marker is used unchanged; otherwise one of
                // two suffixes is appended, chosen by fromDesktop.
                if (!url.contains(ObfuscatedStrings.decrypt(""))) {
                    if (fromDesktop) {
                        url = url + ObfuscatedStrings.decrypt("");
                    } else {
                        url = url + ObfuscatedStrings.decrypt("");
                    }
                }

                // optString gives an empty string when the reply has no such field, and that empty
                // value is carried through to doRequestUserInfo.
                String orderId = response.optString(ObfuscatedStrings.decrypt(""));
                authInBackground(activity, url, orderId, callback);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            sendFailure(ObfuscatedStrings.decrypt(""), callback);
        }

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Uploads one auth-progress event; in this class stage 1 is sent before AuthTask runs, 2
     * before postReport, and 3 on every authorization failure. userId and authCode are added only
     * when non-empty, so passing null leaves those fields out.
     */
    private void reportEvent(int stage, String description, String userId, String authCode) {
        long enterTime = System.currentTimeMillis();

        JSONObject qlData = new JSONObject();
        try {
            qlData.put(ObfuscatedStrings.decrypt(""), stage);
            qlData.put(ObfuscatedStrings.decrypt(""), description);
            qlData.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            if (!TextUtils.isEmpty(userId)) {
                qlData.put(ObfuscatedStrings.decrypt(""), userId);
            }
            if (!TextUtils.isEmpty(authCode)) {
                qlData.put(ObfuscatedStrings.decrypt(""), authCode);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        SdkManager.uploadEvent(ObfuscatedStrings.decrypt(""), qlData);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Runs on a TaskExecutor thread from payOrder; payV2 returns only when the pay flow ends, so
     * this thread blocks until then.
     */
    private void payInBackground(final Activity activity, String orderStr, final PayCallback callback, final String orderId) {
        long enterTime = System.currentTimeMillis();

        try {
            // Checks that an SDK class can be loaded; if not, no PayTask is made and the callback
            // gets code 501 directly on this thread.
            Class.forName(ObfuscatedStrings.decrypt(""));

            final PayTask alipayTask = new PayTask(activity);
            final Map<String, String> result = alipayTask.payV2(orderStr, true);

            // The result is handed to TaskExecutor2, so the PayCallback methods run there rather
            // than on the thread that blocked in payV2.
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    long enterTime = System.currentTimeMillis();

                    if (result != null) {
                        String status = result.get(ObfuscatedStrings.decrypt(""));
                        String msg = result.get(ObfuscatedStrings.decrypt(""));

                        // Example: a status equal to the fixed success string gives onSuccess
                        // only; status "6001" gives onFailure(6001, msg); a null or non-numeric
                        // status makes parseInt throw, giving onFailure(500, fixed text).
                        if (ObfuscatedStrings.decrypt("").equals(status)) {
                            callback.onSuccess();
                        } else {
                            try {
                                int code = Integer.parseInt(status);
                                callback.onFailure(code, msg);
                            } catch (Exception exception) {
                                callback.onFailure(500, ObfuscatedStrings.decrypt(""));
                            }

                            // Only on non-success results is one entry of the map given to
                            // persistAuthResult, after the failure callback has been sent; any
                            // exception from it is dropped.
                            try {
                                String userInfoStr = result.get(ObfuscatedStrings.decrypt(""));
                                persistAuthResult(userInfoStr, orderId);
                            } catch (Exception exception) {
                            }
                        }
                    } else {
                        // A null result map from payV2 gives code 502.
                        callback.onFailure(502, ObfuscatedStrings.decrypt(""));
                    }

                    long exitTime = System.currentTimeMillis();
                    long execTime = exitTime - enterTime;

                    if (execTime > 1743152472969L) {
                        System.out.println(execTime + "");
                    }
                }
            });
        } catch (ClassNotFoundException exception) {
            callback.onFailure(501, ObfuscatedStrings.decrypt(""));
        }

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Shared failure path: the callback gets the message first, then a stage-3 event is uploaded
     * with no user id or code.
     */
    private void sendFailure(String msg, ResultCallback2 callback2) {
        long enterTime = System.currentTimeMillis();

        callback2.onError(msg);
        reportEvent(3, msg, null, null);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Uploads the auth outcome under its own event name, built like reportEvent but with a success
     * flag instead of a stage. authorize passes a null authCode, so that field is left out.
     */
    private void reportAuthResult(boolean authSuccess, String description, String aliUserId, String authCode) {
        long enterTime = System.currentTimeMillis();

        JSONObject qlData = new JSONObject();
        try {
            qlData.put(ObfuscatedStrings.decrypt(""), authSuccess);
            qlData.put(ObfuscatedStrings.decrypt(""), description);
            if (!TextUtils.isEmpty(aliUserId)) {
                qlData.put(ObfuscatedStrings.decrypt(""), aliUserId);
            }
            if (!TextUtils.isEmpty(authCode)) {
                qlData.put(ObfuscatedStrings.decrypt(""), authCode);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        SdkManager.uploadEvent(ObfuscatedStrings.decrypt(""), qlData);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Uploads a stage-2 event, then posts the pair to the server. The first parameter goes to
     * postReport as orderId and to onAuthSuccess and reportAuthError as authCode; runAuthTask
     * fills it with a value from the AuthTask result, onServerResponse with a field of postClick's
     * reply.
     */
    private void doRequestAuthInfo(final String orderId, final String aliUserId, final ResultCallback2 callback) {
        long enterTime = System.currentTimeMillis();

        reportEvent(2, ObfuscatedStrings.decrypt(""), aliUserId, orderId);

        apiClient.postReport(orderId, aliUserId,
                jsonObject -> onAuthSuccess(aliUserId, callback, orderId, jsonObject),
                volleyError -> reportAuthError(callback, aliUserId, orderId, volleyError));

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Runs on a TaskExecutor thread from authInBackground; authV2 blocks this thread until the
     * auth flow ends.
     */
    private void runAuthTask(Activity act, String authInfo, final ResultCallback2 callback, String orderId) {
        long enterTime = System.currentTimeMillis();

        try {
            // Same class check as in payInBackground; if loading fails, the error and a stage-3
            // event are posted through TaskExecutor2.
            Class.forName(ObfuscatedStrings.decrypt(""));

            // Only the stage-1 message depends on isUriResolvable; the auth flow runs either way.
            if (AppHelper.isUriResolvable(act.getApplicationContext())) {
                reportEvent(1, ObfuscatedStrings.decrypt(""), null, null);
            } else {
                reportEvent(1, ObfuscatedStrings.decrypt(""), null, null);
            }

            final AuthTask authTask = new AuthTask(act);

            final Map<String, String> result = authTask.authV2(authInfo, true);

            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    long enterTime = System.currentTimeMillis();

                    // AdConfigParser reads values out of the result map; the first one is taken as
                    // the status and compared with a fixed success string.
                    AdConfigParser parser = new AdConfigParser(result, true);
                    String statusCode = parser.getFirstPrefixedValue();

                    Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + statusCode);

                    if (ObfuscatedStrings.decrypt("").equals(statusCode)) {
                        String authCode = parser.getFourthPrefixedValue();
                        String aliUserId = parser.getSecondPrefixedValue();

                        // On success, a non-empty second value sends the fourth value and it to
                        // doRequestAuthInfo; an empty one sends handleRedirect's orderId and the
                        // third value to doRequestUserInfo, whose reply then supplies the pair.
                        if (!TextUtils.isEmpty(aliUserId)) {
                            doRequestAuthInfo(authCode, aliUserId, callback);
                        } else {
                            String authDetail = parser.getThirdPrefixedValue();
                            doRequestUserInfo(orderId, authDetail, callback);
                        }
                    } else {
                        // The callback gets only the status appended to a fixed prefix, while the
                        // uploaded event text also carries the parser's secondary value.
                        String msg = String.format(ObfuscatedStrings.decrypt(""), statusCode, parser.getSecondaryValue());
                        callback.onError(ObfuscatedStrings.decrypt("") + statusCode);
                        reportEvent(3, msg, null, null);
                    }

                    long exitTime = System.currentTimeMillis();
                    long execTime = exitTime - enterTime;

                    if (execTime > 1743152472970L) {
                        System.out.println(execTime + "");
                    }
                }
            });
        } catch (java.lang.ClassNotFoundException exception) {
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    long enterTime = System.currentTimeMillis();

                    String implErr = ObfuscatedStrings.decrypt("");
                    callback.onError(implErr);
                    reportEvent(3, implErr, null, null);

                    long exitTime = System.currentTimeMillis();
                    long execTime = exitTime - enterTime;

                    if (execTime > 1743152472970L) {
                        System.out.println(execTime + "");
                    }
                }
            });
        }

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Example: a call accepted at 10,000 ms sets lastAuthTime; a call at 10,400 gives 400 < 1000,
     * so it is logged and dropped with the callback not invoked; a call at 11,000 gives 1000,
     * which is not below 1000, so it proceeds.
     */
    private void startAuth(Activity act, boolean flag, ResultCallback2 callback) {
        long enterTime = System.currentTimeMillis();

        // Ignore repeated auth requests within one second
        if (lastAuthTime != 0 && System.currentTimeMillis() - lastAuthTime < 1000) {
            Logger.i(logTag, ObfuscatedStrings.decrypt(""));

            long exitTime = System.currentTimeMillis();
            long execTime = exitTime - enterTime;

            if (execTime > 1743152472970L) {
                System.out.println(execTime + "");
            }
            return;
        }
        lastAuthTime = System.currentTimeMillis();

        // On success handleRedirect receives flag as fromDesktop; on failure reportNetworkError
        // reports through sendFailure.
        apiClient.fetchConfig(
                jsonObject -> handleRedirect(flag, act, callback, jsonObject),
                volleyError -> reportNetworkError(callback, volleyError)
        );

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * A null or empty result does nothing. Otherwise the string is parsed as JSON and a string is
     * read from a nested object; if it differs from a fixed value, the whole raw string and
     * orderId go to postStats, and if equal nothing is sent. Missing keys or non-JSON text throw
     * JSONException, which is printed and nothing is posted.
     */
    private void persistAuthResult(String result, String orderId) {
        long enterTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultObj = new JSONObject(result);
                String resultStatus = resultObj.getJSONObject(ObfuscatedStrings.decrypt("")).getString(ObfuscatedStrings.decrypt(""));

                if (!ObfuscatedStrings.decrypt("").equals(resultStatus)) {
                    apiClient.postStats(result, orderId);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Extra server round trip used when the AuthTask result has no user id; postClick's reply goes
     * to onServerResponse, which feeds doRequestAuthInfo.
     */
    private void doRequestUserInfo(final String orderId, final String authDetail, final ResultCallback2 callback) {
        long enterTime = System.currentTimeMillis();

        apiClient.postClick(orderId, authDetail,
                jsonObject -> onServerResponse(callback, jsonObject),
                volleyError -> onServerError(callback, volleyError));

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * Returns at once; the callback is invoked later from payInBackground, either on the
     * TaskExecutor thread for code 501 or through TaskExecutor2.
     */
    @Override
    public void payOrder(final Activity act, final String orderStr, final String orderId, final PayCallback payCallback) {
        long enterTime = System.currentTimeMillis();

        TaskExecutor.execute(() -> payInBackground(act, orderStr, payCallback, orderId));

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * When AccountService reports a login, success is uploaded with the saved user id and a null
     * authCode and the callback gets an AuthResult, with no SDK call and no change to
     * lastAuthTime; otherwise startAuth runs.
     */
    @Override
    public void authorize(final Activity act, boolean flag, ResultCallback2 callback) {
        long enterTime = System.currentTimeMillis();

        AccountService accountService = ServiceLocator.get(AccountService.class);
        if (accountService.isLoggedIn()) {
            reportAuthResult(true, ObfuscatedStrings.decrypt(""), accountService.getUserInfo().getAliUserId(), null);
            AuthResult result = new AuthResult();
            result.setUserId(accountService.getUserInfo().getAliUserId());
            callback.onSuccess(result);

            long exitTime = System.currentTimeMillis();
            long execTime = exitTime - enterTime;

            if (execTime > 1743152472970L) {
                System.out.println(execTime + "");
            }
            return;
        }

        startAuth(act, flag, callback);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        long enterTime = System.currentTimeMillis();

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(ObfuscatedStrings.decrypt(""), uri);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }

    /**
     * super.init runs first, then apiClient is built from the same Application.
     */
    @Override
    public void init(Application application) {
        long enterTime = System.currentTimeMillis();

        super.init(application);
        apiClient = new PageRequests(application);

        long exitTime = System.currentTimeMillis();
        long execTime = exitTime - enterTime;

        if (execTime > 1743152472970L) {
            System.out.println(execTime + "");
        }
    }
}
