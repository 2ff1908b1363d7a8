// Stand-in for CameraX camera-view (not served by Maven Central): only the members this app calls.
// The camera device itself is not rebuilt: this view only holds the place of the preview.
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
