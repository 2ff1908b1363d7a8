/*
 * PresetAdLoader subclass that adds only a constructor, so all loading behavior is inherited.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 竞价策略、预加载的链：与 PresetAdLoader 相同，只是广告源列表由竞价后的服务端配置给出。
 */
public class BidPresetLoader extends PresetAdLoader {

    public BidPresetLoader(SessionState context, PositionConfigBean config) {
        super(context, config);
    }
}
