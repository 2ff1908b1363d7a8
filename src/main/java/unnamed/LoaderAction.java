/*
 * A single action run with an ad position config and a loaded ad loader.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** 把加载好的广告放入对应缓存的动作 */
public interface LoaderAction {
    void execute(AdPositionConfig adPositionConfig, AdLoader adLoader);
}
