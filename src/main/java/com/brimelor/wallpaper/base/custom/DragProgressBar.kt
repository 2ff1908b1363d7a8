/*
 * A horizontal slider that draws a track across its vertical middle, overlays the filled part up
 * to `progress` (0 to 1), and draws a two-tone round thumb at the end of that part.
 * `onSizeChanged` builds `trackPath` and loads it into `pathMeasure`. `drawProgress`, `drawThumb`
 * and the touch handler all read `pathMeasure.length`, so drawing relies on a size change having
 * happened first. A drag starts only when the press lands inside the thumb's last drawn bounds.
 * Each move shifts progress by the finger's horizontal change. The rounded percent goes to the
 * callback on every draw.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.ObfuscatedStrings
import kotlin.math.floor
import kotlin.math.min

class DragProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 进度条宽度
     */
    private val strokeWidth: Float
    /**
     * 拖拽圆球的尺寸
     */
    private val thumbSize: Float
    /**
     * 轨道颜色
     */
    private val trackColor = Color.parseColor(ObfuscatedStrings.decode(""))
    private val progressColor = Color.parseColor(ObfuscatedStrings.decode(""))
    private val thumbOuterColor = Color.parseColor(ObfuscatedStrings.decode(""))
    private val thumbInnerColor = Color.WHITE
    /**
     * 用于测量第一段的路径
     */
    private lateinit var pathMeasure: PathMeasure
    /**
     * 进度条画笔
     */
    private lateinit var progressPaint: Paint
    /**
     * 圆的外画笔
     */
    private lateinit var thumbOuterPaint: Paint
    /**
     * 圆的内画笔
     */
    private lateinit var thumbInnerPaint: Paint
    /**
     * 基础路径
     */
    private lateinit var trackPath: Path
    /**
     * 进度路径
     */
    private lateinit var progressPath: Path
    /**
     * 触点x坐标
     */
    private var touchDownX = 0f
    /**
     * 拖拽
     */
    private var dragging = false
    /**
     * 圆的最新坐标
     */
    private var thumbRect: RectF? = null
    /**
     * 进度回调
     */
    private var progressCallback: ProgressCallback? = null
    /**
     * 文字度量
     */
    private var fontMetrics: Paint.FontMetricsInt? = null
    /**
     * 当前进度（0-1）
     */
    var progress = 0.5f
        set(progress) {
            // The setter does no clamping. `onTouchEvent` clamps to 0..1 before assigning, and
            // other callers must do the same, because drawing scales the track length by this
            // value.
            field = progress
            invalidate()
        }

    private lateinit var textPaint: Paint
    private val textSize = 30f
    private val textColor = Color.WHITE
    private val labelGap = 10f
    private val labelOffset = 20f
    private val labelPadding = 10f
    /**
     * label文本
     */
    private val labelText = ObfuscatedStrings.decode("")

    init {
        /**
         * 进度条宽度
         */
        strokeWidth = ConvertUtils.dp2px(4f).toFloat()
        /**
         * 拖拽圆球的尺寸
         */
         thumbSize = ConvertUtils.dp2px(16f).toFloat()
        // Runs after `strokeWidth` and `thumbSize` are assigned, since `progressPaint` reads
        // `strokeWidth`.
        initPaints()
    }

    private fun drawProgress(canvas: Canvas) {
        // `getSegment` appends to its destination path, so without this reset each frame would
        // also paint the segments of earlier frames.
        progressPath.reset()
        progressPaint.color = trackColor
        canvas.drawPath(trackPath, progressPaint)
        // For example, a 152 px track at progress 0.5 fills the first 76 px, measured from the
        // track start at `thumbSize / 2`.
        val progressLength = pathMeasure.length * progress
        pathMeasure.getSegment(0f, progressLength, progressPath,  /* startWithMoveTo = */true)
        progressPaint.color = progressColor
        canvas.drawPath(progressPath, progressPaint)
    }

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeJoin = Paint.Join.ROUND
        progressPaint.strokeWidth = strokeWidth
        thumbOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbOuterPaint.style = Paint.Style.FILL
        thumbOuterPaint.color = thumbOuterColor
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbInnerPaint.style = Paint.Style.FILL
        thumbInnerPaint.color = thumbInnerColor
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.strokeWidth = 1f
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        fontMetrics = textPaint.getFontMetricsInt()
        trackPath = Path()
        progressPath = Path()
        pathMeasure = PathMeasure()
    }

    private fun drawThumb(canvas: Canvas) {
        val progressOffset = pathMeasure.length * progress
        // The track begins `thumbSize / 2` from the left edge, so the thumb centre sits exactly at
        // the end of the filled part. With a 48 px thumb and progress 0.5 on a 152 px track, that
        // is 76 + 24 = 100.
        val thumbCenterX = progressOffset + thumbSize / 2
        thumbRect = RectF(
            thumbCenterX - thumbSize / 2.0f,
            height / 2.0f - thumbSize / 2.0f,
            thumbCenterX + thumbSize / 2.0f,
            height / 2.0f + thumbSize / 2.0f
        )
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2, thumbOuterPaint)
        // The inner circle is 4 dp smaller in radius, which leaves a 4 dp outer ring. With the 16
        // dp thumb, the inner radius is 4 dp.
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2 - ConvertUtils.dp2px(4f),
            thumbInnerPaint)
    }

    private fun notifyProgress(canvas: Canvas) {
        // The value is floored, not rounded, so 0.697 reports 69. It runs on every draw, so the
        // same percent can be reported repeatedly.
        val guagePer = (100 * progress).toDouble()
        val percent = floor(guagePer).toInt()
        if (progressCallback != null) {
            progressCallback!!.onProgress(percent)
        }
    }

    private fun measureWidth(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // Unless the width is exact, the view takes the spec size capped at 200 px. Under
        // `UNSPECIFIED` the spec size may be 0.
        return if (mode != MeasureSpec.EXACTLY) {
            min(size, 200)
        } else {
            size
        }
    }

    private fun measureHeight(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return if (mode != MeasureSpec.EXACTLY) {
            // Unless the height is exact, the view is just tall enough for the thumb.
            thumbSize.toInt()
        } else {
            size
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        //阻止父容器拦截触摸事件
        val parent = getParent()
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    /**
     * The thumb is drawn after the track so it sits on top. `drawThumb` also refreshes
     * `thumbRect`, which the next `ACTION_DOWN` hit-tests.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawThumb(canvas)
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec), measureHeight(
                heightMeasureSpec
            )
        )
    }

    /**
     * The track runs between the two thumb centres at the extremes, from `thumbSize / 2` to `w -
     * thumbSize / 2`, so a 200 px width with a 48 px thumb gives a 152 px length.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath.reset()
        trackPath!!.moveTo(
            thumbSize / 2, h /
                    2.toFloat()
        )
        trackPath!!.lineTo(w - thumbSize / 2, h / 2.toFloat())
        pathMeasure.setPath(trackPath,  /* forceClosed = */false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // If the press misses the thumb, `dragging` stays false and false is returned, so the
            // view receives no further events for that gesture.
            MotionEvent.ACTION_DOWN -> if (thumbRect != null && thumbRect!!.contains(event.x, event.y)) {
                touchDownX = event.x
                dragging = true
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                // The offset changes by the finger's movement since the last event. For example,
                // at 0.5 on 152 px, moving 30 px right gives 106, then 106 / 152 ≈ 0.697. Results
                // below 0 or past the length are clamped to the ends.
                var progressOffset = pathMeasure.length * progress + (event.x - touchDownX)
                if (progressOffset < 0) {
                    progressOffset = 0f
                } else if (progressOffset > pathMeasure.length) {
                    progressOffset = pathMeasure.length
                }
                progress = progressOffset / pathMeasure.length
                invalidate()
                // Resetting the baseline makes the next move apply only its own delta, not the
                // total delta since the press.
                touchDownX = event.x
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
            }
        }
        // Returning false on `ACTION_UP` is fine because the gesture ends there.
        return dragging
    }

    fun setProgressCallBack(progressCallback: ProgressCallback) {
        this.progressCallback = progressCallback
    }

    interface ProgressCallback {
        fun onProgress(progress: Int)
    }
}
