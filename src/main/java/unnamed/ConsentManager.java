/*
 * Answers consent requests from SdkManager's agreement flag, but only after initialize has stored
 * a context.
 */
package unnamed;

import android.content.Context;

/** 用户授权的状态：是否已同意 SDK 的隐私协议 */
public class ConsentManager {
    private Context context;

    public void initialize(Context context) {
        // Keeps the application context so that a passed Activity is not held by this object.
        this.context = context.getApplicationContext();
    }

    /** 回调是否已同意；未初始化时为未同意 */
    public void requestConsent(ResultCallback4<Boolean> callback) {
        callback.onSuccess(context != null && SdkManager.isAgreed());
    }
}
