/*
 * Runs the suspending block directly in the caller's coroutine, with no dispatcher switch and no
 * new scope.
 */
package unnamed

/**
 * 在当前协程中执行挂起代码块
 */
object CoroutineHelper {
    suspend fun runSuspend(block: suspend () -> Unit) = block()
}
