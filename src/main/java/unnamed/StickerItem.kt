/*
 * Describes a local sticker or frame by title, icon resource and layer count, and lazily builds
 * its on-screen view. The secondary constructor keeps a context so that createView can make an
 * ImageView. Subclasses may override createView. The companion holds the size and bottom margin of
 * the decoration view's replace button, which every item shares.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 本地贴纸 / 相框
 * @param title      名称
 * @param iconRes    图片
 * @param layerCount 图层数
 *
 * 伴生对象记录贴纸装饰框（DecorationView）底部替换按钮的尺寸
 */
open class StickerItem(val title: String, val iconRes: Int, val layerCount: Int = 1) : Cloneable {
    /**
     * Set only by the secondary constructor, which also passes iconRes 0.
     */
    private var hostContext: Context? = null

    /** 画面上的贴纸项（如水印）：内容视图由 [createView] 创建 */
    constructor(context: Context, title: String) : this(title, 0) {
        hostContext = context
    }

    /**
     * Built on first access, so createView runs once per item and needs hostContext to be set by
     * then.
     */
    val contentView: View by lazy { createView() }
    var contentHeight = 0
    var scale = 1f
    /**
     * Displayed height: contentHeight 200 with scale 1.5 gives 300f.
     */
    val scaledHeight: Float get() = contentHeight * scale
    val contentLayoutParams: ViewGroup.LayoutParams by lazy {
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    open fun createView(): View = ImageView(hostContext).apply { setImageResource(iconRes) }

    /** 把 [contentLayoutParams] 设给内容视图 */
    fun applyLayoutParams() {
        // Reads contentView, so calling this creates the view if it does not exist yet.
        contentView.layoutParams = contentLayoutParams
    }

    fun count(): Int = layerCount

    companion object {
        /**
         * Process-wide values, 0 until their setters run; every StickerItem reads the same
         * numbers.
         */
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
