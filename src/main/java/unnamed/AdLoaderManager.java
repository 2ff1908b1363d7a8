/*
 * Declares the scheduling contract for an automatic-strategy chain. Entries are set, loading is
 * started, each loader's completion or error is reported back, and the queue can be paused,
 * cleared or destroyed.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 自动策略链的加载调度：按广告源列表的优先级分批发起加载（实现见 AdDispatcher4）。
 */
public interface AdLoaderManager {
    boolean dispatchNext(AdLoader loadedLoader);

    void pause();

    boolean isPaused();

    String describeLoader(AdLoader loader);

    void enqueue(AdLoader loader, boolean fromBackground);

    void setEntries(List<AdLoaderItem> entries);

    void clearAll();

    void initLogTags(String logTag, String logPrefix, String debugTag);

    void setPlacementId(String placementId);

    void onLoadFinished(AdLoader loader, boolean cache);

    void startLoading();

    void onLoadError(AdLoader loader, int errorCode);

    void destroy();

    boolean isHigherPriority(AdLoader loader1, AdLoader loader2);
}
