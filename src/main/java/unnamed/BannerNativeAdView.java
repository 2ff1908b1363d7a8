/*
 * Native ad layout that shows the ad as a banner image. It uses the style-13 layout and finds only
 * the banner container and the title by id. The ad tag, button, close button, main image and
 * subtitle lookups all return null, so BaseNativeAdView.setNativeDate finds no close button to
 * show or wire. bindBanner attaches a BannerImageRender to the banner container, and that same
 * container serves as the clickable area.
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
 * 带banner的
 */
public class BannerNativeAdView extends BaseNativeAdView {

    public BannerNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Looks the view up on every call instead of keeping it, so bindBanner and getClickableView
     * each run their own findViewById.
     */
    @Override
    public ViewGroup getBannerContainer() {long startStartTime = System.currentTimeMillis();

        ViewGroup vg = container.findViewById(R.id.news_single_img);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }

        return vg;
    }

    /**
     * Null tells callers this layout has no ad tag view.
     */
    @Override
    public ImageView getAdTagView() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {long startStartTime = System.currentTimeMillis();

        TextView intg = container.findViewById(R.id.news_title);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return intg;
    }

    /**
     * Null because this layout has no action button.
     */
    @Override
    public TextView getButtonView() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return null;
    }

    /**
     * Wraps whatever getBannerContainer() finds in a BannerImageRender; if the id is missing from
     * the inflated layout, findViewById yields null and the render receives null.
     */
    @Override
    public void bindBanner() {long startStartTime = System.currentTimeMillis();

        setBannerRender(new BannerImageRender(getBannerContainer()));long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
    }

    /**
     * Layout resource the container is expected to hold; every id looked up in this class must
     * exist in it.
     */
    @Override
    public int getLayoutId() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return R.layout.yg_sdk_native_ad_style_13;
    }

    /**
     * Returning null makes BaseNativeAdView.setNativeDate skip showing and wiring a close button
     * for this layout.
     */
    @Override
    public View getCloseButton() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getMainImageView() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return null;
    }

    @Override
    public TextView getSubTitleView() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getClickableView() {long startStartTime = System.currentTimeMillis();

        View view = getBannerContainer();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468534L) {
            System.out.println(consumTimeendEnd + "ms)");
        }

        return view;
    }
}
