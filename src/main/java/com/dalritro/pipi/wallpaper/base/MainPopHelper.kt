/*
 * Drives the ad popups and dialogs around the main activity. When constructed it hooks itself into
 * that activity's lifecycle and the default EventBus. When the activity is destroyed it drops the
 * EventBus registration and releases PreloadManager. Lifecycle callbacks decide on launch and
 * foreground ads, using the shared allowPop flag so that the first start after create is skipped.
 * EventBus events trigger the new-user gift dialog and ads on the top activity. showPopup is the
 * public entry to the exit flow, where an ad may run first and its close, failure or error ends at
 * the exit dialog.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener2
import unnamed.AppEvent
import unnamed.AppState
import unnamed.EventTracker
import unnamed.LoadingHelper
import unnamed.NewUserEvent
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.PreloadManager

/**
 * activity is the lifecycle owner being observed and the default host for ads and the gift dialog;
 * showPopup and showExitDialog take their own Activity instead.
 */
class MainPopHelper(var activity: MainActivity) : LifecycleObserver{
    private val logTag = ObfuscatedStrings.decrypt("")

    companion object {
        // Shared by all instances through the companion. onCreate clears it, and the first
        // tryShowStartPop that gets past the finishing check sets it back, so a start popup can
        // only appear on a later start.
        var allowPop = true
    }

    init {
        // addObserver brings the observer up to the owner's current state, so ON_CREATE is still
        // delivered if the helper is built after the activity was created.
        activity.lifecycle.addObserver(this)
        // Stays registered until ON_DESTROY calls release; until then the bus keeps a reference to
        // this helper and, through it, to its activity.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NewUserEvent) {
        Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
        // A type of 1 picks AD_44015; any other value, including 0, falls back to AD_44001.
        val tag = if (event.type == 1) AdTag.AD_44015 else AdTag.AD_44001
        val params = NewUserGiftDialog.Params(tag)
        NewUserGiftDialog.show(activity, params)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
        maybeShowCloseImgSelectAd()
    }

    /**
     * 顶层页面不是 MainActivity 时，按 AppConfigBean.close4ImgSelectProbability_sm（默认50）的概率弹出 AD_22005 广告
     */
    private fun maybeShowCloseImgSelectAd() {
        // Skip when the main activity is itself on top, so this ad only goes out while another
        // screen covers it.
        if (ActivityUtils.getTopActivity() == activity) {
            return
        }
        // 从 AppConfigBean 获取概率
        val cfg = AppState.appConfig
        // A missing config and a null field both give the default of 50.
        val probability = cfg?.close4ImgSelectProbability_sm ?: 50
        // Math.random() is in [0,1), so rand is an integer from 0 to 99. With a probability of 50,
        // the values 0 to 49 pass, which is 50 of 100 cases. A probability of 0 never passes and
        // 100 or more always passes.
        val rand = (Math.random() * 100).toInt()
        Tag.logWithOptionalToast(ObfuscatedStrings.decrypt("") + rand + ObfuscatedStrings.decrypt("") + probability)
        if (rand < probability) {
            val controller = AdController.Builder(AdTag.AD_22005).enableShowWhenLoaded().build()
            controller.loadAd(activity)
        }
    }

    /**
     * 在顶层 Activity 上展示 AD_22002 广告
     */
    private fun showAd22002() {
        // Uses whatever activity is on top rather than the main activity, so the ad can appear
        // over another screen.
        val act = ActivityUtils.getTopActivity()
        Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
        val controller = AdController.Builder(AdTag.AD_22002).enableShowWhenLoaded().build()
        controller.loadAd(act)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppEvent) {
        Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
        showAd22002()
    }

    /**
     * 展示 AD_22001 广告
     */
    private fun showAd22001Popup() {
        Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
        val controller = AdController.Builder(AdTag.AD_22001).enableShowWhenLoaded().build()
        controller.loadAd(activity)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
        // Preloading starts here because tryShowStartPop only requests AD_22003 once
        // PreloadManager reports ready.
        PreloadManager.getInstance().preloadForce()
        // This is cleared before the launch-count check. On a first launch the count is 1, so no
        // AD_22001 appears, and the following onStart still shows nothing.
        allowPop = false
        //启动次数大于1时，弹出 AD_22001 广告
        if(AppState.getLaunchCount() > 1) {
            showAd22001Popup()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
        tryShowStartPop()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
        release()
    }

    private fun doNothing() {

    }

    private fun tryShowStartPop() {
        // A finishing activity returns before the flag is touched, so allowPop keeps its value for
        // the next start.
        if (activity.isFinishing) {
            return
        }

        //onCreate 之后的首次 onStart 不弹出
        if (!allowPop) {
            Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
            // Re-arming lets a later onStart reach the ad path; for example, create, start
            // (skipped), stop, then start again (ad if allowed).
            allowPop = true
            return
        }
        doNothing()

        //VIP用户不展示
        if (AppState.isVip()) {
            return
        }
        // When preload is not ready, this start is passed over with no retry.
        if (PreloadManager.getInstance().isReady()) {
            Tag.logWithOptionalToast(logTag + ObfuscatedStrings.decrypt(""))
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")))
            val controller = AdController.Builder(AdTag.AD_22003)
                    .enableShowWhenLoaded()
                    .setAdView(AdContainer())
                    .setListener(object : AdListener2() {
                        override fun onAdShown(controller: AdController) {
                            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")))
                            // Only a shown ad is reported through markShown; a load that never
                            // shows leaves PreloadManager unmarked.
                            PreloadManager.getInstance().markShown()
                        }
                    })
                    .build()
            controller.loadAd(activity)
        }
    }

    private fun release() {
        // After this, no EventBus events reach this helper.
        EventBus.getDefault().unregister(this)
        PreloadManager.getInstance().release()
    }
    /**
     * 显示弹窗：
     * 已同意隐私政策时直接显示退出弹框；
     * 首次启动且特效未展示时先展示 AD_44012 广告，否则先展示 AD_22009 广告，广告关闭或失败后显示退出弹框
     */
    fun showPopup(activity: Activity) {
        // Order matters, because an agreed policy wins even on a first launch. If the policy is
        // not agreed, a launch count of 1 with no effect shown gives AD_44012, and a launch count
        // of 2 gives AD_22009.
        if (AppState.isPolicyAgreed()) {
            showExitDialog(activity)
        } else if (AppState.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.isEffectShown()) {
            showAdPopup(activity)
        } else {
            showAd22009Popup(activity)
        }
    }

    /**
     * The loading indicator goes up before the load and is dismissed in onAdShown, onAdFailed and
     * onAdError. onAdClosed only opens the exit dialog. Unlike the AD_22009 path, no AdContainer
     * view is set.
     */
    private fun showAdPopup(activity: Activity) {
        LoadingHelper.showLoading()
        val controller = AdController.Builder(AdTag.AD_44012)
                .enableShowWhenLoaded()
                .enableAutoShow()
                .setListener(object : AdListener2() {
                    override fun onAdClosed(controller: AdController) {
                        showExitDialog(activity)
                    }

                    override fun onAdFailed(controller: AdController) {
                        LoadingHelper.dismissLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdError(controller: AdController) {
                        LoadingHelper.dismissLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdShown(controller: AdController) {
                        LoadingHelper.dismissLoading()
                    }
                })
                .build()
        controller.loadAd(activity)
    }

    /**
     * 显示 AD_22009 广告，关闭或失败后显示退出弹框
     */
    private fun showAd22009Popup(activity: Activity) {
        // Same listener wiring as showAdPopup, but with an AdContainer passed as the ad view.
        LoadingHelper.showLoading()
        val controller = AdController.Builder(AdTag.AD_22009)
                .enableShowWhenLoaded()
                .enableAutoShow()
                .setAdView(AdContainer())
                .setListener(object : AdListener2() {
                    override fun onAdClosed(controller: AdController) {
                        showExitDialog(activity)
                    }

                    override fun onAdFailed(controller: AdController) {
                        LoadingHelper.dismissLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdError(controller: AdController) {
                        LoadingHelper.dismissLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdShown(controller: AdController) {
                        LoadingHelper.dismissLoading()
                    }
                })
                .build()
        controller.loadAd(activity)
    }

    /**
     * 首次启动且特效未展示时显示 AD_22010 广告，否则直接显示退出弹框
     */
    private fun showAd22010OrExit(activity: Activity) {
        // Applies the same test as the middle branch of showPopup: a launch count of exactly 1 and
        // no effect shown yet. Otherwise the exit dialog opens at once, with no loading indicator.
        if (AppState.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.isEffectShown()) {
            LoadingHelper.showLoading()
            val controller = AdController.Builder(AdTag.AD_22010)
                    .enableShowWhenLoaded()
                    .enableAutoShow()
                    .setAdView(AdContainer())
                    .setListener(object : AdListener2() {
                        override fun onAdClosed(controller: AdController) {
                            showExitDialog(activity)
                        }

                        override fun onAdFailed(controller: AdController) {
                            LoadingHelper.dismissLoading()
                            showExitDialog(activity)
                        }

                        override fun onAdError(controller: AdController) {
                            LoadingHelper.dismissLoading()
                            showExitDialog(activity)
                        }

                        override fun onAdShown(controller: AdController) {
                            LoadingHelper.dismissLoading()
                        }
                    })
                    .build()
            controller.loadAd(activity)
        } else {
            showExitDialog(activity)
        }
    }

    fun showExitDialog(activity: Activity) {
        // Built on the activity passed in, not on the helper's own, so the exit dialog attaches to
        // the caller's screen.
        val popupBuilder = PopupBuilder.Builder(activity)
        popupBuilder.asCustom(ExitDialog(activity)).show()
    }

}
