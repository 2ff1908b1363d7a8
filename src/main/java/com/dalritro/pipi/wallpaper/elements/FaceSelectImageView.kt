/*
 * Draws rounded corner brackets around each face rectangle from a DetectResponse shown over an
 * image, and lets a tap pick one face, which is written back into the response's selectFaceInfo.
 * setDetectResponse stores the response and empties the rectangle cache, and getRectList rebuilds
 * it on the next call by scaling image coordinates to the view's measured width. onDraw paints
 * every rectangle with the selected or normal paint. onTouchEvent on ACTION_DOWN records an event,
 * reselects and redraws. The cache, selectedIndex and the response are shared state for all of
 * these paths.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.brimelor.base.tc.DetectResponse

import kotlin.jvm.JvmOverloads

import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 可画框选择的图片
 */
class FaceSelectImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatImageView(context, attributeSet) {
    /**
     * Offset from each corner where the straight arm ends and the quadratic curve around the
     * corner begins.
     */
    private val cornerRadius: Float = DimenUtils.dp(5, context)
    private val selectedPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dp(6, context)
    }
    private val normalPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dp(6, context)
    }
    /**
     * -1 means nothing is selected; otherwise it indexes rectList, whose order matches faceInfos
     * because each rectangle is added in the same iteration.
     */
    private var selectedIndex = -1
    private val rectList = mutableListOf<RectF>()
    private val cornerPath = Path()

    private var detectResponse: DetectResponse? = null

    // Face rectangles scaled from image coordinates to view coordinates, built lazily
    private fun getRectList(): MutableList<RectF> {
        // A non-empty list is reused as built; only setDetectResponse clears it, so the next call
        // rebuilds from the new response.
        if (rectList.size != 0) {
            return rectList
        }
        val detectResponse = detectResponse ?: return rectList
        val measuredWidth = measuredWidth
        // One ratio from the widths serves both axes: imageWidth 1080 and measuredWidth 540 give
        // ratio 2, so a face at x 200, y 100, width 300, height 400 becomes RectF(100, 50, 250,
        // 250).
        val ratio = detectResponse.imageWidth.toFloat() / measuredWidth
        detectResponse.faceInfos?.forEach {
            val l = it.x / ratio
            val t = it.y / ratio
            val r = it.width / ratio + l
            val b = it.height / ratio + t
            rectList.add(RectF(l, t, r, b))
        }
        return rectList
    }


    private fun getSelectRect(): RectF? {
        if (selectedIndex == -1) {
            return null
        } else if (selectedIndex > getRectList().size) {
            return null
        } else {
            return getRectList()[selectedIndex]
        }
    }

    /**
     * The old selection is cleared first, so a tap outside every rectangle leaves nothing
     * selected; with overlapping rectangles the last one containing the point wins.
     */
    private fun selectRectAt(x: Float, y: Float) {
        detectResponse?.selectFaceInfo = null
        selectedIndex = -1
        getRectList().forEachIndexed { index, rectF ->
            if (rectF.contains(x, y)) {
                selectedIndex = index
            }
        }
        // The face is copied into the response only when the index also lies within faceInfos.
        if (selectedIndex != -1
            && detectResponse?.faceInfos?.size != null
            && selectedIndex < detectResponse?.faceInfos?.size!!
        ) {
            detectResponse?.selectFaceInfo = detectResponse?.faceInfos?.get(selectedIndex)
        }
    }

    /**
     * Builds four separate subpaths, one per corner: an arm along one side for a third of the
     * height, a curve of cornerRadius, then an arm for a third of the width; a 90 by 60 rectangle
     * gets vertical arms of 20 and horizontal arms of 30.
     */
    private fun drawCorners(canvas: Canvas, rect: RectF, selected: Boolean) {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        // The one Path is reused for every rectangle, so it must be emptied before each one.
        cornerPath.reset()
        cornerPath.moveTo(left, top + ((bottom - top) / 3))
        cornerPath.lineTo(left, top + cornerRadius)
        cornerPath.quadTo(left, top, left + cornerRadius, top)
        cornerPath.lineTo(left + ((right - left) / 3), top)

        cornerPath.moveTo(right - ((right - left) / 3), top)
        cornerPath.lineTo(right - cornerRadius, top)
        cornerPath.quadTo(right, top, right, top + cornerRadius)
        cornerPath.lineTo(right, top + ((bottom - top) / 3))

        cornerPath.moveTo(left, bottom - ((bottom - top) / 3))
        cornerPath.lineTo(left, bottom - cornerRadius)
        cornerPath.quadTo(left, bottom, left + cornerRadius, bottom)
        cornerPath.lineTo(left + ((right - left) / 3), bottom)

        cornerPath.moveTo(right - ((right - left) / 3), bottom)
        cornerPath.lineTo(right - cornerRadius, bottom)
        cornerPath.quadTo(right, bottom, right, bottom - cornerRadius)
        cornerPath.lineTo(right, bottom - ((bottom - top) / 3))

        if (selected) {
            canvas.drawPath(cornerPath, selectedPaint)
        } else {
            canvas.drawPath(cornerPath, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        // The first call here can build the list, since the view has been measured by draw time.
        getRectList().forEachIndexed { index, rectF ->
            if (index == selectedIndex) {
                drawCorners(canvas, rectF, true)
            } else {
                drawCorners(canvas, rectF, false)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            // A tracking event is recorded on every press, whether or not a face is hit.
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.buildEventParameters(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            selectRectAt(x, y)
            invalidate()
        }
        // The press is not consumed here; the return value comes from the superclass.
        return super.onTouchEvent(event)
    }

    data class FaceHighlight(val rectF: RectF, val path: Path, var isSelect: Boolean)

    fun setDetectResponse(detectResponse: DetectResponse) {
        /**
         * Clearing the cache makes the next draw or tap rescale rectangles from this response.
         */
        this.detectResponse = detectResponse
        rectList.clear()
    }

    /**
     * 是否选择了人物
     */
    fun hasSelectedFace(): Boolean {
        // True once a tap has stored a face in the current response, or if it already held one.
        return detectResponse?.selectFaceInfo != null
    }
}
