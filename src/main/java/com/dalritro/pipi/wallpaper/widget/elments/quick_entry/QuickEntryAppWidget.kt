/*
 * Quick-entry home-screen widget built on BaseAppWidget. getWidget tags each instance with a
 * WidgetBean holding this widget's code, and deletion is reported to EventTracker after the base
 * handling. Each broadcast goes first to the base onReceive; one carrying action value 1003 is
 * tracked and then triggers a repository fetch whose callback re-adds the widget through
 * WidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.MaterialWidgetRepository

/**
 * 快捷入口组件
 */
class QuickEntryAppWidget : BaseAppWidget() {

    override fun getWidget(appWidgetId: Int) = WidgetBean(appWidgetId).apply {
        code = ObfuscatedStrings.decrypt("")
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                action = ObfuscatedStrings.decrypt(""),
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A null context or intent ends handling after the base class has already seen the
        // broadcast.
        if (context == null) return
        if (intent == null) return
        // Defaults to -1 when the extra is missing, so only an explicit 1003 starts a change.
        val i = intent.getIntExtra(ObfuscatedStrings.decrypt(""), -1)
        if (i == 1003) {
            reportWidgetEvent()
            execChange(context, intent)
        }
    }

    private fun reportWidgetEvent() {
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                action = ObfuscatedStrings.decrypt(""),
                extra = ObfuscatedStrings.decrypt(""),
            )
        )
    }

    /**
     * 处理更换逻辑
     */
    private fun execChange(context: Context, intent: Intent) {
        // The widget id is read inside the fetch callback, so the widget is re-added only when
        // MaterialWidgetRepository invokes it.
        MaterialWidgetRepository.fetch(true) {
            val appWidgetId = intent.getIntExtra(ObfuscatedStrings.decrypt(""), -1)
            Tag.logWithTag(ObfuscatedStrings.decrypt("") + appWidgetId)
            // -1 means the intent carried no widget id, so nothing is added.
            if (appWidgetId != -1) {
                val bean = WidgetBean(appWidgetId).apply {
                    code = ObfuscatedStrings.decrypt("")
                }
                WidgetManager.addWidget(context, appWidgetId, bean)
            }
        }

    }
}
