/*
 * Posts an image-to-video task, then stores its id in I2VHelper's shared state, maps that id to
 * the listener and the item id, caches the material name and starts polling. None of this state is
 * written until the response arrives.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger as SLogHelper
import unnamed.StringDecoder

/**
 * 提交图生视频任务，成功后登记回调、缓存素材名并启动轮询。
 */
internal suspend fun CoroutineScope.submitTaskAction(
    listener: I2VHelper.TaskCallback,
    item: I2VListItem,
    userImgUrl: String
) {
    val path = StringDecoder.decrypt("")
    // await suspends until the reply is parsed; if it throws, no shared state is written and
    // polling never starts.
    val taskResp = Post<I2VSubmitTaskResp>(path, block = SubmitTaskBuilderBlock(item, userImgUrl)).await()
    SLogHelper.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + taskResp.id + StringDecoder.decrypt("") + taskResp.requestId)
    // 标记当前有任务在队列中
    I2VHelper.taskInQueue = true
    I2VHelper.currentTaskId = taskResp.id
    I2VHelper.pendingCallbacks[taskResp.id] = listener
    I2VHelper.taskPositions[taskResp.id] = item.id
    // 缓存 materialId -> materialName 映射
    I2VHelper.cacheMaterialName(item.id.toString(), item.materialName)
    // 启动轮询
    I2VHelper.startPolling()
}
