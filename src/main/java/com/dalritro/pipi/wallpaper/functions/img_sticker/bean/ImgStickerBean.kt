/*
 * @Keep stops code shrinking from removing or renaming this class and its members.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep

/**
 * 贴纸模板：缩略图和图层（背景、前景）
 */
@Keep
class ImgStickerBean {
    var materialId: String? = ""
    var name: String? = ""
    var thumbUrl: String? = ""
    var layouts: List<ImgStickerLayout>? = null
}
