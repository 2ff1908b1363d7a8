/*
 * Adapts one interaction-ad layout to NativeBannerBase by answering its view lookups with views
 * found by id in the inherited rootView. The icon and logo lookups return null, so this layout
 * offers no views for those roles. bindBannerImages pairs the big-image container with a
 * small-image LinearLayout in an ImageStripPresenter and registers it through setBannerRender.
 * When an ad is bound, the presenter decides by URL count whether to fill the strip with up to
 * MAX_IMAGE_COUNT thumbnails or hand the ad to a single BannerImageRender in the big container.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yao.guang.R;

import java.util.List;

public class NaiveInteractionAdView extends NativeBannerBase {

    /**
     * Caps how many thumbnails the strip shows. An ad with 5 URLs gets at most 3 image views, and
     * one with 2 gets at most 2.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    public NaiveInteractionAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Each method in these classes times its own body and prints the elapsed milliseconds only
        // when they exceed the long constant. The returned value never depends on that timing.
        long start = System.currentTimeMillis();
                
                // This container is also the target that ImageStripPresenter uses for single-image
                // ads.
                ViewGroup result = rootView.findViewById(R.id.naive_interction_bigimg_iv);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public ImageView getAdTagView() {
                 long start = System.currentTimeMillis();
                
                ImageView result = rootView.findViewById(R.id.native_interction_ad_tag);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public TextView getTitleView() {
                long start = System.currentTimeMillis();
                
                TextView result = rootView.findViewById(R.id.naive_interction_title_tv);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public TextView getCountdownView(){
        long start = System.currentTimeMillis();
                
                // The countdown label is looked up by id like the other text views. Nothing in
                // this class writes to it.
                TextView result = rootView.findViewById(R.id.native_interction_countdown_text);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public TextView getAdClickButton() {
               long start = System.currentTimeMillis();
                
                TextView result = rootView.findViewById(R.id.naive_interction_ad_click_btn);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public void bindBannerImages() {
             long start = System.currentTimeMillis();
                
        // The cast needs the small-image view in the layout to be a LinearLayout, or a
        // ClassCastException is thrown here. A null lookup passes through and is handled later in
        // bindImageStrip.
        ImageStripPresenter presenter = new ImageStripPresenter(getBannerContainer(),
                (LinearLayout) rootView.findViewById(R.id.naive_interction_little_img_container));

        setBannerRender(presenter);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  }

    @Override
    public int getLayoutId() {
          long start = System.currentTimeMillis();
                
                int result = R.layout.yg_sdk_interction_style_1;
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public View getCloseButton() {
          long start = System.currentTimeMillis();
                
                View result = rootView.findViewById(R.id.naive_interction_ad_close_btn);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
                
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                // This layout supplies no icon view, so callers get null rather than a view.
                return null;
    }

    @Override
    public ImageView getLogoView() {
           long start = System.currentTimeMillis();
                
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                return null;
    }

    @Override
    public TextView getSubTitleView() {
        long start = System.currentTimeMillis();
                
                TextView result = rootView.findViewById(R.id.naive_interction_subTitle_tv);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @NonNull
    @Override
    public View getTitleImageView() {
        long start = System.currentTimeMillis();
                
                // The @NonNull contract holds only while the layout actually contains
                // interction_title_img, because findViewById returns null for an id it cannot
                // find.
                View result = rootView.findViewById(R.id.interction_title_img);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    /**
     * Renders an ad's images into one of two targets: the strip layout for several URLs, or the
     * big container for one.
     */
    public static class ImageStripPresenter extends BaseBannerRender {

        private LinearLayout imageLayout;
        private ViewGroup container;
        /**
         * One simple option set is reused for every thumbnail this presenter loads.
         */
        private DisplayImageOptions displayOptions = DisplayImageOptions.createSimple();

        public ImageStripPresenter(ViewGroup container, LinearLayout imageLayout) {
            this.container = container;
            this.imageLayout = imageLayout;
        }

        @Override
        public void bind(NativeAd<?> ad) {
             long start = System.currentTimeMillis();
                
                if (ad != null) {
                // several images go into the strip, otherwise one big image is shown
                List<String> imageUrls = ad.getImageUrls();
                // A null list, an empty list or a single URL all take the single-image path. Two
                // or more URLs take the strip path. For example, ["a", "b"] fills the strip, while
                // ["a"] goes to the big container.
                if (imageUrls != null && imageUrls.size() > 1) {
                    bindImageStrip(ad);
                } else {
                    bindSingleImage(ad);
                }
            }
            
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  }

        private void bindSingleImage(NativeAd<?> ad) {
              long start = System.currentTimeMillis();
                
                // Image style 1 is set before bind so the render applies it while drawing. The
                // container is refreshed afterwards so the new image gets laid out.
                BannerImageRender render = new BannerImageRender(container);
            render.setImageStyle(1);
            render.bind(ad);
            ViewHelper.refreshLayout(container);
            
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  }

        private void bindImageStrip(NativeAd<?> ad) {
          long start = System.currentTimeMillis();
                
                // Without a strip layout, a multi-image ad draws nothing. It does not fall back to
                // the single-image path.
                if (imageLayout == null) {
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  return;
            }
            // Clearing first keeps rebinding the same presenter from piling old thumbnails onto
            // new ones.
            imageLayout.removeAllViews();

            List<String> urlList = ad.getImageUrls();
            // urlList cannot be null here, because bind only calls this method after checking that
            // its size is greater than 1.
            int size = Math.min(urlList.size(), MAX_IMAGE_COUNT);

            for (int i = 0; i < size; i++) {
                String url = urlList.get(i);
                // Empty entries are skipped without refilling their slot. For example, ["a", "",
                // "b", "c"] checks only the first three entries and adds two views.
                if (!TextUtils.isEmpty(url)) {
                    ImageView imageView = new ImageView(imageLayout.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundColor(imageLayout.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg));
                    imageLayout.addView(imageView);

                    // This must follow addView. A view added without explicit params gets its
                    // parent's default params, which here are LinearLayout.LayoutParams, so the
                    // cast holds. Before addView, getLayoutParams would return null.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Each thumbnail is 104dp wide and fills the strip height, with 2.5dp of left
                    // margin and 2dp of right margin, converted to pixels for the device density.
                    params.width = DensityUtils.dpToPx(104f);
                    params.setMargins(DensityUtils.dpToPx(2.5f), 0, DensityUtils.dpToPx(2f), 0);

                    imageView.setLayoutParams(params);
                    // ImageLoader fetches the image asynchronously and sets it on the view once it
                    // is loaded. The placeholder background colour shows until then.
                    ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
                }
            }
            ViewHelper.refreshLayout(imageLayout);
            
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468529L){
                    System.out.println(elapsed+"ms)");
                }
                  }
    }

}
