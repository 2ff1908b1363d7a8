package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * @description : 原中台大数据换脸字段, 已废弃-被腾讯云多脸融合替换
 *
 */
@Keep
@Deprecated(message = "原中台大数据换脸字段, 已替换为腾讯云换脸")
data class PhotoFaceResp(
    val faceImgUrls: List<String>,
    val urls: List<String>,
    val faceSizeList: List<Int>
) : Serializable // 多脸返回结果
