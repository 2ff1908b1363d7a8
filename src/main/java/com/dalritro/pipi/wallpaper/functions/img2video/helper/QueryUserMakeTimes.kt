/*
 * Fetches the user's generation quota and stores it in I2VHelper. The request runs synchronously
 * on the IO dispatcher inside async, wrapped in NetDeferred and awaited. The response is converted
 * to I2VUserMakeTimesResp. Then totalNum becomes the queue limit and remainNum the remaining
 * times. Any error is thrown from await to the caller.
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
import com.brimelor.wallpaper.networkv2.SerializationConverter
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import okhttp3.Response
import unnamed.Logger
import unnamed.StringDecoder
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 查询用户图片， 视频生成数量信息
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.queryUserMakeTimes() {
    val path = StringDecoder.decrypt("")
    // The new SupervisorJob is the parent of this async, not the caller's job.
    val resp: I2VUserMakeTimesResp = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val params = BodyRequest()
        var block: (BodyRequest.() -> Unit) = {
            params.converter = SerializationConverter()
        }
        params.setPath(path)
        params.method = Method.POST
        // Inside async, this is the async job, used as the request group.
        val parentJob = coroutineContext[Job]
        params.setGroup(parentJob)
        params.setTag(null)
        // Sets the serialization converter before the interceptor runs and the request is built.
        block(params)
        NetConfig.requestInterceptor?.interceptor(params)
        params.okHttpRequest.setKType(typeOf<I2VUserMakeTimesResp>())
        var temporaryOkHttpRequest = params.buildRequest()
        // execute() blocks the thread, which is why the IO dispatcher is used.
        val execute: Response = params.okHttpClient.newCall(temporaryOkHttpRequest).execute()

        try {
            val converter = execute.request.converter()
            // A null result becomes a NullPointerException, which the catch wraps.
            converter.onConvert(typeOf<I2VUserMakeTimesResp>().javaType, execute)
                ?: throw NullPointerException(StringDecoder.decrypt(""))
        } catch (e: Throwable) {
            // Cancellation and network errors pass through unchanged; any other error is wrapped
            // with the response.
            if (e is CancellationException) throw e
            if (e is NetException) throw e
            throw ConvertException(
                execute,
                StringDecoder.decrypt(""),
                e
            )
        }
    }).await()

    val helper = I2VHelper
    // Reached only after a successful await, so a failed query leaves both values unchanged.
    I2VHelper.setQueueLimit(
        resp.totalNum
    )
    I2VHelper.setRemainingTimes(
        resp.remainNum
    )
    Logger.d(
        StringDecoder.decrypt(""),
        StringDecoder.decrypt("") + I2VHelper.getRemainingTimes() + StringDecoder.decrypt("")+ helper.queueLimit
    )
}
