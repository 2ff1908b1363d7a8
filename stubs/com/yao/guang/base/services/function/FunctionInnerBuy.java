// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.base.services.function;

import android.app.Activity;

import androidx.annotation.StringDef;

import org.json.JSONArray;

import unnamed.ErrorCallback;
import unnamed.ResultCallback4;
import unnamed.VipStatus;

/**
 * 内购功能接口（由 unnamed.InnerBuyService 实现）：下单支付、兑换、订单查询与会员状态。
 */
public interface FunctionInnerBuy {

    void loadAllOrders(ResultCallback4<JSONArray> successCallback, ErrorCallback errorCallback);

    void redeemCard(PayParams params, ResultCallback4<PayResult> successCallback, ErrorCallback errorCallback);

    void queryOrderStatus(String queryKey, ResultCallback4<OrderStatus> successCallback, ErrorCallback errorCallback);

    void loadOrderRecordsById(String orderId, ResultCallback4<JSONArray> successCallback, ErrorCallback errorCallback);

    String getUserId();

    void loadOrderRecords(ResultCallback4<JSONArray> successCallback, ErrorCallback errorCallback);

    void setUserId(String userId);

    void verifyCode(String code, ResultCallback4<String> successCallback, ErrorCallback errorCallback);

    void loadVipStatus(ResultCallback4<VipStatus> successCallback);

    void pay(PayParams params, ResultCallback4<PayResult> successCallback, ErrorCallback errorCallback);

    void startPay(Activity activity, int payType, PayParams params, ResultCallback4<PayResult> successCallback, ErrorCallback errorCallback);

    /** 以默认支付方式购买 */
    default void startBuy(PayParams params, ResultCallback4<PayResult> successCallback, ErrorCallback errorCallback) {
        pay(params, successCallback, errorCallback);
    }

    /** 同步手机号到内购账号；此处没有内购账号服务，不回调 */
    default void syncPhoneNumber(String phoneNumber, ResultCallback4<String> callback, ErrorCallback errorCallback) {
    }

    /** 商品类型 */
    @StringDef({CommodityType.VIP, CommodityType.GOODS})
    @interface CommodityType {
        String VIP = "vip";
        String GOODS = "goods";
    }

    /** 支付参数 */
    class PayParams {
        private String productId;
        private String productName;
        private String extra;

        public String getProductId() { return productId; }
        public void setProductId(String productId) { this.productId = productId; }
        public String getProductName() { return productName; }
        public void setProductName(String productName) { this.productName = productName; }
        public String getExtra() { return extra; }
        public void setExtra(String extra) { this.extra = extra; }
    }

    /** 购买参数：商品 id 即支付参数的商品 id */
    class BuyParams extends PayParams {
        private int payType;

        public String getGoodsId() { return getProductId(); }
        public void setGoodsId(String goodsId) { setProductId(goodsId); }
        public int getPayType() { return payType; }
        public void setPayType(int payType) { this.payType = payType; }
    }

    /** 下单请求 */
    class OrderRequest {
        public String goodsId;
        public int payType;
    }

    /** 下单结果 */
    class OrderResult {
        private String orderString;

        public String getOrderString() { return orderString; }
        public void setOrderString(String orderString) { this.orderString = orderString; }
    }

    /** 支付结果：订单号 */
    class PayResult extends OrderResult {
        public void setOrderNo(String orderNo) { setOrderString(orderNo); }
    }

    /** 订单状态（fastjson 解析） */
    class OrderStatus {
        public String orderNo;
        public int status;
    }

    /** 可用的支付渠道 */
    class PaymentChannelInfo {
        public boolean wechat;
        public boolean alipay;
    }
}
