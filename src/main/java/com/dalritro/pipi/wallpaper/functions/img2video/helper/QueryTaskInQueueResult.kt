/*
 * Sends POST requests and converts their responses into typed results. postRequest returns a block
 * instead of running the request, so the caller chooses the coroutine that runs it. The block
 * checks that the coroutine is still active, records the running Job as the request group, applies
 * the caller's body setup and any global interceptor, and then executes the call on the current
 * thread. queryTaskInQueueResult runs that block on an IO async job under a separate SupervisorJob
 * and awaits the list of work items.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.ObfuscatedStrings

// 启动一个异步协程去请求所有在队列中的i2v任务
suspend fun CoroutineScope. queryTaskInQueueResult(): List<I2VWorkItem> {
    // The body is a two-entry JSON map. Any request or conversion error is rethrown by await.
    return NetDeferred(async(Dispatchers.IO+ SupervisorJob(), block= postRequest<List<I2VWorkItem>>(ObfuscatedStrings.decrypt(""), null){ it.json(
    mapOf(
   Pair(ObfuscatedStrings.decrypt(""),ObfuscatedStrings.decrypt("")),
    Pair( ObfuscatedStrings.decrypt(""),0))) }
)).await()
}

// 构建在 async 中执行的 POST 请求块：配置请求、执行并把响应转换为 M
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified M> postRequest(path: String, tag: Any?, noinline block: ((BodyRequest) -> Unit)?): suspend CoroutineScope.() -> M = {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[Job])
    request.setTag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<M>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // Giving the converter M's reflected Java type keeps generic arguments, so
        // List<I2VWorkItem> keeps its element type.
        val converted: Any? = response.request.converter().onConvert(typeOf<M>().javaType, response)
        if (converted == null) {
            // A null conversion becomes an exception, so callers never get null.
            throw NullPointerException(ObfuscatedStrings.decrypt(""))
        }
        converted as M
    } catch (e: CancellationException) {
        // Cancellation and NetException pass through unchanged.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Every other failure is wrapped with the response, including the null check above.
        throw ConvertException(response, ObfuscatedStrings.decrypt(""), e)
    }
}
