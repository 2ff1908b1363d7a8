/*
 * Wraps one bottom-pool config item fixed at construction, and getResult hands back that same
 * reference; the constructor does not check it for null.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

/**
 * 打底广告池交给广告位的配置：广告位按它直接加载，不再请求配置。
 */
public class AdStatusListener {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem result;

    public AdStatusListener(BottomAdPoolConfig.BottomAdPoolConfigItem result) {
        this.result = result;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getResult() {
        return result;
    }
}
