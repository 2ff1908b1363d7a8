/*
 * Adapts a full-screen video ad from TTAdSdk to the AdListener callbacks that AbstractCsjBiddingAd
 * exposes. getCodeId asks the SDK for a bidding token for the slot from buildAdSlot, and
 * onWinReport loads an ad for that slot through getAdNative(). On success the load callback stores
 * the ad, forwards its media extra info, attaches a download listener and an interaction listener,
 * and then fires onAdLoaded; on failure it logs, calls markLoadFailed and records the error text.
 * The interaction listener relays close, show, click, skip and complete events to adCallback and
 * reports show and complete to FullScreenVideoShowCounter. fullScreenVideoAd and
 * interactionListener are written by the load callback and read later by showAd and buildJsonData,
 * so until a load succeeds showAd does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Desc: 穿山甲全屏视频广告Adapter
 */
@Deprecated
public class FullScreenVideoAdAdapter2 extends AbstractCsjBiddingAd {

    /**
     * The ad handed back by a successful load; stays null until onFullScreenVideoAdLoad runs and
     * is replaced by each later successful load.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Listener built in onFullScreenVideoAdLoad that turns SDK playback events into adCallback
     * calls; showAd attaches it to the ad again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument straight to the base class, which owns adCallback, adContainer,
     * application, adPosition, adCode and logTag that the static accessors below read.
     */
    public FullScreenVideoAdAdapter2(
            Context context, AdPlatform request,
            PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback,
            AdContainer adListener, String adKey
    ) {
        // No adapter-specific setup happens here; the ad and its listener are only set once a load
        // succeeds.
        super(context, request, positionConfigItem, callback, adListener, adKey);
    }

    /**
     * Returns the adapter's adCallback; the load callback invokes onAdLoaded on this result after
     * checking the same field through getAdLoadedListener.
     */
    public static AdListener getLoadCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns the base class's application, which onAdShow uses to reach the
     * FullScreenVideoShowCounter instance.
     */
    public static Application getApplication(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = adapter.application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    /**
     * Stores the listener on the adapter and returns the same object; the load callback ignores
     * the return value and reads the field back through getInteractionListener.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdAdapter2 adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.interactionListener = listener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adPosition, one of the values joined into the error log line in onError.
     */
    public static String getAdPosition(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.adPosition;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Calls markLoadFailed on the base class; onError runs it before the error text is recorded
     * with setErrorMessage.
     */
    public static void onAdFinished(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.markLoadFailed();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns logTag, used as the tag when the SDK reports that the video is cached.
     */
    public static String getCachedLogTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns logTag, used as the log tag in onSkippedVideo.
     */
    public static String getSkippedTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Hands the message to recordLoadError; onError builds it from the SDK error code and message,
     * so a code of 40001 with message "x" arrives as those two parts joined by a separator.
     */
    public static void setErrorMessage(FullScreenVideoAdAdapter2 adapter, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.recordLoadError(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the stored interaction listener, null until onFullScreenVideoAdLoad has built one.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = adapter.interactionListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adContainer; onAdShow reads its id only after getSkipListenerHolder has shown the
     * same field to be non-null.
     */
    public static AdContainer getAdSlotRequest(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer container = adapter.adContainer;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    /**
     * Returns adCallback; onSkippedVideo calls onSkippedVideo on it once getSkipTag has confirmed
     * it is not null.
     */
    public static AdListener getSkipListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adCallback as the null check guarding onAdShow in the show callback.
     */
    public static AdListener getAdListenerHolder(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns logTag, the log tag for the show event.
     */
    public static String getCloseTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns adCallback, not a string; onSkippedVideo uses it only for its null check.
     */
    public static AdListener getSkipTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns logTag; no caller in this class uses it.
     */
    public static String getMediaExtraInfo(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static AdListener getCallbackForLog(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getLogTagForShow(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the stored ad; onFullScreenVideoAdLoad calls it after setFullScreenAd, so there it
     * yields the ad that was just loaded.
     */
    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd ad = adapter.fullScreenVideoAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Returns adCallback as the null check before onAdLoaded is sent.
     */
    public static AdListener getAdLoadedListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adPosition for the success log line in onFullScreenVideoAdLoad.
     */
    public static String getAdSlotTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.adPosition;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns logTag, the log tag for the video-complete event.
     */
    public static String getCompleteTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns logTag, the log tag for the close event.
     */
    public static String getCloseTagValue(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns adCallback as the null check before onVideoComplete is forwarded.
     */
    public static AdListener getCloseListenerValueCheck(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adCode, not any media extra info; onError puts it in the error log line.
     */
    public static String getMediaExtraInfo2(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.adCode;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the same application field as getApplication; onVideoComplete uses it to reach
     * FullScreenVideoShowCounter.
     */
    public static Application getApplicationContext(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = adapter.application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    /**
     * Returns adCode for the success log line in onFullScreenVideoAdLoad.
     */
    public static String getAdSlotCode(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.adCode;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns adCode, appended after the position in the show log line.
     */
    public static String getShowTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.adCode;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns adCallback; onAdClose calls onAdCloseStart on it after getCloseCheckCallback has
     * confirmed it is not null.
     */
    public static AdListener getAdCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, the target of onVideoComplete.
     */
    public static AdListener getCompleteListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, the target of onAdClosed, which runs after onAdCloseStart.
     */
    public static AdListener getCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, the target of onAdClicked when the video bar is clicked.
     */
    public static AdListener getClickListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns adCallback as the null check guarding both close notifications.
     */
    public static AdListener getCloseCheckCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns logTag, the tag for the error log line in onError.
     */
    public static String getAdMediaId(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns adCallback, the target of onAdShow.
     */
    public static AdListener getShowCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Stores the ad on the adapter and returns it; each successful load overwrites the previous
     * ad.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAdAdapter2 adapter, TTFullScreenVideoAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.fullScreenVideoAd = ad;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Returns adCallback as the null check before onAdClicked is forwarded.
     */
    public static AdListener getClickCheckCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener callback = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns logTag, the log tag for the video-bar click event.
     */
    public static String getVideoBarTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns adPosition, placed first in the show log line.
     */
    public static String getShowTagValue(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.adPosition;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns adContainer; onAdShow uses it only as a null check before reading the container id.
     */
    public static AdContainer getSkipListenerHolder(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer container = adapter.adContainer;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    /**
     * Returns logTag, the tag for the success log line.
     */
    public static String getLoadedAd(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Delegates to buildJsonData, so the result depends on which ad fullScreenVideoAd holds when
     * this is called.
     */
    @Override
    public Object getJsonData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = buildJsonData();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    /**
     * Shows the stored ad in the given activity; before a load succeeds, or with a null activity,
     * the method returns without any effect.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (fullScreenVideoAd != null && activity != null) {
            // Attaches the current interactionListener again right before showing, so a listener
            // replaced after loading is the one that gets the playback events.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true in every state; the result is not tied to whether fullScreenVideoAd has been
     * set.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Returns the SDK bidding token for the slot from buildAdSlot rather than a plain code id, so
     * each call asks TTAdSdk's ad manager for a fresh token.
     */
    @Override
    public String getCodeId() {
        long currentTimeMillis = System.currentTimeMillis();
        // 获取媒体出价Token
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    /**
     * Starts loading an ad for the slot from buildAdSlot; the outcome comes back only through the
     * listener methods below, never through a return value.
     */
    @Override
    public void onWinReport() {
        long currentTimeMillis = System.currentTimeMillis();
        // Every load passes a new listener object, so the callbacks of each load write into the
        // same adapter fields and the last successful load wins.
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {

            // Called when the load fails; the ad field is left unchanged, so an ad from an earlier
            // successful load stays in place.
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // toString() inside this anonymous class is the listener object's own method, so
                // the log shows the listener rather than the adapter; the line joins the position,
                // ad code, error code and message.
                Logger.logError(
                        getAdMediaId(FullScreenVideoAdAdapter2.this),
                        toString() + ObfuscatedStrings.decrypt("")
                        + getAdPosition(FullScreenVideoAdAdapter2.this) + ObfuscatedStrings.decrypt("")
                        + getMediaExtraInfo2(FullScreenVideoAdAdapter2.this) + ObfuscatedStrings.decrypt("")
                        + code + ObfuscatedStrings.decrypt("") + message
                );
                // Marks the failure first, and only then stores the error text; adCallback is not
                // notified here.
                onAdFinished(FullScreenVideoAdAdapter2.this);
                // 保存错误信息
                setErrorMessage(FullScreenVideoAdAdapter2.this, code + ObfuscatedStrings.decrypt("") + message);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152469587L) {
                    System.out.println(elapsed + "");
                }
            }

            // Runs when the SDK hands over a loaded ad; the steps store it, wire it and only then
            // announce it.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Logs the slot position and ad code with logTag so a load can be matched to its
                // slot.
                long loadStartMillis = System.currentTimeMillis();
                Logger.logInfo(
                        getLoadedAd(FullScreenVideoAdAdapter2.this),
                        toString() + ObfuscatedStrings.decrypt("")
                        + getAdSlotTag(FullScreenVideoAdAdapter2.this) + ObfuscatedStrings.decrypt("")
                        + getAdSlotCode(FullScreenVideoAdAdapter2.this)
                );
                // The ad must be stored before the next lines, since they read it back through
                // getFullScreenAd.
                setFullScreenAd(FullScreenVideoAdAdapter2.this, ad);
                // 透传额外返回信息
                applyExtras(getFullScreenAd(FullScreenVideoAdAdapter2.this).getMediaExtraInfo());
                // Routes download events of the ad to an AdDownloadListener bound to this adapter.
                getFullScreenAd(FullScreenVideoAdAdapter2.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter2.this));

                // A new interaction listener is built for each loaded ad and stored on the
                // adapter, replacing any earlier one.
                setInteractionListener(FullScreenVideoAdAdapter2.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    // Close is relayed as two calls, onAdCloseStart followed by onAdClosed, and
                    // only when adCallback is set.
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Logs the close with logTag before any callback runs, so it is written
                        // even when adCallback is null.
                        Logger.logInfo(getCloseTagValue(FullScreenVideoAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                        // Both close calls sit under one null check, so either both reach
                        // adCallback or neither does.
                        if (getCloseCheckCallback(FullScreenVideoAdAdapter2.this) != null) {
                            getAdCallback(FullScreenVideoAdAdapter2.this).onAdCloseStart();
                            // 广告关闭
                            getCallback(FullScreenVideoAdAdapter2.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469587L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 展示广告
                     */
                    @Override
                    public void onAdShow() {
                        // On show, the caller is told first and then the show is reported to
                        // FullScreenVideoShowCounter through the application context.
                        long currentTimeMillis = System.currentTimeMillis();
                        // Logs adPosition and then adCode under logTag.
                        Logger.logInfo(getCloseTag(FullScreenVideoAdAdapter2.this), ObfuscatedStrings.decrypt("") + getShowTagValue(FullScreenVideoAdAdapter2.this) + ObfuscatedStrings.decrypt("") + getShowTag(FullScreenVideoAdAdapter2.this));
                        // The callback is skipped when adCallback is null, but the show report
                        // below is still sent.
                        if (getAdListenerHolder(FullScreenVideoAdAdapter2.this) != null) {
                            getShowCallback(FullScreenVideoAdAdapter2.this).onAdShow();
                        }
                        // 上报展示
                        FullScreenVideoShowCounter.getInstance(getApplication(FullScreenVideoAdAdapter2.this)).reportShow(getSkipListenerHolder(FullScreenVideoAdAdapter2.this) != null
                                ? getAdSlotRequest(FullScreenVideoAdAdapter2.this).getId() : "");
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469587L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // A click on the video bar is logged and, when adCallback is set, forwarded as
                    // onAdClicked.
                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Logs with logTag; the click is written to the log even without a
                        // callback.
                        Logger.logInfo(getVideoBarTag(FullScreenVideoAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                        if (getClickCheckCallback(FullScreenVideoAdAdapter2.this) != null) {
                            getClickListener(FullScreenVideoAdAdapter2.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469587L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 跳过视频播放
                     */
                    @Override
                    public void onSkippedVideo() {
                        // A skip is logged and forwarded as onSkippedVideo when adCallback is set;
                        // no counter report is made for skips.
                        long currentTimeMillis = System.currentTimeMillis();
                        Logger.logInfo(getSkippedTag(FullScreenVideoAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                        // Null check on adCallback, read through getSkipTag.
                        if (getSkipTag(FullScreenVideoAdAdapter2.this) != null) {
                            getSkipListener(FullScreenVideoAdAdapter2.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469587L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 播放完成
                     */
                    @Override
                    public void onVideoComplete() {
                        // On completion the caller is told first, then FullScreenVideoShowCounter
                        // records the completion, whether or not adCallback is set.
                        long currentTimeMillis = System.currentTimeMillis();
                        Logger.logInfo(getCompleteTag(FullScreenVideoAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                        // Null check on adCallback, read through getCloseListenerValueCheck.
                        if (getCloseListenerValueCheck(FullScreenVideoAdAdapter2.this) != null) {
                            getCompleteListener(FullScreenVideoAdAdapter2.this).onVideoComplete();
                        }
                        // 上报完成
                        FullScreenVideoShowCounter.getInstance(getApplicationContext(FullScreenVideoAdAdapter2.this)).reportComplete();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469587L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // Attaches the new listener to the freshly loaded ad at once, so events reach it
                // even if the ad is shown by some path other than showAd.
                getFullScreenAd(FullScreenVideoAdAdapter2.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdAdapter2.this));

                // onAdLoaded is fired last, after the ad, its extras, download listener and
                // interaction listener are all in place, so a caller that reacts by calling showAd
                // finds a ready ad.
                if (getAdLoadedListener(FullScreenVideoAdAdapter2.this) != null) {
                    getLoadCallback(FullScreenVideoAdAdapter2.this).onAdLoaded();
                }
                long loadElapsed = System.currentTimeMillis() - loadStartMillis;
                if (loadElapsed > 1743152469587L) {
                    System.out.println(loadElapsed + "");
                }
            }

            // The cache notice with no ad argument only writes a log line; it changes no state.
            @Override
            public void onFullScreenVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.logInfo(getCachedLogTag(FullScreenVideoAdAdapter2.this), toString() + ObfuscatedStrings.decrypt(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152469587L) {
                    System.out.println(elapsed + "");
                }
            }

            // The cache notice that carries the ad does nothing; the ad used by this adapter comes
            // only from onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152469587L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Converts the ad currently in fullScreenVideoAd; before a successful load that field is null,
     * and the null is what gets passed to convertToJson.
     */
    public JSONObject buildJsonData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = convertToJson(fullScreenVideoAd);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469587L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

}
