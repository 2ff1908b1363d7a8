/*
 * Shows a full-screen hint popup that reports a tracking event when its close icon or confirm area
 * is tapped, and again when it is destroyed. Both controls only record their event and dismiss, so
 * the popup keeps no state of its own.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

class FreeCountHintDialog(var mActivity: Activity) :
    BaseFullScreenPopupView(mActivity) {
    override fun getImplLayoutId() = R.layout.dialog_free_count_hint

    /**
     * Callers open the popup through Launcher.show, which wraps a new instance in PopupBuilder.
     */
    companion object Launcher {
        fun show(activity: Activity) {
            PopupBuilder.Builder(activity).asCustom(FreeCountHintDialog(activity)).show()
        }
    }

    /**
     * Runs on every teardown, so a tap on either control yields two events: the control's own and
     * this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""), eId = ObfuscatedStrings.decode(""))
        )

    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode("")
                )
            )
            dismiss()
        }
        // Like the close icon, the confirm area records an event and then dismisses.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode("")
                )
            )

            dismiss()
        }
    }
}
