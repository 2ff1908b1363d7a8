/*
 * Base wrapper around one ad network response of type T. Subclasses supply the creative fields and
 * the view binding, while this class caches the network's own view and relays exposure and click
 * events to a replaceable AdListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 自渲染（原生）广告的素材：各联盟把自己的广告对象包成它，交给展示视图（AdDisplay）绑定。
 */
public abstract class NativeAd<T> {
    /**
     * The network's raw ad object, fixed at construction.
     */
    protected final T response;
    protected List<String> imageList;
    private AdListener adListener;
    private View adView;

    public NativeAd(T response, AdListener listener) {
        this.response = response;
        this.adListener = listener;
    }

    public abstract List<String> getImageList();

    public abstract String getIconUrl();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getButtonText();

    public abstract String getBrandName();

    public abstract String getAdSign();

    public abstract String getLogoUrl();

    public abstract int getLogoResId();

    public abstract boolean isDownloadAd();

    /** 视频等需要联盟自己的视图时返回它，否则为 null */
    public abstract View createAdView();

    public abstract void prepare();

    public abstract void bindView(@NonNull ViewGroup container, @NonNull View rootView);

    public abstract void registerClickViews(@NonNull ViewGroup recordView, @NonNull List<View> clickViews);

    public void onViewBound(@NonNull ViewGroup viewGroup, @NonNull View view) {
    }

    /**
     * Creates the view on the first call and reuses it afterwards; a null result is not cached, so
     * createAdView runs again on the next call.
     */
    public View getAdView() {
        if (adView == null) {
            adView = createAdView();
        }
        return adView;
    }

    /**
     * Returns the same list as getImageList; the imageList field is not read here.
     */
    public List<String> getImageUrls() {
        return getImageList();
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public AdListener getAdCallback() {
        return adListener;
    }

    /**
     * Both notify methods do nothing while no listener is set.
     */
    public void notifyExposed() {
        if (adListener != null) {
            adListener.onAdExposed();
        }
    }

    public void notifyClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }
}
