/*
 * Supplies ViewPager2 pages from an in-memory list of Fragment instances, filled through chained
 * addFragment or replaceFragments calls. The page count and each page come straight from that
 * list.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的 Fragment 适配器
 */
class ViewPagerFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments: MutableList<Fragment> = arrayListOf()

    /**
     * Returns the stored instance itself rather than a new one, and a position at or past the list
     * size throws.
     */
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * For nesting inside a fragment, the pages are owned by the host's child fragment manager and
     * follow the host's lifecycle.
     */
    constructor(fragment: Fragment) :
            this(fragmentManager = fragment.childFragmentManager, lifecycle = fragment.lifecycle)

    constructor(activity: FragmentActivity) :
            this(fragmentManager = activity.supportFragmentManager, lifecycle = activity.lifecycle)

    @SuppressLint("NotifyDataSetChanged")
    fun replaceFragments(list: List<Fragment>): ViewPagerFragmentAdapter {
        fragments.clear()
        fragments.addAll(list)
        return this
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter {
        fragments.add(fragment)
        return this
    }
}
