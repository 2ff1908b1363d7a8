/*
 * Holds one bitmap on the sticker canvas together with the Matrix that maps bitmap pixels to
 * canvas points. place sets the first transform once the canvas size is known, and later edits
 * change matrix directly. corners, centerX, centerY, contains and draw all read the current state
 * through that same matrix.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * 贴纸画布（ImageMattingView）上的一张图片：图片和它在画布上的变换
 * @param centerXPercent 首次显示时中心点在画布宽度上的百分比
 * @param centerYPercent 首次显示时中心点在画布高度上的百分比
 * @param isMirror       是否水平镜像
 */
class ImageElement(
    private val context: Context,
    var bitmap: Bitmap,
    private val centerXPercent: Float,
    private val centerYPercent: Float,
    var isMirror: Boolean
) {
    val matrix = Matrix()
    private var placed = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** 首次显示时放到画布上：最长边不超过画布短边，中心在给定的百分比处 */
    fun place(width: Int, height: Int) {
        // Runs at most once. A zero width or height returns before placed is set, so a later call
        // with real sizes still places the element.
        if (placed || width == 0 || height == 0) return
        placed = true
        // Example: a 1080x1920 canvas and a 2000x1000 bitmap give scale = min(1, 1080/2000) =
        // 0.54. Bitmaps that already fit keep scale 1.
        val scale = minOf(1f, minOf(width, height).toFloat() / maxOf(bitmap.width, bitmap.height))
        matrix.setScale(scale, scale)
        // The flip is pre-applied around the bitmap centre, so it happens in bitmap space and does
        // not shift where the image sits.
        if (isMirror) matrix.preScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
        matrix.postTranslate(
            width * centerXPercent / 100 - bitmap.width * scale / 2,
            height * centerYPercent / 100 - bitmap.height * scale / 2
        )
    }

    /** 四个角在画布上的位置：左上、右上、右下、左下 */
    fun corners(): FloatArray {
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        return floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h).also { matrix.mapPoints(it) }
    }

    fun centerX(): Float = corners().let { (it[0] + it[4]) / 2 }

    fun centerY(): Float = corners().let { (it[1] + it[5]) / 2 }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y).also { inverse.mapPoints(it) }
        return point[0] in 0f..bitmap.width.toFloat() && point[1] in 0f..bitmap.height.toFloat()
    }

    fun mirror() {
        isMirror = !isMirror
        matrix.preScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
    }

    /** 换图，显示大小不变 */
    fun replaceBitmap(newBitmap: Bitmap) {
        // Pre-scaling by old size over new size keeps the shown size. Example: old width 200 and
        // new width 400 give 0.5, so the new bitmap covers the same area.
        matrix.preScale(bitmap.width.toFloat() / newBitmap.width, bitmap.height.toFloat() / newBitmap.height)
        bitmap = newBitmap
    }

    fun copy(): ImageElement = ImageElement(context, bitmap, centerXPercent, centerYPercent, isMirror).also {
        it.placed = true
        it.matrix.set(matrix)
    }

    fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }
}
