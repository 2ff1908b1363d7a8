/* Stand-in for the forked PictureSelector camera library's shutter button: only the members this app calls. */
package com.luck.lib.camerax.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A round shutter button: a white ring around a white disc, grey while capture is off. */
class CameraButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: CaptureListener? = null
    private var captureEnabled = true

    init {
        setOnClickListener { if (captureEnabled) listener?.onCapture() }
    }

    fun setListener(listener: CaptureListener) {
        this.listener = listener
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        captureEnabled = enabled
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        paint.color = if (captureEnabled) Color.WHITE else Color.GRAY
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = radius / 8
        canvas.drawCircle(width / 2f, height / 2f, radius - paint.strokeWidth, paint)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(width / 2f, height / 2f, radius * 0.7f, paint)
    }

    interface CaptureListener {
        fun onCapture()
    }
}
