// Stand-in for the BasePopup library (razerdp, not served by Maven Central): only the members this app calls.
package razerdp.util.animation;

/** A vertical slide, in fractions of the view's own height. */
public class TranslationConfig {
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(1f, 0f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0f, 1f);

    final float fromY;
    final float toY;

    TranslationConfig(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }
}
