/*
 * View that binds one native ad through setNativeDate and exposes its root view.
 */
package unnamed;

import android.view.View;

/**
 * 原生广告的展示视图：把一条 NativeAd 绑定到自己的视图上。
 */
public interface AdDisplay {
    void setNativeDate(NativeAd<?> ad);

    View getContainerView();
}
