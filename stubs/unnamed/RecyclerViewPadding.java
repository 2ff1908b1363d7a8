/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import android.view.ViewGroup;

public final class RecyclerViewPadding {
    /** Moves the list's content down by top pixels (under a transparent status bar). */
    public static void apply(ViewGroup group, int top) {
        group.setPadding(group.getPaddingLeft(), top, group.getPaddingRight(), group.getPaddingBottom());
    }
}
