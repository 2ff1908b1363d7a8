/*
 * Pool for one ad channel, built on AdLoaderPool. A loaded result is added and a failed one
 * removed. There is room while the counted loaders stay below maxSize, which setCount sets.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一类广告源的名额池：名称为广告源类型，名额数由 ItemKind 给出。
 */
public class ItemHolderImpl extends AdLoaderPool {
    private final String channelName;

    public ItemHolderImpl(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public void attach(AdLoader loader, boolean failed) {
        if (failed) {
            removeLoader(loader, false);
        } else {
            addLoader(loader);
        }
    }

    @Override
    public boolean checkAvailable(AdLoader loader) {
        return countLoaders() < maxSize;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public void setCount(int count) {
        setMaxSize(count);
    }
}
