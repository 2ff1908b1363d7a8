/*
 * Draws a rounded track with a white pill-shaped knob that grows from the left to show progress.
 * onMeasure sets the size, setCurProgress turns a percentage into a pixel length from that size,
 * and onDraw paints from those fields. animateProgress drives setCurProgress from 0 to 100.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.blankj.utilcode.util.ConvertUtils

import unnamed.ObfuscatedStrings

/**
 * 一个自定义的进度条。
 */
class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    /**
     * The 251dp by 8dp defaults hold only until onMeasure replaces them with the spec sizes.
     */
    private var viewWidth = ConvertUtils.dp2px(251f)
    private var barHeight = ConvertUtils.dp2px(8f)
    /**
     * This is the pixel length of the knob's straight part. At 0, only the left dot is drawn.
     */
    private var progressOffset = 0f // 用于计算 progress 的 offset
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 进度条底色的画笔
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 已完成进度的画笔

    init {
        //进度条颜色
        progressPaint.color = Color.parseColor(ObfuscatedStrings.decrypt(""))
        //小白点白色
        knobPaint.color = Color.WHITE
    }

    /**
     * The track is two half-discs of diameter barHeight joined by a rectangle. The knob is a
     * circle, a rectangle of length progressOffset and a second circle.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 画底色
        // 画左侧半圆
        canvas?.drawArc(
            0f, 0f,
            barHeight.toFloat(), barHeight.toFloat(),
            270f, -180f, true, progressPaint
        )
        // 画中间长条
        canvas?.drawRect(
            barHeight / 2.0f,
            0f,
            viewWidth.toFloat() - barHeight / 2,
            barHeight.toFloat(),
            progressPaint
        )
        // 画右侧半圆
        canvas?.drawArc(
            viewWidth - 1.0f * barHeight,
            0f,
            viewWidth.toFloat(),
            barHeight.toFloat(),
            270f, 180f, true, progressPaint
        )
        // 画 knob 左侧圆
        canvas?.drawCircle(
            barHeight / 2.0f,
            barHeight / 2.0f,
            barHeight / 2.0f,
            knobPaint
        )
        // 画 knob 中间方形
        canvas?.drawRect(
            barHeight / 2.0f,
            0f,
            barHeight / 2.0f + progressOffset,
            barHeight.toFloat(),
            knobPaint
        )
        // 画 knob 右侧圆
        canvas?.drawCircle(
            barHeight / 2.0f + progressOffset,
            barHeight / 2.0f,
            barHeight / 2.0f,
            knobPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 将测量的宽高作为本View的实际宽高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, barHeight)
    }

    /**
     * 设置进度条的当前进度，百分比： 0f ~ 100f
     */
    fun setCurProgress(progress: Float) {
        // Travel is width minus height so both end circles stay inside the bar. For example, with
        // a 251dp width and 8dp height, 50% gives 121.5dp, so the right circle centres at 125.5dp;
        // at 100% it centres at 247dp. Values are not clamped.
        progressOffset = 1.0f * (viewWidth - barHeight) * (progress / 100.0f)
        invalidate()
    }

    /**
     * 从进度: 0f -> 100f
     */
    fun animateProgress(duration: Long) {
        // Each call starts a new animation from 0, whatever the current progress.
        val valueAnimator = ValueAnimator.ofFloat(0f, 100f)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener {
            setCurProgress(it.animatedValue as Float)
        }
        valueAnimator.duration = duration
        valueAnimator.start()
    }
}
