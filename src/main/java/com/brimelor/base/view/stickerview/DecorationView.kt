/*
 * Draws an editing frame around an item: a dashed rectangle inset by the corner-icon size, with up
 * to five control bitmaps at its corners and near the bottom. The icons, paints and path live in
 * the companion object and are shared by every instance. The companion init must run before any
 * view is constructed, or the constructor throws. setConfig supplies the item, and with no item
 * onDraw draws nothing. Some icons are shown only depending on the policy-agreed state, the app
 * package name and the replace flag given to init.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.AppUtils

import unnamed.AndroidUtils
import unnamed.AppState
import unnamed.MattingTools
import unnamed.ObfuscatedStrings
import unnamed.StickerItem

open class DecorationView(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    init {
        if (initialized) {
        } else {
            throw RuntimeException(ObfuscatedStrings.decrypt(""))
        }
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setConfig has given a non-null item.
        config ?: return

        canvas.save()

        // The top-left icon's size sets the inset on every side, and 50dp is used when that bitmap
        // is missing.
        val tlDotWidth: Int = topLeftIcon?.let { it.width } ?: AndroidUtils.dpToPx(context, 50f)
        val tlDotHeight: Int = topLeftIcon?.let { it.height } ?: AndroidUtils.dpToPx(context, 50f)

        val left = tlDotWidth.toFloat()
        val top = tlDotHeight.toFloat()
        val right = (width - tlDotWidth).toFloat()
        val bottom = (height - tlDotHeight).toFloat()

        // One shared path is reset and reused for each edge; because each edge is drawn as its own
        // path, the 15-on/15-off dash pattern starts afresh at every corner.
        val path = borderPath

        // 上横线
        path.reset()
        path.moveTo(left, top)
        path.lineTo(right, top)
        canvas.drawPath(path, dashPaint)

        // 右竖线
        path.reset()
        path.moveTo(right, top)
        path.lineTo(right, bottom)
        canvas.drawPath(path, dashPaint)

        // 下横线
        path.reset()
        path.moveTo(right, bottom)
        path.lineTo(left, bottom)
        canvas.drawPath(path, dashPaint)

        // 左竖线
        path.reset()
        path.moveTo(left, bottom)
        path.lineTo(left, top)
        canvas.drawPath(path, dashPaint)

        // Adds anti-aliasing and bitmap filtering to every paint used on this canvas from here on,
        // so scaled icons are smoothed.
        canvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))

        if (canShowTopLeftIcon()) {
            topLeftIcon?.let { icon ->
                val dotLeft = left - tlDotWidth.toFloat() / 2
                val dotTop = top - tlDotHeight.toFloat() / 2

                canvas.drawBitmap(icon, Rect(0, 0, tlDotWidth, tlDotHeight),
                        Rect(dotLeft.toInt(), dotTop.toInt(), tlDotWidth + dotLeft.toInt(), tlDotHeight + dotTop.toInt()),
                        dashPaint)
            }
        }
        // Drawn at its own size and centered half an icon in from the right and bottom edges. For
        // example, a 400x600 view with a 50px icon spans x 325-375 and y 525-575, which puts it on
        // the border's corner.
        bottomRightIcon?.let { icon ->
            canvas.drawBitmap(icon, Rect(0, 0, icon.width, icon.height),
                    Rect(width - icon.width - icon.width / 2, height - icon.height - icon.height / 2,
                            width - icon.width / 2, height - icon.height / 2),
                    dashPaint)
        }
        // Besides the policy and package check, this icon needs the item's count() to exceed 1.
        // Its bottom edge adds half the top-left icon's height rather than half its own.
        if (canShowTopRightIcon() && (config?.count() ?: 0) > 1) {
            topRightIcon?.let { icon ->
                canvas.drawBitmap(icon, Rect(0, 0, icon.width, icon.height),
                        Rect(width - icon.width - icon.width / 2, icon.height / 2,
                                width - icon.width / 2, icon.height + tlDotHeight / 2),
                        dashPaint)
            }
        }
        bottomLeftIcon?.let { icon ->
            val dotLeft = tlDotWidth / 2
            // The source and destination sizes come from the top-left icon, and the left edge sits
            // half that width in from the view's edge.
            canvas.drawBitmap(icon, Rect(0, 0, tlDotWidth, tlDotHeight),
                    Rect(dotLeft, height - icon.height - icon.height / 2, tlDotWidth + dotLeft, height - icon.height / 2),
                    dashPaint)
        }
        if (canShowRotateIcon()) {
            rotateIcon?.let { icon1 ->
                val dotLeft = width / 2 - StickerItem.width() / 2
                val dotTop = (height - StickerItem.height() * 1.5).toInt() - StickerItem.bottomMargin()
                canvas.drawBitmap(icon1, Rect(0, 0, icon1.width, icon1.height), Rect(
                        dotLeft, dotTop,
                        width / 2 + StickerItem.width() / 2, (height - StickerItem.height() * 1.5).toInt()
                ), dashPaint)
            }
        }

        canvas.restore()
    }

    /**
     * Returns true while the policy is not agreed. Once it is agreed, this needs the replace flag
     * from init and a package name that differs from two fixed values.
     */
    private fun canShowRotateIcon(): Boolean {
        return if (AppState.isPolicyAgreed()) {
            if (drawingEnabled) {
                val pkg = AppUtils.getAppPackageName()
                return pkg != ObfuscatedStrings.decrypt("") && pkg != ObfuscatedStrings.decrypt("")
            } else {
                false
            }
        } else {
            true
        }
    }

    private fun canShowTopRightIcon(): Boolean {
        return AppState.isPolicyAgreed() && AppUtils.getAppPackageName() != ObfuscatedStrings.decrypt("")
    }

    private fun canShowTopLeftIcon(): Boolean {
        return AppState.isPolicyAgreed() && AppUtils.getAppPackageName() != ObfuscatedStrings.decrypt("")
    }

    private var config: StickerItem? = null

    fun setConfig(config: StickerItem?, interactive: Boolean) {
        this.config = config
        this.interactive = interactive
    }

    private var interactive: Boolean = true

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A failed lookup is not cached, so findViewById runs again on the next call.
     */
    open fun getCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }

    companion object {
        private const val STROKE_WIDTH = 8

        private val colorPaint = Paint()
        private val dashPaint = Paint()

        private var topLeftIcon: Bitmap? = null
        private var bottomRightIcon: Bitmap? = null
        private var topRightIcon: Bitmap? = null
        private var bottomLeftIcon: Bitmap? = null
        private var rotateIcon: Bitmap? = null

        private var initialized = false

        private val borderPath = Path()

        private var drawingEnabled: Boolean = true

        fun init(
                resources: Resources?,
                context: Context?,
                resIds: MattingTools
        ) {
            // Updated on every call, including repeated calls and calls with a null resources or
            // context, unlike the bitmaps and paints below.
            drawingEnabled = resIds.replaceEnable
            resources ?: return
            context ?: return
            if (initialized) {
                return
            }
            topLeftIcon = BitmapFactory.decodeResource(resources, resIds.copy)
            bottomRightIcon = BitmapFactory.decodeResource(resources, resIds.rotate)
            topRightIcon = BitmapFactory.decodeResource(resources, resIds.delete)
            bottomLeftIcon = BitmapFactory.decodeResource(resources, resIds.mirror)
            rotateIcon = BitmapFactory.decodeResource(resources, resIds.replace)

            dashPaint.run {
                setColor(resIds.lineColor)
                setStyle(Paint.Style.STROKE)
                isAntiAlias = true
                strokeWidth = STROKE_WIDTH.toFloat()
            }

            colorPaint.run {
                color = Color.parseColor(ObfuscatedStrings.decrypt(""))
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = STROKE_WIDTH.toFloat()
            }

            // Dashes and gaps are each 15px, starting at the path's first point.
            val intervals = floatArrayOf(15f, 15f)
            val phase = 0f
            val effect = DashPathEffect(intervals, phase)
            dashPaint.setPathEffect(effect)

            initialized = true

            // Stores the sizes onDraw uses to place the replace icon: its width is the top-left
            // icon's width or 50dp, a 120dp height times 1.5 sets its bottom, and 36dp is its
            // drawn height.
            StickerItem.setWidth(topLeftIcon?.let { it.width } ?: AndroidUtils.dpToPx(context, 50f))
            StickerItem.setHeight(AndroidUtils.dpToPx(context, 120f))
            StickerItem.setBottomMargin(AndroidUtils.dpToPx(context, 36f))
        }
    }
}
