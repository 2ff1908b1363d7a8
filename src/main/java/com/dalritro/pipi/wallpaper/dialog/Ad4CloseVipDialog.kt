/*
 * Shows a centered popup that counts down a configured number of seconds and then plays the ad for
 * tag AD_44016, or plays it at once when the user taps the play area. Showing the popup loads a
 * request for that ad and starts the timer. The timer's finish, or a tap, leads to loadAd, whose
 * listener dismisses the popup on reward, close or click. Those callbacks set the shared rewarded
 * flag, which onDismiss reads to pick one of the two DialogCallback methods. Tracking events
 * carrying the params' scene name are sent along the way.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdListener2 as AdEventListener2
import unnamed.AdReporter
import unnamed.AdController as AdRequest
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.LoadingHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

class Ad4CloseVipDialog(private val activity: Activity, var params: Params, var callback: DialogCallback) : BaseCenterPopupView(activity) {

    /**
     * Only one method runs per dismissal: onSuccess when rewarded was set before dismiss, close
     * otherwise.
     */
    interface DialogCallback {
        fun close()

        fun onSuccess()
    }

    private val ad: AdTag
        get() = AdTag.AD_44016
    /**
     * Set to true by the reward, close and click callbacks and never reset, so once set, any later
     * dismissal reports success.
     */
    private var rewarded = false
    private val countDownTimer: CountDownTimer

    init {
        val bean = UserManager.appConfig
        // Countdown length in seconds is 5 unless the app config holds a non-null
        // timeForAdVideoFaceChange, which then replaces it.
        var i = 5
        if (bean?.timeForAdVideoFaceChange != null) {
            i = bean.timeForAdVideoFaceChange
        }

        // When the countdown runs out the ad is played automatically
        countDownTimer = object : CountDownTimer(i * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds, so a partial second counts as a
                // full one: 3400 ms left gives 3.4, shown as 4.
                val value = Math.ceil((millisUntilFinished.toDouble() / 1000.0f).toDouble()).toInt()
                val showText = value.toString() + StringDecoder.decode("")
                findViewById<TextView>(R.id.tvTimeInfo).text = showText
            }

            // Runs only if the timer was not cancelled first. A tap on the play area and onDismiss
            // both cancel it, so after either of those this ad load does not start.
            override fun onFinish() {
                findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
                EventTracker.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker.buildEventParameters(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.categoryName,
                        genderCode = UserManager.getGender().code,
                        materialId = params.bean.materialId ?: "",
                        sceneName = FunctionSceneHelper.getSceneName(params.scene)
                    )
                )
                loadAd()
            }
        }
    }

    companion object {
        /**
         * Touch-outside and back-press dismissal are both off, so the popup closes only through
         * the close button or the ad listener's dismiss calls.
         */
        fun show(activity: Activity, params: Params, callback: DialogCallback) {

            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(Ad4CloseVipDialog(activity, params, callback))
                .show()
        }
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * Builds and loads a request for the same tag, without a listener or enableShowWhenLoaded, so
     * none of this popup's state changes from it.
     */
    private fun showAd() {
        val request = AdRequest.Builder(ad).build()
        request.loadAd(activity)
    }


    /**
     * Shows the loading indicator, then builds a request that shows the ad once loaded. Every
     * listener callback except onAdClicked hides the indicator again. Each call builds a new
     * request, so repeated taps start repeated loads.
     */
    private fun loadAd() {
        LoadingHelper.showLoading()
        val request = AdRequest.Builder(ad).enableShowWhenLoaded().setToastText(StringDecoder.decode(""))
            .setListener(object : AdEventListener2() {
                override fun onAdRewarded(adRequest: AdRequest) {
                    super.onAdRewarded(adRequest)
                    rewarded = true
                    LoadingHelper.dismissLoading()
                    reportAdError()
                    dismiss()
                }

                override fun onAdClosed(adRequest: AdRequest) {
                    super.onAdClosed(adRequest)
                    // Closing the ad also counts as rewarded, so the caller gets onSuccess even if
                    // onAdRewarded never fired.
                    rewarded = true
                    LoadingHelper.dismissLoading()
                    reportAdError()
                    dismiss()
                }

                // The popup is not dismissed here and rewarded is unchanged, so the user stays on
                // it and may tap play again or close it.
                override fun onAdError(adRequest: AdRequest) {
                    super.onAdError(adRequest)
                    LoadingHelper.dismissLoading()
                    reportAdError()
                    AdReporter.reportTimeout()
                }

                override fun onAdShown(adRequest: AdRequest) {
                    super.onAdShown(adRequest)
                    LoadingHelper.dismissLoading()
                    EventTracker.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker.buildEventParameters(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            sceneName = FunctionSceneHelper.getSceneName(params.scene)
                        )
                    )
                }


                // A click also sets rewarded. Here dismiss runs before the tracking event, unlike
                // in the reward and close callbacks.
                override fun onAdClicked(adRequest: AdRequest) {
                    super.onAdClicked(adRequest)
                    rewarded = true
                    dismiss()
                    reportAdError()
                }
            }).build()
        request.loadAd(activity)
    }

    /**
     * Sends one tracking event carrying only the scene name from params; the listener calls it on
     * reward, close, click and error.
     */
    private fun reportAdError() {
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.buildEventParameters(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sceneName = FunctionSceneHelper.getSceneName(params.scene)
            )
        )
    }

    override fun getImplLayoutId() = R.layout.dialog_ad_for_close_vip

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops a pending onFinish from loading the ad after the popup is gone.
        countDownTimer.cancel()
        if (rewarded) callback.onSuccess() else callback.close()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.buildEventParameters(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                params.categoryName,
                genderCode = UserManager.getGender().code,
                materialId = params.bean.materialId ?: "",
                sceneName = FunctionSceneHelper.getSceneName(params.scene)
            )
        )
        showAd()
        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.buildEventParameters(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    genderCode = UserManager.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    sceneName = FunctionSceneHelper.getSceneName(params.scene)
                )
            )
            // The timer is cancelled first so its onFinish cannot call loadAd a second time.
            countDownTimer.cancel()
            loadAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.buildEventParameters(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    genderCode = UserManager.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    sceneName = FunctionSceneHelper.getSceneName(params.scene)
                )
            )

            // rewarded is still false unless an ad callback already set it, so this normally ends
            // in callback.close via onDismiss.
            dismiss()
        }
    }
}
