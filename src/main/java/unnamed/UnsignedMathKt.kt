package unnamed

@PublishedApi
internal fun compareUnsigned(a: Int, b: Int): Int {
    return (a xor Int.MIN_VALUE).compareTo(b xor Int.MIN_VALUE)
}

@PublishedApi
internal fun remainderUnsigned(dividend: Int, divisor: Int): UnsignedInt {
    return UnsignedInt((dividend.toLong() and 0xFFFFFFFFL).rem(divisor.toLong() and 0xFFFFFFFFL).toInt())
}

@PublishedApi
internal fun divideUnsigned(dividend: Int, divisor: Int): UnsignedInt {
    return UnsignedInt((dividend.toLong() and 0xFFFFFFFFL).div(divisor.toLong() and 0xFFFFFFFFL).toInt())
}

@PublishedApi
internal fun compareUnsignedLong(a: Long, b: Long): Int {
    return (a xor Long.MIN_VALUE).compareTo(b xor Long.MIN_VALUE)
}

@PublishedApi
internal fun remainderUnsignedLong(dividend: Long, divisor: Long): UnsignedLong {
    if (divisor < 0) {
        return if (compareUnsignedLong(dividend, divisor) >= 0) UnsignedLong(dividend - divisor) else UnsignedLong(dividend)
    }
    if (dividend >= 0) {
        return UnsignedLong(dividend % divisor) // both operands are non-negative
    }
    val rem = dividend - ((dividend ushr 1) / divisor shl 1) * divisor
    return UnsignedLong(rem - if (compareUnsignedLong(rem, divisor) < 0) 0L else divisor)
}

@PublishedApi
internal fun divideUnsignedLong(dividend: Long, divisor: Long): UnsignedLong {
    if (divisor < 0) {
        return if (compareUnsignedLong(dividend, divisor) < 0) UnsignedLong(0) else UnsignedLong(1)
    }
    if (dividend >= 0) {
        return UnsignedLong(dividend / divisor) // both operands are non-negative
    }
    val quotient = (dividend ushr 1) / divisor shl 1
    val rem = dividend - quotient * divisor
    return UnsignedLong(quotient + if (compareUnsignedLong(rem, divisor) < 0) 0 else 1)
}

/**
 * Returns a string representation of the specified [Long] argument as an
 * unsigned integer in base 10.
 */
internal fun toUnsignedString(v: Long): String = toUnsignedStringRadix(v, 10)

internal fun toUnsignedStringRadix(v: Long, radix: Int): String {
    if (v >= 0)
        return v.toString(checkRadix(radix)) // agrees with unsigned representation
    else {
        // split off the last digit so that both parts fit into a signed long
        val divisor = radix.toLong()
        var quotient = (v ushr 1) / divisor shl 1
        var rem = v - quotient * divisor
        if (rem >= divisor) {
            rem -= divisor
            quotient += 1
        }
        return quotient.toString(radix) + rem.toString(radix)
    }
}

@PublishedApi
internal fun unsignedIntToDouble(a: Int): Double {
    return (a and Int.MAX_VALUE).toDouble() + (a ushr 31 shl 30).toDouble() * 2
}

@PublishedApi
internal fun doubleToUnsignedInt(x: Double): UnsignedInt =
    when {
        x.isNaN() || x <= unsignedIntToDouble(0) -> UnsignedInt(0)
        x >= unsignedIntToDouble(-1) -> UnsignedInt(-1)
        x <= Int.MAX_VALUE.toDouble() -> UnsignedInt(x.toInt())
        // values above Int.MAX_VALUE land in the upper half of the unsigned range
        else -> UnsignedInt((x - Int.MAX_VALUE).toInt() + Int.MAX_VALUE)
    }

@PublishedApi
internal fun unsignedLongToDouble(a: Long): Double {
    return (a ushr 11).toDouble() * 2048 + (a and 0x7ffL)
}

@PublishedApi
internal fun doubleToUnsignedLong(x: Double): UnsignedLong =
    when {
        x.isNaN() || x <= unsignedLongToDouble(0) -> UnsignedLong(0)
        x >= unsignedLongToDouble(-1) -> UnsignedLong(-1)
        x < Long.MAX_VALUE.toDouble() -> UnsignedLong(x.toLong())
        // values at or above 2^63 land in the upper half of the unsigned range
        else -> UnsignedLong((x - Long.MAX_VALUE).toLong() + Long.MIN_VALUE)
    }
