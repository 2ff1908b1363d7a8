package unnamed

/**
 * 按渠道取值的表（渠道 -> 值），只有默认项
 */
object StringTables {
    private fun defaultOnly(): HashMap<String, String> = hashMapOf(StringDecoder.decrypt("") to "")

    fun getPrimaryTable(): HashMap<String, String> = defaultOnly()

    fun getActiveTable(): HashMap<String, String> = defaultOnly()

    fun getSecondaryTable(): HashMap<String, String> = defaultOnly()
}
