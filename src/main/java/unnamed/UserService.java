/*
 * A contract for reading cached user info, reloading it through success and error listeners, and
 * recording the user id.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** SDK 用户信息：取缓存、向服务端加载、记下用户 id */
public interface UserService {
    UserInfo getUserInfo();

    void loadUserInfo(Listeners.SuccessListener<UserInfo> onSuccess, Listeners.ErrorListener onError);

    void setUserId(String userId);
}
