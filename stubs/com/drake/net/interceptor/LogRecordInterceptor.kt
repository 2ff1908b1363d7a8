// Stand-in for the drake Net library (not served by Maven Central): logs requests and responses to Logcat.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** [enabled] 时记录请求与响应（请求体不超过 [requestByteCount] 时记录，响应体取前 [responseByteCount] 字节） */
class LogRecordInterceptor @JvmOverloads constructor(
    private val enabled: Boolean,
    private val requestByteCount: Long = 1024 * 1024,
    private val responseByteCount: Long = 1024 * 1024 * 4
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        val body = Buffer().also { b -> request.body?.takeIf { it.contentLength() in 0..requestByteCount }?.writeTo(b) }
        Log.i(TAG, "${request.method} ${request.url}\n${body.readUtf8()}")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.w(TAG, "${request.url} failed", e)
            throw e
        }
        Log.i(TAG, "${response.code} ${request.url}\n${response.peekBody(responseByteCount).string()}")
        return response
    }

    companion object {
        private const val TAG = "Net"
    }
}
