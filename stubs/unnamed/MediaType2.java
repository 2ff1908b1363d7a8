/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

/** Kinds of media the picker lists. */
public final class MediaType2 {
    public static int ofImage() {
        return 1;
    }
}
