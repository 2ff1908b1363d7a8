/*
 * Handles phone-number verification. sendVerifyCode asks the server, via
 * BaiduAdReporter.postReport, to send a code, and on success records the send time in MMKV.
 * getRemainingCooldown reads that stamp back to work out how many seconds of a 60-second cooldown
 * are left. bindPhoneNumber submits the number and code via postEvent; on success it stores the
 * number, syncs it to the inner-buy function when present and reports a success event. Errors from
 * either request become a code and message pair for the VerifyErrorCallback, and only bind
 * failures also report a failure event.
 */
package unnamed;

import static unnamed.StringDecoder.decrypt;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.VerifyApi.VerifyErrorCallback;

public class VerifyCodeManager {
    /**
     * These are the MMKV keys for the stored phone number and the last send timestamp, decoded
     * once when the class loads.
     */
    private static final String phoneNumberKey = decrypt("");
    private static final String lastSendTimeKey = decrypt("");

    /**
     * INSTANCE is created when this holder class is first loaded, and JVM class initialization
     * makes that happen once and thread-safely, so no locking is needed.
     */
    public static final class SingletonHolder {
        private static final VerifyCodeManager INSTANCE = new VerifyCodeManager();

        private SingletonHolder() {
        }

        public static VerifyCodeManager getInstance() {
            long startTime = System.currentTimeMillis();
            VerifyCodeManager instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468550L) {
                System.out.println(elapsed + "");
            }

            return instance;
        }
    }

    public static VerifyCodeManager getInstance() {
        long startTime = System.currentTimeMillis();
        VerifyCodeManager instance = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

        return instance;
    }

    private VerifyCodeManager() {
    }

    public String getPhoneNumber() {
        long startTime = System.currentTimeMillis();
        // decodeString is given "" as its default, so callers get "" rather than null when no
        // number has been stored.
        String phoneNumber = MmkvProvider.getMmkv(decrypt("")).decodeString(phoneNumberKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

        return phoneNumber;
    }

    public void sendVerifyCode(final String phoneNumber, final VerifyErrorCallback callback) {
        long startTime = System.currentTimeMillis();
        (new BaiduAdReporter(SdkManager.getApplication())).postReport(phoneNumber, response -> {
            long lambdaStart = System.currentTimeMillis();
            // 记录发送时间，用于计算冷却
            MmkvProvider.getMmkv(decrypt("")).encode(lastSendTimeKey, SystemClock.elapsedRealtime());
            // The callback may be null; the timestamp is written either way.
            if (callback != null) {
                callback.onResult(true, decrypt(""), decrypt(""), response);
            }

            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1743152468550L) {
                System.out.println(lambdaElapsed + "");
            }

        }, error -> this.handleSendError(callback, error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

    }

    public long getRemainingCooldown() {
        long startTime = System.currentTimeMillis();
        // The cooldown is fixed at 60 seconds.
        long cooldownSeconds = 60L;
        long remaining = computeRemainingCooldown(cooldownSeconds);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

        return remaining;
    }

    public boolean hasPhoneNumber() {
        long startTime = System.currentTimeMillis();
        // An empty stored value, which is also the default, counts as no number.
        boolean hasPhone = !TextUtils.isEmpty(this.getPhoneNumber());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

        return hasPhone;
    }

    /**
     * On success, handleSendSuccess persists the number and reports success. On failure,
     * onSendCodeError notifies the caller and reports a failure event.
     */
    public void bindPhoneNumber(String phoneNumber, String verifyCode, VerifyErrorCallback callback) {
        long startTime = System.currentTimeMillis();
        (new BaiduAdReporter(SdkManager.getApplication())).postEvent(phoneNumber, verifyCode,
                response -> this.handleSendSuccess(phoneNumber, callback, response),
                error -> this.onSendCodeError(callback, error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

    }

    private long computeRemainingCooldown(long cooldownSeconds) {
        long startTime = System.currentTimeMillis();
        long remaining = 0L;
        long duration;
        // A non-positive cooldown falls back to 60 seconds.
        if (cooldownSeconds <= 0L) {
            duration = 60L;
        } else {
            duration = cooldownSeconds;
        }

        long lastSendTime = MmkvProvider.getMmkv(decrypt("")).decodeLong(lastSendTimeKey, 0L);
        // A stamp of 0 is the MMKV default, meaning no code has been sent, so there is no
        // cooldown.
        if (lastSendTime == 0L) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468550L) {
                System.out.println(elapsed + "");
            }

            return 0L;
        } else {
            long sinceLastSend = SystemClock.elapsedRealtime() - lastSendTime;
            // The gap is non-positive when the stored stamp is at or after the current uptime, for
            // example after a reboot resets elapsedRealtime. That case is treated as no cooldown.
            if (sinceLastSend <= 0L) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468550L) {
                    System.out.println(elapsed + "");
                }

                return 0L;
            } else {
                // For example, with duration 60 and sinceLastSend 12,300 ms, (60,000 − 12,300) /
                // 1000 = 47.7, which rounds up to 48. At 59,500 ms the result is ceil(0.5) = 1. At
                // 61,000 ms it is −1.
                long secondsLeft = (long)Math.ceil(((double)duration * 1000.0D - (double)sinceLastSend) / 1000.0D);
                // Negative results are ignored and remaining stays 0, so an expired cooldown reads
                // 0.
                if (secondsLeft >= 0L) {
                    remaining = secondsLeft;
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468550L) {
                    System.out.println(elapsed + "");
                }

                return remaining;
            }
        }
    }

    /**
     * A failed code send only notifies the callback; no event is reported.
     */
    private void handleSendError(VerifyErrorCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        notifyError(error, callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

    }

    private void onSendCodeError(VerifyErrorCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        notifyError(error, callback);
        reportState(false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

    }

    private void handleSendSuccess(String phoneNumber, VerifyErrorCallback callback, JSONObject response) {
        long startTime = System.currentTimeMillis();
        // The inner-buy function may be absent. The sync is fire-and-forget: neither callback acts
        // on its result, and the steps below run without waiting for it.
        FunctionInnerBuy innerBuy = SdkManager.getInnerBuy();
        if (innerBuy != null) {
            innerBuy.syncPhoneNumber(phoneNumber, new ResultCallback4() {
                @Override
                public void onSuccess(Object result) {
                    long callStart = System.currentTimeMillis();
                    this.logResult((String) result);
                    long callElapsed = System.currentTimeMillis() - callStart;
                    if (callElapsed > 1743152468550L) {
                        System.out.println(callElapsed + "");
                    }

                }

                public void logResult(String result) {
                    long callStart = System.currentTimeMillis();
                    long callElapsed = System.currentTimeMillis() - callStart;
                    if (callElapsed > 1743152468550L) {
                        System.out.println(callElapsed + "");
                    }

                }
            }, new ErrorCallback() {
                @Override
                public void onError(RequestError failure) {
                    long callStart = System.currentTimeMillis();
                    long callElapsed = System.currentTimeMillis() - callStart;
                    if (callElapsed > 1743152468550L) {
                        System.out.println(callElapsed + "");
                    }

                }
            });
        }

        // The number is stored whatever the sync outcome, so hasPhoneNumber turns true at once.
        MmkvProvider.getMmkv(decrypt("")).encode(phoneNumberKey, phoneNumber);
        if (callback != null) {
            callback.onResult(true, decrypt(""), decrypt(""), response);
        }

        reportState(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

    }

    private void notifyError(VolleyError error, VerifyErrorCallback callback) {
        long startTime = System.currentTimeMillis();
        // These defaults are passed on for any error that is not a YGServerError.
        String errorCode = decrypt("");
        String errorMessage = decrypt("");
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError)error;
            // The server's numeric error code is passed to the callback as a string.
            errorCode = String.valueOf(serverError.getErrorCode());
            errorMessage = serverError.getMessage();
        }

        if (callback != null) {
            // Failures always carry an empty JSONObject, never null.
            callback.onResult(false, errorCode, errorMessage, new JSONObject());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

    }

    private void reportState(boolean success) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();

        try {
            params.put(decrypt(""), decrypt(""));
            // One of two decoded values is chosen by the success flag.
            params.put(decrypt(""), decrypt(success ? "" : ""));
            AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
            // If no AppConfig is registered, the event is skipped quietly.
            if (appConfig != null) {
                appConfig.reportEvent(decrypt(""), params);
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the debug log below still runs with whatever fields
            // were set.
            e.printStackTrace();
        }

        // The parameters are written to the debug log only when the SDK is in debug mode.
        if (SdkManager.isDebugMode()) {
            Logger.debug(decrypt(""), decrypt("") + params.toString());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468550L) {
            System.out.println(elapsed + "");
        }

    }
}
