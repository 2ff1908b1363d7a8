/*
 * Fills the video home list item layout with a native ad. It exposes only the image container, the
 * title and the close button, and returns null for the icon, action button, logo, secondary image
 * and description. The image container is wrapped in a BannerImageRender when bindToContainer is
 * called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class VideoListAdHolder extends BaseNativeAdView {

    public VideoListAdHolder(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.image_container);
    }

    @Override
    public ImageView getIconView() {

        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getActionButton() {
        return null;
    }

    @Override
    public void bindToContainer() {
        setBannerRender(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_home_list_ad_item;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getSecondaryImageView() {
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @NonNull
    @Override
    public View getClickableView() {
        // With no action button, the whole inflated item is the click target.
        return rootView;
    }


}
