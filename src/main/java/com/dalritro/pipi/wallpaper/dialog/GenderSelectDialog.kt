/*
 * Shows a bottom popup that asks the user to pick boy or girl, hands the choice to AppState and
 * reports it to EventTracker. Each gender tap swaps both images to reflect the pick, records it,
 * marks genderSelected and dismisses. onDismiss then reports a no-choice event if nothing was
 * picked, and always runs closeCallback. onDestroy stores the shown flag in SPUtils, and hasShown
 * reads it back for callers that decide whether to show the popup.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import unnamed.typed
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppState
import unnamed.EventTracker
import kotlin.jvm.functions.Function0
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import kotlin.Unit

/**
 * closeCallback runs on every dismissal, whether or not a gender was chosen, including a dismissal
 * from the close icon.
 */
class GenderSelectDialog(
    activity: Activity,
    var closeCallback: Function0<Unit>
) : BaseBottomPopupView(activity) {

    private var gender: GenderEnum = GenderEnum.UNKNOWN
    /**
     * Stays 0 until a gender is tapped, then becomes 1; onDismiss reads it to tell a choice apart
     * from a plain close.
     */
    private var genderSelected = 0

    companion object Launcher {
        private val shownKey = ObfuscatedStrings.decode("")

        fun show(activity: Activity, callback: Function0<Unit>) {
            PopupBuilder.Builder(activity).asCustom(GenderSelectDialog(activity, callback)).show()
        }

        /**
         * Reads false until a value has been stored, because false is the fallback passed to
         * typed.
         */
        val hasShown: Boolean
            get() = SPUtils.getInstance().typed(ObfuscatedStrings.decode(""), false)

        // Remembers that the gender dialog has been shown
        private fun saveShownFlag() {
            SPUtils.getInstance().put(ObfuscatedStrings.decode(""), true)
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_gender_select

    override fun onDismiss() {
        super.onDismiss()
        // Closed without picking a gender
        if (genderSelected == 0) {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode("")
                )
            )
        }
        closeCallback.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is saved on every teardown, so closing without a choice also counts as shown.
        saveShownFlag()
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""), eId = ObfuscatedStrings.decode(""))
        )
    }

    override fun onCreate() {
        super.onCreate()
        // In the tracking parameters, index 0 stands for the boy button and 1 for the girl button.
        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    index = 0
                )
            )

            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            AppState.setGender(gender)
            // Set before dismiss() so that onDismiss sees the choice and skips the no-choice
            // event.
            genderSelected = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    index = 1
                )
            )

            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            AppState.setGender(gender)
            genderSelected = 1
            dismiss()
        }
        // Closing here leaves genderSelected at 0, so onDismiss reports the no-choice event.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }
}
