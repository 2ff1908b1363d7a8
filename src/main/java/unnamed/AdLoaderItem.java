/*
 * Pairs a loader with its priority index and a dispatched flag. The flag can be flipped
 * atomically, so only one compareAndSet(false, true) on it succeeds.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自动策略列表中的一项：加载器、它的优先级序号，以及是否已发起加载。
 */
public class AdLoaderItem {
    public final AdLoader loader;
    public final int index;
    public final AtomicBoolean dispatched = new AtomicBoolean(false);

    public AdLoaderItem(AdLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }
}
