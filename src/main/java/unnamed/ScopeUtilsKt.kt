/*
 * Builds the union of the classifier names of all scopes, returning null as soon as any scope
 * reports null; an empty iterable yields an empty set.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun Iterable<MemberScope>.intersectNames(): Set<Name>? {
    val accumulator = HashSet<Name>()
    for (scope in this) {
        val scopeNames = scope.getClassifierNames()
        if (scopeNames == null) return null
        accumulator.addAll(scopeNames)
    }
    return accumulator
}
