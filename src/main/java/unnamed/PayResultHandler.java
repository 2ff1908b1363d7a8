/*
 * Handles the server reply to an order placed by startPay: it stores the returned expiry, decrypts
 * the payment string, and hands it to the LoginCallback flow for pay type 1 or the PayApi order
 * flow for pay type 2. The final outcome arrives later through ReportSuccessTask or
 * ReportSuccessRetryTask, which read this handler's public fields to reach the caller's callbacks
 * and the service.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

public class PayResultHandler implements Listeners.SuccessListener {

     public final InnerBuyService innerBuyService;
     public final ErrorCallback errorCallback;
     public final int payType;
     /**
      * Raw type; the tasks pass it a PayResult.
      */
     public final ResultCallback4 successCallback;
     public final Activity activity;
    public PayResultHandler(InnerBuyService innerBuyService, ErrorCallback errorCallback, int payType, ResultCallback4 successCallback, Activity activity) {
        this.innerBuyService = innerBuyService;
        this.errorCallback = errorCallback;
        this.payType = payType;
        this.successCallback = successCallback;
        this.activity = activity;
    }

    public void handleResult(JSONObject responseData) {
        if (responseData == null) {
            errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
            return;
        }
        String tradeNo = responseData.optString(ObfuscatedStrings.decrypt(""));
        String encryptedData = responseData.optString(ObfuscatedStrings.decrypt(""));
        long expireTime = responseData.optLong(ObfuscatedStrings.decrypt(""));
        // Stored before decryption, so the expiry stays saved even if the payment cannot be
        // started.
        InnerBuyService.saveExpireTimeStatic(innerBuyService, expireTime);

        try {
            String payUrl = CryptoUtils.decrypt(encryptedData);
            // startPay resolves the type to 1 or 2; any other value would start nothing and fire
            // no callback.
            if (payType == 1) {
                ServiceLocator.get(LoginCallback.class).login(InnerBuyService.getApplication(innerBuyService), payUrl, new ReportSuccessTask(this, tradeNo));
            } else if (payType == 2) {
                ServiceLocator.get(PayApi.class).payOrder(activity, payUrl, tradeNo, new ReportSuccessRetryTask(this, tradeNo));
            }
        } catch (Exception e) {
            // A decryption or dispatch failure is logged and reported as -1, without an event
            // report.
            AdDebugLog.logErrorCode(-1, ObfuscatedStrings.decrypt(""));
            errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
        }
    }

    @Override
    public void onResponse(Object object) {
        handleResult((JSONObject) object);
    }
}
