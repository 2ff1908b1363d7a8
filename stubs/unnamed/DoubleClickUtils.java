/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import android.os.SystemClock;

public final class DoubleClickUtils {
    private static long lastClickTime;

    /** True when called again within 600 ms. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 600;
        lastClickTime = now;
        return fast;
    }
}
