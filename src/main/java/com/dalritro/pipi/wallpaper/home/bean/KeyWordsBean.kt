/*
 * Java-serializable keyword entry; wd stays empty and id zero until set.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 关键字bean
 */
@Keep
class KeyWordsBean : Serializable {
    var wd: String = ""
    var id: Int = 0
}
