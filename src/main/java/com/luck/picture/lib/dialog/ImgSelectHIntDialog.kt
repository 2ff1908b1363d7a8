/*
 * Shows a centered image-selection hint popup tied to a FunctionScene, which is passed into both
 * analytics events. Showing the popup records one tracking event. The tvSure button only dismisses
 * it. Teardown then stores true under hintKey and records a second event, so the flag is written
 * when the popup is destroyed, not when it is shown.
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
import unnamed.PrefsHelper

class ImgSelectHIntDialog(private var mContext: Context, val scene: FunctionScene): BaseCenterPopupView(mContext) {

    companion object ImgSelectHintHelper {
        @JvmField
        val hintKey: String = ObfuscatedStrings.decrypt("")

        /**
         * Returns false until something has been stored, because false is the default passed to
         * the prefs read.
         */
        fun shouldShowHint(context: Context): Boolean {
            return PrefsHelper.getBoolean2(context, ObfuscatedStrings.decrypt(""), false)
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_img_select_hint

    override fun onShow() {
        super.onShow()
        AnalyticsTracker2.track(ObfuscatedStrings.decrypt(""), 
                                ObfuscatedStrings.decrypt(""), 
                                "", 
                                FunctionSceneHelper.getSceneName(scene), 
                                "", 
                                FunctionSceneHelper.getDualFaceFlag(scene))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This write sits in onDestroy rather than in the tvSure listener, so it runs during
        // teardown after super.onDestroy().
        PrefsHelper.setBoolean(mContext, hintKey, true)
        AnalyticsTracker2.track(ObfuscatedStrings.decrypt(""), 
                                ObfuscatedStrings.decrypt(""), 
                                "", 
                                FunctionSceneHelper.getSceneName(scene), 
                                "", 
                                FunctionSceneHelper.getDualFaceFlag(scene))
    }

    override fun onCreate() {
        super.onCreate()
        // tvSure is the only control wired here, and it only dismisses; the flag write and closing
        // event are left to onDestroy.
        findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
