/*
 * Stands in for a platform known only by name. getSourceType returns that name, isSupported is
 * false, and startSdkInit reports failure with the name at once; a null callback is ignored.
 * ExtraLoaderFactory builds loaders only for requests of this type.
 */
package unnamed;

import android.content.Context;

/**
 * 本机没有接入的广告平台：保留平台名，初始化总是失败，也不支持任何广告。
 */
public class FallbackAdService extends AdPlatform {
    private final String name;

    public FallbackAdService(String name) {
        this.name = name;
    }

    @Override
    public String getSourceType() {
        return name;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void startSdkInit(Context context, AdSlotConfig config, InitCallback callback) {
        if (callback != null) {
            callback.onResult(false, name);
        }
    }
}
