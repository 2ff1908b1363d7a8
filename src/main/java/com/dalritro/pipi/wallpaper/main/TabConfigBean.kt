package com.dalritro.pipi.wallpaper.main

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 数据类，封装了Tab选项卡的配置信息。
 *
 * 使用Kotlin的 `@Serializable` 注解，该类可以被序列化和反序列化。
 * `@Keep`确保在代码混淆时该类不会被混淆。
 *
 * @property afterTabIcon 选项卡被选中后显示的图标。
 * @property beforeTabIcon 选项卡被选中前显示的图标。
 * @property name 选项卡的显示名称。
 * @property redirectUrl 选项卡的跳转链接。
 * @property remark 选项卡的备注信息。
 * @property type 选项卡的类型，使用常量值表示不同的类型(视频秀/图片秀/理发设计/我的)。
 */
@Serializable
@Keep
data class TabConfigBean(
    var afterTabIcon: String = "",
    var beforeTabIcon: String = "",
    var name: String = "",
    var redirectUrl: String = "",
    var remark: String = "",
    var type: Int = 0,
) {
    companion object {
        /**
         * Tab类型常量值：视频秀
         */
        const val TYPE_VIDEO_SHOW = 0

        /**
         * Tab类型常量值：图片秀
         */
        const val TYPE_PICTURE_SHOW = 1

        /**
         * Tab类型常量值：理发设计
         */
        const val TYPE_HAIRCUT_DESIGN = 2

        /**
         * Tab类型常量值：我的
         */
        const val TYPE_MINE = 3
    }
}
