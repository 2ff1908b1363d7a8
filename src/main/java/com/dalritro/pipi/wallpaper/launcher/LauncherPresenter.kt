/*
 * Runs the app's launch sequence as a chain of steps posted to a main-thread Handler, each
 * identified by a LaunchMessage code. The handler passes each code to a companion helper, which
 * calls the matching instance method. Each asynchronous step posts the next code from both its
 * success and error callbacks, so a failed request still moves the chain forward. The order is
 * INIT, then REQUEST_AB_CODE once the agreement check allows it, then REQUEST_MAIN_TAB,
 * REQUEST_AD_SWITCH, REQUEST_APP_CONFIG, REQUEST_USER_INFO and EXECUTE_AD_AND_GO, which ends in
 * finishLaunch. The finishing flag makes sure the main page opens only once, and stop() clears any
 * steps still queued.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.EXECUTE_AD_AND_GO
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.INIT
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.REQUEST_AB_CODE
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.REQUEST_AD_SWITCH
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.REQUEST_APP_CONFIG
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.REQUEST_MAIN_TAB
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage.REQUEST_USER_INFO
import com.dalritro.pipi.wallpaper.launcher.usermaterial.UserMaterialBean
import com.dalritro.pipi.wallpaper.main.MainTabHelper
import com.dalritro.pipi.wallpaper.main.TabConfigBean
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AbCodeLoader
import unnamed.AdController
import unnamed.AdContainer
import unnamed.AdListener2
import unnamed.AdSwitchController
import unnamed.ApiRequests
import unnamed.AppState
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.LocalInitializer
import unnamed.Logger2
import unnamed.NextPageRouter
import unnamed.ObfuscatedStrings
import unnamed.PolicyCheckListener
import unnamed.PrivacyDialogHelper
import unnamed.RemoteConfigLoader
import unnamed.RequestLoader.ResultCallback
import unnamed.RequestSender
import unnamed.SdkManager
import unnamed.SensorsAnalytics
import unnamed.UserMaterialRequest
import unnamed.UserManager
import unnamed.UserPrivilege
import unnamed.ViewFactoryRegistry

/**
 * Drives one launch for the given activity; start() begins the chain and stop() should be called
 * when the activity goes away so queued steps are dropped.
 */
class LauncherPresenter(mActivity: MyLauncherActivity) {
    var activity: MyLauncherActivity = mActivity
    /**
     * Set by the first finishLaunch call so that later calls do nothing, because several ad
     * callbacks can each end the launch.
     */
    private var finishing = false

    /**
     * Bound to the main looper, so every step runs on the main thread in the order it was posted,
     * whichever thread a request callback used; codes that match no branch are ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == INIT.code)
                runInit(this@LauncherPresenter)
            else if (msg.what == REQUEST_AB_CODE.code) {
                handleAbCode(this@LauncherPresenter)
                SpecialEffectsModuleHelper.loadFeedbackConfig()
            }
            else if (msg.what == REQUEST_MAIN_TAB.code)
                requestMainTab(this@LauncherPresenter)
            else if (msg.what == REQUEST_AD_SWITCH.code)
                requestAdSwitch(this@LauncherPresenter)
            else if (msg.what == REQUEST_APP_CONFIG.code)
                loadAppConfig()
            else if (msg.what == REQUEST_USER_INFO.code)
                requestUserInfo(this@LauncherPresenter)
            else if (msg.what == EXECUTE_AD_AND_GO.code)
                executeAdAndGo(this@LauncherPresenter)
        }
    }

    companion object {

        private fun requestMainTab(presenter: LauncherPresenter) {
            presenter.loadTabConfig()
        }

        private fun requestAdSwitch(presenter: LauncherPresenter) {
            presenter.loadAdSwitch()
        }

        private fun requestUserInfo(presenter: LauncherPresenter) {
            presenter.loadUserMaterial()
        }

        private fun executeAdAndGo(presenter: LauncherPresenter) {
            presenter.runAdAndGo()
        }

        /**
         * Every step change goes through here and ends in postMessage, so each step runs in a
         * later handler pass rather than inside the callback that triggered it.
         */
        private fun sendMessage(presenter: LauncherPresenter, message: LaunchMessage) {
            presenter.postMessage(message)
        }

        private fun handleAbCode(presenter: LauncherPresenter) {
            presenter.waitForAbCode()
        }

        private fun dispatchFinish(presenter: LauncherPresenter) {
            presenter.finishLaunch()
        }

        private fun runInit(presenter: LauncherPresenter) {
            presenter.initialize()
        }

    }

    /**
     * Only queues INIT; initialize runs when the handler processes it.
     */
    fun start() {
        sendMessage(this, INIT)
    }

    /**
     * Does the local setup synchronously, then shows the privacy dialog only if privacy is not yet
     * agreed. The chain goes on only after RemoteConfigLoader.refresh calls back and the agreement
     * check in requestPermissions runs its action; the Int from the refresh callback is ignored.
     */
    private fun initialize() {
        ViewFactoryRegistry.clearAll()
        SensorsAnalytics.init(activity.application)
        LocalInitializer.initLocal()
        if (!UserPrivilege.isPrivacyAgreed()) {
            PrivacyDialogHelper.showPrivacyIfNeeded(activity)
        }
        RemoteConfigLoader.refresh(object : Callback2<Int> {
            override fun call(value: Int) {
                requestPermissions { sendMessage(this@LauncherPresenter, REQUEST_AB_CODE) }
            }
        })
        // The launch count picks the launchType value: a count of exactly 1 uses the first branch,
        // and any other count uses the second.
        val launchCount = AppState.getLaunchCount()
        EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                        moduleName = ObfuscatedStrings.decrypt(""),
                        pageName = ObfuscatedStrings.decrypt(""),
                        actionType = ObfuscatedStrings.decrypt(""),
                        launchType = ObfuscatedStrings.decrypt(if (launchCount == 1) "" else "")
                )
        )
    }

    /**
     * Runs action when the agreement listener reports onDecided(false) or onAccepted.
     * onDecided(true) does nothing here, so in that case the chain waits for onAccepted.
     */
    fun requestPermissions(action: () -> Unit) {
        SdkManager.loadAgreement(activity, object : PolicyCheckListener {
            override fun onDecided(agreed: Boolean) {
                if (!agreed) {
                    action()
                }
            }

            override fun onAccepted() {
                action()
            }
        })
    }

    /**
     * The loaded value is ignored; completion alone moves the chain to REQUEST_MAIN_TAB.
     */
    private fun waitForAbCode() {
        AbCodeLoader.load(object : Callback2<Int> {
            override fun call(value: Int) {
                sendMessage(this@LauncherPresenter, REQUEST_MAIN_TAB)
            }
        })
    }

    private fun loadTabConfig() {
        RequestSender().fetchTabConfig(object : ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // list is null when json is null or when Gson returns null, and in that case the
                // current tabs are left as they are.
                var list = if (json == null) null else GsonUtils.fromJson<ArrayList<TabConfigBean>>(json.optString(ObfuscatedStrings.decrypt("")), GsonUtils.getListType(TabConfigBean::class.java))
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                if (null != list)
                    MainTabHelper.updateTabs(list)
                // Success and error both go on to the ad-switch step, so tab config can never
                // block the launch.
                sendMessage(this@LauncherPresenter, REQUEST_AD_SWITCH)
            }

            override fun onError(json: JSONObject?) {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                sendMessage(this@LauncherPresenter, REQUEST_AD_SWITCH)
            }
        })
    }

    private fun loadAdSwitch() {
        ApiRequests().fetchAdSwitch(
                object : ResultCallback {
                    override fun onSuccess(json: JSONObject?) {
                        // A missing payload gives a null adBean, which is then treated as ads
                        // open.
                        val adBean: AdBean? = if (json == null) null else GsonUtils.fromJson(json.optString(ObfuscatedStrings.decrypt("")), com.brimelor.base.ad.bean.AdBean::class.java)
                        Tag.logWithDefaultTag(ObfuscatedStrings.decrypt("") + adBean?.adOpenState)
                        // Example: json null gives adOpen 1 and enableAds(); adOpenState 0 gives
                        // disableAds(). Any other value, such as 2, matches no branch and leaves
                        // the switch state untouched.
                        val adOpen: Int = if (adBean == null) 1 else adBean.adOpenState
                        when (adOpen) {
                            1 -> AdSwitchController.enableAds()
                            0 -> AdSwitchController.disableAds()
                        }
                        sendMessage(this@LauncherPresenter, REQUEST_APP_CONFIG)
                    }

                    override fun onError(json: JSONObject?) {
                        Tag.logWithDefaultTag(ObfuscatedStrings.decrypt(""))
                        sendMessage(this@LauncherPresenter, REQUEST_APP_CONFIG)
                    }
                }
        )
        // Called as soon as fetchAdSwitch returns, without waiting for either callback, so it does
        // not depend on the switch result.
        AdSwitchController.prepareAds()
    }

    /**
     * Drops only queued messages; a request callback that arrives later still posts its next step.
     */
    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The step is carried only in Message.what, with no payload.
     */
    private fun postMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * On success the stored config is replaced even when json is null, which sets it to null; on
     * error the existing AppState.appConfig is kept.
     */
    fun loadAppConfig() {
        ApiRequests().fetchAppConfig(object : ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt("") + json)
                val appConfigBean: AppConfigBean? = if (json == null) null else GsonUtils.fromJson(json.optString(ObfuscatedStrings.decrypt("")), com.brimelor.base.ad.bean.AppConfigBean::class.java)
                AppState.appConfig = appConfigBean
                sendMessage(this@LauncherPresenter, REQUEST_USER_INFO)
            }

            override fun onError(json: JSONObject?) {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt("") + json)
                sendMessage(this@LauncherPresenter, REQUEST_USER_INFO)
            }
        })
    }

    /**
     * Fetches device info first and ignores its resultCode, then requests user material; both
     * outcomes of the second request lead to EXECUTE_AD_AND_GO.
     */
    private fun loadUserMaterial() {
        var appState = AppState

        appState.fetchDeviceInfo(object : UserManager.ResultCallback {
            override fun onResult(resultCode: Int) {
                UserMaterialRequest().fetch(
                    object : ResultCallback {
                        override fun onSuccess(json: JSONObject?) {
                            val userBean: UserMaterialBean? = if (json == null) null else GsonUtils.fromJson(json.optString(ObfuscatedStrings.decrypt("")), com.dalritro.pipi.wallpaper.launcher.usermaterial.UserMaterialBean::class.java)

                            if (null != userBean) {
                                Logger2.log(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + appState.userId)
                                // The previous userId is logged first and then overwritten; a null
                                // materialName stores an empty string.
                                appState.userId = userBean.materialName ?: ""
                            }
                            sendMessage(this@LauncherPresenter, EXECUTE_AD_AND_GO)
                        }

                        override fun onError(json: JSONObject?) {
                            sendMessage(this@LauncherPresenter, EXECUTE_AD_AND_GO)
                        }
                    }
                )
            }
        })
    }

    /**
     * Whatever way the splash-ad flow ends, this records the launch event and then hands off to
     * finishLaunch.
     */
    private fun runAdAndGo() {
        showSplashAd {
            val launchCount = AppState.getLaunchCount()
            EventTracker.trackEvent(
                    ObfuscatedStrings.decrypt(""),
                    EventTracker.buildEventParameters(
                            moduleName = ObfuscatedStrings.decrypt(""),
                            pageName = ObfuscatedStrings.decrypt(""),
                            actionName = ObfuscatedStrings.decrypt(""),
                            actionType = ObfuscatedStrings.decrypt(""),
                            launchType = ObfuscatedStrings.decrypt(if (launchCount == 1) "" else "")
                    )
            )
            dispatchFinish(this)
        }
    }

    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }

    /**
     * VIP users skip the ad and finish at once. Otherwise an AdController with a timeout is built,
     * and several of its callbacks can call onFinished.
     */
    private fun showSplashAd(onFinished: () -> Unit) {
        if (AppState.isVip()) {
            onFinished()
            return
        }

        val adTag = determineAdTag()

        AdController.Builder(adTag)
                .enableTimeout()
                .setListener(object : AdListener2() {
                    // Gates the completion calls in onAdLoaded and onAdDismissed. Any repeated
                    // onFinished call is absorbed by the finishing flag in finishLaunch.
                    var invokeOnLoad = true

                    // Mounts the ad into flLaunch4Ad and makes the llLaunchAd layout visible
                    // before showing it; both views must exist in the activity layout.
                    override fun onAdReady(controller: AdController) {
                        val container = AdContainer()
                        container.setContainerView(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                        activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                        controller.showAd(activity, container)
                    }

                    override fun onAdLoaded(controller: AdController) {
                        if (invokeOnLoad) onFinished()
                    }

                    override fun onAdShown(controller: AdController) {
                        super.onAdShown(controller)
                        val launchCount = AppState.getLaunchCount()
                        EventTracker.trackEvent(
                                ObfuscatedStrings.decrypt(""),
                                EventTracker.buildEventParameters(
                                        moduleName = ObfuscatedStrings.decrypt(""),
                                        pageName = ObfuscatedStrings.decrypt(""),
                                        actionType = ObfuscatedStrings.decrypt(""),
                                        launchType = ObfuscatedStrings.decrypt(if (launchCount == 1) "" else "")
                                )
                        )
                    }

                    override fun onAdClosed(controller: AdController) {
                        onFinished()
                    }

                    // A failed ad still ends the launch, so the user always reaches the main page.
                    override fun onAdFailed(controller: AdController) {
                        onFinished()
                    }

                    override fun onAdDismissed(controller: AdController) {
                        if (invokeOnLoad) onFinished()
                    }
                })
                .build()
                .loadAd(activity)
    }

    /**
     * Conditions are checked in order and the first match wins. Example: VIP allowed with policy
     * agreed gives AD_99991 even on a first launch; otherwise a first launch gives AD_11001 and
     * any later launch gives AD_11002.
     */
    private fun determineAdTag(): AdTag {
        return when {
            UserPrivilege.isVipAllowed() && AppState.isPolicyAgreed() -> AdTag.AD_99991
            AppState.isFirstLaunch() -> AdTag.AD_11001
            else -> AdTag.AD_11002
        }
    }

    /**
     * Opens the main page and closes the launcher once; later calls find finishing already set and
     * return.
     */
    private fun finishLaunch() {
        if (!finishing) {
            finishing = true
            NextPageRouter.openMainPage(activity)
            activity.finish()
        }
    }
}
