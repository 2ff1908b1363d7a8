/*
 * Loads one draw-feed ad through the TTAdNative SDK as a bidding ad source built on
 * AbstractCsjBiddingAd. getCodeId returns a bidding token for the slot from buildAdSlot.
 * onWinReport requests the ad with a slot from the same builder. Its listener keeps the first ad,
 * applies its media extras, wraps it in a CsjNativeAdWrapper stored as nativeAd and calls
 * onAdLoaded on adCallback. An empty list or an SDK error calls reportLoadFailure and records an
 * error message instead. bindActivity and getExtraInfo use drawFeedAd directly, so they need a
 * successful load first. Every method measures its own elapsed milliseconds and prints them only
 * above a fixed threshold, which never changes the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class DrawFeedAdSource extends AbstractCsjBiddingAd {

    /**
     * Null until onDrawFeedAdLoad receives a non-empty list; destroyAd tolerates null, but
     * buildExtraJson and bindActivity call into it without a check.
     */
    private TTDrawFeedAd drawFeedAd;


    public DrawFeedAdSource(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem configItem, AdListener callback, AdContainer adContainer, String appId) {
        super(context, request, configItem, callback, adContainer, appId);
    }



    @Override
    public Object getExtraInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Extra info is the JSON built from the loaded ad, so it reflects whichever ad the last
        // successful load stored.
        JSONObject extraJson = buildExtraJson();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return extraJson;
    }

    public JSONObject buildExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject extraJson;
         // convertToJson receives the current drawFeedAd, which is null before a successful load.
         extraJson=convertToJson(drawFeedAd);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return extraJson;
    }

    /**
     * getAdListener, getAdCallback and getFeedListener all return the same inherited adCallback
     * field; the anonymous listener uses them to read it from the outer instance.
     */
    public static AdListener getAdListener(DrawFeedAdSource drawFeedAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener this$callback=drawFeedAdSource.adCallback;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return this$callback;
    }

    /**
     * setErrorMessage and setMessage both forward to updateErrorMessage, so whichever runs last
     * sets the stored message.
     */
    public static void setErrorMessage(DrawFeedAdSource drawFeedAdSource, String errorMessage) {
        long startTime = System.currentTimeMillis();
        drawFeedAdSource.updateErrorMessage(errorMessage);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
    }

    public static AdListener getAdCallback(DrawFeedAdSource drawFeedAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener this$callback=drawFeedAdSource.adCallback;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return this$callback;
    }

    public static TTDrawFeedAd getDrawFeedAd(DrawFeedAdSource drawFeedAdSource) {
        long startTime = System.currentTimeMillis();
        TTDrawFeedAd this$drawFeedAd=drawFeedAdSource.drawFeedAd;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return this$drawFeedAd;
    }

    public static String getErrorMessage(DrawFeedAdSource drawFeedAdSource) {
        long startTime = System.currentTimeMillis();
        String this$errorMessage=drawFeedAdSource.errorMessage;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return this$errorMessage;
    }

    public static void setMessage(DrawFeedAdSource drawFeedAdSource, String message) {
        long startTime = System.currentTimeMillis();
        drawFeedAdSource.updateErrorMessage(message);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * handleLoadError and handleEmptyResult both call reportLoadFailure; only the message set
     * afterwards tells them apart.
     */
    public static void handleLoadError(DrawFeedAdSource drawFeedAdSource) {
        long startTime = System.currentTimeMillis();
        drawFeedAdSource.reportLoadFailure();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns the ad it stored so a caller can use it in the same expression.
     */
    public static TTDrawFeedAd setDrawFeedAd(DrawFeedAdSource drawFeedAdSource, TTDrawFeedAd nativeAd) {
        long startTime = System.currentTimeMillis();
        drawFeedAdSource.drawFeedAd=nativeAd;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return nativeAd;
    }

    public static AdListener getFeedListener(DrawFeedAdSource drawFeedAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener this$callback=drawFeedAdSource.adCallback;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return this$callback;
    }

    public static void handleEmptyResult(DrawFeedAdSource drawFeedAdSource) {
        long startTime = System.currentTimeMillis();
        drawFeedAdSource.reportLoadFailure();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Stores the wrapper in the inherited nativeAd field, replacing any earlier one.
     */
    public static NativeAd setAdInteraction(DrawFeedAdSource drawFeedAdSource, NativeAd Nativeinteraction) {
        long startTime = System.currentTimeMillis();
        drawFeedAdSource.nativeAd=Nativeinteraction;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return Nativeinteraction;
    }

    @Override
    public void bindActivity(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The download activity is set only when one is given, but renderAd runs either way.
        if (activity != null) drawFeedAd.setActivityForDownloadApp(activity);
        renderAd();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }

    }

    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        // The null check lets destroyAd run before any ad has loaded; the SDK ad is released
        // before the parent's cleanup.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroyAd();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public AdDisplay wrapAdView(AdDisplay adView) {
        long startTime = System.currentTimeMillis();
        // A ContainerAdDisplay from the parent is returned unchanged, so a second container is
        // never wrapped around it.
        AdDisplay display = super.wrapAdView(adView);
        if (display instanceof ContainerAdDisplay) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743152469589L) {
                System.out.println(costTime + "");
            }
            return display;
        }

        // Without a container or its view there is nothing to render into, and the parent's
        // display is returned.
        ViewGroup renderView = (adContainer == null) ? null : adContainer.getContainerView();
        if (renderView == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743152469589L) {
                System.out.println(costTime + "");
            }
            return display;
        }

        ContainerAdDisplay result = new ContainerAdDisplay(context, renderView);
        // Custom data is copied only when non-null, and orientation only when non-zero, so 0
        // leaves the display's own default.
        if (adContainer.getCustomData() != null) result.setCustomData(adContainer.getCustomData());
        if (adContainer.getOrientation() != 0) result.setOrientation(adContainer.getOrientation());
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    @Override
    public void onWinReport() {
        long startTime = System.currentTimeMillis();
        // The load is asynchronous; this method returns before either callback runs, and the
        // timing here covers only issuing the request.
        getAdNative().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // On success only the first ad in the list is kept. Its media extras are applied,
                // video interruption is enabled and the wrapper is built before onAdLoaded, so the
                // listener sees a ready nativeAd.
                long startTime = System.currentTimeMillis();
                // 检查返回结果是否为空
                if (list == null || list.isEmpty()) {
                    // An empty or null list is reported as a load failure before its message is
                    // stored, and nothing is assigned to drawFeedAd.
                    handleEmptyResult(DrawFeedAdSource.this);
                    setMessage(DrawFeedAdSource.this, ObfuscatedStrings.decrypt(""));
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1743152469589L) {
                        System.out.println(costTime + "");
                    }
                    return;
                }
                // 保存获取到的原生广告对象
                setDrawFeedAd(DrawFeedAdSource.this, list.get(0));
                // 应用附加信息
                applyExtras(getDrawFeedAd(DrawFeedAdSource.this).getMediaExtraInfo());
                // 设置广告可以中断视频播放
                getDrawFeedAd(DrawFeedAdSource.this).setCanInterruptVideoPlay(true);
                // 创建广告交互包装对象
                setAdInteraction(DrawFeedAdSource.this, new CsjNativeAdWrapper(getDrawFeedAd(DrawFeedAdSource.this), getAdCallback(DrawFeedAdSource.this), DrawFeedAdSource.this));
                // 通知加载成功
                if (getAdListener(DrawFeedAdSource.this) != null) {
                    // onAdLoaded is called only when adCallback is non-null; the check and the
                    // call read the same field.
                    getFeedListener(DrawFeedAdSource.this).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743152469589L) {
                    System.out.println(costTime + "");
                }
            }

            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                // 处理广告加载错误，包括上报失败、更新错误信息和记录日志
                handleLoadError(DrawFeedAdSource.this);
                setErrorMessage(DrawFeedAdSource.this, i + ObfuscatedStrings.decrypt("") + s);
                // Logs the message just stored, read back through getErrorMessage.
                Logger.error(getErrorMessage(DrawFeedAdSource.this), ObfuscatedStrings.decrypt(""));
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743152469589L) {
                    System.out.println(costTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
    }




    @Override
    public String getCodeId() {
        long startTime = System.currentTimeMillis();
        // The bidding token for the slot from buildAdSlot is what this source returns as its code
        // id.
        String biddingToken= TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743152469589L) {
            System.out.println(costTime + "");
        }
        return biddingToken;
    }

}
