package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger
import unnamed.ObfuscatedStrings
import unnamed.ParamList

/**
 * 图片生成视频 辅助函数
 */
object I2VHelper {

    // 请求失败时返回空字符串
    suspend fun submitSampleTask(combinedId: String, item: I2VListItem): String = suspendCoroutine { cont ->
        scopeNet {
            val sampleResp = Post<I2VSampleTaskResp>(
                path = ObfuscatedStrings.decrypt(""),
            ) {
                setBody(
                    ParamList(
                        ObfuscatedStrings.decrypt("") to combinedId,
                        ObfuscatedStrings.decrypt("") to item.id
                    )
                )
            }.await()

            Logger.i(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt("") + sampleResp.videoUrl
            )

            cont.resumeWith(Result.success(sampleResp.videoUrl))
        }.catch(SubmitSampleTaskErrorHandler(cont))
    }

    fun submitTask(item: I2VListItem, userImgUrl: String) {
        scopeNet {
            Post<I2VSubmitTaskResp>(
                path = ObfuscatedStrings.decrypt(""),
                block = SubmitTaskBuilderBlock(item, userImgUrl)
            ).await()
        }
    }
}
