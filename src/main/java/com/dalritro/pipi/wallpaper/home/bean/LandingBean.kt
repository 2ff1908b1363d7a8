/*
 * Holds one entry of the landing wallpaper list and exposes it through ExecItem. The exec id is
 * the numeric id as text, the VIP value comes from vipFeatures, no author photo is supplied, and
 * itemType mirrors the constructor's type. elementGroup carries the nested LandingElementGroupBean
 * layers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import unnamed.ExecItem
import unnamed.ObfuscatedStrings

/**
 * 描述  新的壁纸列表 视频，图片
 *
 */
@Keep
class LandingBean(
    var type: Int = 0,
) : BaseBean(), ExecItem {

    var auhor: String? = null
    var downloadCount: Int = 0
    var id: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null

    //原图地址
    var sourceImage: String? = null

    //大小
    var size: Int = 0
    var vipFeatures: Int = 0
    var wallpaperName: String? = null
    /**
     * Starts as an empty list rather than null, so callers can iterate it directly.
     */
    var elementGroup= arrayListOf<LandingElementGroupBean>()
    var userMake: Boolean = false
    var make: Boolean = false


    /**
     * For example, id 42 gives "42", and the default 0 gives "0".
     */
    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures

    /**
     * Always null, so consumers never get an author photo from this type.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null

    /**
     * Reads type on every access, so changing type after construction changes the reported item
     * type.
     */
    override val itemType: Int get() = type

    override fun toString(): String {
        // Concatenates every field after its own label, starting with type and ending with make,
        // then closes with ')'. elementGroup is printed through the list's own toString.
        return ObfuscatedStrings.decrypt("") + type +
                ObfuscatedStrings.decrypt("") + auhor +
                ObfuscatedStrings.decrypt("") + downloadCount +
                ObfuscatedStrings.decrypt("") + elementGroup +
                ObfuscatedStrings.decrypt("") + id +
                ObfuscatedStrings.decrypt("") + likeCount +
                ObfuscatedStrings.decrypt("") + previewImage +
                ObfuscatedStrings.decrypt("") + sourceImage +
                ObfuscatedStrings.decrypt("") + size +
                ObfuscatedStrings.decrypt("") + vipFeatures +
                ObfuscatedStrings.decrypt("") + wallpaperName +
                ObfuscatedStrings.decrypt("") + userMake +
                ObfuscatedStrings.decrypt("") + make +
                ')'
    }


}
