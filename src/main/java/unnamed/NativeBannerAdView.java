/*
 * Binds one native banner ad layout to the views that BaseNativeAdView asks for. getLayoutId names
 * the layout resource, and the getters look up child views by id in the inherited rootView.
 * Elements this style lacks (description, icon, logo, close icon) are returned as null.
 * renderBanner creates a BannerImageRender over the banner container and hands it to the base
 * class through setBannerRender. Every method wraps its body in a timing pair that only feeds an
 * elapsed-time print.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

public class NativeBannerAdView extends BaseNativeAdView {

    /**
     * The context and group go straight to BaseNativeAdView; rootView, the inherited field that
     * every lookup below searches, is not assigned in this class.
     */
    public NativeBannerAdView(Context context, ViewGroup group) {
        super(context, group);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The timestamps only drive the finally block's print, which fires when the elapsed time
        // exceeds the long literal; the returned view does not depend on them.
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // findViewById returns null when the layout has no view with this id, so this getter
            // yields null rather than throwing in that case.
            return this.rootView.findViewById(R.id.advanced_view_container);
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public ImageView getAdTagView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // The ad tag is looked up as an ImageView; a view of another type under this id would
            // fail the generic cast at runtime.
            return rootView.findViewById(R.id.ad_tag);
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }


    @Override
    public TextView getAdTitleView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // The title and subtitle come from separate ids, and this style has no description
            // view.
            return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public TextView getAdDescView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // Returning null is how this style reports that it has no description view.
            return null;
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public void renderBanner() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // renderBanner depends on getBannerContainer; if that lookup returns null, the null
            // container is passed to BannerImageRender unchanged.
            ViewGroup adContainer = getBannerContainer();
            BannerImageRender bannerRender = new BannerImageRender(adContainer);
            // The render is stored through the base class rather than drawn here.
            setBannerRender(bannerRender);
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public int getLayoutId() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // The layout resource that every id lookup in this class assumes.
            return R.layout.yg_sdk_native_ad_style_17;
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public View getIconView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // The icon, logo and close icon getters all return null for this style.
            return null;
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public ImageView getLogoView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // Marked @Nullable because findViewById returns null when the shake group is missing
            // from the layout.
            return rootView.findViewById(R.id.fl_shake_group);
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public ImageView getCloseIconView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }

    @Override
    public TextView getAdSubtitleView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // The subtitle lookup follows the same null-on-missing rule as the other lookups.
            return rootView.findViewById(R.id.ad_subtitle);
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }
    @NonNull
    @Override
    public View getAdRootView() {
        long sceneStartTime_1743152468535 = System.currentTimeMillis();
        try {
            // Marked @NonNull; returns rootView itself rather than a child, so it is valid only
            // once the base class has set that field.
            return rootView;
        } finally {
            long sceneEndTime_1743152468535 = System.currentTimeMillis();
            if((sceneEndTime_1743152468535  - sceneStartTime_1743152468535) > 1743152468535L){
                System.out.println((sceneEndTime_1743152468535  - sceneStartTime_1743152468535)+ "ms)");
            }
        }
    }
}
