/*
 * Base for self-rendered native ad views. The constructor inflates the subclass layout without
 * attaching it. setNativeDate then moves that root into the container, fills the text, icon and
 * logo views, runs the big image chain and registers click views, and only then reports exposure.
 * Each widget is reached through a chain of getters under different names that ends in a method
 * returning null, so a subclass overrides whichever name fits its layout and the rest follow.
 * Views left null are skipped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染广告视图的基类：按 getLayoutId() 填充布局，把 NativeAd 的标题、描述、按钮文字、图标与大图
 * 绑定到子类给出的控件上，再放入父控件 container。
 * 各样式以不同的名字给出同一个控件，下面的默认实现把这些名字依次接到一起。
 */
public abstract class BannerViewBase implements AdDisplay {
    protected final Context context;
    protected final ViewGroup container;
    protected final ViewGroup rootView;
    protected NativeAd<?> nativeAd;
    private BaseBannerRender bannerRender;

    public BannerViewBase(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // The container is passed as parent only for layout params, with attachToRoot false, so
        // the root is added later in setNativeDate. getLayoutId runs during construction, before
        // subclass fields are assigned, so it should return a constant.
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();

    public abstract ViewGroup getBannerContainer();

    @Override
    public void setNativeDate(NativeAd<?> data) {
        this.nativeAd = data;
        // The root is reattached only when it is not already the container's child.
        // ViewHelper.removeFromParent runs first and the container is cleared, so repeated calls
        // with new data reuse the same view.
        if (container != rootView.getParent()) {
            ViewHelper.removeFromParent(rootView);
            container.removeAllViews();
            container.addView(rootView);
        }
        // A null ad still attaches the empty layout, but it binds nothing and reports no exposure.
        if (data == null) {
            return;
        }
        setText(getTitleView(), data.getTitle());
        setText(getSubTitleView(), data.getDescription());
        setText(getAdClickButton(), data.getButtonText());
        setText(getIconNameView(), data.getBrandName());
        // The icon is typed View so a subclass may return a non-image view; only an ImageView gets
        // the URL loaded.
        View icon = getIconView();
        if (icon instanceof ImageView) {
            loadImage((ImageView) icon, data.getIconUrl());
        }
        // The ad tag view and the logo view both receive the same logo.
        bindLogo(getAdTagView(), data);
        bindLogo(getLogoView(), data);
        bindBannerImages();

        // Click targets are the clickable view (by default the action view, else the root) plus
        // the button. The button is added only when it is a different view, so no view is
        // registered twice.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(getClickableView());
        TextView button = getAdClickButton();
        if (button != null && !clickViews.contains(button)) {
            clickViews.add(button);
        }
        // Click views and view binding reach the ad before exposure is reported; subclasses hear
        // of it last, through onAdExposed.
        data.registerClickViews(container, clickViews);
        data.onViewBound(container, rootView);
        data.notifyExposed();
        onAdExposed();
    }

    /**
     * When the ad has no text, the view keeps its existing text.
     */
    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    /**
     * A null or empty URL leaves the image untouched; loading goes through Universal Image
     * Loader's shared instance.
     */
    private static void loadImage(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }

    private static void bindLogo(ImageView view, NativeAd<?> data) {
        if (view == null) {
            return;
        }
        // A non-zero logo resource id takes precedence over the logo URL.
        if (data.getLogoResId() != 0) {
            view.setImageResource(data.getLogoResId());
        } else {
            loadImage(view, data.getLogoUrl());
        }
    }

    /** 设置大图的渲染器，已有广告数据时立即渲染 */
    public void setBannerRender(BaseBannerRender render) {
        this.bannerRender = render;
        // With no ad yet, the render is only stored.
        if (render != null && nativeAd != null) {
            render.bind(nativeAd);
        }
    }

    /** 文字控件即标题 */
    public TextView getTextView() {
        return getTitleView();
    }

    /**
     * This sizes the title view, since getTextView returns it. TextView.setTextSize treats the int
     * as scaled pixels, and the call does nothing when there is no title view.
     */
    public void setTextSize(int textSize) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setTextSize(textSize);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getContainerView() {
        return getRootView();
    }

    public View getRootView() {
        return rootView;
    }

    public void onAdExposed() {
    }

    public void onVisibilityChanged(boolean isVisible) {
        setAdVisible(isVisible);
    }

    public void setAdVisible(boolean visible) {
        // Hiding uses GONE, so the banner gives up its space instead of leaving a blank gap.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onBannerEvent(int eventCode) {
    }

    // 大图：bindBannerImages → … → showBanner，子类实现其中之一
    public void bindBannerImages() {
        // Each step only calls the next one, so overriding a step replaces that step and every
        // later one.
        bindBanner();
    }

    public void bindBanner() {
        setupBannerContainer();
    }

    public void setupBannerContainer() {
        bindToContainer();
    }

    public void bindToContainer() {
        renderBanner();
    }

    public void renderBanner() {
        bindContainer();
    }

    public void bindContainer() {
        applyCornerRadius();
    }

    public void applyCornerRadius() {
        showBanner();
    }

    public void showBanner() {
    }

    // 标题
    public TextView getTitleView() {
        // Title lookup ends at getNewsTitleView, which returns null; overriding any link supplies
        // the title.
        return getAdTitleView();
    }

    public TextView getAdTitleView() {
        return getTitleTextView();
    }

    public TextView getTitleTextView() {
        return getNewsTitleView();
    }

    public TextView getNewsTitleView() {
        return null;
    }

    // 描述
    public TextView getSubTitleView() {
        return getSubtitleView();
    }

    public TextView getSubtitleView() {
        return getAdSubtitleView();
    }

    public TextView getAdSubtitleView() {
        return getDescriptionView();
    }

    public TextView getDescriptionView() {
        return getAdDescView();
    }

    public TextView getAdDescView() {
        return getDescView();
    }

    public TextView getDescView() {
        return null;
    }

    // 按钮
    public TextView getAdClickButton() {
        // Button lookup ends at getBottomButtonView; whatever view it yields also becomes a click
        // target in setNativeDate.
        return getButtonView();
    }

    public TextView getButtonView() {
        return getDefaultButton();
    }

    public TextView getDefaultButton() {
        return getActionButton();
    }

    public TextView getActionButton() {
        return getBottomButtonView();
    }

    public TextView getBottomButtonView() {
        return null;
    }

    // 整块可点击的控件
    public View getClickableView() {
        return getTitleImageView();
    }

    public View getTitleImageView() {
        return getAdRootView();
    }

    public View getAdRootView() {
        return getInfoView();
    }

    public View getInfoView() {
        // This falls back to the root view, so the clickable view is non-null unless a subclass
        // overrides an earlier link.
        View view = getActionView();
        return view != null ? view : getContainerView();
    }

    public View getActionView() {
        return null;
    }

    // 关闭按钮
    public View getCloseButton() {
        return getCloseButtonView();
    }

    public View getCloseButtonView() {
        return getCloseView();
    }

    public View getCloseView() {
        return getCloseIconView();
    }

    public ImageView getCloseIconView() {
        return null;
    }

    // 广告标识与 logo
    public ImageView getAdTagView() {
        return getTagView();
    }

    public ImageView getTagView() {
        return null;
    }

    public ImageView getLogoView() {
        // The logo chain passes through the image getters down to getImageView. A subclass that
        // supplies only getImageView therefore has the logo bound into that view.
        return getMainImageView();
    }

    public ImageView getMainImageView() {
        return getSecondaryImageView();
    }

    public ImageView getSecondaryImageView() {
        return getCoverView();
    }

    public ImageView getCoverView() {
        return getImageView();
    }

    public ImageView getImageView() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    /** 品牌名 */
    public TextView getIconNameView() {
        return null;
    }

    // 以下控件由各联盟自己使用，这里没有内容
    public TextView getCountdownView() {
        return getCountdownTextView();
    }

    public TextView getCountdownTextView() {
        return null;
    }

    public TextView getDiscountTagView() {
        return null;
    }

    public ViewGroup getShakeContainer() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public View getOverlayView() {
        return null;
    }
}
