/*
 * Supplies the views for one native banner ad style: the layout id, and findViewById lookups into
 * the inherited rootView for the image container, tag, icon name and title. bindContainer installs
 * a BannerImageRender over the image container. Media, logo and cover views do not exist in this
 * style and come back as null. Each accessor times itself and prints the elapsed time only when it
 * exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class BannerAdView extends BaseNativeAdView {

    /**
     * Hands both arguments to BaseNativeAdView. The lookups below dereference rootView, so it must
     * be set before any of them runs.
     */
    public BannerAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        // Looks up the image container fl_ad_img. findViewById returns null if the layout has no
        // view with that id.
        ViewGroup container = rootView.findViewById(R.id.fl_ad_img);
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getTagView() {
        long start = System.currentTimeMillis();
        // Looks up the ad tag image, iv_tag, in the same layout.
        ImageView tagView = rootView.findViewById(R.id.iv_tag);
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        return tagView;
    }

    @Override
    public TextView getIconNameView() {
        long start = System.currentTimeMillis();
        // Looks up the icon-name text view, tv_ad_icon_name; it is null if the id is absent.
        TextView iconNameView = rootView.findViewById(R.id.tv_ad_icon_name);
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        return iconNameView;
    }

    @Override
    public TextView getTitleTextView() {
        long start = System.currentTimeMillis();
        // Delegates to getAdTitleView, so both title accessors return the same tv_ad_title view.
        TextView titleView = getAdTitleView();
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        return titleView;
    }

    @Override
    public void bindContainer() {
        long start = System.currentTimeMillis();
        // Goes through getBannerContainer, so the render wraps fl_ad_img. If that lookup finds
        // nothing, the render receives null.
        setBannerRender(new BannerImageRender(getBannerContainer()));
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // The ids looked up in this class must exist in this layout. Swapping the layout means
        // keeping fl_ad_img, iv_tag, tv_ad_icon_name and tv_ad_title, or those getters return
        // null.
        int layoutId = R.layout.yg_sdk_native_ad_style_18;
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getMediaView() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        // This style has no media view, so callers always receive null.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        // This style has no logo view; the result is always null.
        return null;
    }

    @Override
    public ImageView getCoverView() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        // This style has no cover image; the result is always null.
        return null;
    }

    @Override
    public TextView getAdTitleView() {
        long start = System.currentTimeMillis();
        TextView titleView = rootView.findViewById(R.id.tv_ad_title);
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        return titleView;
    }

    @Override
    @NonNull
    public View getRootView() {
        long start = System.currentTimeMillis();
        // Returns rootView itself. The @NonNull promise holds only if the base class has set
        // rootView.
        ViewGroup root = rootView;
        long end = System.currentTimeMillis();
        long threshold = 1743152468535L;
        if (end - start > threshold) {
            System.out.println((end - start) + "ms)");
        }
        return root;
    }
}
