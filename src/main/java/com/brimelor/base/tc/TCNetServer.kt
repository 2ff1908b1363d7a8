/*
 * Sends images to a remote face-detection service over HTTPS and loads the temporary credentials
 * that the requests are signed with. detectFace posts through a shared OkHttp client and reports
 * the result to a FaceCallback. detectFaceAttributes posts through Net inside a coroutine and
 * returns the parsed response or null. Both build a signature with TCSignHelper from keyBean's
 * secret id and key, plus a timestamp that is also sent as a header. fetchKey and loadKey in the
 * companion get a TCKeyBean that can be used to construct this class.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.AppEnvironment
import unnamed.Encodings
import unnamed.RequestLoader
import unnamed.RequestSender2
import unnamed.ResponseConverter
import unnamed.StringDecoder

/**
 * keyBean is read each time headers are built, so every request is signed with the credentials the
 * instance holds at that moment.
 */
class TCNetServer(private var keyBean: TCKeyBean) {
    /**
     * Built on first use and then shared by every detectFace call made through this instance.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }


    /**
     * 创建请求签名信息
     */
    private fun createSignRequestInfo(path: String, json: String): SignRequestInfo {
        // The signature covers an empty query list, the content type, the path and the exact body
        // text; buildHeaders sends the same contentType and path values, so the signed data
        // matches the request.
        return SignRequestInfo().apply {
            queryList = ArrayList()
            // Appends to the list SignRequestInfo already holds instead of replacing it.
            signedHeadersList.also {
                it.add(Pair(StringDecoder.decrypt(""), contentType))
                it.add(Pair(StringDecoder.decrypt(""), path))
            }
            requestBodyStr = json
        }
    }

    /**
     * 构建请求头
     */
    private fun buildHeaders(json: String): Headers {
        // A single millisecond reading feeds both the signature and the seconds header below, so
        // both describe the same instant; for example, 12345678 ms is signed and sent as "12345".
        val time = System.currentTimeMillis()
        return Headers.Builder().apply {
            // json must be the same string that detectFace posts as the body, or the signature
            // will not match what the server receives.
            add(StringDecoder.decrypt(""), TCSignHelper.buildAuthorization(
                time, keyBean.tmpSecretId, keyBean.tmpSecretKey,
                createSignRequestInfo(path, json),
                StringDecoder.decrypt("")))
            add(StringDecoder.decrypt(""), contentType)
            add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
            add(StringDecoder.decrypt(""), path)
            add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
            add(StringDecoder.decrypt(""), (time / 1000).toString())
            add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
            // Session token from the temporary credentials, sent alongside the signature made with
            // the matching secret id and key.
            add(StringDecoder.decrypt(""), keyBean.token)
        }.build()
    }

    /**
     * 请求人脸检测
     *
     * @param base64 图片源base64
     * @param detectFaceCallback 回调接口
     */
    fun detectFace(base64: String, mode: Int = 5, detectFaceCallback: FaceCallback) {
        // mode is passed into the request as given; callers that omit it send 5.
        val detectRequest = TCDetectFaceRequest(base64, mode)
        val json = Gson().toJson(detectRequest)
        val body = json.toRequestBody(contentType.toMediaType())
        // A non-null base URL from AppEnvironment takes precedence over the companion URL.
        val request = Request.Builder()
            .url(AppEnvironment.baseUrlSetting() ?: URL)
            .headers(buildHeaders(json))
            .post(body)
            .build()
        // Asynchronous: both callbacks run on an OkHttp worker thread, so onFailed is called off
        // the main thread, while onSuccess is posted to the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Tag.logWithTag(StringDecoder.decrypt("") + e.message)

                detectFaceCallback.onFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status is closed and logged through the Response's toString, which
                // does not read the body.
                if (!response.isSuccessful) {
                    response.close()
                    Tag.logWithTag(StringDecoder.decrypt("") + response)
                    detectFaceCallback.onFailed()
                } else {
                    // Reads the whole body in 4096-byte chunks into one string before parsing.
                    val input = response.body!!.byteStream()
                    val scanner: DataInputStream = DataInputStream(input)
                    val buffer = ByteArray(4096)
                    val s = StringBuilder()
                    while (true) {
                        val len = scanner.read(buffer)
                        if (len == -1) break
                        s.append(String(buffer, 0, len, Encodings.CHARSET))
                    }
                    Tag.logWithTag(StringDecoder.decrypt("") + s)
                    // Text that is not a JSON object makes this constructor throw, and then
                    // neither callback method is called. If the nested object is absent,
                    // optJSONObject yields null and null is handed to GsonUtils.
                    val faceInfosResponse = JSONObject(s.toString()).optJSONObject(StringDecoder.decrypt(""))
                    val resBean = GsonUtils.fromJson(faceInfosResponse?.toString(), DetectResponse::class.java)
                    if (resBean != null) {
                        // A missing or empty face list counts as a failure.
                        if ((resBean.getFaceInfos()?.size ?: 0) == 0) {
                            Tag.logWithTag(StringDecoder.decrypt(""))
                            detectFaceCallback.onFailed()
                        } else {
                            // 只保留宽和高都大于34的人脸
                            val faceInfo = ArrayList<FaceInfo>()
                            resBean.getFaceInfos()?.forEach {
                                if (it.Height > 34 && it.Width > 34) {
                                    faceInfo.add(it)
                                }
                            }
                            resBean.setFaceInfos(faceInfo)
                            runOnMainThread { detectFaceCallback.onSuccess(resBean) }
                        }
                    } else {
                        Tag.logWithTag(StringDecoder.decrypt(""))
                        detectFaceCallback.onFailed()
                    }
                }
            }
        })
    }

    /**
     * 请求人脸分析
     *
     * @param base64 图片源base64
     */
    suspend fun detectFaceAttributes(base64: String) = withContext(Dispatchers.IO) {
        try {
            val request = TCDetectFaceAttributesRequest(base64)
            val requestBodyJson = Gson().toJson(request)
            val contentTypeJson = StringDecoder.decrypt("")
            // The headers repeat the pattern of buildHeaders, but the path and content type come
            // from separate decoded values rather than the companion fields.
            val response = Post<TCDetectFaceAttributesResponse>(StringDecoder.decrypt("")) {
                // As in buildHeaders, one timestamp serves both the signature and the seconds
                // header.
                val time = System.currentTimeMillis()
                addHeader(StringDecoder.decrypt(""), TCSignHelper.buildAuthorization(
                    time, keyBean.tmpSecretId, keyBean.tmpSecretKey,
                    createSignRequestInfo(StringDecoder.decrypt(""), requestBodyJson),
                    StringDecoder.decrypt("")))
                addHeader(StringDecoder.decrypt(""), contentTypeJson)
                addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                addHeader(StringDecoder.decrypt(""), (time / 1000).toString())
                addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                addHeader(StringDecoder.decrypt(""), keyBean.token)
                // ResponseConverter turns the body into TCDetectFaceAttributesResponse, and await
                // suspends until that is done.
                converter = ResponseConverter()
                mediaType = contentTypeJson.toMediaType()
                body = requestBodyJson.toRequestBody(contentTypeJson.toMediaType())
            }.await()
            return@withContext response
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext null
        }
    }

    companion object {
        @JvmField
        val URL: String = StringDecoder.decrypt("")

        @JvmField
        val path: String = StringDecoder.decrypt("")

        @JvmField
        val contentType: String = StringDecoder.decrypt("")

        /**
         * Suspends until requestEndpoint24 answers. On success, one string field of the JSON is
         * parsed as a TCKeyBean. A null payload or an error resumes with null.
         */
        suspend fun fetchKey(): TCKeyBean? = suspendCoroutine { continuation ->
            RequestSender2().requestEndpoint24(object : RequestLoader.ResultCallback {
                override fun onSuccess(json: JSONObject?) {
                    continuation.resume(
                        json?.let { data ->
                            GsonUtils.fromJson(
                                data.optString(StringDecoder.decrypt("SVBHVA==")),
                                TCKeyBean::class.java
                            )
                        }
                    )
                }

                override fun onError(error: JSONObject?) {
                    continuation.resume(null)
                }
            })
        }

        /**
         * Callback form of fetchKey with the same parsing and the same null results, for callers
         * that are not in a coroutine.
         */
        fun loadKey(callback: (TCKeyBean?) -> Unit) {
            RequestSender2().requestEndpoint24(object : RequestLoader.ResultCallback {
                override fun onSuccess(json: JSONObject?) {
                    callback(
                        json?.let { data ->
                            GsonUtils.fromJson(
                                data.optString(StringDecoder.decrypt("SVBHVA==")),
                                TCKeyBean::class.java
                            )
                        }
                    )
                }

                override fun onError(error: JSONObject?) {
                    callback(null)
                }
            })
        }
    }

    /**
     * Like the other constant holders below, its values are decoded when the object is first
     * accessed.
     */
    object HeaderConstants {
        @JvmField
        val VALUE_1: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_2: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_3: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_4: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_5: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_6: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_7: String = StringDecoder.decrypt("")
    }

    object ApiConstants {
        @JvmField
        val VALUE_1: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_2: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_3: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_4: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_5: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_6: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_7: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_8: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_9: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_10: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_11: String = StringDecoder.decrypt("")
    }

    object ErrorConstants {
        @JvmField
        val VALUE_1: String = StringDecoder.decrypt("")
    }

    object ResponseConstants {
        @JvmField
        val VALUE_1: String = StringDecoder.decrypt("")
    }

    /**
     * Decoded on first access of SignConstants, like the holders above it.
     */
    object SignConstants {
        @JvmField
        val VALUE_1: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_2: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_3: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_4: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_5: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_6: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_7: String = StringDecoder.decrypt("")
        @JvmField
        val VALUE_8: String = StringDecoder.decrypt("")
    }
}
