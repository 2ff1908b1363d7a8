/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import androidx.fragment.app.Fragment;

/** Opens the camera in place of the picker's own; the result goes to fragment.onActivityResult(requestCode). */
public interface Interceptor {
    void onOpen(Fragment fragment, int chooseMode, int requestCode);
}
