package unnamed

/**
 * OSS 上传结果回调（失败时实现 onFailed、onError、onFailure 任意一个即可）
 */
interface UploadCallback {
    fun onSuccess(url: String)

    fun onFailed() = onError()

    fun onError() = onFailure()

    fun onFailure() {}
}
