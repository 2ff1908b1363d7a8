package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ObfuscatedStrings

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null
    var naturalStatus = true
    var controlAppStyle = true
    override fun toString(): String {
        return ObfuscatedStrings.decode("") + tabList + ")"
    }
}
