/*
 * A read-only view of app identity, device and switch values, plus two event-reporting hooks, that
 * a shared component can consume.
 */
package unnamed;

import android.app.Application;

import org.json.JSONObject;

import java.util.List;

/** SDK 的应用配置：应用与渠道标识、设备标识、调试开关、客服地址、事件上报 */
public interface AppConfig {
    Application getApplication();

    String getAppId();

    String getProductId();

    String getAppKey();

    String getChannel();

    int getSDKVersionCode();

    boolean isDebug();

    /** 0 为正式环境 */
    int getMode();

    int getStatus();

    String getDeviceId();

    String getCustomDeviceId();

    boolean isDeviceIdBlocked();

    boolean isImeiDisabled();

    String getCustomServicePath();

    String getCustomFeedbackPath();

    boolean isCustomDisabled();

    Class<? extends ConsentService> getCustomClass();

    String getSecretKey();

    List<String> getWhiteList();

    boolean isDisabled();

    /**
     * report and reportEvent share one signature and differ only in name.
     */
    void report(String event, JSONObject params);

    void reportEvent(String event, JSONObject params);
}
