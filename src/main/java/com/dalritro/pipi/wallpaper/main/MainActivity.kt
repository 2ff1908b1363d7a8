/*
 * Hosts the main screen, where a TabLayout whose tabs come from MainTabHelper drives a view pager
 * with swiping turned off, so every page change goes through tab selection. initObservers creates
 * the binding and builds the tabs and pages. From then on the tab listener switches pages, records
 * the selected index in companion state, and tells each fragment when it becomes visible or
 * hidden. EventBus handlers let other screens select a tab by fragment class or model code; they
 * are registered in initViews and unregistered in onDestroy. Companion flags expose the started,
 * initialized and selected-tab state to code that holds no instance.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.databinding.ActivityMainBinding
import com.dalritro.pipi.wallpaper.databinding.MainTabItemBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppEnvironment
import unnamed.AppState
import unnamed.EventTracker
import unnamed.LoginState
import unnamed.MainTabBean
import unnamed.MediaPicker
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.PageEvent
import unnamed.ColorUtils2

class MainActivity : BaseActivity() {

    /**
     * Assigned only in initObservers, and onStart and every tab method read it, so reading it
     * before initObservers runs throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Holds one page per tab, in tab order, so the pager's page count matches the tab count; it
     * stays empty until initTabsAndPages fills it.
     */
    private val fragments = arrayListOf<Fragment>()
    private val popHelper = MainPopHelper(this)
    /**
     * Comes from its own MainTabHelper.getTabs call, not the list that initTabsAndPages builds
     * tabs from, yet its indexes are matched against tab positions.
     */
    private val tabBeanList: ArrayList<MainTabBean> by lazy {
        MainTabHelper.getTabs()
    }

    /**
     * These fields are static, so every MainActivity instance shares them and they outlive any
     * single activity.
     */
    companion object {
        private var isInitialized = false
        private var isStarted = false
        /**
         * Written by onTabSelected and read by notifyCurrentFragment and isIndexZero.
         */
        private var selectedIndex = 0
        fun isIndexZero(): Boolean {
            return getSelectedIndex() == 0
        }

        fun setSelectedIndex(selectedIndex: Int) {
            MainActivity.selectedIndex = selectedIndex
        }

        fun setInitialized(initialized: Boolean) {
            isInitialized = initialized
        }

        fun isStarted(): Boolean {
            return isStarted
        }

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        fun setStarted(started: Boolean) {
            isStarted = started
        }

        fun isInitialized(): Boolean {
            return isInitialized
        }

        /**
         * By default this builds an explicit intent for this activity; callers may pass a provider
         * that adds extras or flags.
         */
        fun start(context: Context, intentProvider: () -> Intent = { Intent(context, MainActivity::class.java) }) {
            context.startActivity(intentProvider())
        }
    }

    /**
     * Opens the picker; a chosen item is passed as a parcelable extra to an ARouter route, and
     * cancelling does nothing.
     */
    private fun setupMediaPicker() {
        MediaPicker.openPicker(this, object : MediaSelectCallback {
            override fun onMediaSelected(selectedMedia: LocalMedia) {
                ARouter.getInstance()
                    .build(ObfuscatedStrings.decrypt(""))
                    .withParcelable(
                        ObfuscatedStrings.decrypt(""),
                        selectedMedia
                    )
                    .navigation()
            }

            override fun cancel() {
            }
        })
    }

    // Reports a tracking event; one of its fields depends on whether Alipay is installed
    private fun applyThemeConfig() {
        val installedAliPay = PayManager.isPaymentAppInstalled()
        val startEvent = EventTracker.buildEventParameters(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(if (installedAliPay) "" else "")
        )
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), startEvent)
    }

    /**
     * Indexes tabBeanList with the static selectedIndex; the catch absorbs an out-of-range index,
     * for example 3 on a 3-tab list.
     */
    private fun notifyCurrentFragment() {
        try {
            val fragment = tabBeanList[selectedIndex].fragment
            if (fragment != null) {
                dispatchFragmentVisible(fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the first tab hosting a MainFragment, selects it and resets that fragment to its first
     * page; if no tab hosts one, nothing happens.
     */
    private fun selectHomeTab() {
        val tabIndex = tabBeanList.indexOfFirst { tabBean ->
            val fragment = tabBean.fragment
            fragment is MainFragment
        }
        if (tabIndex < 0) {
            return
        }
        val tabAt = binding.tabLayout.getTabAt(tabIndex)
        tabAt?.select()
        val tabBean = tabBeanList[tabIndex]
        val fragment = tabBean.fragment
        if (fragment is MainFragment) {
            fragment.resetToFirstPage()
        }
    }

    /**
     * Only BaseFragment pages receive onPreInit; other fragments are ignored.
     */
    private fun dispatchFragmentVisible(fragment: Fragment) {
        if (fragment is BaseFragment) {
            fragment.onPreInit()
        }
    }

    /**
     * The tab bar background is the theme colour once the policy is agreed, and black before that.
     */
    private fun initTabsAndPages() {
        binding.tabLayout.setBackgroundColor(
            when {
                AppState.isPolicyAgreed() -> ColorUtils.getColor(R.color.nature_main_tab_background)
                else -> Color.BLACK
            }
        )
        // A value of -1 matches no tab position. When several titles match, the last match wins,
        // so the user-type check can override the first title match.
        var interceptIndex = -1
        val tabBeans = MainTabHelper.getTabs()
        tabBeans.forEachIndexed { index, mainTabBean ->
            if (mainTabBean.title == ObfuscatedStrings.decrypt("")) {
                interceptIndex = index
            }
            if (AppState.isPolicyAgreed() && LoginState.getUserType() == ObfuscatedStrings.decrypt("")) {
                if (mainTabBean.title == ObfuscatedStrings.decrypt("")) {
                    interceptIndex = index
                }
            }
            // A blank Fragment stands in when a bean has no fragment, which keeps page positions
            // aligned with tab positions.
            fragments.add(mainTabBean.fragment ?: Fragment())
            val tab = binding.tabLayout.newTab()
            val tabBinding = MainTabItemBinding.inflate(LayoutInflater.from(this))
            bindTabView(mainTabBean, tabBinding, index == 0)
            // The bean is stored as the tab view's tag so that the listener and onStart can
            // recover it from the tab.
            tabBinding.root.tag = mainTabBean
            tab.customView = tabBinding.root
            binding.tabLayout.addTab(tab)
        }
        // Returning true consumes the click on the intercepted tab instead of switching to it
        binding.tabLayout.interceptTabClick = { position ->
            if (position == interceptIndex) {
                if (!AppState.isPolicyAgreed()) {
                    HairChangeDetailAct.start(
                        this,
                        PageTag(
                            ObfuscatedStrings.decrypt("")
                        )
                    )
                } else if (LoginState.getUserType() == ObfuscatedStrings.decrypt("")) {
                    setupMediaPicker()
                }
                true
            } else {
                false
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView ?: return
                // The pager moves without animation first, then the index is recorded, then
                // onPostInit runs before onPreInit.
                viewPager.setCurrentItem(tab.position, false)
                setSelectedIndex(tab.position)
                val mainTabBean = customView.tag as MainTabBean
                val tabFragment = mainTabBean.fragment
                if (tabFragment != null) {
                    if (tabFragment is BaseFragment) {
                        tabFragment.onPostInit()
                    }
                    dispatchFragmentVisible(tabFragment)
                }
                val tabBinding = MainTabItemBinding.bind(customView)
                bindTabView(mainTabBean, tabBinding, true)
                val tabFragment1 = mainTabBean.fragment
                // Only HomeFragment and MineFragment get onHiddenChanged, because the pager does
                // not call it for page switches.
                if (tabFragment1 is HomeFragment || tabFragment1 is MineFragment) {
                    tabFragment1.onHiddenChanged(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView ?: return
                val mainTabBean = customView.tag as MainTabBean
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(mainTabBean.normalIcon)
                val tabBinding = MainTabItemBinding.bind(customView)
                bindTabView(mainTabBean, tabBinding, false)

                val tabFragment = mainTabBean.fragment
                if (tabFragment is HomeFragment || tabFragment is MineFragment) {
                    tabFragment.onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        val adapter = ViewPagerFragmentAdapter(this).replaceFragments(getFragments())
        binding.viewPager.adapter = adapter
        // Swiping is disabled so that the pager cannot move without a matching tab selection.
        binding.viewPager.isUserInputEnabled = false
        // Keeps up to five pages on each side alive, so switching tabs does not recreate their
        // fragments.
        binding.viewPager.offscreenPageLimit = 5
        // last() throws on an empty tab list; if the last title matches, the tab at position 1 is
        // selected at startup.
        if (tabBeanList.last().title == ObfuscatedStrings.decrypt("")) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
        }
    }

    /**
     * Selected tabs show the selected icon and bold text; colours come from resources after the
     * policy is agreed, and otherwise are white or a parsed colour.
     */
    private fun bindTabView(
        tabBean: MainTabBean,
        tabBinding: MainTabItemBinding,
        selected: Boolean
    ) {
        tabBinding.tabIcon.setImageResource(
            if (selected) tabBean.selectedIcon else tabBean.normalIcon
        )
        tabBinding.tabText.apply {
            text = tabBean.title
            typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            if (AppState.isPolicyAgreed()) {
                setTextColor(
                    ColorUtils.getColor(
                        when {
                            selected -> R.color.nature_main_tab_text_color_selected
                            else -> R.color.nature_main_tab_text_color_unselect
                        }
                    )
                )
            } else {
                setTextColor(
                    when {
                        selected -> Color.WHITE
                        else -> {
                            ColorUtils2.parseColor(ObfuscatedStrings.decrypt(""))
                        }
                    }
                )
            }
        }
    }

    /**
     * getTabAt returns null for an out-of-range saved index, so no tab is selected in that case.
     */
    private fun selectSavedTab() {
        val savedIndex = MainTabHelper.findSelectedIndex(tabBeanList)
        Tag.log(ObfuscatedStrings.decrypt("") + savedIndex)
        val tab = binding.tabLayout.getTabAt(savedIndex)
        tab?.select()
    }

    /**
     * The default back handling is not called, so back shows the popup instead of finishing the
     * activity.
     */
    override fun onBackPressed() {
        popHelper.showPopup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.log(ObfuscatedStrings.decrypt(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageEvent) {
        // 使用 indexOfFirst 函数找到第一个满足条件的索引
        val index = tabBeanList.indexOfFirst { tabBean ->
            val fragment = tabBean.fragment
            // A tab matches when its fragment's runtime class name equals the event's
            // targetClassName; tabs with no fragment never match.
            fragment != null && event.targetClassName == fragment.javaClass.name
        }

        // 如果找到索引，则执行操作
        if (index >= 0) {
            binding.tabLayout.getTabAt(index)?.select()
            // Only a MainFragment is told to scroll to the scene; any other target is just
            // selected.
            val fragment = tabBeanList[index].fragment as? MainFragment
            fragment?.scrollToScene(event.scene)
        }
    }

    override fun onStart() {
        super.onStart()
        setStarted(true)
        // Re-sends onPreInit to the current page each time the activity becomes visible again.
        notifyCurrentFragment()
        applyThemeConfig()
        // selectedTabPosition is -1 when no tab is selected; getTabAt then returns null and the
        // HomeFragment step is skipped.
        val selectedTabPosition = binding.tabLayout.selectedTabPosition
        val tabAt = binding.tabLayout.getTabAt(selectedTabPosition)
        val mainTabBean = tabAt?.customView?.tag as? MainTabBean
        if (mainTabBean?.fragment is HomeFragment) {
            (mainTabBean.fragment as HomeFragment).onHiddenChanged(false)
        }
    }

    override fun onStop() {
        super.onStop()
        setStarted(false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Refreshes on every focus gain, including a return from dialogs or other screens.
            AppEnvironment.refreshEnvironment(this)
        }
    }

    fun postSelectMainTab() {
        // Posting runs the selection after the tab layout's pending work, and lets other code call
        // this at any point.
        binding.tabLayout.post { selectHomeTab() }
    }

    override fun initObservers() {
        // Binds to the rootMain view of the layout from getLayoutId, then builds the tabs that
        // depend on the binding.
        binding = ActivityMainBinding.bind(findViewById(R.id.rootMain))
        initTabsAndPages()
    }

    override fun initViews() {
        // Registration happens here, so events posted before initViews runs are not delivered to
        // this activity.
        MainActivity.setInitialized(true)
        I2VHelper.init()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectHomeListCategory4MainMessage) {
        // Finishes the activities above MainActivity while keeping it open, then routes through
        // the PageEvent handler to select the MainFragment tab.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(PageEvent(MainFragment::class.java.name))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        val firstTitleIndex = tabBeanList.indexOfFirst { tabBean ->
            tabBean.title == ObfuscatedStrings.decrypt("")
        }
        val secondTitleIndex = tabBeanList.indexOfFirst { tabBean ->
            tabBean.title == ObfuscatedStrings.decrypt("")
        }
        // The first listed code selects the second title's tab and the second code selects the
        // first; a missing title or an unknown code changes no tab.
        when (message.modelCode) {
            ObfuscatedStrings.decrypt("") -> {
                if (secondTitleIndex != -1) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(secondTitleIndex))
                }
            }

            ObfuscatedStrings.decrypt("") -> {
                if (firstTitleIndex != -1) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(firstTitleIndex))
                }
            }
        }
        // The category message is forwarded whether or not a tab was selected.
        EventBus.getDefault().post(SelectHomeListCategoryMessage(message.modelCode, message.categoryId))
    }

    fun getFragments(): List<Fragment> {
        // Returns the live backing list that initTabsAndPages fills, not a copy.
        return fragments
    }

    override fun getLayoutId(): Int = R.layout.activity_main
}
