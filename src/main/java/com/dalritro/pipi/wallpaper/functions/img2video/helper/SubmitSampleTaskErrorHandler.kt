/*
 * Error handler for the sample-task request: it logs the error and resumes the waiting
 * submitSampleTask call with an empty string, so a failure reaches the caller as an empty URL, not
 * an exception.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import unnamed.Logger
import unnamed.ObfuscatedStrings

/**
 * 图片生成视频 提交图片生成任务的异常捕获器
 */

class SubmitSampleTaskErrorHandler(private val cont: Continuation<String>) :
    (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger.e(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt("") + e.message
        )
        cont.resumeWith(Result.success(""))
    }
}
