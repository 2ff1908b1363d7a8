/*
 * Shows a centered exit-confirmation popup whose buttons either close it or end the app, and can
 * load an ad into the flAd frame when it opens. onCreate wires the close icon, cancel and exit
 * buttons and starts the ad load. Every tracked action goes through reportEvent, which forwards to
 * EventTracker. The exit button calls AppUtils.exitApp after reporting, while the close icon
 * dismisses without reporting anything.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker
import unnamed.ObfuscatedStrings

class ExitDialog(
    var activity: Activity,
    var isShowAd: Boolean = true
) :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.layout_exit_dialog

    /**
     * Caps the width at screen width minus 64dp: a 1080px screen at 3x density gives 1080 - 192 =
     * 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Reports a tracking event each time the popup is torn down, after the base cleanup has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportEvent("", source = ObfuscatedStrings.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(event = ObfuscatedStrings.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportEvent(event = ObfuscatedStrings.decode(""))
            AppUtils.exitApp()
        }
        // Load the ad into the flAd container only when the dialog was created with ads enabled
        if (isShowAd) {
            // The ad under tag AD_33001 is shown as soon as it finishes loading, inside the flAd
            // frame.
            AdController.Builder(AdTag.AD_33001)
                .enableShowWhenLoaded()
                .setAdView(AdContainer().apply { setContainerView(findViewById<FrameLayout>(R.id.flAd)) }).build().loadAd(activity)
        }
    }

    /**
     * Wraps EventTracker so callers pass only the event, while eId and source fall back to their
     * defaults.
     */
    private fun reportEvent(
        event: String,
        eId: String = ObfuscatedStrings.decode(""),
        source: String = ObfuscatedStrings.decode("")
    ) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""), EventTracker.buildEventParameters(
                ObfuscatedStrings.decode(""),
                eId,
                event,
                source
            )
        )
    }
}
