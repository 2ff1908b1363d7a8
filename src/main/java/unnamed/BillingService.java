/*
 * Exposes in-app purchase operations through BillingApi by forwarding every call to an
 * InnerBuyService created in init. init must run first, because delegate stays null until then and
 * any other method called earlier throws NullPointerException. Results and failures reach callers
 * only through the ResultCallback and ErrorCallback they pass in, which are handed on unchanged.
 * Each method times its forwarding call and prints the elapsed milliseconds only past a fixed
 * limit.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class BillingService extends BaseBillingService implements BillingApi {

    // 内购服务代理实例
    private InnerBuyService delegate;

    @Override
    public void init(Application application) {
        long currentTimeMillis = System.currentTimeMillis();
        // The base initialization runs before the delegate is built, so base state is already in
        // place when InnerBuyService is constructed.
        super.init(application);
        // 初始化代理实例，内购的实现交给代理实例
        delegate = new InnerBuyService(application);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void placeOrder(FunctionInnerBuy.OrderRequest request,
                           ResultCallback<FunctionInnerBuy.OrderResult> callback,
                           ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes the request and both callbacks straight through. Whether the callbacks fire
        // synchronously depends on the delegate.
        delegate.placeOrder(request, callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }


    @Override
    public void queryOrderStatus(String orderNo, ResultCallback<FunctionInnerBuy.OrderStatus> callback,
                                 ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The status for orderNo arrives through callback; nothing here checks orderNo for null or
        // empty.
        delegate.queryOrderStatus(orderNo, callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }


    @Override
    public void launchPurchase(Activity activity,
                               int num,
                               FunctionInnerBuy.OrderRequest request,
                               ResultCallback<FunctionInnerBuy.OrderResult> callback,
                               ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // activity and num are forwarded untouched; no range or null check happens at this layer.
        delegate.launchPurchase(activity, num, request, callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }


    @Override
    public void fetchSession(String orderNo, ResultCallback<String> callback, ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The session string for orderNo is delivered through callback, not returned.
        delegate.fetchSession(orderNo, callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void loadPaymentChannels(ResultCallback<FunctionInnerBuy.PaymentChannelInfo> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike the other loaders, this one takes no ErrorCallback, so failures have no error
        // channel at this layer.
        delegate.loadPaymentChannels(callback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void setChannel(String channel) {
        long currentTimeMillis = System.currentTimeMillis();
        // Sets the channel on the delegate. Later calls see it because they all go through the
        // same instance.
        delegate.setChannel(channel);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public String getUserId() {
        long currentTimeMillis = System.currentTimeMillis();
        // Read synchronously from the delegate, unlike the callback-based queries, and it throws
        // before init because delegate is still null.
        String userId = delegate.getUserId();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
        return userId;
    }

    @Override
    public void loadCommodityList(ResultCallback<JSONArray> callback, ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The commodity list arrives as a JSONArray that is passed through unparsed.
        delegate.loadCommodityList(callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }


    @Override
    public void loadOrderList(ResultCallback<JSONArray> callback, ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Order history also arrives as a raw JSONArray through callback.
        delegate.loadOrderList(callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public void loadCommoditiesByType(@FunctionInnerBuy.CommodityType String type,
                                      ResultCallback<JSONArray> callback, ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // type should be one of the CommodityType values named by the annotation; it is not
        // validated here.
        delegate.loadCommoditiesByType(type, callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }


    @Override
    public void restorePurchase(FunctionInnerBuy.OrderRequest request,
                                ResultCallback<FunctionInnerBuy.OrderResult> callback,
                                ErrorCallback errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Restoring uses the same request and result types as placeOrder.
        delegate.restorePurchase(request, callback, errorCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152472971L) {
            System.out.println(l + "ms)");
        }
    }

}
