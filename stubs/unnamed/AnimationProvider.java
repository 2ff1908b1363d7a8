/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed;

import com.luck.picture.lib.R;

/** The window animations of the picker's activities. */
public class AnimationProvider {
    private final AnimationStyle style = new AnimationStyle();

    public AnimationStyle getAnimationStyle() {
        return style;
    }

    public static class AnimationStyle {
        public int enterAnim = R.anim.ps_anim_fade_in;
    }
}
