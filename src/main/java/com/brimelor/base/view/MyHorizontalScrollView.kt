/*
 * A horizontal scroll view that stops its ancestors from intercepting its touches and caches child
 * views it looks up by id.
 */
package com.brimelor.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This is asked on every event, so enclosing scrollers cannot take over this view's drags.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            // A failed lookup is not stored, so it is tried again on the next call.
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }
}
