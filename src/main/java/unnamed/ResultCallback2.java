/*
 * Implementers write only onResult; onSuccess forwards the value, and onError drops the message
 * and passes null.
 */
package unnamed;

/** 异步取得结果的回调；成功即带结果的回调，失败时结果为 null */
public interface ResultCallback2<T> {
    void onResult(T result);

    default void onSuccess(T result) {
        onResult(result);
    }

    default void onError(String msg) {
        onResult(null);
    }
}
