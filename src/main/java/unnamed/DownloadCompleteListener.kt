/*
 * Adapts DownloadListener2 to a DownloadCallback. Only completion and error are forwarded, and a
 * null callback turns both into no-ops.
 */
package unnamed

/**
 * 把 [DownloadManager] 的下载结果转给 [DownloadCallback]：完成回传保存路径，出错回调失败
 */
class DownloadCompleteListener(private val callback: DownloadCallback<String>?, private val path: String) : DownloadListener2 {
    override fun onComplete(job: DownloadJob?) {
        // Reports the path given at construction, not one read from the job.
        callback?.onSuccess(path)
    }

    override fun onError(job: DownloadJob?, e: Throwable?) {
        callback?.onFailure()
    }
}
