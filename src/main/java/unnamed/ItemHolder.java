/*
 * Contract for a per-channel pool that limits how many ad loaders it holds. It has a settable
 * maximum, plus add, remove, count and room checks.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一类广告源同时在加载/持有的加载器数量上限（自动策略调度用，实现见 AdLoaderPool）。
 */
public interface ItemHolder {
    /** 加载器有了结果：成功的占一个名额，失败的让出名额 */
    void attach(AdLoader loader, boolean failed);

    /** 还有名额时才可以发起加载 */
    boolean checkAvailable(AdLoader loader);

    String getChannelName();

    int getLoaderCount();

    void setMaxSize(int maxSize);

    boolean addLoader(AdLoader loader);

    void removeLoader(AdLoader loader, boolean remEmpty);

    void setCount(int count);
}
