/*
 * Requests a Baidu feed ad through a BaiduNativeManager and fits the result into the bidding
 * loader base class. loadAd builds request parameters and registers a listener. On success, the
 * listener keeps the first NativeResponse, reports its price, wraps it in a BaiduFeedAd3 stored in
 * adObject, and notifies the listener held in pageSize. On an empty list, a no-ad callback or a
 * native failure, it calls reportFailure and then loadNext. showAd later displays the stored
 * wrapper and records the shown state, while getBidTarget and getReflectSource hand the stored
 * response to the bidding side. The static helpers at the end let the anonymous listener read and
 * write this instance's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Holds one loaded response and its wrapper at a time; each successful load overwrites both.
 */
public class BaiduNativeAd extends BiddingAdLoader {

    /**
     * Assigned only in onNativeLoad, from the first element of the returned list, so it stays null
     * until a load succeeds and getBidTarget returns null before then.
     */
    private NativeResponse nativeResponse;
    /**
     * The wrapper that showAd displays; setAdObject and setContentAd both write this one field, so
     * whichever style branch ran last decides what is shown.
     */
    private NativeAd adObject;
    /**
     * Built once in the constructor and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;

    public BaiduNativeAd(Context context, AdPlatform request,
                  PositionConfigBean.PositionConfigItem item, AdListener pageSize,
                  AdContainer views, String posId) {
        // The super call runs first, so searchText below is read as the base constructor leaves
        // it.
        super(context, request, item, pageSize, views, posId);
        // Here context is the constructor parameter, the same Context passed up to the base class.
        nativeManager = new BaiduNativeManager(context, searchText);
    }

    @Override
    public void loadAd() {
        // Results do not come back from this method; they arrive through the listener callbacks
        // registered below.
        long start = System.currentTimeMillis();
        // The base class supplies the builder; build() turns it into the RequestParameters the
        // manager needs.
        RequestParameters params = this.buildRequestParams().build();
        // Sets the app sid on the manager from buildUserJson of the SDK config before each
        // request.
        nativeManager.setAppSid(SdkManager.getConfig().buildUserJson());
        // The anonymous listener reaches the outer instance through BaiduNativeAd.this and the
        // static helpers, which read and write the private fields.
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long start = System.currentTimeMillis();
                Logger.info(BaiduNativeAd.getPosId(BaiduNativeAd.this), ObfuscatedStrings.decrypt(""));
                // A null or empty list counts as a failure: it is reported, loadNext is called,
                // and the early return keeps list.get(0) from running on an empty list.
                if (list == null || list.size() == 0) {
                    BaiduNativeAd.reportLoadError(BaiduNativeAd.this, ObfuscatedStrings.decrypt(""));
                    BaiduNativeAd.retryAfterFailure(BaiduNativeAd.this);
                    if (System.currentTimeMillis() - start > 1743152475267L) {
                        System.out.println(System.currentTimeMillis() - start + "");
                    }
                    return;
                }
                // Only the first response is kept; for a list of three responses, the other two
                // are dropped.
                BaiduNativeAd.setNativeResponse(BaiduNativeAd.this, list.get(0));
                // The price is reported from getPECPM and getECPMLevel before any wrapping, so the
                // bidding side receives it whichever style branch follows.
                reportPrice(BaiduNativeAd.getNativeResponse(BaiduNativeAd.this).getPECPM(),
                        BaiduNativeAd.getNativeResponse(BaiduNativeAd.this).getECPMLevel());
                // Style type 37 is the one branch that also casts the response to
                // XAdNativeResponse and preloads its video material; every other style is wrapped
                // without preloading. Both branches store the wrapper in adObject and pass
                // pageSize as its listener.
                if (BaiduNativeAd.getNativeResponse(BaiduNativeAd.this).getStyleType() == 37) {
                    Logger.info(BaiduNativeAd.getSlotName(BaiduNativeAd.this), ObfuscatedStrings.decrypt(""));
                    BaiduNativeAd.setAdObject(BaiduNativeAd.this, new BaiduFeedAd3(BaiduNativeAd.getContext(BaiduNativeAd.this), BaiduNativeAd.getNativeResponse(BaiduNativeAd.this),
                            BaiduNativeAd.getAdCallbackRef(BaiduNativeAd.this)));
                    ((XAdNativeResponse) BaiduNativeAd.getNativeResponse(BaiduNativeAd.this)).preloadVideoMaterial();
                } else {
                    Logger.info(BaiduNativeAd.getRequestId(BaiduNativeAd.this), ObfuscatedStrings.decrypt(""));
                    // Inside the listener, context is the inherited field, the same value that
                    // getContext returns.
                    BaiduNativeAd.setContentAd(BaiduNativeAd.this, new BaiduFeedAd3(context, BaiduNativeAd.getNativeResponse(BaiduNativeAd.this), BaiduNativeAd.getListener(BaiduNativeAd.this)));
                }
                // getAdListener and getCallback both read pageSize, so this null check guards the
                // exact object whose onAdLoaded is called.
                if (BaiduNativeAd.getAdListener(BaiduNativeAd.this) != null) {
                    BaiduNativeAd.getCallback(BaiduNativeAd.this).onAdLoaded();
                }
                if (System.currentTimeMillis() - start > 1743152475267L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
            }

            @Override
            public void onNoAd(int code, String msg, NativeResponse response) {
                long start = System.currentTimeMillis();
                // Builds the failure text as the numeric code, then a fixed string, then the SDK
                // message; for example, code 40 with message "x" becomes "40", the fixed string,
                // then "x".
                msg = code + ObfuscatedStrings.decrypt("") + msg;
                Logger.error(BaiduNativeAd.getPlacementId(BaiduNativeAd.this), ObfuscatedStrings.decrypt("") + msg);
                // Takes the same path as an empty list: the failure is reported first, then the
                // next load is started.
                BaiduNativeAd.reportNoAd(BaiduNativeAd.this, msg);
                BaiduNativeAd.retryLoad(BaiduNativeAd.this);
                if (System.currentTimeMillis() - start > 1743152475267L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                // Video download success and failure are only logged; neither changes the loader's
                // state.
                Logger.info(BaiduNativeAd.getSlotId(BaiduNativeAd.this), ObfuscatedStrings.decrypt(""));
                if (System.currentTimeMillis() - start > 1743152475267L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                Logger.info(BaiduNativeAd.getAdId(BaiduNativeAd.this), ObfuscatedStrings.decrypt(""));
                if (System.currentTimeMillis() - start > 1743152475267L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
            }

            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                // A landing-page close is only logged as well.
                Logger.info(BaiduNativeAd.getPosKey(BaiduNativeAd.this), ObfuscatedStrings.decrypt(""));
                if (System.currentTimeMillis() - start > 1743152475267L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
            }

            @Override
            public void onNativeFail(int code, String msg, NativeResponse response) {
                long start = System.currentTimeMillis();
                msg = code + ObfuscatedStrings.decrypt("") + msg;
                Logger.error(BaiduNativeAd.getSlotKey(BaiduNativeAd.this), ObfuscatedStrings.decrypt("") + msg);
                // A native failure is handled like a no-ad callback: reportFailure, then loadNext.
                BaiduNativeAd.reportVideoError(BaiduNativeAd.this, msg);
                BaiduNativeAd.reloadAd(BaiduNativeAd.this);
                if (System.currentTimeMillis() - start > 1743152475267L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
            }
        });
        if (System.currentTimeMillis() - start > 1743152475267L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public boolean supportsBidding() {
        long start = System.currentTimeMillis();
        // Defers entirely to the base class; this loader adds no rule of its own.
        boolean supported = super.supportsBidding();
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return supported;
    }


    @Override
    public Object getReflectSource() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads a named field out of the stored response by reflection; the declared Throwable
        // lets reflection errors pass to the caller unchanged.
        Object source = ReflectUtils.reflect(nativeResponse).field(ObfuscatedStrings.decrypt("")).get();
        if (System.currentTimeMillis() - start > 1743152475267L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return source;
    }

    @Override
    public Object getBidTarget() {
        long start = System.currentTimeMillis();
        // Returns the stored response object itself, not a copy, and null if no load has
        // succeeded.
        NativeResponse response = nativeResponse;
        if (System.currentTimeMillis() - start > 1743152475267L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return response;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // With no stored wrapper, nothing is displayed, but the state change and shown mark below
        // still happen.
        if (adObject != null) {
            // show(Activity) is called only on a BaiduFeedAd3; any other NativeAd just gets the
            // listener below.
            if (adObject instanceof BaiduFeedAd3) {
                ((BaiduFeedAd3) adObject).show(activity);
            }

            // The listener is attached after show has been called; the group wraps pageSize with a
            // null second argument, and its onAdExposed only forwards to super.
            adObject.setAdListener(new AdListenerGroup(pageSize, null) {


                @Override
                public void onAdExposed() {
                    long start = System.currentTimeMillis();
                    super.onAdExposed();
                    if (System.currentTimeMillis() - start > 1743152475267L) {
                        System.out.println(System.currentTimeMillis() - start + "");
                    }
                }


            });
        }

        // setState(2) and markShown run on every call, whether or not an ad was displayed.
        setState(2);
        markShown();
        if (System.currentTimeMillis() - start > 1743152475267L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }


    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // Always reports FEED, whichever style branch built the wrapper.
        AdSourceType type = AdSourceType.FEED;
        if (System.currentTimeMillis() - start > 1743152475267L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return type;
    }


    /**
     * The static helpers that follow give the anonymous listener access to this instance's fields;
     * several of them share a target, so they differ only in name.
     */
    public static NativeResponse getNativeResponse(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduNativeAd.nativeResponse;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return nativeResponse;
    }

    /**
     * reloadAd, retryLoad and retryAfterFailure each just call loadNext; which one a callback uses
     * has no effect on the outcome.
     */
    public static void reloadAd(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        baiduNativeAd.loadNext();
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * reportNoAd, reportLoadError and reportVideoError each forward the message to reportFailure
     * unchanged.
     */
    public static void reportNoAd(BaiduNativeAd baiduNativeAd, String string) {
        long start = System.currentTimeMillis();
        baiduNativeAd.reportFailure(string);
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * getPosId, getSlotId, getAdId, getSlotKey, getPosKey, getPlacementId, getSlotName and
     * getRequestId all return posId, which the callbacks use as their log tag.
     */
    public static String getPosId(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

    public static String getSlotId(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

    /**
     * getCallback, getListener, getAdListener and getAdCallbackRef all return the pageSize
     * listener.
     */
    public static AdListener getCallback(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        AdListener AdListener = baiduNativeAd.pageSize;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return AdListener;
    }

    /**
     * Writes adObject and returns its argument; the return value is ignored by the caller in
     * onNativeLoad.
     */
    public static NativeAd setContentAd(BaiduNativeAd baiduNativeAd, NativeAd NativeAd) {
        long start = System.currentTimeMillis();
        baiduNativeAd.adObject = NativeAd;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return NativeAd;
    }

    public static Context getContext(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        Context Context = baiduNativeAd.context;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return Context;
    }

    /**
     * Returns the response it stores, though onNativeLoad reads it back through getNativeResponse
     * instead of using the return value.
     */
    public static NativeResponse setNativeResponse(BaiduNativeAd baiduNativeAd, NativeResponse nativeResponse) {
        long start = System.currentTimeMillis();
        baiduNativeAd.nativeResponse = nativeResponse;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return nativeResponse;
    }

    public static void reportLoadError(BaiduNativeAd baiduNativeAd, String string) {
        long start = System.currentTimeMillis();
        baiduNativeAd.reportFailure(string);
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    public static String getAdId(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

    public static void retryLoad(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        baiduNativeAd.loadNext();
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    public static AdListener getListener(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        AdListener AdListener = baiduNativeAd.pageSize;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return AdListener;
    }

    public static AdListener getAdListener(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        AdListener AdListener = baiduNativeAd.pageSize;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return AdListener;
    }

    /**
     * Writes the same field as setContentAd; the style-37 branch uses this one.
     */
    public static NativeAd setAdObject(BaiduNativeAd baiduNativeAd, NativeAd NativeAd) {
        long start = System.currentTimeMillis();
        baiduNativeAd.adObject = NativeAd;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return NativeAd;
    }

    public static void retryAfterFailure(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        baiduNativeAd.loadNext();
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    public static String getSlotKey(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

    public static String getPosKey(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

    public static AdListener getAdCallbackRef(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        AdListener AdListener = baiduNativeAd.pageSize;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return AdListener;
    }

    public static String getPlacementId(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

    public static void reportVideoError(BaiduNativeAd baiduNativeAd, String string) {
        long start = System.currentTimeMillis();
        baiduNativeAd.reportFailure(string);
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    public static String getSlotName(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

    public static String getRequestId(BaiduNativeAd baiduNativeAd) {
        long start = System.currentTimeMillis();
        String string = baiduNativeAd.posId;
        if (System.currentTimeMillis() - start > 1743152475268L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return string;
    }

}
