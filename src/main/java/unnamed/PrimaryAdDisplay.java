/*
 * Builds a native-ad card in code and fills it from a NativeAd. The constructor creates the views,
 * calls the overridable layout() to arrange them, and then registers the card with
 * ResourceReleaser, which later calls release() to detach it. setNativeDate binds the text and
 * image, puts the card into the host group, makes the whole card the click area and then reports
 * exposure.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表里的原生广告（大图）：上面是广告图，下面是标题与描述；整块可点击。
 */
public class PrimaryAdDisplay implements AdDisplay {
    protected final Context context;
    protected final ViewGroup group;
    protected final LinearLayout root;
    protected final ImageView imageView;
    protected final TextView titleView;
    protected final TextView descView;

    public PrimaryAdDisplay(Context context, ViewGroup group) {
        this.context = context;
        this.group = group;
        root = new LinearLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleView = new TextView(context);
        descView = new TextView(context);
        // layout() runs inside the constructor, so a subclass override may only use the fields
        // assigned above this call.
        layout();
        ResourceReleaser.register(this);
    }

    protected void layout() {
        root.setOrientation(LinearLayout.VERTICAL);
        // The image is half the screen width high: on a 1080 px wide screen it is 540 px.
        int height = context.getResources().getDisplayMetrics().widthPixels / 2;
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(titleView);
        root.addView(descView);
    }

    @Override
    public void setNativeDate(NativeAd<?> ad) {
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescription());
        List<String> images = ad.getImageList();
        // Uses the icon URL when the image list is null or empty.
        String url = images != null && !images.isEmpty() ? images.get(0) : ad.getIconUrl();
        Glide.with(context).load(url).into(imageView);
        // Clearing the group first leaves this card as the group's only child after each bind.
        group.removeAllViews();
        group.addView(root);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        // Taps anywhere on the card are registered as ad clicks.
        ad.registerClickViews(group, clickViews);
        ad.notifyExposed();
    }

    @Override
    public View getContainerView() {
        return root;
    }

    /** 从父视图上取下 */
    public void release() {
        // Does nothing when the card has no ViewGroup parent, so repeated calls are harmless.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
