/*
 * Static helpers that read version and package data through AppUtils and network state through
 * DeviceInfo2.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 应用信息：网络是否可用、版本、包信息 */
public final class AppInfo {

    public static boolean isNetworkAvailable(Context context) {
        return DeviceInfo2.isNetworkConnected(context);
    }

    /** 应用版本名 */
    public static String getValue() {
        return AppUtils.getAppVersionName();
    }

    /** 包名、版本名与版本号 */
    public static JSONObject getAppInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", AppUtils.getAppPackageName());
            json.put("versionName", AppUtils.getAppVersionName());
            json.put("versionCode", AppUtils.getAppVersionCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
