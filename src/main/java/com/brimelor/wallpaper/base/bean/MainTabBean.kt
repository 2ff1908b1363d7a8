/*
 * Mutable holder for a nullable list of tab configs and two flags that default to true, where
 * toString shows only the list.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.main.TabConfigBean
import unnamed.ObfuscatedStrings

@Keep
class MainTabBean {
    var tabList: ArrayList<TabConfigBean>? = null
    var naturalStatus = true
    var controlAppStyle = true
    override fun toString(): String {
        return ObfuscatedStrings.decode("") + tabList + ")"
    }
}
