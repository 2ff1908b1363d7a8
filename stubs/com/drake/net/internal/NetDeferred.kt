// Stand-in for the drake Net library (not served by Maven Central): the Deferred that Get/Post return.
package com.drake.net.internal

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred {

    /** 等待方被取消时一并取消请求 */
    override suspend fun await(): M = try {
        deferred.await()
    } catch (e: CancellationException) {
        deferred.cancel(e)
        throw e
    }
}
