// Stand-in for TabLayoutMediator2 (com.pphappy, not served by Maven Central): only the members this app calls.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Binds a TabLayout to a RecyclerView: tab i stands for the items whose view type is among the types
 * that [OnConfigureTabListener.onConfigureTab] returned for it. Selecting a tab scrolls to its first
 * item; scrolling the list by hand selects the tab of the first visible item.
 */
class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val offset: Int = 0,
    private val smoothScroll: Boolean = true,
    private val onConfigureTabListener: OnConfigureTabListener
) {
    interface OnConfigureTabListener {
        /** Sets the tab up and returns the item view types it stands for. */
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val tabTypes = ArrayList<IntArray>()
    private var userScrolling = false

    fun attach() {
        tabLayout.removeAllTabs()
        tabTypes.clear()
        for (position in 0 until tabCount) {
            val tab = tabLayout.newTab()
            tabTypes.add(onConfigureTabListener.onConfigureTab(tab, position))
            tabLayout.addTab(tab, position == 0)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!userScrolling) scrollToTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = scrollToTab(tab.position)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) userScrolling = true
                if (newState == RecyclerView.SCROLL_STATE_IDLE) userScrolling = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (userScrolling) selectTabOfFirstVisibleItem()
            }
        })
    }

    private fun scrollToTab(index: Int) {
        val adapter = recyclerView.adapter ?: return
        val types = tabTypes.getOrNull(index) ?: return
        val target = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        val layoutManager = recyclerView.layoutManager
        when {
            smoothScroll -> recyclerView.smoothScrollToPosition(target)
            layoutManager is LinearLayoutManager -> layoutManager.scrollToPositionWithOffset(target, offset)
            else -> recyclerView.scrollToPosition(target)
        }
    }

    private fun selectTabOfFirstVisibleItem() {
        val adapter = recyclerView.adapter ?: return
        val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        if (first == RecyclerView.NO_POSITION) return
        val type = adapter.getItemViewType(first)
        val index = tabTypes.indexOfFirst { type in it }
        if (index >= 0 && index != tabLayout.selectedTabPosition) tabLayout.selectTab(tabLayout.getTabAt(index))
    }
}
