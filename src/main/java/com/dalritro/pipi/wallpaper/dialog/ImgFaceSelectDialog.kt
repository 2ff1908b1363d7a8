/*
 * Shows a full-screen popup that previews a picked image, scaled to the screen width, with its
 * face-detection result drawn on it. The popup offers three actions: close, confirm and change.
 * Each action logs a tracking event tagged with the scene name, calls the matching callback
 * method, then dismisses. Confirm is refused in the dual-face scene until a face is chosen on the
 * preview. Another event is logged when the popup is destroyed, however it was closed.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView
import com.bumptech.glide.request.target.CustomTarget as BitmapTarget
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.ToastHelper
import com.bumptech.glide.request.transition.Transition

class ImgFaceSelectDialog : BaseFullScreenPopupView {
    var mActivity: Activity
    var params: FaceSelectParams
    var callback: FaceSelectCallback

    constructor(activity: Activity, params: FaceSelectParams, callback: FaceSelectCallback) : super(activity) {
        this.mActivity = activity
        this.params = params
        this.callback = callback
    }

    companion object {
        /**
         * The dialog is created and handed to PopupBuilder as a custom view, so callers only
         * supply the activity, params and callback.
         */
        fun show(activity: Activity, params: FaceSelectParams, callback: FaceSelectCallback) {
            PopupBuilder.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback))
                .show()
        }
    }

    /**
     * The media supplies the image path and detection result for the preview. The scene tags every
     * tracking event and decides whether confirm needs a selected face.
     */
    data class FaceSelectParams(var media: LocalMedia, val scene: FunctionScene)
    /**
     * Each of the three buttons calls exactly one of these methods before dismissing the dialog.
     */
    interface FaceSelectCallback {
        fun onConfirm()
        fun onCancel()
        fun onChange()
    }

    /**
     * The width is read lazily, once, on first use inside the bitmap callback. Every preview then
     * shares the same target width.
     */
    val screenWidth by lazy {
        ScreenUtils.getScreenWidth()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

    private fun loadPreview(media: LocalMedia) {
        // The detection result is set before the bitmap arrives, and again in onResourceReady
        // after the view is resized.
        findViewById<FaceSelectImageView>(R.id.imgPreView).setDetectResponse(media.detectResponse)
        ImageLoader.with(mActivity)
            .asBitmap()
            .load(media.path)
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val bitmapWidth: Int = resource.width
                    val bitmapHeight: Int = resource.height
                    // 计算缩放后等比例的图尺寸
                    val targetHeight = screenWidth * bitmapHeight / bitmapWidth
                    // 设置显示图尺寸
                    val lp = findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams
                    // The width fills the screen and the height keeps the bitmap's aspect ratio.
                    // For example, a 1080 screen and a 2000x3000 bitmap give 1080*3000/2000 =
                    // 1620. Multiplying before dividing avoids losing precision to integer
                    // division.
                    lp.width = screenWidth
                    lp.height = targetHeight
                    // Reassigning the params is what makes the view take the new size.
                    findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams = lp
                    findViewById<FaceSelectImageView>(R.id.imgPreView).setDetectResponse(media.detectResponse)
                    findViewById<FaceSelectImageView>(R.id.imgPreView).setImageBitmap(resource)
                }

                // Nothing is kept from the bitmap, so there is nothing to release here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun onCreate() {
        super.onCreate()
        // The preview starts loading as soon as the popup is created, before any button can be
        // tapped.
        loadPreview(params.media)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                eventType = ObfuscatedStrings.decrypt(""),
                eventId = ObfuscatedStrings.decrypt(""),
                dialogId = ObfuscatedStrings.decrypt(""),
                dialogName = ObfuscatedStrings.decrypt(""),
                funcScene = FunctionSceneHelper.getSceneName(params.scene)
            ))
            callback.onCancel()
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSure).setOnClickListener {
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                eventType = ObfuscatedStrings.decrypt(""),
                eventId = ObfuscatedStrings.decrypt(""),
                dialogId = ObfuscatedStrings.decrypt(""),
                dialogName = ObfuscatedStrings.decrypt(""),
                funcScene = FunctionSceneHelper.getSceneName(params.scene)
            ))
            // Only the dual-face scene requires a selection. In every other scene, confirm goes
            // through directly.
            if (params.scene == FunctionScene.DUAL_FACE_IMG &&
                !findViewById<FaceSelectImageView>(R.id.imgPreView).hasSelectedFace()) {
                ToastHelper.showToast(ObfuscatedStrings.decrypt(""), context)
                // Returning here leaves the dialog open and skips onConfirm, so the user can pick
                // a face and tap again.
                return@setOnClickListener
            }
            callback.onConfirm()
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener {
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                eventType = ObfuscatedStrings.decrypt(""),
                eventId = ObfuscatedStrings.decrypt(""),
                dialogId = ObfuscatedStrings.decrypt(""),
                dialogName = ObfuscatedStrings.decrypt(""),
                funcScene = FunctionSceneHelper.getSceneName(params.scene)
            ))
            callback.onChange()
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy on every close path, whether a button or some other
        // dismissal. Unlike the click events, it passes no dialogId.
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
            eventType = ObfuscatedStrings.decrypt(""),
            eventId = ObfuscatedStrings.decrypt(""),
            dialogName = ObfuscatedStrings.decrypt(""),
            funcScene = FunctionSceneHelper.getSceneName(params.scene)
        ))
    }
}
