/*
 * Custom View that draws a center-cropped background bitmap under a stack of ImageElement layers
 * and lets the user edit the selected layer by touch. onTouchEvent routes each gesture through a
 * mode. ACTION_DOWN either hits a corner icon of the selected layer or picks a layer. ACTION_MOVE
 * then drags the layer, rotates and scales it around its center from one finger, or applies a
 * two-finger pinch. onDown, onMove and transform share the element list, the selection and the
 * last pointer position, distance and angle. Callers add images with setDrawable or addElement and
 * receive replace taps through ReplaceClickCallBack.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.dalritro.pipi.wallpaper.base.R
import unnamed.ImageElement
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * 贴纸编辑画布：背景图加多张图片元素。拖动选中的元素移动，双指或右下角按钮缩放旋转；
 * 选中的元素显示虚线框和按钮：左上复制、右上删除、左下镜像、右下缩放旋转、底部中间替换图片
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** 替换图片与抠图过程的回调 */
    interface ReplaceClickCallBack {
        fun onMattingStart()

        fun onMattingEnd()

        fun onMattingProgress(progress: Int)

        fun onMattingCancel()

        /**
         * Called from onDown when a tap lands on the icon at the middle of the selected frame's
         * bottom edge.
         */
        fun onReplaceClick()
    }

    /**
     * NONE ignores moves. DRAG translates the layer. ROTATE_SCALE follows one finger around the
     * element center after a tap on the bottom-right icon. PINCH uses pointers 0 and 1.
     */
    private enum class Mode { NONE, DRAG, ROTATE_SCALE, PINCH }

    /**
     * Layers are drawn in list order, so later ones paint on top. onDown therefore hit-tests from
     * the end of the list.
     */
    private val elements = ArrayList<ImageElement>()
    /**
     * Null when nothing is selected; deleting the selected element and clearElements both reset
     * it.
     */
    private var selected: ImageElement? = null
    private var backgroundBitmap: Bitmap? = null
    private var replaceCallBack: ReplaceClickCallBack? = null
    /**
     * When false, a tap on empty space keeps the current selection.
     */
    private var needAutoUnSelect = true

    /**
     * Icon edge length in pixels (24dp), which is also the hit radius in hitIcon. At density 3
     * this gives 72px: an icon drawn 36px either side of its point, but tappable up to 72px away.
     */
    private val iconSize = 24 * resources.displayMetrics.density
    /**
     * The icons are Bitmap? values; drawIcon skips any that failed to decode.
     */
    private val copyIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_copy)
    private val deleteIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_delete)
    private val mirrorIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_mirror)
    private val rotateIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_rotate)
    private val replaceIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_image_matting_replace)
    /**
     * Dashed white frame with 15px dashes, 15px gaps and a 2dp stroke.
     */
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        pathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
    }
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Gesture state carried between touch events: lastX/lastY drive dragging, and
     * lastDistance/lastAngle are the reference for the next scale and rotate step.
     */
    private var mode = Mode.NONE
    private var lastX = 0f
    private var lastY = 0f
    private var lastDistance = 0f
    private var lastAngle = 0f

    fun setOnReplaceClickCallBack(callBack: ReplaceClickCallBack) {
        replaceCallBack = callBack
    }

    /** 点空白处时是否取消选中 */
    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun addElement(element: ImageElement, select: Boolean) {
        // place receives the current view size. Before layout both values are 0, and onSizeChanged
        // later passes the real size to every element.
        element.place(width, height)
        elements.add(element)
        if (select) selected = element
        invalidate()
    }

    /** 把图片作为新元素放到画布中间 */
    fun setDrawable(drawable: Drawable, select: Boolean) {
        // Drawables without an intrinsic size report -1; coerceAtLeast(1) keeps the bitmap at
        // least 1x1 instead.
        val bitmap = drawable.toBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))
        addElement(ImageElement(context, bitmap, 50f, 50f, false), select)
    }

    /** 替换选中元素的图片 */
    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        // With no selection the elvis returns early and no redraw happens.
        selected?.replaceBitmap(bitmap) ?: return
        invalidate()
    }

    fun setBackgroundBitmap(bitmap: Bitmap) {
        backgroundBitmap = bitmap
        invalidate()
    }

    fun clearSelection() {
        selected = null
        invalidate()
    }

    fun hideControls() = clearSelection()

    /** 清空元素，重新开始 */
    fun resetControls() = clearElements()

    fun clearElements() {
        elements.clear()
        selected = null
        invalidate()
    }

    /**
     * Drops the background as well as every element and the selection.
     */
    fun clearAll() {
        backgroundBitmap = null
        clearElements()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        elements.forEach { it.place(w, h) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background is cropped to the view's aspect ratio and then stretched to fill the
        // whole view.
        backgroundBitmap?.let { canvas.drawBitmap(it, centerCrop(it), RectF(0f, 0f, width.toFloat(), height.toFloat()), bitmapPaint) }
        elements.forEach { it.draw(canvas) }
        // Frame and icons are drawn only for the selected element. They come after all elements so
        // they stay on top.
        val element = selected ?: return
        // The eight values are read as four x,y points and joined in order into the frame. Point 0
        // gets copy, point 1 delete, point 2 rotate-scale and point 3 mirror. Replace sits halfway
        // between points 2 and 3.
        val c = element.corners()
        canvas.drawPath(Path().apply {
            moveTo(c[0], c[1])
            lineTo(c[2], c[3])
            lineTo(c[4], c[5])
            lineTo(c[6], c[7])
            close()
        }, framePaint)
        drawIcon(canvas, copyIcon, c[0], c[1])
        drawIcon(canvas, deleteIcon, c[2], c[3])
        drawIcon(canvas, rotateIcon, c[4], c[5])
        drawIcon(canvas, mirrorIcon, c[6], c[7])
        drawIcon(canvas, replaceIcon, (c[4] + c[6]) / 2, (c[5] + c[7]) / 2)
    }

    /**
     * Source rect of the bitmap that matches the view's aspect ratio, centered. Example: a
     * 1080x1920 view with a 1000x1000 bitmap gives scale max(1.08, 1.92) = 1.92, so w = 562 and h
     * = 1000. That yields left = 219 and top = 0, so the rect is (219, 0, 781, 1000).
     */
    private fun centerCrop(bitmap: Bitmap): Rect {
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = (width / scale).toInt()
        val h = (height / scale).toInt()
        val left = (bitmap.width - w) / 2
        val top = (bitmap.height - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    /**
     * Draws the icon as an iconSize square centered on the given point.
     */
    private fun drawIcon(canvas: Canvas, icon: Bitmap?, x: Float, y: Float) {
        icon ?: return
        val half = iconSize / 2
        canvas.drawBitmap(icon, null, RectF(x - half, y - half, x + half, y + half), bitmapPaint)
    }

    /**
     * A hit is any touch within iconSize of the icon center. On a small element these circles can
     * overlap, and onDown's test order decides which icon wins.
     */
    private fun hitIcon(x: Float, y: Float, iconX: Float, iconY: Float) = hypot(x - iconX, y - iconY) <= iconSize

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Always returns true so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(event.x, event.y)
            // A second finger starts PINCH only when something is selected and exactly two
            // pointers are down. Their current spread and angle become the reference for
            // transform.
            MotionEvent.ACTION_POINTER_DOWN -> if (selected != null && event.pointerCount == 2) {
                mode = Mode.PINCH
                lastDistance = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
                lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
            }
            MotionEvent.ACTION_MOVE -> onMove(event)
            // Lifting any finger ends the gesture. The remaining finger does not drag again until
            // a new ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> mode = Mode.NONE
        }
        return true
    }

    private fun onDown(x: Float, y: Float) {
        lastX = x
        lastY = y
        // Each gesture starts in NONE; only an icon hit or a layer hit below sets another mode.
        mode = Mode.NONE
        selected?.let { element ->
            val c = element.corners()
            when {
                // Icons are tested in the order copy, delete, mirror, replace, rotate, and the
                // first hit wins.
                hitIcon(x, y, c[0], c[1]) -> {
                    // The copy is shifted by iconSize on both axes so it does not sit exactly over
                    // the original, and it becomes the new selection.
                    val copy = element.copy().also { it.matrix.postTranslate(iconSize, iconSize) }
                    elements.add(copy)
                    selected = copy
                }
                hitIcon(x, y, c[2], c[3]) -> {
                    elements.remove(element)
                    selected = null
                }
                // Mirror and replace leave the mode at NONE and the selection unchanged. The layer
                // hit test below therefore still runs and may select and start dragging an element
                // under the finger.
                hitIcon(x, y, c[6], c[7]) -> element.mirror()
                hitIcon(x, y, (c[4] + c[6]) / 2, (c[5] + c[7]) / 2) -> replaceCallBack?.onReplaceClick()
                hitIcon(x, y, c[4], c[5]) -> {
                    mode = Mode.ROTATE_SCALE
                    // Distance and angle from the element center to the touch point; onMove
                    // measures each new point against them.
                    lastDistance = hypot(x - element.centerX(), y - element.centerY())
                    lastAngle = angle(element.centerX(), element.centerY(), x, y)
                }
            }
            // Stops here when rotate-scale started, when the selection moved to a copy, or when
            // the element was deleted.
            if (mode != Mode.NONE || selected !== element || !elements.contains(element)) {
                invalidate()
                return
            }
        }
        // lastOrNull picks the topmost element under the touch, because later elements are drawn
        // over earlier ones.
        val hit = elements.lastOrNull { it.contains(x, y) }
        if (hit != null) {
            selected = hit
            mode = Mode.DRAG
        } else if (needAutoUnSelect) {
            selected = null
        }
        invalidate()
    }

    private fun onMove(event: MotionEvent) {
        val element = selected ?: return
        when (mode) {
            Mode.DRAG -> {
                // Moves by the delta since the previous event and then stores the new point, so
                // the small steps add up to the full drag.
                element.matrix.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
            }
            // Uses the primary pointer's distance and angle relative to the element center.
            Mode.ROTATE_SCALE -> transform(element, hypot(event.x - element.centerX(), event.y - element.centerY()),
                angle(element.centerX(), element.centerY(), event.x, event.y))
            // With fewer than two pointers nothing changes, though the view still redraws.
            Mode.PINCH -> if (event.pointerCount >= 2) {
                transform(element, hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)),
                    angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)))
            }
            // Returns without invalidating, so moves outside a gesture cost no redraw.
            Mode.NONE -> return
        }
        invalidate()
    }

    /** 按距离变化缩放、按角度变化旋转，以元素中心为轴 */
    private fun transform(element: ImageElement, distance: Float, angle: Float) {
        // Scaling is skipped while either distance is 0, which avoids division by zero and a zero
        // scale. Example: a distance of 150 after 100 gives a scale of 1.5 about the center.
        if (lastDistance > 0f && distance > 0f) {
            val scale = distance / lastDistance
            element.matrix.postScale(scale, scale, element.centerX(), element.centerY())
        }
        // Uses the raw angle difference. When atan2 crosses ±180°, going from 179 to -179 gives
        // -358°, which looks the same as a +2° turn.
        element.matrix.postRotate(angle - lastAngle, element.centerX(), element.centerY())
        // Storing the new values makes the next call apply only the change since this event.
        lastDistance = distance
        lastAngle = angle
    }

    /**
     * Angle in degrees, in the range -180 to 180, of the vector from the first point to the
     * second. Because screen y grows downward, positive angles turn clockwise.
     */
    private fun angle(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        Math.toDegrees(atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat()
}
