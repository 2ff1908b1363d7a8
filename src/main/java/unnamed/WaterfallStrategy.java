/*
 * This AdStrategy waterfall routes every entry point through tryShow into manager.scheduleRefresh.
 * The entry points are start, load, a loader state update, the load task, and canLoad on an empty
 * manager.
 */
package unnamed;

/**
 * 自动策略的瀑布流：各加载器按价格依次比较（管理器走 scheduleRefresh），超时后用已有结果展示。
 */
public class WaterfallStrategy implements AdStrategy {
    protected final AdLoadManager2 manager;

    public WaterfallStrategy(AdLoadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public boolean canLoad() {
        // An empty manager still triggers a refresh, but canLoad returns false to its caller.
        if (manager.isEmpty()) {
            tryShow();
            return false;
        }
        return true;
    }

    @Override
    public Runnable getLoadTask() {
        // A method reference is returned, so a later run refreshes against the manager's state at
        // that time.
        return this::tryShow;
    }

    @Override
    public void updateLoaderState() {
        tryShow();
    }

    @Override
    public void tryShow() {
        manager.scheduleRefresh();
    }

    @Override
    public void start() {
        tryShow();
    }

    @Override
    public void load() {
        start();
    }
}
