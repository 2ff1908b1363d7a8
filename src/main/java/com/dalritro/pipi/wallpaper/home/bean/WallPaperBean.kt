/*
 * Holds one wallpaper record as mutable properties: server fields, counts and UI flags. It serves
 * some of them through the ExecItem overrides and derived getters. The list item type comes from
 * the constructor argument and is read back through itemType. coverUrl and bgUrl pick images from
 * imageGroup by position, and toString joins most fields into one string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import unnamed.ExecItem
import unnamed.ObfuscatedStrings

@Keep
class WallPaperBean(type:Int = 0) : BaseBean(), ExecItem {

  var isClick = false
  var isSelect = false
  var tagDes: String? = ""//描述
  var tagName: String? = ""//名称
  var tagDayStr: String? = ""
  var rowDoc: String? = ""
  /**
   * Set from the constructor argument (0 when omitted) and still mutable later; itemType reads it
   * on every access, so reassigning it changes the reported view type.
   */
  var type: Int = type //Item视图类型
  var videoUrl: String? = ""
  var downloadUrl: String? = ""
  /**
   * This class never derives collectNumStr from collectNum, or likeNumStr from likeNum, so callers
   * must keep each pair in step.
   */
  var collectNum: Int = 0//收藏数量
  var collectNumStr: String = ""//收藏数量
  var designer: String = ""
  var likeNum: Int = 0
  var likeNumStr: String = ""
  var tags: String? = ""//标签
  var downloadNum: Int = 0
  var id: Int = 0
  var wallpaperImg: String = ""
  var wallpaperName: String = ""
  var startPlayTime:Long = 0L
  var categoryId: Int = 0
  var collectStatus: Boolean = false
  var likeStatus: Boolean = false
  /**
   * Order matters: index 0 feeds coverUrl and index 1 feeds bgUrl.
   */
  var imageGroup: ArrayList<BigImageBean>? = ArrayList()
  var videoSize: String = ""
  var reSizeImg: String = ""
  var videoImg: String? = ""
  var imgUrls: ArrayList<String>? = ArrayList()
  var week: String? = ""
  var pageNo: Int = 0//所在页码
  var wallpaperExposure: Int = 0//曝光次数
  var wallpaperIntentionPercent: String? = ""//意向比例

  override val itemType: Int
      get() = type

  // first image of the group, or "" when missing
  val coverUrl: String
    get() = imageGroup?.let {
      // With a one-image group this returns that image's imgUrl while bgUrl returns ""; a null
      // imgUrl also gives "".
      if (it.size >= 1) it[0]?.imgUrl ?: "" else ""
    } ?: ""

  // second image of the group, or "" when missing
  val bgUrl: String
    get() = imageGroup?.let {
      // Needs at least two entries; with exactly two, coverUrl and bgUrl return index 0 and 1.
      if (it.size >= 2) it[1]?.imgUrl ?: "" else ""
    } ?: ""

  var author: AuthorBean? = null

  /**
   * The numeric id as a decimal string, e.g. id 42 gives "42" and the default gives "0".
   */
  override fun getExecId(): String = id.toString()
  override fun getExecAuthorPhoto(): AuthorBean? = author
  /**
   * Reads vipFeatures on each call, so later assignments to the field below are seen.
   */
  override fun getExecVipFeatures(): Int = vipFeatures
  var vipFeatures = 0 //vip可用

  var localPathBean: LocalPathBean? = null

  /***
   * 用户自制壁纸
   * */
  var userMakeWallpaper: Boolean = false
  var userMakeWallpaperId: String? = null

  var isOccupy: Boolean = false

  var previewImage: String? = ""//壁纸缩略图
  var wds: ArrayList<KeyWordsBean> = ArrayList()

  var make:Boolean = false

  override fun toString(): String {
    return ObfuscatedStrings.decode("") + type +
        ObfuscatedStrings.decode("") + pageNo +
        ObfuscatedStrings.decode("") + videoUrl +
        ObfuscatedStrings.decode("") + downloadUrl +
        ObfuscatedStrings.decode("") + collectNum +
        ObfuscatedStrings.decode("") + collectNumStr +
        ObfuscatedStrings.decode("") + designer +
        ObfuscatedStrings.decode("") + likeNum +
        ObfuscatedStrings.decode("") + likeNumStr +
        ObfuscatedStrings.decode("") + tags +
        ObfuscatedStrings.decode("") + downloadNum +
        ObfuscatedStrings.decode("") + wallpaperImg +
        ObfuscatedStrings.decode("") + likeStatus +
        ObfuscatedStrings.decode("") + id +
        ObfuscatedStrings.decode("") + wallpaperName +
        ObfuscatedStrings.decode("") + categoryId +
        ObfuscatedStrings.decode("") + collectStatus +
        ObfuscatedStrings.decode("") + imageGroup +
        ObfuscatedStrings.decode("") + videoSize +
        ObfuscatedStrings.decode("") + reSizeImg +
        ObfuscatedStrings.decode("") + vipFeatures +
        ObfuscatedStrings.decode("") + author +
        ObfuscatedStrings.decode("") + wallpaperExposure +
        ObfuscatedStrings.decode("") + wallpaperIntentionPercent +
        ObfuscatedStrings.decode("") + imgUrls +
        ObfuscatedStrings.decode("") + tagDes +
        ObfuscatedStrings.decode("") + tagName +
        ObfuscatedStrings.decode("") + tagDayStr +
        ObfuscatedStrings.decode("") + rowDoc +
        ObfuscatedStrings.decode("") + week +
        ObfuscatedStrings.decode("") + itemType + ")"
  }
}
