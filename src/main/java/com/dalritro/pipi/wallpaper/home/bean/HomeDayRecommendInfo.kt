/*
 * Mutable daily recommendation holder; every field starts false or empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 今日推荐
 */
@Keep
class HomeDayRecommendInfo {
    //是否刷新
    var renew = false

    //日期
    var dayStr = ""

    var recommendDoc = ""
}
