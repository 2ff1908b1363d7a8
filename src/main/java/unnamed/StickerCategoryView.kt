/*
 * UI contract for the sticker panel's category list: show the loaded categories or a load error.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 贴纸面板的分类列表
 */
interface StickerCategoryView {
    fun showCategories(categories: List<CategoryBean>)

    /** 分类加载失败 */
    fun showError()
}
