/*
 * Adapts a unified banner view from the com.qq.e ads library to the AbstractAdController
 * lifecycle. onWinReport builds the view from searchText and an optional bidId, sets auto-refresh
 * and starts the load. The anonymous listener forwards library events to the shared callback, and
 * counts receives and exposures so that only the first of each is acted on. attachTo later places
 * the built view in the container, and the bidding methods send win or loss notices through the
 * same view. The static accessors let that listener read and write this instance's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BannerAd extends AbstractAdController {
    /**
     * Incremented on every onADReceive, including receives caused by auto-refresh; only the call
     * that raises it to 1 records the bid and signals onAdLoaded.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Same role for onADExposure: only the first exposure reaches the callback.
     */
    private final AtomicInteger exposeCount = new AtomicInteger(0);
    /**
     * Null until onWinReport builds it; attachTo, destroy, reportWinResult and reportLossResult do
     * nothing with it while it is null.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set on the first onNoAD so that later no-ad callbacks log but do not report failure again;
     * nothing shown clears it.
     */
    private boolean adFailed;

    public BannerAd(Context context, AdPlatform request,
             PositionConfigBean.PositionConfigItem configItem, AdListener callback,
             AdContainer container, String positionId) {
        super(context, request, configItem, callback, container, positionId);
    }

    @Override
    public Object buildPayload() throws Throwable {
        return buildJson();
    }

    @Override
    public void attachTo(Activity activity) {
        // Before onWinReport has run there is no view, so calling attachTo then has no effect.
        if (bannerView != null) {
            AdContainer holder = adContainer;
            // The parent check keeps a view that is already attached from being added a second
            // time; Android's addView throws if a child already has a parent.
            if (holder != null && holder.getContainerView() != null && bannerView.getParent() == null) {
                adContainer.getContainerView().addView(bannerView);
                // Hands the container, the banner and destroy to the helper, tying this
                // controller's teardown to that view pair.
                RemoveListenerHelper.setRemoveListener(adContainer.getContainerView(),
                        bannerView, this::destroy);
            }
        }
    }

    @Override
    public void destroy() {
        // The superclass teardown runs first; the banner itself is destroyed only if onWinReport
        // built it.
        super.destroy();
        Logger.log(null, ObfuscatedStrings.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onWinReport() {
        // The banner view is constructed with an Activity, so without one the load fails at once:
        // it marks failure, reports the message, and in debug mode shows a toast that includes the
        // position id.
        if (getActivity() == null) {
            String errorMessage = ObfuscatedStrings.decode("");
            Logger.log(summaryText, errorMessage);
            markLoadFailed();
            handleLoadError(errorMessage);
            if (SdkManager.getInstance().isDebugMode()) {
                Toast.makeText(context, ObfuscatedStrings.decode("") + adPositionId + " " + errorMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Logger.log(getFailTag(BannerAd.this), ObfuscatedStrings.decode("") + error.getErrorCode());
                // Guards against double reporting; the flag is set only after all three failure
                // reports have been made.
                if (!isAdFailed(BannerAd.this)) {
                    reportWithParams("", 0, 3);
                    notifyLoadFailed(BannerAd.this);
                    reportError(BannerAd.this, error.getErrorCode() + ObfuscatedStrings.decode("") + error.getErrorMsg());
                    setAdFailed(BannerAd.this, true);
                }
            }

            @Override
            public void onADReceive() {
                int currentReceiveCount = getReceiveCount(BannerAd.this).incrementAndGet();
                String logMessage = ObfuscatedStrings.decode("") + currentReceiveCount + 
                        ObfuscatedStrings.decode("") + getBannerView(BannerAd.this).getECPM() + 
                        ObfuscatedStrings.decode("") + getBannerView(BannerAd.this).getECPMLevel();
                Logger.log(getReceiveTag(BannerAd.this), logMessage);
                
                // Only the first receive is reported; auto-refresh triggers further ones
                if (currentReceiveCount > 1) return;
                
                // The library's eCPM and level are stored as the bid price, and its extra info is
                // applied, before onAdLoaded is called.
                setBidPrice(getBannerView(BannerAd.this).getECPM(), 
                        getBannerView(BannerAd.this).getECPMLevel());
                applyExtras(getBannerView(BannerAd.this).getExtraInfo());
                
                if (getLoadListenerRef(BannerAd.this) != null) {
                    getLoadListener(BannerAd.this).onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                int currentExposeCount = getExposeCount(BannerAd.this).incrementAndGet();
                Logger.log(getExposeTag(BannerAd.this), ObfuscatedStrings.decode("") + currentExposeCount);
                // Only the first exposure is reported
                if (currentExposeCount > 1) return;
                // Exposure is forwarded only when a callback was supplied; the count has already
                // advanced either way.
                if (getExposeListenerRef(BannerAd.this) != null) {
                    getExposeListener(BannerAd.this).onAdExposure();
                }
            }

            @Override
            public void onADClicked() {
                Logger.log(getTag(BannerAd.this), ObfuscatedStrings.decode(""));
                // Clicks are not counted, so every click is forwarded.
                if (getClickListenerRef(BannerAd.this) != null) {
                    getClickListener(BannerAd.this).onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {}

            @Override
            public void onADClosed() {
                Logger.log(getCloseTag(BannerAd.this), ObfuscatedStrings.decode(""));
                if (getCloseListenerRef(BannerAd.this) != null) {
                    getCloseListener(BannerAd.this).onAdClosed();
                }
            }
        };
        
        Activity activity = getActivity();
        // With no bid id the three-argument constructor is used; otherwise the five-argument form
        // receives null and bidId.
        if (TextUtils.isEmpty(bidId)) {
            bannerView = new UnifiedBannerView(activity, searchText, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, searchText, 
                    listener, null, bidId);
        }
        
        if (SdkManager.getInstance() != null) {
            // Negative intervals are clamped, so -5 becomes setRefresh(0) while 30 is passed as
            // 30; with no SdkManager instance, refresh is set to 0.
            int refreshInterval = SdkManager.getInstance().getBannerRefreshInterval();
            Logger.log(summaryText, 
                    ObfuscatedStrings.decode("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        
        // The load starts here, and its results arrive through the listener above.
        bannerView.loadAD();
    }

    @Override
    public boolean supportsBidding() {
        // Always true, which is why reportWinResult and reportLossResult are implemented.
        return true;
    }

    @Override
    public void reportWinResult() {
        if (bannerView != null) {
            // Sends computedPrice, a value inherited from the superclass, and only when a view
            // exists.
            bannerView.sendWinNotification(computedPrice);
        }
    }

    @Override
    public void reportLossResult(String reason, int lossLevel) {
        if (bannerView != null) {
            Logger.debug(summaryText, ObfuscatedStrings.decode("") + getAdSourceInfo().getSourceType() +
                            ObfuscatedStrings.decode("") + searchText + ObfuscatedStrings.decode("") + reason +
                            ObfuscatedStrings.decode("") + lossLevel);
            // Passes lossLevel first, the constant 1 second and the reason third.
            bannerView.sendLossNotification(lossLevel, 1, reason);
        }
    }

    public JSONObject buildJson() throws Throwable {
        // Any Throwable from parseBidResponse propagates unchanged through buildPayload.
        return parseBidResponse(bannerView);
    }

    /**
     * These static accessors give the anonymous listener access to instance fields; the several
     * getters that return callback or summaryText differ only in name.
     */
    public static String getTag(BannerAd ad) {
        return ad.summaryText;
    }

    public static boolean isAdFailed(BannerAd ad) {
        return ad.adFailed;
    }

    public static AdListener getCloseListener(BannerAd ad) {
        return ad.callback;
    }

    public static AdListener getExposeListener(BannerAd ad) {
        return ad.callback;
    }

    public static String getExposeTag(BannerAd ad) {
        return ad.summaryText;
    }

    public static AdListener getLoadListener(BannerAd ad) {
        return ad.callback;
    }

    public static AtomicInteger getReceiveCount(BannerAd ad) {
        return ad.receiveCount;
    }

    public static AtomicInteger getExposeCount(BannerAd ad) {
        return ad.exposeCount;
    }

    public static void notifyLoadFailed(BannerAd ad) {
        ad.markLoadFailed();
    }

    public static AdListener getExposeListenerRef(BannerAd ad) {
        return ad.callback;
    }

    public static UnifiedBannerView getBannerView(BannerAd ad) {
        return ad.bannerView;
    }

    public static AdListener getLoadListenerRef(BannerAd ad) {
        return ad.callback;
    }

    public static void reportError(BannerAd ad, String msg) {
        ad.handleLoadError(msg);
    }

    public static String getReceiveTag(BannerAd ad) {
        return ad.summaryText;
    }

    public static String getFailTag(BannerAd ad) {
        return ad.summaryText;
    }

    public static String getCloseTag(BannerAd ad) {
        return ad.summaryText;
    }

    public static AdListener getClickListener(BannerAd ad) {
        return ad.callback;
    }

    public static AdListener getClickListenerRef(BannerAd ad) {
        return ad.callback;
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setAdFailed(BannerAd ad, boolean failed) {
        ad.adFailed = failed;
        return failed;
    }

    public static AdListener getCloseListenerRef(BannerAd ad) {
        return ad.callback;
    }
}
