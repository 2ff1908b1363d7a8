/*
 * Holds one home-screen widget's description: the host-given appWidgetId (-1 when none is passed),
 * a code, name, cover and preview URLs, grid size and text colour. Fields are mutable so callers
 * fill them after construction, and Serializable lets instances go through Java serialization.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ObfuscatedStrings

@Keep
class WidgetBean(var appWidgetId: Int = -1) : Serializable {

    /**
     * 小部件code码
     */
    var code: String? = ""

    /**
     * 小部件名称
     */
    var name: String? = ""

    /**
     * 小部件封面图
     */
    var coverUrl: String? = ""

    /**
     * 小部件预览图
     */
    var previewUrl: String? = ""

    /**
     * 宽占几个格
     */
    var colNum: Int = 0

    /**
     * 高占几个格
     */
    var rowNum: Int = 0

    /**
     * 文字色号
     */
    var textColor: String? = ""

    /**
     * Builds a debug string of labelled fields; textColor is left out and rowNum comes before
     * colNum.
     */
    override fun toString(): String {
        return ObfuscatedStrings.decrypt("") + appWidgetId +
                ObfuscatedStrings.decrypt("") + code +
                ObfuscatedStrings.decrypt("") + name +
                ObfuscatedStrings.decrypt("") + coverUrl +
                ObfuscatedStrings.decrypt("") + rowNum +
                ObfuscatedStrings.decrypt("") + colNum +
                ObfuscatedStrings.decrypt("") + previewUrl +
                ")"
    }
}
