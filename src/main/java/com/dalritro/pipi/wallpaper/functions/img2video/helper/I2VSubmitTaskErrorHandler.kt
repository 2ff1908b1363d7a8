/*
 * Error callback for a network scope that logs the failure message and passes it on to the task
 * listener through onTaskFailed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger as SLogHelper
import unnamed.StringDecoder

/**
 * 提交任务出错时记录日志并通知监听器。
 */
internal class I2VSubmitTaskErrorHandler(
    private val listener: I2VHelper.TaskCallback
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        SLogHelper.e(StringDecoder.decrypt(""), StringDecoder.decrypt("") + e.message)
        // A null message is concatenated as the text "null".
        listener.onTaskFailed(StringDecoder.decrypt(""), StringDecoder.decrypt("") + e.message)
    }
}
