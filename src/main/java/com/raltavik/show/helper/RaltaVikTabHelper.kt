package com.raltavik.show.helper

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltavik.show.R
import com.raltavik.show.nature.RaltaVikMainFragment
import com.raltavik.show.nature.RaltaVikMineFragment
import com.dalritro.pipi.route.service.INatureTabHelper
import unnamed.ObfuscatedStrings.decrypt
import unnamed.TabItem

@Route(path = "/app/NatureTabHelper")
class RaltaVikTabHelper : INatureTabHelper {
    override fun init(context: Context?) {
    }

    override fun getTabs(): ArrayList<TabItem> {
        val tabs = ArrayList<TabItem>()

        var raltavikTab = TabItem()
        raltavikTab.title = decrypt("")
        raltavikTab.fragment = RaltaVikMainFragment()
        raltavikTab.iconRes = R.mipmap.lljc
        raltavikTab.selectedIconRes = R.mipmap.lly2
        tabs.add(raltavikTab)

        var myTab = TabItem()
        myTab.title = decrypt("")
        myTab.fragment = RaltaVikMineFragment()
        myTab.iconRes = R.mipmap.lldq
        myTab.selectedIconRes = R.mipmap.lliq
        tabs.add(myTab)

        return tabs
    }
}
