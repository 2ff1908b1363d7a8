/*
 * AutoWaterfallChain that appends the bid request's elapsed time to its trace as one line, and can
 * hand a new position config to its list loader.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 竞价策略、非预加载的链：各竞价广告源出价后，由服务端下发最终的广告源列表（applyConfig）再按列表加载。
 */
public class BidWaterfallChain extends AutoWaterfallChain {
    public BidWaterfallChain(SessionState context, PositionConfigBean config) {
        super(context, config);
    }

    /** 竞价请求的耗时 */
    public void setElapsedTime(long elapsedTime) {
        trace.append(elapsedTime).append('\n');
    }

    public void applyConfig(PositionConfigBean config) {
        ((AdTracker) listLoader).setConfig(config);
    }
}
