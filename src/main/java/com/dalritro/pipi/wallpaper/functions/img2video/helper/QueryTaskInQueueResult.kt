package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.BodyParams
import unnamed.ContextUtils
import unnamed.ConverterProvider
import unnamed.ObfuscatedStrings
import unnamed.ParamFactory
import unnamed.RequestBuilder
import unnamed.RequestContextKeys
import unnamed.RequestTypeUtils

// 启动一个异步协程去请求所有在队列中的i2v任务
suspend fun CoroutineScope. queryTaskInQueueResult(): List<I2VWorkItem> {
    return NetDeferred(async(Dispatchers.IO+ SupervisorJob(), block= postRequest<List<I2VWorkItem>>(ObfuscatedStrings.decrypt(""), null){ it.addBody(
    BodyParams(
   ParamFactory.create(ObfuscatedStrings.decrypt(""),ObfuscatedStrings.decrypt("")),
    ParamFactory.create( ObfuscatedStrings.decrypt(""),0))) }
)).await()
}

// 构建在 async 中执行的 POST 请求块：配置请求、执行并把响应转换为 M
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified M> postRequest(path: String, tag: Any?, noinline block: ((RequestBuilder) -> Unit)?): suspend CoroutineScope.() -> M = {
    ContextUtils.ensureActive(coroutineContext)
    val request = RequestBuilder()
    request.setPath(path)
    request.setMethod(Method.POST)
    request.setContextElement(coroutineContext[RequestContextKeys.KEY])
    request.setTag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    RequestTypeUtils.setKType(request.okHttpBuilder(), typeOf<M>())
    val response = request.okHttpClient().newCall(request.buildRequest()).execute()
    try {
        val converted: Any? = ConverterProvider.converterOf(response.request).convert(typeOf<M>().javaType, response)
        if (converted == null) {
            throw NullPointerException(ObfuscatedStrings.decrypt(""))
        }
        converted as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, ObfuscatedStrings.decrypt(""), e)
    }
}
