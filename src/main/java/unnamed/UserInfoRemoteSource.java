/*
 * Builds JSON request bodies for three user endpoints and sends each one through the private post
 * helper. The helper resolves the relative path with resolvePath, then builds and dispatches the
 * request. It passes the caller's success and error listeners through unchanged. The login call
 * packs four credential fields into the body. The info fetch sends an empty object, and the update
 * sends the given string map as the body.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** SDK 用户接口：登录、取用户信息、提交用户参数 */
public class UserInfoRemoteSource extends BaseReporter {
    private static final String LOGIN = "user/login";
    private static final String USER_INFO = "user/info";
    private static final String USER_UPDATE = "user/update";

    public UserInfoRemoteSource(Context context) {
        super(context);
    }

    /**
     * Every public call funnels through here. Results reach the caller only through the two
     * listeners attached to the built request.
     */
    private void post(String path, JSONObject body, Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        newRequest().setUrl(resolvePath(path))
                .setBody(body)
                .setSuccessListener(onSuccess)
                .setErrorListener(onError)
                .build()
                .dispatchRequest();
    }

    /** 登录：登录方式与凭据 */
    public void requestLogin(String type, String openId, String payUserId, String unionId,
                             Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        JSONObject body = new JSONObject();
        // JSONObject.put with a null value removes the key instead of failing, so a null
        // credential is left out of the body. The catch only logs, and the request is sent either
        // way.
        try {
            body.put("type", type);
            body.put("openId", openId);
            body.put("payUserId", payUserId);
            body.put("unionId", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(LOGIN, body, onSuccess, onError);
    }

    public void fetchUserInfo(Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        post(USER_INFO, new JSONObject(), onSuccess, onError);
    }

    /**
     * Same request as fetchUserInfo, under another name.
     */
    public void fetchRemote(Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        fetchUserInfo(onSuccess, onError);
    }

    public void requestWithMap(Map<String, String> params, Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        // Each map entry becomes a string field of the request body.
        post(USER_UPDATE, new JSONObject(params), onSuccess, onError);
    }
}
