/*
 * Counts daily shows per ad key in the ad_show_count preference file. Each count sits under the
 * date joined to the key, so a new day starts from zero without any reset. This class never
 * deletes earlier days' keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 限制展示次数的广告源当天已展示的次数（按配置的计数键存放）。
 */
public final class ShowCountStore {
    private static final ShowCountStore INSTANCE = new ShowCountStore();
    private final SharedPreferences prefs;

    private ShowCountStore() {
        // The singleton is built when the class initialises, so SdkManager's application must be
        // set before the first use.
        prefs = SdkManager.getApplication().getSharedPreferences("ad_show_count", Context.MODE_PRIVATE);
    }

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    private static String dayKey(String key) {
        // Gives yyyyMMdd_key from the device clock in the default time zone; Locale.US keeps the
        // digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + key;
    }

    public int getShowCount(String key) {
        return prefs.getInt(dayKey(key), 0);
    }

    public void recordShow(String key) {
        String k = dayKey(key);
        // Adds one to today's count, so the first show of a day stores 1.
        prefs.edit().putInt(k, prefs.getInt(k, 0) + 1).apply();
    }
}
