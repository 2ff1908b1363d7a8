/*
 * Collects device, app, network, SIM and location facts through static methods, and caches several
 * of them in static fields so that later calls reuse the first result. The IMEI, MAC address,
 * Android ID, first-install time, location and tablet flag are each computed on demand and kept,
 * while the user agent and cachedIdentifier are filled in by a task that initUserAgent hands to
 * TaskExecutor2 and are read back through their getters. getDeviceId picks a device identifier in
 * a fixed order: a configured custom ID, then debug-only DeviceIdFallback values, then the Android
 * ID from getAndroidId, with AppConfig taken from ServiceLocator deciding what is allowed. Most
 * methods catch their own exceptions and return a default such as "", null, 0 or false instead of
 * throwing. The cached fields are read and written without any synchronization.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息类，提供设备相关的各种信息获取功能
 * 主要功能：获取设备ID、MAC地址、网络状态、位置信息等
 */
public class DeviceInfo2 {
    // SDK_INT >= 19 表示 Android 4.4 (KitKat)
    public static final boolean IS_KITKAT_OR_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    // 记录是否已经请求过User-Agent
    private static boolean userAgentRequested;

    // Android设备ID
    private static String androidId;

    /**
     * Cached result of getFirstInstallTime. A value of 0 counts as not yet read, so a lookup that
     * fails and stores 0 is tried again on the next call.
     */
    private static long firstInstallTime;

    // 位置信息
    private static double[] location;

    // 从系统属性读取的缓存值
    private static String cachedIdentifier;

    // User-Agent字符串
    private static String userAgent;

    // 是否为平板设备
    private static boolean tablet;

    // 标记是否已检查过设备类型
    private static boolean tabletChecked;

    /**
     * Returns the cached imei whenever it is non-null, even when it is "", and otherwise looks the
     * value up. On Android 10 and later the result is "", which is cached so later calls skip the
     * lookup. When IMEI reading is disabled in AppConfig or the permission is missing, localImei
     * stays null, so the cache stays null and every later call repeats the checks.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        // A cached empty string is returned as well; only the logging is skipped for it.
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                Logger.logDebug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + imei);
            }
            String ret = imei;
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return ret;
        }
        String localImei = null;
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The SDK check comes before the config and permission checks, so on these versions
        // neither AppConfig nor the permission is consulted.
        if (currentapiVersion >= Build.VERSION_CODES.Q) {
            Logger.logWarn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            localImei = "";
        } else if (appConfig.isImeiDisabled() || ContextCompat.checkSelfPermission(context, ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            Logger.logWarn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
            // TelephonyManager.getImei exists from API 26; older releases only offer getDeviceId,
            // which returns the same kind of identifier on GSM phones.
            if (currentapiVersion >= Build.VERSION_CODES.O) {
                localImei = tm.getImei();
            } else {
                localImei = tm.getDeviceId();
            }
            // The empty string written to imei here lasts only until the assignment below.
            if (localImei == null) {
                imei = "";
                Logger.logWarn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            } else {
                Logger.logDebug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + localImei);
            }
        }
        // After this line the cache holds exactly localImei. When localImei is null the next call
        // runs the whole lookup again, and when it is "" the next call returns "" at once.
        imei = localImei;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return localImei;
    }

    /**
     * 获取国家代码
     * @param context 上下文
     * @return 国家代码
     */
    public static String getCountryCode(Context context) {
        // Builds a two-part string from the default locale's language and a country taken first
        // from the SIM and, failing that, from the locale itself.
        long startTime = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String countryCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
            if (telephonyManager != null) {
                // getSimCountryIso gives the SIM's country code and may be empty when no SIM is
                // present, which sends control to the locale fallback below.
                countryCode = telephonyManager.getSimCountryIso();
                if (countryCode != null && !countryCode.equals("")) {
                    // Both parts are lowercased before formatting. For example, language "zh" with
                    // SIM country "CN" passes "zh" and "cn" as the format arguments.
                    countryCode = String.format(ObfuscatedStrings.decrypt(""), locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }
        // Used when the telephony service is missing, the SIM country is empty, or a Throwable was
        // caught. A default locale of en_US, for example, passes "en" and "us".
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(ObfuscatedStrings.decrypt(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (countryCode == null) {
            countryCode = ObfuscatedStrings.decrypt("");
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return countryCode;
    }

    /**
     * 初始化User-Agent
     * @param context 上下文
     */
    public static void initUserAgent(final Context context) {
        // Starts the user-agent lookup at most once per process, and returns early when either
        // value it fills in is already set.
        long startTime = System.currentTimeMillis();
        // The flag is set only after the task has been handed off, so every call after the first
        // returns here whether or not the task succeeded.
        if (userAgentRequested) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return;
        }
        // A value already stored through setUserAgent or setCachedIdentifier also stops a new
        // lookup from being scheduled.
        if (userAgent != null || cachedIdentifier != null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return;
        }

        // The work is passed to TaskExecutor2.execute, so userAgent and cachedIdentifier may still
        // be null when this method returns; callers of the getters must handle null.
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    // The system property is stored first, even when it is null, so a failure in
                    // the user-agent call below still leaves this value in place.
                    setCachedIdentifier(System.getProperty(ObfuscatedStrings.decrypt("")));

                    // WebSettings.getDefaultUserAgent returns the default WebView user-agent
                    // string. If it throws, userAgent stays null and, because the flag below is
                    // already set, no retry happens in this process.
                    String s = WebSettings.getDefaultUserAgent(context);
                    setUserAgent(s);
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152474883L) {
                    System.out.println(endTime + "");
                }
            }
        });
        // Set regardless of how the task turns out, which makes this a one-shot request.
        userAgentRequested = true;

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
    }

    /** 本应用是否为可调试的构建 */
    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the app's own ApplicationInfo flags, so the answer
        // reflects this app's build and not any system setting.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 检查开发者调试模式是否开启
     * @param context 上下文
     * @return 开发者模式开关状态
     */
    public static boolean isDevelopmentEnabled(Context context) {
        // Reads an integer from Settings.Secure with a default of 0 when the key is absent, and
        // treats any non-zero value as enabled.
        long startTime = System.currentTimeMillis();
        int enabled = 0;
        try {
            // A missing key yields 0 and so false. Any Throwable thrown while reading also leads
            // to false through the catch block.
            enabled = Settings.Secure.getInt(context.getContentResolver(), ObfuscatedStrings.decrypt(""), 0);
        } catch (Throwable ignored) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return false;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return enabled != 0;
    }

    /**
     * 检查ADB调试是否开启
     * @param context 上下文
     * @return ADB调试开关状态
     */
    public static boolean isAdbEnabled(Context context) {
        // Works the same way as isDevelopmentEnabled, but with a different settings key: the
        // default is 0, any non-zero value is true and any Throwable is false.
        long startTime = System.currentTimeMillis();
        int enabled = 0;
        try {
            enabled = Settings.Secure.getInt(context.getContentResolver(), ObfuscatedStrings.decrypt(""), 0);
        } catch (Throwable ignored) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return false;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return enabled != 0;
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(ObfuscatedStrings.decrypt(""))).getDefaultDisplay().getMetrics(metrics);
        // The metrics describe the current orientation, so width and height swap when the device
        // rotates.
        int widthPixels = metrics.widthPixels;

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return widthPixels;
    }

    /**
     * 获取屏幕高度
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(ObfuscatedStrings.decrypt(""))).getDefaultDisplay().getMetrics(metrics);
        // Taken from the same default-display metrics as getScreenWidth, so it also depends on the
        // current orientation.
        int heightPixels = metrics.heightPixels;

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return heightPixels;
    }

    /**
     * 获取屏幕尺寸
     * @param context 上下文
     * @return 屏幕尺寸
     */
    public static String getScreenSize(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(ObfuscatedStrings.decrypt(""))).getDefaultDisplay().getMetrics(metrics);
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        // The width comes first, followed by a constant separator. The height is appended in the
        // return statement, so 1080 by 2340 gives "1080", the separator, then "2340".
        String size = w + ObfuscatedStrings.decrypt("");

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return size + h;
    }

    /**
     * 执行命令并读取输出
     * @return 命令输出结果
     */
    private static String execAndReadLine() {
        // Runs a shell command named by a constant string and returns the first line of its
        // output, trimmed, or null when there is no output or an IOException occurs.
        long startTime = System.currentTimeMillis();
        String macAddress = null;
        Process process = null;
        LineNumberReader lnr = null;
        try {
            process = Runtime.getRuntime().exec(ObfuscatedStrings.decrypt(""));
            lnr = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            // The loop stops at the first line that readLine returns, even an empty one. An empty
            // first line therefore gives "", while an immediate end of stream leaves the result
            // null.
            while (line != null) {
                line = lnr.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return macAddress;
    }

    /**
     * 从网络接口获取MAC地址
     * @return MAC地址字符串
     */
    private static String getMacFromInterface() {
        // Searches the network interfaces for one whose name matches a constant, ignoring case,
        // and renders its hardware address as text. Every failure path returns "".
        long startTime = System.currentTimeMillis();
        try {
            // getNetworkInterfaces can return null when there are no interfaces. The resulting
            // NullPointerException is caught below and yields "".
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            NetworkInterface nif;
            // 逐个查找指定名称的接口，枚举耗尽时抛出的异常由下方捕获
            do {
                nif = all.nextElement();
                if (nif == null) {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1743152474883L) {
                        System.out.println(endTime + "");
                    }
                    return "";
                }
            } while (!nif.getName().equalsIgnoreCase(ObfuscatedStrings.decrypt("")));
            // getHardwareAddress is null for interfaces without an address, and also when access
            // is denied, so "" is returned in that case.
            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152474883L) {
                    System.out.println(endTime + "");
                }
                return "";
            }
            StringBuilder res1 = new StringBuilder();
            for (Byte b : macBytes) {
                // Each byte is formatted with the same constant pattern and the results are
                // appended in address order.
                res1.append(String.format(ObfuscatedStrings.decrypt(""), b));
            }
            if (!TextUtils.isEmpty(res1)) {
                // Removes the final character of the joined text, the trailing character produced
                // by the last byte's format. The isEmpty guard avoids deleteCharAt(-1) on a
                // zero-length address.
                res1.deleteCharAt(res1.length() - 1);
            }
            String s = res1.toString();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return s;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return "";
    }

    // MAC地址缓存
    private static String macAddress = null;

    /**
     * 获取设备的MAC地址
     * @param context 上下文对象
     * @return 设备的MAC地址字符串
     */
    public static String getMacAddress(Context context) {
        // Returns the cached MAC address if there is one. Otherwise it chooses a source by Android
        // release: WifiManager before 6.0, the shell command on 6.x, and the network interface
        // from 7.0.
        long startTime = System.currentTimeMillis();
        String mac = macAddress;
        if (mac != null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            // 直接返回缓存的MAC地址
            return mac;
        }

        // 根据系统版本获取MAC地址
        // SDK_INT < 23 表示 Android 6.0 之前的版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android 6.0 之前通过 WifiManager 获取
            mac = getWifiMacAddress(context);
        } else {
            // SDK_INT < 24 表示 Android 7.0 之前的版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Android 6.0-7.0 通过执行系统命令获取
                mac = execAndReadLine();
            } else {
                // Android 7.0 及以上通过网络接口获取
                mac = getMacFromInterface();
            }
        }
        // Only a non-null result is cached. A null from getWifiMacAddress or execAndReadLine is
        // looked up again next time, while a "" from getMacFromInterface is kept for good.
        if (mac != null) {
            macAddress = mac;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return mac;
    }

    /**
     * Starts from a constant default and replaces it with TelephonyManager.getSimOperator, the
     * SIM's MCC+MNC digits. A null context or any Throwable leaves the default in place.
     */
    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();
        String simOperator = ObfuscatedStrings.decrypt("");
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
                // getSimOperator may return an empty string when no SIM is ready, and that empty
                // value replaces the default.
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable th) {
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return simOperator;
    }

    /**
     * 通过WiFi信息获取MAC地址
     * @param context 上下文
     * @return MAC地址字符串
     */
    private static String getWifiMacAddress(Context context) {
        // Returns "" for a null context and null when the connection info cannot be read.
        // Otherwise it returns the WifiInfo MAC address in upper case.
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return "";
        }

        // The service is taken from the application context and not the caller's context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(ObfuscatedStrings.decrypt(""));
        WifiInfo wifiInfo = null;
        try {
            // A null WifiManager raises a NullPointerException here, inside the try block, so that
            // case also ends with wifiInfo null and a null result.
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return null;
        }
        String MAC = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(MAC)) {
            // Locale.ENGLISH keeps the uppercasing independent of the device language. An empty or
            // null address is returned unchanged.
            MAC = MAC.toUpperCase(Locale.ENGLISH);
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return MAC;
    }

    /**
     * 判断设备制造商是否为指定厂商
     * @return 如果是该制造商则返回 true，否则返回 false
     */
    public static boolean isSameManufacturer() {
        // Compares the trimmed Build.MANUFACTURER with a constant name, ignoring case.
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer is replaced by a constant, so the comparison below always has a
        // string to work with.
        if (manufacturer == null) {
            manufacturer = ObfuscatedStrings.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        // Calling equalsIgnoreCase on the constant rather than on the device value means this line
        // cannot throw on a null.
        boolean same = ObfuscatedStrings.decrypt("").equalsIgnoreCase(manufacturer);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return same;
    }

    /**
     * 获取应用程序的版本号
     * @param context 上下文
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        long startTime = System.currentTimeMillis();
        int appCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PackageInfo.versionCode holds only the low 32 bits of the version code; it is
            // deprecated in favour of getLongVersionCode from API 28.
            appCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return appCode;
    }

    /**
     * 获取应用程序的版本名称
     * @param context 上下文
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null in PackageInfo, so this method can return null even though
            // the local variable starts as "".
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return versionName;
    }

    /**
     * 检查网络是否已连接
     * @param context 上下文
     * @return 网络连接状态
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true only when a context is given, ConnectivityManager is available, and the
        // active network reports isConnected. Exceptions are printed and give false.
        long startTime = System.currentTimeMillis();
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
                if (cManager != null) {
                    NetworkInfo ni = cManager.getActiveNetworkInfo();
                    // A null active network means there is no default network, which is reported
                    // as not connected.
                    if (ni != null && ni.isConnected()) {
                        connected = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return connected;
    }

    /**
     * 检查WiFi是否已连接
     * @param context 上下文
     * @return WiFi连接状态
     */
    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();

        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
                if (cManager != null) {
                    NetworkInfo ni = cManager.getActiveNetworkInfo();
                    // Only the active network is examined, so a Wi-Fi link that is up but not the
                    // default network still gives false.
                    if (ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        connected = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return connected;
    }

    /**
     * 获取当前网络类型
     * @param context 上下文
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        // Maps the active network to one of several constant labels. Mobile links are grouped by
        // subtype, and "" is returned when there is no active network.
        long startTime = System.currentTimeMillis();
        String netType = "";
        try {
            // A null context or a missing service throws inside the try block, and the empty catch
            // then returns whatever netType holds, which is "" at that point.
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
            NetworkInfo ni = cManager.getActiveNetworkInfo();
            if (ni == null) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152474883L) {
                    System.out.println(endTime + "");
                }
                return "";
            }
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = ObfuscatedStrings.decrypt("");
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                // getSubtype reports the radio technology of a mobile link, using the
                // TelephonyManager.NETWORK_TYPE_* codes.
                int nType = ni.getSubtype();
                switch (nType) {
                    // GPRS and EDGE share one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = ObfuscatedStrings.decrypt("");
                        break;
                    // The UMTS, CDMA, EVDO, HSPA-family, iDEN, eHRPD and TD-SCDMA codes all share
                    // a second label.
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = ObfuscatedStrings.decrypt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = ObfuscatedStrings.decrypt("");
                        break;
                    // Any subtype not listed above, including unknown and newer codes such as NR,
                    // gets this label.
                    default:
                        netType = ObfuscatedStrings.decrypt("");
                        break;
                }
            } else {
                // Any active transport other than Wi-Fi or mobile, such as Ethernet, takes this
                // branch.
                netType = ObfuscatedStrings.decrypt("");
            }
        } catch (Exception ex) {
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return netType;
    }

    /**
     * 判断设备制造商是否为另一指定厂商
     */
    public static boolean isSameManufacturerCheck() {
        // Uses the same logic as isSameManufacturer but compares against a different pair of
        // constants, again treating a null manufacturer as a constant and ignoring case.
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = ObfuscatedStrings.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean same = ObfuscatedStrings.decrypt("").equalsIgnoreCase(manufacturer);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return same;
    }

    /**
     * 获取第一次安装的时间
     * @param context 上下文
     * @return 时间戳
     */
    public static long getFirstInstallTime(Context context) {
        // Returns the time the app was first installed, in milliseconds since the epoch, and
        // caches it. A failed lookup returns 0 and is not treated as cached.
        long startTime = System.currentTimeMillis();
        // 如果已经缓存了安装时间，直接返回
        if (firstInstallTime > 0) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return firstInstallTime;
        }

        PackageManager packageManager = context.getPackageManager();
        long l = 0L;
        try {
            // NameNotFoundException is the only exception caught here. It is not expected for the
            // app's own package name but leaves l at 0 if it does occur.
            l = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        firstInstallTime = l;

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return l;
    }

    /**
     * 获取用户识别码(IMSI)
     * @param context 上下文
     * @return 用户识别码
     */
    public static String getSubscriberId2(Context context) {
        // Returns the subscriber ID (IMSI) when allowed, and a constant string otherwise. Nothing
        // is cached, so each call queries the service again.
        long startTime = System.currentTimeMillis();
        String subscriberId;
        // The check uses the app's targetSdkVersion, not the device's SDK_INT as getImei does. An
        // app targeting API 29 that runs on Android 9 therefore also takes the warning branch.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            Logger.logWarn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        } else if (ContextCompat.checkSelfPermission(context, ObfuscatedStrings.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
            // getSubscriberId may return null, for example when no SIM is present, and that null
            // is returned as is.
            subscriberId = tm.getSubscriberId();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return subscriberId;
        }
        // Reached both when the app targets Android 10 or later and when the permission is
        // missing.
        subscriberId = ObfuscatedStrings.decrypt("");
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return subscriberId;
    }

    /**
     * 获取SIM卡国家信息
     * @param context 上下文
     * @return SIM卡国家信息
     */
    public static String getSimCountry(Context context) {
        // Returns the SIM's country ISO code, or the default locale's country lowercased when the
        // SIM gives nothing.
        long startTime = System.currentTimeMillis();
        String simCountry = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
            if (telephonyManager != null) {
                simCountry = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable throwable) {
            simCountry = null;
        }
        // Catches a missing telephony service, an empty SIM country and any Throwable from the
        // lookup. On a device with no SIM and locale fr_FR, for example, the result is "fr".
        if (simCountry == null || simCountry.equals("")) {
            simCountry = Locale.getDefault().getCountry().toLowerCase();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return simCountry;
    }

    // IMEI缓存
    private static String imei = null;

    /**
     * 检查是否有权限使用AppOps
     * @param context 上下文
     * @return 是否允许使用AppOps
     */
    public static boolean isAppOpsAllowed(Context context) {
        // Returns true below KitKat, where AppOpsManager does not exist, and false when the lookup
        // throws.
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
                // This first result is replaced by the next line, so only the second operation's
                // mode decides what is returned.
                int status = appOpsManager.checkOpNoThrow(ObfuscatedStrings.decrypt(""), applicationInfo.uid,
                        applicationInfo.packageName);
                status = appOpsManager.checkOpNoThrow(ObfuscatedStrings.decrypt(""), applicationInfo.uid, applicationInfo.packageName);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152474883L) {
                    System.out.println(endTime + "");
                }
                // Only MODE_ALLOWED counts. MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give
                // false.
                return status == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return false;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return true;
    }

    /**
     * 判断是否适配平板
     * @param context 上下文
     * @return true代表平板
     */
    public static boolean isTabletDevice(Context context) {
        // Computes the tablet flag once from the screen layout and returns the stored value
        // afterwards. Later configuration changes are not picked up.
        long startTime = System.currentTimeMillis();
        if (tabletChecked) {
            boolean z = tablet;
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return z;
        } else {
            // The flag is set before the layout is read, so an exception from isTabletLayout would
            // leave tabletChecked true with tablet still false.
            tabletChecked = true;
            boolean isTabletLayout = isTabletLayout(context);
            tablet = isTabletLayout;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return isTabletLayout;
        }
    }

    /**
     * 判断设备是否是平板
     * @param context 上下文
     * @return 是否是平板
     */
    private static boolean isTabletLayout(Context context) {
        long startTime = System.currentTimeMillis();
        // SCREENLAYOUT_SIZE_MASK isolates the size bits from screenLayout; the other bits, such as
        // long or rtl, are dropped.
        int maskedSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        // Size codes are ordered small 1, normal 2, large 3 and xlarge 4. Large and xlarge screens
        // return true, and a typical phone reporting normal (2) returns false.
        return maskedSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取CPU核心数量
     * @return CPU核心数量
     */
    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        // Runtime.availableProcessors counts the processors currently available to the VM, which
        // can change while the app runs.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return availableProcessors;
    }

    /**
     * 检查定位服务是否开启
     * @return 任一定位提供者开启时返回 true
     */
    private static boolean isLocationEnabled(Context context) {
        // Reports whether either of two location providers, named by constants, is enabled. It
        // does not check whether a fix is actually available.
        long startTime = System.currentTimeMillis();
        // A null LocationManager would throw on the next line, since nothing here catches it.
        LocationManager locationManager = (LocationManager) context.getSystemService(ObfuscatedStrings.decrypt(""));

        boolean gps_enabled = locationManager.isProviderEnabled(ObfuscatedStrings.decrypt(""));
        boolean network_enabled = locationManager.isProviderEnabled(ObfuscatedStrings.decrypt(""));

        boolean enabled;
        if (gps_enabled || network_enabled)
            enabled = true;
        else
            enabled = false;

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return enabled;
    }

    /**
     * 获取设备位置信息
     * @param context 上下文
     * @return 位置信息数组 [经度, 纬度]
     */
    public static double[] getLocation(Context context) {
        // Returns [longitude, latitude] from the most accurate last-known fix among the enabled
        // providers and caches it. No fresh fix is requested.
        long startTime = System.currentTimeMillis();
        // 如果已经缓存了位置信息，直接返回
        if (location != null) return location;

        // 检查位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // null is returned only when both permissions are denied; either one being granted
            // lets the lookup proceed. Before Android 6.0 the check is skipped because those
            // permissions are granted at install.
            if (ContextCompat.checkSelfPermission(context, ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, ObfuscatedStrings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152474883L) {
                    System.out.println(endTime + "");
                }
                return null;
            }
        }

        if (!isLocationEnabled(context)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
        // getProviders(true) lists only enabled providers, and getLastKnownLocation returns null
        // for those with no stored fix, which are skipped.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null) {
                bestLocation = l;
                continue;
            }
            // A smaller getAccuracy value is a tighter radius in metres. A 5 m GPS fix therefore
            // beats a 30 m network fix, and on a tie the first provider listed is kept.
            if (l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            double longitude = bestLocation.getLongitude();
            double latitude = bestLocation.getLatitude();
            // Longitude comes first in the array, the reverse of the usual latitude, longitude
            // order.
            location = new double[]{longitude, latitude};
        } else {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            // No fix from any provider returns null without caching, so the next call searches
            // again.
            return null;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return location;
    }

    /**
     * 获取UA
     */
    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        // Returns null until setUserAgent is called, either by the task from initUserAgent or
        // directly.
        String agent = userAgent;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return agent;
    }

    /**
     * 设置UA
     */
    public static String setUserAgent(String agent) {
        long startTime = System.currentTimeMillis();
        // Overwrites any earlier value and returns the argument unchanged, null included.
        userAgent = agent;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return agent;
    }

    /**
     * 获取缓存的标识值
     * @return 缓存的标识值
     */
    public static String getCachedIdentifier() {
        long startTime = System.currentTimeMillis();
        // Holds the system property read by the initUserAgent task, or whatever
        // setCachedIdentifier stored last.
        String localCachedIdentifier = cachedIdentifier;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return localCachedIdentifier;
    }

    /**
     * 设置缓存的标识值
     * @param value 标识值
     * @return 设置的标识值
     */
    public static String setCachedIdentifier(String value) {
        long startTime = System.currentTimeMillis();
        // A non-null value here also makes initUserAgent skip its lookup.
        cachedIdentifier = value;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return value;
    }

    /**
     * 以 true 为初值调用 checkAppKey
     * @return 检查结果
     */
    public static boolean checkAppKeyDefault() {
        long startTime = System.currentTimeMillis();
        // With true as the starting value, the result is true when the device ID's last character
        // has an odd code and false when it is even or the ID is empty.
        boolean result = checkAppKey(true);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * 根据设备ID最后一个字符的奇偶性决定是否翻转传入值
     */
    public static boolean checkAppKey(boolean invert) {
        long startTime = System.currentTimeMillis();
        // Reads the device ID from DeviceInfoJson for the configured Application, and returns the
        // passed flag kept or flipped depending on the parity of that ID's last character.
        AppConfig config = ServiceLocator.get(AppConfig.class);
        Application application = config.getApplication();
        String keyString = null;
        if (application == null)
            keyString = "";
        else
            keyString = DeviceInfoJson.getDeviceId(application);

        // A null application or an empty ID gives false, whatever value was passed in.
        if (TextUtils.isEmpty(keyString)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return false;
        }
        // 获取最后一个字符
        char lastChar = keyString.charAt(keyString.length() - 1);
        // The parity is that of the char code. '7' (55) and 'a' (97) are odd and keep the value,
        // while '4' (52) and 'f' (102) are even and flip it.
        if ((lastChar % 2) != 1) invert = !invert;

        // Logs the character that decided the result, with a null tag.
        Logger.logInfo((String) null, ObfuscatedStrings.decrypt("") + lastChar + ObfuscatedStrings.decrypt(""));

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return invert;
    }

    /**
     * 检查SIM卡状态是否已准备就绪
     * @return SIM卡状态是否已准备就绪
     */
    public static boolean isSimCardReady() {
        long startTime = System.currentTimeMillis();
        try {
            // PhoneUtils.isSimCardReady comes from the utilcode library. Any Throwable from it,
            // such as a missing service, is treated as ready and gives true.
            boolean ready = PhoneUtils.isSimCardReady();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return ready;
        } catch (Throwable ignored) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return true;
        }

    }

    /**
     * 设备是否在录音状态
     *
     * @return true代表正在录音
     */
    public static boolean isRecording(Context context) {
        // Returns false when the call throws or on releases before Android 7.0.
        long startTime = System.currentTimeMillis();
        try {
            AudioManager manager = (AudioManager) context.getSystemService(ObfuscatedStrings.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On Android 7.0 and later, any active recording configuration reported by
                // AudioManager counts as recording.
                boolean recording = !manager.getActiveRecordingConfigurations().isEmpty();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152474883L) {
                    System.out.println(endTime + "");
                }
                return recording;
            }
        } catch (Exception e) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return false;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return false;
    }

    /**
     * 根据key获取设备唯一标识
     * @param context 上下文
     * @param key 应用密钥
     * @return 设备唯一标识
     */
    public static String getDeviceIdWithKey(Context context, String key) {
        long startTime = System.currentTimeMillis();
        // 尝试获取主设备ID
        String primaryId = DeviceIdFallback.getPrimaryId(context, key);
        if (!TextUtils.isEmpty(primaryId)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return primaryId;
        }

        // 尝试获取备用设备ID
        String fallbackId = DeviceIdFallback.getSecondaryId(context, key);
        if (!TextUtils.isEmpty(fallbackId)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return fallbackId;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return "";
    }

    /**
     * 获取设备唯一标识符
     * @param context 上下文
     * @return 设备唯一标识符
     */
    public static String getDeviceId(Context context) {
        // Picks the first non-empty identifier from several sources in order. Only the Android ID
        // is cached here, and the debug-only sources are consulted again on every call.
        long startTime = System.currentTimeMillis();
        // 获取应用配置实例
        AppConfig config = ServiceLocator.get(AppConfig.class);
        if (config != null) {
            // 尝试使用自定义设备ID
            String customId = config.getCustomDeviceId();
            // A non-empty custom ID from AppConfig always takes priority, and is returned without
            // being cached.
            if (!TextUtils.isEmpty(customId)) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1743152474883L) {
                    System.out.println(endTime + "");
                }
                return customId;
            }
        }
        if (config != null) {
            // 只在调试模式下尝试使用备用设备ID
            if (config.isDebug()) {
                String fallbackId = getDeviceIdWithKey(context, config.getAppKey());
                if (!TextUtils.isEmpty(fallbackId)) {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1743152474883L) {
                        System.out.println(endTime + "");
                    }
                    return fallbackId;
                }
                String fallbackIdId = DeviceIdFallback.getFallbackId(context, config.getAppKey());
                if (!TextUtils.isEmpty(fallbackIdId)) {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1743152474883L) {
                        System.out.println(endTime + "");
                    }
                    return fallbackIdId;
                }
            }
        }

        // 如果已经缓存了Android ID，直接返回
        if (androidId != null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return androidId;
        }

        // 检查是否允许获取设备ID
        if (config.isDeviceIdBlocked()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return "";
        }

        // 获取Android ID并缓存
        String id = getAndroidId(context);
        // Only a non-empty ID is cached here; a null or empty result is still returned to the
        // caller.
        if (id != null && !TextUtils.isEmpty(id)) {
            androidId = id;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return id;
    }

    /**
     * 获取Android ID
     * 如果已经缓存，则直接返回缓存值
     * @param context 上下文
     * @return Android ID
     */
    public static String getAndroidId(Context context) {
        // Reads Settings.Secure's Android ID unless AppConfig blocks it, and caches the value
        // read.
        long startTime = System.currentTimeMillis();
        // 如果已经缓存了Android ID，直接返回
        if (androidId != null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return androidId;
        }

        // 检查是否允许获取设备ID
        AppConfig config = ServiceLocator.get(AppConfig.class);
        // The blocked answer "" is not cached, so if blocking is lifted later the next call reads
        // the real value.
        if (config.isDeviceIdBlocked()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1743152474883L) {
                System.out.println(endTime + "");
            }
            return "";
        }

        // 从系统设置中获取Android ID
        String id = null;
        if (context != null) {
            // The setting is read only when a context is given. With a null context the result is
            // null and the cache is left unchanged.
            id = Settings.Secure.getString(context.getContentResolver(), ObfuscatedStrings.decrypt(""));
            // The value is cached even when it is null or empty. A cached "" is then returned by
            // later calls, while a cached null lets the next call read again.
            androidId = id;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152474883L) {
            System.out.println(endTime + "");
        }
        return id;
    }
}
