/*
 * Gives every controller callback either an empty body or a forwarding body, so a page subclass
 * overrides only the events it handles. onCandidates is the only one that receives a map of
 * candidates instead of the controller.
 */
package unnamed

import java.util.HashMap

/**
 * AdController 的回调，页面按需重写。同一事件的几个名字依次转交：
 * 失败 onAdFailed → onAdError；播完 onAdFinished → onAdCompleted → onVideoComplete；
 * 关闭 onAdClosed → onAdDismissed；奖励 onAdRewarded → onRewardVerified。跳过 onAdSkipped 是另一件事，AdController 不报。
 */
open class AdListener2 {
    open fun onAdReady(controller: AdController) {}
    open fun onAdLoaded(controller: AdController) {}
    /**
     * An override that does not call super breaks the forward, so onAdError is then not called for
     * that failure.
     */
    open fun onAdFailed(controller: AdController) { onAdError(controller) }
    open fun onAdError(controller: AdController) {}
    open fun onAdShown(controller: AdController) {}
    open fun onAdShowFailed(controller: AdController) {}
    open fun onAdClicked(controller: AdController) {}
    open fun onAdFinished(controller: AdController) { onAdCompleted(controller) }
    open fun onAdCompleted(controller: AdController) { onVideoComplete(controller) }
    open fun onVideoComplete(controller: AdController) {}
    open fun onAdClosed(controller: AdController) { onAdDismissed(controller) }
    open fun onAdDismissed(controller: AdController) {}
    open fun onAdSkipped(controller: AdController) {}
    /**
     * Closing with a reward and closing without one are separate hooks with empty bodies. Neither
     * forwards to onAdClosed, so overriding onAdClosed alone does not see them.
     */
    open fun onAdClosedWithReward(controller: AdController) {}
    open fun onAdClosedNoReward(controller: AdController) {}
    open fun onAdRewarded(controller: AdController) { onRewardVerified(controller) }
    open fun onRewardVerified(controller: AdController) {}
    open fun onAdDestroyed(controller: AdController) {}
    open fun onCandidates(candidates: HashMap<*, *>) {}
}
