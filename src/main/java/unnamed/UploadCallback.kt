/*
 * Upload result: onSuccess receives the url, and onFailed does nothing unless overridden.
 */
package unnamed

/**
 * OSS 上传结果回调
 */
interface UploadCallback {
    fun onSuccess(url: String)

    fun onFailed() {}
}
