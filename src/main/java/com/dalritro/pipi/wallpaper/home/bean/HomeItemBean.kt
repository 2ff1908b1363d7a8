/*
 * Pairs a layout type with an optional wallpaper for one waterfall-list item.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.ObfuscatedStrings

/**
 * 首页瀑布流item
 */
@Keep
class HomeItemBean {
    var type = 0 //布局类型

    var data: WallPaperBean? = null
    override fun toString(): String {
        // A null data prints as "null".
        return "${ObfuscatedStrings.decrypt("")}$type${ObfuscatedStrings.decrypt("")}$data)"
    }
}
