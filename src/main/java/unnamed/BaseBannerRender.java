/*
 * Abstract renderer that binds a native ad's large media into a banner.
 */
package unnamed;

/**
 * 把广告的大图（或联盟的视频视图）放进横幅容器的渲染器
 */
public abstract class BaseBannerRender {
    public abstract void bind(NativeAd<?> ad);
}
