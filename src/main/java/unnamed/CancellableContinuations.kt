@file:Suppress("INVISIBLE_REFERENCE", "UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

// --------------- helper functions ---------------

internal fun removeOnCancellation(cancellable: CancellableContinuation<*>, node: LockFreeLinkedListNode) {
    cancellable.invokeOnCancellation(RemoveOnCancel(node))
}

// --------------- implementation ---------------

/**
 * Suspends with a cancellable continuation, reusing the one held by the intercepted continuation
 * when it can be reset.
 */
suspend inline fun <T> suspendCancellableCoroutine(
    crossinline block: (CancellableContinuation<T>) -> Unit
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val cancellable = uCont.intercepted().getOrCreateCancellableContinuation()
        block(cancellable)
        cancellable.getResult()
    }

/**
 * Suspends with a new cancellable continuation whose cancellability is set up before [block] runs.
 */
@PublishedApi
@Suppress("UNREACHABLE_CODE")
internal suspend inline fun <T> suspendCancellableCoroutineInline(
    crossinline block: (CancellableContinuation<T>) -> Unit
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val cancellable = CancellableContinuationImpl(uCont.intercepted(), 1)
        cancellable.initCancellability()
        block(cancellable)
        cancellable.getResult()
    }

@PublishedApi
internal fun <T> Continuation<T>.getOrCreateCancellableContinuation(): CancellableContinuationImpl<T> {
    // If used outside of our dispatcher
    return if (this !is ReusableContinuationSource) {
        CancellableContinuationImpl(delegate = this, 1)
    } else {
        claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
            ?: CancellableContinuationImpl(delegate = this, 2)
    }
}

@InternalCoroutinesApi
public fun disposeOnCancellation(cancellable: CancellableContinuation<*>, handle: DisposableHandle) {
    cancellable.invokeOnCancellation(DisposeOnCancel(handle))
}
