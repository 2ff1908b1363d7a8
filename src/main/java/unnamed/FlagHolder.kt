/*
 * Holds one mutable boolean flag, with equality and hashing based only on that flag.
 */
package unnamed

data class FlagHolder(
    var value: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlagHolder) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        // True hashes to 1 and false to 0, which keeps equal holders hashing alike.
        var result = if (value) 1 else 0
        return result
    }

    override fun toString(): String {
        return StringDecoder.decrypt("") + value + ")"
    }
}
