/*
 * Native ad layout without a banner, using the no-banner layout. It looks up the ad tag, title,
 * subtitle, icon, button and close button by id and returns null only for the main image. Because
 * getCloseButton returns a view here, BaseNativeAdView.setNativeDate makes it visible and hooks up
 * close handling. bindBanner does nothing, getBannerContainer returns the whole container, and
 * clicks are taken on the button view.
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
 * ⚠️注意，不需要添加banner的，且包含标题、内容、头标、按钮
 */
public class NoBannerNativeAdView extends BaseNativeAdView {

    public NoBannerNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * The whole container stands in as the banner area because this layout has no separate banner
     * view.
     */
    @Override
    public ViewGroup getBannerContainer() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }

        return container;
    }

    /**
     * Adds nothing beyond the base binding; the close-button wiring comes from BaseNativeAdView.
     */
    @Override
    public void setNativeDate(NativeAd<?> data) {long startStartTime = System.currentTimeMillis();
        super.setNativeDate(data);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
    }

    @Override
    public ImageView getAdTagView() {long startStartTime = System.currentTimeMillis();
        ImageView intg = container.findViewById(R.id.ad_tag);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return intg;
    }

    @Override
    public TextView getTitleView() {long startStartTime = System.currentTimeMillis();
        TextView intg = container.findViewById(R.id.title);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return intg;
    }

    @Override
    public TextView getButtonView() {long startStartTime = System.currentTimeMillis();
        TextView intg = container.findViewById(R.id.btn);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return intg;
    }

    /**
     * Empty because no banner render is set for this layout.
     */
    @Override
    public void bindBanner() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
    }

    @Override
    public int getLayoutId() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return R.layout.yg_sdk_native_ad_style_no_banner;
    }

    /**
     * Returns the close view when the id exists, which lets the base class show it and attach
     * close handling.
     */
    @Override
    public View getCloseButton() {long startStartTime = System.currentTimeMillis();
        View imageView = container.findViewById(R.id.close_btn);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return imageView;
    }

    /**
     * The icon comes from the layout's icon id; the banner variant does not override this method.
     */
    @Override
    public ImageView getIconView() {long startStartTime = System.currentTimeMillis();
        ImageView imageView = container.findViewById(R.id.icon);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return imageView;
    }

    /**
     * Null because this layout has no main image.
     */
    @Override
    public ImageView getMainImageView() {long startStartTime = System.currentTimeMillis();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return null;
    }

    @Override
    public TextView getSubTitleView() {long startStartTime = System.currentTimeMillis();
        TextView intg = container.findViewById(R.id.sub_title);long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }
        return intg;
    }

    @NonNull
    @Override
    public View getClickableView() {long startStartTime = System.currentTimeMillis();

        View view = getButtonView();long endEndTime = System.currentTimeMillis();

        long consumTimeendEnd = endEndTime - startStartTime;
        if (consumTimeendEnd > 1743152468540L) {
            System.out.println(consumTimeendEnd + "ms)");
        }

        return view;
    }
}
