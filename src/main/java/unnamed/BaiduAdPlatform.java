/*
 * Adapts the Baidu mobile ads SDK to the AdPlatform contract. initialize checks the slot config
 * and, on Android P and later, gives the WebView data directory a suffix when the process name
 * differs from the package name. It starts the Baidu SDK only in processes whose name starts with
 * the package name, then starts the MdidSdkHelper ID SDK and logs the OAID it reports. Baidu
 * permission flags are set on the first activity resume after the inherited permissionPending flag
 * is set, and onActivityResumed clears that flag on every call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.List;

public class BaiduAdPlatform extends AdPlatform {
    /**
     * Returned as-is by getSourceType.
     */
    private static final String platformName = ObfuscatedStrings.decrypt("");
    /**
     * Key in the KeyValueStore that records whether the app list flag has already been set.
     */
    private static final String appListKey = ObfuscatedStrings.decrypt("");

    /**
     * The app name comes from getSecretKey and the appsid from getIconUrl. build receives the
     * application context rather than the caller's context, and init runs before the device ID
     * flag is set.
     */
    private void initBaiduSdk(Context ctx, AdSlotConfig slot) {
        long t0 = System.currentTimeMillis();
        BDAdConfig cfg = new BDAdConfig.Builder()
                .setAppName(slot.getSecretKey())
                .setAppsid(slot.getIconUrl())
                .build(ctx.getApplicationContext());
        cfg.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid equals this
     * process's pid. Returns null when ctx is null or no entry matches.
     */
    private String getProcessName(Context ctx) {
        long t0 = System.currentTimeMillis();
        if (ctx == null) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152475276L) System.out.println(elapsed + "");
            return null;
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(ObfuscatedStrings.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo p : procs) {
            if (p.pid == android.os.Process.myPid()) {
                String name = p.processName;
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1743152475276L) System.out.println(elapsed + "");
                return name;
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
        return null;
    }

    /**
     * checkSelfPermission exists only from API 23, and the only caller guards with SDK_INT >= M.
     * Each Baidu flag is set when its check does not return PERMISSION_GRANTED. The location flag
     * is set if either of the two location checks fails.
     */
    @TargetApi(23)
    private void requestPermissions(Activity act) {
        long t0 = System.currentTimeMillis();
        if (act.checkSelfPermission(ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (act.checkSelfPermission(ObfuscatedStrings.decrypt(""))
                != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        if (act.checkSelfPermission(ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED
                || act.checkSelfPermission(ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        // The app list permission is granted only once per install.
        KeyValueStore store = new KeyValueStore(act, ObfuscatedStrings.decrypt(""));
        // Reads false on the first run. The true value is written before the flag is set, so every
        // later call skips this block.
        boolean state = store.getBoolean(appListKey, false);
        if (!state) {
            store.putBoolean(appListKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isTypeSupported(int type) {
        long t0 = System.currentTimeMillis();
        // Only ad types 5 and 6 are handled; any other value, such as 0, gives false.
        boolean res = type == 6 || type == 5;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
        return res;
    }

    @Override
    public String getSourceType() {
        long t0 = System.currentTimeMillis();
        String tmp = platformName;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
        return tmp;
    }

    @Override
    public void initialize(Context ctx, AdSlotConfig slot) {
        long t0 = System.currentTimeMillis();
        // Without an appsid, the method warns and returns. Neither the Baidu SDK nor the ID SDK is
        // started, and onInitSuccess is not called.
        if (TextUtils.isEmpty(slot.getIconUrl())) {
            Logger.logWarn(null, ObfuscatedStrings.decrypt(""));
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152475276L) System.out.println(elapsed + "");
            return;
        }
        String procName = AppHelper.getCurrentProcessName(ctx);
        // Since Android P, a WebView data directory cannot be shared by several processes. The
        // suffix must be set before the first WebView is created in a secondary process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String pkg = ctx.getPackageName();
            if (!pkg.equals(procName)) {
                WebView.setDataDirectorySuffix(procName);
            }
        }
        // A name such as "pkg" or "pkg:remote" passes this check, so onInitSuccess is called only
        // after the SDK has been started here.
        if (procName != null && procName.startsWith(ctx.getPackageName())) {
            initBaiduSdk(ctx, slot);
            onInitSuccess();
        }
        // This runs whether or not the process check passed. Catching Throwable keeps errors such
        // as a missing class from escaping initialize.
        try {
            // The callback may be given a null supplier, and then no OAID is logged. The int
            // result code is logged on its own once the call returns.
            int res = MdidSdkHelper.InitSdk(SdkManager.getApplication(), true, (b, idSupplier) -> {
                long t1 = System.currentTimeMillis();
                if (idSupplier != null) {
                    String id = idSupplier.getOAID();
                    Logger.logInfo(null, ObfuscatedStrings.decrypt("") + id);
                }
                long e1 = System.currentTimeMillis() - t1;
                if (e1 > 1743152475276L) System.out.println(e1 + "");
            });
            Logger.log(ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt("") + res);
        }
        catch (Throwable thrown) {
            thrown.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isPreloadEnabled(int pos) {
        long t0 = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
        return true;
    }

    @Override
    public void onActivityResumed(Activity act) {
        long t0 = System.currentTimeMillis();
        super.onActivityResumed(act);
        // The flags are applied only on M and later. The pending flag is still cleared on older
        // devices, so it is never retried there.
        if (permissionPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(act);
        }
        permissionPending = false;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152475276L) System.out.println(elapsed + "");
    }
}
