/*
 * Keeps the privacy consent state for the app, persisting a flag and the policy version in a
 * KeyValueStore, and decides at startup whether to call onAgreed at once or show a consent dialog.
 * checkPolicy is the entry point. It hands off to AccountManager when a notice was already shown.
 * Otherwise it chooses from the persisted flag, the load-on-start setting, cached device state and
 * needsConsent. Dialog outcomes reach the caller as PolicyResultCallback codes 0, 1 and 2.
 * loadPolicyConfig syncs the stored version with a remote response, and showRevokeDialog clears
 * the stored state and ends the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog;
import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class PrivacyPolicyManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile PrivacyPolicyManager instance;
    private DeviceState userStore;
    private KeyValueStore spHelper;
    /**
     * Loaded once in the constructor. Once true, checkPolicy calls onAgreed without any dialog,
     * and isConsentGranted returns false.
     */
    private boolean policyRejected;
    /**
     * Held only in memory, so every process starts with false.
     */
    private boolean policyAccepted = false;
    /**
     * Sent by loadPolicyConfig and replaced by whatever version the response carries.
     */
    private String privacyVersion;
    private String cachedDeviceId;

    private PrivacyPolicyManager() {
        userStore = DeviceState.getInstance();
        Application context = SdkManager.getApplication();
        spHelper = new KeyValueStore(context, ObfuscatedStrings.decrypt(""));
        policyRejected = spHelper.getBoolean(ObfuscatedStrings.decrypt(""), false);
        privacyVersion = spHelper.getString(ObfuscatedStrings.decrypt(""));
    }

    private void applyPolicyRejection() {
        this.policyRejected = true;
        spHelper.putBoolean(ObfuscatedStrings.decrypt(""), true);
    }

    /**
     * Clears the persisted flag and version but not the in-memory fields, which no longer matter
     * once the process exits. The exit is posted with a 100 ms delay instead of called directly,
     * so it runs after the calls above return.
     */
    private void exitApp(Activity activity) {
        spHelper.putBoolean(ObfuscatedStrings.decrypt(""), false);
        spHelper.putString(ObfuscatedStrings.decrypt(""), null);

        LogoutTipActivity.show(activity);
        AccountManager.getInstance().setNoticeShown(false);
        AccountManager.getInstance().resetState(false);

        ActivityUtils.finishAllActivities();

        TaskExecutor2.postDelayed(() -> System.exit(0), 100L);
    }

    /**
     * 获取唯一实例
     */
    public static PrivacyPolicyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyPolicyManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating separate instances.
                if (instance == null) {
                    instance = new PrivacyPolicyManager();
                }
            }
        }
        return instance;
    }

    private void showPrivacyPolicy(final Activity context, final PolicyResultCallback cx) {

        // If the listener reports accepted, the activity and callback are handed to
        // AccountManager. Otherwise a dialog is built and the caller gets result 0 at once. The
        // first button yields 1 plus onAgreed, and the second yields 2.
        AccountManager.getInstance().requestCallback(new PolicyCheckListener() {
            @Override
            public void onDecided(boolean accepted) {
                if (accepted) {
                    AccountManager.getInstance().setPendingActivity(context, cx);
                } else {
                    final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(context);

                    cx.onResult(0);

                    dialog.setListeners(() -> {
                        // The flag is persisted before the callbacks run, so a checkPolicy call
                        // made from onAgreed already sees it set.
                        applyPolicyRejection();
                        setPolicyAccepted(false, true);
                        cx.onResult(1);
                        cx.onAgreed();

                        StatCacheManager.getInstance(context).flush();

                    }, () -> {
                        cx.onResult(2);
                    });
                }

            }

            @Override
            public void onAccepted() {
            }
        });
    }

    private void handlePolicyConfig(Activity activity, JSONObject json) {
        boolean changed = json.optBoolean(ObfuscatedStrings.decrypt(""), false);
        // optString returns an empty string when the key is missing, so a response without a
        // version stores and later sends an empty version.
        String version = json.optString(ObfuscatedStrings.decrypt(""));
        String content = json.optString(ObfuscatedStrings.decrypt(""));
        privacyVersion = version;

        if (changed) {
            // 版本更新弹窗
            PrivacyPolicyVChangeDialog.show(activity, content);
        }
        // 保存最新的版本号
        spHelper.putString(ObfuscatedStrings.decrypt(""), version);
    }

    /**
     * With no config, the result is true. If the cached value is non-empty and matches any entry
     * of getRequestCount, the result is false. Example: cached "a" with list ["b","a"] gives
     * false. Otherwise the result is true only when getMaxAge is 0.
     */
    public boolean needsConsent() {
        AdSlotConfig config = SdkManager.getConfig();
        if (config != null) {
            // 缓存值在配置列表中时无需确认
            if (config.getRequestCount() != null
                    && !TextUtils.isEmpty(userStore.getCachedValue())) {
                for (String str : config.getRequestCount()) {
                    if (userStore.getCachedValue().equals(str)) {
                        return false;
                    }
                }
            }
            return config.getMaxAge() == 0;
        }
        return true;
    }

    public void checkPolicy(final Activity activity, final PolicyResultCallback cx) {

        if (AccountManager.getInstance().isNoticeShown()) {
            AccountManager.getInstance().setPendingActivity(activity, cx);
            return;
        }

        if (policyRejected) {
            cx.onAgreed();
        } else if (SdkManager.getConfig().isLoadOnStart()) {
            showPrivacyPolicy(activity, cx);
            IdStore.sleep(2000L);
        } else {
            // With a cached value, consent is recorded without a dialog only when needsConsent is
            // true and the device flag is unset. Every other case shows the dialog.
            if (!TextUtils.isEmpty(userStore.getCachedValue())) {
                if (needsConsent()) {
                    if (!userStore.isFlagSet()) {
                        applyPolicyRejection();
                        cx.onAgreed();
                    } else {
                        showPrivacyPolicy(activity, cx);
                    }
                } else {
                    showPrivacyPolicy(activity, cx);
                }
            } else {
                // With no cached value, the decision waits for the config to load asynchronously
                // and then depends on config.isEnabled.
                userStore.requestConfig(new ConfigListener() {
                    @Override
                    public void onConfigLoaded(AdConfig config) {
                        if (needsConsent()) {
                            if (config.isEnabled()) {
                                showPrivacyPolicy(activity, cx);
                            } else {
                                applyPolicyRejection();
                                cx.onAgreed();
                            }
                        } else {
                            showPrivacyPolicy(activity, cx);
                        }
                    }
                });
            }
        }
    }

    public boolean isConsentGranted(AdConfig config) {
        if (policyRejected) {
            return false;
        }
        // config is dereferenced only when needsConsent is true, because || short-circuits.
        return !needsConsent() || config.isEnabled();
    }

    public void setPolicyAccepted(boolean accepted, boolean show) {
        final boolean previous = this.policyAccepted;
        this.policyAccepted = accepted;
        // Only a change from true to false has side effects. Example: previous true, accepted
        // false, show true and not synced triggers init, the flush and startSync. Any other
        // combination just stores the value.
        if (previous && !accepted) {
            AnalyticsTracker.getInstance().init(accepted);
            StatReporter.getInstance(SdkManager.getApplication()).flushCachedEvents(accepted);
            if (show && !DeviceState.getInstance().isSynced()) {
                DeviceState.getInstance().startSync();
            }
        }
    }

    /**
     * 请求隐私协议配置
     */
    public void loadPolicyConfig(Activity activity) {

        StandardManager.markItemChecked(1);

        // The error callback does nothing, so a failed request leaves the stored version
        // unchanged.
        new EventReporter3(SdkManager.getApplication()).sendEvent(privacyVersion, json -> {
            handlePolicyConfig(activity, json);
        }, error -> {

        });
    }

    /**
     * 弹出撤回隐私协议的弹窗
     */
    public void showRevokeDialog(Activity activity) {
        RevokePrivacyPolicyDialog.show(activity, () -> {

        }, () -> {
            // Only the second dialog action does anything: it clears the backup ad source list
            // before exiting.
            AdSlotConfig config = SdkManager.getConfig();
            if (config != null && config.getBackupAdSource() != null) {
                config.getBackupAdSource().clear();
            }
            // 关闭应用
            exitApp(activity);
        });
    }

    public int getPolicyState() {
        return 0;
    }

    public boolean isPolicyAccepted() {
        return policyAccepted;
    }

    public boolean isPolicyRejected() {
        return policyRejected;
    }

    public String getDeviceId() {
        // Reads the store on every call. A new id is generated and persisted only when the stored
        // one is empty or missing, so the same id is returned once it has been saved.
        if (TextUtils.isEmpty(cachedDeviceId = spHelper.getString(ObfuscatedStrings.decrypt("")))) {
            cachedDeviceId = SessionManager.create();
            spHelper.putString(ObfuscatedStrings.decrypt(""), cachedDeviceId);
        }
        return cachedDeviceId;
    }
}
