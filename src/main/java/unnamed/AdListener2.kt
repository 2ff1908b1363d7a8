package unnamed

import java.util.HashMap

/**
 * AdController 的回调，页面按需重写。
 */
open class AdListener2 {
    open fun onAdReady(controller: AdController) {}
    open fun onAdLoaded(controller: AdController) {}
    open fun onAdFailed(controller: AdController) {}
    open fun onAdShown(controller: AdController) {}
    open fun onAdShowFailed(controller: AdController) {}
    open fun onAdFinished(controller: AdController) {}
    open fun onAdClosed(controller: AdController) {}
    open fun onAdDismissed(controller: AdController) {}
    open fun onAdClosedWithReward(controller: AdController) {}
    open fun onAdClosedNoReward(controller: AdController) {}
    open fun onAdClicked(controller: AdController) {}
    open fun onAdError(controller: AdController) {}
    open fun onAdRewarded(controller: AdController) {}
    open fun onRewardVerified(controller: AdController) {}
    open fun onVideoComplete(controller: AdController) {}
    open fun onAdCompleted(controller: AdController) {}
    open fun onAdSkipped(controller: AdController) {}
    open fun onCandidates(candidates: HashMap<*, *>) {}
}
