// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    /** Undoes density adaptation: the Activity's display metrics go back to the application's own. */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = app.density;
        metrics.densityDpi = app.densityDpi;
        metrics.scaledDensity = app.scaledDensity;
    }
}
