/*
 * Holds a set of text values, each made once by passing a literal through StringDecoder.decrypt
 * when the object is first initialized. The fields are set in declaration order during the
 * object's static initialization. An exception thrown by any decrypt call therefore surfaces as an
 * initialization error on first access to Constants3, and leaves every field unreadable. Callers
 * read the results as plain fields, and nothing here recomputes or changes them.
 */
package unnamed

object Constants3 {

    @JvmField
    val textConstant01 = StringDecoder.decrypt("")
    @JvmField
    val textConstant02 = StringDecoder.decrypt("")
    @JvmField
    val textConstant03 = StringDecoder.decrypt("")
    @JvmField
    val textConstant04 = StringDecoder.decrypt("")
    @JvmField
    val textConstant05 = StringDecoder.decrypt("")
    @JvmField
    val textConstant06 = StringDecoder.decrypt("")

    private val textConstant07 = StringDecoder.decrypt("")

    @JvmField
    val textConstant08 = StringDecoder.decrypt("")
    @JvmField
    val textConstant09 = StringDecoder.decrypt("")
    @JvmField
    val textConstant10 = StringDecoder.decrypt("")
    @JvmField
    val textConstant11 = StringDecoder.decrypt("")
    @JvmField
    val textConstant12 = StringDecoder.decrypt("")
    @JvmField
    val textConstant13 = StringDecoder.decrypt("")
    @JvmField
    val textConstant14 = StringDecoder.decrypt("")


    @JvmField
    val textConstant15 = StringDecoder.decrypt("")
    @JvmField
    val textConstant16 = StringDecoder.decrypt("")
    @JvmField
    val textConstant17 = StringDecoder.decrypt("")
    @JvmField
    val textConstant18 = StringDecoder.decrypt("")
    @JvmField
    val textConstant19 = StringDecoder.decrypt("")
    @JvmField
    val textConstant20 = StringDecoder.decrypt("")
    @JvmField
    val textConstant21 = StringDecoder.decrypt("")
    @JvmField
    val textConstant22 = StringDecoder.decrypt("")
    @JvmField
    val textConstant23 = StringDecoder.decrypt("")
    @JvmField
    val textConstant24 = StringDecoder.decrypt("")
    @JvmField
    val textConstant25 = StringDecoder.decrypt("")
    @JvmField
    val textConstant26 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant27 = StringDecoder.decrypt("")
    @JvmField
    val textConstant28 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant29 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant30 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant31 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant32 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant33 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant34 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant35 = StringDecoder.decrypt("")
    @JvmField
    val textConstant36 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant37 = StringDecoder.decrypt("")
    @JvmField
    val textConstant38 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant39 = StringDecoder.decrypt("")
    @JvmField
    val textConstant40 = StringDecoder.decrypt("")
    @JvmField
    val textConstant41 =
        StringDecoder.decrypt("")
    @JvmField
    val textConstant42 = StringDecoder.decrypt("")
    @JvmField
    val textConstant43 = StringDecoder.decrypt("")

    /**
     * This is the last field, so it is decoded after all earlier ones. A new field appended here
     * would be set after it in the same pass.
     */
    @JvmField
    val textConstant44 =
        StringDecoder.decrypt("")

}
