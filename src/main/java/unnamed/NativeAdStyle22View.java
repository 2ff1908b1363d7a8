/*
 * Binds one native ad layout whose root view is used both as the banner container and as the
 * clickable area. Of the named child views, only the close button and the icon are looked up by
 * id. Every other accessor returns null, so this layout supplies no ad tag, title, subtitle,
 * bottom button or logo view. Each method wraps its work in the same elapsed-time check, which
 * prints only above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle22View extends BaseNativeAdView {

    public NativeAdStyle22View(@NonNull Context context, @NonNull ViewGroup rootView) {
        super(context, rootView);
    }


    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The whole root view, not a child container, is returned as the banner container.
        ViewGroup result = rootView;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getAdTagView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        // A null return means this layout exposes no ad tag view.
        return null;
    }

    @Override
    public TextView getAdTitleView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return null;
    }

    @Override
    public TextView getBottomButtonView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return null;
    }

    @Override
    public void onAdExposed() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        // This layout resource must contain close_btn and iv_ad_icon for the two id lookups below
        // to find views.
        return R.layout.yg_sdk_native_ad_style_22;
    }

    @Override
    public View getCloseButtonView() {
        long startTime = System.currentTimeMillis();
        // findViewById searches rootView on every call and returns null if the id is absent.
        View result = rootView.findViewById(R.id.close_btn);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.iv_ad_icon);
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        long startTime = System.currentTimeMillis();
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return null;
    }


    @NonNull
    @Override
    public View getClickableView() {
        long startTime = System.currentTimeMillis();
        // The root view is returned, so a click anywhere in the layout counts as a click on the
        // ad.
        ViewGroup result = rootView;
        long ksTmp = System.currentTimeMillis() - startTime;
        if (ksTmp > 1743152468536L) {
            System.out.println(ksTmp + "ms)");
        }
        return result;
    }
}
