/*
 * Hosts the two home pages, a video face-change page and an image face-change page, in a
 * ViewPager2 whose tabs come from a TabLayoutMediator. The code needs a set order of calls:
 * onBeforeFirstLoad registers with EventBus and creates pagerAdapter, initViews hands that adapter
 * to the pager and builds tabMediator, and onFirstLoad fills the page list and only then attaches
 * the mediator. Selecting a tab restyles both tabs, records the position in the companion and
 * forwards onPostInit and onPreInit to the page now shown. The VIP badge follows AppState.isVip()
 * and is refreshed whenever a DevicesLoginMessage arrives.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import unnamed.ColorUtils2
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppState
import unnamed.ImageLoader
import unnamed.ObfuscatedStrings
import unnamed.VipCallback
import unnamed.VipManager

/**
 * 主页
 */

class MainFragment : BaseFragment() {
    companion object {
        /**
         * Held in the companion, so the value is shared by every instance. It is written on each
         * tab selection and only read back through getSelectedTabPosition2.
         */
        private var selectedTabPosition: Int = 0

        fun setSelectedTabPosition(tabPosition: Int) {
            selectedTabPosition = tabPosition
        }

        fun getSelectedTabPosition2(): Int {
            return selectedTabPosition
        }
    }

    private var localMedia: LocalMedia? = null

    /**
     * tab与viewpager2 绑定类
     */
    lateinit var tabMediator: TabLayoutMediator


    /*滑动布局*/
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /*tab 标题*/
    private var visibleFlag = arrayListOf(
        ObfuscatedStrings.decrypt(""),
        ObfuscatedStrings.decrypt("")
    )


    override fun getLayoutId(): Int = R.layout.layout_fragment_main

    /**
     * 跳转到 会员界面
     */
    private fun openVipPage() {
        // Opens the VIP dialog for the home-entry scene. Both callbacks only defer to their
        // default implementations, so the badge is updated by onVipStateChange and not here.
        VipManager.showVipDialog(
            requireActivity(),
            VipViewCommon.Params(VipViewCommon.GrantScene.HOME_ENTRY),
            object : VipCallback {
                override fun close() {
                    super.close()
                }

                override fun onVipPurchased() {
                    super.onVipPurchased()

                }
            })
    }

    /**
     * List order is the page and tab order: index 0 is video face change and 1 is image face
     * change. getCurrentFragment, resetToFirstPage and scrollToScene all index into this list.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * 初始化首页子页面
     */
    private fun initFragments() {
        fragments.apply {
            // Each pending position matches the page's index in the list.
            add(HomeFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE).setPendingPosition(0))
            add(HomeFragment().setScene(FunctionScene.IMG_FACE_CHANGE).setPendingPosition(1))
        }

        // The adapter must hold the pages before attach, because attaching builds one tab per
        // adapter item and runs the tab configuration lambda for each position.
        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        tabMediator.attach()
    }


    override fun onBeforeFirstLoad() {
        super.onBeforeFirstLoad()
        // Paired with the unregister in onDestroy; without it onVipStateChange never receives
        // events.
        EventBus.getDefault().register(this)
        // Created here because initViews assigns this adapter to the pager.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }


    override fun onFirstLoad() {
        super.onFirstLoad()
        initFragments()
    }

    override fun initViews() {
        super.initViews()

        requireView().findViewById<ViewPager2>(R.id.vpHome).let {
            it.adapter = pagerAdapter

            // With a limit of 2, both pages stay created when the user swipes between them.
            it.offscreenPageLimit = 2
        }

        // Only built here; tabs appear when initFragments calls attach.
        tabMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab, position ->
            if (position < visibleFlag.size && context != null) {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item_main, null)
                val tvName: TextView = view.findViewById(R.id.tvTabItem)
                val viewSel: View = view.findViewById(R.id.viewSel)

                val str = visibleFlag[position]
                tvName.text = str

                view.tag = position

                tab.customView = view

                // Tab 0 starts styled as selected, matching the pager's first page: indicator
                // visible, white text, 20sp. Other tabs get no indicator and 16sp. These values
                // must stay in step with the tab listener below.
                when (position) {
                    0 -> {
                        viewSel.visibility = View.VISIBLE
                        tvName.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        tvName.textSize = 20f
                    }

                    else -> {
                        viewSel.visibility = View.GONE
                        tvName.setTextColor(ColorUtils2.parseColor(ObfuscatedStrings.decrypt("")))
                        tvName.textSize = 16f
                    }
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.imgGrantVip).let {

            // The badge is hidden for VIP users and shown to everyone else.
            it.visibility = if (AppState.isVip()) View.GONE else View.VISIBLE

            ImageLoader.with(this)
                .asBitmap()
                .load(R.mipmap.img_home_tab_vip_tag)
                .into(it)
        }
    }

    override fun initListeners() {
        super.initListeners()

        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Ignores tabs that have no custom view, because there is nothing to restyle.
                    if (tab.customView == null) return

                    setSelectedTabPosition(tab.position)

                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )

                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 20f
                    }

                    // Both calls go through getCurrentFragment, which reads the tab layout's
                    // selected position, so they reach the page of the newly chosen tab.
                    onPostInit()
                    onPreInit()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return

                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                        it.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ColorUtils2.parseColor(ObfuscatedStrings.decrypt("")))
                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 16f
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

        // Tapping the no-network area runs the first-load setup again.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            onFirstLoad()
        }

        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            openVipPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onPreInit() {
        // Child pages are only pre-initialised while the main activity has index 0 selected.
        // onPostInit has no such check.
        if (MainActivity.getSelectedIndex() != 0) return

        getCurrentFragment()?.onPreInit()
    }

    override fun onPostInit() {
        getCurrentFragment()?.onPostInit()
    }

    /**
     * VIP状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // The message content is not used; visibility is always re-read from AppState.
        if (AppState.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
        }
    }

    /**
     * getCurrentFragment 获取当前碎片
     */
    private fun getCurrentFragment(): BaseFragment? {
        var currentFragment: BaseFragment? = null
        // Any exception, for example requireView throwing because the view no longer exists, is
        // swallowed and null is returned.
        try {
            val currentTabPosition =
                requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
            // Example: before onFirstLoad the list is empty, so position 0 >= size 0 and the
            // method returns null. If no tab is selected, the position is -1, indexing throws, and
            // the catch also yields null.
            if (currentTabPosition >= fragments.size) {
                return null
            }
            // A page that is not a BaseFragment gives null.
            currentFragment = fragments[currentTabPosition] as? BaseFragment
        } catch (e: Exception) {
        }
        return currentFragment
    }

    fun resetToFirstPage() {
        // Jumps to page 0 without animation. If that page is the video scene, its resources are
        // then released.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        val fragment0 = fragments[0]
        if (fragment0 is HomeFragment && fragment0.getScene() == FunctionScene.VIDEO_FACE_CHANGE) {
            fragment0.releaseResources()
        }
    }

    /**
     * 根据场景滚动到对应的首页 Tab
     */
    fun scrollToScene(scene: FunctionScene) {
        // indexOfFirst gives -1 when no page has the scene, and in that case the pager is left as
        // it is.
        val index = fragments.indexOfFirst { it is HomeFragment && it.getScene() == scene }
        if (index >= 0) {
            requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(index, false)
        }
    }
}
