/*
 * Holds a lazily created singleton that asks for a runtime permission set through PermissionUtils.
 * On Android 13 and later, when the app also targets 13 or later, it uses a two-permission array;
 * otherwise it uses a PermissionConstants group. Before prompting, requestPermission runs granted
 * and returns if a checked permission is already held. It also skips the system prompt and shows a
 * settings dialog when tipTime falls within the last day. saveRecord persists the timestamps in a
 * KeyValueStore and mirrors them in requestTime and tipTime. PermissionStore records the pending
 * request, and both result callbacks clear it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * 权限管理器
 * 负责权限请求及相关的设置提示
 */
public class PermissionManager {
    // 单例实例
    private static PermissionManager instance;
    
    // 权限最后请求时间
    private long requestTime;
    // 权限最后提示时间
    private long tipTime;
    // 权限请求记录
    private PermissionStore store;

    private static final String TAG = ObfuscatedStrings.decrypt("");
    // 一天的毫秒数，用于控制提示间隔
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 私有构造函数，使用单例模式
     */
    private PermissionManager() {
        // 使用工具类缓存时间
        KeyValueStore prefs = new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt(""));
        // Both timestamps are loaded once, when the singleton is built. The one-day check in
        // requestPermission treats a tipTime of 0 as never shown.
        requestTime = prefs.getLong(ObfuscatedStrings.decrypt(""));
        tipTime = prefs.getLong(ObfuscatedStrings.decrypt(""));
        store = new PermissionStore();
    }

    /**
     * 显示权限设置提示对话框
     * 引导用户到系统设置页面开启权限
     */
    private void showSettingsTip(Activity activity, String tip) {
        long ms = System.currentTimeMillis();
        // A new dialog is built on each call. The first Runnable shows a toast and starts an
        // activity for an Intent whose data URI carries this app's package name. The second
        // Runnable does nothing except time itself.
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(activity);
        permissionTipDialog.show(ObfuscatedStrings.decrypt(""), tip, new Runnable() {
            @Override
            public void run() {
                long ms = System.currentTimeMillis();
                ToastUtils.showLong(ObfuscatedStrings.decrypt(""));
                Intent intent = new Intent(ObfuscatedStrings.decrypt(""));
                // Uri.fromParts builds a scheme-plus-package URI with no fragment, so the launched
                // screen is pointed at this app.
                intent.setData(Uri.fromParts(ObfuscatedStrings.decrypt(""), activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                long delta = System.currentTimeMillis() - ms;
                if(delta > 1743152468553L )System.out.println(delta + "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                long ms = System.currentTimeMillis();
                long delta = System.currentTimeMillis() - ms;
                if(delta > 1743152468553L )System.out.println(delta + "");
            }
        });
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
    }
    /**
     * 显示权限设置提示
     * @param tip 提示信息
     */
    public static void requestWithTip(PermissionManager permissionManager, Activity activity, String tip) {
        long ms = System.currentTimeMillis();
        // Static wrapper for showSettingsTip. The denial callback calls it with
        // PermissionManager.this.
        permissionManager.showSettingsTip(activity,tip);
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
    }


    /**
     * 获取PermissionManager的单例实例
     * 使用双重检查锁定确保线程安全
     * @return PermissionManager实例
     */
    public static PermissionManager getInstance() {
        long ms = System.currentTimeMillis();
        // Double-checked locking. The first test, outside the lock, avoids locking once the
        // instance exists. The second test, inside the lock, stops two racing threads from both
        // building one.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        } PermissionManager permissionManager = instance;
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
        return permissionManager;
    }

    /**
     * 获取指定键的记录时间
     * @param key 时间记录的键名
     * @return 记录的时间戳
     */
    public long getRecordTime(String key) {
        long ms = System.currentTimeMillis();
        // Opens a new KeyValueStore on each call. It therefore reads the persisted value, not the
        // requestTime or tipTime copies held in memory.
        KeyValueStore prefs = new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt(""));
        long result = prefs.getLong(key);
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
        return result;
    }

    /**
     * 请求指定权限
     * @param activity 当前页面
     * @param tip 提示信息
     * @param granted 授权后执行
     * @param denied 拒绝后执行
     */
    public void requestPermission(
            final Activity activity,
            String tip,
            final Runnable granted,
            final Runnable denied) {
        long ms = System.currentTimeMillis();
        // 检查Android 13及以上版本的特殊权限处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, ObfuscatedStrings.decrypt(""))) {
                granted.run();
                long delta = System.currentTimeMillis() - ms;
                if(delta > 1743152468553L )System.out.println(delta + "");
                return;
            }
            if(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, ObfuscatedStrings.decrypt(""))) {
                granted.run();
                long delta = System.currentTimeMillis() - ms;
                if(delta > 1743152468553L )System.out.println(delta + "");
                return;
            }
        }else {
            if(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, ObfuscatedStrings.decrypt(""))) {
                granted.run();
                long delta = System.currentTimeMillis() - ms;
                if(delta > 1743152468553L )System.out.println(delta + "");
                return;
            }
        }

        // 确保提示信息不为空
        if (TextUtils.isEmpty(tip)) {
            tip = ObfuscatedStrings.decrypt("");
        }

        // 一天内已提示过则直接显示设置提示
        if(tipTime != 0 && (System.currentTimeMillis() - tipTime) < ONE_DAY_MILLIS) {
            Logger.log(TAG, ObfuscatedStrings.decrypt("") );
            denied.run();
            showSettingsTip(activity,tip);
            long delta = System.currentTimeMillis() - ms;
            if(delta > 1743152468553L )System.out.println(delta + "");
            return;
        }

        // 记录时间
        saveRecord(ObfuscatedStrings.decrypt(""));
        // 使用PermissionStore记录此次请求
        recordRequest(tip);
        // Copied to a final local because tip is reassigned above and the anonymous callback needs
        // an effectively final value.
        final String finalTip = tip;

        // 准备要请求的权限列表
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt("")
            };
        } else {
            permissions = PermissionConstants.getPermissions(ObfuscatedStrings.decrypt(""));
        }
        // This local shadows the requestTime field and is used only for the quick-response test in
        // onDenied. The field itself is not changed here.
        final long requestTime = System.currentTimeMillis(); // 记录请求开始时间
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        long ms = System.currentTimeMillis();
                        // 允许再次请求
                        shouldRequest.again(true);
                        long delta = System.currentTimeMillis() - ms;
                        if(delta > 1743152468553L )System.out.println(delta + "");
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        long ms = System.currentTimeMillis();
                        // Clearing in both outcomes stops the record made by recordRequest from
                        // outliving this request.
                        clearPending();
                        granted.run();
                        long delta = System.currentTimeMillis() - ms;
                        if(delta > 1743152468553L )System.out.println(delta + "");
                    }

                    @Override
                    public void onDenied(List<String> permissionsGranted, List<String> permissionsDeniedForever) {
                        long ms = System.currentTimeMillis();
                        clearPending();
                        // 两个列表都不为空，且响应时间很短
                        boolean hasGrantedAndDenied = permissionsGranted != null && permissionsGranted.size() > 0 &&
                                permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean isCanceled = System.currentTimeMillis() - requestTime < 500;
                        // 此时改为显示设置提示
                        if (hasGrantedAndDenied &&  isCanceled) {
                            requestWithTip(PermissionManager.this,activity, finalTip);
                        }
                        denied.run();
                        long delta = System.currentTimeMillis() - ms;
                        if(delta > 1743152468553L )System.out.println(delta + "");
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();

        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
    }

    /**
     * 请求通知权限
     * Android 6.0以下传入1，否则传入2
     * @param context 上下文
     */
    public void requestNotification(Context context) {
        long ms = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
            // DeviceState receives 1 below Android 6.0 (API 23) and 2 from then on. DeviceState
            // decides what those values select.
            DeviceState.getInstance().scheduleDelayed(1);
            long delta = System.currentTimeMillis() - ms;
            if(delta > 1743152468553L )System.out.println(delta + "");
            return;
        } DeviceState.getInstance().scheduleDelayed(2);
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
    }

    /**
     * 清除所有待处理的权限请求
     */
    public void clearPending() {
        long ms = System.currentTimeMillis();
        store.clear();
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
    }

    /**
     * 保存权限相关事件的最后记录时间
     * @param key 记录类型的键名
     */
    public void saveRecord(String key) {
        long ms = System.currentTimeMillis();
        // now is taken once, so the persisted value and the in-memory field hold the same instant.
        long now = System.currentTimeMillis();
        // 使用工具类保存时间
        KeyValueStore prefs = new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt(""));
        prefs.putLong(key, now);

        // 更新内存中的时间记录
        if (ObfuscatedStrings.decrypt("").equals(key)) {
            requestTime = now;
        }
        else if (ObfuscatedStrings.decrypt("").equals(key)) {
            tipTime = now;
        }
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");

    }

    /**
     * 记录权限请求信息
     * @param tip 提示信息
     */
    public void recordRequest(String tip) {
        long ms = System.currentTimeMillis();
        // 将请求记录传递给store处理
        store.recordTime(tip);
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468553L )System.out.println(delta + "");
    }
}
