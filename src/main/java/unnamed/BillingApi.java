/*
 * Callback-based in-app purchase contract. Orders are placed or launched with an OrderRequest and
 * then tracked by order number through status and session lookups. Commodities, orders and payment
 * channels are listed through result callbacks. Most calls take separate success and error
 * callbacks; loadPaymentChannels takes only a result callback.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

/** 内购服务的接口：下单、支付、订单与商品查询 */
public interface BillingApi {
    void placeOrder(FunctionInnerBuy.OrderRequest request, ResultCallback<FunctionInnerBuy.OrderResult> callback,
                    ErrorCallback errorCallback);

    void queryOrderStatus(String orderNo, ResultCallback<FunctionInnerBuy.OrderStatus> callback, ErrorCallback errorCallback);

    void launchPurchase(Activity activity, int num, FunctionInnerBuy.OrderRequest request,
                        ResultCallback<FunctionInnerBuy.OrderResult> callback, ErrorCallback errorCallback);

    void fetchSession(String orderNo, ResultCallback<String> callback, ErrorCallback errorCallback);

    void loadPaymentChannels(ResultCallback<FunctionInnerBuy.PaymentChannelInfo> callback);

    void setChannel(String channel);

    String getUserId();

    void loadCommodityList(ResultCallback<JSONArray> callback, ErrorCallback errorCallback);

    void loadOrderList(ResultCallback<JSONArray> callback, ErrorCallback errorCallback);

    /**
     * type must be one of the values the CommodityType annotation allows.
     */
    void loadCommoditiesByType(@FunctionInnerBuy.CommodityType String type, ResultCallback<JSONArray> callback,
                               ErrorCallback errorCallback);

    void restorePurchase(FunctionInnerBuy.OrderRequest request, ResultCallback<FunctionInnerBuy.OrderResult> callback,
                         ErrorCallback errorCallback);
}
