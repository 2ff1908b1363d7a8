/*
 * bitmap is transient and lateinit: it is set after loading, and reading it earlier throws.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * 贴纸图层：type 1 背景，2 前景；url 图片地址，bitmap 加载后的图片
 */
@Keep
class ImgStickerLayout {
    var type: Int = 0
    var url: String = ""

    @Transient
    lateinit var bitmap: Bitmap
}
