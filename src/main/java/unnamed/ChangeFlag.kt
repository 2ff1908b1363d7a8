/*
 * Holds a mutable change flag, true by default, with custom text output.
 */
package unnamed

data class ChangeFlag(var isChange: Boolean = true) {
    override fun toString(): String = StringDecoder.decode("") + isChange + ")"
}
