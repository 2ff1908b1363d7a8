/*
 * A full-screen guide popup for a MaterialBean that plays a finger animation and invites the user
 * to tap a set button. Tapping set logs a set event, records closeState = 1, dismisses, then hands
 * the bean to SetListener.onSet; tapping the root view only dismisses. onDismiss logs a close
 * event only while closeState is still 0, so a set tap does not also log a close. onDestroy logs
 * one more event and then calls markGuideShown to store true under a preference key.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import unnamed.typed
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker
import unnamed.ObfuscatedStrings

class EffectsGuideDialog(context: Context, var bean: MaterialBean, private val listener: SetListener) : BaseFullScreenPopupView(context) {

    companion object {
        private val eventName = ObfuscatedStrings.decrypt("")

        /**
         * Reads a boolean preference, giving false until that key has been written.
         */
        fun isGuideShown(): Boolean {
            return SPUtils.getInstance().typed(ObfuscatedStrings.decrypt(""), false)
        }

        fun markGuideShown() {
            SPUtils.getInstance().put(ObfuscatedStrings.decrypt(""), true)
        }
    }

    // 1 once the set button has closed the dialog
    var closeState = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    override fun onCreate() {
        super.onCreate()
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)

        findViewById<ImageView>(R.id.imgFinger).startAnimation(anim)
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                    bannerName = ObfuscatedStrings.decrypt(""),
                    buttonName = ObfuscatedStrings.decrypt(""),
                    result = ObfuscatedStrings.decrypt(""),
                    visitsType = ObfuscatedStrings.decrypt(""),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
            // Must be set before dismiss so onDismiss sees 1 and skips its close event.
            closeState = 1
            dismiss()
            // The listener gets the current value of bean, which is a var and may have been
            // reassigned since construction.
            listener.onSet(bean)
        }

        // A tap anywhere on the root closes without a set event; onDismiss then logs the close
        // event because closeState is still 0.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        if (closeState == 0) {
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                    bannerName = ObfuscatedStrings.decrypt(""),
                    buttonName = ObfuscatedStrings.decrypt(""),
                    result = ObfuscatedStrings.decrypt(""),
                    visitsType = ObfuscatedStrings.decrypt(""),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                bannerName = ObfuscatedStrings.decrypt(""),
                buttonName = ObfuscatedStrings.decrypt(""),
                visitsType = ObfuscatedStrings.decrypt(""),
                materialId = bean.materialId.toString(),
                materialName = bean.name.toString(),
                faceType = bean.faceType
            )
        )
        // Marking on destroy means any way the dialog closes, set or root tap, counts as the guide
        // having been shown.
        markGuideShown()
    }

    interface SetListener {
        fun onSet(material: MaterialBean)
    }
}
