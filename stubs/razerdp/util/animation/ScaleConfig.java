// Stand-in for the BasePopup library (razerdp, not served by Maven Central): only the members this app calls.
package razerdp.util.animation;

/** Scale about the view's centre. */
public class ScaleConfig {
    public static final ScaleConfig CENTER = new ScaleConfig();
}
