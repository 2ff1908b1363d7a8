/*
 * Shows a countdown screen after launch, then loads and shows an ad (AdTag.AD_44009) before
 * opening MainActivity. initViews stores today's date in SharedPreferences, starts the countdown
 * and preloads the ad. Either the countdown finishing or a tap on the continue area calls
 * loadAdAndProceed. That method shows a loading indicator and lets AdController drive the rest;
 * its listener opens MainActivity when the ad fails or is closed. firstLaunch, set in initViews,
 * decides the pageTag2 value sent with every tracking event.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import unnamed.typed
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import unnamed.AdController
import unnamed.AdListener2
import unnamed.AppState
import unnamed.EventTracker
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings

/**
 * 过渡页面
 */
class TransitionPageAct : BaseActivity() {

    companion object {

        /**
         * Preference key under which initViews writes today's date each time this screen is set
         * up.
         */
        private val prefDateKey = ObfuscatedStrings.decrypt("")

        @JvmStatic
        private fun onContinueClick(act: TransitionPageAct, v: View?) {
            // Logs the continue tap, tagged by whether this is a first launch.
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(
                    ""
                ), EventTracker.buildEventParameters(
                    ObfuscatedStrings.decrypt(
                        ""
                    ), ObfuscatedStrings.decrypt(
                        ""
                    ), ObfuscatedStrings.decrypt(
                        ""
                    ), ObfuscatedStrings.decrypt(""),
                    pageTag = act.pageTag2
                )
            )
            // Cancelling first means onFinish cannot start a second ad load while this one is
            // pending.
            act.countDownTimer.cancel()
            act.loadAdAndProceed()
        }

        /**
         * 判断是否是首次启动，true表示是，false表示否
         */
        private fun checkFirstLaunch(): Boolean {
            // The empty default makes a missing entry read as an empty string, which counts as a
            // first launch.
            val lastDate = SPUtils.getInstance().typed(ObfuscatedStrings.decrypt(""), "")
            if (TextUtils.isEmpty(lastDate)) {
                return true
            }
            return false
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }

        /**
         * True when the stored text equals today's date formatted by todayDate, so any value
         * written earlier the same day matches.
         */
        fun isShownToday() = todayDate == SPUtils.getInstance().typed(ObfuscatedStrings.decrypt(""), "")

        /**
         * Formatted from the current time on every read; the fixed Locale.CHINA keeps the text the
         * same whatever the device locale is.
         */
        val todayDate:String get() = SimpleDateFormat(ObfuscatedStrings.decrypt(""), Locale.CHINA).format(Date())

    }

    /** 是否是首次进入 */
    private var firstLaunch = false

    /**
     * Reads firstLaunch, so an event sent before initViews sets it gets the non-first-launch
     * value.
     */
    private val pageTag2: String
        get() = if (firstLaunch) ObfuscatedStrings.decrypt("") else ObfuscatedStrings.decrypt("")

    override fun getLayoutId(): Int {
        return R.layout.act_transition_page
    }

    override fun initViews() {
        super.initViews()
        // 刷新启动日期
        firstLaunch = checkFirstLaunch()
        // firstLaunch was checked just above, before this write, so the check sees the preferences
        // as they were before this visit.
        val todayDate = Companion.todayDate
        // Overwritten on every setup, including when the activity is recreated.
        SPUtils.getInstance().put(prefDateKey, todayDate)

        // Unless a tap cancels it first, the countdown's onFinish leads into the ad flow.
        countDownTimer.start()

        //Ad Preload
        AdController.Builder(AdTag.AD_44009).build().loadAd(this)
    }


    override fun initListeners() {
        super.initListeners()
        // Captured so the lambda can hand this activity to the companion's static handler.
        val act: TransitionPageAct = this
        findViewById<ConstraintLayout>(R.id.clContinue).setOnClickListener(
            { view: View?->
                onContinueClick(act,view)
            }
        )
    }

    /** 加载广告后进入主页 */
    private fun loadAdAndProceed() {
        // Dismissed in onAdLoaded, onAdFailed, onAdClosed or onAdClicked; onAdShown leaves it as
        // it is.
        LoadingHelper.showLoading()

        // Uses the same tag as the preload started in initViews.
        AdController.Builder(AdTag.AD_44009)
            .enableShowWhenLoaded()
            .enableTimeout()
            .setListener(object : AdListener2() {
                override fun onAdLoaded(controller: AdController) {
                    super.onAdLoaded(controller)
                    LoadingHelper.dismissLoading()
                }

                override fun onAdFailed(controller: AdController) {
                    super.onAdFailed(controller)
                    LoadingHelper.dismissLoading()
                    // On failure the app still moves on to MainActivity, so the user is not left
                    // on this screen.
                    goToMain()
                }

                override fun onAdShown(controller: AdController) {
                    super.onAdShown(controller)
                }

                override fun onAdClosed(controller: AdController) {
                    super.onAdClosed(controller)
                    LoadingHelper.dismissLoading()
                    // Closing the ad is the normal path into MainActivity.
                    goToMain()
                }

                override fun onAdClicked(controller: AdController) {
                    super.onAdClicked(controller)
                    EventTracker.trackEvent(
                        ObfuscatedStrings.decrypt(
                            ""
                        ), EventTracker.buildEventParameters(
                            ObfuscatedStrings.decrypt(
                                ""
                            ), ObfuscatedStrings.decrypt(
                                ""
                            ), ObfuscatedStrings.decrypt(
                                ""
                            ), ObfuscatedStrings.decrypt(""),
                            pageTag = pageTag2
                        )
                    )
                    LoadingHelper.dismissLoading()
                }
            })
            .build()
            .loadAd(this)
    }

    private fun goToMain() {
        // Logs the move to the main screen just before starting it.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(
                ""
            ), EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(
                    ""
                ), ObfuscatedStrings.decrypt(
                    ""
                ), ObfuscatedStrings.decrypt(
                    ""
                ), ObfuscatedStrings.decrypt(""),
                pageTag = pageTag2
            )
        )
        MainActivity.start(this)
    }

    private val countDownTimer: CountDownTimer =
        ((AppState.appConfig?.timeForAdTransitionPage ?: 5) * 1000L).let {
            object : CountDownTimer(it, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds up, so the label shows whole seconds remaining: 4300 ms left shows 5,
                    // and 300 ms shows 1.
                    val s = ceil(millisUntilFinished.toDouble() / 1000).toInt()
                        .toString() + ObfuscatedStrings.decrypt("")
                    findViewById<TextView>(R.id.tvCountTime).text = s
                }

                override fun onFinish() {
                    EventTracker.trackEvent(
                        ObfuscatedStrings.decrypt(
                            ""
                        ), EventTracker.buildEventParameters(
                            ObfuscatedStrings.decrypt(
                                ""
                            ), ObfuscatedStrings.decrypt(
                                ""
                            ), ObfuscatedStrings.decrypt(
                                ""
                            ), ObfuscatedStrings.decrypt(""),
                            pageTag = pageTag2
                        )
                    )
                    // Hides the countdown label before the ad flow starts.
                    findViewById<TextView>(R.id.tvCountTime).visibility = View.GONE
                    loadAdAndProceed()
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and onFinish, so they cannot touch views or start the ad flow after
        // the activity is destroyed.
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, so it also fires when the screen comes back to the foreground.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(
                ""
            ), EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(
                    ""
                ), ObfuscatedStrings.decrypt(
                    ""
                ), action = ObfuscatedStrings.decrypt(""),
                pageTag = pageTag2
            )
        )
    }

}
