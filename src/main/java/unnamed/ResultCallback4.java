/*
 * Single-method success callback, usable as a Java lambda, with no failure path.
 */
package unnamed;

/**
 * 请求成功回调
 */
public interface ResultCallback4<T> {
    void onSuccess(T result);
}
