/*
 * Holds a mutable tag string, rendered as a decoded prefix, the value, and a closing parenthesis.
 */
package unnamed

data class LogTag(var value: String = "") {

    override fun toString(): String {
        return StringDecoder.decrypt("") + value + ")"
    }

}
