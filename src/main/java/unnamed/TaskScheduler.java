package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Startup work in the background; delayed work on the main thread. */
public final class TaskScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void submit(Runnable task) {
        TaskExecutor.execute(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
