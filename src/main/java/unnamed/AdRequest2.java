package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告联盟平台（穿山甲、广点通、百度……）的基类：由 AdPlatformManager 按名字创建并初始化，
 * 加载器（AdLoader）构造时拿到自己所属的平台。
 * 各平台以不同的名字实现同一个钩子（如 init / init2 / initialize），同组的名字依次转交，子类实现其中之一即可。
 */
public abstract class AdRequest2 {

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

    private volatile boolean sdkReady;
    private boolean agreed = true;

    // ---- 平台名 ----
    public String getSdkName() { return getPlatformName(); }

    public String getPlatformName() { return getSdkTag(); }

    public String getSdkTag() { return getSdkName(); }

    public String getName() { return getSdkName(); }

    public String getSourceId() { return getSdkName(); }

    public String getRequestType() { return getSdkName(); }

    public String getSourceType() { return getSdkName(); }

    public String getSourceKey() { return getSdkName(); }

    public String getSourceName() { return getSdkName(); }

    public String getLabel() { return getSdkName(); }

    public String describe() { return getSdkName() + "(" + getSdkVersionCode() + ")"; }

    public int getSdkVersionCode() { return 0; }

    // ---- 初始化 ----
    public void init(Context context, AdSlotConfig config) { init2(context, config); }

    public void init2(Context context, AdSlotConfig config) { initialize(context, config); }

    public void initialize(Context context, AdSlotConfig config) { load(context, config, null); }

    /** 初始化并在完成后回调 */
    public void load(Context context, AdSlotConfig config, InitCallback callback) { initSdk(context, config, callback); }

    public void initSdk(Context context, AdSlotConfig config, InitCallback callback) { startSdkInit(context, config, callback); }

    public void startSdkInit(Context context, AdSlotConfig config, InitCallback callback) {
        init(context, config);
        onInitSuccess();
        if (callback != null) callback.onFinished(true, null);
    }

    /** 平台 SDK 初始化成功 */
    protected void onInitSuccess() { sdkReady = true; }

    protected void runPendingInit() { onInitSuccess(); }

    protected void postInit() { onInitSuccess(); }

    public boolean isSdkReady() { return sdkReady; }

    public boolean isPrivacyAgreed() { return sdkReady; }

    public boolean isLoaded() { return sdkReady; }

    /** 未同意隐私协议时不初始化 */
    public boolean isSkipped() { return !agreed; }

    public boolean isSupported() { return true; }

    public void updateAdConfig(boolean canUseMobileData) { }

    // ---- 隐私 ----
    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
        setPrivacyAgreed(agreed);
    }

    public void setPrivacyAgreed(boolean agreed) { }

    // ---- 广告类型 ----
    public boolean isTypeSupported(int adType) { return isAllowedAdType(adType); }

    public boolean isAllowedAdType(int adType) { return isFailureCode(adType); }

    public boolean isFailureCode(int adType) { return false; }

    public boolean isPreloadEnabled(int adType) { return isRestrictedAdType(adType); }

    public boolean isRestrictedAdType(int adType) { return isAbortCode(adType); }

    public boolean isAbortCode(int adType) { return false; }

    // ---- 页面 ----
    public void onResumeActivity(Activity activity) { }

    public void onActivityResumed(Activity activity) { onResumeActivity(activity); }

    public void onActivityPrepared(Activity activity) { onActivityResumed(activity); }
}
