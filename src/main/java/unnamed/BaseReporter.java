/*
 * Base for SDK server clients. URLs are built from a server base, an endpoint path and the API
 * path, and subclasses also get request builders, encryption, and the device, channel and version
 * values. Many methods are plain aliases: buildUrl and getStoredValue go to resolvePath,
 * requestFactory goes to newRequest, and the name getters return the simple class name.
 */
package unnamed;

import android.content.Context;

import androidx.core.text.util.AESUtils;

/**
 * SDK 服务端接口的客户端基类：接口地址（设置了服务端基础地址时用设置）、新建请求与加解密。
 * 子类按需覆写地址、名称与加解密
 */
public abstract class BaseReporter {
    protected final Context context;

    public BaseReporter(Context context) {
        this.context = context;
    }

    /** 服务端基础地址 */
    public String getServerUrl() {
        return AppEnvironment.INSTANCE.baseUrl();
    }

    public String getBaseUrl() {
        return getServerUrl();
    }

    /** 接口所属服务的路径 */
    public String getEndpoint() {
        return "";
    }

    /** 接口的完整地址：设置的基础地址优先 */
    public String resolvePath(String path) {
        String setting = AppEnvironment.INSTANCE.baseUrlSetting();
        // A non-null base URL setting replaces getBaseUrl. The endpoint and the path are appended
        // with no separator added, so with endpoint "/svc" and path "/list" the result is base +
        // "/svc/list".
        return (setting != null ? setting : getBaseUrl()) + getEndpoint() + path;
    }

    public String buildUrl(String path) {
        return resolvePath(path);
    }

    public String getStoredValue(String path) {
        return resolvePath(path);
    }

    public JsonResponseHandler.RequestBuilder newRequest() {
        return JsonResponseHandler.createBuilder(context);
    }

    public JsonResponseHandler.RequestBuilder requestFactory() {
        return newRequest();
    }

    public String encrypt(String plainText) {
        return CryptoUtils.encrypt(plainText);
    }

    public String encryptValue(String plainText) {
        return encrypt(plainText);
    }

    public String decrypt(String text) {
        return CryptoUtils.decrypt(text);
    }

    /** 带签名的接口地址 */
    public String sign(String api) {
        long timestamp = System.currentTimeMillis();
        String url = resolvePath(api);
        // The separator is & when the resolved URL already has a query, else ?. The sign is
        // computed over the bare api path and the timestamp, not the full URL.
        return url + (url.contains("?") ? "&" : "?") + "timestamp=" + timestamp + "&sign=" + AESUtils.INSTANCE.generateSign(timestamp, api);
    }

    public String getIv() {
        return "";
    }

    public String getDeviceId() {
        return SdkManager.getInstance().getDeviceId();
    }

    public String getChannelName() {
        return SdkManager.getAppChannel();
    }

    public String getSdkVersion() {
        return String.valueOf(SdkManager.getVersionCode());
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getTag() {
        return getName();
    }

    public String getSourceName() {
        return getName();
    }

    public String getAdSourceName() {
        return getSourceName();
    }

    public String getSdkName() {
        return getSourceName();
    }
}
