/*
 * Draws a rounded, outlined progress bar whose fill grows from 0 to 95 percent over 1.5 seconds.
 * onMeasure stores the size, onSizeChanged lays out the track and fill rectangles from it, and
 * startProgress drives setCurProgress, which moves the fill's right edge and redraws through
 * onDraw. An optional listener is told when the animation reaches 95.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These are defaults until onMeasure replaces them with the measured size.
     */
    private var viewWidth = ConvertUtils.dp2px(218f)
    private var viewHeight = ConvertUtils.dp2px(10f)
    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()

    private val backgroundPaint = Paint()
    private val strokePaint = Paint()
    private val progressPaint = Paint()

    private val backgroundRect = RectF()
    private val progressRect = RectF()

    /**
     * Computed once at construction from the default height and stroke. At density 2 that gives 20
     * − 2×2 = 16 px, and it does not follow later size changes.
     */
    private val cornerRadius = viewHeight - strokeWidth * 2

    init {
        backgroundPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        strokePaint.apply {
            strokeWidth = this@LaunchProgressBar.strokeWidth
            color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
            style = Paint.Style.STROKE
        }
        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }

    private fun setCurProgress(progress: Float) {
        // The fill's right edge is the inner width scaled by the percent. For example, with width
        // 436 px, stroke 2 px and progress 50, the edge is at (436 − 4) × 0.5 = 216 px.
        progressRect.right = ((viewWidth - strokeWidth * 2) * (progress / 100f))
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Drawn in order: the track, then its outline, then the fill on top.
        canvas?.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
        canvas?.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, strokePaint)
        canvas?.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec size is used whatever the mode, so the bar takes all the space the parent
        // offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reads the fields set in onMeasure, not w and h, and insets by the stroke so the outline
        // stays inside the view. The fill starts at full width until setCurProgress narrows it.
        backgroundRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
    }

    fun startProgress(listener: ProgressCompleteListener? = null) {
        val animator = ValueAnimator.ofFloat(0f, 95f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                setCurProgress(value)
                // Fires on the frame whose value equals 95, the animator's end value.
                listener?.takeIf { value == 95f }?.onComplete()
            }
            duration = 1500
        }
        animator.start()
    }

    interface ProgressCompleteListener {
        fun onComplete()
    }
}
