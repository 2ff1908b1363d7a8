/*
 * Shows a full-screen loading popup for a hair change that the user cannot close by tapping
 * outside it. The companion object creates the popup, builds it and keeps a weak reference so that
 * other code can dismiss it. When the popup is shown it logs an event and records a start time.
 * The close button and the back key both open HairChangeMakingRetainDialog instead of closing the
 * popup. Whatever that dialog reports, the popup calls Callback2.onFinished and then dismisses
 * itself.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: Callback2
) :
    BaseFullScreenPopupView(activity) {

    /**
     * Set in onShow and read by the close handler to compute elapsed milliseconds; it stays 0
     * until the popup is shown.
     */
    private var startTime = 0L

    companion object {
        /**
         * Holds the most recent popup; show overwrites it without dismissing any earlier one.
         */
        private var instance: WeakReference<HairChangeMakingLoading>? = null

        /**
         * Does nothing if no popup was shown or the popup has been garbage-collected; it always
         * clears the reference.
         */
        fun dismiss() {
            instance?.get()?.dismiss()
            instance = null
        }

        fun show(activity: Activity, bean: ParamsBean, callback: Callback2) {
            val newInstance =
                HairChangeMakingLoading(
                    activity,
                    bean,
                    callback
                )
            instance = WeakReference(newInstance)
            // isDestroyOnDismiss(true) means a dismissed popup is not reused, so each display
            // needs a new show call.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(newInstance)
                .show()
        }
    }

    private fun onCloseClicked(loading: HairChangeMakingLoading, view: View) {
        // The birthday parameter carries the time since onShow, for example 3500 when closed 3.5
        // seconds after showing.
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                eventName = ObfuscatedStrings.decode(""),
                ext01 = ObfuscatedStrings.decode(""),
                ext02 = ObfuscatedStrings.decode(""),
                ext03 = ObfuscatedStrings.decode(""),
                ext04 = loading.paramsBean.tony.extName,
                type = UserManager.getGender().code,
                from = loading.paramsBean.fromPageTag.info,
                birthday = (System.currentTimeMillis() - loading.startTime).toString(),
                ext06 = loading.paramsBean.gender.toString(),
                photoLevel = loading.paramsBean.faceShape.toString()
            )
        )
        // The close button only opens the retain dialog; the popup itself stays open until that
        // dialog answers.
        loading.showRetainDialog()
    }

    private fun showRetainDialog() {
        HairChangeMakingRetainDialog.show(activity, paramsBean, object : unnamed.Callback2<Boolean> {
            override fun call(result: Boolean) {
                // The Boolean result is ignored, so both answers notify the caller first and then
                // dismiss this popup.
                callback.onFinished()
                dismiss()
            }
        })
    }

    // Popup dismissed: close the retain dialog as well.
    override fun onDismiss() {
        super.onDismiss()
        // This also runs after a dismissal from the retain callback, so the retain dialog never
        // outlives this popup.
        HairChangeMakingRetainDialog.dismissCurrent()
    }

    // Back press asks the user to stay instead of closing right away.
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        // Returning true consumes the back press, so the popup is never closed by the back key.
        return true
    }

    // Popup shown: report it and remember when loading started.
    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                eventName = ObfuscatedStrings.decode(""),
                ext01 = ObfuscatedStrings.decode(""),
                ext03 = ObfuscatedStrings.decode(""),
                type = UserManager.getGender().code,
                from = paramsBean.fromPageTag.info,
                ext04 = paramsBean.tony.extName,
                ext06 = paramsBean.gender.toString(),
                photoLevel = paramsBean.faceShape.toString()
            )
        )
        // Recorded after the show event, so the elapsed time measures only how long the popup was
        // visible.
        startTime = System.currentTimeMillis()
    }

    // Popup content created: bind preview image, close button and level styling.
    override fun onCreate() {
        super.onCreate()
        // If there is no media or no path, no preview image is loaded.
        paramsBean.localMedia?.path?.let {
            ImageLoader.with(activity).load(it)
                .into(findViewById<ImageView>(R.id.imgPreView))
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClicked(this, it)
        }
        // Levels 1 to 3 choose matching backgrounds, and any other value, such as 0 or 4, falls
        // back to level 1.
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> R.mipmap.bg_change_hair_level_1
                2 -> R.mipmap.bg_change_hair_level_2
                3 -> R.mipmap.bg_change_hair_level_3
                else -> R.mipmap.bg_change_hair_level_1
            }
        )
        // The border uses the same level mapping and fallback as the background.
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> R.mipmap.img_change_hair_border_level_1
                2 -> R.mipmap.img_change_hair_border_level_2
                3 -> R.mipmap.img_change_hair_border_level_3
                else -> R.mipmap.img_change_hair_border_level_1
            }
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }

    /**
     * Called only after the retain dialog answers, never when the popup is dismissed through the
     * companion's dismiss.
     */
    interface Callback2 {
        fun onFinished()
    }

    /**
     * faceShape defaults to -1 and is logged as the string "-1" in that case.
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1
    )
}
