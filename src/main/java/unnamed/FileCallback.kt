/*
 * onError takes a nullable error, so handlers must cope with null.
 */
package unnamed

/**
 * 文件处理（如拷贝到缓存）的回调
 */
interface FileCallback<T, E> {
    fun onSuccess(result: T)

    fun onError(error: E?)
}
