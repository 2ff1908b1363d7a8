/*
 * Adds layout and text fields to the base push payload and maps targetPage to the PageTag that
 * handleNotificationClick uses.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {
    var className: String = ""
    var extra: String = ""
    var layoutType = 0//自定义布局类型
    var copywritingContent: String = ""//文案内容
    /**
     * There is one branch for targetPage 1 and a fallback for every other value.
     */
    fun getTargetPageTag(): PageTag = when (targetPage) {
        1 -> PageTag("")
        else -> PageTag("")
    }
}
