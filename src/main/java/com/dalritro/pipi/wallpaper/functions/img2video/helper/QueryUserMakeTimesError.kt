/*
 * Logs the message of a failed quota query and changes no state.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger
import unnamed.StringDecoder

/** 查询用户图片，视频生成数量信息失败
 */
fun queryUserMakeTimesError(scope: AndroidScope, e: Throwable) {
    Logger.e(
        StringDecoder.decrypt(""),
        StringDecoder.decrypt("") + e.message
    )
}
