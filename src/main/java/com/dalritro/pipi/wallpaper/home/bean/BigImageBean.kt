/*
 * Holds one big image's width and height as text, its address in two fields, and its position
 * index.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * <p>
 * @Description: 大图bean
 */
@Keep
class BigImageBean : Serializable {
    var width: String? = ""
    var height: String? = ""
    var img_url: String? = ""
    var imgUrl: String = ""
    var index: Int = 0
}
