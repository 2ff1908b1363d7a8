/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Loads one image into a view for the picker. */
public interface PictureImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
