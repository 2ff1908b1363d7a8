@file:OptIn(ExperimentalContracts::class)

package unnamed

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.internal.InlineOnly

@InlineOnly
public inline fun <T> T.apply(block: T.() -> Unit): T {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    block()
    return this
}

@InlineOnly
private inline fun repeat(times: Int, action: (Int) -> Unit) {
    // No invocation kind is given because the action runs once per index. For example, times = 3
    // passes 0, 1, 2, and zero or negative times runs it never.
    contract { callsInPlace(action) }
    for (index in 0 until times) {
        action(index)
    }
}

@InlineOnly
private inline fun <T, R> T.let(block: (T) -> R): R = block(this)

@InlineOnly
@SinceKotlin("1.1")
internal inline fun <T> T.also(block: (T) -> Unit): T {
    contract { callsInPlace(block, InvocationKind.EXACTLY_ONCE) }
    block(this)
    return this
}

@kotlin.internal.InlineOnly
public inline fun <R> run(block: () -> R): R {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return block()
}

@InlineOnly
public inline fun <T, R> T.with(block: T.() -> R): R {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return block()
}

@InlineOnly
public inline fun todo(): Nothing = throw NotImplementedError()

@InlineOnly
@SinceKotlin("1.1")
public inline fun <T> T.takeIf(predicate: (T) -> Boolean): T? {
    contract {
        callsInPlace(predicate, InvocationKind.EXACTLY_ONCE)
    }
    // The receiver comes back only when the predicate holds; for example, 5.takeIf { it > 3 }
    // gives 5, while 2 gives null.
    return if (predicate(this)) this else null
}

/**
 * Behaves like let, returning the block's result, but carries no contract.
 */
@InlineOnly
public inline fun <T, R> T.map(block: (T) -> R): R = block(this)

@InlineOnly
@SinceKotlin("1.1")
public inline fun <T> T.takeUnless(predicate: (T) -> Boolean): T? {
    contract {
        callsInPlace(predicate, InvocationKind.EXACTLY_ONCE)
    }
    // Mirror of takeIf: 2.takeUnless { it > 3 } gives 2, while 5 gives null.
    return if (!predicate(this)) this else null
}

@InlineOnly
internal inline fun todo(reason: String): Nothing = throw NotImplementedError("An operation is not implemented: " + reason)
