/*
 * Mutable holder for a user's sex and age descriptions.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class UserInfoBean {
    var sexDesc: String? = null       // 性别描述
    var ageDesc: String? = null          //年龄
    /**
     * Starts empty rather than null, unlike the two descriptions above.
     */
    var ageDescList = ArrayList<String>()
}
