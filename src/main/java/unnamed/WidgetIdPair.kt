/*
 * Holds two widget ids as a data class with its own string form.
 */
package unnamed

data class WidgetIdPair(val appWidgetId: Int, val myAppWidgetPoId: Int) {
    override fun toString(): String {
        // Each id sits after a decoded text piece, and a literal parenthesis closes the string.
        return "${StringDecoder.decrypt("")}$appWidgetId${StringDecoder.decrypt("")}$myAppWidgetPoId)"
    }
}
