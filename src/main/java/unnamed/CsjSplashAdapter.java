/*
 * Adapts a bidding ad SDK's splash ad to the host ad framework: it builds the ad slot, loads and
 * renders the splash, forwards SDK load, show, click and close events to the shared AdListener,
 * and shows the splash in the host container. When the config enables the icon, it also hands the
 * splash view to the shared ClickEyeManager singleton through a ClickEyeHandler, so the ad can
 * shrink into a small floating view after the splash. The rendered ad is stored in splashAd when
 * rendering succeeds, so onWinReport must complete before showSplash, getRawData or buildJson have
 * an ad to work with.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CsjSplashAdapter extends AbstractCsjBiddingAd {
    /**
     * Set only in onSplashRenderSuccess; it stays null while loading, after a failure, or if
     * rendering never completes.
     */
    private CSJSplashAd splashAd;
    private ClickEyeHandler clickEyeHandler;
    /**
     * Holds the singleton from showClickEye; it stays null until the splash has been shown with
     * the icon enabled.
     */
    private ClickEyeManager clickEyeManager;
    private final boolean useIcon;

    public CsjSplashAdapter(
            Context context,
            AdPlatform adRequest2,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener callback,
            AdContainer container,
            String mAdId
    ) {
        super(context, adRequest2, configItem, callback, container, mAdId);
        // Read once at construction, so this flag decides for the adapter's whole life whether
        // slots are container-sized and whether the click-eye path runs.
        this.useIcon = configItem.isUseIcon();
    }

    // Logs the click-eye state after the splash closes; in debug builds a toast is shown when it is not visible.
    private void checkClickEyeState() {
        ClickEyeManager manager;
        // The manager is copied to a local so the visibility check uses the same reference that
        // passed the null test.
        if (useIcon && (manager = clickEyeManager) != null) {
            boolean visible = manager.isClickEyeVisible();
            String message = ObfuscatedStrings.decrypt("") + visible;
            Logger.logDebug(null, message);
            if (SdkManager.isDebug() && !visible) {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, message, 0).show();
            }
        } else if (!useIcon) {
            Logger.logWarn(null, ObfuscatedStrings.decrypt(""));
        }
    }

    // With the icon enabled the slot is sized to the container, otherwise the default slot is used.
    @Override
    public AdSlot buildAdSlot() {
        AdSlot slot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            AdContainer container = adContainer;
            if (container != null) {
                ViewGroup group = container.getContainerView();
                if (group != null) {
                    int width = group.getWidth();
                    int height = group.getHeight();
                    // A view that is not laid out yet reports 0x0, so the app screen size is used
                    // then; a laid-out 720x1280 container asks for 720x1280.
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // The bid payload is attached only when one was received, so a slot without a bid
            // still builds.
            if (!TextUtils.isEmpty(adm)) {
                builder.withBid(adm);
            }
            // Shared builder settings from the parent class are applied after the size and bid are
            // set.
            applyBuilderParams(builder);
            slot = builder.build();
        } else {
            slot = super.buildAdSlot();
        }
        return slot;
    }

    @Override
    public Object getAdJson() throws Throwable {
        return buildJson();
    }

    @Override
    public void showSplash(Activity activity) {
        // With no rendered ad or no container view, nothing is shown and the call returns
        // silently.
        if (splashAd != null && adContainer != null && adContainer.getContainerView() != null) {
            splashAd.showSplashView(adContainer.getContainerView());
            if (useIcon) {
                Logger.logDebug(summaryText, ObfuscatedStrings.decrypt(""));
                // The click-eye view is the SDK's own splash view, read after showSplashView has
                // attached it.
                showClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
            }
        }
    }

    @Override
    public Object getRawData() {
        return splashAd;
    }

    @Override
    public void onWinReport() {
        // The slot is rebuilt here, so with the icon enabled it uses the container size at the
        // moment of the load.
        AdSlot adSlot = buildAdSlot();
        TTAdNative ttAdNative = getAdNative();
        // The third argument, 5000, is the load timeout in milliseconds; load success is ignored
        // and the ad is taken only after rendering succeeds.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Load failure and render failure run the same three steps: mark the failure,
                // report the code and message, then log.
                markLoadFailed();
                notifyLoadFailed(error.getCode() + ObfuscatedStrings.decrypt("") + error.getMsg());
                Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
                splashAd = ad;
                // Extra media data from the SDK is passed to the parent before the listener is
                // told the ad is loaded.
                applyExtras(ad.getMediaExtraInfo());
                if (callback != null) {
                    callback.onAdLoaded();
                }

                // 4 is the download interaction type
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener(CsjSplashAdapter.this));
                }

                // Set after onAdLoaded, so the listener sees the load event before any show, click
                // or close events.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        Logger.logInfo(summaryText, ObfuscatedStrings.decrypt("") + closeType);
                        // Checked before any callback so the logged visibility reflects the moment
                        // the splash closed.
                        checkClickEyeState();
                        // Every close type ends in onAdClosed; types 2 and 4 report onAdFinished
                        // first, and unrecognised types still close.
                        if (closeType == 1) {
                            Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
                            if (callback != null) {
                                callback.onAdFinished();
                                callback.onAdClosed();
                            }
                        } else if (closeType == 3) {
                            Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        } else if (callback != null) {
                            callback.onAdClosed();
                        }

                        // The singleton is released here only when the icon is on and the floating
                        // view did not become visible; a visible view is released later by the
                        // handler.
                        boolean eyeVisible = ClickEyeManager.getInstance().isClickEyeVisible();
                        if (useIcon && !eyeVisible) {
                            ClickEyeManager.getInstance().release();
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
                        if (callback != null) {
                            callback.onAdShowed();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                markLoadFailed();
                notifyLoadFailed(error.getCode() + ObfuscatedStrings.decrypt("") + error.getMsg());
                Logger.logInfo(summaryText, ObfuscatedStrings.decrypt(""));
            }
        }, 5000);
    }

    @Override
    public String getCodeId() {
        // Rather than the configured code ID, this returns a bidding token that the SDK derives
        // from a freshly built slot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    private void showClickEye(Activity activity, CSJSplashAd ad, View clickEyeView) {
        if (ad != null && clickEyeView != null) {
            // The handler receives the container and the SDK splash view, and is registered as the
            // ad's click-eye listener.
            clickEyeHandler = new ClickEyeHandler(activity, ad, adContainer.getContainerView(), clickEyeView, useIcon);
            ad.setSplashClickEyeListener(clickEyeHandler);
            clickEyeManager = ClickEyeManager.getInstance();
            // The activity's decor view is passed along with the splash view so the manager can
            // bind the floating view to the whole window.
            clickEyeManager.bindSplashView(ad, clickEyeView, activity.getWindow().getDecorView());
        }
    }

    public JSONObject buildJson() throws Throwable {
        // Before rendering succeeds splashAd is null, so what is converted depends on whether
        // onWinReport has finished.
        JSONObject json = convertToJson(splashAd);
        return json;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    public static class ClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private static final String tag = ObfuscatedStrings.decrypt("");
        /**
         * A soft reference lets the activity be collected; each use checks get() for null first.
         */
        private SoftReference<Activity> activityRef;
        private boolean needClickEye = false;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;

        public ClickEyeHandler(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean needClickEye) {
            this.activityRef = new SoftReference<Activity>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.needClickEye = needClickEye;
        }

        private void attachClickEye(CSJSplashAd ad) {
            // Nothing is attached if the activity is gone, the ad or container is null, or the
            // icon flag is off.
            if (activityRef.get() != null && splashAd != null && container != null) {
                if (!needClickEye) {
                    return;
                }
                ClickEyeManager.getInstance().animateToClickEye(view, container, new ClickEyeManager.ClickEyeCallback() {
                    @Override
                    public void onAttached() {
                        // Once the animation attaches, the SDK draws its click-eye view in the
                        // container and the shared manager is released; a failed attach does
                        // nothing.
                        ad.showSplashClickEyeView(container);
                        ClickEyeManager.getInstance().release();
                    }

                    @Override
                    public void onAttachFailed(int errorCode) {
                    }
                });
            }
        }

        private void finishActivity() {
            if (activityRef.get() != null) {
                activityRef.get().finish();
            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd pAngleSplashClickEye) {
            Logger.logWarn(tag, ObfuscatedStrings.decrypt(""));
            // The ready flag is set on the singleton before attaching, so other users of the
            // manager can see it.
            ClickEyeManager.getInstance().setReadyToShow(true);
            attachClickEye(pAngleSplashClickEye);
        }

        @Override
        public void onSplashClickEyeClose() {
            Logger.logWarn(tag, ObfuscatedStrings.decrypt(""));
            ClickEyeManager manager = ClickEyeManager.getInstance();
            // The returned visibility is not used; the manager is released whatever its state.
            manager.isClickEyeVisible();
            manager.release();
        }

        @Override
        public void onSplashClickEyeClick() {
            Logger.logWarn(tag, ObfuscatedStrings.decrypt(""));
        }
    }
}
