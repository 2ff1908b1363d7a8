/*
 * The manager drives a load through these calls.
 */
package unnamed;

/**
 * 加载管理器（AdLoadManager2）的策略：能否开始、超时任务、加载器都有结果后的处理，以及一次请求的收尾。
 */
public interface AdStrategy {
    /** 开始加载前的检查，不能加载时自行收尾 */
    boolean canLoad();

    /** 加载超时后执行的任务 */
    Runnable getLoadTask();

    /** 加载链都有结果后更新状态 */
    void updateLoaderState();

    /** 一次请求结束，交给管理器展示 */
    void tryShow();

    /** 各加载器都已加载完时开始策略自己的那一步 */
    void start();

    void load();

    /**
     * The default does nothing, so a strategy that holds no resources need not override it.
     */
    default void release() {
    }
}
