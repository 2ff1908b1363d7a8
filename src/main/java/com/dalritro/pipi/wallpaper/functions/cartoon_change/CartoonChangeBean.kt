/*
 * A list entry for one cartoon style, holding an icon, an item type and an optional result.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.ExecItem

@Keep
data class CartoonChangeBean(var icon: Int, override val itemType: Int = 1, var result: CartoonResultBean? = null) : ExecItem,
    BaseBean() {

    override fun getExecId(): String = ""

    override fun getExecVipFeatures(): Int {
        return 2
    }

    /**
     * Item type 0 marks the default entry. New instances get type 1 unless told otherwise.
     */
    val isDefault: Boolean
        get() = itemType == 0

    /**
     * An item counts as unlocked once any result is attached.
     */
    val isUnlock: Boolean
        get() = result != null

}
