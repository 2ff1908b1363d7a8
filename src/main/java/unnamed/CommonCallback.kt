/*
 * Generic two-outcome callback where success carries a value of type S and failure a value of type
 * F.
 */
package unnamed

/**
 * 成功 / 失败各带一个结果的回调
 */
interface CommonCallback<S, F> {
    fun onSuccess(result: S)
    fun onFailure(result: F)
}
