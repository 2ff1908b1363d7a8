/*
 * Turns the position config into ad loaders on TaskExecutor, then reports them through
 * TaskExecutor2. Each loader is appended to the shared chain before the callback runs, so the
 * chain already holds every loader the callback receives. The config is read when the task runs
 * rather than when scheduleLoad is called, so a setConfig in between changes which sources load.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动策略链的广告源列表：按广告位配置的广告源逐个创建加载器，挂到链上，序号为配置的优先级。
 */
public class AdTracker implements AdListLoader {
    private final BaseAdLoader chain;
    private final SessionState state;
    private final boolean preload;
    private PositionConfigBean config;
    private String logTag;
    private String logPrefix;

    public AdTracker(BaseAdLoader chain, PositionConfigBean config, SessionState state, boolean preload) {
        this.chain = chain;
        this.config = config;
        this.state = state;
        this.preload = preload;
    }

    /** 竞价后服务端下发的配置替换原来的列表 */
    public void setConfig(PositionConfigBean config) {
        this.config = config;
    }

    @Override
    public void scheduleLoad(ResultCallback3<List<AdLoaderItem>> callback) {
        TaskExecutor.execute(() -> {
            List<AdLoaderItem> items = new ArrayList<>();
            if (config != null && config.getAdConfig() != null) {
                // The token is read once per run, so every loader in the run gets the same payload
                // and timestamp; a null token gives a null payload and timestamp 0.
                SessionState.Token token = state.getToken();
                for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                    AdLoader loader = AdLoadHelper.createLoader(state.getName(), state.getContext(), item,
                            state.getListener(), state.getOptions(), token != null ? token.getPayload() : null,
                            token != null ? token.getTimestamp() : 0, state.getKey(), state.getConfig(), preload ? 1 : 0);
                    // A source with no loader is skipped with a warning, and the list keeps config
                    // order minus the skipped entries.
                    if (loader == null) {
                        Logger.warn(logTag, logPrefix + item.getAdPlatform());
                        continue;
                    }
                    // Each loader receives the whole config bean, not only its own item.
                    loader.setPositionConfig(config);
                    chain.appendLoader(loader);
                    items.add(new AdLoaderItem(loader, item.getPriorityS()));
                }
            }
            TaskExecutor2.post(() -> callback.onResult(items));
        });
    }

    @Override
    public void clearAll(String logTag, String logPrefix) {
        this.logTag = logTag;
        this.logPrefix = logPrefix;
    }
}
