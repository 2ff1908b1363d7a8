/*
 * Each call returns a new JobScheduler instance; callers never share one.
 */
package unnamed;

import android.content.Context;

/** 新建定时任务调度器 */
public final class SchedulerFactory {

    public static JobScheduler create(Context context) {
        return new JobScheduler();
    }
}
