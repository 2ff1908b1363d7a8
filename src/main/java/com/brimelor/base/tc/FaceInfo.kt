/*
 * Mutable face box whose fields default to zero, serializable, with lowercase read-only aliases.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FaceInfo(
    var X: Int = 0,
    var Y: Int = 0,
    var Width: Int = 0,
    var Height: Int = 0
): Serializable {
    // 小写读法（画人脸框、提交任务时用），与接口字段同值
    val x: Int @JvmName("x") get() = X
    val y: Int @JvmName("y") get() = Y
    val width: Int @JvmName("width") get() = Width
    val height: Int @JvmName("height") get() = Height
}
