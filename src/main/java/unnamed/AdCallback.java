/*
 * Result of fetching a position config: success with the bean, or failure with a code and message.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置的获取结果。
 */
public interface AdCallback {
    void onSuccess(PositionConfigBean config);

    void onFail(int code, String msg);
}
