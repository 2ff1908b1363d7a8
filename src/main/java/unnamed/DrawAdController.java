/*
 * Loads one KsAdSDK draw ad after a bidding win, keeps it in drawAd, and routes its interaction
 * events to the shared AdListener. onWinReport passes loadDrawAd2 to runWhenReady. On a successful
 * load the first ad in the list is stored, its media extra info goes to applyConfigMap, and a new
 * interaction listener is stored in interactionListener and set on the ad, all before
 * adCallback.onAdLoaded is called. attachDrawView does nothing until that load has filled drawAd;
 * it then reuses interactionListener when it places the ad's view into the container. The static
 * helpers only read or write this controller's fields or forward to inherited methods, and the
 * anonymous listeners reach them through DrawAdController.this.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Draw ad slot that takes part in bidding. The constructor only forwards to KsBiddingAd, so drawAd
 * and interactionListener are null until a load succeeds.
 */
public class DrawAdController extends KsBiddingAd {
    /**
     * Written only through setDrawAd from onDrawAdLoad. It is null before the first successful
     * load, and each later successful load replaces it.
     */
    private KsDrawAd drawAd;
    /**
     * A fresh listener is stored on every successful load, and attachDrawView sets it on the ad
     * again each time it adds the view.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public DrawAdController(
            Context context,
            AdPlatform adRequestInfo,
            PositionConfigBean.PositionConfigItem slotConfig,
            AdListener adCallback,
            AdContainer adContainer,
            String source
    ) {
        super(context, adRequestInfo, slotConfig, adCallback, adContainer, source);
    }

    /**
     * Reads the ad's AdTemplate from a declared field of drawAd's runtime class, found by
     * reflection, and returns the template's first AdInfo. It returns null when the template is
     * null or its list is empty. It throws when drawAd is null (getClass on null) or no field has
     * that name, and the caller receives this as a Throwable.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // Measures this method's own run time and prints it only when it is above the fixed
        // threshold below. The block never changes the result, and the same pattern repeats in
        // every method of this class.
        long startTime = System.currentTimeMillis();
        Field privateG;
        privateG =
                drawAd
                        .getClass()
                        .getDeclaredField(ObfuscatedStrings.decrypt(""));
        // Without setAccessible, Field.get throws IllegalAccessException on a non-public field.
        privateG.setAccessible(true);
        AdTemplate at = (AdTemplate) privateG.get(drawAd);
        AdInfo mt = null;
        // Only index 0 is used. If the list holds three AdInfo objects, the first one is returned
        // and the other two are ignored.
        if (at != null && at.adInfoList.size() > 0) {
            mt = at.adInfoList.get(0);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return mt;
    }

    /**
     * Places the loaded ad's view into the container's view. It does nothing when drawAd or
     * activity is null, when the container or its view is missing, or when the draw view already
     * has a parent.
     */
    @Override
    public void attachDrawView(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (drawAd != null && activity != null) {
            // An Android View that already has a parent cannot be added to another ViewGroup, so
            // this check keeps repeated calls from adding the same view twice.
            if (drawAd.getDrawView(activity).getParent() == null && container != null && container.getContainerView() != null) {
                Logger.logDebug(summaryText, ObfuscatedStrings.decrypt("") + positionId);
                // The listener is set before the view is added, so events from the view reach the
                // listener stored by the latest load.
                drawAd.setAdInteractionListener(interactionListener);
                container.getContainerView().addView(drawAd.getDrawView(activity));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A bidding win starts the real load. The load is handed to the inherited runWhenReady and is
     * not run directly here.
     */
    @Override
    public void onWinReport() {
        long startTime = System.currentTimeMillis();
        runWhenReady(this::loadDrawAd2);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Requests draw ads with the scene from createSceneBuilder. Results come back through the
     * anonymous listener, and nothing is returned here.
     */
    private void loadDrawAd2() {
        long startTime = System.currentTimeMillis();
        // Both callbacks below refer to DrawAdController.this because a bare this inside them is
        // the anonymous listener.
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                Logger.logMessage(getOrigin(DrawAdController.this), ObfuscatedStrings.decrypt("") + i + ObfuscatedStrings.decrypt("") + s);
                // Calls loadAd first and then notifyError, with the error code and the message
                // joined by a separator string. This keeps the order of the no-fill path below.
                reloadAd(DrawAdController.this);
                handleError(DrawAdController.this, i + ObfuscatedStrings.decrypt("") + s);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152476036L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                long startTime = System.currentTimeMillis();
                Logger.logMessage(getLabel(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                // A null list, an empty list and a list whose first element is null all count as
                // no fill. Each one calls loadAd and then notifyError and returns before drawAd
                // changes, so any earlier ad stays stored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    reloadAdOnNoFill(DrawAdController.this);
                    onNoAd(DrawAdController.this, ObfuscatedStrings.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152476036L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first ad of the list is kept. If the SDK returns several ads, the rest
                // are dropped.
                setDrawAd(DrawAdController.this, list.get(0));
                // Runs after setDrawAd, because getDrawAd reads the ad that was just stored.
                applyConfigMap(getDrawAd(DrawAdController.this).getMediaExtraInfo());
                // A new listener is created on each load. Click and show events forward to
                // adCallback, and the playback events only log.
                setAdListener(DrawAdController.this, new KsDrawAd.AdInteractionListener() {
                    /**
                     * 广告被点击
                     */
                    @Override
                    public void onAdClicked() {
                        long startTime = System.currentTimeMillis();
                        Logger.logEvent(getFooterText(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                        // getCallback and getPositionConfig both return adCallback, so this check
                        // guards the call on the next line.
                        if (getCallback(DrawAdController.this) != null) {
                            getPositionConfig(DrawAdController.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152476035L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 广告展示
                     */
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        Logger.logEvent(getSource(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                        // getAdCallback and getSlotConfig both return adCallback, so the null
                        // check covers the call made after it.
                        if (getAdCallback(DrawAdController.this) != null) {
                            getSlotConfig(DrawAdController.this).onAdShow();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152476035L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 视频播放到了末尾
                     */
                    @Override
                    public void onVideoPlayEnd() {
                        long startTime = System.currentTimeMillis();
                        Logger.logEvent(getName(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152476035L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 视频播放出错
                     */
                    @Override
                    public void onVideoPlayError() {
                        long startTime = System.currentTimeMillis();
                        Logger.logEvent(getTitle(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152476035L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 视频播放暂停
                     */
                    @Override
                    public void onVideoPlayPause() {
                        long startTime = System.currentTimeMillis();
                        Logger.logEvent(getSubtitle(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152476035L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 视频播放继续
                     */
                    @Override
                    public void onVideoPlayResume() {
                        long startTime = System.currentTimeMillis();
                        Logger.logEvent(getCaption(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152476035L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 视频播放开始
                     */
                    @Override
                    public void onVideoPlayStart() {
                        long startTime = System.currentTimeMillis();
                        Logger.logEvent(getKey(DrawAdController.this), ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152476035L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // The listener is attached here at load time, and attachDrawView attaches it again
                // later.
                getDrawAd(DrawAdController.this).setAdInteractionListener(getAdListener(DrawAdController.this));
                // getRequestConfig and getLoadConfig both read adCallback. onAdLoaded fires only
                // after the ad and its listener are both in place.
                if (getRequestConfig(DrawAdController.this) != null) {
                    getLoadConfig(DrawAdController.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152476036L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Each static accessor below reads or writes one field of the given controller. Every String
     * getter returns summaryText and every AdListener getter returns adCallback, whatever its
     * name.
     */
    public static KsDrawAd.AdInteractionListener getAdListener(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        KsDrawAd.AdInteractionListener ksDrawAdAdInteractionListener = drawAdController.interactionListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return ksDrawAdAdInteractionListener;
    }

    public static String getKey(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getSubtitle(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getName(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Stores the ad and returns the same argument, so a call can be used as an expression.
     */
    public static KsDrawAd setDrawAd(DrawAdController drawAdController, KsDrawAd ksDrawAd) {
        long startTime = System.currentTimeMillis();
        drawAdController.drawAd = ksDrawAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return ksDrawAd;
    }

    public static String getTitle(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getCaption(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static KsDrawAd getDrawAd(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        KsDrawAd ksDrawAd = drawAdController.drawAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return ksDrawAd;
    }

    public static AdListener getRequestConfig(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        AdListener gdtAdCallback = drawAdController.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return gdtAdCallback;
    }

    public static AdListener getLoadConfig(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        AdListener gdtAdCallback = drawAdController.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return gdtAdCallback;
    }

    public static AdListener getCallback(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        AdListener gdtAdCallback = drawAdController.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return gdtAdCallback;
    }

    public static AdListener getAdCallback(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        AdListener gdtAdCallback = drawAdController.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return gdtAdCallback;
    }

    /**
     * handleError and onNoAd have the same body, which forwards the text to notifyError. reloadAd
     * and reloadAdOnNoFill likewise both call loadAd.
     */
    public static void handleError(DrawAdController drawAdController, String str) {
        long startTime = System.currentTimeMillis();
        drawAdController.notifyError(str);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reloadAd(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        drawAdController.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reloadAdOnNoFill(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        drawAdController.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the listener it stored, the same way setDrawAd returns its ad.
     */
    public static KsDrawAd.AdInteractionListener setAdListener(DrawAdController drawAdController, KsDrawAd.AdInteractionListener adInteractionListener) {
        long startTime = System.currentTimeMillis();
        drawAdController.interactionListener = adInteractionListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return adInteractionListener;
    }

    public static String getOrigin(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getSource(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener getPositionConfig(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        AdListener gdtAdCallback = drawAdController.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return gdtAdCallback;
    }

    public static void onNoAd(DrawAdController drawAdController, String str) {
        long startTime = System.currentTimeMillis();
        drawAdController.notifyError(str);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener getSlotConfig(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        AdListener gdtAdCallback = drawAdController.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return gdtAdCallback;
    }

    public static String getLabel(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getFooterText(DrawAdController drawAdController) {
        long startTime = System.currentTimeMillis();
        String str = drawAdController.summaryText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Always returns true, which marks this slot as taking part in bidding.
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152476036L) {
            System.out.println(elapsed + "");
        }
        return true;
    }
}
