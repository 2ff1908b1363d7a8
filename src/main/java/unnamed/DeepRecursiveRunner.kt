/*
 * Runs a recursive suspend function without letting the thread stack grow with depth. Each
 * recursive call suspends: it stores its argument in state and its caller's continuation in
 * continuation. runCoroutine then loops, either starting block with the stored argument or
 * resuming the stored continuation with a pending result. block, state, result and continuation
 * are single slots shared by every nesting level, so only one step is ever in flight. runCoroutine
 * is expected to run once after construction, and it returns when the runner's own resumeWith
 * clears continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DeepRecursiveRunner<T, R>(block: suspend DeepRecursiveScope<T, R>.(T) -> R, any: T) : DeepRecursiveScope<T, R>(), Continuation<R> {
    @Suppress("UNCHECKED_CAST")
    private var block: suspend DeepRecursiveScope<*, *>.(Any?) -> Any? = block as suspend DeepRecursiveScope<*, *>.(Any?) -> Any?
    private var state: Any? = any
    /**
     * The emptyValue sentinel means "nothing pending, start block next". Any other value is handed
     * to continuation on the next loop turn.
     */
    private var result: Result<Any?> = ResultUtils.emptyValue
    @Suppress("UNCHECKED_CAST")
    private var continuation: Continuation<Any?>? = this as Continuation<Any?>

    override val context: CoroutineContext get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        // A null continuation is the signal runCoroutine checks before returning the stored
        // result.
        continuation = null
        this.result = result
    }

    // Restores the caller's function and continuation once the nested call completes.
    @Suppress("UNCHECKED_CAST")
    private fun createCoroutine(invoke: suspend DeepRecursiveScope<*, *>.(Any?) -> Any?, cor: Continuation<Any?>): Continuation<Any?> = object : Continuation<Any?> {
        override val context: CoroutineContext get() = EmptyCoroutineContext

        override fun resumeWith(result: Result<Any?>) {
            // Puts the caller's function back before its result is delivered, because the nested
            // call of a different function overwrote the shared block slot.
            block = invoke
            continuation = cor
            this@DeepRecursiveRunner.result = result
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <U, S> DeepRecursiveFunction<U, S>.callRecursive(value: U): S = suspendCoroutineUninterceptedOrReturn { cor ->
        (this.block as suspend DeepRecursiveScope<*, *>.(Any?) -> Any?).let { function ->
            val currentFunction = this@DeepRecursiveRunner.block
            // Only a call into a different function needs the wrapping continuation that restores
            // the outer block. A self-call can resume cor directly.
            if (function != currentFunction) {
                this@DeepRecursiveRunner.block = function
                continuation = createCoroutine(currentFunction, cor as Continuation<Any?>)
            } else {
                continuation = cor as Continuation<Any?>
            }
        }
        state = value
        // Nothing runs here. Suspending hands control back to runCoroutine, which starts block
        // with state on its next turn.
        COROUTINE_SUSPENDED
    }

    // Drives the stored continuations in a loop until the outermost call has a result.
    fun runCoroutine(): R {
        while (true) {
            val result = this.result
            val continuation = this.continuation
            // Only the runner's own resumeWith nulls continuation, so this branch is reached once
            // the outermost call has completed. getOrThrow rethrows a stored failure.
            if (continuation == null) return (result as Result<R>).getOrThrow()
            else if (ResultUtils.emptyValue == result) {
                val res = try {
                    // This returns a value directly if block never suspends. A thrown exception is
                    // delivered to the waiting continuation as a failure instead of escaping the
                    // loop.
                    block.startCoroutineUninterceptedOrReturn(this, state, continuation)
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                    continue
                }
                if (res != COROUTINE_SUSPENDED) continuation.resumeWith(Result.success(res))
            } else {
                // Clearing before resuming keeps the same result from being delivered twice if the
                // resumed code makes another recursive call.
                this.result = ResultUtils.emptyValue
                continuation.resumeWith(result)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun callRecursive(value: T): R = suspendCoroutineUninterceptedOrReturn { cor ->
        this.continuation = cor as Continuation<Any?>
        state = value
        COROUTINE_SUSPENDED
    }
}
