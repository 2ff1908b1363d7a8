/*
 * AdLoader base whose subclasses can swap the display view through createView, which by default
 * returns its argument. A second constructor ties the loader to a chain instead of a listener.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 自带展示视图的广告加载器：展示前由 createView 决定用哪个视图承载广告。
 */
public abstract class BaseAdView extends AdLoader {

    public BaseAdView(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem configItem,
                      AdListener listener, AdContainer adContainer, String codeText) {
        super(context, adRequest, configItem, listener, adContainer, codeText);
    }

    /** 由策略链创建时，加载结果直接交给这条链 */
    public BaseAdView(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem configItem,
                      AdCallback2 chain, AdContainer adContainer, String codeText) {
        // This passes a null listener, then setOwner routes the load results to the chain.
        this(context, adRequest, configItem, (AdListener) null, adContainer, codeText);
        setOwner(chain);
    }

    /** 承载广告的视图，默认就是传入的视图 */
    public AdDisplay createView(AdDisplay adView) {
        return adView;
    }
}
