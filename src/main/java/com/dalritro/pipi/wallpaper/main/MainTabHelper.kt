/*
 * Decides which bottom tabs the main screen shows, each a MainTabBean pairing a title, a fragment
 * and two icons. getTabs picks a list from the policy-agreement flag, the account token and the
 * login state. Before agreement it returns the shared default list, which updateTabs may rebuild
 * from config through createTabFromConfig. After agreement it builds fresh lists or asks a routed
 * service. setCurrentTabName stores a fragment class name that the next findSelectedIndex call
 * consumes to restore the selected tab.
 */
package com.dalritro.pipi.wallpaper.main

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMainFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import unnamed.AccountManager
import unnamed.AppState
import unnamed.MainTabBean
import unnamed.RouteServices
import unnamed.StringDecoder

object MainTabHelper {
    /**
     * Holds a fragment class name for a single restore; findSelectedIndex clears it after reading.
     */
    private var currentTabName = ""

    /**
     * Filled with the four default tabs on first access. updateTabs and getTabs share this one
     * instance, so a list returned by getTabs changes when updateTabs runs.
     */
    private val tabList: ArrayList<MainTabBean> by lazy {
        ArrayList<MainTabBean>().also { it.addAll(buildDefaultTabs()) }
    }

    private fun buildDefaultTabs(): List<MainTabBean> = listOf(
        MainTabBean().apply {
            title = StringDecoder.decode("")
            fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
            selectedIcon = R.mipmap.ic_main_face_chagne_sel
            normalIcon = R.mipmap.ic_main_face_chagne_normal
        },
        MainTabBean().apply {
            title = StringDecoder.decode("")
            fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
            selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
            normalIcon = R.mipmap.ic_main_img_face_chagne_normal
        },
        MainTabBean().apply {
            title = StringDecoder.decode("")
            fragment = HairChangePlaceholderFragment()
            selectedIcon = R.mipmap.ic_style_design
            normalIcon = R.mipmap.ic_style_design
        },
        MainTabBean().apply {
            title = StringDecoder.decode("")
            fragment = MineFragment()
            selectedIcon = R.mipmap.ic_main_mine_sel
            normalIcon = R.mipmap.ic_main_mine_normal
        }
    )

    private fun fetchNatureTabs(): ArrayList<MainTabBean> {
        // Returns a new empty list when no helper is registered, so the caller then gets no tabs.
        return RouteServices.getNatureTabHelper()?.getTabs() ?: ArrayList()
    }

    /**
     * Types 0 to 3 give the same four tabs as the defaults but take their titles from the config.
     * Any other type yields a bare MainTabBean with no fragment or icons.
     */
    private fun createTabFromConfig(bean: TabConfigBean): MainTabBean = when (bean.type) {
        0 -> MainTabBean().apply {
            title = bean.name
            fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
            selectedIcon = R.mipmap.ic_main_face_chagne_sel
            normalIcon = R.mipmap.ic_main_face_chagne_normal
        }

        1 -> MainTabBean().apply {
            title = bean.name
            fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
            selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
            normalIcon = R.mipmap.ic_main_img_face_chagne_normal
        }

        2 -> MainTabBean().apply {
            title = bean.name
            fragment = HairChangePlaceholderFragment()
            selectedIcon = R.mipmap.ic_style_design
            normalIcon = R.mipmap.ic_style_design
        }
        3 -> MainTabBean().apply {
            title = bean.name
            fragment = MineFragment()
            selectedIcon = R.mipmap.ic_main_mine_sel
            normalIcon = R.mipmap.ic_main_mine_normal
        }
        else -> MainTabBean()
    }

    /** 从 ARouter 获取 Fragment，获取不到则返回空 Fragment */
    private fun createRouteFragment(): Fragment =
        (ARouter.getInstance().build(StringDecoder.decode("")).navigation() as? Fragment) ?: Fragment()

    fun setCurrentTabName(name: String) {
        currentTabName = name
    }

    fun findSelectedIndex(list: List<MainTabBean>): Int {
        val savedTabName = currentTabName
        // Cleared before matching, so a later call, such as one after the tabs are rebuilt, falls
        // back to the first tab.
        currentTabName = ""
        // Compares the saved name with each tab fragment's fully qualified class name. For
        // example, a saved MineFragment class name with the default list gives index 3.
        var index = list.indexOfFirst { savedTabName == it.fragment?.javaClass?.name }
        // No match, an empty saved name or an empty list all give 0.
        if (index < 0) index = 0
        return index
    }

    /** 用 List<TabConfigBean> 替换 Tab 列表，空列表时不变 */
    fun updateTabs(list: List<TabConfigBean>) {
        if (list.isEmpty()) return
        // Cleared in place rather than replaced, so any holder of the list returned by getTabs
        // sees the new tabs.
        tabList.clear()
        tabList.addAll(list.map { createTabFromConfig(it) })
    }

    /**
     * 返回当前展示的 Tab 列表。
     */
    fun getTabs(): ArrayList<MainTabBean> {
        // Before agreement the shared list itself is returned, not a copy, so callers that modify
        // it change later results too.
        if (!AppState.isPolicyAgreed()) return tabList

        // When the token equals this decoded value, a two-tab list of a NatureMainFragment tab and
        // a NatureMineFragment tab is returned, with new fragments on each call.
        if (AppState.isPolicyAgreed() && AccountManager.getToken() == StringDecoder.decode("")) {
            return ArrayList<MainTabBean>().apply {
                add(MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = NatureMainFragment()
                    selectedIcon = R.mipmap.ic_main_play_sel_nature
                    normalIcon = R.mipmap.ic_main_play_normal_nature
                })
                add(MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = NatureMineFragment()
                    selectedIcon = R.mipmap.ic_main_mine_sel_nature
                    normalIcon = R.mipmap.ic_main_mine_normal_nature
                })
            }
        }

        val natureTabs = ArrayList<MainTabBean>()

        // A logged-in account takes its tabs wholly from the routed nature helper.
        if (AppState.isPolicyAgreed() && AccountManager.isLoggedIn()) {
            return fetchNatureTabs()
        }

        if (AppState.isPolicyAgreed()) {
            natureTabs.add(
                MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = NatureHomeFragment()
                    selectedIcon = R.mipmap.ic_nature_home_sel
                    normalIcon = R.mipmap.ic_nature_home_normal
                })
            natureTabs.add(
                MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = createRouteFragment()
                    selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                    normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                })

            // The extra placeholder tab appears only when the token matches one of the two decoded
            // values, so this branch gives three or four tabs.
            if (AccountManager.getToken() == StringDecoder.decode("") || AccountManager.getToken() == StringDecoder.decode("")) {
                natureTabs.add(
                    MainTabBean().apply {
                        title = StringDecoder.decode("")
                        fragment = Fragment()
                        selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                        normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                    }
                )
            }
            // The mine tab is added last in this branch, so it is always the final tab here.
            natureTabs.add(
                MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = NatureMineFragment()
                    selectedIcon = R.mipmap.ic_nature_mine_sel
                    normalIcon = R.mipmap.ic_nature_mine_normal
                })
        } else {
            natureTabs.add(
                MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_face_chagne_normal
                })
            natureTabs.add(
                MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_img_face_chagne_normal
                })

            natureTabs.add(
                MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = HairChangePlaceholderFragment()
                    selectedIcon = R.mipmap.ic_style_design
                    normalIcon = R.mipmap.ic_style_design
                })
            natureTabs.add(
                MainTabBean().apply {
                    title = StringDecoder.decode("")
                    fragment = MineFragment()
                    selectedIcon = R.mipmap.ic_main_mine_sel
                    normalIcon = R.mipmap.ic_main_mine_normal
                })
        }
        // Each call builds a new list with new fragment instances, which the caller owns.
        return natureTabs
    }
}
