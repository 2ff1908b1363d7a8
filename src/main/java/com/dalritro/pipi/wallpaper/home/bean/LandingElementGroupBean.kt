/*
 * Describes one element layer: a named, coded group holding its elements, an image URL and a
 * count.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * 描述 element层级
 *
 */
@Keep
class LandingElementGroupBean : Serializable {

    var elements= arrayListOf<LandingElementBean>()
    var elementTotal: Int = 0
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null

}
