package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * @description :列表跳转
 *
 */
@Keep
class LocalPathBean(
    //文件路径
    var path: String = "",
    //是视频还是图片
    var type: Int = 0
) : Serializable
