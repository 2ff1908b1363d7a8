/*
 * Two standalone helpers with no shared state: one merges two collections into an
 * insertion-ordered set, the other gathers the non-null scopes that are not MemberScope.Empty into
 * a ScopeCollection.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun <T> mergeCollections(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) {
        return collection1
    }
    if (collection1 == null) {
        return collection
    }
    // A LinkedHashSet first argument is changed in place and returned, so the caller's own set
    // gains the new elements.
    if (collection1 is LinkedHashSet<*>) {
        (collection1 as LinkedHashSet<T>).addAll(collection)
        return collection1
    }
    // Otherwise the result is a fresh copy: list [a, b] merged with [b, c] gives the set {a, b,
    // c}, with duplicates dropped and the first order kept.
    val result: LinkedHashSet<T> = LinkedHashSet<T>(collection1)
    result.addAll(collection)
    return result
}

fun filterScopes(scopes: Iterable<MemberScope?>): ScopeCollection<MemberScope> {
    val result: ScopeCollection<MemberScope> = ScopeCollection<MemberScope>()
    for (scope in scopes) {
        if (scope != null && scope !== MemberScope.Empty) {
            result.add(scope)
        }
    }
    return result
}
