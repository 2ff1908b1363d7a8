/*
 * List item for the age-change feature holding an icon, target age and text, plus a task result
 * and unlock flag that are filled in later.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import unnamed.ExecItem

@Keep
data class AgeChangeBean(
    var icon: Int,
    var age: Int,
    var des: String,
    override val itemType: Int = 1,
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0
) : BaseBean(), ExecItem {
    override fun getExecVipFeatures(): Int = vipStatus

    override fun getExecId(): String = ""
}
