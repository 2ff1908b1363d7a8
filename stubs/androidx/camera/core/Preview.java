// Stand-in for CameraX camera-core (not served by Maven Central): only the members this app calls.
// The camera device itself is not rebuilt; nothing in the app binds a camera to a preview.
package androidx.camera.core;

public final class Preview {
    private Preview() {
    }

    /** Hands a camera a surface to draw its preview on. */
    public interface SurfaceProvider {
    }
}
