/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

public final class PictureConfig {
    public static OptionsRegistry getInstance() {
        return OptionsRegistry.getInstance();
    }
}
