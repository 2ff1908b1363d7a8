/*
 * Shows the user's saved works as three swipeable pages under a tab strip. The screen has a close
 * button, an edit toggle and a cover view that blocks the pager while editing. initViews fills the
 * fragments list, and initObservers hands that same list to the adapter, so the list must be
 * filled by then. The selected tab position is the shared key: getCurrentFragment,
 * isI2VTabSelected and updateEditState all index fragments with it. Each click toggles the cover's
 * visibility, pager swiping and the edit label together, and logs the action through EventTracker.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import unnamed.ColorUtils2
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_mine_work.*
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.IntentChecker
import unnamed.StringDecoder

class MineWorkAct : BaseActivity() {

    companion object {
        /**
         * Launches with a bare intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineWorkAct::class.java))
        }
    }

    /**
     * Built lazily on first use, with one title per fragment added in initViews; the mediator
     * skips any position at or beyond this size.
     */
    private val tabs by lazy {
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        )
    }
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Filled in initViews, and the order sets the tab positions: 0 is VIDEO_FACE_CHANGE, 1 is
     * IMG_FACE_CHANGE and 2 is MineWorkI2VFragment.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }

    override fun initObservers() {
        super.initObservers()
        // Passes the list itself, so it must already hold the pages or the pager has none to show.
        adapter.replaceFragments(fragments)
        viewPager.adapter = adapter
        // A limit of 2 pages on each side of the current one covers both other pages of three, so
        // switching tabs keeps every fragment alive.
        viewPager.offscreenPageLimit = 2

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            if (position < tabs.size) {
                // Each tab gets its own inflated view; with a null parent, the root's layout
                // params from XML are not applied.
                val tabItemView = LayoutInflater.from(this).inflate(R.layout.tab_item_mine_work, null)
                val text = tabs[position]
                tabItemView?.let {
                    val textView = it.rootView.findViewById(R.id.tvTabItem) as TextView
                    textView.text = text
                    it.tag = position
                    // Tab 0 gets the selected look up front; the other tabs get the same color and
                    // hidden indicator that onTabUnselected applies.
                    if (position == 0) {
                        textView.setTextColor(ContextCompat.getColor(this, R.color.white))
                        it.rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    } else {
                        textView.setTextColor(ColorUtils2.parseColor(StringDecoder.decrypt("")))
                        it.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }
                // Tabs left without a custom view here are ignored by the selection listener's
                // null checks.
                tab.customView = tabItemView
            }
        }.attach()
    }

    override fun initViews() {
        super.initViews()

        // The first two pages share the same fragment class and differ only by the scene they are
        // given.
        fragments.add(MineWorkFragment().apply {
            setScene(FunctionScene.VIDEO_FACE_CHANGE)
        })

        fragments.add(MineWorkFragment().apply {
            setScene(FunctionScene.IMG_FACE_CHANGE)
        })

        // The third page is looked up through isI2VTabSelected rather than getCurrentFragment.
        fragments.add(MineWorkI2VFragment())
    }

    override fun initListeners() {
        super.initListeners()

        ivClose.setOnClickListener {
            val fragment = getCurrentFragment()
            // Falls back to UNKNOWN when no MineWorkFragment is current, which picks the fallback
            // tab name in the event below.
            val scene = fragment?.currentScene ?: FunctionScene.UNKNOWN

            EventTracker.trackEvent(
                StringDecoder.decrypt(""),
                EventTracker.buildEventParameters(
                    eventArea = StringDecoder.decrypt(""),
                    clickModule = StringDecoder.decrypt(""),
                    clickElm = StringDecoder.decrypt(""),
                    pageName = StringDecoder.decrypt(""),
                    tabName = if (scene == FunctionScene.UNKNOWN) StringDecoder.decrypt("")
                    else FunctionSceneHelper.getSceneName(scene)
                )
            )

            // This can also open MainActivity, depending on the launching intent.
            onBackPressed()
        }

        // While it is visible, the cover swallows taps on the pages beneath it and shows a toast
        // instead.
        vCover.setOnClickListener {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }

        tvEdit.setOnClickListener {
            // Runs first and acts only when the I2V tab is selected; the code then goes on with
            // whatever getCurrentFragment returns.
            updateEditState()
            val fragment = getCurrentFragment() ?: return@setOnClickListener
            val scene = fragment.currentScene

            // Branches on the fragment's current mode. If it is true, the cover is hidden, swiping
            // is enabled and setEditMode(true) is called. Otherwise the cover is shown, swiping is
            // disabled and setEditMode(false) is called.
            if (fragment.isEditMode) {
                EventTracker.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker.buildEventParameters(
                        eventArea = StringDecoder.decrypt(""),
                        clickModule = StringDecoder.decrypt(""),
                        clickElm = StringDecoder.decrypt(""),
                        pageName = StringDecoder.decrypt(""),
                        tabName = FunctionSceneHelper.getSceneName(scene)
                    )
                )
                vCover.visibility = View.GONE
                viewPager.isUserInputEnabled = true
                tvEdit.text = StringDecoder.decrypt("")
                fragment.setEditMode(true)
            } else {
                EventTracker.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker.buildEventParameters(
                        eventArea = StringDecoder.decrypt(""),
                        clickModule = StringDecoder.decrypt(""),
                        clickElm = StringDecoder.decrypt(""),
                        pageName = StringDecoder.decrypt(""),
                        tabName = FunctionSceneHelper.getSceneName(scene)
                    )
                )
                vCover.visibility = View.VISIBLE
                viewPager.isUserInputEnabled = false
                tvEdit.text = StringDecoder.decrypt("")
                fragment.setEditMode(false)
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view, such as positions beyond the titles list, get no
                // restyle and no report.
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    val textView = it.findViewById(R.id.tvTabItem) as TextView
                    textView.setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                }
                // After the restyle, the page view is reported and the newly current fragment is
                // re-initialised.
                reportPageShow()
                getCurrentFragment()?.onPreInit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    val textView = it.findViewById(R.id.tvTabItem) as TextView
                    textView.setTextColor(ColorUtils2.parseColor(StringDecoder.decrypt("")))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Returns null when the index is past the list, when the page is not a MineWorkFragment, or
     * when anything throws. For example, a selected position of -1 passes the size check,
     * fragments[-1] throws, and the catch turns that into null.
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            val index = tabLayout.selectedTabPosition
            if (index >= fragments.size) null
            else if (fragments[index] is MineWorkFragment) {
                fragments[index] as MineWorkFragment
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * This has no try block of its own: a position of -1 passes the size check and throws on
     * indexing, and both callers catch that.
     */
    private fun isI2VTabSelected(): Boolean {
        val index = tabLayout.selectedTabPosition
        if (index >= fragments.size) return false
        return fragments[index] is MineWorkI2VFragment
    }

    // Only the image-to-video tab reports its page view here
    private fun reportPageShow() {
        try {
            if (!isI2VTabSelected()) return
            EventTracker.trackEvent(
                StringDecoder.decrypt(""),
                EventTracker.buildEventParameters(
                    eventArea = StringDecoder.decrypt(""),
                    clickModule = StringDecoder.decrypt(""),
                    pageName = StringDecoder.decrypt(""),
                    tabName = StringDecoder.decrypt("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the cover, swiping and edit label for the I2V page according to whether its list is
     * empty, and logs a different event for each case.
     */
    private fun updateEditState() {
        try {
            if (!isI2VTabSelected()) return
            // The cast relies on the type that isI2VTabSelected has just checked.
            val fragment = fragments[tabLayout.selectedTabPosition] as MineWorkI2VFragment
            // With an empty list, the cover is hidden and swiping stays on, so the user is not
            // locked onto an empty page.
            if (fragment.isListEmpty()) {
                vCover.visibility = View.GONE
                viewPager.isUserInputEnabled = true
                tvEdit.text = StringDecoder.decrypt("")
                EventTracker.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker.buildEventParameters(
                        eventArea = StringDecoder.decrypt(""),
                        clickModule = StringDecoder.decrypt(""),
                        clickElm = StringDecoder.decrypt(""),
                        pageName = StringDecoder.decrypt(""),
                        tabName = StringDecoder.decrypt("")
                    )
                )
            } else {
                vCover.visibility = View.VISIBLE
                viewPager.isUserInputEnabled = false
                tvEdit.text = StringDecoder.decrypt("")
                EventTracker.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker.buildEventParameters(
                        eventArea = StringDecoder.decrypt(""),
                        clickModule = StringDecoder.decrypt(""),
                        clickElm = StringDecoder.decrypt(""),
                        pageName = StringDecoder.decrypt(""),
                        tabName = StringDecoder.decrypt("")
                    )
                )
            }
            // The fragment is refreshed after either branch.
            fragment.updateEmptyState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This only makes the edit button visible; nothing in this class hides it again.
     */
    fun showEditButton() {
        tvEdit.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, so the current page is
        // re-initialised and reported each time.
        getCurrentFragment()?.onPreInit()
        reportPageShow()
    }

    override fun onBackPressed() {
        // The activity finishes first, then MainActivity is started only when IntentChecker
        // accepts the launching intent.
        super.onBackPressed()
        if (IntentChecker.check(intent)) {
            MainActivity.start(this)
        }
    }
}
