/*
 * A bitmap drawable that reports the given preview size as its intrinsic size, so views lay it out
 * at that size and not at the bitmap's size.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * 贴纸预览图：按给定的宽高（px）显示图片
 */
class PreviewBitmapDrawable(
    context: Context,
    bitmap: Bitmap,
    private val previewWidth: Float,
    private val previewHeight: Float,
    filter: Boolean
) : BitmapDrawable(context.resources, bitmap) {

    init {
        isFilterBitmap = filter
    }

    /**
     * Float-to-int conversion truncates, so 99.9 becomes 99.
     */
    override fun getIntrinsicWidth(): Int = previewWidth.toInt()

    override fun getIntrinsicHeight(): Int = previewHeight.toInt()
}
