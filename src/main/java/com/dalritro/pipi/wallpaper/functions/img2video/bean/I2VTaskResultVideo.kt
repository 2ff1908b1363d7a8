/*
 * Holds a result video's cover image URL and video URL, serializable with both kotlinx and Java
 * serialization.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VTaskResultVideo(
    var coverImageUrl: String = "",
    var url: String = ""
) : java.io.Serializable
