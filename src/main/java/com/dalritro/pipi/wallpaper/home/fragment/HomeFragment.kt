/*
 * Requests the current scene's categories from a presenter on first load, then builds one
 * HomeItemFragment per category into a ViewPager2 whose tabs a TabLayoutMediator fills with custom
 * views. Selecting a tab records the selected category and the shared tab index, then restyles the
 * tab, while page changes and becoming visible call onPreInit on the current page. A sticky
 * SelectHomeListCategoryMessage switches the pager at once if categories are loaded; otherwise it
 * waits in pendingCategoryMessage until restoreSelectedCategory applies it. The mediator is
 * attached only after the adapter has its fragments, and the no-network view retries by detaching
 * it and loading again.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HomeMessage
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.OnSelectListener
import unnamed.StringDecoder
import unnamed.StringHolder

/**
 * 首页
 */
class HomeFragment : BaseFragment(), HomeView {

    companion object {
        /**
         * Held in the companion, so every instance shares it; onTabSelected writes it and the more
         * button passes it to the pop layout.
         */
        private var globalTabIndex = 0

        fun getGlobalTabIndex(): Int = globalTabIndex
        fun setGlobalTabIndex(index: Int) {
            globalTabIndex = index
        }

        fun isFirstTab(): Boolean = getGlobalTabIndex() == 0
    }

    /**
     * Tabs without a custom view are left unstyled.
     */
    private fun setTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val bgMain = R.drawable.bg_4768ff_fb53aa_c39
        val bgDefault = R.drawable.bg_transparent_c39_26ffffff_s2
        tab.customView?.setBackgroundResource(
            if (isSelected) bgMain else bgDefault
        )
    }

    /**
     * Set to the first category on load, then replaced on each tab selection; null when the tab's
     * index is past the category list.
     */
    private var selectedCategory: CategoryBean? = null

    fun getSelectedCategory(): CategoryBean? = selectedCategory
    fun setSelectedCategory(category: CategoryBean?) {
        selectedCategory = category
    }

    fun setTabIndex() {
    }

    /**
     * 回到首页第一页时释放待选中的分类
     */
    fun releaseResources() {
        // With no pending message, the next restoreSelectedCategory falls back to page 0.
        pendingCategoryMessage = null
    }

    /**
     * 首页在MainFragment中的position
     */
    private var pendingPosition: Int = -1

    /**
     * 当前的功能场景
     */
    private var scene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * Compared with MainFragment's selected position in onPreInit; at the default -1 that check
     * fails unless the two values happen to be equal.
     */
    fun getPendingPosition(): Int = pendingPosition
    /**
     * Returns this fragment through apply, so the setters can be chained.
     */
    fun setPendingPosition(position: Int) = apply {
        pendingPosition = position
    }

    fun getScene(): FunctionScene = scene
    fun setScene(scene: FunctionScene) = apply {
        this.scene = scene
    }

    private var tabLayoutMediator: TabLayoutMediator? = null
    private var categories = arrayListOf<CategoryBean>()
    private var fragments = mutableListOf<Fragment>()
    /**
     * Last pager item already refreshed; it stays -1 until the first restore or page change.
     */
    private var selectedIndex = -1
    /**
     * Changed only in onHiddenChanged, so pages are not refreshed until the fragment has been
     * shown that way.
     */
    private var isFragmentVisible = false
    private var pendingCategoryMessage: SelectHomeListCategoryMessage? = null

    private val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    override fun getLayoutId(): Int = R.layout.layout_fragment_home

    override fun initViews() {
        super.initViews()
        vpHome.adapter = adapter
        vpHome.offscreenPageLimit = 2
        // Runs once per tab when attached; positions outside the category list, or a missing
        // context, leave the tab without a custom view.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position < categories.size && context != null) {
                val tabView = LayoutInflater.from(context).inflate(R.layout.tab_item_home_category, null)
                tabView?.let { view ->
                    val item = categories[position]
                    view.findViewById<TextView>(R.id.tvTabItem)?.text = item.categoryName
                    // The tag is the only link from a tab back to its category and page, and
                    // onTabSelected reads it.
                    view.tag = position // 保存索引
                    // 第一个页签显示热门图标
                    if (position == 0) {
                        view.findViewById<ImageView>(R.id.ivPrefix)?.visibility = View.VISIBLE
                        view.findViewById<ImageView>(R.id.ivPrefix)?.setImageResource(R.mipmap.ic_home_tab_hot)
                    }
                }
                tab.customView = tabView

                // 设置默认选中的 Tab 样式
                if (position == 0) {
                    setTabStyle(tab, true) // 第一个选中
                } else {
                    setTabStyle(tab, false)
                }
            }
        }
    }

    override fun onPreInit() {
        // Forwards only while this page sits at MainFragment's selected position.
        if (MainFragment.getSelectedTabPosition2() == pendingPosition) {
            getCurrentFragment()?.onPreInit()
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        loadSceneData()
    }

    override fun initListeners() {
        super.initListeners()
        imgHomeMore.setOnClickListener {
            categoryPopLayout.selectTab(globalTabIndex).show()
        }
    }

    override fun loadData() {
        super.loadData()

        // Selecting the tab fires onTabSelected, and the attached mediator moves the pager to
        // match.
        categoryPopLayout?.withSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
             tbHome.selectTab(tbHome.getTabAt(position))
            }

        })

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }

                try {
                    // A tag that is not an Int throws here; the catch keeps the previous category,
                    // and the steps below still run.
                    val index = tab.customView?.tag as Int

                    var category: CategoryBean? = null
                    if (index < categories.size) {
                        category = categories[index]
                    }

                    this@HomeFragment.setSelectedCategory(category)
                } catch (_: Exception) {}

                onPreInit()
                setTabStyle(tab, true)
                setGlobalTabIndex(tab.position)
                notifyCurrentFragment()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Several state changes fire per swipe; comparing against selectedIndex refreshes once per
        // new page, e.g. moving from 0 to 1 refreshes on the first change that sees currentItem 1,
        // then records 1.
        vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (vpHome.currentItem != selectedIndex) {
                    if (isFragmentVisible) {
                        refreshCurrentFragment()
                    }
                    selectedIndex = vpHome.currentItem
                }
            }
        })

        // Detaching first lets onCategoriesLoaded attach the mediator again after the reload.
        ClickUtils.applySingleDebouncing(clNoNetRoot) {
            tabLayoutMediator?.detach()
            onFirstLoad()
        }
    }

    override fun notifyCurrentFragment() {
        getCurrentFragment()?.logClassName()
    }

    private fun getCurrentFragment(): BaseFragment? {
        return try {
            // Uses the tab position, not the pager item; -1 when no tab is selected makes the
            // lookup throw, which returns null.
            val position = tbHome.selectedTabPosition
            if (position >= fragments.size) return null
            fragments[position] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 加载场景数据
     */
    private fun loadSceneData() {
        // UNKNOWN and any other scene use the video face-change type.
        val typeId = when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> {
                StringHolder.SceneTypes.videoFaceChangeType
            }

            FunctionScene.IMG_FACE_CHANGE -> {
                StringHolder.SceneTypes.imgFaceChangeType
            }

            FunctionScene.MIX_VIDEO_IMG -> {
                StringHolder.SceneTypes.mixVideoImgType
            }

            else -> {
                StringHolder.SceneTypes.videoFaceChangeType
            }
        }

        homePresenter.loadScene(typeId)
    }

    override fun onLoadError(code: Int) {
        // Shows the no-network layer whatever the code.
        clNoNetRoot?.visibility = View.VISIBLE
    }


    override fun onCategoriesLoaded(items: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        categories.clear()
        categories.addAll(items)

        // 默认选中第一个
        if (categories.isNotEmpty()) {
            // Only a default; the restore below may select another page, which updates it through
            // onTabSelected.
            setSelectedCategory(categories[0])
        }

        // 弹层的布局在它 init 时 post 后才加载：设置分类也 post，排在加载之后
        categoryPopLayout?.run { post { setTabs(items) } }

        // Index i in fragments pairs with index i in categories, matching the tab tag, and only
        // the first page gets a banner.
        for (i in items.indices) {
            fragments.add(
                HomeItemFragment().withCategory(items[i]).withScene(scene).withBanner(i == 0)
            )
        }

        // The adapter must hold the pages before attach, or the mediator builds tabs for an empty
        // pager.
        adapter.replaceFragments(fragments).notifyDataSetChanged()

        tabLayoutMediator?.attach()

        // Posted so the pager has taken the new adapter data before its current item is set.
        vpHome.post {
            restoreSelectedCategory(items)
        }
    }

    /**
     * 恢复消息指定的分类，没有则选中第一个
     */
    private fun restoreSelectedCategory(items: ArrayList<CategoryBean>) {
        // Matches by categoryCode; a message with no matching category leaves the pager where it
        // is and is not cleared, while no message selects page 0 without animation.
        pendingCategoryMessage?.let { message ->
            val targetIndex = items.indexOfFirst { it.categoryCode == message.categoryCode }
            if (targetIndex != -1) {
                vpHome.setCurrentItem(targetIndex, false)
                selectedIndex = targetIndex
            }
        } ?: run {
            vpHome.setCurrentItem(0, false)
            selectedIndex = 0
        }

        if (isFragmentVisible) {
            refreshCurrentFragment()
        }
    }

    private fun refreshCurrentFragment() {
        try {
            if (vpHome == null) {
                return
            }
            // Guards against a current item past the adapter's count, e.g. before categories load.
            if (vpHome.currentItem >= adapter.itemCount) {
                return
            }

            // Asks the adapter for the fragment at the current item; any exception is only
            // printed.
            val currentFragment = adapter.createFragment(vpHome.currentItem)
            (currentFragment as? HomeItemFragment)?.onPreInit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // This flag gates refreshes from page changes and from restoreSelectedCategory.
        if (hidden) {
            isFragmentVisible = false
        } else {
            isFragmentVisible = true
            refreshCurrentFragment()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // Removing the sticky event makes it handled once, so registering again does not redeliver
        // it.
        EventBus.getDefault().removeStickyEvent(message)
        Tag.logWithOptionalToast(StringDecoder.decrypt(""))
        // A non-null modelCode must equal the scene's target, and scenes with a null target drop
        // any such message; a null modelCode is accepted in every scene.
        val target = when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decrypt("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decrypt("")
            else -> null
        }

        // 消息指定的modelCode与当前场景不符时不处理
        if (message.modelCode != null && message.modelCode != target) {
            return
        }

        // Stored before the lookup, so a message arriving before categories load is applied later
        // by restoreSelectedCategory.
        pendingCategoryMessage = message

        val targetIndex = categories.indexOfFirst { it.categoryCode == message.categoryCode }
        if (targetIndex != -1) {
            // Posted to run after pending pager work; the pending message is cleared only once the
            // switch runs.
            vpHome?.post {
                vpHome.setCurrentItem(targetIndex, false)
                pendingCategoryMessage = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onBeforeFirstLoad.
        EventBus.getDefault().unregister(this)
    }

    override fun onBeforeFirstLoad() {
        super.onBeforeFirstLoad()
        // Registering delivers any sticky SelectHomeListCategoryMessage at once, on the main
        // thread.
        EventBus.getDefault().register(this)
        adapter.replaceFragments(fragments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: HomeMessage) {
    }
}
