/*
 * Loads and shows a Baidu reward video ad, passing the SDK's lifecycle events on to the shared
 * AdListener. Success is signalled on video download, after the ad's price has been reported;
 * either failure path reports the error and then dispatches a load failure. The SDK ad object is
 * created only in load(), so load must run before show, getBidTarget or getReflectSource.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduRewardVideoAdapter extends BiddingAdLoader {
    /**
     * Assigned in load() and read by show(), the price report, reflection and bidding; it stays
     * null until load() runs.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdapter(Context context,
                                   AdPlatform adRequest,
                                   PositionConfigBean.PositionConfigItem config,
                                   AdListener callback,
                                   AdContainer container,
                                   String sid) {
        super(context, adRequest, config, callback, container, sid);
    }

    @Override
    public void show(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public void load() {
        // Each callback below null-checks the listener, because the event may arrive when no
        // listener was supplied.
        rewardVideoAd = new RewardVideoAd(context, searchText, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClose(float v) {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String error) {
                Logger.logError(logTag, ObfuscatedStrings.decrypt("") + error);
                // The error is reported before the failure is dispatched, so the report is made
                // before the failure is handled further.
                reportLoadError(error);
                dispatchLoadFailure();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                // Price and ECPM level are read only once the video is downloaded, and are
                // reported before the listener hears onAdLoaded.
                reportPrice(rewardVideoAd.getPECPM(), rewardVideoAd.getECPMLevel());
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.logError(logTag, ObfuscatedStrings.decrypt(""));
                // No error text comes with this callback, so a fixed message is reported in its
                // place.
                reportLoadError(ObfuscatedStrings.decrypt(""));
                dispatchLoadFailure();
            }

            @Override
            public void playCompletion() {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify(boolean b) {

            }

            @Override
            public void onAdLoaded() {
                // The SDK's own loaded event only logs; readiness is signalled from
                // onVideoDownloadSuccess instead.
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
            }

            @Override
            public void onAdSkip(float v) {
                Logger.log(logTag, ObfuscatedStrings.decrypt(""));
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }
        }, false);
        // App id, user id, extra info and request parameters are all set after construction and
        // before load(), so the request carries them.
        rewardVideoAd.setAppSid(SdkManager.getConfig().buildUserJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(buildRequestParams().build());
        rewardVideoAd.load();
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    // Reads the SDK's inner ad object through two reflected fields.
    @Override
    public Object getReflectSource() throws Throwable {
        // Throws if either field is missing, or if rewardVideoAd is still null because load() has
        // not run.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(ObfuscatedStrings.decrypt("")).get())
            .field(ObfuscatedStrings.decrypt(""))
            .get();
    }

    @Override
    public Object getBidTarget() {
        // Bidding works on the SDK ad object itself, which is null before load().
        return rewardVideoAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
