/*
 * Holds head orientation as three integer angles: pitch, yaw and roll.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HeadPose(
    val Pitch: Int,// 上下俯仰
    val Yaw: Int, // 左右旋转
    val Roll: Int,// 平面旋转
)
