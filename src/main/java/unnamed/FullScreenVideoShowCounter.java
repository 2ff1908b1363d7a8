/*
 * Process-wide singleton, created lazily with double-checked locking on a volatile field. The
 * report methods are aliases of the record methods, and a finish is always counted against the
 * most recent show key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 全屏视频广告的展示与播完记录：展示按计数键计入当天的展示次数（ShowCountStore），
 * 播完计入同一计数键的播完次数。
 */
public final class FullScreenVideoShowCounter {
    private static final String COMPLETE_SUFFIX = "_complete";
    private static volatile FullScreenVideoShowCounter instance;

    private final ShowCountStore store = ShowCountStore.getInstance();
    /**
     * Overwritten by every recordShow, even with an empty key, so an empty key after a real show
     * stops the next finish from being counted.
     */
    private String lastShowKey;

    private FullScreenVideoShowCounter() {
    }

    public static FullScreenVideoShowCounter getInstance(Context context) {
        if (instance == null) {
            synchronized (FullScreenVideoShowCounter.class) {
                if (instance == null) {
                    instance = new FullScreenVideoShowCounter();
                }
            }
        }
        return instance;
    }

    public void recordShow(String key) {
        lastShowKey = key;
        if (!TextUtils.isEmpty(key)) {
            store.recordShow(key);
        }
    }

    public void reportShow(String key) {
        recordShow(key);
    }

    public void recordVideoFinish() {
        if (!TextUtils.isEmpty(lastShowKey)) {
            // Example: after recordShow("splash"), a finish is counted under "splash_complete".
            store.recordShow(lastShowKey + COMPLETE_SUFFIX);
        }
    }

    public void reportComplete() {
        recordVideoFinish();
    }
}
