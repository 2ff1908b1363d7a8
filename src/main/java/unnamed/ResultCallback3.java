/*
 * Single-method callback, usable as a lambda, that receives one result value.
 */
package unnamed;

/** 结果回调 */
public interface ResultCallback3<T> {
    void onResult(T value);
}
