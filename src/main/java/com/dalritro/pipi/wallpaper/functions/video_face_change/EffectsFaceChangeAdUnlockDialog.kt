/*
 * Shows a full-screen dialog that previews the user's chosen media and gates a face-change feature
 * behind a rewarded ad. When shown, it logs an event, preloads the ad for the current scene and
 * starts a countdown. Either the countdown ending or a tap on the play area loads and shows the
 * ad. The ad listener sets the shared rewarded flag on reward, completion or skip and then
 * dismisses the dialog. onDismiss stops the timer and calls one of the two callback methods based
 * on that flag.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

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
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.math.ceil
import unnamed.AdController
import unnamed.AdListener2
import unnamed.AppState
import unnamed.ErrorReporter
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity,
    var params: Params,
    var callback: Callback2,
) :
    BaseFullScreenPopupView(activity) {

    companion object {
        /**
         * Outside taps and back presses are turned off, so the dialog only closes through the
         * close icon or the ad listener's dismiss calls. Both paths reach onDismiss and so the
         * callback.
         */
        fun show(activity: Activity, params: Params, callback: Callback2) {
            PopupBuilder.Builder(activity).popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    EffectsFaceChangeAdUnlockDialog(
                        activity,
                        params,
                        callback
                    )
                )
                .show()

        }
    }


    /**
     * The ad listener sets this before dismissing, and onDismiss reads it to choose between
     * onUnlock and close. It starts false, so any dismissal before the ad sets it reports close.
     */
    private var rewarded = false


    /**
     * The length comes from the app config in seconds and falls back to 5 when the config or its
     * value is null. It ticks once per second, so a config value of 3 gives a 3000 ms timer.
     */
    private val countDownTimer =
        object : CountDownTimer((AppState.appConfig?.timeForAdVideoFaceChange?:5) * 1000L, 1000) {
            override fun onFinish() {
                // When time runs out the countdown text is hidden and the ad is shown without
                // waiting for a tap.
                findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
                EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), params.categoryName,
                    params.bean.unlockType().des, AppState.getGender().code, params.bean.materialId?:"", FunctionSceneHelper.getSceneName(params.scene),))
                loadAndShowAd()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds, so 4200 ms shows 5 and 800 ms
                // shows 1 rather than 0.
                val time = ceil(millisUntilFinished.toDouble()/1000).toInt().toString()+ObfuscatedStrings.decrypt("")
                findViewById<TextView>(R.id.tvTimeInfo).text = time
            }
        }

    /**
     * Chooses the ad placement by scene. Any scene other than the two face-change scenes falls
     * back to the video placement.
     */
    private val ad: AdTag
        get() = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> {
                AdTag.AD_44003
            }
            FunctionScene.IMG_FACE_CHANGE -> {
                AdTag.AD_44011
            }
            else -> {
                AdTag.AD_44003
            }
        }


    private fun reportAdClosed() {
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""),
            scene = FunctionSceneHelper.getSceneName(params.scene)
        ))
    }

    private fun loadAndShowAd() {
        // The listener clears this indicator once the ad is shown, rewarded, completed or has
        // failed.
        LoadingHelper.showLoading()
        AdController.Builder(ad)
            .enableShowWhenLoaded()
            .setToastText(ObfuscatedStrings.decrypt(""))
            .setListener(object : AdListener2() {
                override fun onAdRewarded(controller: AdController) {
                    super.onAdRewarded(controller)
                    rewarded = true
                    LoadingHelper.dismissLoading()
                    reportAdClosed()
                    dismiss()
                }

                override fun onAdCompleted(controller: AdController) {
                    super.onAdCompleted(controller)
                    rewarded = true
                    LoadingHelper.dismissLoading()
                    reportAdClosed()
                    dismiss()
                }

                // On failure the dialog stays open with rewarded unchanged, so the play area and
                // close icon still work.
                override fun onAdFailed(controller: AdController) {
                    super.onAdFailed(controller)
                    LoadingHelper.dismissLoading()
                    reportAdClosed()
                    ErrorReporter.reportError()
                }

                override fun onAdShown(controller: AdController) {
                    super.onAdShown(controller)
                    LoadingHelper.dismissLoading()
                    EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""),
                        scene = FunctionSceneHelper.getSceneName(params.scene)
                    ))
                }

                override fun onAdSkipped(controller: AdController) {
                    super.onAdSkipped(controller)
                    rewarded = true
                    dismiss()
                    reportAdClosed()
                }
            })
            .build().loadAd(activity)
    }

    // Loads the ad in advance so it is ready when the countdown ends
    private fun showRewardAd() {
        AdController.Builder(ad)
            .build().loadAd(activity)
    }


    /**
     * Cancelling here stops a countdown that is still running when the dialog closes early, so
     * onFinish cannot load an ad after dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (rewarded) {
            callback.onUnlock()
        }else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), null, ObfuscatedStrings.decrypt(""), params.categoryName,
            params.bean.unlockType().des, AppState.getGender().code, params.bean.materialId?:"", FunctionSceneHelper.getSceneName(params.scene), materialName = params.bean.name?:""))
        // The ad is requested before the countdown starts so it has the whole countdown to load.
        showRewardAd()
        countDownTimer.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }


    override fun onCreate() {
        super.onCreate()
        // Loads the selected media's path into the preview image.
        ImageLoader.with(activity).load(params.localMedia.path).into(findViewById<ImageView>(R.id.imgPreView))
        // A tap cancels the countdown first, so onFinish cannot start a second ad load on top of
        // this one.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), params.categoryName,
                params.bean.unlockType().des, AppState.getGender().code, params.bean.materialId?:"", FunctionSceneHelper.getSceneName(params.scene)))
            countDownTimer.cancel()
            loadAndShowAd()
        }
        // Dismisses without touching rewarded, so the callback receives close unless an ad already
        // set the flag.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), params.categoryName,
                params.bean.unlockType().des, AppState.getGender().code, params.bean.materialId?:"", FunctionSceneHelper.getSceneName(params.scene)))
            dismiss()
        }
    }




    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene,
    )


    /**
     * Each dismissal calls one of these: onUnlock when the ad listener set the rewarded flag,
     * close otherwise.
     */
    interface Callback2 {
        fun close()
        fun onUnlock()
    }
}
