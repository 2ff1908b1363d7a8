/*
 * Two no-argument callbacks: one for when credentials are ready and one for when getting them
 * fails.
 */
package unnamed

/**
 * OSS 凭证就绪（或获取失败）的回调
 */
interface CredentialCallback {
    fun onSuccess()
    fun onFailed()
}
