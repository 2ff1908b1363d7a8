/*
 * Holds the converted image URL that saveResult saves; toString puts it after a decoded prefix.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class CartoonResultBean(
    var resultUrl: String = ""
) {
    override fun toString(): String {
        return "${StringDecoder.decrypt("")}${resultUrl})"
    }
}
