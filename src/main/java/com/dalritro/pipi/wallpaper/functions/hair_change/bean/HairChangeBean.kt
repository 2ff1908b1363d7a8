/*
 * Models one hair-change option for the BaseBean contract: level selects the extension name from
 * getExtName, and vipStatus is returned unchanged by getExecVipFeatures. isUnlock, isFree and
 * hairResultBean are mutable so they can be updated after creation.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.ObfuscatedStrings

/**
 * 换发型
 * level 等级
 * isUnlock 是否解锁
 */
@Keep
data class HairChangeBean(
    val level: Int,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0,
    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false,
) : BaseBean() {
    override fun getExtName(): String {
        // Levels 1, 2 and 3 each map to their own name, and every other level falls to the else
        // branch.
        return when (level) {
            1 -> ObfuscatedStrings.decrypt("")
            2 -> ObfuscatedStrings.decrypt("")
            3 -> ObfuscatedStrings.decrypt("")
            else -> ""
        }
    }

    override fun getExecId(): String {
        return ""
    }

    override fun getExecVipFeatures(): Int {
        return vipStatus
    }

}
