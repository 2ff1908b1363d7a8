/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class FragmentStateChecker {
    /** True when the activity is alive and holds no fragment under this tag yet. */
    public static boolean hasPermission(FragmentActivity activity, String tag) {
        return !activity.isFinishing() && activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
    }
}
