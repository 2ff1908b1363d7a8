/*
 * Loads one native express ad through the ad SDK, keeps the returned view, and places it in the
 * host container when shown. onWinReport builds a listener and a sized request. The listener
 * stores the first returned view, records its eCPM as the bid price, sets loaded and notifies
 * adCallback, or moves on with loadNext when nothing comes back. showInContainer later renders
 * that view inside a centred wrapper whose removal destroys it. Bid outcomes are sent back through
 * the same view, so reportWinResult and reportLossResult do nothing before a load succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class ExpressAdLoader extends AbstractAdController {

    /**
     * Written only by onADLoaded, with the first view of the batch. Until then it is null, so
     * showInContainer and both bid reports do nothing and buildAdJson passes null to
     * parseBidResponse.
     */
    private NativeExpressADView adView;

    public ExpressAdLoader(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adCallback, AdContainer container, String sceneId2) {
        super(context, adRequest, positionConfigItem, adCallback, container, sceneId2);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Start of the timing block used by every method here. The finally clause prints the
        // elapsed milliseconds only when they exceed the fixed constant, and it runs whether the
        // body returns or throws.
        long t = System.currentTimeMillis();
        try {
            // Delegates to buildAdJson, so the result depends on whether adView has been loaded.
            return buildAdJson();
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }

    @Override
    public void showInContainer(Activity activity) {
        long t = System.currentTimeMillis();
        try {
            // The null-parent check stops a second call from adding the same view again, since
            // Android rejects adding a view that already has a parent.
            if (adView != null && adView.getParent() == null) {
                if (adContainer != null) {
                    final ViewGroup frameLayout = adContainer.getContainerView();
                    if (frameLayout != null) {
                        // Rendering starts before the view is attached; its outcome reaches
                        // onRenderSuccess or onRenderFail, which only log.
                        adView.render();
                        // The wrapper spans the container's full width and wraps its height, so
                        // the ad's own wrap-content size decides how tall the slot is.
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        FrameLayout layout = new FrameLayout(activity);
                        params2.gravity = Gravity.CENTER;
                        frameLayout.addView(layout, params2);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        // The ad wraps its own size and is centred inside the full-width wrapper,
                        // so an ad narrower than the container sits in the middle.
                        layout.addView(adView, params);
                        // Ties the ad's lifetime to the wrapper: once the wrapper is removed, the
                        // callback destroys adView.
                        RemoveListenerHelper.setRemoveListener(layout, adView, () -> {
                            destroyAdView();
                        });
                    }
                }
            }
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }

    private void destroyAdView() {
        long t = System.currentTimeMillis();
        try {
            if (adView != null) adView.destroy();
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }


    /**
     * adView may still be null here when no ad has loaded, and parseBidResponse receives it as it
     * is.
     */
    public JSONObject buildAdJson() throws Throwable {
        long t = System.currentTimeMillis();
        try {
            return parseBidResponse(adView);
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }

    @Override
    public boolean supportsBidding() {
        long t = System.currentTimeMillis();
        try {
            // Always true, so this loader takes part in bidding and is expected to receive the win
            // and loss reports below.
            return true;
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }

    @Override
    public void reportWinResult() {
        long t = System.currentTimeMillis();
        try {
            if (adView != null) {
                // Sends computedPrice, which is held by the base class, as the winning price.
                adView.sendWinNotification(computedPrice);
            }
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }

    @Override
    public void reportLossResult(String reason, int value) {
        long t = System.currentTimeMillis();
        try {
            if (adView != null) {
                Logger.info(summaryText, ObfuscatedStrings.decrypt("") + getAdSource().getSourceType() + ObfuscatedStrings.decrypt("") + codeText + ObfuscatedStrings.decrypt("") + reason + ObfuscatedStrings.decrypt("") + value);
                // The SDK call takes value first and reason last, the reverse of this method's own
                // parameter order, with 1 between them.
                adView.sendLossNotification(value, 1, reason);
            }
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }

    @Override
    public void onWinReport() {
        long t = System.currentTimeMillis();
        try {
            // The listener only runs later, on SDK callbacks, and it writes to adView, the bid
            // price and loaded on this instance.
            NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                        if (adList != null && !adList.isEmpty()) {
                            // Only the first view is kept, which matches the single ad requested
                            // by loadAD(1).
                            adView = adList.get(0);
                            AdData adData = adView.getBoundData();
                            if (adData != null) {
                                // The price is set before loaded and onAdLoaded, so any code
                                // reacting to the load already sees the bid price.
                                setBidPrice(adData.getECPM(), adData.getECPMLevel());
                            }
                            applyExtras(adView.getExtraInfo());
                            // loaded is set before adCallback is notified, so the callback can
                            // rely on it.
                            loaded = true;
                            if (adCallback != null) {
                                adCallback.onAdLoaded();
                            }
                        } else {
                            // An empty or null list counts as no fill. It advances to the next
                            // source without calling onLoadFailed, unlike onNoAD.
                            loadNext();
                        }
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onAdShowed();
                        }
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                        // Order here: report first, then advance with loadNext, then fail with the
                        // error code joined to the error message.
                        reportWithParams("", 0, 3);
                        loadNext();
                        onLoadFailed(adError.getErrorCode() + ObfuscatedStrings.decrypt("") + adError.getErrorMsg());
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onAdClosed();
                        }
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    long t = System.currentTimeMillis();
                    try {
                        Logger.debug(summaryText, ObfuscatedStrings.decrypt(""));
                    } finally {
                        t = System.currentTimeMillis() - t;
                        if (t > 1743152473898L) System.out.println(t+"");
                    }
                }

            };

            // The stored context is used when no host context is available
            ContextWrapper context = getHostContext();
            if (context == null) {
                context = contextWrapper;
            }

            // 320 dp is used when there is no container or view, when the view has not been laid
            // out yet (width 0), or when its padding uses up the whole width.
            int width = 320;
            if (adContainer != null) {
                final ViewGroup frameLayout = adContainer.getContainerView();
                if (frameLayout != null) {
                    int contentWidth = frameLayout.getWidth();
                    int paddingLeft = frameLayout.getPaddingLeft();
                    int paddingRight = frameLayout.getPaddingRight();
                    contentWidth -= paddingLeft;
                    contentWidth -= paddingRight;
                    if (contentWidth > 0) {
                        // ADSize takes dp. For example, a 1080 px container with 30 px padding on
                        // each side leaves 1020 px, which px2dp turns into 340 dp at density 3.
                        width = SizeUtils.px2dp(contentWidth);
                    }
                }
            }

            NativeExpressAD nativeExpressAD;

            // With no bidId this is a plain request; otherwise the bid token is passed so that the
            // SDK loads that particular bid.
            if (TextUtils.isEmpty(bidId)) {
                // The height is ViewGroup.LayoutParams.WRAP_CONTENT, so the SDK sizes the height
                // to the ad.
                nativeExpressAD = new NativeExpressAD(context, new ADSize(width, ViewGroup.LayoutParams.WRAP_CONTENT), codeText, nativeExpressADListener);
            } else {
                nativeExpressAD = new NativeExpressAD(context, new ADSize(width, ViewGroup.LayoutParams.WRAP_CONTENT), codeText, nativeExpressADListener, bidId);
            }

            // Videos are set to autoplay muted, with autoplay policy 0.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            // Requests a single ad. Results arrive later through the listener, so loaded is still
            // false when this method returns.
            nativeExpressAD.loadAD(1);
        } finally {
            t = System.currentTimeMillis() - t;
            if (t > 1743152473898L) System.out.println(t+"");
        }
    }

}
