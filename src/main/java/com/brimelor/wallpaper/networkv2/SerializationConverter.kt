package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppEnvironment
import kotlinx.serialization.json.Json as JsonConfig
import kotlinx.serialization.serializer
import unnamed.ObfuscatedStrings
import com.drake.net.request.kType
import kotlin.reflect.KType as TypeRef
import java.lang.reflect.Type

/**
 * Unified deserialization for REST responses.
 *
 * Behavior:
 * - The default conversion is tried first.
 * - For 2xx responses the body is checked against [successKey]; on failure a [ResponseException] carrying the
 *   [messageKey] text is thrown, otherwise the data field is decoded with [JsonConfig]. When the body cannot be
 *   read this way, the entire body is decoded as R.
 * - 4xx and 5xx responses throw [RequestParamsException] and [ServerResponseException].
 */
class SerializationConverter(
    val successKey: String = ObfuscatedStrings.decode(""),
    val codeKey: String = ObfuscatedStrings.decode(""),
    val messageKey: String = ObfuscatedStrings.decode(""),
) : NetConverter {

    companion object {
        private val json = JsonConfig {
            ignoreUnknownKeys = true
            isLenient = true
        }

        fun getJsonDecoder(): JsonConfig = json
    }

    private fun <R> decodeJson(string: String, type: TypeRef): R {
        @Suppress("UNCHECKED_CAST")
        return json.decodeFromString(JsonConfig.serializersModule.serializer(type), string) as R
    }

    override fun <R> onConvert(type: Type, response: Response): R? {
        return try {
            // Prefer the default conversion
            NetConverter.onConvert(type, response)
        } catch (ce: ConvertException) {
            val code = response.code
            if (code in 200..299) {
                // Outside debug builds the body is decoded before parsing
                val mediaBody = response.body
                val rawString: String? = if (AppEnvironment.isDebug) mediaBody?.string() else EncodeUtils.aDe3(
                    mediaBody?.string()
                )

                if (rawString == null) null else {
                    val typeRef: TypeRef = response.request.kType ?: throw ConvertException(
                        response,
                        ObfuscatedStrings.decode("")
                    )
                    try {
                        val responseJson = JSONObject(rawString)
                        val success = responseJson.getBoolean(successKey)
                        if (success) {
                            val dataJson = responseJson.getString(ObfuscatedStrings.decode(""))
                            return decodeJson<R>(
                                dataJson,
                                typeRef
                            )
                        } else {
                            val message = responseJson.optString(messageKey, NetConfig.app
                                .getString(com.drake.net.R.string.no_error_message))
                            throw ResponseException(response, message, null, code)
                        }
                    } catch (e: JSONException) {
                        // Fallback: decode the whole body when it's not an object
                        decodeJson<R>(
                            rawString,
                            typeRef
                        )
                    }
                }
            } else when (code) {
                in 400..499 -> throw RequestParamsException(response, "$code")
                in 500..Int.MAX_VALUE -> throw ServerResponseException(
                    response,
                    "$code"
                )

                else -> {
                    throw ConvertException(
                        response,
                        ObfuscatedStrings.decode("")
                    )
                }
            }
        }
    }
}
