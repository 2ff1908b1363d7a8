/*
 * Contract for the sticker editing screen: it shows categories and reacts to a chosen sticker or
 * category page. renderState does nothing by default.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 贴纸编辑页面
 */
interface ImgStickerView {
    fun showCategories(categories: List<CategoryBean>)

    fun onStickerSelected(category: CategoryBean, sticker: ImgStickerBean)

    fun onCategoryChanged(position: Int)

    /** 分类加载失败 */
    fun renderState() {}
}
