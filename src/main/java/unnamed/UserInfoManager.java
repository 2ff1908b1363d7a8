/*
 * Keeps the current user's profile in memory and in an MMKV store, fetching it through
 * UserInfoRemoteSource and handing results to waiting callers. requestUserInfo is the main entry:
 * it answers from memory, queues callers while a fetch is in flight, or outside debug mode serves
 * a stored profile written under 30 minutes ago and marks a refresh for later. Remote success
 * flows through onRemoteInfo into updateUserInfo, and failure flows into onFetchFailed, which
 * falls back to the stored profile. Both paths clear the queued listeners, so the next request
 * with no profile starts a new fetch. Login and binding calls update the same profile, flags and
 * cached ctime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager {
    private static final String mmkvId     = ObfuscatedStrings.decrypt("");
    private static final String cachedCtimeKey    = ObfuscatedStrings.decrypt("");
    private static final String ctimeKey = ObfuscatedStrings.decrypt("");
    private static final String userInfoKey  = ObfuscatedStrings.decrypt("");
    private static final String lastRefreshKey       = ObfuscatedStrings.decrypt("");

    private final UserInfoRemoteSource remoteSource;
    /**
     * The two lists double as the in-flight marker: while either is non-empty, requestUserInfo
     * only queues new callers. Copy-on-write lists let callbacks run while other callers add
     * entries.
     */
    private final List<Listeners.SuccessListener<UserInfo>> successListeners;
    private final List<Listeners.ErrorListener> errorListeners;

    /**
     * cachedCtime comes from fetched profiles and ctime from setCtime. Each has its own MMKV key
     * and getCtime prefers ctime.
     */
    private long cachedCtime;
    private long ctime;
    private UserInfo userInfo;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Set when a fetch fails with no usable cache, so addLoginCallback fails at once instead of
     * queuing; requestUserInfo resets it before each remote fetch.
     */
    private boolean loadFailed  = false;
    /**
     * Set when a stored profile is served instead of fetching; refreshIfPending consumes it.
     */
    private boolean refreshPending     = false;

    /**
     * Callers from addLoginCallback waiting for the first result; updateUserInfo or onFetchFailed
     * drains the list.
     */
    private List<ResultCallback<UserInfo>> loginCallbacks;

    public UserInfoManager(Context context) {
        remoteSource = new UserInfoRemoteSource(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = MmkvProvider.getMmkv(ObfuscatedStrings.decrypt(""));
        // MMKV decodeLong yields 0 for an absent key, so a fresh install starts with both values
        // at 0.
        cachedCtime = mmkv.decodeLong(ObfuscatedStrings.decrypt(""));
        ctime = mmkv.decodeLong(ObfuscatedStrings.decrypt(""));
        loginCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * 从 JSON 解析用户信息并持久化，记录微信绑定状态。
     */
    private void applyUserInfoJson(JSONObject json) {
        Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + json);
        // Replaces the profile without notifying queued listeners or updating bindAliFlag, unlike
        // updateUserInfo.
        userInfo = JSON.parseObject(json.toString(), UserInfo.class);
        persistUserInfo(userInfo);
        setCachedCtime(userInfo.getCtime());
        // The WeChat flag can only be raised here, never cleared.
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
    }

    /**
     * 静默刷新：后台拿到最新用户信息后，更新内存状态。
     */
    private void refreshFromJson(JSONObject json) {
        // Nothing is persisted and cachedCtime is untouched; a null parse leaves the current state
        // as it was.
        UserInfo info = JSON.parseObject(json.toString(), UserInfo.class);
        if (info != null) {
            userInfo = info;
            bindWeixinFlag = info.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
            SessionTimer.setTimeStamp(userInfo.getCurrentTimeStamp());
        }
    }

    /**
     * 远程数据回来后的处理（成功路径）。
     */
    private void onRemoteInfo(JSONObject json) {
        UserInfo info = JSON.parseObject(json.toString(), UserInfo.class);
       updateUserInfo(info, false);
    }

    /**
     * 应用用户信息（远程或缓存），回调所有等待中的监听器。
     * @param fromCache true 表示来自本地缓存，不再写回 MMKV 和 setCachedCtime。
     */
    private void updateUserInfo(UserInfo info, boolean fromCache) {
        // With a null info the success listeners are cleared without a call, while login callbacks
        // still receive onSuccess with null.
        userInfo = info;
        if (userInfo != null) {
            DeviceState.getInstance().setActive(true);
            bindWeixinFlag = userInfo.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
            // A cached profile is already stored, so it is not written back; rewriting would store
            // a new write time.
            if (!fromCache) {
                SessionTimer.setTimeStamp(userInfo.getCurrentTimeStamp());
                AdPreloadManager.preloadAll();
                setCachedCtime(userInfo.getCtime());
                persistUserInfo(userInfo);
            }
            DeviceIdManager.getInstance().resendPendingId();
            for (Listeners.SuccessListener<UserInfo> listener : successListeners) {
                if (listener != null) {
                    listener.onSuccess(userInfo);
                }
            }

        }
        // Clearing both lists ends the in-flight state, letting a later requestUserInfo start its
        // own fetch.
        successListeners.clear();
        errorListeners.clear();
        if (loginCallbacks != null) {
            for (ResultCallback<UserInfo> callback : loginCallbacks) {
                callback.onSuccess(userInfo);
            }
            loginCallbacks.clear();
        }
    }

    /**
     * 记录 ctime 并写入 MMKV，0 时忽略。
     */
    private void setCachedCtime(long ctime) {
        // Zero means the profile carried no ctime, so the stored value is kept.
        if (ctime == 0) {
            return;
        }
        this.cachedCtime = ctime;
        MmkvProvider.getMmkv(mmkvId).encode(cachedCtimeKey, cachedCtime);
    }

    /**
     * 从 MMKV 读取缓存的用户信息，deviceId 与当前设备不一致时返回 null。
     */
    private UserInfo loadCachedUserInfo() {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvId);
            String jsonStr = mmkv.decodeString(userInfoKey);
            if (TextUtils.isEmpty(jsonStr)) return null;
            UserInfo info = JSON.parseObject(jsonStr, UserInfo.class);
            // A profile stamped with another device token is discarded; one with an empty deviceId
            // is accepted.
            if (!TextUtils.isEmpty(info.getDeviceId())
                    && !info.getDeviceId().equals(SdkManager.getUserToken(SdkManager.getApplication()))) {
                return null;
            }
            // The stored timestamp is stale, so it is replaced with the current time before use.
            info.setCurrentTimeStamp(System.currentTimeMillis());
            return info;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 远程请求失败处理：降级使用缓存，或通知所有等待者错误。
     */
    private void onFetchFailed(VolleyError error) {
        UserInfo cached = loadCachedUserInfo();
        // A usable stored profile turns the failure into a success for every waiter, and
        // loadFailed stays unset.
        if (cached != null) {
            updateUserInfo(cached, true);
        } else {
            loadFailed = true;
            DeviceState.getInstance().setActive(false);
            for (Listeners.ErrorListener listener : errorListeners) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            if (loginCallbacks != null) {
                for (ResultCallback<UserInfo> callback : loginCallbacks) {
                    callback.onFail(error.getMessage());
                }
                loginCallbacks.clear();
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * 登录 HTTP 回调：解析 JSON → 持久化 → 通知外部监听器。
     */
    private void applyJsonAndNotify(Listeners.SuccessListener<UserInfo> listener, JSONObject json) {
        // Same steps as applyUserInfoJson, then only the given listener is told; queued listeners
        // are not.
        Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + json);
        userInfo = JSON.parseObject(json.toString(), UserInfo.class);
        persistUserInfo(userInfo);
        setCachedCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
        if (listener != null) {
            listener.onSuccess(userInfo);
        }
    }

    /**
     * 记录支付宝用户 ID，标记已绑定支付宝。
     */
    public void bindAliUserId(String aliUserId) {
        // No-op until a profile is loaded or when the id is empty.
        if (TextUtils.isEmpty(aliUserId) || userInfo == null) {
            return;
        }
        userInfo.setAliUserId(aliUserId);
        userInfo.setBindAliFlag(true);
        bindAliFlag = true;
    }

    /**
     * 写入当前 deviceId 后，在后台线程将用户信息 JSON 和写入时间存入 MMKV。
     */
    private void persistUserInfo(UserInfo info) {
        // The device token is stamped on the calling thread before the background write, so the
        // stored JSON passes the device check in loadCachedUserInfo.
        info.setDeviceId(SdkManager.getUserToken(SdkManager.getApplication()));
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MmkvProvider.getMmkv(ObfuscatedStrings.decrypt(""));
                mmkv.encode(ObfuscatedStrings.decrypt(""), JSON.toJSONString(info));
                // Records the write time alongside the JSON.
                mmkv.encode(ObfuscatedStrings.decrypt(""), System.currentTimeMillis());
            }
        });
    }

    /**
     * 发起登录请求。
     */
    public void loginWithRequest(SettingsBundle request,
                                  Listeners.SuccessListener<UserInfo> onSuccess,
                                  Listeners.ErrorListener onError) {
        // A null request fails through onError at once, without a network call.
        if (request == null) {
            if (onError != null) onError.onError(new VolleyError(ObfuscatedStrings.decrypt("")));
            return;
        }
        SettingsBundle.SettingsItem item = request.getItem();
        // A missing item sends empty strings; the label goes as the type and the title as the pay
        // user id.
        String type = item != null ? item.getLabel() : "";
        String payUserId = item != null ? item.getTitle() : "";
        remoteSource.requestLogin(payUserId, type, request.getCode(), request.getPath(),
                json -> applyJsonAndNotify(onSuccess, json),
                err -> {
                    Logger.warn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + err.getMessage());
                    if (onError != null) onError.onError(err);
                });
    }

    /**
     * 从远程获取用户信息并直接回调，不更新本地状态。
     */
    public void refreshUserInfo(Listeners.SuccessListener<UserInfo> successListener,
                                Listeners.ErrorListener errorListener) {
        // Hands back a freshly parsed profile without changing userInfo, flags or the store.
        remoteSource.fetchUserInfo(json -> {
                    if (successListener != null) {
                        successListener.onSuccess(JSON.parseObject(json.toString(), UserInfo.class));
                    }
                },
                err -> {
                    if (successListener != null) {
                        Logger.error(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + err.getMessage());
                        if (errorListener != null) {
                            errorListener.onError(err);
                        }
                    }
                });
    }

    /**
     * ctime 大于 0 时返回 ctime，否则返回 cachedCtime。
     */
    public long getCtime() {
        // Example: ctime 0 and cachedCtime 42 give 42; ctime 7 gives 7.
        return ctime > 0 ? ctime : cachedCtime;
    }

    /**
     * 若此前使用了缓存的用户信息，则补发一次远程请求进行刷新。
     */
    public void refreshIfPending() {
        if (!refreshPending) return;
        // The flag is cleared before the request, so each cached serve triggers at most one
        // refresh; errors are ignored and the cached profile stays in place.
        refreshPending = false;
        remoteSource.fetchRemote(
                json -> refreshFromJson(json),
                new Listeners.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                    }
                }
        );
    }

    /**
     * 获取用户信息。支持缓存命中、并发请求合并、以及本地缓存未超时时先用缓存再静默刷新。
     */
    public void requestUserInfo(Listeners.SuccessListener<UserInfo> onSuccess,
                                Listeners.ErrorListener onError) {
        // Once a profile is loaded, every call is answered synchronously with it.
        if (userInfo != null) {
            if (onSuccess != null) onSuccess.onSuccess(userInfo);
            return;
        }
        // A fetch is already pending, so these callers join it and are served by its result. If
        // the first caller passed two nulls the lists stay empty and a later call starts another
        // fetch.
        if (!successListeners.isEmpty() || !errorListeners.isEmpty()) {
            if (onSuccess != null) successListeners.add(onSuccess);
            if (onError != null) errorListeners.add(onError);
            Logger.info(null, ObfuscatedStrings.decrypt(""));
            return;
        } else {
            if (onSuccess != null) successListeners.add(onSuccess);
            if (onError != null) errorListeners.add(onError);
        }
        if (!SdkManager.isDebugMode()) {
            UserInfo cached = loadCachedUserInfo();
            // An absent key reads as 0, which makes the age huge and skips the cache. Example:
            // written 10 minutes ago, 600000 is under 1800000, so the cache is used.
            long lastRefreshTs = MmkvProvider.getMmkv(mmkvId).decodeLong(lastRefreshKey);

            // 缓存写入不足 30 分钟时直接使用缓存
            if (cached != null && System.currentTimeMillis() - lastRefreshTs < 1800000) {
                Logger.info(null, ObfuscatedStrings.decrypt(""));
                refreshPending = true;
                updateUserInfo(cached, true);
                return;
            }
        }
        // Reset so addLoginCallback queues again during this fetch.
        loadFailed = false;
        remoteSource.fetchRemote(json -> onRemoteInfo(json),
                err -> onFetchFailed(err));
    }

    /**
     * 返回 cachedCtime。
     */
    public long getCachedCtime() {
        return cachedCtime;
    }

    /**
     * 记录 ctime 并写入 MMKV，0 时忽略。
     */
    public void setCtime(long ctime) {
        // Public counterpart of setCachedCtime, stored under its own key; a zero value is ignored.
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MmkvProvider.getMmkv(mmkvId).encode(ctimeKey, this.ctime);
    }

    /**
     * 以 code 为参数发起请求；尚无用户信息时直接回调错误。
     */
    public void requestWithParam(String code,
                                 Listeners.SuccessListener<JSONObject> onSuccess,
                                 Listeners.ErrorListener onError) {
        // onError is called without a null check, so callers must pass one.
        if (userInfo == null) {
            onError.onError(new VolleyError(ObfuscatedStrings.decrypt("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ObfuscatedStrings.decrypt(""), code);

        remoteSource.requestWithMap(params, onSuccess, onError);
    }

    /**
     * Succeeds at once with a loaded profile, fails at once after a failed load, and otherwise
     * waits for the current fetch.
     */
    public void addLoginCallback(ResultCallback<UserInfo> loginCallback) {
        if (this.userInfo != null) {
            loginCallback.onSuccess(userInfo);
        } else if (this.loadFailed) {
            loginCallback.onFail(ObfuscatedStrings.decrypt(""));
        } else {
            if (this.loginCallbacks != null) {
                this.loginCallbacks.add(loginCallback);
            }
        }
    }

    public boolean isBindAli() {
        return this.bindAliFlag;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
    public boolean isBindWeixin() {
        return this.bindWeixinFlag;
    }

    /**
     * 以 code 为参数发起请求（与 requestWithParam 使用不同的参数键）；尚无用户信息时直接回调错误。
     */
    public void postWithParam(String code, Listeners.SuccessListener<JSONObject> onSuccess,
                              Listeners.ErrorListener onError) {
        if (userInfo == null) {
            onError.onError(new VolleyError(ObfuscatedStrings.decrypt("")));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ObfuscatedStrings.decrypt(""), code);

        remoteSource.requestWithMap(map, onSuccess, onError);
    }
    public void loginByCredentials(String type, String openId, String payUserId, String unionId) {
        // Skipped once WeChat is bound; the result is applied through applyUserInfoJson with no
        // caller callback, and failures are only logged.
        if (bindWeixinFlag) {
            Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            return;
        }
        remoteSource.requestLogin(type, openId, payUserId, unionId,
                json -> applyUserInfoJson(json),
                err -> Logger.warn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + err.getMessage())
                );
    }
   
}
