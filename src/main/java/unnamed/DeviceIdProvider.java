/*
 * Returns the first-use date stored in preferences, and saves today's date the first time none is
 * found.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 本机首次使用 SDK 的日期（yyyyMMdd），首次取用时记下当天 */
public class DeviceIdProvider {
    private static final String PREFS = "yg_device";
    private static final String KEY_DATE = "first_date";

    public String getSavedDate() {
        SharedPreferences prefs = SdkManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // An empty value means no date was saved yet, so the first call stores today as eight
        // digits and every later call returns that stored value.
        String date = prefs.getString(KEY_DATE, "");
        if (date.isEmpty()) {
            // Formats with the device's default locale; the pattern holds only digit fields.
            date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            prefs.edit().putString(KEY_DATE, date).apply();
        }
        return date;
    }
}
