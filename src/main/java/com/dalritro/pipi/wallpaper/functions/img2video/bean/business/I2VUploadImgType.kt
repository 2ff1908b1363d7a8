package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/**
 * 图生视频模板的上传图片类型（0 为单图）
 */
enum class I2VUploadImgType(val type: Int) {
    // 首尾两张图
    TWO(1),

    // 组图：两张图合成一张
    GROUP(2)
}
