/*
 * One-method interface: given the Application and a pay URL, it reports the outcome through the
 * PayCallback.
 */
package unnamed;

import android.app.Application;

/** 微信支付：打开支付链接，结果交给回调 */
public interface LoginCallback {
    void login(Application application, String payUrl, PayCallback callback);
}
