/*
 * onResult is synchronized, so the first call takes the wrapped callback, clears it and forwards
 * the value; later calls find null and are dropped.
 */
package unnamed;

/**
 * 只转交一次结果的回调：超时与真实结果先到者生效。
 */
public class CallbackHolder<T> implements ResultCallback3<T> {
    private ResultCallback3<T> callback;

    public CallbackHolder(ResultCallback3<T> callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void onResult(T value) {
        ResultCallback3<T> c = callback;
        callback = null;
        if (c != null) {
            c.onResult(value);
        }
    }
}
