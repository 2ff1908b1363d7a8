/*
 * Private inline helpers that build UIntArray values from an index initializer or from varargs.
 */
package unnamed

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun createUIntArray(size: Int, init: (Int) -> UInt): UIntArray {
    return UIntArray(size, init)
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private inline fun uintArrayOf(vararg elements: UInt): UIntArray {
    return elements
}
