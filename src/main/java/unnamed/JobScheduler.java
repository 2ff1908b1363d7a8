/*
 * Runs numbered jobs on one background HandlerThread, which is created on first use and named
 * after the scheduler. Each id maps to at most one pending Runnable. Scheduling an id first
 * cancels its old job, and a repeating job posts itself again only while it is still the one
 * mapped to its id.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/** 按编号安排的定时任务，在自己的后台线程上执行：delay 后首次执行，repeat 时之后每隔 period 执行 */
public class JobScheduler {
    private Handler handler;
    /**
     * Takes effect only if set before the first schedule or cancel, because handler() names the
     * thread once.
     */
    private String name = "JobScheduler";
    private final SparseArray<Runnable> jobs = new SparseArray<>();

    public JobScheduler setName(String name) {
        this.name = name;
        return this;
    }

    private synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public synchronized void schedule(final int id, long delay, final long period, final boolean repeat, final JobCallback callback) {
        cancel(id);
        Runnable job = new Runnable() {
            @Override
            public void run() {
                callback.onJob(id);
                synchronized (JobScheduler.this) {
                    // Checking identity under the lock stops a job that was cancelled or replaced
                    // while it ran from posting itself again.
                    if (repeat && jobs.get(id) == this) {
                        handler().postDelayed(this, period);
                    }
                }
            }
        };
        jobs.put(id, job);
        handler().postDelayed(job, delay);
    }

    public synchronized void cancel(int id) {
        Runnable job = jobs.get(id);
        if (job != null) {
            handler().removeCallbacks(job);
            jobs.remove(id);
        }
    }

    public interface JobCallback {
        void onJob(int id);
    }
}
