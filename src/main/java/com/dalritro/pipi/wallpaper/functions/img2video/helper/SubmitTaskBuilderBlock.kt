package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.ObfuscatedStrings
import com.drake.net.request.BodyRequest

/**
 * 图片生成视频 提交任务的请求参数
 */

class SubmitTaskBuilderBlock(private val item: I2VListItem, private val userImgUrl: String) :
    (BodyRequest) -> Unit {

    override fun invoke(builder: BodyRequest) {
        builder.json(
            mapOf(
                ObfuscatedStrings.decrypt("") to item.id,
                ObfuscatedStrings.decrypt("") to userImgUrl,
                ObfuscatedStrings.decrypt("") to ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt("") to item.prompt
            )
        )
    }
}
