/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

/** Holds the options of the picker that is open. */
public final class OptionsRegistry {
    private static final OptionsRegistry INSTANCE = new OptionsRegistry();
    private PictureOptions options = new PictureOptions();

    public static OptionsRegistry getInstance() {
        return INSTANCE;
    }

    public PictureOptions getOptions() {
        return options;
    }

    public void setOptions(PictureOptions options) {
        this.options = options;
    }
}
