package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Wraps one Baidu RewardVideoAd for the bidding loader: loadAd creates and requests it, SDK
 * callbacks are forwarded to adListener, and the price is reported once loading succeeds.
 */
public class RewardVideoAdAdapter extends BiddingAdLoader {

    /**
     * Stays null until loadAd runs and is replaced by each later call, so getBidTarget,
     * getReflectSource and showAd all depend on loadAd having been called first.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdAdapter(Context ctx, AdPlatform params, PositionConfigBean.PositionConfigItem configItem, AdListener callback, AdContainer container, String searchText) {
        super(ctx, params, configItem, callback, container, searchText);
    }

    @Override
    public void loadAd() {
        // adListener may be null, so each callback that forwards an event checks it first, while
        // the failure callbacks go through the loader's own notifyLoadFailed instead.
        this.rewardVideoAd = new RewardVideoAd(this.context, this.searchText, new RewardVideoAd.RewardVideoAdListener() {
            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onAdShow() {
                Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
                if (adListener != null) {
                    adListener.onShow();
                }
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onAdClick() {
                Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onAdClose(float playScale) {
                Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
                if (adListener != null) {
                    // onStop is sent before onAdClosed, so the listener sees playback end before
                    // the close.
                    adListener.onStop();
                    adListener.onAdClosed();
                }
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onAdFailed(String errorMsg) {
                Logger.logError(logTag, ObfuscatedStrings.decode("") + errorMsg);
                // The message is stored before notifyLoadFailed runs, so that failure report can
                // carry the SDK's error text.
                setFailMessage(errorMsg);
                notifyLoadFailed();
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onAdLoaded() {
                Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
                // The price is reported before the listener hears onAdLoaded, so the bid already
                // has its eCPM value and level when load handlers run; the field is set by then
                // because load() is called only after assignment.
                RewardVideoAdAdapter.this.reportPrice(rewardVideoAd.getPECPM(), rewardVideoAd.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onAdSkip(float playScale) {
                Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onVideoDownloadFailed() {
                // A failed video download takes the same path as onAdFailed, so the ad counts as
                // failed to load even after onAdLoaded.
                Logger.logError(logTag, ObfuscatedStrings.decode(""));
                setFailMessage(ObfuscatedStrings.decode(""));
                notifyLoadFailed();
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onVideoDownloadSuccess() {
                // Only logged; no listener event follows a successful download.
                Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void playCompletion() {
                Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
                if (adListener != null) {
                    adListener.onPlayCompleted();
                }
            }

            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onRewardVerify(boolean rewardVerify) {
                Logger.logInfo(logTag, ObfuscatedStrings.decode("") + rewardVerify);
                if (adListener != null) {
                    // Exactly one outcome is sent: a verified reward calls onVerify and returns
                    // early, and an unverified one reports an error with code -500.
                    if (rewardVerify) {
                        Logger.logInfo(logTag, ObfuscatedStrings.decode(""));
                        adListener.onVerify();
                        return;
                    }
                    adListener.onError(new AdError2(-500, ObfuscatedStrings.decode("")));
                }
            }
        }, false);
        // These settings must all be applied before load(), because load() sends the request with
        // whatever the object holds at that moment.
        this.rewardVideoAd.setAppSid(SdkManager.getConfig().getAppSid());
        this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
        this.rewardVideoAd.setUserId(getUserId());
        this.rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        this.rewardVideoAd.setRequestParameters(buildRequestParams().build());
        this.rewardVideoAd.load();
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public Object getReflectSource() throws Throwable {
        // Reads a private field of the SDK object, then a private field of that value, with names
        // decoded at runtime; any reflection failure propagates, since the method declares
        // Throwable.
        Object obj = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd).field(ObfuscatedStrings.decode("")).get()).field(ObfuscatedStrings.decode("")).get();
        return obj;
    }

    @Override
    public Object getBidTarget() {
        return this.rewardVideoAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isAvailable() {
        // Returns true whether or not an ad has loaded, so callers cannot use it to check
        // readiness.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // loadAd must have run first, since the field is null until then.
        RewardVideoAd rewardVideoAd = this.rewardVideoAd;
        rewardVideoAd.show();
    }
}
