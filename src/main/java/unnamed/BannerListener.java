/*
 * Receives a banner view's visibility change as an int value.
 */
package unnamed;

/**
 * 横幅广告视图的事件监听
 */
public interface BannerListener {
    void onVisibilityChanged(int visibility);
}
