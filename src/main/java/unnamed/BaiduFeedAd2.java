/*
 * Loads a feed ad through BaiduNativeManager, keeps the first returned NativeResponse in
 * closingText and wraps it in a BaiduFeedAd3 stored in detailText, which show later displays.
 * loadAd has to run before show, getBidTarget or getReflectSource give anything useful, because
 * closingText and detailText are only filled in onNativeLoad. Each failure callback records an
 * error message through setError and then calls destroy. The static helpers each read or write one
 * field and are how the anonymous listener reaches the instance's state; several return the same
 * field under different names. Most methods time their body and print the elapsed value only when
 * it exceeds a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BiddingAdLoader {
    /**
     * SDK manager created in the constructor from context and the inherited searchText; loadAd
     * reuses it for every request, so it is never null once construction finishes.
     */
    private BaiduNativeManager visibleFlag;
    /**
     * First response of the latest successful load; stays null until onNativeLoad receives a
     * non-empty list, and getBidTarget and getReflectSource read it directly.
     */
    private NativeResponse closingText;
    /**
     * Wrapper around closingText built in onNativeLoad; while it is null, show skips both the
     * display call and the listener setup.
     */
    private NativeAd detailText;

    @Override
    public void loadAd() {
        // Start of the timing that the block at the end of this method compares with a fixed
        // constant before printing.
        long startTime = System.currentTimeMillis();

        // Request parameters come from the inherited buildRequestParams; the only change made here
        // is the optional width.
        RequestParameters.Builder
                builder = buildRequestParams();

        // Width stays 0 when there is no container, no container view, or a view that has not been
        // laid out yet. For example, a 720-pixel-wide view leads to setWidth(720), while 0 leaves
        // the builder's width unset.
        int width = 0;
        AdContainer container = adContainer; if ( container != null ) {
            ViewGroup adView = container.getContainerView(); if ( adView != null ) {
                width = adView.getWidth();
            }
        }

        if ( width > 0 ) {
            builder.setWidth(width);
        }

        // The app SID is set from SdkManager's user JSON before every request, so each load sends
        // the value current at that moment.
        visibleFlag.setAppSid(SdkManager.getInstance().buildUserJson());
        // The listener settles the load: onNoAd and onNativeFail record an error and destroy the
        // instance, and onNativeLoad stores the response, builds the wrapper and may notify the
        // listener.
        visibleFlag.loadFeedAd(builder.build(),
                new BaiduNativeManager.FeedAdListener() {

                    @Override
                    public void onNoAd(
                            int errorCode, String message,
                            NativeResponse response
                    ) {
                        long startTime = System.currentTimeMillis();

                        // The error text is the numeric code, a separator string and the SDK
                        // message; the same text goes to the log and to setError.
                        final StringBuilder errorMessage = new StringBuilder(errorCode + ObfuscatedStrings.decrypt("") + message);
                        String log_id = getAdCode(BaiduFeedAd2.this);
                        StringBuilder logger_content = new StringBuilder(ObfuscatedStrings.decrypt("")).append(errorMessage.toString());
                        Logger.error(log_id, logger_content.toString());

                        // setNoAdError then destroyAdOnNoAd reduce to setError followed by destroy
                        // on this instance, the same pair that onNativeFail uses through other
                        // helpers.
                        setNoAdError(BaiduFeedAd2.this, errorMessage.toString());
                        destroyAdOnNoAd(BaiduFeedAd2.this);

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152475274L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onNativeFail(
                            int errorCode, String message,
                            NativeResponse response
                    ) {
                        long startTime = System.currentTimeMillis();

                        final StringBuilder errorMessage = new StringBuilder(errorCode + ObfuscatedStrings.decrypt("") + message);
                        String log_id = getAdKey(BaiduFeedAd2.this);
                        StringBuilder logger_content = new StringBuilder(ObfuscatedStrings.decrypt("")).append(errorMessage.toString());
                        Logger.error(log_id, logger_content.toString());

                        // Same handling as onNoAd, only through differently named helpers that
                        // also end in setError and destroy.
                        setFailureMessage(BaiduFeedAd2.this, errorMessage.toString());
                        destroyAd(BaiduFeedAd2.this);

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152475274L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onNativeLoad(
                            List<NativeResponse> responseList
                    ) {
                        long startTime = System.currentTimeMillis();

                        // Success is logged against slotId before the list is checked, so this
                        // entry appears for an empty result as well.
                        Logger.info(getSlotKey(BaiduFeedAd2.this), ObfuscatedStrings.decrypt(""));
                        // A null or empty list counts as a failure: an error is set, the instance
                        // is destroyed and the method returns before closingText is written.
                        if ( responseList == null
                                || responseList.size() == 0
                        ) {

                            setEmptyLoadError(BaiduFeedAd2.this, ObfuscatedStrings.decrypt(""));
                            destroyAdAfterLoad(BaiduFeedAd2.this);

                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1743152475274L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        }

                        // Only the first response is kept; any further entries in the list are
                        // ignored.
                        setNativeResponse(BaiduFeedAd2.this, responseList.get(0));
                        // The bid price is reported from the response's PECPM and ECPM level
                        // before any wrapper is built.
                        reportPrice(getNativeResponse(BaiduFeedAd2.this).getPECPM(), getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                        // Style type 37 takes the video path: the wrapper goes in through
                        // setVideoAdWrapper and the video material is preloaded. The cast requires
                        // the response to be an XAdNativeResponse; otherwise it throws
                        // ClassCastException.
                        if ( getNativeResponse(BaiduFeedAd2.this).getStyleType() == 37 ) {
                            Logger.info(getReflectSourceKey(BaiduFeedAd2.this), ObfuscatedStrings.decrypt(""));
                            setVideoAdWrapper(BaiduFeedAd2.this,
                                    new BaiduFeedAd3(
                                            getContext(BaiduFeedAd2.this),
                                            getNativeResponse(BaiduFeedAd2.this), getAdInfo(BaiduFeedAd2.this)
                                    )
                            );

                            ((XAdNativeResponse) getNativeResponse(BaiduFeedAd2.this)).preloadVideoMaterial();
                        } else {
                            Logger.info(getBidTargetKey(BaiduFeedAd2.this), ObfuscatedStrings.decrypt(""));
                            // Non-video path. context and getAdConfig reach the same fields the
                            // video branch reads through getContext and getAdInfo, so both
                            // branches build BaiduFeedAd3 from the same inputs.
                            setNativeAdWrapper(BaiduFeedAd2.this, new BaiduFeedAd3(context, getNativeResponse(BaiduFeedAd2.this), getAdConfig(BaiduFeedAd2.this)));
                        }

                        // onAdLoaded fires only when the inherited pageSize listener is present;
                        // with a null listener the wrapper is still stored but nothing is
                        // notified.
                        if (getAdConfigOrNull(BaiduFeedAd2.this) != null) {
                            getAdListener(BaiduFeedAd2.this).onAdLoaded();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152475274L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // The video download and landing-page close callbacks only log against slotId
                    // and change no state.
                    @Override
                    public void onVideoDownloadFailed() {
                        long startTime = System.currentTimeMillis();
                        Logger.info(getSlotId(BaiduFeedAd2.this),
                                ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152475274L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        long startTime = System.currentTimeMillis();
                        Logger.info(getAdPosition(BaiduFeedAd2.this),
                                ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152475274L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        long startTime = System.currentTimeMillis();
                        Logger.info(getAdSlot(BaiduFeedAd2.this),
                                ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152475274L) {
                            System.out.println(elapsed + "");
                        }
                    }

                }
        );

        // Each callback keeps its own startTime and elapsed check, separate from this one.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes every argument to the superclass unchanged, then creates the native manager that
     * loadAd relies on.
     */
    public BaiduFeedAd2(
            Context context, AdPlatform adRequest,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener adConfig,
            AdContainer adContainer, String positionId
    ) {

        super(context,
                adRequest, configItem, adConfig,
                adContainer, positionId
        );

        visibleFlag = new BaiduNativeManager(
                context, searchText
        );
    }

    @Override
    public void show(Activity activity) {
        long startTime = System.currentTimeMillis();

        // When no ad has loaded, detailText is null and show does nothing except call markShown.
        NativeAd
                currentAdWrapper = detailText; if ( currentAdWrapper != null ) {

            // Only BaiduFeedAd3 wrappers are displayed; any other NativeAd gets the listener but
            // is not shown here.
            if (currentAdWrapper instanceof BaiduFeedAd3) {
                ((BaiduFeedAd3) currentAdWrapper).show(activity);
            }

            // The listener is attached after the show call. It wraps the inherited pageSize with a
            // null second argument, and its onAdExposed override only delegates to the parent
            // class.
            detailText.setAdListener(new AdListenerGroup(
                    pageSize, null
            ) {

                @Override
                public void onAdExposed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdExposed();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152475274L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }

        // markShown runs whether or not an ad was displayed.
        markShown();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getReflectSource() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object source = ReflectUtils.reflect(closingText).field(ObfuscatedStrings.decrypt("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return source;
    }

    @Override
    public Object getBidTarget() {
        long startTime = System.currentTimeMillis();
        NativeResponse response = closingText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        boolean supported = super.supportsBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return supported;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * setVideoAdWrapper and setNativeAdWrapper both write detailText and return the value passed
     * in; the listener ignores that return value.
     */
    public static NativeAd setVideoAdWrapper(BaiduFeedAd2 instance, NativeAd value) {
        long startTime = System.currentTimeMillis();
        instance.detailText = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * destroyAd, destroyAdOnNoAd and destroyAdAfterLoad each only call destroy on the given
     * instance.
     */
    public static void destroyAd(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        instance.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * getBidTargetKey, getReflectSourceKey, getSlotId, getAdKey, getAdSlot, getSlotKey, getAdCode
     * and getAdPosition all return slotId, which the callbacks use as the log tag.
     */
    public static String getBidTargetKey(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    public static String getReflectSourceKey(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    /**
     * getAdConfig, getAdListener, getAdConfigOrNull and getAdInfo all return the inherited
     * pageSize listener; none of them checks for null, so onNativeLoad performs that check itself
     * before calling onAdLoaded.
     */
    public static AdListener getAdConfig(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        AdListener callback = instance.pageSize;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getSlotId(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    /**
     * setFailureMessage, setEmptyLoadError and setNoAdError all forward the message to setError
     * unchanged.
     */
    public static void setFailureMessage(BaiduFeedAd2 instance, String message) {
        long startTime = System.currentTimeMillis();
        instance.setError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes closingText and returns the value passed in; onNativeLoad calls it before every read
     * through getNativeResponse.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd2 instance, NativeResponse value) {
        long startTime = System.currentTimeMillis();
        instance.closingText = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static void destroyAdOnNoAd(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        instance.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getAdKey(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    public static Context getContext(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        Context context = instance.context;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    public static String getAdSlot(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    /**
     * Returns closingText as it stands; before a successful load this is null.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        NativeResponse response = instance.closingText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    public static AdListener getAdListener(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        AdListener callback = instance.pageSize;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static void destroyAdAfterLoad(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        instance.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getSlotKey(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    public static String getAdCode(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    public static String getAdPosition(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        String slot = instance.slotId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    public static void setEmptyLoadError(BaiduFeedAd2 instance, String message) {
        long startTime = System.currentTimeMillis();
        instance.setError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setNoAdError(BaiduFeedAd2 instance, String message) {
        long startTime = System.currentTimeMillis();
        instance.setError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener getAdConfigOrNull(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        AdListener callback = instance.pageSize;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static NativeAd setNativeAdWrapper(BaiduFeedAd2 instance, NativeAd value) {
        long startTime = System.currentTimeMillis();
        instance.detailText = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static AdListener getAdInfo(BaiduFeedAd2 instance) {
        long startTime = System.currentTimeMillis();
        AdListener callback = instance.pageSize;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152475274L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }
}
