/*
 * Wraps a single ad slot and tracks its lifecycle. loadAd builds an AdPoolLoader whose callback
 * object moves the public state through load, show, finish and close stages and forwards each
 * event to the AdListener2. showAd then asks that same loader to display the ad. An optional
 * main-thread timeout can end a load early, after which late load callbacks are ignored. Instances
 * come only from the Builder, which copies its settings into the private fields.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

class AdController private constructor(
    private val adId: String,
    private val description: String,
    private val adType: AdType
) {
    
    private val tag = ObfuscatedStrings.decrypt("")
    
    /**
     * Readable by callers but written only by the loader callbacks and the timeout handler; starts
     * as INITIAL before any loadAd call.
     */
    var state: AdStateEnum = AdStateEnum.INITIAL; private set
    
    private var adLoader: AdPoolLoader? = null
    
    private var listener: AdListener2? = null
    
    private var adView: AdContainer? = null
    
    private var toastText = ""
    
    /**
     * When true, onAdLoaded calls showAd with the same activity that was passed to loadAd, so the
     * ad displays as soon as it is ready.
     */
    private var showWhenLoaded = false
    
    private var autoShow = false
    
    var extra: Any? = null; private set
    
    private var timeoutEnabled = false
    
    /**
     * Set to true only by the timeout handler and reset to false at the start of each loadAd;
     * while true, onAdLoaded and onAdFailed return without doing anything.
     */
    var timedOut = false
    
    /**
     * Snapshot of the loader's config taken in onAdShowed; onAdClosed uses it to choose between
     * the reward and no-reward close callbacks.
     */
    private var adInfo: AdInfoSource? = null
    
    var activityName = ""

    /**
     * When left empty, loadAd builds the AdPlacement from adId instead.
     */
    private var adPosition = ""
    
    /**
     * Returns false when AdSwitch is disabled or the user is VIP; loadAd then reports onAdFailed
     * at once and creates no loader.
     */
    private fun canShowAd(): Boolean {
        if (!AdSwitch.instance.isEnabled()) return false
        if (AppState.isVip()) return false
        if (autoShow) {
        }
        return true
    }
    
    /**
     * Bound to the main looper and ignores the message contents. It does not cancel the loader,
     * which is why the load callbacks check timedOut before acting.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            timedOut = true
            state = AdStateEnum.TIMEOUT
            listener?.onAdFailed(this@AdController)
        }
    }
    
    /**
     * Each call replaces adLoader with a new loader and clears timedOut. Results arrive only
     * through the listener, never as a return value.
     */
    fun loadAd(activity: Activity) {
        if (canShowAd()) {
            timedOut = false
            // Keeps the container hidden until onAdLoaded makes it visible, so a failed load
            // leaves nothing on screen.
            adView?.containerView?.visibility = View.GONE
            
            val loader = AdPoolLoader(activity, AdPlacement(adPosition.ifEmpty { adId }), adView, object : AdListener3() {
                override fun onAdLoaded() {
                    if (timedOut) return
                    // Cancels the pending timeout so it cannot fire after a successful load and
                    // overwrite LOADED with TIMEOUT.
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOADED
                    Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt(""), tag)
                    adView?.containerView?.visibility = View.VISIBLE
                    // Listeners receive onAdReady first, then onAdLoaded, and only after that does
                    // the optional auto-show run.
                    listener?.onAdReady(this@AdController)
                    listener?.onAdLoaded(this@AdController)
                    if (showWhenLoaded) {
                        showAd(activity)
                    }
                }
                
                override fun onAdShowed() {
                    state = AdStateEnum.SHOWED
                    Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt(""), tag)
                    if (toastText.isNotEmpty()) ToastUtils.showLong(toastText)
                    adInfo = adLoader?.getLoaderConfig()
                    // Full, insert and motivational ads are registered by adId while they are
                    // showing; onAdClosed unregisters all of them.
                    if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                        ViewFactoryRegistry.register(adId, this@AdController)
                    }
                    listener?.onAdShown(this@AdController)
                }
                
                override fun onAdShowFailed(error: AdError2?) {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt(""), tag)
                    adView?.containerView?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdController)
                }
                
                override fun onAdShowFailed() {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt(""), tag)
                    adView?.containerView?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdController)
                }
                
                override fun onAdFinished() {
                    state = AdStateEnum.FINISH
                    Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt(""), tag)
                    // Only FULL ads are unregistered on finish; INSERT and MOTIVATIONAL entries
                    // stay registered until onAdClosed.
                    if (adType == AdType.FULL) ViewFactoryRegistry.unregister(adId)
                    listener?.onAdFinished(this@AdController)
                }
                
                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE
                    Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt(""), tag)
                    ViewFactoryRegistry.unregister(adId)
                    adView?.containerView?.visibility = View.GONE
                    listener?.onAdClosed(this@AdController)
                    // The reward callback fires only when onAdShowed stored a config that reports
                    // reward eligibility; otherwise onAdClosedNoReward fires.
                    if (adInfo != null && adInfo?.isRewardEligible() == true) {
                        listener?.onAdClosedWithReward(this@AdController)
                    } else {
                        listener?.onAdClosedNoReward(this@AdController)
                    }
                }
                
                override fun onAdClicked() {
                    listener?.onAdClicked(this@AdController)
                }

                override fun onAdRewarded(event: AdRewardEvent?) {
                    listener?.onAdRewarded(this@AdController)
                }

                override fun onAdDestroyed() {
                    listener?.onAdDestroyed(this@AdController)
                }

                override fun onAdFailed(msg: String) {
                    if (timedOut) return
                    // Same as on success: a failure that beats the timer cancels it, so the
                    // listener hears onAdFailed once for that load.
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOAD_FAILED
                    Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt(""), tag)
                    listener?.onAdFailed(this@AdController)
                }
            })
            
            // Stored so that showAd and onAdShowed can reach the loader. initState runs only when
            // the loader reports a non-empty type name or position.
            adLoader = loader
            if (adLoader?.getTypeNameOrPosition()?.isNotEmpty() == true) {
                adLoader?.initState()
            }
            
            // Timeout length comes from the app config in seconds. With no config it falls back to
            // 10, giving 10 × 1000 = 10000 ms; a configured 5 gives 5000 ms.
            if (timeoutEnabled) {
                val appConfig: AppConfigBean? = AppState.appConfig
                val timeoutSec = appConfig?.getOutTime4LoadAd() ?: 10
                timeoutHandler.sendEmptyMessageDelayed(4096, timeoutSec * 1000L)
            }
        } else {
            listener?.onAdFailed(this)
        }
    }
    
    fun clearAdContainer() {
        adView?.containerView?.removeAllViews()
    }
    
    /**
     * Records the top activity's class name, or an empty string when there is none, for logging.
     * It does nothing if loadAd has never created a loader. customAdContainer is passed straight
     * to the loader.
     */
    fun showAd(activity: Activity, customAdContainer: AdContainer? = null) {
        val currentActivity = BaseActivity.getTopActivity()
        activityName = currentActivity?.javaClass?.name ?: ""
        Tag.logWithTag(description + ObfuscatedStrings.decrypt("") + adId + ObfuscatedStrings.decrypt("") + activityName, tag)
        adLoader?.loadAdWithCallback(activity, customAdContainer)
    }
    
    /**
     * Collects optional settings with chained setters, each returning the Builder; every flag
     * defaults to false and every text field to an empty string.
     */
    class Builder(
        private val adId: String,
        private val description: String,
        private val adType: AdType
    ) {
        /**
         * Takes the ad code, description and type from an AdTag instead of passing them
         * separately.
         */
        constructor(adTag: AdTag) : this(adTag.getAdCode(), adTag.getAdDes(), adTag.getAdType())
        
        private var listener: AdListener2? = null
        private var adView: AdContainer? = null
        private var toastText = ""
        private var autoShow = false
        private var showWhenLoaded = false
        private var timeoutEnabled = false
        private var extra: Any? = null
        private var adPosition = ""
        
        
        fun setListener(listener: AdListener2) = apply { this.listener = listener }
        
        fun setAdView(adView: AdContainer) = apply { this.adView = adView }
        
        fun setToastText(toastText: String) = apply { this.toastText = toastText }
        
        fun enableAutoShow() = apply { this.autoShow = true }
        
        fun enableShowWhenLoaded() = apply { this.showWhenLoaded = true }
        
        fun enableTimeout() = apply { this.timeoutEnabled = true }
        
        fun setExtra(extra: Any?) = apply { this.extra = extra }

        fun setAdPosition(adPosition: String) = apply { this.adPosition = adPosition }
        
        /**
         * Copies every Builder setting into a new controller. Later changes to the Builder do not
         * affect controllers that were already built.
         */
        fun build(): AdController {
            return AdController(adId, description, adType).apply {
                this.listener = this@Builder.listener
                this.adView = this@Builder.adView
                this.toastText = this@Builder.toastText
                this.autoShow = this@Builder.autoShow
                this.showWhenLoaded = this@Builder.showWhenLoaded
                this.timeoutEnabled = this@Builder.timeoutEnabled
                this.extra = this@Builder.extra
                this.adPosition = this@Builder.adPosition
            }
        }
    }
    
}
