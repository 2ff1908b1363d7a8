/*
 * Builds signed strings and dispatches signed requests. A subclass supplies the secret, getBaseUrl
 * chooses the host, and both send methods pass a SignedRequestBuilder result to a RequestLoader
 * made from the same builder.
 */
package unnamed

abstract class RequestSignerBase {

    private fun buildSignedString(baseUrl: String, action: String, secret: String): String {
        return buildString {
            append(baseUrl)
            append(action)
            append(secret)

            // The separator chosen depends on whether a marker already occurs in the text built so
            // far; the appended current time makes each result differ between calls.
            if (indexOf(decrypt("")) == -1) {
                append(decrypt(""))
            } else {
                append(decrypt(""))
            }

            append(decrypt(""))
            append(System.currentTimeMillis())
        }
    }

    fun createToken(action: String): String {
        // The secret is passed in generateSignature's first position, so it follows the base URL
        // and comes before action.
        return generateSignature(getSecret(), action)
    }

    fun sendRequest(builder: RequestLoader.LoaderBuilder) {
        // Copying the values into locals lets the null check smart-cast them; a request missing
        // its name or params is dropped silently.
        val (action, body) = builder.name to builder.params
        if (action != null && body != null) {
            val request = SignedRequestBuilder(builder.stamp)
                .build(action, body)

            RequestLoader(builder).sendRequest(request)
        }
    }

    abstract fun getSecret(): String

    open fun getBaseUrl(): String {
        AppEnvironment.baseUrlSetting()?.let { return it }
        return when (AppEnvironment.current.getEnvironmentId()) {
            0 -> decrypt("")
            2 -> decrypt("")
            else -> decrypt("")
        }
    }

    fun generateSignature(action: String, secret: String): String {
        return buildSignedString(getBaseUrl(), action, secret)
    }

    fun sendRequestWithFlag(builder: RequestLoader.LoaderBuilder, flag: Boolean) {
        val (action, body) = builder.name to builder.params
        if (action != null && body != null) {
            val request =
                SignedRequestBuilder(builder.stamp).build(action, body, flag)
            builder.encoded = flag
            RequestLoader(builder).sendRequest(request)
        }
    }
}
