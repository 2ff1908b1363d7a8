/*
 * Net-library converter that runs the default conversion first. Only when that throws
 * ConvertException does it use the HTTP status to decide whether to parse the body with Gson or
 * throw.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Response
import java.lang.reflect.Type

/**
 * 用 Gson 解析的响应转换器，用于未标注 @Serializable 的实体。
 *
 * - 先尝试默认转换。
 * - 2xx 时响应体是带 [successKey] 的对象：失败抛出带 [messageKey] 文本的 [ResponseException]，成功取 [dataKey] 字段解析为 R；
 *   其他响应体整体解析为 R。
 * - 4xx、5xx 抛出 [RequestParamsException]、[ServerResponseException]。
 */
class ResponseConverter(
    val successKey: String = "success",
    val dataKey: String = "data",
    val messageKey: String = "message",
) : NetConverter {

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            // Types that the default converter handles return here; its other exceptions propagate
            // unchanged.
            return NetConverter.onConvert(succeed, response)
        } catch (e: ConvertException) {
            val code = response.code
            return when {
                code in 200..299 -> {
                    // A missing body returns null. Otherwise the body is consumed here and parsed
                    // once as a JSON tree.
                    val json = JsonParser.parseString(response.body?.string() ?: return null)
                    // result is non-null only for a JSON object that contains successKey. Arrays,
                    // primitives and objects without the flag skip the failure check.
                    val result = json.takeIf { it.isJsonObject }?.asJsonObject?.takeIf { it.has(successKey) }
                    if (result != null && !result.get(successKey).asBoolean) {
                        // A missing or JSON-null message falls back to the library's
                        // no-error-message string.
                        val message = result.get(messageKey)?.takeUnless { it.isJsonNull }?.asString
                            ?: NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                        throw ResponseException(response, message, null, code)
                    }
                    // For example, {"success":true,"data":{...}} parses only data.
                    // {"success":true} without data, or a bare array, is parsed whole into R.
                    Gson().fromJson<R>(result?.get(dataKey) ?: json, succeed)
                }
                code in 400..499 -> throw RequestParamsException(response, "$code")
                // Codes below 200 and from 300 to 399 reach the else branch and rethrow the
                // original ConvertException.
                code >= 500 -> throw ServerResponseException(response, "$code")
                else -> throw e
            }
        }
    }
}
