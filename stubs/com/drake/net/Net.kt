// Stand-in for the drake Net library (not served by Maven Central): coroutine requests over OkHttp.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** GET 请求，[path] 为完整 URL 或相对 [NetConfig.host] 的路径；返回值由请求的转换器转为 M */
inline fun <reified M> CoroutineScope.Get(path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null): Deferred<M> =
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) { UrlRequest().send(path, tag, typeOf<M>(), block) })

/** POST 请求 */
inline fun <reified M> CoroutineScope.Post(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) { BodyRequest().send(path, tag, typeOf<M>(), block) })

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun <M, R : BaseRequest> R.send(path: String, tag: Any?, type: KType, block: (R.() -> Unit)?): M {
    coroutineContext.ensureActive()
    setPath(path)
    setGroup(coroutineContext[Job])
    setTag(tag)
    block?.invoke(this)
    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(type)
    val call = okHttpClient.newCall(buildRequest())
    // 协程取消时中断请求
    val response = suspendCancellableCoroutine<Response> { cont ->
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) = cont.resume(response) { response.close() }
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
        })
    }
    try {
        return response.request.converter().onConvert<M>(type.javaType, response)
            ?: throw NullPointerException("Convert result is null: $type")
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An exception occurred while converting to $type", e)
    }
}
