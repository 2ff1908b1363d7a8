/*
 * Describes one gravity wallpaper option and exposes it through ExecItem. The id becomes the item
 * id, the constructor's type becomes the item type, and vipFeatures is passed on as the VIP value.
 * It also carries counts, a preview image, size, name, flags, x values and image groups.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import unnamed.ExecItem
import unnamed.ObfuscatedStrings

/**
 * <p>
 * @Description: 重力选项的实体类
 */
@Keep
class GravityBean(var type: Int = 0) : BaseBean(), ExecItem {
    var id = 0
    var depth = 0
    var downloadCount = 0
    var likeCount = 0
    var previewImage: String? = null
    var size: Long = 0


    var mb: Boolean = false
    var wallpaperName: String? = null

    var fm: Boolean = true

    var maskAble: Boolean = false
    /**
     * Can be read from anywhere but assigned only inside this class.
     */
    var vipFeatures: Int = 0
        private set
    var sourceType = 0

    var xlist: ArrayList<Float>? = null
    var imageGroup: ArrayList<GravityGroup>? = null

    /**
     * Returns id as decimal text, so an id of 42 gives "42".
     */
    override fun getExecId(): String {
        return "$id"
    }

    override val itemType: Int
        get() = type

    /**
     * This item carries no author, so the result is always null.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override fun toString(): String {
        return ObfuscatedStrings.decode("") + type + ObfuscatedStrings.decode("") + id +
                ObfuscatedStrings.decode("") + depth + ObfuscatedStrings.decode("") +
                downloadCount + ObfuscatedStrings.decode("") + likeCount +
                ObfuscatedStrings.decode("") + previewImage + ObfuscatedStrings.decode("") +
                size + ObfuscatedStrings.decode("") + wallpaperName +
                ObfuscatedStrings.decode("") + imageGroup + ObfuscatedStrings.decode("") +
                maskAble + ObfuscatedStrings.decode("") + sourceType +
                ObfuscatedStrings.decode("") + xlist + ObfuscatedStrings.decode("") + fm +
                ObfuscatedStrings.decode("") + mb + ObfuscatedStrings.decode("") + vipFeatures + ")"
    }

}
