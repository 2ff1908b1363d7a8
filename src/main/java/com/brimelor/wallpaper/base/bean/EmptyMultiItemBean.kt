/*
 * List item that carries only its view type, and toString appends itemType and ")" to a decoded
 * prefix.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ExecItem
import unnamed.ObfuscatedStrings

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : ExecItem {

    override fun toString(): String {
        return ObfuscatedStrings.decode("") + itemType + ")"
    }
}
