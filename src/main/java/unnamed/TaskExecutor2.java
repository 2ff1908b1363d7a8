package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread (execute, post, postDelayed, postAfter, runDelayed) and background (runAsync, runInBackground,
 * schedule) tasks of the ad code: the ad code hands its listener calls and SDK loads to execute. With
 * {@code immediate} set, a task already on its thread runs at once.
 */
public final class TaskExecutor2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void execute(Runnable task) {
        post(task);
    }

    public static void execute(Runnable task, boolean immediate) {
        post(task, immediate);
    }

    public static void runAsync(Runnable task) {
        TaskExecutor.execute(task);
    }

    public static void runInBackground(Runnable task) {
        runAsync(task);
    }

    public static void schedule(Runnable task, long delayMillis) {
        MAIN.postDelayed(() -> runAsync(task), delayMillis);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void post(Runnable task, boolean immediate) {
        if (immediate && onMainThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void postAfter(Runnable task, int delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
