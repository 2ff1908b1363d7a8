/*
 * Contract for SDK account data: current user info, binding an Alipay user id, login state, and
 * uploading a device id with success and error listeners.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** SDK 账号：用户信息、绑定的支付宝用户、上报设备标识 */
public interface AccountService {
    UserInfo getUserInfo();

    void saveUserId(String aliUserId);

    boolean isLoggedIn();

    void uploadDeviceId(String deviceId, Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError);
}
