/*
 * Callback run when the stickers of one category have loaded, passing that category and its list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 某个分类的贴纸加载完成
 */
interface ImgStickerListener {
    fun onStickersLoaded(category: CategoryBean, stickers: List<ImgStickerBean>)
}
