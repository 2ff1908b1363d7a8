/*
 * Static helpers for report and analytics payloads: choosing between two ints by a type code,
 * merging JSONObjects, normalising the device manufacturer, and assembling app and device fields.
 * Those fields are either sent through AnalyticsTracker.trackObject or handed to its mergeCache.
 * Field names come from StringDecoder.decrypt. Each method prints its elapsed time only when it
 * exceeds a fixed threshold.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {


    // Returns primary for type 0 or 2, otherwise secondary
    public static int valueForType(int type, int primary, int secondary) {
        long start = System.currentTimeMillis();
        // Example: valueForType(2, 5, 9) returns 5, and valueForType(1, 5, 9) returns 9.
        if (type != 0 && type != 2) {
            primary = secondary;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468546L) {
            System.out.println(elapsed + "");
        }
        return primary;
    }

    /**
     * Copies every src key into dest. Before each copy, it removes the first dest key that matches
     * ignoring case. So src "ID"=7 merged into dest {"id":1} leaves {"ID":7}, not both keys.
     */
    public static void mergeIgnoreCase(JSONObject src, JSONObject dest) {
        long start = System.currentTimeMillis();
        try {
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Takes a fresh iterator over dest for each src key, so the cost grows with the
                // size of src times the size of dest.
                Iterator<String> destKeys = dest.keys();
                //存在
                while (destKeys.hasNext()) {
                    String destKey = destKeys.next();
                    // An empty src key matches no dest key; it is still put below.
                    if (!TextUtils.isEmpty(key)) {
                        if (key.toLowerCase().equals(destKey.toLowerCase())) {
                            dest.remove(destKey);
                            // Stops right after removing one match, so the iterator is not
                            // advanced after dest has changed. At most one differently-cased
                            // duplicate is dropped per src key.
                            break;
                        }
                    }
                }
                // Any exception ends the whole merge silently and leaves dest partly merged.
                dest.put(key, src.get(key));
            }
        } catch (Exception e) {
        }
        start = System.currentTimeMillis() - start;
        if (start > 1743152468546L) {
            System.out.println(start + "");
        }
    }

    public static void mergeInto(JSONObject src, JSONObject dest) {
        long start = System.currentTimeMillis();
        // A null src leaves dest untouched. A null dest throws inside the try below, and that
        // exception is swallowed.
        if (src == null) {
            start = System.currentTimeMillis() - start;
            if (start > 1743152468546L) {
                System.out.println(start + "");
            }
            return;
        }
        try {
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Plain copy: a src value replaces a dest value only when the keys match exactly
                // in case.
                dest.put(key, src.get(key));
            }
        } catch (Exception e) {
        }
        start = System.currentTimeMillis() - start;
        if (start > 1743152468546L) {
            System.out.println(start + "");
        }
    }

    public static void trackAppInfo() {
        long start = System.currentTimeMillis();
        try {
            // Builds the app key, channel and app name into one object and tracks it. A
            // JSONException skips tracking entirely.
            JSONObject info = new JSONObject();
            info.put(StringDecoder.decrypt(""), SdkManager.getAppKey());
            info.put(StringDecoder.decrypt(""), SdkManager.getAppChannel());
            info.put(StringDecoder.decrypt(""), AppHelper.getAppName(SdkManager.getApplication()));
            AnalyticsTracker.getInstance().trackObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        start = System.currentTimeMillis() - start;
        if (start > 1743152468546L) {
            System.out.println(start + "");
        }
    }

    public static void addCommonParams(JSONObject target) {
        long start = System.currentTimeMillis();
        AnalyticsTracker.getInstance().mergeCache(target);
        start = System.currentTimeMillis() - start;
        if (start > 1743152468546L) {
            System.out.println(start + "");
        }
    }


    //品牌名
    public static String getManufacturerName() {
        long start = System.currentTimeMillis();
        // Trims the manufacturer; a null manufacturer is replaced by a decoded default.
        String brand1 = Build.MANUFACTURER;
        if (brand1 == null) {
            brand1 = StringDecoder.decrypt("");
        } else {
            brand1 = brand1.trim();
        }
        try {
            // A blank name, for example one made only of spaces before trimming, is returned as
            // the empty string.
            if (TextUtils.isEmpty(brand1)) {
                start = System.currentTimeMillis() - start;
                if (start > 1743152468546L) {
                    System.out.println(start + "");
                }
                return brand1;
            }
            // There are three case-insensitive checks against decoded names, and each returns its
            // own decoded replacement. Any other name is returned trimmed but otherwise unchanged.
            if (StringDecoder.decrypt("").equalsIgnoreCase(brand1)) {
                start = System.currentTimeMillis() - start;
                if (start > 1743152468546L) {
                    System.out.println(start + "");
                }
                return StringDecoder.decrypt("");
            }
            if (StringDecoder.decrypt("").equalsIgnoreCase(brand1)) {
                start = System.currentTimeMillis() - start;
                if (start > 1743152468546L) {
                    System.out.println(start + "");
                }
                return StringDecoder.decrypt("");
            }
            if (StringDecoder.decrypt("").equalsIgnoreCase(brand1)) {
                start = System.currentTimeMillis() - start;
                if (start > 1743152468546L) {
                    System.out.println(start + "");
                }
                return StringDecoder.decrypt("");
            }
        } catch (Exception e) {
        }
        start = System.currentTimeMillis() - start;
        if (start > 1743152468546L) {
            System.out.println(start + "");
        }
        return brand1;
    }

    /**
     * 添加手机设备的信息
     */
    public static void addDeviceInfo() {
        long start = System.currentTimeMillis();
        JSONObject info = new JSONObject();
        try {
            // The app key and the channel are each stored under two names, followed by the version
            // code and SDK_INT. If a put throws, the later fields are skipped, but the partial
            // object is still passed to mergeCache.
            info.put(StringDecoder.decrypt(""), SdkManager.getAppKey());
            info.put(StringDecoder.decrypt(""), SdkManager.getAppKey());
            info.put(StringDecoder.decrypt(""), SdkManager.getAppChannel());
            info.put(StringDecoder.decrypt(""), SdkManager.getAppChannel());
            info.put(StringDecoder.decrypt(""), AppUtils.getAppVersionCode());
            info.put(StringDecoder.decrypt(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().mergeCache(info);
        start = System.currentTimeMillis() - start;
        if (start > 1743152468546L) {
            System.out.println(start + "");
        }
    }

    // Returns secondary for type 0 or 2, otherwise primary
    public static int valueForTypeInverted(int type, int primary, int secondary) {
        long start = System.currentTimeMillis();
        // The mirror of valueForType: valueForTypeInverted(0, 5, 9) returns 9, and type 3 returns
        // 5.
        if (type == 0 || type == 2) {
            primary = secondary;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743152468546L) {
            System.out.println(elapsed + "");
        }
        return primary;
    }

}
