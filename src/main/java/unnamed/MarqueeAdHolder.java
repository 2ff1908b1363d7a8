/*
 * Configures a native ad layout around a marquee view, styled by the constructor's style number,
 * and hands the base class its image container, tag icon, button, description, shake group and
 * close view through the overridden getters. The constructor styles the marquee once, using
 * rootView right after super returns, so rootView must already be set by the superclass
 * constructor. Style 2 gets one two-colour pair, style 3 gets two three-colour arrays, and any
 * other style keeps the view's own colours. After each visibility change the marquee is refreshed.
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
import com.yao.guang.pack.view.AdMarqueeView;

public class MarqueeAdHolder extends BaseNativeAdView {

    /**
     * Null when the layout has no adMarqueeView; the constructor then skips all styling, and
     * setAdVisible still passes the field on unchanged.
     */
    private final View adMarqueeView;

    public MarqueeAdHolder(Context context, ViewGroup bannerContainer, int style) {
        super(context, bannerContainer);
        adMarqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (adMarqueeView != null) {
            ((AdMarqueeView) adMarqueeView).setAdMarqueeViewStyle(style);
            // Colours are applied after setAdMarqueeViewStyle, so they sit on top of whatever that
            // style sets up.
            if (style == 2) {
                ((AdMarqueeView) adMarqueeView).setColors(new int[]{0xFFFFCC00, 0xFFFFCC00});
            } else if (style == 3) {
                ((AdMarqueeView) adMarqueeView).setMultiColors(new int[]{0xFFFF639F, 0xFFF74DFF, 0xFF9471FD},
                        new int[]{0xFFA4F4AB, 0xFFF3FF32, 0xFFFFA85F});
            }
            // Setup runs last, after style and colours, so it sees the final configuration.
            ViewHelper.setupView(adMarqueeView);
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getTitleView() {

        // No title view; the ad text goes to the description view (tv_ad_title) instead.
        return null;
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void bindToContainer() {
        // The image render is built over fl_ad_img, the same container that getBannerContainer
        // returns.
        setBannerRender(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_11;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public ImageView getSecondaryImageView() {

        return null;
    }

    @Override
    public void setAdVisible(boolean visible) {
        super.setAdVisible(visible);
        // Refresh comes after the base handling so the marquee sees the new visibility.
        ViewHelper.refreshView(adMarqueeView);
    }

    @Override
    public TextView getDescriptionView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @NonNull
    @Override
    public View getClickableView() {
        // The same view as getActionButton, so clicks are routed through the button rather than
        // the whole card.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

}
