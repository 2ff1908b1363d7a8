// Shared part of the plain ad-SDK stand-ins in stubs/ (GDT, Baidu, Pangle/CSJ, Kuaishou): no network and no real ads,
// only a solid placeholder box with the word "Ad", shown in place of the ad or full screen over the activity.
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

public final class Placeholder {
    /** The fixed price (in cents, the unit the SDKs use) every placeholder ad bids. */
    public static final int ECPM = 100;

    /** The placeholder box's height in dp; it is as wide as its container. */
    public static final int HEIGHT_DP = 120;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    /** Runs a callback later on the main looper, as the SDKs report their results. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A solid box with the word "Ad". */
    public static TextView view(Context context) {
        TextView v = new TextView(context);
        v.setText("Ad");
        v.setTextColor(Color.WHITE);
        v.setTextSize(20);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(0xFF546E7A);
        v.setMinimumHeight((int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        return v;
    }

    /** The screen's width in dp, the width an express ad reports when it has rendered. */
    public static float screenWidthDp(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return m.widthPixels / m.density;
    }

    /** Runs onShown once, the first time the view is attached to a window (the ad's exposure). */
    public static void onFirstAttach(View view, final Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows the box full screen over the given (or else the top) activity: onShown right after it shows,
     * onClosed when the user taps it or goes back. Returns false when no activity can host it.
     */
    public static boolean showFullScreen(Context context, Runnable onShown, final Runnable onClosed) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView box = view(activity);
        box.setText("Ad  \u2715");
        box.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
        return true;
    }
}
