/*
 * Loads a splash screen ad through the KsAdSDK library once a bid is won, and shows it inside the
 * ad container. onWinReport passes loadSplashAd to runWhenReady. The load listener then either
 * ends the load and reports an error or warning, or stores the returned ad in splashAd, passes its
 * media extra info to applyConfigMap and calls callback.onAdLoaded. showAd depends on a successful
 * load first, because it does nothing while splashAd is null; it gets the ad view from the SDK,
 * routes interaction events to the same callback and adds the view to the container. The static
 * accessors let the anonymous listeners reach summaryText, callback, splashAd and the base-class
 * result and load-finishing methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class KsSplashAd extends KsBiddingAd {
    /**
     * Splash ad from the most recent non-null load result; it stays null until
     * onSplashScreenAdLoad receives an ad, and showAd checks it before use.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAd(Context context, AdPlatform adRequest2, PositionConfigBean.PositionConfigItem adItem2, AdListener callback, AdContainer container, String layout) {
        super(context, adRequest2, adItem2, callback, container, layout);
    }

    /**
     * Returns true unconditionally, so this splash ad always declares that it takes part in
     * bidding.
     */
    @Override
    public boolean supportsBidding() {
        long timestamp = System.currentTimeMillis();
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return true;
    }

    @Override
    public void onWinReport() {
        long timestamp = System.currentTimeMillis();
        // Loading starts only after a win is reported; loadSplashAd is handed to runWhenReady as a
        // callback rather than called directly, so runWhenReady decides when the request actually
        // goes out.
        runWhenReady(this::loadSplashAd);
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    private void loadSplashAd() {
        long timestamp = System.currentTimeMillis();
        // Builds the request from createSceneBuilder and gives an anonymous listener to the SDK
        // load manager; the outcome comes back through that listener's callbacks, not as a return
        // value of this method.
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                long timestamp = System.currentTimeMillis();
                // The failure path logs code and msg, ends the load through resetState, which
                // calls finishLoad, and passes code and msg joined into one string to handleResult
                // through reportError.
                Logger.logError(getLoadErrorTag(KsSplashAd.this), ObfuscatedStrings.decrypt("") + code + ObfuscatedStrings.decrypt("") + msg);
                resetState(KsSplashAd.this);
                reportError(KsSplashAd.this, code + ObfuscatedStrings.decrypt("") + msg);
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                long timestamp = System.currentTimeMillis();
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                long timestamp = System.currentTimeMillis();
                Logger.logEvent(getRequestTag(KsSplashAd.this), ObfuscatedStrings.decrypt("") + ksSplashScreenAd);
                // A null ad counts as an empty result: the load is finished and a warning goes to
                // handleResult, and onAdLoaded is not called.
                if (ksSplashScreenAd == null) {
                    finishLoad(KsSplashAd.this);
                    reportWarning(KsSplashAd.this, ObfuscatedStrings.decrypt(""));
                    long currentTimeMillis = System.currentTimeMillis() - timestamp;
                    if (currentTimeMillis > 1743152476036L) {
                        System.out.println(currentTimeMillis + "");
                    }
                    return;
                }
                // The ad is stored before applyConfigMap and onAdLoaded run, so any code reacting
                // to the loaded event already sees splashAd set and showAd no longer skips.
                setSplashScreenAd(KsSplashAd.this, ksSplashScreenAd);
                // Reads the media extra info back from the stored ad and passes it to
                // applyConfigMap.
                applyConfigMap(getSplashScreenAd(KsSplashAd.this).getMediaExtraInfo());
                // getLoadListener and getLoadedListener both return the same callback field, so
                // this null check guards the onAdLoaded call.
                if (getLoadListener(KsSplashAd.this) != null) {
                    getLoadedListener(KsSplashAd.this).onAdLoaded();
                }
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }
        });
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    /**
     * Reads the SDK's AdTemplate out of splashAd through reflection, using a field name taken from
     * the string table, and returns the first AdInfo in its adInfoList. Returns null when the
     * template is null or the list is empty. Any reflection failure, such as a missing field,
     * propagates through throws Throwable. Call it only after a successful load, because it reads
     * splashAd's class directly.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long timestamp = System.currentTimeMillis();
        // The SDK keeps the ad template in a private field of the splash ad object.
        Field field = splashAd.getClass().getDeclaredField(ObfuscatedStrings.decrypt(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        // The size check guards get(0). For example, a template with an empty adInfoList makes
        // this method return null rather than throw.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            AdInfo adInfo = adTemplate.adInfoList.get(0);
            long currentTimeMillis = System.currentTimeMillis() - timestamp;
            if (currentTimeMillis > 1743152476037L) {
                System.out.println(currentTimeMillis + "");
            }
            return adInfo;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis2 > 1743152476037L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return null;
    }

    @Override
    public void showAd(Activity activity) {
        long timestamp = System.currentTimeMillis();
        // Showing needs a loaded ad, a container and a container view; if any of these is missing
        // the call returns without notifying callback.
        if (splashAd != null && container != null && container.getContainerView() != null) {
            // Logs soundEnableMode under the summaryText tag before the view is built.
            Logger.logWarning(summaryText, ObfuscatedStrings.decrypt("") + soundEnableMode);
            showSplashView(activity, this.container.getContainerView());
        }
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    private void showSplashView(Activity activity, ViewGroup splashContainer) {
        long timestamp = System.currentTimeMillis();
        // Builds the SDK splash view for activity with a listener that turns SDK events into
        // callback calls; the view is only placed on screen by the addView below.
        View successView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long timestamp = System.currentTimeMillis();
                Logger.logEvent(getRequestKey(KsSplashAd.this), ObfuscatedStrings.decrypt(""));
                // A click is forwarded as onAdClicked; getInteractListener and getFinishListener
                // both return callback.
                if (getInteractListener(KsSplashAd.this) != null) {
                    getFinishListener(KsSplashAd.this).onAdClicked();
                }
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onAdShowStart() {
                long timestamp = System.currentTimeMillis();
                Logger.logEvent(getSlotKey(KsSplashAd.this), ObfuscatedStrings.decrypt(""));
                // The start of display is forwarded as onAdShowed.
                if (getTipsListener(KsSplashAd.this) != null) {
                    getCloseListener(KsSplashAd.this).onAdShowed();
                }
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onAdShowEnd() {
                long timestamp = System.currentTimeMillis();
                Logger.logEvent(getAdKey(KsSplashAd.this), ObfuscatedStrings.decrypt(""));
                // The normal end of display is forwarded as onAdClosed.
                if (getErrorListener(KsSplashAd.this) != null) {
                    getMediaListener(KsSplashAd.this).onAdClosed();
                }
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                long timestamp = System.currentTimeMillis();
                Logger.logEvent(getBridgeKey(KsSplashAd.this), ObfuscatedStrings.decrypt("") + code + ObfuscatedStrings.decrypt("") + extra);
                // A display error is not sent to callback directly; the code and extra text,
                // joined by a space, go to reportShowFailure.
                reportShowFailure(code + " " + extra);
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onSkippedAd() {
                long timestamp = System.currentTimeMillis();
                Logger.logEvent(getSourceTag(KsSplashAd.this), ObfuscatedStrings.decrypt(""));
                // A skip is also forwarded as onAdClosed, so callback cannot tell a skip from a
                // normal end.
                if (getSkipListener(KsSplashAd.this) != null) {
                    getEndListener(KsSplashAd.this).onAdClosed();
                }
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            // Events from the download tips dialog are received but not forwarded anywhere.
            @Override
            public void onDownloadTipsDialogShow() {
                long timestamp = System.currentTimeMillis();
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long timestamp = System.currentTimeMillis();
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long timestamp = System.currentTimeMillis();
                long currentTimeMillis = System.currentTimeMillis() - timestamp;
                if (currentTimeMillis > 1743152476036L) {
                    System.out.println(currentTimeMillis + "");
                }
            }
        });
        // When the SDK returns no view, nothing is added and the container stays as it was.
        if (successView != null) {
            splashContainer.addView(successView);
        }
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    /**
     * This accessor and the six tag and key accessors below it all return summaryText, so every
     * log entry from the listeners carries the same tag whichever accessor is used.
     */
    public static String getRequestTag(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        String requestTag = ksSplashAd.summaryText;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return requestTag;
    }

    public static String getLoadErrorTag(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        String errorTag = ksSplashAd.summaryText;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return errorTag;
    }

    public static String getSourceTag(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        String adSourcePlacementId = ksSplashAd.summaryText;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return adSourcePlacementId;
    }

    public static String getAdKey(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        String sdkTag = ksSplashAd.summaryText;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return sdkTag;
    }

    public static String getBridgeKey(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        String requestTag = ksSplashAd.summaryText;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return requestTag;
    }

    public static String getSlotKey(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        String requestTag = ksSplashAd.summaryText;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return requestTag;
    }

    public static String getRequestKey(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        String adSourcePlacementId = ksSplashAd.summaryText;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return adSourcePlacementId;
    }

    /**
     * Static read access to the private splashAd field, used by the load listener right after
     * storing the ad.
     */
    public static KsSplashScreenAd getSplashScreenAd(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        KsSplashScreenAd ksSplashScreenAd = ksSplashAd.splashAd;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return ksSplashScreenAd;
    }

    /**
     * Writes splashAd and returns the stored value, in the manner of an assignment expression.
     */
    public static KsSplashScreenAd setSplashScreenAd(KsSplashAd ksSplashAd, KsSplashScreenAd ksSplashAd2) {
        long timestamp = System.currentTimeMillis();
        ksSplashAd.splashAd = ksSplashAd2;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return ksSplashAd2;
    }

    /**
     * reportError and reportWarning both forward to handleResult, so load errors and empty results
     * reach the base class by the same route.
     */
    public static void reportError(KsSplashAd ksSplashAd, String str) {
        long timestamp = System.currentTimeMillis();
        ksSplashAd.handleResult(str);
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    /**
     * This accessor and the other static listener accessors all return the single callback field;
     * in each listener, the null check and the call that follows it refer to the same object.
     */
    public static AdListener getErrorListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener skipListener = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return skipListener;
    }

    /**
     * Used for the null-ad case in onSplashScreenAdLoad.
     */
    public static void reportWarning(KsSplashAd ksSplashAd, String str) {
        long timestamp = System.currentTimeMillis();
        ksSplashAd.handleResult(str);
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    public static AdListener getInteractListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener addAd = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return addAd;
    }

    public static AdListener getSkipListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener tips = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return tips;
    }

    public static AdListener getCloseListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener skipListener = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return skipListener;
    }

    public static AdListener getMediaListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener close = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return close;
    }

    public static AdListener getTipsListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener adCallback = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return adCallback;
    }

    public static AdListener getEndListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener close = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return close;
    }

    /**
     * resetState and finishLoad both call the instance finishLoad; onError uses resetState and the
     * null-ad path uses finishLoad.
     */
    public static void resetState(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        ksSplashAd.finishLoad();
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    public static void finishLoad(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        ksSplashAd.finishLoad();
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    /**
     * Paired with getLoadedListener in onSplashScreenAdLoad; both read callback.
     */
    public static AdListener getLoadListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener tips = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return tips;
    }

    public static AdListener getLoadedListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener loaded = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return loaded;
    }

    /**
     * Paired with getInteractListener in onAdClicked.
     */
    public static AdListener getFinishListener(KsSplashAd ksSplashAd) {
        long timestamp = System.currentTimeMillis();
        AdListener skipListener = ksSplashAd.callback;
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis > 1743152476037L) {
            System.out.println(currentTimeMillis + "");
        }
        return skipListener;
    }
}
