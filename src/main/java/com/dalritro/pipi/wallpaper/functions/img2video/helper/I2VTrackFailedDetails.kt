/*
 * Builds a JSON payload for a failed task, holding fixed fields, the user's gender code, the
 * cached material name and the failure message, and submits it as one event.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.AppState
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 组装任务失败事件的上报字段并提交。
 */
internal suspend fun trackFailedDetails(materialId: Int?, failMsg: String) {
    EventTracker.trackEvent(StringDecoder.decrypt(""), JSONObject().apply {
        put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        put(StringDecoder.decrypt(""), AppState.getGender().code)
        // A null materialId becomes the string "null" before the name lookup.
        put(StringDecoder.decrypt(""), I2VHelper.getMaterialNameById(materialId.toString()))
        put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        put(StringDecoder.decrypt(""), failMsg)
    })
}
