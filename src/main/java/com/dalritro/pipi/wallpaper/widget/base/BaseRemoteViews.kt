/*
 * Builds a widget's RemoteViews from a WidgetBean and sends them to AppWidgetManager. The
 * subclass's createRemoteViews runs lazily on first access, so setTextColor, refresh and
 * pushUpdate all work on that one instance. Subclasses also supply the reload and binding steps,
 * and pushUpdate must follow them for the home screen to change.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ObfuscatedStrings

abstract class BaseRemoteViews(var context: Context, widgetBean: WidgetBean) {
    /**
     * It is a var, so a replaced bean changes the appWidgetId that later intents and pushUpdate
     * use.
     */
    var widgetBean: WidgetBean = widgetBean

    /**
     * 获取RemoteViews，首次访问时创建
     */
    val remoteViews: RemoteViews by lazy { createRemoteViews() }

    /**
     * 创建RemoteViews
     */
    abstract fun createRemoteViews(): RemoteViews

    abstract fun getWidgetType(): Int

    /**
     * @return layout id
     */
    abstract fun getLayoutId(): Int

    /**
     * @return item 数量
     */
    abstract fun getItemCount(): Int

    /**
     * 组件重新加载
     */
    abstract fun reloadViews()

    abstract fun bindContent()

    /**
     * 是否支持刷新，默认不支持
     */
    open val isRefreshEnabled: Boolean
        get() = false



    fun applyOptions(option: String?, index: Int, count: Int = 1) {
    }

    fun applyOptions(option: String?, index: Int, count: Int = 1, onDone: () -> Unit) {
    }
    /**
     * 创建打开 MyLauncherActivity 的 PendingIntent
     *
     * @param targetPage
     * @param offset
     * @return
     */
    fun createPendingIntent(targetPage: Int, offset: Int): PendingIntent {
        val intent = Intent(context, MyLauncherActivity::class.java)
        intent.putExtra(ObfuscatedStrings.decode(""), widgetBean.appWidgetId)
        intent.putExtra(ObfuscatedStrings.decode(""), targetPage)
        intent.putExtra(ObfuscatedStrings.decode(""), offset)
        // Starting an activity from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code 1000 + appWidgetId gives each widget its own PendingIntent, so widget
        // 42 uses 1042. FLAG_UPDATE_CURRENT then refreshes only that widget's extras instead of
        // overwriting another widget's.
        val pendingIntent = PendingIntent.getActivity(
            context,
            1000 + widgetBean.appWidgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent
    }

    /**
     * 判断 Bitmap 占用内存是否小于屏幕大小换算出的上限
     */
    private fun isBitmapSizeAllowed(bitmap: Bitmap, divisor: Int): Boolean {
        // The cap is 1.5 full-screen ARGB_8888 frames at 4 bytes per pixel. For example, 1080x2400
        // gives 15,552,000 bytes, and divisor 2 allows under 7,776,000. The maths is Double, so a
        // zero divisor yields Infinity.
        val maxBytes = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val allocationByteCount = bitmap.allocationByteCount
        val limit = maxBytes / divisor
        val allowed = allocationByteCount < limit
        Tag.logWithTag(
            ObfuscatedStrings.decode("") + maxBytes
                    + ObfuscatedStrings.decode("") + allocationByteCount
                    + ObfuscatedStrings.decode("") + limit
                    + ObfuscatedStrings.decode("") + allowed
        )
        return allowed
    }

    /**
     * 保存视图为 Bitmap
     *
     * @param view   要转换的视图
     * @param width  目标宽度
     * @param height 目标高度
     * @return 转换后的 Bitmap
     */
    fun viewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the given size whatever the layout params say. Layout must run
        // before draw, or the children have no positions.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // A width or height of zero or less makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    fun setTextColor(viewId: Int, color: String?) {
        // A malformed color string throws inside parseColor and is swallowed, and null or empty
        // input is skipped. Either way, the current color stays.
        try {
            if (!TextUtils.isEmpty(color)) {
                remoteViews.setTextColor(viewId, Color.parseColor(color))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 单独刷新
     */
    fun refresh() {
        bindContent()
    }

    /**
     * 重新加载并刷新
     */
    fun reloadAndRefresh() {
        // Reloading comes first, so binding fills the freshly loaded views.
        reloadViews()
        bindContent()
    }

    /**
     * Only this call delivers changes; refresh and setTextColor just modify the local RemoteViews.
     */
    fun pushUpdate() {
        Tag.logWithTag(ObfuscatedStrings.decode("") + widgetBean.appWidgetId)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }



    companion object {
        /**
         * These are computed once at class initialisation, so reassigning secondUnit later does
         * not recompute the rest. By default daySeconds is 86,400.
         */
        var secondUnit = 1
        var minuteSeconds = (60 * secondUnit)
        var hourSeconds = (60 * minuteSeconds)
        var daySeconds = (24 * hourSeconds)
    }

}
