/*
 * Static, stateless helpers for Android views and values. They clamp numbers, unwrap a Context to
 * its Activity, read animation durations with a fallback, render Gravity flags as text, cast with
 * a default, and check drawables, activities, lists and string resources. Activity lookup and
 * string loading fall back to application-wide helpers from the utility library: the top activity
 * and the global app instance.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import androidx.annotation.StringRes;

import java.util.List;
import java.util.Objects;
import com.blankj.utilcode.util.ActivityUtils;

public class ViewUtils {
    public static float clampFloat(float value, float min, float max) {
        // When min exceeds max the result is min: clampFloat(5, 10, 0) gives max(10, min(5, 0)) =
        // 10. The other clamp helpers behave the same way.
        return Math.max(min, Math.min(value, max));
    }

    public static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }

    public static Activity getActivity(Context context) {
        // Passes true, so a context with no Activity behind it yields the current top activity
        // rather than null.
        return findActivity(context, true);
    }

    public static long getAnimatorDuration(Animator animator, long defValue) {
        if (animator == null) {
            return defValue;
        }
        long duration;
        if (animator instanceof AnimatorSet) {
            AnimatorSet set = (AnimatorSet) animator;
            duration = set.getDuration();
            // An AnimatorSet returns a negative duration when none was set on it. In that case the
            // longest child duration is used; for example, children of 200 and 300 ms give 300.
            if (duration < 0) {
                for (Animator a : set.getChildAnimations()) {
                    duration = Math.max(duration, a.getDuration());
                }
            }
        } else {
            duration = animator.getDuration();
        }
        // A value that is still negative, such as a set whose children all lack a duration, gives
        // defValue.
        return duration >= 0 ? duration : defValue;
    }

    public static long getAnimationDuration(Animation animation, long defValue) {
        if (animation == null) {
            return defValue;
        }
        long duration = animation.getDuration();
        // A negative duration falls back to defValue, the same as a null animation.
        return duration >= 0 ? duration : defValue;
    }

    public static Activity findActivity(Context context, boolean fromAppCtx) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        int i = 0;
        // Each pass moves one base context down the wrapper chain. After 21 steps the loop breaks,
        // so a very long or cyclic chain cannot loop forever.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (i > 20) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
            i++;
        }
        // A context that is not a wrapper, or a chain with no Activity, yields the top activity
        // only when fromAppCtx is set; otherwise it yields null.
        return fromAppCtx ? ActivityUtils.getTopActivity() : null;
    }

    public static String gravityToString(int gravity) {
        StringBuilder stringBuilder = new StringBuilder();
        // The masks are the Gravity constants FILL, FILL_VERTICAL, TOP and BOTTOM. A full fill on
        // both axes is reported once as FILL, with no separate axis names.
        if ((gravity & 0x77) == 0x77) {
            stringBuilder.append("FILL").append(" | ");
        } else {
            if ((gravity & 0x70) == 0x70) {
                stringBuilder.append("FILL_VERTICAL").append(" | ");
            } else {
                if ((gravity & 0x30) == 0x30) {
                    stringBuilder.append("TOP").append(" | ");
                }
                if ((gravity & 0x50) == 0x50) {
                    stringBuilder.append("BOTTOM").append(" | ");
                }
            }
            if ((gravity & 0x07) == 0x07) {
                stringBuilder.append("FILL_HORIZONTAL").append(" | ");
            } else {
                // START and END are tested before LEFT and RIGHT, so that 0x800003 gives "START"
                // and not also "LEFT". That value fails all center tests, so the result is just
                // "START".
                if ((gravity & 0x800003) == 0x800003) {
                    stringBuilder.append("START").append(" | ");
                } else if ((gravity & 0x03) == 0x03) {
                    stringBuilder.append("LEFT").append(" | ");
                }
                if ((gravity & 0x800005) == 0x800005) {
                    stringBuilder.append("END").append(" | ");
                } else if ((gravity & 0x05) == 0x05) {
                    stringBuilder.append("RIGHT").append(" | ");
                }
            }
        }
        // CENTER needs both center bits. Otherwise each axis is checked alone, so 0x11 gives
        // "CENTER" and 0x10 gives "CENTER_VERTICAL".
        if ((gravity & 0x11) == 0x11) {
            stringBuilder.append("CENTER").append(" | ");
        } else {
            if ((gravity & 0x70) == 0x10) {
                stringBuilder.append("CENTER_VERTICAL").append(" | ");
            }
            if ((gravity & 0x07) == 0x01) {
                stringBuilder.append("CENTER_HORIZONTAL").append(" | ");
            }
        }
        // Gravity 0 matches nothing above and is rendered as "NO GRAVITY".
        if (stringBuilder.length() == 0) {
            stringBuilder.append("NO GRAVITY").append(" | ");
        }
        if ((gravity & Gravity.DISPLAY_CLIP_VERTICAL) == Gravity.DISPLAY_CLIP_VERTICAL) {
            stringBuilder.append("DISPLAY_CLIP_VERTICAL").append(" | ");
        }
        if ((gravity & Gravity.DISPLAY_CLIP_HORIZONTAL) == Gravity.DISPLAY_CLIP_HORIZONTAL) {
            stringBuilder.append("DISPLAY_CLIP_HORIZONTAL").append(" | ");
        }
        // Every name is appended with a " | " separator, and at least one name is always present,
        // so removing the last 3 characters drops only the final separator.
        stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
        return stringBuilder.toString();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    public static <I, O> O castOrDefault(I in, Class<O> outClass, O... defaults) {
        // The type is checked before casting, so the catch only guards the cast itself. When the
        // input does not fit, the first default is returned, or null if none is given.
        if (in != null && outClass.isAssignableFrom(in.getClass())) {
            try {
                return outClass.cast(in);
            } catch (ClassCastException ignored) {
            }
        }
        if (defaults != null && defaults.length > 0) {
            return defaults[0];
        } else {
            return null;
        }
    }

    public static boolean isEmptyDrawable(Drawable drawable) {
        // A ColorDrawable with color 0 is fully transparent black, so it counts as empty just like
        // null.
        return drawable == null || (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == 0);
    }

    public static <T> T requireNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    public static String getStringSafe(@StringRes int resId, Object... args) {
        // A resource id of 0 returns null, while a failed lookup or format returns an empty
        // string, so callers can tell the two cases apart.
        if (resId == 0) {
            return null;
        }
        try {
            return com.blankj.utilcode.util.Utils.getApp().getResources().getString(resId, args);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }

    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static View detachFromParent(View view) {
        // A null view is returned as null, and a view whose parent is not a ViewGroup is returned
        // unchanged.
        if (view == null) {
            return view;
        }
        ViewParent parent = view.getParent();
        // The view is returned even after removal, so a caller can add it to a new parent in the
        // same expression.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
