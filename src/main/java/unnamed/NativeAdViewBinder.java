/*
 * Supplies the views of one native ad layout to BaseNativeAdView. getLayoutId names the layout
 * resource, and each getter looks up one child by id in the base class's rootView. The getters
 * therefore depend on rootView containing these ids: an absent id yields null, and a view of
 * another type makes the cast throw ClassCastException. getActionView reuses the default button as
 * the action view, getMainImageView supplies no view, and setupBannerContainer installs a
 * BannerImageRender over the banner container. Each method times itself and prints the elapsed
 * milliseconds when they exceed _spt.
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

public class NativeAdViewBinder extends BaseNativeAdView {

	/**
	 * Passes the context and the ad container to the base class unchanged.
	 */
	public NativeAdViewBinder(Context context, ViewGroup adContainer) {
		super(context, adContainer);
	}

	@Override
	public ViewGroup getBannerContainer() {
		long _st = System.currentTimeMillis();
		// The cast assumes advanced_view_container is a ViewGroup in the layout.
		ViewGroup result = (ViewGroup) rootView.findViewById(R.id.advanced_view_container);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public ImageView getAdTagView() {
		long _st = System.currentTimeMillis();
		ImageView result = (ImageView) rootView.findViewById(R.id.ad_tag);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public TextView getAdTitleView() {
		long _st = System.currentTimeMillis();
		TextView result = (TextView) rootView.findViewById(R.id.sceneadsdk_default_ad_title);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public TextView getDiscountTagView() {
		long _st = System.currentTimeMillis();
		TextView result = (TextView) rootView.findViewById(R.id.discount_tag);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public TextView getDefaultButton() {
		long _st = System.currentTimeMillis();
		TextView result = (TextView) rootView.findViewById(R.id.default_btn);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public void setupBannerContainer() {
		long _st = System.currentTimeMillis();
		// Calls getBannerContainer again, so the lookup repeats here and the render receives null
		// if the id is absent.
		setBannerRender(new BannerImageRender(getBannerContainer()));
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
	}

	@Override
	public int getLayoutId() {
		long _st = System.currentTimeMillis();
		// Returns the same layout resource id on every call, and the getters' ids are looked up
		// within it.
		int result = R.layout.yg_sdk_native_ad_style_1;
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public View getCloseButton() {
		long _st = System.currentTimeMillis();
		View result = rootView.findViewById(R.id.close_btn);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public ImageView getIconView() {
		long _st = System.currentTimeMillis();
		ImageView result = (ImageView) rootView.findViewById(R.id.ad_icon);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Nullable
	@Override
	public ViewGroup getShakeContainer() {
		long _st = System.currentTimeMillis();
		ViewGroup result = (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@Override
	public ImageView getMainImageView() {
		// Returns null without any lookup, so this layout offers no main image view to the base
		// class.
		long _st = System.currentTimeMillis();
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return null;
	}

	@Override
	public TextView getSubtitleView() {
		long _st = System.currentTimeMillis();
		TextView result = (TextView) rootView.findViewById(R.id.ad_subtitle);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}

	@NonNull
	@Override
	public View getActionView() {
		long _st = System.currentTimeMillis();
		TextView result = getDefaultButton();
		long _et = System.currentTimeMillis();
		long _spt = 1743152468534L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}
}
