/*
 * Each table maps the current channel to one fixed value. A new HashMap is built on every call.
 */
package unnamed

/**
 * 按渠道取值的表（渠道 -> 值）：只有本渠道一项，值未知
 */
object StringTables {
    /**
     * Because each call builds a new map, callers may change the result without affecting later
     * calls.
     */
    private fun defaultOnly(): HashMap<String, String> = hashMapOf(AppEnvironment.getChannel() to "")

    fun getPrimaryTable(): HashMap<String, String> = defaultOnly()

    fun getActiveTable(): HashMap<String, String> = defaultOnly()

    fun getSecondaryTable(): HashMap<String, String> = defaultOnly()
}
