/*
 * Runs in-app purchases through a request client: each public operation sends one request and
 * turns the JSON reply or Volley error into a success callback or a RequestError. Membership state
 * (expiry time, verified order number, time of the last server check and a device signature) is
 * loaded from MMKV in the constructor, held in fields, and rewritten when a purchase, redemption
 * or status check returns. loadVipStatus answers from these fields when it can and asks the server
 * only when no positive expiry is held and the last check is outside the TimeUtil window. The
 * signature ties the cache to this device and these app credentials, and a mismatch wipes it.
 * Payment replies go to PayResultHandler, which starts the payment flow; ReportSuccessTask or
 * ReportSuccessRetryTask later report the outcome. The methods after the BillingApi divider adapt
 * ResultCallback-style calls onto the interface methods.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内购服务：下单支付、兑换、订单记录查询、订单号校验，
 * 以及会员到期时间的本地缓存（带设备签名校验）。
 */
public class InnerBuyService implements FunctionInnerBuy {

    /**
     * Store name and entry keys for the membership cache; saveExpireTime, clearCache, verifyCode
     * and the status reply write their values under these keys.
     */
    private static final String storeName = ObfuscatedStrings.decrypt("");
    private static final String expireTimeKey = ObfuscatedStrings.decrypt("");
    private static final String orderNoKey = ObfuscatedStrings.decrypt("");
    private static final String trialTimeKey = ObfuscatedStrings.decrypt("");
    private static final String signKey = ObfuscatedStrings.decrypt("");


    /**
     * Sends every server request of this class; each call takes a success listener and a Volley
     * error listener.
     */
    private ReportSender orderApi;
    /**
     * Read once in the constructor; later saves write a new signature to the store but not to this
     * field, so loadVipStatus keeps comparing against the value loaded at construction.
     */
    private String cachedSign;
    /**
     * Null until setUserId is called, and passed to requests as it is.
     */
    private String userId;
    private Application application;
    /**
     * A positive value makes loadVipStatus answer from the cache without a request.
     */
    private long expireTime;
    /**
     * When non-empty, verifyCode compares codes against this value locally instead of asking the
     * server.
     */
    private String orderNo;
    /**
     * Milliseconds of the last successful status request; TimeUtil.isWithinTime decides whether it
     * is recent enough to skip the next request.
     */
    private long trialTime;

    public InnerBuyService(Application application) {
        this.application = application;
        orderApi = new ReportSender(application);
        // Restores the cached state; a missing expiry or trial time reads as 0 and a missing order
        // number as "", while a missing signature reads as null, which loadVipStatus treats as
        // nothing to check.
        MMKV mmkv = MmkvProvider.getMmkv(ObfuscatedStrings.decrypt(""));
        expireTime = mmkv.decodeLong(ObfuscatedStrings.decrypt(""), 0);
        orderNo = mmkv.decodeString(ObfuscatedStrings.decrypt(""), "");
        trialTime = mmkv.decodeLong(ObfuscatedStrings.decrypt(""));
        cachedSign = mmkv.decodeString(ObfuscatedStrings.decrypt(""));
    }

    /**
     * Builds the report from order number, pay type, code and message and sends it through
     * AppConfig. A JSONException is only printed, so the report still goes out with the fields put
     * so far. The result tasks call this with code 200 and "" on success.
     */
    private void reportEvent(String orderNo, int payType, int code, String message) {
        JSONObject params = new JSONObject();
        try {
            params.put(ObfuscatedStrings.decrypt(""), orderNo);
            params.put(ObfuscatedStrings.decrypt(""), payType);
            params.put(ObfuscatedStrings.decrypt(""), code);
            params.put(ObfuscatedStrings.decrypt(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(AppConfig.class).report(ObfuscatedStrings.decrypt(""), params);
    }

    /**
     * Static bridges that let PayResultHandler and the result tasks reach private members of a
     * given service.
     */
    public static void reportEventStatic(InnerBuyService service, String orderNo, int payType, int code, String message) {
        service.reportEvent(orderNo, payType, code, message);
    }

    public static void saveExpireTimeStatic(InnerBuyService service, long expireTime) {
        service.saveExpireTime(expireTime);
    }

    public static Application getApplication(InnerBuyService service) {
        return service.application;
    }

    /**
     * Clears the whole store, not just the keys this class writes.
     */
    private void clearCache() {
        MmkvProvider.getMmkv(storeName).clearAll();
    }

    /**
     * The signature is the device identity field, the app key and the app secret joined with no
     * separator or hashing. For example, identity "A1", key "k" and secret "s" give "A1ks". A
     * change to any of the three makes the stored signature stop matching.
     */
    private String buildSign() {
        JSONObject deviceInfo = DeviceInfoJson.buildDeviceInfo(application);

        String deviceIdentity = deviceInfo.optString(ObfuscatedStrings.decrypt(""));
        String appKey = SdkManager.getAppKey();
        String appSecret = SdkManager.getConfig().getAppSecret();
        return deviceIdentity + appKey + appSecret;
    }

    /**
     * Updates the field and the store, then re-stamps the signature so the new expiry passes the
     * next check. The order number and trial time are left untouched. Callers pass optLong
     * results, so a reply without an expiry stores 0 and the next loadVipStatus no longer answers
     * from the cache.
     */
    private void saveExpireTime(long expireTime) {
        this.expireTime = expireTime;
        MMKV mmkv = MmkvProvider.getMmkv(storeName);
        mmkv.encode(expireTimeKey, expireTime);
        mmkv.encode(signKey, buildSign());
    }

    @Override
    public void loadAllOrders(final ResultCallback4<JSONArray> successCallback, final ErrorCallback errorCallback) {
        // Queries orders for the current userId; a reply without the array field, or with a
        // non-array value there, becomes error -1.
        orderApi.reportUserAction(userId, responseData -> {
            JSONArray orderList = responseData.optJSONArray(ObfuscatedStrings.decrypt(""));
            if (orderList != null) {
                successCallback.onSuccess(orderList);
            } else {
                errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
            }
        }, errorObj -> {
            errorCallback.onError(RequestError.from(errorObj));
        });
    }

    @Override
    public void redeemCard(final PayParams params, final ResultCallback4<FunctionInnerBuy.PayResult> successCallback, final ErrorCallback errorCallback) {
        // Redemption needs one specific app installed on the device; without it the call fails
        // with -1 before any request is sent.
        if (!AppHelper.isAppInstalled(application, ObfuscatedStrings.decrypt(""))) {
            errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
            return;
        }
        // Pay type 2 marks this order request as a redemption.
        orderApi.reportRequest(userId, params.getProductId(), 2, new Listeners.SuccessListener() {
            public void handleResult(JSONObject responseData) {
                if (responseData == null) {
                    errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
                    return;
                }
                String encryptedData = responseData.optString(ObfuscatedStrings.decrypt(""));
                String tradeNo = responseData.optString(ObfuscatedStrings.decrypt(""));
                long expireTime = responseData.optLong(ObfuscatedStrings.decrypt(""));
                // The expiry is saved before the URL is decrypted, so it stays stored even if
                // decrypting or opening the URL fails afterwards.
                saveExpireTime(expireTime);
                try {
                    // The decrypted string is opened as a URL. Success then carries only the trade
                    // number and fires once the URL has been opened, not when the redemption
                    // completes.
                    String payUrl = CryptoUtils.decrypt(encryptedData);
                    ServiceLocator.get(PayApi.class).openUrl(SdkManager.getApplication(), payUrl);
                    FunctionInnerBuy.PayResult redeemResult = new FunctionInnerBuy.PayResult();
                    redeemResult.setOrderNo(tradeNo);
                    successCallback.onSuccess(redeemResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
                }
            }

            @Override
            public void onResponse(Object object) {
                // Assumes the reply is a JSONObject; any other type throws ClassCastException
                // here.
                handleResult((JSONObject) object);
            }
        }, errorObj -> {
            errorCallback.onError(RequestError.from(errorObj));
        });
    }

    @Override
    public void queryOrderStatus(String queryKey, final ResultCallback4<FunctionInnerBuy.OrderStatus> successCallback, final ErrorCallback errorCallback) {
        orderApi.reportCrash(queryKey, new Listeners.SuccessListener() {
            public void handleResult(JSONObject responseData) {
                // fastjson maps the whole reply onto OrderStatus by field name, so reply fields
                // with no matching property are ignored.
                FunctionInnerBuy.OrderStatus orderStatus = JSON.parseObject(responseData.toString(), FunctionInnerBuy.OrderStatus.class);
                if (orderStatus != null) {
                    successCallback.onSuccess(orderStatus);
                } else {
                    errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
                }
            }

            @Override
            public void onResponse(Object object) {
                handleResult((JSONObject) object);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onError(VolleyError errorObj) {
                errorCallback.onError(RequestError.from(errorObj));
            }
        });
    }

    @Override
    public void loadOrderRecordsById(String orderId, final ResultCallback4<JSONArray> successCallback, final ErrorCallback errorCallback) {
        // orderId may be null, which is what loadOrderRecords passes.
        orderApi.reportErrorDetail(orderId, responseData -> {
            JSONArray orderList = responseData.optJSONArray(ObfuscatedStrings.decrypt(""));
            if (orderList != null) {
                successCallback.onSuccess(orderList);
            } else {
                errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
            }
        }, errorObj -> {
            errorCallback.onError(RequestError.from(errorObj));
        });
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void loadOrderRecords(ResultCallback4<JSONArray> successCallback, ErrorCallback errorCallback) {
        loadOrderRecordsById(null, successCallback, errorCallback);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void verifyCode(String code, final ResultCallback4<String> successCallback, final ErrorCallback errorCallback) {
        // An empty or null code fails with -1. This is the only place that tolerates a null
        // errorCallback; the other paths call it directly.
        if (TextUtils.isEmpty(code)) {
            if (errorCallback != null) {
                errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
            }
            return;
        }
        // Once an order number is held, codes are checked only locally: a stored "A" with code "A"
        // succeeds, while code "B" fails with 2, and no request is sent either way.
        if (!TextUtils.isEmpty(orderNo)) {
            if (orderNo.equals(code)) {
                successCallback.onSuccess(ObfuscatedStrings.decrypt(""));
            } else {
                errorCallback.onError(new RequestError(2, ObfuscatedStrings.decrypt("")));
            }
            return;
        }
        orderApi.reportErrorMessage(code, new Listeners.SuccessListener() {
            public void handleResult(JSONObject responseData) {
                // Status 1 accepts the code and persists it, so later calls are answered locally.
                // Statuses 2 and 3 pass through as error codes. Anything else, including a missing
                // field (optInt gives 0), fails with 0.
                int status = responseData.optInt(ObfuscatedStrings.decrypt(""));
                switch (status) {
                    case 1:
                        orderNo = code;
                        MMKV mmkv = MmkvProvider.getMmkv(ObfuscatedStrings.decrypt(""));
                        mmkv.encode(orderNoKey, code);
                        successCallback.onSuccess(ObfuscatedStrings.decrypt(""));
                        break;
                    case 2:
                        errorCallback.onError(new RequestError(2, ObfuscatedStrings.decrypt("")));
                        break;
                    case 3:
                        errorCallback.onError(new RequestError(3, ObfuscatedStrings.decrypt("")));
                        break;
                    default:
                        errorCallback.onError(new RequestError(0, ObfuscatedStrings.decrypt("")));
                        break;
                }
            }

            @Override
            public void onResponse(Object object) {
                handleResult((JSONObject) object);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onError(VolleyError errorObj) {
                // Network failures become code 500 carrying the Volley message, which may be null.
                errorCallback.onError(new RequestError(500, errorObj.getMessage()));
            }
        });
    }

    @Override
    public void loadVipStatus(final ResultCallback4<VipStatus> successCallback) {
        // The check runs only once a signature has been stored. A mismatch clears the store and
        // resets all three fields, so membership cached under another device or other credentials
        // is never reported.
        if (!TextUtils.isEmpty(cachedSign) && !buildSign().equals(cachedSign)) {
            clearCache();
            expireTime = 0;
            orderNo = "";
            trialTime = 0;
        }
        // A positive cached expiry is returned as stored; it is not compared with the current time
        // here.
        if (expireTime > 0) {
            VipStatus checkapiresult = new VipStatus();
            checkapiresult.setExpireTime(expireTime);
            checkapiresult.setOrderNo(orderNo);
            successCallback.onSuccess(checkapiresult);
            return;
        }
        // Reached only when expireTime is 0, so within the window the result carries expiry 0 and
        // the stored order number, with no request.
        if (trialTime > 0 && TimeUtil.isWithinTime(System.currentTimeMillis(), trialTime)) {
            VipStatus checkapiresult = new VipStatus();
            checkapiresult.setExpireTime(expireTime);
            checkapiresult.setOrderNo(orderNo);
            successCallback.onSuccess(checkapiresult);
            return;
        }
        orderApi.reportPing(new Listeners.SuccessListener() {
            public void handleResult(JSONObject responseData) {
                String orderNumber = responseData.optString(ObfuscatedStrings.decrypt(""));
                long expirationTime = responseData.optLong(ObfuscatedStrings.decrypt(""));
                // 检查 orderNumber 是否等于特定字符串
                if (ObfuscatedStrings.decrypt("").equals(orderNumber)) {
                    // Storing it as empty means verifyCode later asks the server instead of
                    // matching against the marker value.
                    orderNumber = "";
                }
                VipStatus checkapiresult = new VipStatus();
                checkapiresult.setExpireTime(expirationTime);
                checkapiresult.setOrderNo(orderNumber);

                // Fields and store are updated together. trialTime is stamped now, which opens the
                // window in which the next calls skip the request even when the expiry is 0.
                expireTime = expirationTime;
                orderNo = orderNumber;
                trialTime = System.currentTimeMillis();

                MMKV mmkv = MmkvProvider.getMmkv(ObfuscatedStrings.decrypt(""));
                mmkv.encode(expireTimeKey, expirationTime);
                mmkv.encode(orderNoKey, orderNumber);
                mmkv.encode(trialTimeKey, trialTime);
                // Re-stamped so that the next signature comparison passes for this device.
                mmkv.encode(signKey, buildSign());

                successCallback.onSuccess(checkapiresult);
            }

            @Override
            public void onResponse(Object object) {
                handleResult((JSONObject) object);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onError(VolleyError errorObj) {
                // A request failure is not reported as an error: the caller sees expiry 0 and no
                // order number, and the cache is left unchanged.
                VipStatus checkapiresult = new VipStatus();
                checkapiresult.setExpireTime(0);
                checkapiresult.setOrderNo("");

                successCallback.onSuccess(checkapiresult);
            }
        });
    }

    @Override
    public void pay(PayParams params, ResultCallback4<PayResult> successCallback, ErrorCallback errorCallback) {
        // Uses the top activity and pay type 1.
        startPay(ActivityUtils.getTopActivity(), 1, params, successCallback, errorCallback);
    }

    @Override
    public void startPay(final Activity activity, final int payType, final PayParams params, final ResultCallback4<PayResult> successCallback, final ErrorCallback errorCallback) {
        // Only 0, 1 and 2 are accepted, and 0 is treated as 1. For example, payType 0 resolves to
        // 1 and takes the LoginCallback route in PayResultHandler.
        if (payType != 0 && payType != 1 && payType != 2) {
            errorCallback.onError(new RequestError(-1, ObfuscatedStrings.decrypt("")));
            return;
        }
        int resolvedPayType = (payType == 0) ? 1 : payType;
        // The reply goes to PayResultHandler with the callbacks and the activity. Errors are
        // logged with their code and then forwarded.
        orderApi.reportDetailedEvent(userId, params.getProductId(), params.getProductName(), resolvedPayType, params.getExtra(), new PayResultHandler(InnerBuyService.this, errorCallback, resolvedPayType, successCallback, activity), errorObj -> {
            RequestError requestError = RequestError.from(errorObj);

            // 记录日志
            AdDebugLog.logErrorCode(requestError.getCode(), ObfuscatedStrings.decrypt("") + requestError.getMessage());

            // 回调错误处理
            errorCallback.onError(requestError);
        });


    }

    // ==================== BillingService（BillingApi）的调用形式 ====================

    private String channel;

    /**
     * Only the goods id is copied; a null request gives params with no product id.
     */
    private static PayParams toPayParams(OrderRequest request) {
        PayParams params = new PayParams();
        if (request != null) {
            params.setProductId(request.goodsId);
        }
        return params;
    }

    public void placeOrder(OrderRequest request, ResultCallback<OrderResult> callback, ErrorCallback errorCallback) {
        // Method references adapt ResultCallback to ResultCallback4.
        pay(toPayParams(request), callback::onSuccess, errorCallback);
    }

    public void queryOrderStatus(String orderNo, ResultCallback<OrderStatus> callback, ErrorCallback errorCallback) {
        // The cast selects the interface overload instead of this one.
        queryOrderStatus(orderNo, (ResultCallback4<OrderStatus>) callback::onSuccess, errorCallback);
    }

    public void launchPurchase(Activity activity, int payType, OrderRequest request,
                               ResultCallback<OrderResult> callback, ErrorCallback errorCallback) {
        startPay(activity, payType, toPayParams(request), callback::onSuccess, errorCallback);
    }

    /**
     * The given order number is verified as a code through verifyCode.
     */
    public void fetchSession(String orderNo, ResultCallback<String> callback, ErrorCallback errorCallback) {
        verifyCode(orderNo, callback::onSuccess, errorCallback);
    }

    /** 本机装了哪些支付应用 */
    public void loadPaymentChannels(ResultCallback<PaymentChannelInfo> callback) {
        // Checks two payment apps by package name and answers at once, without a request.
        PaymentChannelInfo info = new PaymentChannelInfo();
        info.wechat = AppHelper.isAppInstalled(application, "com.tencent.mm");
        info.alipay = AppHelper.isAppInstalled(application, "com.eg.android.AlipayGphone");
        callback.onSuccess(info);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * These adapters map onto the order-record queries; in loadCommoditiesByType the type is
     * passed as the record query id.
     */
    public void loadCommodityList(ResultCallback<JSONArray> callback, ErrorCallback errorCallback) {
        loadOrderRecords(callback::onSuccess, errorCallback);
    }

    public void loadOrderList(ResultCallback<JSONArray> callback, ErrorCallback errorCallback) {
        loadAllOrders(callback::onSuccess, errorCallback);
    }

    public void loadCommoditiesByType(String type, ResultCallback<JSONArray> callback, ErrorCallback errorCallback) {
        loadOrderRecordsById(type, callback::onSuccess, errorCallback);
    }

    /**
     * Restoring goes through redeemCard, so the same install check and URL opening apply.
     */
    public void restorePurchase(OrderRequest request, ResultCallback<OrderResult> callback, ErrorCallback errorCallback) {
        redeemCard(toPayParams(request), callback::onSuccess, errorCallback);
    }
}
