package com.brimelor.base.tc

import androidx.annotation.Keep

// 人脸属性信息（字段名与接口返回一致）
@Keep
data class FaceDetailAttributesInfo(
    val Shape: AttributeItem, // 脸型
    val Eye: Eye?,
    val Eyebrow: Eyebrow?,
    val Hair: HairAttributes?,
    val Hat: Hat?,
    val HeadPose: HeadPose?,
    val Mouth: Mouth?
)
