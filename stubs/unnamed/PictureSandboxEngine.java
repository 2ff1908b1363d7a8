/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

/** Engine slot of the picker's options; the picker itself calls none of it. */
public interface PictureSandboxEngine {
}
