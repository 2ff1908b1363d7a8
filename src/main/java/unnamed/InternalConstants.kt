/*
 * Holds a no-op function and a fixed false debug flag, both visible to inline and Java callers.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@PublishedApi
internal object InternalConstants {
    @PublishedApi
    @JvmStatic
    internal fun noOp() {
        // No-operation
    }
    
    @JvmField
    val DEBUG_ENABLED = false
}
