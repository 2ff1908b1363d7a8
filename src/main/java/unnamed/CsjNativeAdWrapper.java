/*
 * Adapts a TTDrawFeedAd to the NativeAd contract. Title, description, button text and source come
 * from the ad response. Icon and logo URLs are null, and the image list is empty. createAdView
 * returns the ad's own view, and prepare does nothing. bindView registers the root view as the
 * only click view. The interaction listener turns clicks into notifyClick and show events into
 * loader.markShown.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲 Draw 信息流广告的素材：广告自带全屏视图（没有图片），点击交给广告回调，曝光时记下加载器已展示。
 */
public class CsjNativeAdWrapper extends NativeAd<TTDrawFeedAd> {
    private final AdLoader loader;

    public CsjNativeAdWrapper(TTDrawFeedAd response, AdListener listener, AdLoader loader) {
        super(response, listener);
        this.loader = loader;
    }

    @Override
    public List<String> getImageList() {
        // Creates an empty list on first use, so callers get a non-null list rather than null.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        return imageList;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getDescription() {
        return response.getDescription();
    }

    @Override
    public String getButtonText() {
        return response.getButtonText();
    }

    @Override
    public String getBrandName() {
        // Brand name and ad sign both report the ad's source string.
        return response.getSource();
    }

    @Override
    public String getAdSign() {
        return response.getSource();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getLogoResId() {
        return 0;
    }

    @Override
    public boolean isDownloadAd() {
        // Only the download interaction type counts; any other interaction type returns false.
        return response.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public View createAdView() {
        return response.getAdView();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void bindView(@NonNull ViewGroup container, @NonNull View rootView) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(rootView);
        // Routes through registerClickViews, so bindView and direct registration share one
        // listener setup.
        registerClickViews(container, clickViews);
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup recordView, @NonNull List<View> clickViews) {
        response.registerViewForInteraction(recordView, clickViews, new TTDrawFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view) {
                // A click goes to NativeAd's click notification.
                notifyClick();
            }

            @Override
            public void onAdShow() {
                // A show event is recorded on the loader, not sent through the NativeAd listener.
                loader.markShown();
            }
        });
    }
}
