package com.brimelor.base.tc

import androidx.annotation.Keep

// 眉毛信息
@Keep
data class Eyebrow(
    val EyebrowDensity: AttributeItem,
    val EyebrowCurve: AttributeItem,
    val EyebrowLength: AttributeItem
)
