/*
 * Binds an interaction-style native ad layout in which the bottom button carries the ad title and
 * is the only clickable view. The constructor looks the button up and starts an endless pulsing
 * scale animation on it. setNativeDate lets the superclass bind the ad data first and then copies
 * the title onto the button. The remaining accessors look up child views by id or return null for
 * views this layout lacks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeInteractionAdView extends NativeBannerBase {


    /**
     * This is cached once in the constructor and reused by setNativeDate and getClickableView.
     */
    private final TextView bottomButton;

    public NativeInteractionAdView(@NonNull Context context, @NonNull ViewGroup group) {
        super(context, group);

        // rootView must already contain bottom_btn once the superclass constructor returns.
        // Otherwise bottomButton is null and setAnimation throws a NullPointerException.
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        // The animation scales from 90% to 100% on both axes around the button's center, since 0.5
        // relative to self is the midpoint.
        ScaleAnimation btnAction = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE with INFINITE repeats plays each 200 ms pass forward and then backward, giving a
        // 400 ms grow-and-shrink cycle that never ends.
        btnAction.setRepeatMode(Animation.REVERSE);
        btnAction.setRepeatCount(Animation.INFINITE);
        btnAction.setInterpolator(new AccelerateDecelerateInterpolator());
        btnAction.setDuration(200);
        bottomButton.setAnimation(btnAction);
        btnAction.start();
    }


    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup result = rootView.findViewById(R.id.advanced_view_container);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public void setNativeDate(NativeAd<?> adData) {
        long startTime = System.currentTimeMillis();
        // The superclass binds the ad first, so the button text set below is applied after
        // whatever the superclass put on the button.
        super.setNativeDate(adData);
        if (adData != null) {
            // The ad title goes on the button, while getAdTitleView returns null, so no separate
            // title view is bound.
            bottomButton.setText(adData.getTitle());
        }
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
    }

    @Override
    public ImageView getAdTagView() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.ad_tag);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public TextView getAdTitleView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return null;
    }

    @Override
    public TextView getCountdownTextView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.native_interction_countdown_text);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public TextView getBottomButtonView() {
        long startTime = System.currentTimeMillis();
        // This runs a fresh lookup of the same id as the cached bottomButton, so it returns the
        // same view.
        TextView result = rootView.findViewById(R.id.bottom_btn);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }


    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return R.layout.yg_sdk_interction_style_11;
    }

    @Override
    public View getCloseButtonView() {
        long startTime = System.currentTimeMillis();
        View result = rootView.findViewById(R.id.close_btn);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.sceneadsdk_sub_title);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        // The fixed image style value is returned to the superclass as is.
        return 1;
    }

    @NonNull
    @Override
    public View getClickableView() {
        long startTime = System.currentTimeMillis();
        // Only the bottom button is reported as clickable, unlike layouts that make the whole root
        // view clickable.
        TextView result = bottomButton;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468530L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }



}
