package unnamed

/**
 * 本地贴纸 / 相框
 * @param title      名称
 * @param iconRes    图片
 * @param layerCount 图层数
 *
 * 伴生对象记录贴纸装饰框（DecorationView）底部替换按钮的尺寸
 */
data class StickerItem(val title: String, val iconRes: Int, val layerCount: Int = 1) {

    fun count(): Int = layerCount

    companion object {
        private var width = 0
        private var height = 0
        private var bottomMargin = 0

        fun width(): Int = width

        fun height(): Int = height

        fun bottomMargin(): Int = bottomMargin

        fun setWidth(value: Int) {
            width = value
        }

        fun setHeight(value: Int) {
            height = value
        }

        fun setBottomMargin(value: Int) {
            bottomMargin = value
        }
    }
}
