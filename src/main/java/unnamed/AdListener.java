/*
 * Defines the callbacks a loader reports to an ad slot. Thirteen abstract methods cover load,
 * show, exposure, click, reward, close and destroy. The defaults accept other names for the same
 * events and forward to those methods, sometimes through a chain: onAdComplete, onPlayCompleted,
 * onStop and the video-end aliases go to onVideoComplete, which lands on onSkippedVideo. onVerify
 * and onRewardVerify pass through onReward and reach onAdRewarded with a null event. Overriding an
 * intermediate default such as onVideoComplete redirects every alias routed through it.
 */
package unnamed;

/**
 * 广告加载器（AdLoader）回调给广告位的监听器。
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdLoadError(AdError2 error);

    void onAdLoadTimeout();

    void onAdStarted();

    void onAdShown();

    void onAdExposed();

    void onAdShowError(AdError2 error);

    void onAdClicked();

    void onSkippedVideo();

    void onAdRewarded(AdRewardEvent event);

    void onAdClosed();

    void onAdDestroyed();

    // 各平台加载器以其他名字发出的同一回调
    default void onAdShow() { onAdShown(); }

    default void onAdShowed() { onAdShown(); }

    default void onAdExposure() { onAdExposed(); }

    /** 视频播完：与跳过一样视为播放结束 */
    default void onVideoComplete() { onSkippedVideo(); }

    default void onAdFinished() { onSkippedVideo(); }

    /**
     * Passes a null event, so onAdRewarded implementations must accept null.
     */
    default void onReward() { onAdRewarded(null); }

    /**
     * Goes to the load-error path. onError further down is the show-time variant that goes to
     * onAdShowError.
     */
    default void onAdError(AdError2 error) { onAdLoadError(error); }

    default void onAdFailed() { onAdFailed((String) null); }

    default void onShow() { onAdShown(); }

    default void onAdComplete() { onVideoComplete(); }

    default void onPlayCompleted() { onVideoComplete(); }

    /** 激励视频关闭前停止播放 */
    default void onStop() { onVideoComplete(); }

    /** 奖励校验通过 */
    default void onVerify() { onReward(); }

    /** 展示过程中的错误 */
    default void onError(AdError2 error) { onAdShowError(error); }
    default void onVideoEnd() { onVideoComplete(); }
    default void onVideoFinish() { onVideoComplete(); }
    /** 即将关闭，随后还会收到 onAdClosed */
    default void onAdClosing() { }
    /**
     * Ends in onAdClosing, whose default does nothing. Unlike the dismiss aliases below, it does
     * not trigger onAdClosed.
     */
    default void onAdCloseStart() { onAdClosing(); }
    default void onVideoPlayEnd() { onVideoComplete(); }
    default void onPlayComplete() { onVideoComplete(); }
    default void onComplete() { onVideoComplete(); }
    /**
     * The start of playback counts as onAdStarted, not as shown or exposed.
     */
    default void onVideoPlayStart() { onAdStarted(); }
    default void onExposure() { onAdExposed(); }
    default void onRewardVerify() { onReward(); }
    default void onPageDismissed() { onAdClosed(); }
    default void onAdDismissed() { onAdClosed(); }
    default void onDismissed() { onAdClosed(); }
    default void onDismiss() { onAdClosed(); }
    default void onClose() { onAdClosed(); }
    default void dismiss() { onAdClosed(); }
    /** 视频播放出错 */
    default void onPlayFailed() { onAdShowError(null); }
    /** 没有可展示的广告 */
    default void notifyEmpty() { onAdFailed(); }
}
