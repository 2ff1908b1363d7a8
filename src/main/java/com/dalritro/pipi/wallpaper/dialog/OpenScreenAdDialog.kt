/*
 * Shows a full-screen popup that loads an ad for the given tag, puts it into the launcher layout,
 * and closes itself once the ad fails, is skipped or is closed. The companion `show` builds the
 * popup with no animation and ignores back presses and outside touches, so only the ad flow can
 * end it. `onCreate` hides the launch progress bar and starts `loadAd`. Each ending ad event runs
 * one shared action that tracks an event and dismisses the popup. `onDismiss` then reports
 * completion through `callback`, and `onDestroy` tracks a further event.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener2
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

class OpenScreenAdDialog private constructor(activity: Activity, private var tag: AdTag, var callback:Callback) : BaseFullScreenPopupView(activity) {


    companion object {
        fun show(activity: Activity, tag: AdTag, callback: Callback) {
            PopupBuilder.Builder(activity)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(OpenScreenAdDialog(activity, tag, callback))
                    .show()
        }
    }
    /**
     * Activity kept for loading and showing the ad, because the controller's `loadAd` and `showAd`
     * take an `Activity` here rather than the popup's context.
     */
    var mActivity = activity
    // Guards the fallback path so the event is tracked and the dialog dismissed only once
    private var adShown = false

    /**
     * Runs on dismissal, so `callback.onFinish` follows the `dismiss()` issued by the ad flow's
     * end action.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""), state = ObfuscatedStrings.decrypt(""),
                source = ObfuscatedStrings.decrypt("")
        ))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun onCreate() {
        super.onCreate()
        // The progress bar's id is resolved at runtime by name and type. If the lookup finds no
        // view, the `?.` call leaves everything as is.
        contentView.findViewById<LaunchProgressBar>(context.resources.getIdentifier(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                context.packageName
        ))?.visibility = View.GONE
        // Failure, skip and close can each invoke this action. For example, a skip followed by a
        // close tracks and dismisses only once, because `adShown` is set on the first call.
        loadAd {
            if (!adShown) {
                EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""),
                        source = ObfuscatedStrings.decrypt("")
                ))
                adShown = true
                dismiss()
            }
        }
    }

    interface Callback {
        fun onFinish()
    }

    /**
     * Builds a controller for `tag`, attaches the listener and starts loading with `mActivity`.
     * The `action` passed in is the single path taken when the ad is over.
     */
    private fun loadAd(action: () -> Unit) {
        AdController.Builder(tag)
                .setListener(object : AdListener2() {
                    var firstShow = true
                    override fun onAdLoaded(controller: AdController) {
                        val container = AdContainer()
                        // The ad view is placed into `flLaunch4Ad`, and its parent `llLaunchAd`
                        // becomes visible only after a successful load.
                        container.setContainerView(/*将广告控件添加到该父控件中*/
                            findViewById<FrameLayout>(R.id.flLaunch4Ad),

                            )
                        findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                        controller.showAd(mActivity, container)
                    }

                    // A failed load ends the flow at once, without showing anything.
                    override fun onAdFailed(controller: AdController) {
                        action()
                    }

                    override fun onAdSkipped(controller: AdController) {
                        action()
                    }

                    override fun onAdShown(controller: AdController) {
                        super.onAdShown(controller)
                        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt(""), state = ObfuscatedStrings.decrypt(""),
                            source = ObfuscatedStrings.decrypt("")
                        ))
                    }

                    // Destruction does not end the flow; only failure, skip or close run `action`.
                    override fun onAdDestroyed(controller: AdController) {

                    }

                    override fun onAdClosed(controller: AdController) {
                        action()
                    }
                })
                .build()
                .loadAd(mActivity)
    }
}
