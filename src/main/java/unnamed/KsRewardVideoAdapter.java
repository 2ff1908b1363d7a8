/*
 * Adapts a KsAdSDK reward video ad to this program's bidding ad lifecycle. When a bid is won,
 * onWinReport starts a load through the SDK load manager. The first ad returned is kept in
 * rewardVideoAd and the listener is told it loaded; an error or an empty result destroys the
 * adapter and reports through handleError. showAd stores records under cacheKey in AdStateManager
 * and attaches an interaction listener that forwards playback, click, reward and close events to
 * the listener in the inherited pageSize field. The static accessors read fields for the anonymous
 * listeners: every AdListener one returns pageSize, every String one returns summaryText.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends KsBiddingAd; summaryText, pageSize, positionConfig and soundMode, and methods such as
 * destroy, handleError, handleLoadError and runWhenReady, are not declared here and come from that
 * superclass chain.
 */
public class KsRewardVideoAdapter extends KsBiddingAd {

    /**
     * Holds the ad from the last successful load. It is null until onRewardVideoAdLoad stores one,
     * and showAd does nothing while it is null.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * showAd stores records under this key, and the play start and play error callbacks consume
     * them by it. Appending this instance's hashCode means adapters of the same position type
     * usually get different keys.
     */
    private String cacheKey;
    /**
     * Handed to AdStateManager.storeRecords on every show; it holds only the one entry the
     * constructor adds.
     */
    private ArrayList<String> records;

/**
 * cacheKey joins a decrypted prefix, the position's ad type and this object's hash code. For
 * example, type 3 with hash 12345 gives the prefix followed by "312345". The records list starts
 * with a single decrypted entry.
 */
public KsRewardVideoAdapter(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback, AdContainer container, String slotId) {
        super(context, request, positionConfigItem, callback, container, slotId);
        cacheKey = ObfuscatedStrings.decrypt("") + positionConfigItem.getAdPositionType() + hashCode();
        records = new ArrayList<String>();
        records.add(ObfuscatedStrings.decrypt(""));
}

    /**
     * Requests reward video ads from the SDK load manager, using the scene that createSceneBuilder
     * builds. Results come back through the listener below rather than as a return value, so
     * rewardVideoAd may still be null when this method returns.
     */
    private void requestAd() {
long __enter = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            // On a load failure, logs the SDK code and message, destroys the adapter, then reports
            // the code and message joined into one string through handleError.
            @Override
            public void onError(int code, String msg) {
long __enter = System.currentTimeMillis();
                Logger.logLoad(getUnitId(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt("") + code + ObfuscatedStrings.decrypt("") + msg);
                releaseAdOnError(KsRewardVideoAdapter.this);
                reportError(KsRewardVideoAdapter.this, code + ObfuscatedStrings.decrypt("") + msg);
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476023L) System.out.println(__exit - __enter + "");
            }

            // Only the first list element is used. A null list, an empty list or a null first
            // element takes the else branch, which destroys the adapter and reports a load failure
            // instead of calling onAdLoaded.
            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
long __enter = System.currentTimeMillis();
                Logger.logLoad(getPageId(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                if (null != list && list.size() > 0 && list.get(0) != null) {
                    setRewardVideoAd(KsRewardVideoAdapter.this, list.get(0));
                    // The ad's media extra info goes to applyConfigMap before the listener hears
                    // of the load, so that call always runs ahead of onAdLoaded.
                    applyConfigMap(getRewardVideoAd(KsRewardVideoAdapter.this)
                            .getMediaExtraInfo());
                    // The null check and the onAdLoaded call go through two accessors that both
                    // return pageSize, so they test and use the same object.
                    if (getAdListener(KsRewardVideoAdapter.this) != null) {
                        getPageListener(KsRewardVideoAdapter.this).onAdLoaded();
                    }
                } else {
                    releaseAdOnClose(KsRewardVideoAdapter.this);
                    reportLoadFailure(KsRewardVideoAdapter.this, ObfuscatedStrings.decrypt(""));
                }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476023L) System.out.println(__exit - __enter + "");
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> ksRewardVideoAds) {
long __enter = System.currentTimeMillis();
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476023L) System.out.println(__exit - __enter + "");
            }
        });
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    /**
     * requestAd is called only from here, so no SDK load request is made until a bid is won;
     * runWhenReady decides when the request actually runs.
     */
    @Override
    public void onWinReport() {
long __enter = System.currentTimeMillis();
        runWhenReady(() -> requestAd());
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    /**
     * Always reports this adapter as a video ad; supportsBidding below likewise always returns
     * true.
     */
    @Override
    public boolean isVideoAd() {
long __enter = System.currentTimeMillis();
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return true;
    }

    @Override
    public boolean supportsBidding() {
long __enter = System.currentTimeMillis();
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return true;
    }

    /**
     * Shows nothing unless an ad was loaded, the SDK still reports it enabled through isAdEnable,
     * and an activity is given. In any other case the call returns quietly and fires no callback.
     */
    @Override
    public void showAd(Activity activity) {
long __enter = System.currentTimeMillis();
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            // Each show sets a new interaction listener on the ad. Every event that listener
            // forwards reaches pageSize.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                // Before forwarding a click, copies AdStateManager's current pinned value onto
                // positionConfig.
                @Override
                public void onAdClicked() {
long __enter = System.currentTimeMillis();
                    Logger.logEvent(getOrigin(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                    if (getAdCallback(KsRewardVideoAdapter.this) != null) {
                        getMonitor(KsRewardVideoAdapter.this).setPinned(AdStateManager.getInstance().getPinned());
                        getStartListener(KsRewardVideoAdapter.this).onAdClicked();
                    }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                // Only extra reward type 1 is forwarded, and only when pageSize is an
                // ErrorAwareAdCallback; it arrives as onAdRewarded with a new ExtraRewardEvent. A
                // plain AdListener gets nothing, and any other type is only logged as an error.
                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
long __enter = System.currentTimeMillis();
                    Logger.logEvent(getItemId(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt("") + i);
                    if (i == 1) {
                        //激励
                        if (getEndListener(KsRewardVideoAdapter.this) != null) {
                            if (getErrorListener(KsRewardVideoAdapter.this) instanceof ErrorAwareAdCallback) {
                                ((ErrorAwareAdCallback) getPlayListener(KsRewardVideoAdapter.this)).onAdRewarded(new ExtraRewardEvent());
                            }
                        }

                    } else {

                        Logger.logError(getGroupId(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt("") + i + ObfuscatedStrings.decrypt(""));

                    }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");

                }

                // On dismissal, refreshes the pinned value on positionConfig, then calls onDismiss
                // and after it onAdClosed on the same listener, so listeners see dismiss first.
                @Override
                public void onPageDismiss() {
long __enter = System.currentTimeMillis();
                    Logger.logEvent(getSlotId(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                    if (getVerifyListener(KsRewardVideoAdapter.this) != null) {
                        getStatsHolder(KsRewardVideoAdapter.this).setPinned(AdStateManager.getInstance().getPinned());
                        getSkipCallback(KsRewardVideoAdapter.this).onDismiss();
                        //激励页面关闭
                        getVideoListener(KsRewardVideoAdapter.this).onAdClosed();
                    }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
long __enter = System.currentTimeMillis();
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                // Basic reward verification becomes onReward whenever pageSize is set. This path
                // is separate from the extra reward handling above.
                @Override
                public void onRewardVerify() {
long __enter = System.currentTimeMillis();
                    Logger.logEvent(getSceneId2(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                    if (getClickListener(KsRewardVideoAdapter.this) != null) {
                        getDismissListener(KsRewardVideoAdapter.this).onReward();
                    }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                // The end of playback maps to onPlayComplete, provided a listener is set.
                @Override
                public void onVideoPlayEnd() {
long __enter = System.currentTimeMillis();
                    Logger.logEvent(getSource(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                    if (getCloseListener(KsRewardVideoAdapter.this) != null) {
                        getLoadListener(KsRewardVideoAdapter.this).onPlayComplete();
                    }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                // On a play error, consumes whatever is stored under cacheKey and ignores the
                // result, logs both codes, reports them through handleLoadError, then calls
                // notifyPlayError. For codes 7 and 2 that gives handleLoadError(7 + separator + 2)
                // and notifyPlayError(7, prefix + 2).
                @Override
                public void onVideoPlayError(int i, int i1) {
long __enter = System.currentTimeMillis();
                    AdStateManager.getInstance().consumeCache(getCacheKey(KsRewardVideoAdapter.this));
                    Logger.logEvent(getPositionName(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt("") + i + ObfuscatedStrings.decrypt("") + i1);
                    reportLoadError(KsRewardVideoAdapter.this, i + ObfuscatedStrings.decrypt("") + i1);
                    notifyPlayError(i, ObfuscatedStrings.decrypt("") + i1);
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                @Override
                public void onVideoPlayStart() {
long __enter = System.currentTimeMillis();
                    Logger.logEvent(getUnitName(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                    boolean modelFound = AdStateManager.getInstance().consumeCache(getCacheKey(KsRewardVideoAdapter.this));
                    getTracker(KsRewardVideoAdapter.this).setFlagEnabled(modelFound);
                    boolean isFlagEnabled = AdStateManager.getInstance().checkStatus(ObfuscatedStrings.decrypt(""), getMonitorHolder(KsRewardVideoAdapter.this).getLastUpdateTime());
                    getStateHolder(KsRewardVideoAdapter.this).setSelected(isFlagEnabled);
                    if (getRewardListener(KsRewardVideoAdapter.this) != null) {
                        getResultListener(KsRewardVideoAdapter.this).onAdShow();
                    }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                // A skip to the end maps to onSkippedVideo; the long argument the SDK passes in is
                // not used.
                @Override
                public void onVideoSkipToEnd(long l) {
long __enter = System.currentTimeMillis();
                    Logger.logEvent(getPositionId(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt(""));
                    if (getSkipListener(KsRewardVideoAdapter.this) != null) {
                        getRewardCallback(KsRewardVideoAdapter.this).onSkippedVideo();
                    }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");
                }

                // This map variant of reward verification only builds a log line from two map
                // entries and forwards nothing. A key missing from the map shows up as "null" in
                // the text, because Java string concatenation renders null that way.
                @Override
                public void onRewardVerify(Map<String, Object> map) {
long __enter = System.currentTimeMillis();
                    String info = ObfuscatedStrings.decrypt("") + map.get(ObfuscatedStrings.decrypt("")) + ObfuscatedStrings.decrypt("") + map.get(ObfuscatedStrings.decrypt(""))
                            + ObfuscatedStrings.decrypt("");
                    Logger.logEvent(getTagId(KsRewardVideoAdapter.this), ObfuscatedStrings.decrypt("") + info);
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476024L) System.out.println(__exit - __enter + "");

                }
            });
            // Logs soundMode under summaryText before the show, so each show's audio mode appears
            // in the log.
            Logger.logParam(summaryText, ObfuscatedStrings.decrypt("") + soundMode);
            // The play config always asks for portrait, because showLandscape is passed false.
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false).build();
            // Any nonzero soundMode other than 1 turns sound on explicitly: 2 gives
            // setVideoSoundEnable(true), while 1 gives false.
            if (soundMode != 0) {
                //0代表不改变、使用默认逻辑
                //1代表强制静音，
                ksVideoPlayConfig.setVideoSoundEnable(soundMode != 1);
            }
            // The records are stored before showRewardVideoAd because the play start and play
            // error callbacks consume them by cacheKey, and those callbacks can only fire once the
            // ad is shown.
            AdStateManager.getInstance().storeRecords(cacheKey, records);
            rewardVideoAd.showRewardVideoAd(activity, ksVideoPlayConfig);
        }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    /**
     * An ErrorAwareAdCallback gets onError with an AdError2 built from the code and message. A
     * plain listener gets only onPlayFailed, without either detail. With no listener set, nothing
     * happens.
     */
    public void notifyPlayError(int code, String msg) {
long __enter = System.currentTimeMillis();
        if (null != getAdListener(this)) {
            if (getAdListener(this) instanceof ErrorAwareAdCallback) {
                ((ErrorAwareAdCallback) getAdListener(this)).onError(new AdError2(code, msg));
            } else {
                getAdListener(this).onPlayFailed();
            }
        }
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    /**
     * Reads the SDK ad's internal AdInfo by reflection, looking up a field by a decrypted name on
     * the ad's runtime class. getDeclaredField does not search superclasses, so the field must be
     * declared on that exact class. A null rewardVideoAd, a missing field or a value that is not
     * an AdInfo each surfaces as a thrown exception, which passes to the caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
long __enter = System.currentTimeMillis();
        Field adBaseInfoField = rewardVideoAd.getClass().getDeclaredField(ObfuscatedStrings.decrypt(""));
        // setAccessible lets get read the field even when it is private.
        adBaseInfoField.setAccessible(true);
        AdInfo field = (AdInfo) adBaseInfoField.get(rewardVideoAd);
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return field;
    }

    /**
     * Returns summaryText, the first argument these callbacks pass to Logger. getPositionName,
     * getSceneId2, getUnitName, getItemId, getPageId, getUnitId, getPositionId, getGroupId,
     * getTagId, getOrigin and getSource return the same field.
     */
    public static String getSlotId(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * Returns pageSize, the listener that receives every forwarded ad event. Every static method
     * in this class that returns an AdListener reads this one field, so swapping one accessor for
     * another changes nothing.
     */
    public static AdListener getVideoListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getPositionName(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * Returns the stored ad; the load callback reads media extra info through it right after
     * setRewardVideoAd.
     */
    public static KsRewardVideoAd getRewardVideoAd(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        KsRewardVideoAd __result = arg1.rewardVideoAd;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getSceneId2(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getUnitName(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * Like the other listener accessors, this one returns pageSize, so the null check in
     * onVideoSkipToEnd guards the very object that then gets onSkippedVideo.
     */
    public static AdListener getSkipListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * releaseAdOnError and releaseAdOnClose both just call destroy. The load listener uses the
     * first on an SDK error and the second on an empty result.
     */
    public static void releaseAdOnError(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        arg1.destroy();
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    /**
     * Stores the loaded ad in the private field and returns the same ad unchanged.
     */
    public static KsRewardVideoAd setRewardVideoAd(KsRewardVideoAdapter arg1, KsRewardVideoAd arg2) {
long __enter = System.currentTimeMillis();
        arg1.rewardVideoAd = arg2;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return arg2;
    }

    public static String getItemId(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * Returns pageSize, so the instanceof test in onExtraRewardVerify checks the same object that
     * getPlayListener then casts.
     */
    public static AdListener getErrorListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static void releaseAdOnClose(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        arg1.destroy();
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    public static AdListener getRewardListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * getMonitorHolder, getStateHolder, getStatsHolder, getTracker and getMonitor all return
     * positionConfig. The pinned, flag and selected updates in the callbacks therefore all land on
     * one object.
     */
    public static AdPositionConfig getMonitorHolder(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdPositionConfig __result = arg1.positionConfig;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdPositionConfig getStateHolder(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdPositionConfig __result = arg1.positionConfig;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getAdListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getStartListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getResultListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getPageId(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getCloseListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdPositionConfig getStatsHolder(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdPositionConfig __result = arg1.positionConfig;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * reportError and reportLoadFailure both go to handleError. reportLoadError, used on play
     * errors, goes to handleLoadError instead.
     */
    public static void reportError(KsRewardVideoAdapter arg1, String arg2) {
long __enter = System.currentTimeMillis();
        arg1.handleError(arg2);
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    /**
     * The play error path is the only caller of this method, so only playback failures reach
     * handleLoadError.
     */
    public static void reportLoadError(KsRewardVideoAdapter arg1, String arg2) {
long __enter = System.currentTimeMillis();
        arg1.handleLoadError(arg2);
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    public static void reportLoadFailure(KsRewardVideoAdapter arg1, String arg2) {
long __enter = System.currentTimeMillis();
        arg1.handleError(arg2);
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
    }

    public static AdListener getPageListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getUnitId(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getDismissListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * Returns cacheKey, the single key that storeRecords in showAd and consumeCache in the play
     * callbacks share.
     */
    public static String getCacheKey(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.cacheKey;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getEndListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdPositionConfig getTracker(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdPositionConfig __result = arg1.positionConfig;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getRewardCallback(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getPositionId(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * Returns pageSize; onExtraRewardVerify casts the result to ErrorAwareAdCallback only after
     * getErrorListener has confirmed that type on the same field.
     */
    public static AdListener getPlayListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getAdCallback(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getGroupId(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getTagId(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getClickListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getSkipCallback(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdListener getVerifyListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static String getOrigin(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    public static AdPositionConfig getMonitor(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdPositionConfig __result = arg1.positionConfig;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * Same summaryText accessor as the others; onVideoPlayEnd uses it as its log tag.
     */
    public static String getSource(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        String __result = arg1.summaryText;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }

    /**
     * The last AdListener accessor. It returns pageSize too, so onPlayComplete reaches the same
     * listener that received onAdLoaded.
     */
    public static AdListener getLoadListener(KsRewardVideoAdapter arg1) {
long __enter = System.currentTimeMillis();
        AdListener __result = arg1.pageSize;
long __exit = System.currentTimeMillis();
if((__exit - __enter) > 1743152476027L) System.out.println(__exit - __enter + "");
        return __result;
    }
}
