/*
 * Extends BaseActivity's initViews so that setupProgressBar runs after the base setup; subclasses
 * override the hooks.
 */
package com.brimelor.wallpaper.base

/**
 * 旧版页面基类：在 [BaseActivity] 的流程上增加侧滑返回开关与进度条初始化（initViews 时调用）
 */
abstract class BaseOldActivity : BaseActivity() {

    /** 是否允许侧滑返回 */
    open fun isSwipeEnabled(): Boolean = true

    /** 初始化页面进度条 */
    open fun setupProgressBar() {}

    override fun initViews() {
        super.initViews()
        setupProgressBar()
    }
}
