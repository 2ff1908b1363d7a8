/*
 * Full-screen popup base that listens on EventBusHelper between onCreate and onDestroy and
 * memoizes child lookups by id in viewCache.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventBusHelper

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {
    override fun onCreate() {
        super.onCreate()
        EventBusHelper.register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy, so events can still reach this popup while the parent
        // tears down.
        EventBusHelper.unregister(this)
    }
    /**
     * viewCache 缓存
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Ids that findViewById cannot resolve are not stored, so they are looked up again on each
     * call.
     */
    open fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    open fun clearViewCache() {
        viewCache.clear()
    }
}
