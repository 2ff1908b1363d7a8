/*
 * Runs a task on the main thread once after delay and then every period. One Runnable does this by
 * posting itself again after each run, and start stores the task and times before calling reset.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** 定时任务：首次在 delay 后执行，之后每隔 period 执行；reset 后重新计时 */
public class IdleTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long delay;
    private long period;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, period);
        }
    };

    public void start(Runnable task, long delay, long period) {
        this.task = task;
        this.delay = delay;
        this.period = period;
        reset();
    }

    public void reset() {
        handler.removeCallbacks(tick);
        // task is null before start and after stop, so reset then posts nothing.
        if (task != null) {
            handler.postDelayed(tick, delay);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        task = null;
    }
}
