/*
 * Maps AdListener callbacks onto a second set of names. Five AdListener callbacks forward to the
 * abstract methods declared here, and the load-error and show-error callbacks are turned into
 * empty defaults.
 */
package unnamed;

/**
 * 广告事件监听器：AdListener 的回调以这里的名字收到；没有对应名字的回调不处理。
 */
public interface AdEventListener extends AdListener {
    void onAdImpression();

    void onAdReward(Object reward);

    void onAdReady();

    /**
     * Redeclaring this abstract removes AdListener's default, which sent it on to onAdClosed.
     * Implementers must therefore supply it, and onAdDestroyed below ends up here.
     */
    void onAdDismissed();

    void onAdExpired();

    @Override
    default void onAdExposed() { onAdImpression(); }

    @Override
    default void onAdRewarded(AdRewardEvent event) { onAdReward(event); }

    @Override
    default void onAdStarted() { onAdReady(); }

    @Override
    default void onAdDestroyed() { onAdDismissed(); }

    @Override
    default void onAdLoadTimeout() { onAdExpired(); }

    /**
     * AdListener.onAdError routes here, so those errors also end in this empty body unless it is
     * overridden.
     */
    @Override
    default void onAdLoadError(AdError2 error) { }

    @Override
    default void onAdShowError(AdError2 error) { }
}
