/*
 * Supplies a banner-style native ad layout to BaseNativeAdView. It names the layout resource and
 * returns the views inside the inflated rootView. Only the image container, tag icon and title are
 * looked up. The description, logo, close button, action button and overlay getters all return
 * null, so callers must tolerate null for each of them. applyCornerRadius builds a rounded-corner
 * render over the image container and passes it to the base class. Each method times its own body
 * and prints the elapsed milliseconds only when they exceed a fixed limit.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * Every getter reads rootView, so it returns useful views only once rootView holds the layout
 * named by getLayoutId. A lookup whose id is absent from that layout yields null.
 */
public class AdBannerView extends BaseNativeAdView {
    public AdBannerView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // Finds the image holder in the inflated layout. If the id is missing this is null, and
        // that null then reaches BannerImageRender in applyCornerRadius.
        ViewGroup group = (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        return group;
    }

    @Override
    public ImageView getTagView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Looks up the small tag icon in the same layout. The cast assumes the id belongs to an
        // ImageView there.
        ImageView view = (ImageView) rootView.findViewById(R.id.iv_tag);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        return view;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The title is the only text view this style exposes; the description and action getters
        // return null.
        TextView view = (TextView) rootView.findViewById(R.id.tv_ad_title);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        return view;
    }

    @Override
    public TextView getDescView() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        // This style has no description view, so null is returned and there is nothing to bind.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        // No logo view exists in this layout, so the getter reports null.
        return null;
    }

    @Override
    public void applyCornerRadius() {
        long currentTimeMillis = System.currentTimeMillis();
        // Calls getBannerContainer again instead of caching it, so the render wraps whatever the
        // current rootView holds. The radius comes from a dimension resource, rounded to whole
        // pixels by getDimensionPixelSize.
        BannerImageRender render = new BannerImageRender(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setBannerRender(render);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
    }

    @Override
    public ImageView getCloseView() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        // This style has no close button, so null is returned.
        return null;
    }

    @Override
    public TextView getActionView() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getContainerView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the whole inflated root as the container. This meets the @NonNull contract only
        // after rootView has been set.
        ViewGroup group = rootView;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        return group;
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        // Names the layout inflated for this style; every id the getters look up must exist in it.
        int layoutId = R.layout.yg_sdk_native_ad_style_19;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getOverlayView() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468535L) {
            System.out.println(l + "ms)");
        }
        return null;
    }
}
