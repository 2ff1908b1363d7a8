/*
 * Holds a single nullable materialName, null until set.
 */
package com.dalritro.pipi.wallpaper.launcher.usermaterial

import androidx.annotation.Keep

/**
 * 用户素材信息，materialName 作为用户标识
 */
@Keep
class UserMaterialBean {
    var materialName: String? = null
}
