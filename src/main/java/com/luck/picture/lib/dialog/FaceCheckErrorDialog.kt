/*
 * A centered popup shown after a face check fails, offering a choice between changing the image
 * and going ahead to play. Each of the two buttons logs an analytics event tagged with the scene
 * name and its dual-face flag. It then dismisses the popup and only after that calls the matching
 * listener method. Closing the popup logs a further event.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.AnalyticsTracker2
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings

class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var listener: FaceCheckErrorListener
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_check_error
    }

    /**
     * Logs a closing event with only the scene name and no dual-face flag, unlike the button
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker2.trackEvent(
            ObfuscatedStrings.decrypt(""),
            "",
            FunctionSceneHelper.getSceneName(scene)
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            AnalyticsTracker2.trackEvent(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                FunctionSceneHelper.getSceneName(scene),
                FunctionSceneHelper.getDualFaceFlag(scene),
            )
            // Dismissal comes first, so the listener's handler runs after this popup has begun to
            // close.
            dismiss()
            listener.onChangeImage()
        }
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            AnalyticsTracker2.trackEvent(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                FunctionSceneHelper.getSceneName(scene),
                FunctionSceneHelper.getDualFaceFlag(scene),
            )
            dismiss()
            listener.onPlay()
        }
    }
    interface FaceCheckErrorListener {
        fun onChangeImage()
        fun onPlay()
    }
}
