/*
 * Posts an empty JSON body to the logout/info path resolved by BaseReporter, and hands the JSON
 * reply or the error to the caller's listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** 注销信息接口：向服务端查询账号的注销状态 */
public class LogoutStore extends BaseReporter {
    private static final String LOGOUT_INFO = "logout/info";

    public LogoutStore(Context context) {
        super(context);
    }

    /**
     * Builds and then dispatches the request in one chain; nothing is returned, so results arrive
     * only through onSuccess or onError.
     */
    public void requestInfo(Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        newRequest().setUrl(resolvePath(LOGOUT_INFO))
                .setBody(new JSONObject())
                .setSuccessListener(onSuccess)
                .setErrorListener(onError)
                .build()
                .dispatchRequest();
    }

    /**
     * Sends the same request as requestInfo under a second name.
     */
    public void loadInfo(Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        requestInfo(onSuccess, onError);
    }
}
