/*
 * Every callback defaults to a no-op, so a view implements only what it needs; HomePresenter calls
 * the first four.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

/**
 * 首页数据回调：分类、素材、轮播
 */
interface HomeView {
    fun onCategoriesLoaded(items: ArrayList<CategoryBean>) {}

    fun onDataLoaded(list: List<ExecItem>) {}

    fun onBannerLoaded(list: List<HomeBannerBean>?) {}

    fun onLoadError(code: Int) {}

    fun notifyCurrentFragment() {}
}
