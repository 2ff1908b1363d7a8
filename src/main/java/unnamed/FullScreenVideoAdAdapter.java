/*
 * Wraps a CSJ (TTAdSdk) full-screen video ad as a bidding ad source. getCodeId builds an AdSlot
 * and asks the SDK ad manager for a bidding token. onWinReport builds the same kind of slot, with
 * the winning bid attached when adm is set, and loads the ad. The load callback stores the ad in
 * ratio and hands an interaction listener to it that forwards show, click, skip, complete and
 * close events to adCallback. showAd later plays the stored ad, so it does nothing until a load
 * has succeeded. The static helpers let the anonymous callbacks read and write the adapter's
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Adapter for one full-screen video placement; loading is triggered by onWinReport, and showing by
 * showAd.
 */
public class FullScreenVideoAdAdapter extends AbstractCsjBiddingAd {

    /**
     * Loaded full-screen video ad; stays null until onFullScreenVideoAdLoad stores it through
     * setFullVideoAd, and showAd and buildJson read it.
     */
    private TTFullScreenVideoAd ratio;
    /**
     * Listener built in the load callback and attached both right after load and again in showAd,
     * so every show reports to the same adCallback handlers.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument straight to AbstractCsjBiddingAd, which owns the fields that the
     * static accessors read, such as adUnitId, positionId, searchText, adCallback, adContainer and
     * application.
     */
    public FullScreenVideoAdAdapter(Context context, AdPlatform request,
                                    PositionConfigBean.PositionConfigItem configItem,
                                    AdListener callback, AdContainer container, String positionId) {
        super(context, request, configItem, callback, container, positionId);
    }

    /**
     * Builds the AdSlot shared by bidding-token requests (getCodeId) and the actual load
     * (onWinReport), so both describe the same placement.
     */
    private AdSlot buildAdSlot3() {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        // searchText is used as the slot's code id, with a 500 by 500 express view size, deep
        // links enabled and orientation set to 1.
        AdSlot.Builder b = new AdSlot.Builder().setCodeId(searchText).setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true).setOrientation(1);
        // The bid payload is attached only when adm holds text; a null or empty adm builds a plain
        // slot with no withBid call.
        if (!TextUtils.isEmpty(adm)) b.withBid(adm);
        // applyBuilderParams runs after the bid is set and before build, so any settings it adds
        // go into the same slot.
        applyBuilderParams(b);
        AdSlot adslot = b.build();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adslot;
    }

    /**
     * Returns the JSON built by buildJson from the currently loaded ad; any Throwable from the
     * conversion propagates to the caller.
     */
    @Override
    public Object getJsonData() throws Throwable {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        JSONObject json = buildJson();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * Plays the loaded ad in the given activity; if no ad has been loaded yet or the activity is
     * null, it returns without doing anything.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        // Both checks are needed because ratio is null before a successful load and
        // showFullScreenVideoAd needs a real activity.
        if (ratio == null || activity == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152469583L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The download listener and interaction listener are set again just before showing,
        // replacing whatever the ad held, so events from this show reach this adapter.
        ratio.setDownloadListener(new AdDownloadListener(this));
        ratio.setFullScreenVideoAdInteractionListener(interactionListener);
        // The ad is shown with the GAME_GIFT_BONUS scene constant from TTAdConstant.RitScenes and
        // a null custom scene string.
        ratio.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always returns true without checking ratio, so callers that trust it may reach showAd before
     * a load, where the null check makes the call return early.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Runs the real load after the bid is won: it builds the slot with the winning adm and
     * requests a full-screen video ad from getAdNative, with results arriving in the anonymous
     * listener below.
     */
    @Override
    public void onWinReport() {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot3();
        // All outcomes, whether error, load or cache, come back through this listener; nothing
        // after the call waits for them.
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Load failure path: it logs, then calls finishLoad, then calls handleLoadFailure.
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis;
                currentTimeMillis = System.currentTimeMillis();
                Logger.error(getMediaKey(FullScreenVideoAdAdapter.this), this + ObfuscatedStrings.decrypt("")
                        + getPositionId(FullScreenVideoAdAdapter.this) + ObfuscatedStrings.decrypt("")
                        + getVideoKey(FullScreenVideoAdAdapter.this) + ObfuscatedStrings.decrypt("") + code
                        + ObfuscatedStrings.decrypt("") + message);
                // finishLoad runs before the failure is reported, so the load is marked as ended
                // before handleLoadFailure reacts to it.
                refreshAd(FullScreenVideoAdAdapter.this);
                // The failure text is the error code and message joined by a separator; for
                // example, code 20001 with message "no fill" becomes "20001", the separator, then
                // "no fill".
                onLoadFailed(FullScreenVideoAdAdapter.this, code + ObfuscatedStrings.decrypt("") + message);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152469583L) {
                    System.out.println(elapsed + "");
                }
            }

            // Success path: it stores the ad, copies its media extra info into the adapter,
            // attaches listeners and then calls onAdLoaded.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long currentTimeMillis;
                currentTimeMillis = System.currentTimeMillis();
                // Logs the listener, the position id and the code id taken from searchText.
                Logger.info(getLoadSlot(FullScreenVideoAdAdapter.this), this + ObfuscatedStrings.decrypt("")
                        + getCompleteKey(FullScreenVideoAdAdapter.this) + ObfuscatedStrings.decrypt("") + getLoadKey(FullScreenVideoAdAdapter.this));
                // The ad must be stored first, because every following line reads it back through
                // getFullVideoAd.
                setFullVideoAd(FullScreenVideoAdAdapter.this, ad);
                // applyExtras receives the ad's media extra info right after load, before any
                // show, so the adapter has it before onAdLoaded is fired.
                FullScreenVideoAdAdapter.this.applyExtras(getFullVideoAd(FullScreenVideoAdAdapter.this).getMediaExtraInfo());
                // A download listener is attached here and again in showAd; each call creates a
                // new AdDownloadListener bound to this adapter.
                getFullVideoAd(FullScreenVideoAdAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter.this));
                // The interaction listener is stored in the field through setInteractionListener,
                // so showAd can attach the same instance again later.
                setInteractionListener(FullScreenVideoAdAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // On show, it notifies adCallback when there is one, then counts the show in
                    // FullScreenVideoShowCounter.
                    @Override
                    public void onAdShow() {
                        long currentTimeMillis;
                        currentTimeMillis = System.currentTimeMillis();
                        Logger.info(getBidKey(FullScreenVideoAdAdapter.this), ObfuscatedStrings.decrypt("")
                                + getClickKey(FullScreenVideoAdAdapter.this) + ObfuscatedStrings.decrypt("") + getShowKey(FullScreenVideoAdAdapter.this));
                        // Each forwarding callback checks adCallback for null first, because the
                        // adapter may have been built without a listener.
                        if (getVideoAdConfig(FullScreenVideoAdAdapter.this) != null) {
                            getShowConfig(FullScreenVideoAdAdapter.this).onAdShown();
                        }
                        // The show is reported with the container's id when adContainer is
                        // non-null, and with an empty string otherwise.
                        FullScreenVideoShowCounter.getInstance(getApplication(FullScreenVideoAdAdapter.this)).reportShow(
                                getClickCallback(FullScreenVideoAdAdapter.this) != null ? getAdCallback(FullScreenVideoAdAdapter.this).getId() : "");
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469583L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // A click on the video bar is logged with the ad unit id and forwarded as
                    // onAdClicked.
                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis;
                        currentTimeMillis = System.currentTimeMillis();
                        Logger.info(getAdUnitId(FullScreenVideoAdAdapter.this), ObfuscatedStrings.decrypt(""));
                        // Checks adCallback under another accessor name; getCachedConfig and
                        // getSkipConfigItem both return that same field.
                        if (getCachedConfig(FullScreenVideoAdAdapter.this) != null) {
                            getSkipConfigItem(FullScreenVideoAdAdapter.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469583L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // On close, it logs and then, when adCallback exists, fires onRewardVerify
                    // followed by onAdClosed.
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis;
                        currentTimeMillis = System.currentTimeMillis();
                        Logger.info(getCloseSlot(FullScreenVideoAdAdapter.this), ObfuscatedStrings.decrypt(""));
                        // Both calls sit under one null check and run in this order, so a listener
                        // always sees reward verification before the close event.
                        if (getClickConfig(FullScreenVideoAdAdapter.this) != null) {
                            getRewardConfig(FullScreenVideoAdAdapter.this).onRewardVerify();
                            getCloseCallback(FullScreenVideoAdAdapter.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469583L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // A skip is logged with the ad unit id and passed to adCallback as
                    // onSkippedVideo.
                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis;
                        currentTimeMillis = System.currentTimeMillis();
                        Logger.info(getSlotKey(FullScreenVideoAdAdapter.this), ObfuscatedStrings.decrypt(""));
                        if (getSkipConfig(FullScreenVideoAdAdapter.this) != null) {
                            getCloseConfig(FullScreenVideoAdAdapter.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469583L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // On completion, it notifies adCallback as onVideoEnd when present, and then
                    // records completion in FullScreenVideoShowCounter.
                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis;
                        currentTimeMillis = System.currentTimeMillis();
                        Logger.info(getCompleteSlot(FullScreenVideoAdAdapter.this), ObfuscatedStrings.decrypt(""));
                        if (getVideoConfig(FullScreenVideoAdAdapter.this) != null) {
                            getRewardCallback(FullScreenVideoAdAdapter.this).onVideoEnd();
                        }
                        // The completion count is recorded even when adCallback is null, because
                        // this call is outside the null check.
                        FullScreenVideoShowCounter.getInstance(getAppContext(FullScreenVideoAdAdapter.this)).reportComplete();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152469583L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // Attaches the listener that was just stored, reading it back through
                // getInteractionListener so the ad and the field hold the same instance.
                getFullVideoAd(FullScreenVideoAdAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdAdapter.this));
                // onAdLoaded is fired last, after the ad, extras and listeners are all in place,
                // so a listener that calls showAd from this callback finds the ad ready.
                if (getErrorConfig(FullScreenVideoAdAdapter.this) != null) {
                    getAdConfig(FullScreenVideoAdAdapter.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152469583L) {
                    System.out.println(elapsed + "");
                }
            }

            // The no-argument cache callback only logs the ad unit id with the listener; it
            // changes no state.
            @Override
            public void onFullScreenVideoCached() {
                long currentTimeMillis;
                currentTimeMillis = System.currentTimeMillis();
                Logger.info(getCachedKey(FullScreenVideoAdAdapter.this), this + ObfuscatedStrings.decrypt(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152469583L) {
                    System.out.println(elapsed + "");
                }
            }

            // The cache callback that receives the ad does no work; only the load callback stores
            // the ad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long currentTimeMillis;
                currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152469583L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the bidding token for this placement, built from the same slot that a later load
     * would use.
     */
    @Override
    public String getCodeId() {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot3();
        // Asks the SDK ad manager for the token with the slot, true and 8 as its arguments; the
        // slot carries adm only if adm is already set.
        String value = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Reports this adapter's source as AdSourceType.FULL_VIDEO.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Converts the currently loaded ad to JSON with convertToJson; before a load, ratio is null
     * and that null is passed on.
     */
    public JSONObject buildJson() throws Throwable {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        // Works on whatever ratio holds at call time, so results differ before and after
        // onFullScreenVideoAdLoad.
        JSONObject json = convertToJson(ratio);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * Stores the listener in the adapter's interactionListener field and returns it unchanged, so
     * the call can be used as an expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdAdapter.interactionListener = fullScreenVideoAdInteractionListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * Returns the adapter's positionId; it is used in the error log, and getCompleteKey and
     * getClickKey read the same field.
     */
    public static String getPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String positionId = fullScreenVideoAdAdapter.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    /**
     * Calls finishLoad on the adapter; the error callback runs it before reporting the failure.
     */
    public static void refreshAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdAdapter.finishLoad();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adUnitId, which the click log uses; getSlotKey, getBidKey, getCompleteSlot,
     * getCloseSlot, getMediaKey, getCachedKey and getLoadSlot all return this same field.
     */
    public static String getAdUnitId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    public static String getSlotKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    /**
     * Hands the failure text to handleLoadFailure; the error callback calls it after refreshAd.
     */
    public static void onLoadFailed(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, String str) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdAdapter.handleLoadFailure(str);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the stored interaction listener, which is null until the load callback sets it.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener res = fullScreenVideoAdAdapter.interactionListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Returns the adapter's application for FullScreenVideoShowCounter.getInstance; getAppContext
     * returns the same field.
     */
    public static Application getApplication(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        Application application = fullScreenVideoAdAdapter.application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    /**
     * Returns adContainer, whose id is sent with each show report; getClickCallback reads the same
     * field for the null check.
     */
    public static AdContainer getAdCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdContainer container = fullScreenVideoAdAdapter.adContainer;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    /**
     * Returns adCallback; every AdListener-typed accessor in this class returns this same field,
     * so the null check and the call that follows it always act on one object.
     */
    public static AdListener getCloseConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static AdListener getShowConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static String getBidKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    public static AdListener getSkipConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Returns the stored ad, which is null before a successful load.
     */
    public static TTFullScreenVideoAd getFullVideoAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd tTFullScreenVideoAd = fullScreenVideoAdAdapter.ratio;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return tTFullScreenVideoAd;
    }

    public static AdListener getErrorConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static String getCompleteKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String positionId = fullScreenVideoAdAdapter.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    public static String getCompleteSlot(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    public static String getCloseSlot(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    public static AdListener getVideoConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Returns searchText, the value used as the slot's code id; getLoadKey and getShowKey return
     * the same field.
     */
    public static String getVideoKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String searchText = fullScreenVideoAdAdapter.searchText;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return searchText;
    }

    public static Application getAppContext(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        Application application = fullScreenVideoAdAdapter.application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    public static String getLoadKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String searchText = fullScreenVideoAdAdapter.searchText;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return searchText;
    }

    public static String getShowKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String searchText = fullScreenVideoAdAdapter.searchText;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return searchText;
    }

    public static AdListener getRewardConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static AdListener getRewardCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static AdListener getCloseCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static AdListener getSkipConfigItem(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static AdListener getClickConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static String getMediaKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    public static AdListener getVideoAdConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Stores the loaded ad in ratio and returns it; after this, showAd and buildJson can use it.
     */
    public static TTFullScreenVideoAd setFullVideoAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, TTFullScreenVideoAd tTFullScreenVideoAd) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdAdapter.ratio = tTFullScreenVideoAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return tTFullScreenVideoAd;
    }

    public static AdListener getCachedConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    public static String getCachedKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    public static String getClickKey(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String positionId = fullScreenVideoAdAdapter.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    /**
     * Returns adContainer, which the show callback checks for null before it reads the container's
     * id.
     */
    public static AdContainer getClickCallback(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdContainer container = fullScreenVideoAdAdapter.adContainer;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    public static String getLoadSlot(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String adUnitId = fullScreenVideoAdAdapter.adUnitId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return adUnitId;
    }

    /**
     * Returns adCallback for the onAdLoaded call, which runs only after getErrorConfig has found
     * that same field non-null.
     */
    public static AdListener getAdConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        AdListener res = fullScreenVideoAdAdapter.adCallback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152469583L) {
            System.out.println(elapsed + "");
        }
        return res;
    }
}
