/*
 * Lets outside code veto a tab tap. On each finger-up, the touch point is matched against the tab
 * views' bounds. If the callback returns true for that tab's position, this layout claims the
 * event so the tab's own click never completes. Otherwise TabLayout's default interception
 * decides.
 */
package com.dalritro.pipi.wallpaper.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

/**
 * 可拦截 Tab 点击的 TabLayout
 *
 * 通过 [interceptTabClick] 由外部决定是否拦截。
 */
class InterceptableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /** 返回 true 表示拦截本次点击（不继续默认 Tab 切换逻辑） */
    var interceptTabClick: ((position: Int) -> Boolean)? = null

    /**
     * Compares the truncated touch point with each tab view's left, top, right and bottom, with
     * edges counted inside, and returns the first tab that matches. For example, x=200 hits a tab
     * spanning 100..200. Tabs without a view are skipped.
     */
    private fun findTabAt(x: Int, y: Int): Tab? {
        for (i in 0 until tabCount) {
            val tabView = getTabAt(i)?.view ?: continue
            if (x >= tabView.left && x <= tabView.right && y >= tabView.top && y <= tabView.bottom) {
                return getTabAt(i)
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only UP is checked, so DOWN and MOVE still reach the tab. A null callback, a false
        // result or a miss falls through to the superclass.
        if (ev.action == MotionEvent.ACTION_UP) {
            findTabAt(ev.x.toInt(), ev.y.toInt())?.let { tab ->
                interceptTabClick?.invoke(tab.position)?.let { intercept ->
                    if (intercept) {
                        // Claiming the event makes the child tab receive a cancel instead of the
                        // UP, so its selection logic does not run.
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
