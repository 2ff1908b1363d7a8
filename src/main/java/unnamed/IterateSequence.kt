/*
 * Yields values lazily from a seed function and a successor function, stopping at the first null.
 * The iterator keeps the last value and a state code, and hasNext and next both compute only on
 * demand. A repeated hasNext therefore does not advance, and next sets the state so the following
 * call computes the successor.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * 由初始值函数与后继值函数生成的序列。
 *
 * 第一个元素由 getInitialValue() 得到，之后每个元素由 getNextValue(前一个元素) 得到，
 * 直到返回 null 为止（null 不会被包含在序列里）。
 * 元素在 hasNext()/next() 被调用时才惰性计算。
 */
class IterateSequence<T : Any>(
    private val getInitialValue: () -> T?,
    private val getNextValue: (T) -> T?
) : IterableSequence<T> {

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            var value: T? = null
            // -2：尚未开始，-1：需要计算下一个，0：已结束，1：已有下一个元素
            var state: Int = -2

            private fun computeNext() {
                // Only state -2 calls getInitialValue; later calls pass the last returned value,
                // which is non-null because state 0 never reaches computeNext again.
                val nullableValue = when (state) {
                    -2 -> getInitialValue()
                    else -> getNextValue(value!!)
                }
                value = nullableValue
                state = if (nullableValue != null) 1 else 0
            }

            override fun hasNext(): kotlin.Boolean {
                if (state < 0) computeNext()
                return state == 1
            }

            override fun next(): T {
                if (state < 0) computeNext()
                if (state == 0) {
                    throw NoSuchElementException()
                }
                val n = value as T
                state = -1
                return n
            }
        }
    }
}
