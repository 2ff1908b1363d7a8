/*
 * Wraps the Baidu express interstitial SDK as a bidding ad loader. loadAd creates the SDK ad
 * object, registers a listener that turns SDK callbacks into calls on the shared mAdListener or
 * into failure and price reports, then starts the request. The listener is told the ad loaded only
 * from onVideoDownloadSuccess, after the price is reported. showAd needs an earlier loadAd and a
 * ready ad; otherwise it reports failure code -100.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度插屏广告
 */
public class BaiduInterstitialAd extends BiddingAdLoader {
    /**
     * Null until loadAd runs. showAd checks for that null, and getBidTarget returns the field as
     * is.
     */
    private ExpressInterstitialAd interstitialAd;

    public BaiduInterstitialAd(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem codeConfig, AdListener callback, AdContainer adContainer, String adSource) {
        super(context, adRequest, codeConfig, callback, adContainer, adSource);
    }

    @Override
    public void loadAd() {
        // mContext and mAdUniId come from the base loader. Each loadAd call replaces any earlier
        // ad object.
        interstitialAd = new ExpressInterstitialAd(mContext, mAdUniId);
        interstitialAd.setAppSid(SdkManager.getConfig().buildUserJson());
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheSuccess() {
                Logger.log(mLogTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdCacheFailed() {
                Logger.log(mLogTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdClick() {
                Logger.log(mLogTag, StringDecoder.decode(""));
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                Logger.log(mLogTag, StringDecoder.decode(""));
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }

            @Override
            public void onLpClosed() {
                Logger.log(mLogTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(int i, String errorMsg) {
                Logger.log(mLogTag, StringDecoder.decode(""));
                //加载失败
                reportFailure(i, errorMsg);
                // onAdFailed and onNoAd both report the SDK code and message, then pass the
                // failure to the base loader's response handling.
                acceptFailureResponse();
            }

            @Override
            public void onADExposed() {
                Logger.log(mLogTag, StringDecoder.decode(""));
                if (mAdListener != null) {
                    mAdListener.onAdExposed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // An exposure failure uses notifyFailure with fixed code -100, not the report path
                // used for load failures.
                notifyFailure(-100, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded() {
                // Only logs. The listener's loaded signal waits for the video download callback
                // below.
                Logger.log(mLogTag, StringDecoder.decode(""));
            }

            @Override
            public void onNoAd(int i, String s) {
                Logger.log(mLogTag, StringDecoder.decode(""));
                reportFailure(i, s);
                acceptFailureResponse();
            }

            /**
             * 视频下载失败
             */
            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                Logger.log(mLogTag, StringDecoder.decode(""));
            }

            /**
             * 视频下载成功
             */
            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The price is read from the ad once the download finishes, so bidding gets the
                // eCPM before the listener hears of the load. The price is reported even when
                // mAdListener is null.
                reportPrice(interstitialAd.getPECPM(), interstitialAd.getECPMLevel());
                if (mAdListener != null) {
                    Logger.log(mLogTag, StringDecoder.decode(""));
                    mAdListener.onAdLoaded();
                }
            }
        });
        // The base class builds the parameters. They must be set before load(), which starts the
        // request; results arrive through the listener above.
        RequestParameters params = buildRequestParams().build();
        interstitialAd.setRequestParameters(params);
        interstitialAd.load();
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public Object getReflectSource() throws Throwable {
        // Reads a private field of the SDK ad object, then a field of that value. The call throws
        // if loadAd has not run or if either field is missing.
        ReflectUtils reflectUtils = ReflectUtils.reflect(interstitialAd)
                .field(StringDecoder.decode(""));
        Object object = reflectUtils.get();
        return ReflectUtils.reflect(object)
                .field(StringDecoder.decode(""))
                .get();
    }

    @Override
    public Object getBidTarget() {
        // The bidding target is the SDK ad object itself, so it is null before loadAd.
        return interstitialAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // isReady stops a show before the ad is loaded. If either check fails, failure is reported
        // instead of throwing.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
            return;
        }
        notifyFailure(-100, StringDecoder.decode(""));
    }
}
