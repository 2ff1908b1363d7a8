/*
 * Mutable holder for one tagged topic, its wallpapers and follow state.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class TopicWallPaperBean {
    var  id  = 0
    var alreadyConcern = false
    /**
     * Null until assigned, so check it before iterating.
     */
    var wallpaperList: ArrayList<WallPaperBean>? = null
    /**
     * The count is held as text, not a number.
     */
    var concernCount: String = ""
    var tagName: String = ""
    var tagDes: String = ""
    var bgImgUrl: String = ""
}
