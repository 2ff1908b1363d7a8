/*
 * Registers itself for activity lifecycle events on the first getInstance() call. It keeps
 * activity class names listed per cache key, the time each listing was stored, and the last
 * creation time of each activity class. consumeCache removes a key's listing and returns true if
 * any listed class was created at or after the store time. getPinned tests the resumed activity
 * against every listing still held. Methods that touch the maps or the resumed activity
 * synchronize on the one instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频展示的核验：展示前记下广告页可能的 Activity 类名，展示回调时核对广告页是否真的打开过；
 * 点击时记下广告页是否在最前。
 */
public final class AdStateManager implements Application.ActivityLifecycleCallbacks {
    private static AdStateManager instance;

    /** 展示时登记的广告页类名，按加载器的缓存键 */
    private final Map<String, List<String>> records = new HashMap<>();
    /** 登记时的时间，按加载器的缓存键 */
    private final Map<String, Long> storeTimes = new HashMap<>();
    /** 各 Activity 类名最近一次打开的时间 */
    private final Map<String, Long> openTimes = new HashMap<>();
    private Activity resumed;

    public static synchronized AdStateManager getInstance() {
        // Created lazily under the class lock. If no Application is available at that moment, the
        // instance is still returned but gets no lifecycle events, and later calls will not
        // register it because the instance already exists.
        if (instance == null) {
            instance = new AdStateManager();
            Application app = SdkManager.getApplication();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public synchronized void storeRecords(String cacheKey, List<String> activityNames) {
        // Storing again under the same key replaces both the list and its timestamp.
        records.put(cacheKey, activityNames);
        storeTimes.put(cacheKey, System.currentTimeMillis());
    }

    /** 取走登记，返回登记的广告页是否已经打开 */
    public synchronized boolean consumeCache(String cacheKey) {
        List<String> names = records.remove(cacheKey);
        Long since = storeTimes.remove(cacheKey);
        if (names != null) {
            for (String name : names) {
                // The comparison uses >=, so if the listing was stored at 1000 ms, a creation at
                // 1000 counts and one at 999 does not. The first match returns at once.
                if (since != null && checkStatus(name, since)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 该 Activity 是否在 since 之后打开过 */
    public synchronized boolean checkStatus(String activityName, long since) {
        Long time = openTimes.get(activityName);
        return time != null && time >= since;
    }

    /** 最前的 Activity 是否是登记过的广告页 */
    public synchronized boolean getPinned() {
        if (resumed == null) {
            return false;
        }
        String name = resumed.getClass().getName();
        for (List<String> names : records.values()) {
            if (names.contains(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Keyed by class name, so a later instance of the same class overwrites the time; the time
        // is taken at creation, not at resume.
        openTimes.put(activity.getClass().getName(), System.currentTimeMillis());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is the one recorded, so a late pause of an older
        // activity does not wipe a newer resume.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
