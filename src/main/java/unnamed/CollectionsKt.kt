/*
 * Null-or-empty check for collections; when it returns false, the contract lets the compiler
 * smart-cast the receiver to non-null.
 */
package unnamed

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** 列表是否为空 */
@OptIn(ExperimentalContracts::class)
fun <T> Collection<T>?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || isEmpty()
}
