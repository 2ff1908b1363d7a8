/*
 * Three public loader slots, all null until callers assign them.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 加载链中记录的两个加载器：最先完成的 first（之前的降为 second），以及选中展示的 selected。
 */
public class AdLoaderPair {
    public AdLoader first;
    public AdLoader second;
    public AdLoader selected;
}
