/*
 * Wraps a fixed set of endpoints as one-call methods that each build a LoaderBuilder and pass it
 * to sendRequestWithFlag, inherited from RequestSignerBase. Endpoint strings are decoded into
 * private fields when an instance is created. The base URL used for signed requests is instead
 * decoded again on every call. Most methods go through the private request helper, which names the
 * request with createToken, while three methods name it with generateSignature over a base URL and
 * an endpoint. Results come back only through the JsonResponseCallback.
 */
package unnamed

import org.json.JSONObject
import unnamed.RequestLoader.ResultCallback as JsonResponseCallback
import unnamed.RequestLoader.LoaderBuilder

/**
 * Takes no arguments; its only per-instance state is the endpoint strings decoded during
 * construction.
 */
class RequestSender2 constructor(
) : RequestSignerBase() {

    /**
     * Supplies the secret that RequestSignerBase asks for; it is decoded on each call rather than
     * kept in a field.
     */
    override fun getSecret(): String {
        return StringDecoder.decrypt("")
    }

    /**
     * Decoded once, in declaration order, after the base class constructor. The numbers in these
     * field names do not match the methods that use them: for example, requestEndpoint24 sends
     * endpoint07.
     */
    private val endpoint01: String = StringDecoder.decrypt("")
    private val endpoint02: String = StringDecoder.decrypt("")
    private val endpoint03: String = StringDecoder.decrypt("")
    private val endpoint04: String = StringDecoder.decrypt("")
    private val endpoint05: String = StringDecoder.decrypt("")
    private val endpoint06: String = StringDecoder.decrypt("")
    private val endpoint07: String = StringDecoder.decrypt("")
    private val endpoint08: String = StringDecoder.decrypt("")
    private val endpoint09: String = StringDecoder.decrypt("")
    private val endpoint10: String = StringDecoder.decrypt("")
    private val endpoint11: String = StringDecoder.decrypt("")
    private val endpoint12: String = StringDecoder.decrypt("")
    private val endpoint13: String = StringDecoder.decrypt("")
    private val endpoint14: String = StringDecoder.decrypt("")
    private val endpoint15: String = StringDecoder.decrypt("")
    private val endpoint16: String = StringDecoder.decrypt("")
    private val endpoint17: String = StringDecoder.decrypt("")
    private val endpoint18: String = StringDecoder.decrypt("")
    private val endpoint19: String = StringDecoder.decrypt("")
    private val endpoint20: String = StringDecoder.decrypt("")
    private val endpoint21: String = StringDecoder.decrypt("")
    private val endpoint22: String = StringDecoder.decrypt("")
    private val endpoint23: String = StringDecoder.decrypt("")
    private val endpoint24: String = StringDecoder.decrypt("")

    // Sends a token-named request; a missing body is sent as an empty JSON object.
    private fun request(
        endpoint: String,
        params: JSONObject? = null,
        callback: JsonResponseCallback,
        flag: Boolean = true
    ) {
        // No caller in this class passes flag, so it is always true here.
        sendRequestWithFlag(
            LoaderBuilder().apply {
                // setParams is chained on whatever setName returns, while setCallback is called on
                // the apply receiver, which is the new builder.
                setName(createToken(endpoint)).setParams(params ?: JSONObject())
                setCallback(callback)
            },
            flag
        )
    }

    /**
     * Passes no params, so the helper sends an empty JSONObject as the body.
     */
    fun requestEndpoint24(callback: JsonResponseCallback) {
        request(endpoint07, callback = callback)
    }

    fun requestEndpoint25(callback: JsonResponseCallback) {
        request(endpoint19, callback = callback)
    }

    /**
     * params is non-null and is forwarded unchanged.
     */
    fun requestWithBody1(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint17, params, callback)
    }

    fun requestEndpoint26(callback: JsonResponseCallback) {
        request(endpoint06, callback = callback)
    }

    fun requestWithBody2(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint18, params, callback)
    }

    fun requestWithBody3(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint10, params, callback)
    }

    fun requestWithBody4(params: JSONObject, callback: JsonResponseCallback) {
        // Unlike request, the name comes from generateSignature over this freshly decoded base URL
        // and endpoint21, not from createToken. params is sent as given, with no empty-object
        // fallback.
        val baseUrl = StringDecoder.decrypt("")
        sendRequestWithFlag(
            LoaderBuilder().apply {
                setName(generateSignature(baseUrl, endpoint21)).setParams(params)
                setCallback(callback)
            },
            true
        )
    }

    fun requestEndpoint27(callback: JsonResponseCallback) {
        request(endpoint16, callback = callback)
    }

    fun requestWithBody5(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint09, params, callback)
    }

    fun requestWithBody6(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint08, params, callback)
    }

    fun requestWithBody7(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint13, params, callback)
    }

    fun requestWithBody8(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint14, params, callback)
    }

    /**
     * Builds the same request as request(endpoint01, callback = callback): a createToken name, an
     * empty body and a flag of true.
     */
    fun requestEndpoint28(callback: JsonResponseCallback) {
        sendRequestWithFlag(
            LoaderBuilder().apply {
                setName(createToken(endpoint01)).setParams(JSONObject())
                setCallback(callback)
            },
            true
        )
    }

    /**
     * Same shape as requestEndpoint28, using endpoint02.
     */
    fun requestEndpoint29(callback: JsonResponseCallback) {
        sendRequestWithFlag(
            LoaderBuilder().apply {
                setName(createToken(endpoint02)).setParams(JSONObject())
                setCallback(callback)
            },
            true
        )
    }

    fun requestWithBody9(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint11, params, callback)
    }

    fun requestWithBody10(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint12, params, callback)
    }

    fun requestWithBody11(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint24, params, callback)
    }

    fun requestWithBody12(params: JSONObject, callback: JsonResponseCallback) {
        request(endpoint23, params, callback)
    }

    fun requestWithBody13(params: JSONObject, callback: JsonResponseCallback) {
        // Same signed path as requestWithBody4, using endpoint20.
        val baseUrl = StringDecoder.decrypt("")
        sendRequestWithFlag(
            LoaderBuilder().apply {
                setName(generateSignature(baseUrl, endpoint20)).setParams(params)
                setCallback(callback)
            },
            true
        )
    }

    /**
     * Same shape as requestEndpoint28, using endpoint05.
     */
    fun requestEndpoint30(callback: JsonResponseCallback) {
        sendRequestWithFlag(
            LoaderBuilder().apply {
                setName(createToken(endpoint05)).setParams(JSONObject())
                setCallback(callback)
            },
            true
        )
    }

    fun requestWithBody14(params: JSONObject, callback: JsonResponseCallback) {
        // Same signed path as requestWithBody4, using endpoint04. The signature is computed before
        // the builder is created, so a failure in generateSignature stops the call before anything
        // is sent.
        val endpoint = endpoint04
        val baseUrl = StringDecoder.decrypt("")
        val token = generateSignature(baseUrl, endpoint)
        sendRequestWithFlag(
            LoaderBuilder().apply {
                setName(token).setParams(params)
                setCallback(callback)
            },
            true
        )
    }

    /**
     * Same shape as requestEndpoint28, using endpoint03.
     */
    fun requestEndpoint31(callback: JsonResponseCallback) {
        sendRequestWithFlag(
            LoaderBuilder().apply {
                setName(createToken(endpoint03)).setParams(JSONObject())
                setCallback(callback)
            },
            true
        )
    }

    fun requestEndpoint32(callback: JsonResponseCallback) {
        // A bodyless request through the helper, with a createToken name and an empty JSONObject
        // body.
        request(endpoint22, callback = callback)
    }

    fun requestEndpoint33(callback: JsonResponseCallback) {
        // Same as requestEndpoint32, using endpoint15.
        request(endpoint15, callback = callback)
    }
}
