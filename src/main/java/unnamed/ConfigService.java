/*
 * Interface that supplies the shared parameters of SDK requests and a hook for posting named
 * events with JSON parameters.
 */
package unnamed;

import org.json.JSONObject;

/** SDK 请求公共参数的来源：设备与应用标识、平台、地区、网络代理、隐私授权状态 */
public interface ConfigService {
    boolean isGuest();

    String getCachedDeviceId();

    String getChannelId();

    String getAppKey();

    String getSdkVersionName();

    String getPlatformName();

    int getSDKVersionCode();

    String getTenantId();

    String getRegionCode();

    String getProxyAddress();

    String getUserAgent();

    String getExtraId();

    String getFlavor();

    /** 0 为未同意隐私协议（不采集设备信息），1 为已同意 */
    int getLoginState();

    boolean isEnabled();

    void postEvent(String event, JSONObject params);
}
