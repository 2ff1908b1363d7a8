/*
 * Contract for ad revenue tracking: it is fed loaded ads, registers listeners for ARPU and price
 * updates, and exposes a priority.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告收益统计：每次展示的广告交给它累计收益，结果通过 AdKey 回调。
 */
public interface RevenueTracker {

    void trackAdLoad(AdLoader adLoader, AdKey listener);

    void registerListener(AdKey listener);

    int getPriority();

    interface AdKey {
        void onArpuChanged(String arpu);

        void onPriceResult(String price);
    }
}
