/*
 * Static wrapper around a single SharedPreferences file. Writes go through apply and reads give
 * the stored value or the default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Cached after the first call. The context passed on that first call decides the file, and
     * later contexts are ignored.
     */
    private static SharedPreferences sp;

    public static void setBoolean(Context ctx, String key, boolean val) {
        // apply updates memory at once and writes to disk in the background, so nothing is
        // returned.
        getPrefs(ctx).edit().putBoolean(key, val).apply();
    }

    public static void setString(Context ctx, String key, String val) {
        getPrefs(ctx).edit().putString(key, val).apply();
    }

    public static boolean getBoolean2(Context ctx, String key, boolean def) {
        return getPrefs(ctx).getBoolean(key, def);
    }

    // Lazily opens the shared preferences file on first use.
    private static SharedPreferences getPrefs(Context ctx) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(ObfuscatedStrings.decrypt(""), Context.MODE_PRIVATE);
        }
        return sp;
    }
}
