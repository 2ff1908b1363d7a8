/*
 * Adapts the single-image news ad layout yg_sdk_native_ad_style_20 to BannerViewBase. Only the
 * banner container, close button and icon are looked up by id in the inherited rootView. The ad
 * tag, title, click button, logo and subtitle lookups return null, so the base class gets no views
 * for those roles. The title-image role is filled by rootView itself. bindBannerImages creates one
 * BannerImageRender over the banner container, sized with a pixel dimension from resources, and
 * registers it through setBannerRender. That render is the only image path this view sets up.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImgAdView extends BannerViewBase {
     
    public NewsSingleImgAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
                
                ViewGroup result = rootView.findViewById(R.id.news_single_img);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public ImageView getAdTagView() {
                long start = System.currentTimeMillis();
                
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                // The layout has no ad tag view, so null is returned instead of calling
                // findViewById.
                return null;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
                
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                // The layout offers no separate title text, so null is returned.
                return null;
    }

    @Override
    public TextView getAdClickButton() {
         long start = System.currentTimeMillis();
                
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                // Null here means this layout supplies no dedicated click button.
                return null;
    }

    @Override
    public void bindBannerImages() {
          long start = System.currentTimeMillis();
                
                // getDimensionPixelSize converts the dimension to whole pixels for the current
                // screen density before it reaches the render. The render draws into the same
                // container that getBannerContainer returns.
                BannerImageRender imageRender = new BannerImageRender(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        // Registering the render lets the base class use it when an ad is bound.
        setBannerRender(imageRender);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                  }

    @Override
    public int getLayoutId() {
          long start = System.currentTimeMillis();
                
                int result = R.layout.yg_sdk_native_ad_style_20;
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public View getCloseButton() {
          long start = System.currentTimeMillis();
                
                View result = rootView.findViewById(R.id.close_btn);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public ImageView getIconView() {
             long start = System.currentTimeMillis();
                
                // The icon is the one optional view this layout does provide, unlike the logo and
                // subtitle roles below.
                ImageView result = rootView.findViewById(R.id.iv_ad_icon);
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }

    @Override
    public ImageView getLogoView() {
              long start = System.currentTimeMillis();
                
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                return null;
    }

    @Override
    public TextView getSubTitleView() {
        long start = System.currentTimeMillis();
                
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                return null;
    }

    @NonNull
    @Override
    public View getTitleImageView() {
           long start = System.currentTimeMillis();
                
                // The whole root view serves as the title image, so the @NonNull contract holds
                // whenever rootView has been set.
                View result = rootView;
        
                          long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468536L){
                    System.out.println(elapsed+"ms)");
                }
                  return result;
    }
}
