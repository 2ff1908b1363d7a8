/*
 * Builds OkHttp requests that carry a timestamp header and a sign header computed from the stamp
 * and the signed text. build posts a JSON body, optionally encrypted and sent as plain text, and
 * signs the URL joined to the exact content sent. buildRequest makes a GET signed over the URL
 * alone.
 */
package unnamed

import androidx.core.text.util.AESUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 构建带签名的接口请求：请求头带时间戳与对地址及请求体的签名（[AESUtils.generateSign]），
 * 编码请求的 JSON 请求体经 [AESUtils.encrypt] 加密后发送
 */
class SignedRequestBuilder(private val stamp: String) {

    fun build(url: String, body: JSONObject, encoded: Boolean = false): Request {
        val content = if (encoded) AESUtils.encrypt(body.toString()) else body.toString()
        val type = if (encoded) "text/plain; charset=utf-8" else "application/json; charset=utf-8"
        // The signed text is url + content after encryption, so with encoded true the signature
        // covers the ciphertext, not the raw JSON.
        return signed(url, url + content).post(content.toRequestBody(type.toMediaType())).build()
    }

    fun buildRequest(url: String): Request = signed(url, url).get().build()

    private fun signed(url: String, signedText: String): Request.Builder = Request.Builder()
        .url(url)
        .header("timestamp", stamp)
        .header("sign", AESUtils.generateSign(stamp.toLongOrNull() ?: 0L, signedText))
}
