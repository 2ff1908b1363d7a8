/*
 * Builds a fixed in-memory list of items from mipmap resources and hands it to the view in a
 * single call; the mode flag picks frames or stickers.
 */
package unnamed

import com.raltavik.show.R

/**
 * 贴纸 / 相框页面的数据：本地的贴纸或相框列表
 * @param isFixLockMode true 为相框（铺满照片），false 为贴纸
 */
class DetailPresenter(private val view: DetailView, private val isFixLockMode: Boolean) {

    /**
     * Synchronous with no loading state: in frame mode the view gets two frame items, otherwise
     * three sticker items.
     */
    fun loadStickers() {
        view.showStickers(
            if (isFixLockMode) {
                listOf(
                    StickerItem("相框1", R.mipmap.raltavik_photo_frame_1),
                    StickerItem("相框2", R.mipmap.raltavik_photo_frame_2)
                )
            } else {
                listOf(
                    StickerItem("贴纸1", R.mipmap.raltavik_sticker_1),
                    StickerItem("贴纸2", R.mipmap.raltavik_sticker_2),
                    StickerItem("贴纸3", R.mipmap.raltavik_sticker_3)
                )
            }
        )
    }
}
