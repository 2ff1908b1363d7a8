/*
 * Blocks any ad config item whose platform has no entry registered in AdPlatformManager.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 调试时过滤掉本机没有接入（未注册平台）的广告源，并提示有广告源被过滤。
 */
public class ItemBlockFilter implements ItemFilter {
    @Override
    public boolean isBlocked(PositionConfigBean.PositionConfigItem item) {
        return AdPlatformManager.getInstance().getPlatform(item.getAdPlatform()) == null;
    }
}
