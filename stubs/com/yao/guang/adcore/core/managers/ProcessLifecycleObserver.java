// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** 进程前后台状态：按已启动的 Activity 计数，SDK 初始化时注册 */
public class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static int startedCount;
    private static boolean registered;

    public static synchronized void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new ProcessLifecycleObserver());
        }
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override public void onActivityStarted(Activity activity) { startedCount++; }
    @Override public void onActivityStopped(Activity activity) { if (startedCount > 0) startedCount--; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
