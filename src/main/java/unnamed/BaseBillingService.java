/*
 * Base that holds the Application; init and attachApplication both just store it, and the later
 * call wins.
 */
package unnamed;

import android.app.Application;

/** SDK 各服务实现（支付、定位、授权）的基类：持有 Application */
public abstract class BaseBillingService {
    protected Application application;

    public void init(Application application) {
        this.application = application;
    }

    public void attachApplication(Application application) {
        this.application = application;
    }
}
