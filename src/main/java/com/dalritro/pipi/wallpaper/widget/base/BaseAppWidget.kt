/*
 * Routes the platform's widget lifecycle broadcasts to WidgetManager. Deletions remove each id's
 * record, and updates ask the subclass for each id's WidgetBean before passing it to
 * WidgetManager.updateWidget.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget() : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    /**
     * 删除小组件
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            WidgetManager.removeWidget(context, id)
        }
    }

    /**
     * 更新小组件
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        for (id in appWidgetIds) {
            val widget = getWidget(id)
            WidgetManager.updateWidget(context, widget)
        }
    }

    /**
     * Subclasses map a system widget id to its WidgetBean. onUpdate calls this once per id, and
     * the result must be non-null.
     */
    abstract fun getWidget(appWidgetId: Int): WidgetBean

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

    }

}
