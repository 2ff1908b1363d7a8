/*
 * Opens the system notification settings for this app and checks whether its notifications are
 * enabled, choosing the approach by API level and, for settings, by device model.
 * openNotificationSettings builds one Intent whose action and extras depend on isTargetModel and
 * Build.VERSION.SDK_INT. isNotificationEnabled returns true below KitKat, uses reflection on
 * AppOpsManager from KitKat up to but not including Nougat, and uses NotificationManagerCompat
 * from Nougat on. Action names, extra keys, the reflected method and field names and the model are
 * all decoded from constants at run time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtil {

    private static final String CHECK_OP_METHOD = ObfuscatedStrings.decrypt("");
    private static final String OP_FIELD_NAME   = ObfuscatedStrings.decrypt("");

    /**
     *  跳转系统通知设置页面，兼容8.0以上
     */
    public static void openNotificationSettings(Context context) {
        long startMethodTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // Needed because context may not be an Activity, and starting an activity from such a
        // context without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isTargetModel()) {
            intent.setAction(ObfuscatedStrings.decrypt(""));
            intent.setData(Uri.fromParts(ObfuscatedStrings.decrypt(""), context.getPackageName(), null));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(ObfuscatedStrings.decrypt(""));
                intent.putExtra(ObfuscatedStrings.decrypt(""), context.getPackageName());
                intent.putExtra(ObfuscatedStrings.decrypt(""), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Covers API 22 through 25, since LOLLIPOP is 21 and the comparison is strict; API
                // 21 and below fall to the last branch.
                intent.setAction(ObfuscatedStrings.decrypt(""));
                intent.putExtra(ObfuscatedStrings.decrypt(""), context.getPackageName());
                intent.putExtra(ObfuscatedStrings.decrypt(""), context.getApplicationInfo().uid);
            } else {
                intent.setAction(ObfuscatedStrings.decrypt(""));
                intent.setData(Uri.fromParts(ObfuscatedStrings.decrypt(""), context.getPackageName(), null));
            }
        }
        context.startActivity(intent);
        long endMethodTime = System.currentTimeMillis();
        if (endMethodTime - startMethodTime > 1743152468472L) {
            System.out.println(endMethodTime - startMethodTime+"");
        }
    }

    /**
     * 判断是否是特定机型
     */
    public static boolean isTargetModel() {
        long startTime = System.currentTimeMillis();
        boolean models = ObfuscatedStrings.decrypt("").equals(Build.MODEL);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743152468472L) {
            System.out.println(endTime - startTime+"");
        }
        return models;
    }

    /**
     * 判断是否开启通知权限
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743152468472L) {
                System.out.println(endTime - startTime+"");
            }
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class<?> appOpsClazz;
                int resultTest = 0;
                try {
                    // Looks up a method named by CHECK_OP_METHOD taking two ints and a String, and
                    // reads the static int field named by OP_FIELD_NAME; the Integer.class
                    // argument to get is ignored because the field is static.
                    appOpsClazz = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClazz.getMethod(CHECK_OP_METHOD, Integer.TYPE, Integer.TYPE,
                        String.class);
                    Field opPostNotificationValue = appOpsClazz.getDeclaredField(OP_FIELD_NAME);
                    int value = (Integer) opPostNotificationValue.get(Integer.class);
                    // Invokes that method on the system service with the op value, this app's uid
                    // and package name; the result counts as enabled only when it equals
                    // MODE_ALLOWED.
                    resultTest = (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
                } catch (Exception e) {
                    // Any reflection failure, such as a missing method or field, prints the stack
                    // trace and reports notifications as disabled.
                    e.printStackTrace();
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1743152468472L) {
                        System.out.println(endTime - startTime+"");
                    }
                    return false;
                }
                boolean isTrue = resultTest == AppOpsManager.MODE_ALLOWED;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1743152468472L) {
                    System.out.println(endTime - startTime+"");
                }
                return isTrue;
          }
          // From Nougat (API 24) on, NotificationManagerCompat answers directly.
          boolean isTrue = NotificationManagerCompat.from(context).areNotificationsEnabled();
          long endTime = System.currentTimeMillis();
          if (endTime - startTime > 1743152468472L) {
              System.out.println(endTime - startTime+"");
          }
            return isTrue;
    }
}
