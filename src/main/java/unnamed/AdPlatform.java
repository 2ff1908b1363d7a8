/*
 * Base class for an ad-network integration. It holds the cache key, the privacy-agreement state
 * and the SDK-ready state. startSdkInit calls initialize synchronously, then marks the SDK ready
 * and reports success. sdkReady becomes true only through onInitSuccess, so an override that skips
 * that call leaves isSdkReady false. The ad-type queries and activity callbacks are chains of
 * overridable hooks whose defaults end in false or in no action.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告联盟平台（穿山甲、广点通、百度……）的基类：由 AdPlatformManager 按名字创建并初始化，
 * 加载器（AdLoader）构造时拿到自己所属的平台。
 * 子类给出平台名（getSourceType）并在 initialize 里初始化平台 SDK；初始化要在完成时回调的，覆盖 startSdkInit。
 */
public abstract class AdPlatform {

    private String cacheKey;

    /** 本平台广告的缓存键（调试时可指定） */
    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheRoot(String key) {
        cacheKey = key;
    }


    /** 初始化结果回调 */
    public interface InitCallback {
        void onResult(boolean success, String message);

        default void onFinished(boolean success, String message) {
            onResult(success, message);
        }
    }

    /** 首次进入页面时是否申请平台所需的权限 */
    protected boolean needPermissionCheck = true;
    protected boolean permissionPending = true;

    /**
     * volatile, so a ready flag set on one thread is seen by threads that call isSdkReady.
     */
    private volatile boolean sdkReady;
    /**
     * Starts true, so isSkipped stays false until setAgreed(false) is called.
     */
    private boolean agreed = true;

    // ---- 平台名 ----
    public abstract String getSourceType();

    /**
     * For example, a source type "X" with the default version code gives "X(0)".
     */
    public String describe() { return getSourceType() + "(" + getSdkVersionCode() + ")"; }

    public int getSdkVersionCode() { return 0; }

    // ---- 初始化 ----
    /** 初始化平台 SDK */
    public void initialize(Context context, AdSlotConfig config) { }

    /** 初始化并在完成后回调 */
    public void startSdkInit(Context context, AdSlotConfig config, InitCallback callback) {
        initialize(context, config);
        onInitSuccess();
        // A null callback is skipped. Otherwise the callback receives success with a null message,
        // even when the default initialize did nothing.
        if (callback != null) callback.onFinished(true, null);
    }

    /** 平台 SDK 初始化成功 */
    protected void onInitSuccess() { sdkReady = true; }

    public boolean isSdkReady() { return sdkReady; }

    /** 未同意隐私协议时不初始化 */
    public boolean isSkipped() { return !agreed; }

    public boolean isSupported() { return true; }

    public void updateAdConfig(boolean canUseMobileData) { }

    // ---- 隐私 ----
    public void setAgreed(boolean agreed) {
        // The flag is stored before the hook runs, so isSkipped already reflects the new value
        // inside setPrivacyAgreed.
        this.agreed = agreed;
        setPrivacyAgreed(agreed);
    }

    public void setPrivacyAgreed(boolean agreed) { }

    // ---- 广告类型 ----
    public boolean isTypeSupported(int adType) { return isAllowedAdType(adType); }

    /**
     * isTypeSupported goes to isAllowedAdType, which goes to isFailureCode. Overriding any link
     * changes every method above it. With the defaults, every ad type is reported as unsupported.
     */
    public boolean isAllowedAdType(int adType) { return isFailureCode(adType); }

    public boolean isFailureCode(int adType) { return false; }

    /**
     * The preload check follows the same pattern: isPreloadEnabled goes to isRestrictedAdType,
     * which goes to isAbortCode, so it is false by default.
     */
    public boolean isPreloadEnabled(int adType) { return isRestrictedAdType(adType); }

    public boolean isRestrictedAdType(int adType) { return isAbortCode(adType); }

    public boolean isAbortCode(int adType) { return false; }

    // ---- 页面 ----
    public void onResumeActivity(Activity activity) { }

    public void onActivityResumed(Activity activity) { onResumeActivity(activity); }

    /**
     * onActivityPrepared and onActivityResumed both end in onResumeActivity, so overriding that
     * one method covers both events.
     */
    public void onActivityPrepared(Activity activity) { onActivityResumed(activity); }
}
