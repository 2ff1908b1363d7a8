/*
 * A ConstraintLayout that inflates the camera control overlay and a preview panel, and passes
 * every button action to a single CameraBottomListener. The init block inflates the layout first,
 * then sizes the preview image and wires the click and capture handlers. The panel's visibility is
 * set through hidePreview and showPreview, and confirm and cancel are only reported while it is
 * shown. Until setCameraBottomListener is called, every action is dropped by the safe calls.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import unnamed.AspectRatioUtils
import unnamed.DisplayUtils as ScreenUtils

class CameraCoverLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * These lazy lookups first run inside init, after the inflate call, so the views exist by
     * then.
     */
    private val ivGallery by lazy {
        findViewById<ImageView>(R.id.ivGallery)
    }
    private val ivFaceToggle by lazy {
        findViewById<ImageView>(R.id.ivFaceToggle)
    }
    private val cameraBtn by lazy {
        findViewById<CameraButton>(R.id.cameraBtn)
    }
    private val clPreview by lazy {
        findViewById<FrameLayout>(R.id.clPreview)
    }
    private var cameraBottomListener: CameraBottomListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)
        val screenWidth: Int = ScreenUtils.getScreenWidth(context)
        val screenHeight: Int = ScreenUtils.getScreenHeight(context)
        // The preview image gets the full screen width and the height that
        // AspectRatioUtils.calculateHeight returns for the screen size, the same helper
        // CameraPreviewContainer uses.
        val calculateHeight: Int = AspectRatioUtils.calculateHeight(screenWidth, screenHeight)
        clPreview.findViewById<ImageView>(R.id.ivPreview).layoutParams =
            FrameLayout.LayoutParams(screenWidth, calculateHeight)
        ivGallery.setOnClickListener(::onGalleryClicked)
        ivFaceToggle.setOnClickListener(::onFaceToggleClicked)
        // Capture comes through CameraButton's own listener rather than a click handler.
        cameraBtn.setListener(object : CameraButton.CaptureListener {
            override fun onCapture() {
                cameraBottomListener?.onCapture()
            }
        })
        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener(::onConfirmClicked)
        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener(::onCancelClicked)
    }

    fun getPreviewImageView(): ImageView {
        return clPreview.findViewById(R.id.ivPreview)
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    interface CameraBottomListener {
        fun onCapture()
        fun onConfirm()
        fun onCancel()
        fun onSwitchCamera()
        fun onGallery()
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.cameraBottomListener = listener
    }

    private fun onConfirmClicked(view: View) {
        // Confirm is reported only while clPreview is VISIBLE, so a tap in any other state is
        // ignored.
        if (clPreview.visibility != View.VISIBLE) return
        cameraBottomListener?.onConfirm()
    }

    private fun onFaceToggleClicked(view: View) {
        cameraBottomListener?.onSwitchCamera()
    }

    private fun onGalleryClicked(view: View) {
        cameraBottomListener?.onGallery()
    }

    private fun onCancelClicked(view: View) {
        if (clPreview.visibility != View.VISIBLE) return
        cameraBottomListener?.onCancel()
    }

    fun hidePreview() {
        clPreview.visibility = View.GONE
    }

    fun showPreview() {
        clPreview.visibility = View.VISIBLE
    }
}
