// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/** 兜底广告池配置：成功池与失败池 */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig(List<? extends SuccessPositionConfigItem> poolConfigs, List<? extends ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs != null ? new ArrayList<>(poolConfigs) : null;
        this.errorPoolConfigs = errorPoolConfigs != null ? new ArrayList<>(errorPoolConfigs) : null;
    }

    /** 兜底池的一项 */
    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        /** 出错池的原因；成功池为空 */
        public String errorMsg;

        /** 属于成功池 */
        public boolean isSuccess() {
            return this instanceof SuccessPositionConfigItem;
        }
    }

    /** 需保持的缓存数的池 */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;
    }

    /** 出错时使用的池 */
    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;
    }
}
