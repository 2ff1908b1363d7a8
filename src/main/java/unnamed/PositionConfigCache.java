/*
 * Holds one PositionConfigBean in memory. The setter replaces it, and the getter returns it after
 * marking it as served from the preset cache. The getter calls setUsePresetCache(true) on the
 * stored object itself, so the mark stays on that shared instance for every later reader.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class PositionConfigCache {


    /**
     * This is the only slot. It is null until setPositionConfig runs, and passing null empties it
     * again.
     */
    private PositionConfigBean positionConfig;


    /**
     * This public flag is not read by either method here; callers set and check it directly.
     */
    public boolean cacheEnabled;

    /**
     * 设置广告位配置
     *
     * @param config 广告位配置
     */
    public void setPositionConfig(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        this.positionConfig = config;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152468294L) {
            System.out.println(elapsed + "ms)");
        }

    }

    /**
     * 获取缓存的广告位配置，并标记为使用预置缓存
     *
     * @return 缓存的广告位配置
     */
    @Nullable
    public PositionConfigBean getPositionConfig() {
        long startTime = System.currentTimeMillis();
        // The stored bean is mutated rather than copied, so any holder of the same reference sees
        // the flag. When nothing is cached, null is returned unchanged.
        if (positionConfig != null) {
            positionConfig.setUsePresetCache(true);
        }

        PositionConfigBean config = positionConfig;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152468294L) {
            System.out.println(elapsed + "ms)");
        }

        return config;
    }
}
