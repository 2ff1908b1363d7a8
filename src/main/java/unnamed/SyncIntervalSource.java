/*
 * Supplies a sync interval range asynchronously, as minimum and maximum milliseconds passed to a
 * callback.
 */
package unnamed;

/** 初始化参数可给出的同步间隔来源：回调最短与最长间隔（毫秒） */
public interface SyncIntervalSource {
    void request(RangeCallback callback);

    interface RangeCallback {
        void onRange(long minVal, long maxVal);
    }
}
