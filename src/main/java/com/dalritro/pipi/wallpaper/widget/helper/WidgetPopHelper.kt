/*
 * Asks WidgetManager to pin the quick-entry widget from the given activity, tagging the request
 * with the QUICK_ENTRY code.
 */
package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/**
 * 引导添加快捷入口小组件：弹出系统的添加到桌面确认框
 */
object WidgetPopHelper {
    fun show(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
