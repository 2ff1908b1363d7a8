/*
 * Lifecycle listener that reacts only to resume, passing each resumed activity to
 * AppEnvironment.refreshEnvironment so it tracks the foreground page; all other callbacks are
 * empty, and none fire until it is registered with the Application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 跟踪前台 Activity，供 [AppEnvironment.context] 使用
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        AppEnvironment.refreshEnvironment(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
