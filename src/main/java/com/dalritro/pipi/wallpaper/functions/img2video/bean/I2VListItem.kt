/*
 * Template data that kotlinx.serialization can decode and that can also travel in Intent extras as
 * a java.io.Serializable. Every property has a default, so fields missing from the payload still
 * decode.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 图生视频模板
 * @param imgType 上传图片类型，见 I2VUploadImgType
 * @param phToVodGraphDtos 示例图
 */
@Serializable
data class I2VListItem(
    var id: Int = 0,
    var materialName: String = "",
    var title: String = "",
    var prompt: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var vipStatus: Int = 0,
    var imgType: Int = 0,
    var checkFace: Int = 0,
    var waitTime: Int = 0,
    var phToVodGraphDtos: List<PhToVodGraphDto> = emptyList()
) : java.io.Serializable {

    /**
     * The nested type must be java.io.Serializable too, because it travels inside the item's list.
     */
    @Serializable
    data class PhToVodGraphDto(
        var id: Int = 0,
        var graphUrl: String = "",
        var combinType: Int = 0
    ) : java.io.Serializable
}
