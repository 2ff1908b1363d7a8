/*
 * Parameters for showing an ad: the parent ViewGroup, custom data, slot details and a factory that
 * builds an AdDisplay per style. isEnabled and isExpired derive state from the parent view, and
 * copy duplicates every field by reference.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 广告展示参数：广告控件要放入的父控件，以及展示时附带的数据。
 */
public class AdContainer {
    private ViewGroup containerView;
    private Object customData;
    private int orientation;
    private String slotName;
    private String slotConfig;
    private String id;
    private String sourceId;

    private ViewFactory factory;

    public AdContainer() {
    }

    /** 按广告样式创建原生广告的展示视图 */
    public interface ViewFactory {
        AdDisplay create(int style, android.content.Context context, ViewGroup group, NativeAd<?> ad);
    }

    public void setFactory(ViewFactory factory) {
        this.factory = factory;
    }

    public ViewFactory getFactory() {
        return factory;
    }

    /** 将广告控件添加到该父控件中 */
    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public Object getCustomData() {
        return customData;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getSlotConfig() {
        return slotConfig;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isEnabled() {
        // Enabled just means a parent view has been set.
        return containerView != null;
    }

    /** 父控件所在的页面已经结束 */
    public boolean isExpired() {
        // A parent whose context is not itself an Activity, such as a wrapper, reports false.
        if (containerView == null || !(containerView.getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) containerView.getContext();
        // Finishing counts as expired too, before the activity is actually destroyed.
        return activity.isFinishing() || activity.isDestroyed();
    }

    /** 复制一份参数，父控件与附带数据共用 */
    public AdContainer copy() {
        AdContainer copy = new AdContainer();
        // Same view and data references, so changes made to them show through both objects.
        copy.containerView = containerView;
        copy.customData = customData;
        copy.orientation = orientation;
        copy.slotName = slotName;
        copy.slotConfig = slotConfig;
        copy.id = id;
        copy.sourceId = sourceId;
        copy.factory = factory;
        return copy;
    }
}
