/*
 * Describes one template material and exposes it through ExecItem. The exec id is videoNo, the VIP
 * value is vipStatus, the item type is fixed at 0 and the extension name is name. The mix URLs are
 * picked from layoutInfos by layout type.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

import java.util.NoSuchElementException

import unnamed.ExecItem
import unnamed.ObfuscatedStrings

@Keep
open class MaterialBean constructor(
    val modelCode: String? = "",
    val gender: Int = -1,
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0,
    var isClick: Boolean = false,
    val layoutInfos: List<ImgStickerLayout> = listOf(),
    val faceType: Int = 0,
    @Deprecated(message = "原中台大数据换脸字段, 已废弃")
    val photoFaceResp: PhotoFaceResp? = null,
    var redirectInfo: List<RedirectInfo>? = null,
    val extraJsonUrl: String? = ObfuscatedStrings.decrypt(""), // 额外json
    var parsedTemplateInfoList: MutableList<TCFaceTemplateInfoItem> = arrayListOf()
) : BaseBean(), ExecItem {


    /**
     * True only when faceType is 1, so the default 0 gives false.
     */
    val isDualFaceType: Boolean
        get() = this.faceType == 1

    val mixVideoUrl: String
        get() {
            // An empty layoutInfos returns "" instead of throwing. A non-empty list with no type-1
            // entry throws NoSuchElementException.
            if (layoutInfos.isNotEmpty()) {
                for (item in layoutInfos) {
                    // The first match wins. For example, layouts with types [2, 1, 1] return the
                    // second entry's url.
                    if (item.type == 1) {
                        return item.url
                    }
                }
                throw NoSuchElementException(ObfuscatedStrings.decrypt(""))
            }
            return ""
        }

    val mixImgUrl: String
        get() {
            if (layoutInfos.isNotEmpty()) {
                for (item in layoutInfos) {
                    // Same rule with type 2: an empty list gives "", and a missing match throws.
                    if (item.type == 2) {
                        return item.url
                    }
                }
                throw NoSuchElementException(ObfuscatedStrings.decrypt(""))
            }
            return ""
        }


    /**
     * A null videoNo gives "".
     */
    override fun getExecId(): String  =  videoNo ?: ""

    override fun getExecVipFeatures(): Int  = vipStatus

    /**
     * Every material reports item type 0.
     */
    override val itemType: Int get() = 0

    override fun getExtName(): String = name ?: ""
}
