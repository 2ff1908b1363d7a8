/*
 * Loads one feed ad through the Baidu native SDK as a bidding-capable loader, then shows it in the
 * ad container. loadAd sends a request sized to the screen width at roughly 16:9. On success the
 * first returned NativeResponse is stored, its price is reported, it is wrapped in a BaiduFeedAd3,
 * and listeners get onAdLoaded. Every failure path calls handleLoadFailure and then loadNext.
 * showAd uses the nativeAd built in onNativeLoad, so it must follow a successful load. The static
 * helpers let the anonymous SDK listener read this instance's fields and call its failure and
 * next-load methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BiddingAdLoader {
    /**
     * Set to the first item of the list given to onNativeLoad and null until then; getBidTarget
     * returns it and getRawAdData reads from it.
     */
    private NativeResponse nativeResponse;
    /**
     * Wrapper built from nativeResponse in onNativeLoad; showAd attaches the activity and listener
     * only when it is non-null.
     */
    private NativeAd nativeAd;
    private final BaiduNativeManager baiduManager;    // 百度广告请求管理器

    public BaiduFeedAd(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem configItem, AdListener adWrapperListener, AdContainer adContainer, String slotKey) {
        super(context, request, configItem, adWrapperListener, adContainer, slotKey);
        // Runs after super, which supplies the inherited adCodeId; this one manager serves every
        // loadAd call on this instance.
        baiduManager = new BaiduNativeManager(context, adCodeId, true);
    }

    /**
     * Returns the instance's adListener; getAdCallback and getAdListenerCallback return the same
     * field.
     */
    public static AdListener getAdListener(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return listener;
    }

    /**
     * Returns positionTag, as do getPositionKey, getPositionTag, getSlotKey, getPositionCode and
     * getPositionName despite their names; in the shown code each serves only as a log tag in a
     * different SDK callback.
     */
    public static String getPositionId(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = ad.positionTag;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return tag;
    }

    public static String getPositionKey(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = ad.positionTag;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return tag;
    }

    public static String getPositionTag(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = ad.positionTag;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return tag;
    }

    /**
     * Returns the stored response, which is null before onNativeLoad succeeds.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse response = ad.nativeResponse;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return response;
    }

    public static String getSlotKey(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = ad.positionTag;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return tag;
    }

    public static AdListener getAdCallback(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return listener;
    }

    /**
     * Forwards the message to handleLoadFailure; reportError and notifyLoadError do the same.
     */
    public static void notifyFailure(BaiduFeedAd ad, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.handleLoadFailure(message);
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
    }

    /**
     * Stores the given wrapper without a null check and returns it.
     */
    public static NativeAd setNativeAd(BaiduFeedAd ad, NativeAd nativeAd) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.nativeAd = nativeAd;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return nativeAd;
    }

    /**
     * Calls loadNext; callLoadNextAd and loadFallbackAd are identical.
     */
    public static void callLoadNext(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.loadNext();
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
    }

    public static void reportError(BaiduFeedAd ad, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.handleLoadFailure(message);
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
    }

    public static void callLoadNextAd(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.loadNext();
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
    }

    public static String getPositionCode(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = ad.positionTag;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return tag;
    }

    /**
     * Replaces the stored response and returns it, which also changes what getBidTarget and
     * getRawAdData see.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd ad, NativeResponse response) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.nativeResponse = response;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return response;
    }

    public static void notifyLoadError(BaiduFeedAd ad, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.handleLoadFailure(message);
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
    }

    /**
     * Returns the inherited context, which onNativeLoad passes to the BaiduFeedAd3 wrapper.
     */
    public static Context getContext(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = ad.context;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return context;
    }

    public static String getPositionName(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = ad.positionTag;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return tag;
    }

    public static void loadFallbackAd(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.loadNext();
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
    }

    public static AdListener getAdListenerCallback(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return listener;
    }

    /**
     * Always returns true, marking this loader as bidding-capable.
     */
    @Override
    public boolean isBiddingSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return true;
    }

    /**
     * Delegates entirely to the base class check; no check specific to the Baidu response is
     * added.
     */
    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean result = super.isValid();
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

    /**
     * May run again after a failure; each call reuses baiduManager, and each success overwrites
     * nativeResponse and nativeAd.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // 广告宽高比 16:9，宽度取屏幕宽度
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // Height is the width divided by 16/9 and truncated. For example, a 1080 px screen gives
        // 1080 / 1.7777778 = 607.5, which is sent as 607.
        RequestParameters requestParameters = buildRequestParams().setWidth(screenWidth).setHeight((int) (screenWidth / 1.7777778F)).build();
        // The app id is taken from the global config on every call before the request goes out, so
        // a config change applies to the next loadAd.
        baiduManager.setAppSid(SdkManager.getConfig().buildUserJson());
        // The request is asynchronous: loadAd returns at once and each outcome arrives through one
        // of the listener methods below.
        baiduManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            /*
             * 广告请求失败
             */
            @Override
            public void onNativeFail(int code, String message, NativeResponse response) {
                long currentTimeMillis = System.currentTimeMillis();
                // Puts the error code in front of the SDK message, joined by a decrypted string,
                // before it is logged and reported.
                message = code + ObfuscatedStrings.decrypt("") + message;
                Logger.logError(getPositionCode(BaiduFeedAd.this), ObfuscatedStrings.decrypt("") + message);
                // handleLoadFailure runs before loadNext, the same order used in onNoAd, in the
                // empty-list branch and in showAd.
                reportError(BaiduFeedAd.this, message);
                callLoadNextAd(BaiduFeedAd.this);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1743152475272L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            /*
             * 视频下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                // Only logs; a failed video download neither fails the load nor triggers loadNext.
                Logger.log(getPositionName(BaiduFeedAd.this), ObfuscatedStrings.decrypt(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1743152475272L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            /*
             * 落地页关闭时调用
             */
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                // Only logs when the landing page closes.
                Logger.log(getPositionKey(BaiduFeedAd.this), ObfuscatedStrings.decrypt(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1743152475272L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            /*
             * 广告数据加载成功
             */
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.log(getPositionTag(BaiduFeedAd.this), ObfuscatedStrings.decrypt(""));
                // A null or empty list counts as a failure and falls through to the
                // handleLoadFailure and loadNext calls below.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept, even if the SDK returns several.
                    nativeResponse = list.get(0);

                    // Reports the response's price and price level before any listener hears
                    // onAdLoaded.
                    reportPrice(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());

                    // The wrapper gets the same adListener this loader holds; showAd later gives
                    // it an AdListenerGroup instead.
                    nativeAd = new BaiduFeedAd3(getContext(BaiduFeedAd.this), nativeResponse, getAdListener(BaiduFeedAd.this));
                    // The cast requires the delivered response to be an XAdNativeResponse, the
                    // type that exposes preloadVideoMaterial.
                    XAdNativeResponse mResponse = (XAdNativeResponse) nativeResponse;
                    mResponse.preloadVideoMaterial();

                    // Both helpers read the same adListener field, so this checks for null the
                    // listener that is then called.
                    if (getAdCallback(BaiduFeedAd.this) != null) {
                        getAdListenerCallback(BaiduFeedAd.this).onAdLoaded();
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1743152475272L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                    // Returns so that the success path skips the failure handling below.
                    return;
                }
                // Reached only when the list is null or empty.
                String errorMessage = ObfuscatedStrings.decrypt("");
                notifyFailure(BaiduFeedAd.this, errorMessage);
                callLoadNext(BaiduFeedAd.this);
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1743152475272L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            /*
             * 视频下载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                // Only logs.
                Logger.log(getPositionId(BaiduFeedAd.this), ObfuscatedStrings.decrypt(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1743152475272L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            /*
             * 广告数据加载失败
             */
            @Override
            public void onNoAd(int code, String error, NativeResponse response) {
                long currentTimeMillis = System.currentTimeMillis();
                // Built the same way as in onNativeFail: the code, a decrypted string, then the
                // SDK error.
                String errorMessage = code + ObfuscatedStrings.decrypt("") + error;
                Logger.logError(getSlotKey(BaiduFeedAd.this), ObfuscatedStrings.decrypt("") + errorMessage);
                notifyLoadError(BaiduFeedAd.this, errorMessage);
                loadFallbackAd(BaiduFeedAd.this);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1743152475272L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1743152475273L) {
            System.out.println(totalTime + "");
        }
    }

    @Override
    public Object getRawAdData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a field of the stored response by name through reflection. This depends on
        // onNativeLoad having set nativeResponse and on the SDK class having that field, and any
        // reflection error reaches the caller.
        Object result = ReflectUtils.reflect(nativeResponse).field(ObfuscatedStrings.decrypt("")).get();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743152475273L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return result;
    }

    @Override
    public Object getBidTarget() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the raw SDK response as the bid target, or null if no ad has loaded.
        NativeResponse nativeResponse = this.nativeResponse;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743152475273L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Always FEED for this loader.
        AdSourceType result = AdSourceType.FEED;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743152475273L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return result;
    }

    /**
     * 触发广告展示
     *
     * @param activity 当前的Activity
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // The container and its view must both exist; otherwise the method reports a failure and
        // calls loadNext instead of showing.
        if (adContainer != null && adContainer.getContainerView() != null) {
            // nativeAd is null when showAd runs before a successful load; then no listener is set,
            // but markShown still runs.
            if (nativeAd != null) {
                // Only the BaiduFeedAd3 wrapper, the type built in onNativeLoad, receives the
                // activity.
                if (nativeAd instanceof BaiduFeedAd3) {
                    ((BaiduFeedAd3) nativeAd).setActivity(activity);
                }
                NativeAd proxyNativeAd = nativeAd;
                // Wraps adListener in an AdListenerGroup with null as its second member; the
                // onAdShowed override only calls super, so the group behaves as it would without
                // it.
                proxyNativeAd.setAdListener(new AdListenerGroup(adListener, null) {
                    @Override
                    public void onAdShowed() {
                        long currentTimeMillis = System.currentTimeMillis();
                        super.onAdShowed();
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1743152475272L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }
                });
            }
            // Marks this loader as shown whenever the container check passes, whether or not
            // nativeAd existed.
            markShown();

            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1743152475273L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return;
        }
        // This error text is logged under positionTag and passed to handleLoadFailure, and
        // loadNext follows.
        String errorMessage = ObfuscatedStrings.decrypt("");
        Logger.logError(positionTag, errorMessage);
        handleLoadFailure(errorMessage);
        loadNext();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743152475273L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
