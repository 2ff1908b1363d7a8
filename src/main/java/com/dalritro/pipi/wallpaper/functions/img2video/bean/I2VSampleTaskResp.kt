package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 示例任务返回结果
 */
@Serializable
data class I2VSampleTaskResp(var graphVideoUrl: String = "")
