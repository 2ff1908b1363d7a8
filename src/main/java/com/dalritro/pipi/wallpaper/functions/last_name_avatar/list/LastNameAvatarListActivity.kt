/*
 * Shows the surname avatar categories. initData asks the view model for the category list, and
 * initViews observes it. With two or more categories, it sets up a ViewPager2 with
 * LastNameAvatarListAdapter and a TabLayout whose tabs are pill-shaped text views. Each tab's
 * background switches between a gradient fill when selected and an outline when not. With exactly
 * one category, it hides binding.enabledValue and shows one LastNameAvatarListFragment in
 * binding.fragmentContainer. An empty list changes nothing.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ColorUtils2
import unnamed.DimenUtils
import unnamed.ObfuscatedStrings

class LastNameAvatarListActivity : BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {
    private var adapter: LastNameAvatarListAdapter? = null
    override fun isStatusBarLightMode(): Boolean = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }

        /**
         * Builds a new drawable on each call. The 100dp corner radius is more than half the 26dp
         * tab height, so the tab becomes a fully rounded pill. Selected tabs get a two-color
         * gradient at 45 degrees; unselected tabs get only a 2dp stroke and no fill.
         */
        private fun tabBackground(activity: LastNameAvatarListActivity, selected: Boolean): Drawable {
            val drawableCreator = DrawableCreator.Builder()
                .setCornersRadius(DimenUtils.dp2pxFloat(100, activity))
            if (selected) {
                drawableCreator.setGradientColor(
                    ColorUtils2.parseColor(ObfuscatedStrings.decode("")),
                    ColorUtils2.parseColor(ObfuscatedStrings.decode(""))
                )
                drawableCreator.setGradientAngle(45)
            } else {
                drawableCreator.setStrokeColor(ColorUtils2.parseColor(ObfuscatedStrings.decode("")))
                drawableCreator.setStrokeWidth(DimenUtils.dp2pxFloat(2, activity))
            }
            return drawableCreator.build()
        }

        /**
         * The height is fixed at 26dp and the width wraps the title. The 16dp side padding and 5dp
         * top and bottom padding, with font padding removed, keep the 14sp white text centered in
         * the pill.
         */
        private fun createTabView(activity: LastNameAvatarListActivity, title: String, selected: Boolean): BLTextView {
            val tabView = BLTextView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DimenUtils.dp2px(26, context)
                )
                setPadding(
                    DimenUtils.dp2px(16, context),
                    DimenUtils.dp2px(5, context),
                    DimenUtils.dp2px(16, context),
                    DimenUtils.dp2px(5, context)
                )
                includeFontPadding = false
                gravity = Gravity.CENTER
                textSize = 14f
                setTextColor(Color.WHITE)
                text = title
                background = tabBackground(activity, selected)
            }
            return tabView
        }
    }

    override fun initData() {
        viewModel.fetchTabList()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val activity = this
        // Closes the screen.
        binding.visibleValue.setOnClickListener {
            activity.finish()
        }
        // The observer runs for each list the view model posts while this activity is started or
        // resumed. Only the list's size picks the layout.
        viewModel.getCategoriesLiveData.observe(activity) { categories ->
            if (categories.isEmpty()) {
                return@observe
            } else if (categories.size > 1) {
                setupPager(categories)
            } else {
                // A single category is shown directly, without tabs
                showSingleCategory(categories.first())
            }
        }
    }

    /**
     * The mediator callback only sets each tab's starting look, with position 0 selected to match
     * the page the pager opens on. Later changes come from the listener.
     */
    private fun setupPager(list: List<CategoryBean>) {
        adapter = LastNameAvatarListAdapter(this, list)
        binding.viewPager.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only custom views that are BLTextView, as built by createTabView, are restyled.
                // A null tab or a null view is skipped.
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = tabBackground(this@LastNameAvatarListActivity, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = tabBackground(this@LastNameAvatarListActivity, false)
                    }
                }
            }

            // Reselecting a tab needs no change, because its selected background is already set.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        val activity = this
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val selected = position == 0
            // A null category name gives an empty label instead of failing.
            tab.customView = createTabView(activity, list[position].categoryName.orEmpty(), selected)
        }.attach()
    }

    /**
     * replace removes any fragment already in the container, so the container never holds two list
     * fragments. The commit runs later, not at once.
     */
    private fun showSingleCategory(bean: CategoryBean) {
        binding.enabledValue.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, LastNameAvatarListFragment.newInstance(bean.categoryCode.orEmpty(), bean.categoryName.orEmpty()))
            .commit()
    }
}
