// Stand-in for the BasePopup library (razerdp, not served by Maven Central): only the members this app calls.
package razerdp.util.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Builds the show / dismiss animations of a popup. */
public class AnimationHelper {
    static final long DURATION = 300;

    public static AnimatorBuilder asAnimator() {
        return new AnimatorBuilder();
    }

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    /** Property animators; the popup sets their target. */
    public static class AnimatorBuilder {
        /** Scales about the view's centre, its default pivot (the only config there is). */
        public AnimatorBuilder withScale(ScaleConfig config) {
            return this;
        }

        public Animator toShow() {
            return scale(0f, 1f);
        }

        public Animator toDismiss() {
            return scale(1f, 0f);
        }

        private Animator scale(float from, float to) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
                    PropertyValuesHolder.ofFloat(View.ALPHA, from, to));
            animator.setDuration(DURATION);
            return animator;
        }
    }

    /** View animations. */
    public static class AnimationBuilder {
        private TranslationConfig translation = TranslationConfig.FROM_BOTTOM;

        public AnimationBuilder withTranslation(TranslationConfig config) {
            translation = config;
            return this;
        }

        public Animation toShow() {
            return build();
        }

        public Animation toDismiss() {
            return build();
        }

        private Animation build() {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, translation.fromY, Animation.RELATIVE_TO_SELF, translation.toY);
            animation.setDuration(DURATION);
            animation.setFillAfter(true);
            return animation;
        }
    }
}
