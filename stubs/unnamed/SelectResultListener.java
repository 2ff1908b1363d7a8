/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import java.util.ArrayList;

/** Gets the picked media, or hears that the user left the picker. */
public interface SelectResultListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
