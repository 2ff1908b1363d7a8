package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.ObfuscatedStrings

/**
 * 入参
 *
 * @property Image String  图片
 * @property FaceAttributesType String   需要检测的人脸属性
 */
@Keep
data class TCDetectFaceAttributesRequest(
    val Image: String,
    val FaceAttributesType: String = ObfuscatedStrings.decrypt("")
)
