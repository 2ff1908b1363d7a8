/*
 * Foreground drawable that dims its bounds with a translucent black rounded rectangle and outlines
 * them with a colored rounded stroke.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * 列表项选中时的前景：半透明蒙层加圆角描边
 */
open class SelectedMaskDrawable(context: Context, color: Int = Color.parseColor("#4768FF")) : Drawable() {

    /**
     * Density comes from the given context, so the 12 dp radius and 2 dp stroke follow that
     * context's display.
     */
    private val density = context.resources.displayMetrics.density
    private val radius = 12 * density
    /**
     * An alpha of 60 out of 255 gives black that is about 24 percent opaque.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.argb(60, 0, 0, 0) }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, radius, radius, maskPaint)
        // Insetting by half the stroke width keeps the whole stroke inside the bounds: at density
        // 2 the stroke is 4 px and the inset is 2 px.
        val half = strokePaint.strokeWidth / 2
        rect.inset(half, half)
        canvas.drawRoundRect(rect, radius, radius, strokePaint)
    }

    override fun setAlpha(alpha: Int) {
        // Alpha and color filter change only the stroke; the mask keeps its fixed tint.
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
