/*
 * Decides for each ad config item whether it is left out; true means blocked.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 调试时按广告源过滤广告位配置。
 */
public interface ItemFilter {
    boolean isBlocked(PositionConfigBean.PositionConfigItem item);
}
