/*
 * Serializable face template entry pairing a FaceId string with its FaceInfo, kept intact by
 * @Keep.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class TCFaceTemplateInfoItem(
    val FaceId: String,
    val FaceInfo: FaceInfo
) : Serializable {
    // 小写读法，与接口字段同值
    val faceId: String @JvmName("faceId") get() = FaceId
    val faceInfo: FaceInfo @JvmName("faceInfo") get() = FaceInfo
}
