/*
 * Response model whose nested image string defaults to empty when the field is absent.
 */
package com.quaronia.nature.model

import androidx.annotation.Keep

/**
 * 老照片修复结果：data.image 为修复后图片的 base64
 */
@Keep
data class NatureConvertOldPhotoBean(val data: Data = Data()) {
    @Keep
    data class Data(val image: String = "")
}
