/*
 * Stops the parent from intercepting touches during dispatch, and memoizes findViewById results
 * per id until clearViewCache empties the map.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SuperFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 触摸时禁止父布局拦截事件
        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Only views that are found get stored, so an id with no matching view is searched
            // again on each call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
