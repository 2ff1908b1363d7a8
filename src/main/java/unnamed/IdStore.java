/*
 * Holds a fixed 3000 ms wait time and a sleep helper that blocks the calling thread through
 * SystemClock.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 等待设备标识的时长：SDK 配置请求最多等设备 id 与设备标签这么久
 */
public final class IdStore {
    private static final long TIMEOUT_MILLIS = 3000L;

    private IdStore() {
    }

    public static long getTimeout() {
        return TIMEOUT_MILLIS;
    }

    public static void sleep(long millis) {
        SystemClock.sleep(millis);
    }
}
