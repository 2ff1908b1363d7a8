/*
 * Answers both interfaces by reading SdkManager, AppEnvironment, the default Locale and system
 * properties on every call, so nothing is cached here. Several answers are aliases of one another:
 * the product and tenant ids are the app id, and guest, login and enabled state all derive from
 * SdkManager.isAgreed.
 */
package unnamed;

import android.app.Application;

import com.dalritro.pipi.wallpaper.R;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** {@link AppConfig}、{@link ConfigService} 的实现：取自 {@link SdkManager} 的初始化参数与应用环境 */
public class AppConfigImpl implements AppConfig, ConfigService {

    @Override
    public Application getApplication() {
        return SdkManager.getApplication();
    }

    @Override
    public String getAppId() {
        return AppEnvironment.INSTANCE.getAppId();
    }

    @Override
    public String getProductId() {
        return getAppId();
    }

    @Override
    public String getAppKey() {
        return SdkManager.getAppKey();
    }

    @Override
    public String getChannel() {
        return SdkManager.getAppChannel();
    }

    @Override
    public int getSDKVersionCode() {
        return SdkManager.getVersionCode();
    }

    @Override
    public boolean isDebug() {
        return SdkManager.isDebugMode();
    }

    @Override
    public int getMode() {
        // Yields 1 in debug builds and 0 otherwise.
        return isDebug() ? 1 : 0;
    }

    @Override
    public int getStatus() {
        // Yields 1 once SdkManager reports initialisation and 0 before that.
        return SdkManager.isInitialized() ? 1 : 0;
    }

    @Override
    public String getDeviceId() {
        return SdkManager.getInstance().getDeviceId();
    }

    /** 未指定设备标识 */
    @Override
    public String getCustomDeviceId() {
        return "";
    }

    @Override
    public boolean isDeviceIdBlocked() {
        return false;
    }

    /** 不读取 IMEI */
    @Override
    public boolean isImeiDisabled() {
        return true;
    }

    /** 未指定客服地址：用默认地址 */
    @Override
    public String getCustomServicePath() {
        return "";
    }

    @Override
    public String getCustomFeedbackPath() {
        return "";
    }

    /** 未指定自定义的隐私授权实现 */
    @Override
    public boolean isCustomDisabled() {
        return true;
    }

    @Override
    public Class<? extends ConsentService> getCustomClass() {
        // Returns null, matching isCustomDisabled returning true.
        return null;
    }

    /** 请求签名的密钥：应用的签名设置 */
    @Override
    public String getSecretKey() {
        return AppEnvironment.INSTANCE.appContext().getString(R.string.wire_sign_salt);
    }

    @Override
    public List<String> getWhiteList() {
        return Collections.emptyList();
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public void report(String event, JSONObject params) {
        // report, reportEvent and postEvent all forward to SdkManager.uploadEvent with the same
        // arguments.
        SdkManager.uploadEvent(event, params);
    }

    @Override
    public void reportEvent(String event, JSONObject params) {
        SdkManager.uploadEvent(event, params);
    }

    /** 同意隐私协议前为游客 */
    @Override
    public boolean isGuest() {
        return !SdkManager.isAgreed();
    }

    @Override
    public String getCachedDeviceId() {
        // Despite the name, it reads through to getDeviceId on every call.
        return getDeviceId();
    }

    @Override
    public String getChannelId() {
        return getChannel();
    }

    @Override
    public String getSdkVersionName() {
        // The version code is formatted as digits, so code 123 gives "123".
        return String.valueOf(getSDKVersionCode());
    }

    @Override
    public String getPlatformName() {
        return AppEnvironment.INSTANCE.getPlatform();
    }

    @Override
    public String getTenantId() {
        return getAppId();
    }

    @Override
    public String getRegionCode() {
        // Country comes from the default locale and can be empty when the locale has no country.
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getProxyAddress() {
        String host = System.getProperty("http.proxyHost");
        // With no proxy host the result is ""; with a host and no port set, for example host "p",
        // the result is "p:".
        return host == null ? "" : host + ":" + System.getProperty("http.proxyPort", "");
    }

    @Override
    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    @Override
    public String getExtraId() {
        return "";
    }

    @Override
    public String getFlavor() {
        return isDebug() ? "debug" : "release";
    }

    @Override
    public int getLoginState() {
        // Follows consent: 1 after agreement and 0 before, matching isEnabled and the inverse of
        // isGuest.
        return SdkManager.isAgreed() ? 1 : 0;
    }

    @Override
    public boolean isEnabled() {
        return SdkManager.isAgreed();
    }

    @Override
    public void postEvent(String event, JSONObject params) {
        SdkManager.uploadEvent(event, params);
    }
}
