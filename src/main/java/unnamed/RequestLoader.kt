/*
 * Sends one HTTP request asynchronously with OkHttp and retries it on transport failure. It reads
 * the body as UTF-8 text, optionally passes it through EncodeUtils.aDe3, and parses it as JSON. It
 * then reports the outcome on the Android main thread. LoaderBuilder supplies every setting, which
 * is read both at construction and when each response arrives. Results reach the caller only
 * through the builder's ResultCallback, posted through a main-looper Handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.text.util.EncodeUtils
import java.io.DataInputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class RequestLoader(private val config: LoaderBuilder) {

    /**
     * stamp is lateinit and only setName assigns it, so setName must run on the builder before
     * this constructor, or reading stamp here throws.
     */
    private val logTag: String = StringDecoder.decode("") + config.stamp
    private val client: OkHttpClient = OkHttpClient.Builder().build()
    /**
     * This is copied once per loader, so the retry budget is shared by every sendRequest call on
     * the same instance and is never refilled.
     */
    private var retriesLeft = config.retries

    fun sendRequest(request: Request?) {
        client.newCall(request!!).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Only IOExceptions reported by OkHttp reach this point; with retries of 2, a
                // request that keeps failing is sent three times before postFailure(null).
                if (retriesLeft > 0) {
                    Logger2.log(logTag, StringDecoder.decode("") + retriesLeft)
                    retriesLeft--
                    sendRequest(request)
                } else {
                    e.printStackTrace()
                    postFailure(null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                Logger2.log(logTag, StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}")
                if (!response.isSuccessful) {
                    postFailure(null)
                    response.close()
                    throw IOException(StringDecoder.decode("") + response)
                }

                val inputStream = DataInputStream(response.body!!.byteStream())
                val buffer = ByteArray(4096)
                val stringBuilder = StringBuilder()

                var bytesRead: Int
                // Collects the body in 4096-byte chunks until read returns -1.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    stringBuilder.append(String(buffer, 0, bytesRead, kotlin.text.Charsets.UTF_8))
                }

                val result = stringBuilder.toString()
                parseResponse(result)
            }

        })
    }

    private fun parseResponse(result: String) {
        try {
            Logger2.log(logTag, StringDecoder.decode("") + result + "  ")
            // Any exception from decoding or JSON parsing falls into the catch below and is
            // reported as a failure with no JSON.
            val finalResult = if(config.encoded) EncodeUtils.aDe3(result) else result
            val jsonObject = JSONObject(finalResult)
            // Success needs the key to be present and its int value to equal config.successCode;
            // otherwise the parsed object itself is passed to onError.
            if (!jsonObject.has(StringDecoder.decode("")) || jsonObject.optInt(StringDecoder.decode("")) != config.successCode) {
                postFailure(jsonObject)
            } else {
                postSuccess(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            postFailure(null)
        }
    }

    private fun postFailure(params: JSONObject?) {
        // Posting to the main looper runs the callback on the main thread rather than on OkHttp's
        // worker thread.
        Handler(Looper.getMainLooper()).post {
            Logger2.log(logTag, StringDecoder.decode("") + (params?.toString() ?: StringDecoder.decode("")))
            Logger2.log(logTag, StringDecoder.decode(""))
            config.callback?.run {
                try {
                    // A null params is replaced with a fresh one-entry JSONObject, so onError
                    // receives a non-null object on this path.
                    onError(params ?: JSONObject().apply { put(StringDecoder.decode(""), StringDecoder.decode("")) })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun postSuccess(params: JSONObject?) {
        Handler(Looper.getMainLooper()).post {
            Logger2.log(logTag, StringDecoder.decode("") + (params?.toString() ?: StringDecoder.decode("")))
            Logger2.log(logTag, StringDecoder.decode(""))
            config.callback?.run {
                try {
                    onSuccess(params)
                } catch (e: Exception) {
                    val errorJson = JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                    postFailure(errorJson)
                }
            }
        }
    }

    /**
     * Each setter returns this same builder through apply, so calls can be chained.
     */
    class LoaderBuilder {
        lateinit var stamp: String
            private set
        var encoded = false
        var retries: Int = 0
            private set
        var successCode: Int = 0
            private set
        var name: String? = null
            private set
        var callback: ResultCallback? = null
            private set
        var params: JSONObject? = null
            private set

        val nameOrEmpty: String
            get() = name ?: ""

        val retryCount: Int
            get() = retries

        fun setParams(params: JSONObject?) = apply {
            this.params = params
        }

        fun setCallback(callback: ResultCallback) = apply {
            this.callback = callback
        }

        fun setName(name: String?) = apply {
            this.name = name
            this.stamp = System.currentTimeMillis().toString()
        }

        fun withEncoded(encoded: Boolean) = apply {
            this.encoded = encoded
        }

        fun withSuccessCode(successCode: Int) = apply {
            this.successCode = successCode
        }

        fun withRetries(retries: Int) = apply {
            // This caps the count at 10, so withRetries(25) stores 10, while zero or negative
            // values disable retrying because onFailure checks retriesLeft > 0.
            this.retries = minOf(retries, 10)
        }
    }

    companion object {
        private const val NO_RETRIES = 0
    }

    interface ResultCallback {
        fun onSuccess(param: JSONObject?)
        fun onError(param: JSONObject?)
    }
}
