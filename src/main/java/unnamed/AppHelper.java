/*
 * Static Android helpers that read installed-app data from the PackageManager (labels, icons,
 * versions, launch intents, install state) and fire intents to open files, URLs, settings-style
 * pages and other apps. Many lookups catch failures and return a fallback such as null, 0, false
 * or an empty string instead of throwing. startIntentSafely is the shared launcher that turns a
 * failed startActivity into false. getCurrentProcessName tries several sources in turn, ending
 * with getProcessNameByReflection. The only shared state is the cached first install time, which
 * getFirstInstallTime fills on its first successful read.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {
    /**
     * Cache for getFirstInstallTime. 0 means not yet loaded, so a failed read leaves it at 0 and
     * the next call tries again.
     */
    private static long firstInstallTime;
    /**
     * Loads a class named by decrypt through Application's class loader with initialize set to
     * false, so its static initializers do not run. It then invokes a no-arg method on it. Only a
     * String result is kept; any Throwable, including a missing class or method, yields null.
     */
    public static String getProcessNameByReflection() {
        String processName = null;
        try {
            Class<?> targetClass = Class.forName(ObfuscatedStrings.decrypt(""),
                    false, Application.class.getClassLoader());
            Method method = targetClass
                    .getDeclaredMethod(ObfuscatedStrings.decrypt(""));
            method.setAccessible(true);
            // The receiver is null, so the target method must be static; otherwise invoke throws
            // and the catch leaves the result null.
            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return processName;
    }

    /**
     * Returns true only if at least one activity resolves for an explicit intent aimed at
     * componentName. Null arguments or a PackageManager exception give false.
     */
    public static boolean isComponentAvailable(Context context, ComponentName componentName) {
        if (context == null || componentName == null) return false;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Returns the first non-empty name from these sources, in order: Application.getProcessName on
     * API 28+, a file read at a path built around the pid, the running-process list matched by
     * pid, and reflection.
     */
    public static String getCurrentProcessName(Context context) {
        // 9.0+ 可以直接用 Application.getProcessName()  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        // 通过按 pid 拼出的文件路径读取
        try {
            String path = ObfuscatedStrings.decrypt("") + android.os.Process.myPid() + ObfuscatedStrings.decrypt("");
            BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
            // Only the first line is used. If the file is empty, readLine returns null and trim
            // throws; the catch then falls through to the ActivityManager lookup.
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 通过 ActivityManager 获取
        int pid = android.os.Process.myPid();
        // The service name comes from decrypt and the result is cast to ActivityManager, so the
        // name must select that service or the cast fails outside any catch.
        ActivityManager manager = (ActivityManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // When the list exists but holds no entry for this pid, null is returned here. Reflection
        // runs only when getRunningAppProcesses itself returns null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
            return null;
        }

        // 反射获取
        return getProcessNameByReflection();
    }
    /**
     * If the permission named by decrypt is granted, the action intent starts at once as a new
     * task. Otherwise permission can only be requested when context is an Activity, with request
     * code 1001; a non-Activity context does nothing. This method does not reopen the page after a
     * grant.
     */
    public static void openWithPermissionCheck(Context context) {
        // 检查权限是否已经授予  
        if (ContextCompat.checkSelfPermission(context, ObfuscatedStrings.decrypt("")) ==
                PackageManager.PERMISSION_GRANTED) {
            // 权限已经授予，直接打开页面

            Intent intent = new Intent(ObfuscatedStrings.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else {
            // 权限尚未授予，你需要请求权限  
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{ObfuscatedStrings.decrypt("")},
                        1001); // 请求码
            }
        }
    }


    /**
     * NEW_TASK, set in getFileIntent, is what lets the application context start the activity.
     * Returns false when startActivity throws.
     */
    public static boolean openFile(Context context, File file) {
        Intent intent = getFileIntent(context, file);
        Context applicationContext = context.getApplicationContext();
        return startIntentSafely(applicationContext, intent);
    }


    /**
     * Returns false for a null url or when startActivity throws, for example when no app handles
     * the uri.
     */
    public static boolean openUrl(Context context, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        Intent intent = new Intent(ObfuscatedStrings.decrypt(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for null inputs; otherwise the icon is loaded through this context's
     * PackageManager.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        return applicationInfo.loadIcon(packageManager);
    }

    /**
     * If the package has no launcher activity, getLaunchIntentForPackage returns null and
     * startActivity fails. That exception is caught and reported as false.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Never returns null: null inputs or a null label give an empty string.
     */
    public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        CharSequence appLabelCs = applicationInfo.loadLabel(packageManager);
        String appLabel = "";
        if (appLabelCs != null) {
            appLabel = appLabelCs.toString();
        }
        return appLabel;
    }

    /**
     * Opens the action with a Uri of a first prefix plus this app's package name. If no activity
     * resolves, the same intent is retried with a second prefix, and nothing happens if neither
     * resolves. Because resolution is checked first, startIntentSafely is only reached when a
     * handler exists.
     */
    public static void openOwnPackageUri(Context context) {
        Uri uri;
        Intent intent;
        uri = Uri.parse(ObfuscatedStrings.decrypt("") + context.getPackageName());
        intent = new Intent(ObfuscatedStrings.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startIntentSafely(context, intent);
        } else {
            // 换一种 Uri 前缀重试
            uri = Uri.parse(ObfuscatedStrings.decrypt("") + context.getPackageName());
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startIntentSafely(context, intent);
            }
        }
    }

    /**
     * ApplicationInfo.icon is a resource id inside that package, not this app. It is 0 when the
     * app has no icon. 0 is also returned for a null argument, a missing package or an
     * OutOfMemoryError.
     */
    public static int getAppIconResId(Context context, String packageName) {
        if (context == null || packageName == null) {
            return 0;
        }
        int appIcon;
        try {
            appIcon = context.getPackageManager().getApplicationInfo(packageName, 0).icon;
            return appIcon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
        return 0;
    }

    /**
     * Same two-prefix resolve-then-start as openOwnPackageUri, for any package. packageName is
     * concatenated as given, so null becomes the text "null".
     */
    public static void openPackageUri(Context context, String packageName) {
        Uri uri;
        Intent intent;
        uri = Uri.parse(ObfuscatedStrings.decrypt("") + packageName);
        intent = new Intent(ObfuscatedStrings.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startIntentSafely(context, intent);
        } else {
            // 换一种 Uri 前缀重试
            uri = Uri.parse(ObfuscatedStrings.decrypt("") + packageName);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startIntentSafely(context, intent);
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, so a null result means
     * not installed or not visible to this app.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignored) {

        }

        return packageInfo != null;
    }

    /**
     * Loads the drawable itself. An OutOfMemoryError from decoding a large icon is turned into
     * null like other failures.
     */
    public static android.graphics.drawable.Drawable getAppIconByName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        android.graphics.drawable.Drawable drawable;
        try {
            PackageManager pm = context.getPackageManager();
            drawable = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        } catch (OutOfMemoryError ignored) {
            drawable = null;
        }
        return drawable;
    }


    /**
     * Only checks whether some activity handles a fixed action and Uri, both taken from decrypt;
     * nothing is started.
     */
    public static boolean isUriResolvable(Context context) {
        Uri uri = Uri.parse(ObfuscatedStrings.decrypt(""));
        Intent intent = new Intent(ObfuscatedStrings.decrypt(""), uri);
        return intent.resolveActivity(context.getPackageManager()) != null;

    }

    /**
     * Prefers AppUtils.getAppName and falls back to this app's own label only when that throws or
     * returns empty. If both fail, the result is an empty string.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {

        }

        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {
        }
        return appName;
    }

    /**
     * Returns the icon of one activity, which can differ from the app icon. Any exception or
     * OutOfMemoryError gives null.
     */
    public static android.graphics.drawable.Drawable getActivityIcon2(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return null;
        }
        android.graphics.drawable.Drawable drawable;
        try {
            drawable = context.getPackageManager().getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        } catch (OutOfMemoryError ignored) {
            drawable = null;
        }
        return drawable;
    }

    /**
     * Always returns an intent carrying the read-URI grant and NEW_TASK flags. For a null context,
     * or a path that is missing or a directory, the intent carries no data. When context is
     * non-null, file must be non-null, because file.exists is then called.
     */
    public static Intent getFileIntent(Context context, File file) {
        Intent intent = new Intent(ObfuscatedStrings.decrypt(""));
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.setFlags(flags);

        if (context == null || !file.exists() || !file.isFile()) {
            return intent;
        }
        Uri uri;
        // A FileProvider Uri is used only when both the app targets API 24+ and the device runs
        // 24+; otherwise a file Uri is used. The authority, the package name plus a suffix from
        // decrypt, must match a declared provider, or getUriForFile throws
        // IllegalArgumentException, which is not caught here.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ObfuscatedStrings.decrypt(""),
                    file);
        } else {
            uri = Uri.fromFile(file);
        }


        intent.setDataAndType(uri, ObfuscatedStrings.decrypt(""));
        return intent;
    }

    /**
     * Reports any exception from startActivity as false, such as no matching activity.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string for a missing package. If the package declares no versionName, the
     * field is null and that null is returned.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void openSystemActivity(Context context) {
        Intent intent = new Intent(ObfuscatedStrings.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntentSafely(context, intent);
    }

    /**
     * After the first successful read, returns the cached value without touching PackageManager.
     * On that read it also logs the first-install and last-update times. Returns 0 if the lookup
     * fails.
     */
    public static long getFirstInstallTime(Context context) {
        if (firstInstallTime != 0) {
            return firstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            Logger.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")
                    + packageInfo.firstInstallTime
                    + ObfuscatedStrings.decrypt("")
                    + packageInfo.lastUpdateTime);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static String getAppLabelByName(Context context, String packageName) {
        String appLabel = "";
        try {
            PackageManager pm = context.getPackageManager();
            appLabel = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appLabel;
    }

    /**
     * The int versionCode field holds only the lower 32 bits of a long version code. Returns 0 on
     * failure.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Unlike openSystemActivity, this calls startActivity directly, so a missing handler throws to
     * the caller.
     */
    public static void openSystemPage(Context context) {
        Intent intent = new Intent(ObfuscatedStrings.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Returns the root path only when the storage state equals the value from decrypt, compared
     * ignoring case; otherwise returns null.
     */
    public static String getExternalStorageRoot() {
        String storageDir;
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                ObfuscatedStrings.decrypt(""))) {
            storageDir = Environment.getExternalStorageDirectory().toString();
            return storageDir;
        } else {
            return null;
        }
    }

    /**
     * Null for null arguments, or when the package has no launcher activity.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        if (packageName == null || context == null) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Returns null, not an empty list, for a null context. Packages whose flags include
     * FLAG_SYSTEM are skipped, updated system apps among them, and only packages visible to this
     * app are listed.
     */
    public static List<String> getNonSystemPackageNames(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();

        for (PackageInfo packageInfo : packageInfos) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(packageInfo.packageName);
            }
        }

        return packageNames;
    }
}
