/*
 * TTAppDownloadListener tied to one AdLoader, kept in a final field set at construction.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲广告的应用下载进度监听，挂在发起下载的加载器上。
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }
}
