/*
 * Shows a remote image with rounded corners and draws a caption over it, sized to fill a rectangle
 * given in the image's own pixel coordinates. loadImage fetches the drawable and records its
 * intrinsic size. After the next layout pass it computes a scale that maps image pixels to view
 * pixels and hands it to the inner overlay. On each draw the overlay multiplies its stored bounds
 * by that scale, grows the font until the text nearly fills the rectangle, then paints a shadowed
 * outline followed by a fill. The text, font, colour, shadow and stroke setters each store a value
 * and request a redraw, so they can be called before or after the image arrives.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.min
import unnamed.DimenUtils
import unnamed.ImageLoader
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition

/**
 * FrameLayout that stacks the image view beneath a full-size overlay; the stroke and shadow
 * settings live here as fields that the inner overlay reads while drawing.
 */
class LastNameAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * 视图缓存
     */
    @JvmField
    var viewCache = mutableMapOf<Int, View>()
    /**
     * 图片视图
     */
    private val imageView: ImageView = ImageView(context)
    /**
     * 覆盖视图
     */
    private val overlayView: OverlayView
    /**
     * 缩放比例
     */
    private var scale = 1f
    /**
     * 图片尺寸
     */
    private var imageSize: Pair<Int, Int>? = null

    /**
     * Width and colour of the text outline; fontColor is the outline colour, while the fill colour
     * is the overlay's textColor.
     */
    private var strokeWidth: Float = 2.0f
    private var fontColor: Int = Color.BLACK
    /**
     * Shadow settings used by both the outline pass and the fill pass; the inner class writes them
     * through applyShadow.
     */
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor = Color.BLACK

    
    init {
        // 设置图片视图
        imageView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The width matches the parent and the height wraps, so adjustViewBounds lets the image
        // view take its height from the drawable's aspect ratio.
        imageView.adjustViewBounds = true
        // 设置图片缩放类型为居中裁剪
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // 设置圆角
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is rebuilt from the view's current size with 24 dp corners, and it
                // only clips because clipToOutline is set below.
                outline.setRoundRect(0, 0, view.width, view.height, DimenUtils.dp2px(24, view.context))
            }
        }
        imageView.clipToOutline = true
        // The image view is added first, so the overlay, added second, draws on top of it.
        addView(imageView)
        
        // 设置覆盖视图
        overlayView = OverlayView(context)
        overlayView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(overlayView)
    }
    
    /**
     * 布局完成后计算图片适配视图的缩放比例，并同步给覆盖视图
     */
    private fun scaleToFit() {
        // One-shot listener that removes itself on the first layout callback, so the scale is
        // computed once per loaded image from the view size after the new drawable has been laid
        // out.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Does nothing while no image has loaded. The smaller ratio fits the whole image
                // inside the view: a 1080x1920 image in a 540x1200 view gives min(0.5, 0.625) =
                // 0.5, so an image-space bound at x=200 is drawn at 100.
                imageSize?.let { (width, height) ->
                    scale = min(this@LastNameAvatarView.width.toFloat() / width, this@LastNameAvatarView.height.toFloat() / height)
                    overlayView.setScale(scale)
                }
            }
        })
    }
    
    /**
     * 设置自定义字体
     * @param fontPath 字体文件路径
     */
    fun setCustomFont(fontPath: String) {
        overlayView.setFontFromPath(fontPath)
    }

    /**
     * Sets the fill colour of the text; the outline colour comes from setStroke instead.
     */
    fun setFontColor(color: Int) {
        overlayView.setTextColor(color)
    }

    fun setText(text: String) {
        overlayView.setOverlayText(text)
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.applyShadow(radius, dx, dy, color)
    }

    /**
     * Only stores the values; the overlay reads them on its next draw, which invalidate requests.
     */
    fun setStroke(width: Float, color: Int) {
        strokeWidth = width
        fontColor = color
        overlayView.invalidate()
    }

    /**
     * The bounds are in the loaded image's pixel coordinates, not the view's; the overlay
     * multiplies them by the fit scale when drawing.
     */
    fun setBounds(left: Int, top: Int, width: Int, height: Int) {
        overlayView.setBounds(left.toFloat(), top.toFloat(), width.toFloat(), height.toFloat())
    }
    
    /**
     * 加载图片
     * @param url 图片地址
     */
    fun loadImage(url: String) {
        ImageLoader.with(context)
            .load(url)
            .into(object : ImageTarget<Drawable>() {
                // The intrinsic size is recorded before the fit is scheduled, because the layout
                // listener reads imageSize when it fires.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    imageView.setImageDrawable(resource)
                    this@LastNameAvatarView.imageSize = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                    scaleToFit()
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * 覆盖视图，用于绘制文本
     */
    inner class OverlayView(context: Context) : View(context) {
        /**
         * 视图缓存
         */
        @JvmField
        var viewCache = mutableMapOf<Int, View>()
        /**
         * 覆盖文本
         */
        private var text: String = ""
        /**
         * 文本颜色
         */
        private var textColor = Color.WHITE
        /**
         * 边框画笔
         */
        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }
        /**
         * 文本画笔
         */
        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
        /**
         * 文本区域
         */
        private var bounds: RectF? = null
        /**
         * 缩放比例
         */
        private var scale = 1f
        /**
         * 边框颜色
         */
        private var strokeColor = Color.WHITE

        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Nothing is drawn until setBounds has been called. The scaled rectangle is written
            // into the shared textBounds, so no new rect is allocated on each draw.
            bounds?.let { r ->
                textBounds.set(
                    r.left * scale,
                    r.top * scale,
                    r.right * scale,
                    r.bottom * scale
                )
                if (text.isNotEmpty()) {
                    drawFittedText(canvas, textBounds)
                }
            }
        }

        /**
         * Finds the font size by counting up from 1 in steps of 1. It stops at the first size
         * whose width or line height reaches 90% of the rectangle, then steps back one size. In a
         * 200x100 rect the loop stops once the width reaches 180 or the height reaches 90, and the
         * size just below that is used.
         */
        private fun drawFittedText(canvas: Canvas, rect: RectF) {
            textPaint.textSize = 1f
            var textWidth = textPaint.measureText(text)
            var textHeight = textPaint.fontMetrics.run { bottom - top }
            var textSize = 1f

            while (textWidth < rect.width() * 0.9 && textHeight < rect.height() * 0.9) {
                textSize++
                textPaint.textSize = textSize
                textWidth = textPaint.measureText(text)
                textHeight = textPaint.fontMetrics.run { bottom - top }
            }

            textSize--
            textPaint.textSize = textSize
            val textX = rect.centerX()
            // ascent is negative, so subtracting half of descent+ascent moves the baseline down to
            // centre the glyphs: with ascent -40 and descent 10, the baseline sits 15 px below the
            // rectangle's centre.
            val textY = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2

            // Draw shadow
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

            // Draw text stroke
            textPaint.style = Paint.Style.STROKE
            // The shadow layer is already set, so both passes cast it. The outline is drawn first
            // in fontColor at strokeWidth, then the fill drawn on top covers its inner half.
            textPaint.strokeWidth = strokeWidth
            textPaint.color = fontColor
            canvas.drawText(text, textX, textY, textPaint)

            // Draw text fill
            textPaint.style = Paint.Style.FILL
            textPaint.color = textColor
            canvas.drawText(text, textX, textY, textPaint)
        }

        /**
         * Turns the width and height into absolute right and bottom edges; the values stay
         * unscaled until onDraw.
         */
        fun setBounds(left: Float, top: Float, width: Float, height: Float) {
            bounds = RectF(left, top, left + width, top + height)
            invalidate()
        }
        
        /**
         * 设置文本颜色
         * @param color
         */
        fun setTextColor(color: Int) {
            this.textColor = color
            invalidate()
        }
        
        /**
         * 从指定路径加载字体文件并设置给文本画笔
         * @param fontPath
         */
        fun setFontFromPath(fontPath: String) {
            // Any exception while reading the font file falls back to the default typeface, so a
            // bad path still leaves the text drawable.
            try {
                textPaint.typeface = Typeface.createFromFile(fontPath)
            } catch (e: Exception) {
                e.printStackTrace()
                // 如果字体加载失败，使用默认字体
                textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }

        /**
         * 设置文本
         * @param text
         */
        fun setOverlayText(text: String) {
            this.text = text
            invalidate()
        }
        
        /**
         * 设置缩放比例
         * @param scale
         */
        fun setScale(scale: Float) {
            this.scale = scale
            invalidate()
        }

        fun applyShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            shadowColor = color
            invalidate()
        }

        /**
         * 清理视图缓存
         */
        fun clearViewCache() {
            viewCache.clear()
        }

        /**
         * 安全地查找控件，并缓存
         * @param id 控件ID
         * @return 控件
         */
        fun findViewCached(id: Int): View? {
            // A cache hit returns without searching. A null result is not stored, so a missing id
            // is searched again on every call, and cached entries stay until clearViewCache.
            return viewCache[id] ?: findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
    }

    /**
     * Reused by the overlay's onDraw as the scaled text rectangle.
     */
    private val textBounds = RectF()

    /**
     * 清理视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 安全地查找控件，并缓存
     * @param id 控件ID
     * @return 控件
     */
    fun findViewCached(id: Int): View? {
        // Same lookup as the overlay's version, but it starts from this layout and keeps its own
        // cache map.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
