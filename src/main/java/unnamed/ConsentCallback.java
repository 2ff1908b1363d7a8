/*
 * Consent service interface: requestConsent reports the answer as a Boolean, and initialize and
 * attachApplication receive the context or the application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/** 用户授权（隐私协议）服务 */
public interface ConsentCallback {
    void requestConsent(ResultCallback4<Boolean> callback);

    void initialize(Context context);

    void attachApplication(Application application);
}
