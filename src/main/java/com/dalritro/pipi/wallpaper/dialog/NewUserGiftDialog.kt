/*
 * Shows a full-screen popup that offers a reward ad to a new user. On creation it reveals the
 * close button, either at once or after a configured delay, and may start the ad automatically
 * after another configured delay. The play button and the automatic timer both call loadRewardAd.
 * That method shows a loading indicator and requests an ad that shows itself once loaded. A
 * successful load closes this popup, adds one usage count and opens a hint dialog.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdController
import unnamed.AdListener2
import unnamed.AppState
import unnamed.EventTracker
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

/**
 * 新用户礼包弹窗
 *
 */
class NewUserGiftDialog(
    var mActivity: Activity, var params: Params
) : BaseFullScreenPopupView(mActivity) {
    /**
     * Carries the ad tag passed to AdController.Builder, which defaults to AD_44001.
     */
    data class Params(
        var tag: AdTag = AdTag.AD_44001
    )

    /**
     * Holds only the automatic ad task, so removeCallbacksAndMessages(null) cancels just that
     * task.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels the pending automatic ad so that no ad is requested after the popup has gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends a tracking event each time the popup is destroyed.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                focusCode = ObfuscatedStrings.decrypt("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        setupCloseButton()
        scheduleAdShow()
        
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt("")
                )
            )
            dismiss()
        }
        
        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt("")
                )
            )
            // Cancels the pending automatic ad before a manual load so that the timer cannot start
            // a second request.
            handler.removeCallbacksAndMessages(null)
            loadRewardAd()
        }
    }

    private fun setupCloseButton() {
        val appConfig = AppState.appConfig
        // The delay is in seconds and falls back to 4 when there is no config. For example, 4
        // becomes 4000 ms.
        val closeDelay = appConfig?.newUserGiftCloseViewTime ?: 4
        
        // When the policy has been agreed, the close button appears at once and the delay is
        // skipped.
        if (AppState.isPolicyAgreed()) {
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
            return
        }
        
        // Posted on the view rather than on handler, so clearing handler in onDismiss does not
        // cancel it.
        findViewById<ImageView>(R.id.imgClose)?.postDelayed({
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        }, closeDelay * 1000L)
    }

    private fun scheduleAdShow() {
        val appConfig = AppState.appConfig
        // The default of 0 turns the automatic ad off. For example, a value of 3 requests the ad
        // after 3000 ms, unless the user taps play or the popup is dismissed first.
        val adDelayTime = appConfig?.newUserGiftShowAdTime ?: 0
        
        if (adDelayTime > 0) {
            handler.postDelayed({
                EventTracker.trackEvent(
                    ObfuscatedStrings.decrypt(""),
                    EventTracker.buildEventParameters(
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt("")
                    )
                )
                loadRewardAd()
            }, adDelayTime * 1000L)
        }
    }

    private fun loadRewardAd() {
        // onAdShown, onAdFailed and onAdClosed hide this indicator; onAdLoaded does not.
        LoadingHelper.showLoading()
        
        // With enableShowWhenLoaded, the ad displays right after loading, and that triggers
        // onAdShown.
        AdController.Builder(params.tag)
            .enableShowWhenLoaded()
            .setListener(object : AdListener2() {
                override fun onAdLoaded(controller: AdController) {
                    super.onAdLoaded(controller)
                    // Dismissing here also runs onDismiss, which clears any pending automatic ad.
                    dismiss()
                    showFreeCountHint()
                }

                override fun onAdFailed(controller: AdController) {
                    super.onAdFailed(controller)
                    LoadingHelper.dismissLoading()
                    ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                }

                override fun onAdClosed(controller: AdController) {
                    super.onAdClosed(controller)
                    LoadingHelper.dismissLoading()
                    // Closing the ad shows a short toast, just as a failed load does.
                    ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                }

                override fun onAdShown(controller: AdController) {
                    super.onAdShown(controller)
                    LoadingHelper.dismissLoading()
                }
            })
            .build()
            .loadAd(mActivity)
    }

    private fun showFreeCountHint() {
        // Adds one usage count, then shows FreeCountHintDialog on the same activity.
        SpecialEffectsModuleHelper.addUsageCount(1)
        FreeCountHintDialog.show(mActivity)
    }

    companion object {
        /**
         * The popup cannot be cancelled by back or by an outside touch, so it closes only through
         * the close button or a loaded ad.
         */
        fun show(activity: Activity, params: Params) {
            PopupBuilder.Builder(activity)
                .setCancelable(false)
                .dismissOnTouchOutside(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }
    }
}
