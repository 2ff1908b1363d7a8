/*
 * Reads and writes device ids in a private SharedPreferences file, where each id's key is a prefix
 * followed by the app key. Missing ids read as an empty string. getFallbackId creates a random
 * UUID and saves it as the primary id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** 调试时按应用密钥保存的设备标识：主标识、备用标识，都没有时生成一个并保存为主标识 */
public final class DeviceIdFallback {
    private static final String PREFS = "yg_device_ids";

    public static String getPrimaryId(Context context, String key) {
        return prefs(context).getString("primary_" + key, "");
    }

    public static String getSecondaryId(Context context, String key) {
        return prefs(context).getString("secondary_" + key, "");
    }

    /**
     * Every call makes and saves a new UUID, replacing any earlier primary id for the same key.
     */
    public static String getFallbackId(Context context, String key) {
        String id = UUID.randomUUID().toString();
        // apply writes to disk in the background, but later reads through SharedPreferences see
        // the new value right away.
        prefs(context).edit().putString("primary_" + key, id).apply();
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
