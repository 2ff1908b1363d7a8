/*
 * Shows a full-screen popup after a first successful make. It counts down a configured number of
 * seconds, then loads and shows a rewarded ad, unless the user taps the play area first. onShow
 * preloads the ad, starts the timer and logs an event. Either the timer's onFinish or the clPlayAd
 * click leads into showRewardAd, whose listener closes the popup, and onDismiss then cancels the
 * timer. Events carry the scene name and dual-face flag from params.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

import unnamed.AdController
import unnamed.AdListener2
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

class MakeSuccess4FirstDialog(mActivity: Activity,
    params: Params
) : BaseFullScreenPopupView(mActivity) {

    private val activity = mActivity
    var params : Params = params

    /**
     * The duration is timeForAdFirstMakeSuccess seconds, or 5 when the config or field is null,
     * converted to milliseconds, with a tick each second. A configured 0 makes the timer finish at
     * once.
     */
    private val timer = object : CountDownTimer((AppState.appConfig?.timeForAdFirstMakeSuccess?:5) * 1000L, 1000L) {
        override fun onFinish() {
            // 倒计时结束
            // 进行激励广告接口请求
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    sceneFrom = FunctionSceneHelper.getSceneName(this@MakeSuccess4FirstDialog.params.scene),
                    dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(this@MakeSuccess4FirstDialog.params.scene)
                )
            )
            // Hides the countdown text before the ad request, so the last tick's value does not
            // stay on screen.
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            // Takes the same path into the ad flow as a tap on clPlayAd.
            showRewardAd()
        }

        override fun onTick(millisUntilFinished: Long) {
            // 每次减少1秒
            val secondKaTong = Math.ceil(millisUntilFinished / 1000.0).toInt().toString() + ObfuscatedStrings.decrypt("")
            findViewById<TextView>(R.id.tvTimeInfo).text = secondKaTong
                    // 更新界面上的文本字段
        }
    }

    companion object {

        // 显示弹窗

        fun show(activity: Activity, params: Params) {
            // Outside taps and the back press are both ignored, so the popup is left to close
            // through the ad listener's dismiss calls.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params = params))
                .show()
        }
    }

    /**
     * Keep holds the class and its members through code shrinking.
     */
    @Keep
    data class Params(
        var scene : FunctionScene,
    )

    /**
     * Called right after dismiss on ad load, failure and close.
     */
    private fun reportExposure() {

        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                sceneFrom = FunctionSceneHelper.getSceneName(params.scene),
                dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene)
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the countdown so onFinish cannot start another ad request after the popup has
        // closed.
        timer.cancel()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt(""),
                    sceneFrom = FunctionSceneHelper.getSceneName(params.scene),
                    dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene)
                )
            )
            // Cancel first so the countdown's onFinish cannot call showRewardAd a second time.
            timer.cancel()
            showRewardAd()
        }
    }

    override fun onShow() {
        super.onShow()
        // The preload starts before the timer, so the request has the whole countdown to load
        // under the same AdTag that showRewardAd uses.
        preloadAd()
        timer.start()
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                action = ObfuscatedStrings.decrypt(""),
                sceneFrom = FunctionSceneHelper.getSceneName(params.scene),
                dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene)
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_success_for_first
    }

    private fun preloadAd() {
        AdController.Builder(AdTag.AD_44010).build().loadAd(activity)
    }

    private fun showRewardAd() {
        // The loading indicator stays up until the ad is shown, fails or closes. onAdLoaded does
        // not dismiss it.
        LoadingHelper.showLoading()
        // Unlike preloadAd, this builder enables showing on load and attaches a listener.
        AdController.Builder(AdTag.AD_44010).enableShowWhenLoaded().setListener(object : AdListener2() {
            override fun onAdLoaded(controller: AdController) {
                super.onAdLoaded(controller)
                // The popup closes as soon as the ad loads, and its onDismiss also cancels the
                // timer.
                dismiss()
                reportExposure()
            }

            override fun onAdFailed(controller: AdController) {
                super.onAdFailed(controller)
                LoadingHelper.dismissLoading()
                dismiss()
                reportExposure()
            }

            override fun onAdClosed(controller: AdController) {
                super.onAdClosed(controller)
                LoadingHelper.dismissLoading()
                dismiss()
                reportExposure()
            }

            // This is the only callback that logs the shown event. It does not dismiss, because
            // onAdLoaded has already done so.
            override fun onAdShown(controller: AdController) {
                super.onAdShown(controller)
                LoadingHelper.dismissLoading()
                EventTracker.trackEvent(
                    ObfuscatedStrings.decrypt(""),
                    EventTracker.buildEventParameters(
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""),
                        sceneFrom = FunctionSceneHelper.getSceneName(params.scene),
                        dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene)
                    )
                )
            }
        }).build().loadAd(activity)
    }
}
