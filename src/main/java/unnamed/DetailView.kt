package unnamed

/**
 * 贴纸 / 相框页面
 */
interface DetailView {
    fun showStickers(list: List<StickerItem>)
}
