/*
 * Payment interface to pay an order string, authorize, open a URL and initialize; payment outcomes
 * go to PayCallback and authorization to ResultCallback2.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** 支付宝支付与授权 */
public interface PayApi {
    void payOrder(Activity act, String orderStr, String orderId, PayCallback payCallback);

    void authorize(Activity act, boolean flag, ResultCallback2 callback);

    void openUrl(Context context, String url);

    void init(Application application);
}
