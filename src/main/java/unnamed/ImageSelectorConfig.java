/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/** Takes a photo for the picker with the device's camera app; the photo goes to the media store. */
public final class ImageSelectorConfig {
    private boolean showCamera;
    private int maxSelectNum = 1;
    private boolean singleDirectReturn;
    private SelectorParams selectorParams;
    private PictureImageEngine imageLoader;

    public static ImageSelectorConfig create() {
        return new ImageSelectorConfig();
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSingleDirectReturn(boolean singleDirectReturn) {
        this.singleDirectReturn = singleDirectReturn;
    }

    public void setSelectorParams(SelectorParams selectorParams) {
        this.selectorParams = selectorParams;
    }

    public void setImageLoader(PictureImageEngine imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** The photo's uri is kept in the picker's options; the fragment gets requestCode back. */
    public void start(Context context, Fragment fragment, int requestCode) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        OptionsRegistry.getInstance().getOptions().cameraPath = uri.toString();
        try {
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), requestCode);
        } catch (ActivityNotFoundException e) {
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
