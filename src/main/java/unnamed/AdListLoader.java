/*
 * Declares an asynchronous fetch of the loader list, delivered by callback, and a reset.
 */
package unnamed;

import java.util.List;

/**
 * 为自动策略链准备广告源列表。
 */
public interface AdListLoader {
    void scheduleLoad(ResultCallback3<List<AdLoaderItem>> callback);

    void clearAll(String logTag, String logPrefix);
}
