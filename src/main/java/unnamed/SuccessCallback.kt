/*
 * A callback with no arguments; because it is a fun interface, a Kotlin lambda can be passed.
 */
package unnamed

fun interface SuccessCallback {
    fun onSuccess()
}
