/*
 * Single-method functional interface, so Kotlin lambdas can implement it directly.
 */
package unnamed

/**
 * 通用单值回调
 */
fun interface Callback2<T> {
    fun call(value: T)
}
