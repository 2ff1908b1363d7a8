/*
 * UI contract for the sticker panel's sticker list: show the loaded stickers or a load error.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/**
 * 贴纸面板的贴纸列表
 */
interface StickerListView {
    fun showStickers(stickers: ArrayList<ImgStickerBean>)

    /** 贴纸加载失败 */
    fun showError()
}
