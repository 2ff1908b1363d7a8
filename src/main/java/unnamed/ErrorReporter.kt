/*
 * Reporting an error here only dismisses the loading dialog through LoadingHelper.
 */
package unnamed

/**
 * 解锁广告加载失败时收起加载弹窗
 */
object ErrorReporter {
    fun reportError() = LoadingHelper.dismissLoading()
}
