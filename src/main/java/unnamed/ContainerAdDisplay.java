/*
 * Extends PrimaryAdDisplay. An ad that brings its own view is shown at full size inside root, and
 * root then fills the group. An ad without a view falls back to the parent's rendering. After
 * placing the view, it registers root as the click area and reports exposure.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接放进广告容器的展示视图：广告自带视图（如 Draw 视频）时把它铺满容器，否则按大图样式展示素材。
 */
public class ContainerAdDisplay extends PrimaryAdDisplay {

    public ContainerAdDisplay(Context context, ViewGroup group) {
        super(context, group);
    }

    /** 广告位附带的数据挂在视图上，供点击处理等读取 */
    public void setCustomData(Object customData) {
        root.setTag(customData);
    }

    /** 视图的排列方向（LinearLayout.HORIZONTAL / VERTICAL） */
    public void setOrientation(int orientation) {
        root.setOrientation(orientation);
    }

    @Override
    public void setNativeDate(NativeAd<?> ad) {
        View adView = ad.getAdView();
        if (adView == null) {
            super.setNativeDate(ad);
            return;
        }
        // A View can have only one parent, and adding one still attached elsewhere throws
        // IllegalStateException, so it is detached first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        root.removeAllViews();
        root.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        release();
        // Whatever the group showed before is cleared, so root becomes its only child.
        group.removeAllViews();
        group.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        // The group is passed as the recorded view, and root is the only clickable view.
        ad.registerClickViews(group, clickViews);
        // Exposure is reported only after root has been added to the group.
        ad.notifyExposed();
    }
}
