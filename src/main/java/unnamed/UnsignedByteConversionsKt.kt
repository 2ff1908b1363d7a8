@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly

/** Keeps the lowest 8 bits of this value as an unsigned byte. */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Long.toUByte(): UByte = UByteSupport.fromByte(this.toByte())

/** Keeps the lowest 8 bits of this value as an unsigned byte. */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Short.toUByte(): UByte = UByteSupport.fromByte(this.toByte())

/** Reads the bits of this byte as an unsigned byte. */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Byte.toUByte(): UByte = UByteSupport.fromByte(this)

/** Keeps the lowest 8 bits of this value as an unsigned byte. */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Int.toUByte(): UByte = UByteSupport.fromByte(this.toByte())
