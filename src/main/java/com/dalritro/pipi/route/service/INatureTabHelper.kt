package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.MainTabBean

/**
 * 提供自然页 tab 列表的路由服务。
 */
interface INatureTabHelper : IProvider {
    /** 返回自然页的 tabs */
    fun getTabs(): ArrayList<MainTabBean>
}
