/*
 * A FrameLayout that holds a CameraX PreviewView filling it and forces its own height to the value
 * AspectRatioUtils.calculateHeight returns for the offered width and height. The surfaceProvider
 * property exposes the PreviewView's provider, so a Preview use case can be bound to it.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.AspectRatioUtils

internal class CameraPreviewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val previewView =
        PreviewView(context).apply {
            this.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
            this@CameraPreviewContainer.addView(this)
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The sizes are read whatever the spec mode, so an UNSPECIFIED height passes 0 here.
        val calculateHeight = AspectRatioUtils.calculateHeight(width, height)
        // The width spec passes through unchanged. The height becomes EXACTLY, so the MATCH_PARENT
        // PreviewView takes that height.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(calculateHeight, MeasureSpec.EXACTLY)
        )
    }

    val surfaceProvider: Preview.SurfaceProvider get() = previewView.surfaceProvider
}
