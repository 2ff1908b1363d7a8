/*
 * tryShow makes no checks of its own; every call asks the manager to schedule a show.
 */
package unnamed;

/**
 * 普通（非自动、非竞价）策略：加载器有结果就交给管理器挑选展示（scheduleShow）。
 */
public class FallbackStrategy extends WaterfallStrategy {

    public FallbackStrategy(AdLoadManager2 manager) {
        super(manager);
    }

    @Override
    public void tryShow() {
        manager.scheduleShow();
    }
}
