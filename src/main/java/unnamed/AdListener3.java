/*
 * Implements AdListener with empty bodies and funnels a few callbacks into extra hooks. onAdShown
 * calls onAdShowed, onSkippedVideo calls onAdFinished, load errors reach onAdFailed as a message,
 * and show errors reach one of two onAdShowFailed overloads.
 */
package unnamed;

/**
 * 交给广告位的简单监听器：只关心加载、展示、播完、关闭与失败，
 * 其余回调在这里归并到这几个方法上，使用方按需重写。
 */
public class AdListener3 implements AdListener {
    @Override
    public void onAdLoaded() {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed(AdError2 error) {
    }

    public void onAdShowFailed() {
    }

    public void onAdFinished() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdLoadError(AdError2 error) {
        // A null error becomes a null message.
        onAdFailed(error != null ? error.getMessage() : null);
    }

    /** AdListenerGroup reports every load error and timeout through onAdLoadError too, which already calls onAdFailed */
    @Override
    public void onAdLoadTimeout() {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdShown() {
        onAdShowed();
    }

    @Override
    public void onAdExposed() {
    }

    @Override
    public void onAdShowError(AdError2 error) {
        // The overload is chosen by whether an error object exists. A null error, such as the one
        // AdListener.onPlayFailed sends, goes to the no-argument onAdShowFailed.
        if (error != null) {
            onAdShowFailed(error);
        } else {
            onAdShowFailed();
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onSkippedVideo() {
        // Through the AdListener defaults, every video-completion alias also ends here, so
        // onAdFinished fires for skipped plays and for completed plays alike.
        onAdFinished();
    }

    @Override
    public void onAdRewarded(AdRewardEvent event) {
    }

    @Override
    public void onAdDestroyed() {
    }
}
