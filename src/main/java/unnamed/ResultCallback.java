/*
 * Callback with success and failure paths; onResult sends null to onFail(null) and any other value
 * to onSuccess.
 */
package unnamed;

/** 异步结果的回调：成功带结果，失败带原因 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(String msg);

    /** 有结果算成功，结果为 null 算失败 */
    default void onResult(T result) {
        if (result != null) {
            onSuccess(result);
        } else {
            onFail(null);
        }
    }
}
