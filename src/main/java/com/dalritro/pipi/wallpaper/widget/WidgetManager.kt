/*
 * Keeps an in-memory map from app widget id to its RemoteViews wrapper, and mirrors the widget
 * beans as a JSON list in SharedPreferences. init restores that map from the stored list; once the
 * material widget repository answers, it re-adds beans whose code matches a fixed value.
 * addWidget, updateWidget and removeWidget keep the map and the stored list in step, and
 * refreshOnUiThread drives periodic refreshes on the main thread. requestPinWidget asks the
 * launcher to pin a widget on API 26 and above. A pending bean can be parked for updateWidget to
 * adopt when a new id arrives.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import unnamed.fromOwnJson
import unnamed.typed
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean

import java.util.Collections
import java.util.HashMap

import unnamed.EventTracker
import unnamed.MaterialWidgetRepository
import unnamed.ObfuscatedStrings
import unnamed.WidgetViewsFactory

/**
 * 控件管理器
 */
object WidgetManager {

	@JvmField
	val KEY_PREFIX = ObfuscatedStrings.decrypt("")
	@JvmField
	val KEY_ACTION = ObfuscatedStrings.decrypt("")
	@JvmField
	val KEY_UNUSED = ObfuscatedStrings.decrypt("")
	@JvmField
	val KEY_WIDGET_LIST = ObfuscatedStrings.decrypt("")
	@JvmField
	val KEY_PIN_INFO = ObfuscatedStrings.decrypt("")
	@JvmField
	val KEY_EXTRA = ObfuscatedStrings.decrypt("")

	/**
	 * Keyed by appWidgetId; each value is the wrapper built by WidgetViewsFactory for that id's
	 * bean.
	 */
	private val widgetViews = Collections.synchronizedMap<Int, BaseRemoteViews>(HashMap<Int, BaseRemoteViews>())

	/**
	 * 恢复所有持久化的控件
	 */
	private fun restoreWidgets(context: Context) {
		// Storage is read only when the map is empty, so a repeated init does not overwrite live
		// entries. The repository fetch below still runs on every call.
		if (widgetViews.isEmpty()) {
			// 读取保存的控件
			val listJson = SPUtils.getInstance().typed(KEY_WIDGET_LIST, "")
			Tag.log(ObfuscatedStrings.decrypt("")+listJson)
			if (!TextUtils.isEmpty(listJson)) {
				// A null parse result falls back to an empty list, so nothing is restored in that
				// case.
				val list = fromOwnJson<ArrayList<WidgetBean>>(
					listJson, GsonUtils.getListType(
						WidgetBean::class.java
					)
				) ?: ArrayList()
				list.forEach { bean ->
					Tag.log(ObfuscatedStrings.decrypt("")+bean)
					widgetViews[bean.appWidgetId] = WidgetViewsFactory.create(context, bean)
				}
			}
		}

		// The callback ignores the fetched bean and treats the fetch only as a signal. It rebuilds
		// each matching widget through addWidget, which also rewrites that widget's stored record.
		MaterialWidgetRepository.fetch(true) { _: MaterialWidgetBean ->
			// 根据code遍历添加控件
			widgetViews.values.forEach { baseRemoteViews ->
				val bean = baseRemoteViews.widgetBean
				if (bean.code == ObfuscatedStrings.decrypt("")) {
					Tag.log(ObfuscatedStrings.decrypt("")+bean)
					addWidget(context, bean.appWidgetId, bean)
				}
			}
		}
	}

	/**
	 * 按计数刷新到达刷新间隔的控件
	 */
	private fun updateWidgetsTick(onceCount: Int) {
		widgetViews.forEach { entry ->
			val baseRemoteViews = entry.value
			// Entries with no wrapper or a layout id of 0 are skipped; the 0 check also keeps the
			// modulo below from dividing by zero.
			if (baseRemoteViews == null || baseRemoteViews.getLayoutId() == 0) {
				return@forEach
			}
			// getLayoutId() acts as the tick interval: with a value of 3, ticks 3, 6 and 9 refresh
			// this widget. Refresh-enabled widgets are rebuilt fully through addWidget; the others
			// only call refresh().
			if (onceCount % baseRemoteViews.getLayoutId() == 0) {
				if (baseRemoteViews.isRefreshEnabled) {
					addWidget(
						MainApplication.instance!!,
						baseRemoteViews.widgetBean.appWidgetId,
						baseRemoteViews.widgetBean
					)
				} else {
					baseRemoteViews.refresh()
				}
			}
		}
	}

	// 等待添加的控件
	private var pendingBean: WidgetBean? = null

	/**
	 * Parks a bean that updateWidget consumes once, the first time it sees an id not yet in the
	 * map.
	 */
	private fun rememberPendingBean(bean: WidgetBean) {
		pendingBean = bean
	}

	private fun saveWidgetBean(bean: WidgetBean) {
		// -1 marks a bean with no assigned widget id, and such beans are never persisted.
		if (bean.appWidgetId == -1) {
			return
		}
		Tag.log(ObfuscatedStrings.decrypt("")+bean)
		val listJson = SPUtils.getInstance().typed(KEY_WIDGET_LIST, "")
		if (!TextUtils.isEmpty(listJson)) {
			val list = fromOwnJson<ArrayList<WidgetBean>>(
				listJson, GsonUtils.getListType(
					WidgetBean::class.java
				)
			) ?: ArrayList()
			// Finds the stored record with the same id so it can be replaced. The new bean is then
			// appended at the end of the list.
			var old: WidgetBean? = null
			list.forEach {
				if (it.appWidgetId == bean.appWidgetId) {
					old = it
				}
			}
			old?.let {
				list.remove(it)
			}
			list.add(bean)
			val json = GsonUtils.toJson(list)
			SPUtils.getInstance().put(KEY_WIDGET_LIST, json)
		} else {
			val list = ArrayList<WidgetBean>()
			list.add(bean)
			val json = GsonUtils.toJson(list)
			SPUtils.getInstance().put(KEY_WIDGET_LIST, json)
		}
	}

	/**
	 * 添加控件
	 */
	fun addWidget(context: Context, appWidgetId: Int, bean: WidgetBean) {
		// Overwrites the bean's id so that the stored record and the map key agree. It then builds
		// a fresh wrapper, replacing any existing one for that id.
		bean.appWidgetId = appWidgetId
		val baseRemoteViews = WidgetViewsFactory.create(context, bean)
		widgetViews[appWidgetId] = baseRemoteViews
		baseRemoteViews.reloadViews()
		saveWidgetBean(bean)
	}

	/**
	 * 更新控件
	 */
	fun updateWidget(context: Context, bean: WidgetBean) {
		// For a known id, only the existing views are reloaded and the stored list is left
		// untouched.
		if (widgetViews.containsKey(bean.appWidgetId)) {
			widgetViews[bean.appWidgetId]?.run {
				// 刷新数据
				this.reloadViews()
			}
			return
		}

		// For an unknown id, a parked pending bean is adopted and given the incoming id, and the
		// slot is cleared so it is used only once. Otherwise the incoming bean itself is cached
		// and stored.
		val obj = pendingBean?.let {
			// 使用等待中的控件并设置其id
			it.appWidgetId = bean.appWidgetId
			pendingBean = null
			return@let it
		} ?: bean

		// 创建并添加进缓存及持久化
		val baseRemoteViews = WidgetViewsFactory.create(context, obj)
		baseRemoteViews.reloadViews()
		widgetViews[obj.appWidgetId] = baseRemoteViews
		saveWidgetBean(obj)
	}

	/**
	 * 初始化恢复之前放到桌面上的控件
	 */
	fun init(context: Context) {
		restoreWidgets(context)
	}

	fun refreshOnUiThread(onceCount: Int) {
		ThreadUtils.runOnUiThread {
			updateWidgetsTick(onceCount)
		}
	}

	/**
	 * 移除控件
	 */
	fun removeWidget(context: Context?, appWidgetId: Int) {
		// The map entry is dropped first. If storage holds no list, only the map changes.
		widgetViews.remove(appWidgetId)
		val listJson = SPUtils.getInstance().typed(KEY_WIDGET_LIST, "")
		if (!TextUtils.isEmpty(listJson)) {
			val list = fromOwnJson<ArrayList<WidgetBean>>(
				listJson, GsonUtils.getListType(
					WidgetBean::class.java
				)
			) ?: ArrayList()
			var old: WidgetBean? = null
			list.forEach {
				if (it.appWidgetId == appWidgetId) {
					old = it
				}
			}
			// If no record matched, old stays null and remove changes nothing, but the list is
			// still written back.
			list.remove(old)
			val json = GsonUtils.toJson(list)
			SPUtils.getInstance().put(KEY_WIDGET_LIST, json)
		}
		widgetViews.isEmpty()
	}

	fun requestPinWidget(
		context: Context,
		cls: Class<*>,
		code: AddWidgetRequestCode,
	) {
		// Pin requests need API 26 (O); on older devices the call returns with no effect.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return
		}
		val manager: AppWidgetManager = context.getSystemService(
			AppWidgetManager::class.java
		)
		var myProvider = ComponentName(context, cls)
		// When the launcher does not support pinning, nothing is tracked or requested.
		if (manager.isRequestPinAppWidgetSupported) {
			EventTracker.trackEvent(
				ObfuscatedStrings.decrypt(""),
				EventTracker.buildEventParameters(
					ObfuscatedStrings.decrypt(""),
					ObfuscatedStrings.decrypt(""),
					actionType = ObfuscatedStrings.decrypt("")
				)
			)
			val rc = code.code

			//添加挂件成功后的广播
			val successCallback = Intent()
			// Setting the package limits delivery of the success broadcast to this app.
			successCallback.setPackage(context.packageName)
			successCallback.action = ObfuscatedStrings.decrypt("")
			successCallback.putExtra(ObfuscatedStrings.decrypt(""), code.code)
			// The enum's code serves as the request code, so each AddWidgetRequestCode gets its
			// own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
			val successPendingIntent = PendingIntent.getBroadcast(
				context, rc,
				successCallback, PendingIntent.FLAG_UPDATE_CURRENT
			)
			//请求添加挂件
			manager.requestPinAppWidget(
				myProvider, null, successPendingIntent
			)
		}
	}
}
