/*
 * Hosts a two-page pager with a tab strip whose tabs use an inflated custom view, shown as black
 * text on a highlight when selected and with a transparent background otherwise. The adapter is
 * created in onBeforeFirstLoad, bound to the pager in initViews together with an unattached
 * mediator, and filled in setupPager, which then attaches the mediator. Selecting a tab does three
 * things in order: it records the index in the shared companion field, notifies the matching page,
 * and stores today's date in preferences. A click on the no-network area detaches the mediator and
 * reruns the first load to rebuild the pages.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Color
import unnamed.ColorUtils2
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.Nice3030337ImgStickerFragment
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import kotlinx.android.synthetic.main.nature_layout_fragment_main.*

import unnamed.ObfuscatedStrings
import unnamed.VipCallback
import unnamed.VipManager

class NatureMainFragment : BaseFragment() {
    /**
     * Tab labels in page order; the mediator only decorates tabs whose position is below this
     * list's size.
     */
    private val tabTitles = arrayListOf(
        ObfuscatedStrings.decrypt(""),
        ObfuscatedStrings.decrypt(""),
    )
    /**
     * Built in initViews but attached only after the pages exist, so tabs are created for a filled
     * adapter.
     */
    lateinit var tabMediator: TabLayoutMediator
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Pages in tab order; the index matches selectedTab, which onTabSwitched relies on.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.nature_layout_fragment_main
    }

    override fun onBeforeFirstLoad() {
        super.onBeforeFirstLoad()
        // This must run before initViews, which reads this lateinit adapter when binding the
        // pager.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        setupPager()
    }

    override fun initViews() {
        super.initViews()
        vpHome.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages created while either one is shown.
        vpHome.offscreenPageLimit = 2
        tabMediator =
            TabLayoutMediator(tbHome, vpHome) { tab: TabLayout.Tab, position: Int ->
                if (position < tabTitles.size && context != null) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.nature_tab_item_main, null)
                    val tvTabItem: TextView = inflate.findViewById(R.id.tvTabItem)
                    val text = tabTitles[position]
                    tvTabItem.text = text
                    inflate.tag = position
                    tab.customView = inflate
                    // This only sets the initial look, matching the pager's starting page 0; later
                    // changes come from the selection listener.
                    if (position == 0) {
                        tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        tvTabItem.setBackgroundResource(R.drawable.nature_bg_tab_main)
                    } else {
                        tvTabItem.setTextColor(ColorUtils2.parseColor(ObfuscatedStrings.decrypt("")))
                        tvTabItem.setBackgroundResource(R.color.transparent)
                    }
                }
            }
    }

    override fun initListeners() {
        super.initListeners()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs left without a custom view, such as positions past the titles, are skipped.
                if (tab.customView == null) return
                val customView = tab.customView!!
                val tvTabItem: TextView = customView.findViewById(R.id.tvTabItem)
                tvTabItem.setTextColor(ColorUtils2.parseColor(ObfuscatedStrings.decrypt("")))
                tvTabItem.setBackgroundResource(R.color.transparent)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                selectedTab = tab.position
                if (tab.customView != null) {
                    val customView = tab.customView!!
                    val tvTabItem: TextView = customView.findViewById(R.id.tvTabItem)
                    tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    tvTabItem.setBackgroundResource(R.drawable.nature_bg_tab_main)
                }
                // selectedTab must already be updated here, because onTabSwitched indexes
                // fragments by it.
                onTabSwitched()
                markDailyOpen()
            }
        })
        clNoNetRoot.setOnClickListener {
            // setupPager attaches the mediator again, and a TabLayoutMediator cannot be attached
            // twice, so it is detached first.
            tabMediator.detach()
            onFirstLoad()
        }

        ivBanner.setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }

    }

    companion object {
        /**
         * This lives in the companion, so every instance shares it and it outlasts any one
         * fragment within the process.
         */
        var selectedTab = 0
    }

    /** 通知切换到的子页面 */
    private fun onTabSwitched() {
        (fragments.getOrNull(selectedTab) as? BaseFragment)?.onPreInit()
    }

    /** 记录今天打开过 */
    private fun markDailyOpen() {
        // This is rewritten on every tab selection, always with an eight-digit yyyyMMdd day
        // string.
        SPUtils.getInstance().put("nature_daily_open", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")))
    }


    private fun setupPager() {
        // Clearing first makes a retry replace the pages instead of appending duplicates.
        fragments.clear()
        fragments.add(Nice3030337ImgStickerFragment())
        fragments.add(createRoutedFragment())

        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        tabMediator.attach()
    }

    // Falls back to an empty fragment when the route does not resolve to one.
    private fun createRoutedFragment(): Fragment {
        val target = ARouter.getInstance()
            .build(ObfuscatedStrings.decrypt(""))
            .navigation()
        // Returning some page either way keeps the page count at two, matching tabTitles.
        return if (target is Fragment) target else Fragment()
    }

    private fun showVipView() {

        VipManager.showVipDialog(requireActivity(), VipViewCommon.Params(VipViewCommon.GrantScene.HOME_ENTRY), object : VipCallback {})
    }


}
