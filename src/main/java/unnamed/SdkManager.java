/*
 * Holds the SDK's static state (application, slot config, init flag, OAID and purchase service)
 * and answers config queries with null-safe defaults while no config is set. Privacy consent is
 * one boolean in private preferences: dialogs accepted through showDialog or showAgreement write
 * it, and isAgreed, isBlocked, showDialog and loadAgreement read it. init sets up modules, the
 * purchase service, the lifecycle observer and the stat cache. initSdk then stores the config
 * unconditionally, while resumeInit marks the SDK initialized only if consent is already stored.
 * Remote config requests always fail with code -1 on the main thread, and the message center never
 * reports unread messages.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.yao.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 广告 SDK 的入口：初始化参数、隐私协议、设备标识与内购服务
 */
public class SdkManager {

    /** SDK 版本号（30500 起使用新的竞价接口） */
    public static final int VERSION_CODE = 30500;

    /**
     * Preferences file name; the consent flag and the device id are both stored in it.
     */
    private static final String PREFS = "yg_sdk";
    private static final String KEY_AGREED = "privacy_agreed";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The only instance, returned by both getInstance and getDeviceInfo; its instance methods read
     * the static fields.
     */
    private static final SdkManager instance = new SdkManager();

    private static Application application;
    /**
     * Null until initSdk or resumeInit runs. Until then the config getters return null, false or
     * the release-server value 1.
     */
    private static AdSlotConfig config;
    /**
     * initSdk always sets this to true, and resumeInit sets it to the consent state at call time.
     */
    private static boolean initialized;
    /**
     * Kept in memory only, so it is null after each process start until storeString runs.
     */
    private static String oaid;
    private static MessageCenter messageCenter;

    /** 内购服务；未注册时为 null */
    public static FunctionInnerBuy innerBuy;

    public static void init(Application app, boolean deferred) {
        application = app;
        ModuleRegistry.registerAll();
        // A purchase service assigned before init is kept; only a null one is replaced.
        if (innerBuy == null) {
            innerBuy = new InnerBuyService(app);
        }
        ProcessLifecycleObserver.register(app);
        // Obtains the stat cache with the application here, before uploadEvent uses it.
        StatCacheManager.getInstance(app);
    }

    public static void initSdk(Application app, AdSlotConfig adSlotConfig) {
        application = app;
        config = adSlotConfig;
        initialized = true;
    }

    /** 同意隐私协议前的启动：协议已同意时才完成初始化 */
    public static void resumeInit(Application app, AdSlotConfig adSlotConfig) {
        application = app;
        config = adSlotConfig;
        // If consent comes later, this stays false until initSdk or another resumeInit runs.
        initialized = isAgreed();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static AdSlotConfig getConfig() {
        return config;
    }

    public static boolean isDebugMode() {
        return config != null && config.isDebug();
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    /** 0 为测试服务器，1 为正式服务器 */
    public static int getEnvironment() {
        // For example, no config or a config without the test-server flag returns 1.
        return config != null && config.isTestServer() ? 0 : 1;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getAppKey() {
        return config != null ? config.getKey() : null;
    }

    public static String getAppChannel() {
        return config != null ? config.getChannelName() : null;
    }

    public static String transformText(String text) {
        // Null becomes an empty string; other text loses its leading and trailing whitespace.
        return text == null ? "" : text.trim();
    }

    public static boolean isSplashShown() {
        return false;
    }

    public static FunctionInnerBuy getInnerBuy() {
        return innerBuy;
    }

    // ---- 设备标识 ----

    public static String getIdPrefix() {
        String appKey = getAppKey();
        // With no config the app key is null, so the prefix is an empty string.
        return appKey == null ? "" : appKey;
    }

    public static String getIdSuffix(Context context) {
        // ANDROID_ID can be null, in which case an empty string is returned.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** SDK 的设备与应用信息：设备 id、OAID、版本 */
    public static SdkManager getDeviceInfo() {
        return instance;
    }

    /** 设备 id：首次使用时生成并保存 */
    public String getDeviceId() {
        return getUserToken(application);
    }

    public static String getUserToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        // The first call creates a random UUID and saves it with apply(). Later calls return the
        // saved value until setDeviceId overwrites it or app data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static void setDeviceId(String deviceId) {
        // Requires init, initSdk or resumeInit first, because prefs needs a non-null context here.
        prefs(application).edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    /** 保存取得的 OAID */
    public static void storeString(String value) {
        oaid = value;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVersionInfo() {
        return config != null ? config.getSourceUrl() : null;
    }

    // ---- 广告 ----

    public String buildUserJson() {
        return config != null ? config.buildUserJson() : null;
    }

    /** 横幅自动刷新间隔（秒），0 为不刷新 */
    public int getBannerRefreshInterval() {
        return 0;
    }

    /** 未同意隐私协议时不加载广告 */
    public boolean isBlocked() {
        return !isAgreed();
    }

    /**
     * 请求广告 SDK 的远程配置。此处没有 SDK 的配置服务：在主线程回调失败（状态码 -1）。
     */
    public static void registerAdListener(int type, ConfigListener listener) {
        // The listener always runs later on the main looper, never synchronously, even when this
        // is called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(new SdkConfigResult(-1, false, "")));
    }

    public static void uploadEvent(String eventName, JSONObject params) {
        // Requires the application to be set, because the stat cache is looked up with it.
        StatCacheManager.getInstance(application).save(eventName, params);
    }

    // ---- 隐私协议 ----

    public static boolean isAgreed() {
        // Returns false before the application is set, so consent reads as absent until one of the
        // init methods runs.
        return application != null && prefs(application).getBoolean(KEY_AGREED, false);
    }

    /** 未同意过隐私协议时弹出协议弹窗；同意后回调 onAgreed，不同意回调 onResult(2) */
    public static void showDialog(Activity activity, PolicyResultCallback callback) {
        // Users who already agreed skip the dialog and get onAgreed without any onResult call.
        if (prefs(activity).getBoolean(KEY_AGREED, false)) {
            callback.onAgreed();
            return;
        }
        // On agree, the flag is written before the callbacks run, so they see isAgreed as true;
        // onResult(1) comes before onAgreed. On decline, only onResult(2) is called and the stored
        // flag is unchanged.
        new PrivacyPolicyDialog(activity).setListeners(() -> {
            prefs(activity).edit().putBoolean(KEY_AGREED, true).apply();
            callback.onResult(1);
            callback.onAgreed();
        }, () -> callback.onResult(2));
    }

    /** 协议已同意时回调 onAccepted，否则给出未同意的判定 */
    public static void loadAgreement(Activity activity, PolicyCheckListener listener) {
        // Reads the same flag through the activity's application context, so it works before init.
        if (prefs(activity).getBoolean(KEY_AGREED, false)) {
            listener.onAccepted();
        } else {
            listener.onDecided(false);
        }
    }

    /** 再次查看隐私协议 */
    public static void showAgreement(Activity activity) {
        // Agreeing stores consent without any callback. Declining does nothing and never clears an
        // earlier consent.
        new PrivacyPolicyDialog(activity).setListeners(() -> prefs(activity).edit().putBoolean(KEY_AGREED, true).apply(), () -> {
        });
    }

    // ---- 消息中心 ----

    public static MessageCenter getAdManager() {
        // Created on the first call and reused for all later calls.
        if (messageCenter == null) {
            messageCenter = new MessageCenter();
        }
        return messageCenter;
    }

    private static SharedPreferences prefs(Context context) {
        // Always uses the application context, so every context passed in leads to the same
        // preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 远程配置的回调 */
    public interface ConfigListener {
        void onResult(SdkConfigResult info);
    }

    /** SDK 的消息中心：此处没有消息服务，消息列表为空 */
    public static class MessageCenter {

        public void setOnUnreadChanged(OnUnreadChangedListener listener) {
            // Reports false once, synchronously on the caller's thread; the listener is not kept.
            listener.onUnreadChanged(false);
        }

        public void openMessageList(Context context) {
            // The context must be able to show a dialog, such as an activity.
            new AlertDialog.Builder(context)
                    .setTitle("消息")
                    .setMessage("暂无消息")
                    .setPositiveButton("确定", null)
                    .show();
        }
    }

    public interface OnUnreadChangedListener {
        void onUnreadChanged(Boolean hasUnread);
    }
}
