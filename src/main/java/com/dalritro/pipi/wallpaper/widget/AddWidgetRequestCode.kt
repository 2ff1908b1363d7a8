/*
 * Codes sent with a widget pin request; QUICK_ENTRY is 1.
 */
package com.dalritro.pipi.wallpaper.widget

/**
 * 请求把小组件固定到桌面时的请求码，添加成功的广播里带回
 */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
