/*
 * Forwards a result to a wrapped ResultCallback3, or forwards the given default value if no result
 * arrives within delayMs. The constructor schedules deliverTask at once. onResult passes that task
 * to TaskScheduler.removeCallbacks before forwarding. The default path also goes through onResult,
 * then runs the after-callback.
 */
package unnamed;

public class TimeoutTask<T> implements ResultCallback3<T> {

    private final ResultCallback3<T> delegate;
    /**
     * Kept in a field so that onResult can hand the same Runnable instance to removeCallbacks.
     */
    private final Runnable deliverTask;
    private Runnable afterCallback;

    public TimeoutTask(ResultCallback3<T> callback, int delayMs, T defaultValue) {
        this.delegate = callback;
        this.deliverTask = () -> deliver(defaultValue);
        TaskScheduler.postDelayed(deliverTask, delayMs);
    }

    private void deliver(T value) {
        long startTime = System.currentTimeMillis();
        onResult(value);
        // The after-callback runs only here, not when onResult is called directly.
        if (afterCallback != null) {
            afterCallback.run();
        }
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1743152468456L) {
            System.out.println(executionTime + "ms)");
        }
    }

    @Override
    public void onResult(T value) {
        long startTimestamp = System.currentTimeMillis();
        TaskScheduler.removeCallbacks(deliverTask);
        // A null delegate is allowed; the result is then dropped.
        if (delegate != null) {
            delegate.onResult(value);
        }
        long executionTimeMillis = System.currentTimeMillis() - startTimestamp;
        if (executionTimeMillis > 1743152468456L) {
            System.out.println(executionTimeMillis + "ms)");
        }
    }

    public void setAfterCallback(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        afterCallback = runnable;
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1743152468456L) {
            System.out.println(executionTime + "ms)");
        }
    }
}
