/*
 * Generic callback: success carries a result of type T, and failure carries nothing.
 */
package unnamed

/**
 * 下载结果回调：成功带本地文件路径
 */
interface DownloadCallback<T> {
    fun onSuccess(result: T)

    fun onFailure()
}
