/*
 * Supplies the two entries of the main tab bar through the INatureTabHelper routing service.
 * getTabs builds a MainTabBean for each tab, pairing a title, a fragment and a normal and selected
 * icon, and adds them in display order. init does nothing, so getTabs needs no setup first.
 */
package com.raltavik.show.helper

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltavik.show.R
import com.raltavik.show.nature.RaltaVikMainFragment
import com.raltavik.show.nature.RaltaVikMineFragment
import com.dalritro.pipi.route.service.INatureTabHelper
import unnamed.ObfuscatedStrings.decrypt
import unnamed.MainTabBean

/**
 * Registered under this ARouter path so callers can look the helper up by path.
 */
@Route(path = "/app/NatureTabHelper")
class RaltaVikTabHelper : INatureTabHelper {
    override fun init(context: Context?) {
    }

    /**
     * Each call creates new fragment instances, so two calls never share a tab's fragment.
     */
    override fun getTabs(): ArrayList<MainTabBean> {
        val tabs = ArrayList<MainTabBean>()

        var raltavikTab = MainTabBean()
        raltavikTab.title = decrypt("")
        raltavikTab.fragment = RaltaVikMainFragment()
        raltavikTab.normalIcon = R.mipmap.lljc
        raltavikTab.selectedIcon = R.mipmap.lly2
        tabs.add(raltavikTab)

        var myTab = MainTabBean()
        myTab.title = decrypt("")
        myTab.fragment = RaltaVikMineFragment()
        myTab.normalIcon = R.mipmap.lldq
        myTab.selectedIcon = R.mipmap.lliq
        tabs.add(myTab)

        return tabs
    }
}
