/*
 * Shows a bottom popup for the hair-change screen that asks the user to pick a gender and passes
 * the choice to a Callback2. Each interaction is logged through EventTracker. Each button logs an
 * event, sends BOY or GIRL to the callback, and then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R

import unnamed.Callback2
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class GenderSelectDialog(context: Context, private val callback: Callback2<GenderEnum>) :
    BaseBottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivMan).setOnClickListener {
            selectBoy(this)
        }

        findViewById<ImageView>(R.id.ivWoman).setOnClickListener {
            selectGirl(this)
        }
    }

    /**
     * clickView is always this dialog, because both listeners pass this. The callback runs before
     * dismiss, so the caller gets the choice while the popup is still showing.
     */
    private fun selectGirl(clickView: GenderSelectDialog) {
        trackEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
        clickView.callback.call(GenderEnum.GIRL)
        clickView.dismiss()
    }

    private fun selectBoy(clickView: GenderSelectDialog) {
        trackEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
        clickView.callback.call(GenderEnum.BOY)
        clickView.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    override fun onBackPressed(): Boolean {
        trackEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
        // When the host is an Activity, back closes the whole screen instead of just the popup and
        // consumes the event. Otherwise the base popup handles back.
        return if (context is Activity) {
            (context as Activity).finish()
            true
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        trackEvent("", ObfuscatedStrings.decrypt(""))
    }

    /**
     * Every log call uses the same event name and two fixed parameters, with the caller's event
     * and type added.
     */
    private fun trackEvent(event: String, type: String) {

        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                event,
                type
            )
        )
    }

    companion object {
        fun show(context: Context, cr: Callback2<GenderEnum>) {
            // Outside taps do not close the popup and no shadow is drawn, so a button or back is
            // the only way out.
            PopupBuilder.Builder(context).dismissOnTouchOutside(false)
                .isDestroyOnDismiss(false).hasShadowBg(false)
                .asCustom(
                    GenderSelectDialog(context, cr)
                ).show()
        }
    }

}
