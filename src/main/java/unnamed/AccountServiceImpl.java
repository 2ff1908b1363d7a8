/*
 * Serves both service interfaces by delegating to one UserInfoManager, held in a static field
 * shared by every instance and created lazily from the SDK context on first use.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** {@link AccountService}、{@link UserService} 的实现：交给共用的 {@link UserInfoManager} */
public class AccountServiceImpl implements AccountService, UserService {
    private static UserInfoManager userInfoManager;

    /**
     * synchronized ensures concurrent first calls build just one manager.
     */
    private static synchronized UserInfoManager manager() {
        if (userInfoManager == null) {
            userInfoManager = new UserInfoManager(SdkManager.getContext());
        }
        return userInfoManager;
    }

    @Override
    public UserInfo getUserInfo() {
        return manager().getUserInfo();
    }

    @Override
    public void saveUserId(String aliUserId) {
        manager().bindAliUserId(aliUserId);
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means only that user info is non-null; no token is checked.
        return getUserInfo() != null;
    }

    @Override
    public void uploadDeviceId(String deviceId, Listeners.SuccessListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        manager().requestWithParam(deviceId, onSuccess, onError);
    }

    @Override
    public void loadUserInfo(Listeners.SuccessListener<UserInfo> onSuccess, Listeners.ErrorListener onError) {
        manager().requestUserInfo(onSuccess, onError);
    }

    @Override
    public void setUserId(String userId) {
        // When no user info exists the id is dropped without error.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setUserId(userId);
        }
    }
}
