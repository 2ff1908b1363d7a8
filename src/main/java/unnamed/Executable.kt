/*
 * Every step defaults to a no-op, so an implementer overrides only what it needs; execute runs all
 * eight steps in this fixed order, ending with back handling.
 */
package unnamed

/**
 * 会员弹窗的初始化步骤：[execute] 依次执行各步，弹窗实现其中用到的几步
 */
interface Executable {
    fun initViews() {}

    fun initData() {}

    fun initEvent() {}

    fun loadProducts() {}

    fun refreshBgVideo() {}

    fun startVideoDelayed() {}

    fun bindVipDate() {}

    fun bindBackClick() {}

    fun execute() {
        initViews()
        initData()
        initEvent()
        loadProducts()
        refreshBgVideo()
        startVideoDelayed()
        bindVipDate()
        bindBackClick()
    }
}
