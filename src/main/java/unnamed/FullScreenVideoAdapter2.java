/*
 * Wraps a full-screen video ad from the Baidu ad SDK in the BiddingAdLoader contract. loadAd
 * builds the SDK ad with an anonymous listener, applies request parameters and the app id from
 * SdkManager's config, then starts the load. showAd and the bidding hooks later act on that same
 * stored ad object. Each SDK callback logs against the inherited positionId and, when the
 * inherited listener is non-null, forwards the event to it. The two failure callbacks mark the
 * load failed and then call reload. The static accessors serve the callback code: every listener
 * accessor returns the one listener field, and every position accessor returns positionId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Subclass of BiddingAdLoader whose inherited state (context, searchText, positionId, listener)
 * drives every call; the only state it adds is the SDK ad object.
 */
public class FullScreenVideoAdapter2 extends BiddingAdLoader {

    /**
     * Null until loadAd runs, and replaced by a new instance on each loadAd call. showAd,
     * getReflectSource and the price report dereference it, and getBidTarget returns it as it is,
     * so all of them depend on loadAd having run first.
     */
    private FullScreenVideoAd fullScreenAd;


    /**
     * Passes every argument to the superclass unchanged; no SDK object is created until loadAd.
     */
    public FullScreenVideoAdapter2(Context ctx, AdPlatform adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   AdListener listener,
                                   AdContainer adContainer, String slotId) {
        super(ctx, adRequest2, positionConfigItem, listener, adContainer, slotId);
    }

    /**
     * Builds a new SDK ad on each call, so a reload after a failure replaces the earlier object
     * together with its listener. Order matters: request parameters and the app id are set on the
     * object before load(), which starts the fetch.
     */
    @Override
    public void loadAd() {

        long startTime =  System.currentTimeMillis();

        // 创建全屏广告
        fullScreenAd = new FullScreenVideoAd(context, searchText, new FullScreenVideoAd.FullScreenVideoAdListener() {

            // 缓存完成
            @Override
            public void onVideoDownloadSuccess() {

                long startTime =  System.currentTimeMillis();

                // Runs when the SDK reports the video cached. Readiness is signalled here, not in
                // onAdLoaded, which only logs, so callers hear of a load only once caching has
                // finished. The price from getPECPM and getECPMLevel is reported before the
                // listener is told, and it is reported even when no listener is set.
                Logger.info(getDownloadPositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                // 上报价格
                reportPrice(getFullScreenAd(FullScreenVideoAdapter2.this).getPECPM(),getFullScreenAd(FullScreenVideoAdapter2.this).getECPMLevel());

                if (getLoadListenerRef(FullScreenVideoAdapter2.this) != null) {
                    getLoadListener(FullScreenVideoAdapter2.this).onAdLoaded();
                }

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }

            // 缓存失败
            @Override
            public void onVideoDownloadFailed() {

                long startTime =  System.currentTimeMillis();

                // Cache failure path: markLoadFailed runs before reload, so the failed state is
                // already recorded when the new attempt begins. This callback receives no SDK
                // message, so the failure is passed on with a fixed decoded string.
                Logger.error(getDownloadFailPositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                // 内部处理
                notifyDownloadFailure(FullScreenVideoAdapter2.this,StringDecoder.decrypt(""));

                // 重新加载广告
                reloadAfterDownloadFailure(FullScreenVideoAdapter2.this);

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


            @Override
            public void playCompletion() {

                long startTime =  System.currentTimeMillis();

                // Play-to-end event, forwarded as onAdComplete when a listener is set and
                // otherwise only logged.
                Logger.info(getCompletePositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                if (getCompleteListenerRef(FullScreenVideoAdapter2.this) != null){
                    getCompleteListener(FullScreenVideoAdapter2.this).onAdComplete();
                }

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


            @Override
            public void onAdShow() {

                long startTime =  System.currentTimeMillis();

                // Show event, forwarded as onAdShow. The Ref accessor and the plain accessor read
                // the same listener field, so the null check guards the call that follows it.
                Logger.info(getShowPositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                if (getShowListenerRef(FullScreenVideoAdapter2.this) != null){
                    getShowListener(FullScreenVideoAdapter2.this).onAdShow();
                }

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


            @Override
            public void onAdClick() {

                long startTime =  System.currentTimeMillis();

                // Click event, forwarded as onAdClicked under the same null check on the shared
                // listener.
                Logger.info(getClickPositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                if (getClickListenerRef(FullScreenVideoAdapter2.this) != null){
                    getClickListener(FullScreenVideoAdapter2.this).onAdClicked();
                }

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


            @Override
            public void onAdClose(float v) {

                long startTime =  System.currentTimeMillis();

                // The float argument from the SDK is ignored; only onAdClosed is forwarded.
                Logger.info(getClosePositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                if (getCloseListenerRef(FullScreenVideoAdapter2.this) != null){
                    getCloseListener(FullScreenVideoAdapter2.this).onAdClosed();
                }

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


            @Override
            public void onAdFailed(String s) {

                long startTime =  System.currentTimeMillis();

                // Load failure from the SDK: its message s is appended to the log line and handed
                // to markLoadFailed, and then reload starts a new attempt.
                Logger.error(getFailPositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt("") + s);

                // 内部处理
                notifyLoadFailure(FullScreenVideoAdapter2.this,s);

                // 重新加载广告
                reloadAfterLoadFailure(FullScreenVideoAdapter2.this);

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


            @Override
            public void onAdLoaded() {

                long startTime =  System.currentTimeMillis();

                // Only logged. onAdLoaded is not forwarded here because the loaded notification is
                // sent from onVideoDownloadSuccess once the video is cached.
                Logger.info(getLoadPositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


            @Override
            public void onAdSkip(float v) {

                long startTime =  System.currentTimeMillis();

                // Skip is forwarded as onSkippedVideo; the float argument is ignored.
                Logger.info(getSkipPositionId(FullScreenVideoAdapter2.this),StringDecoder.decrypt(""));

                if (getSkipListenerRef(FullScreenVideoAdapter2.this) != null){
                    getSkipListener(FullScreenVideoAdapter2.this).onSkippedVideo();
                }

                long endTime =  System.currentTimeMillis() - startTime;
                if(endTime > 1743152475269L){
                    System.out.println(endTime + "" );
                }

            }


        }, false);

        // 设置广告请求参数
        fullScreenAd.setRequestParameters(buildRequestParams().build());

        // The app id is read from SdkManager.getConfig() on each load, so a config change applies
        // from the next loadAd call. It is set together with the request parameters before load()
        // is called.
        fullScreenAd.setAppSid(SdkManager.getConfig().getAppSid());

        // 拉取广告
        fullScreenAd.load();

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

    }


    /**
     * Shows the stored SDK ad; the activity argument is not used. Requires a prior loadAd, because
     * fullScreenAd is null until then.
     */
    @Override
    public void showAd(Activity activity) {

        long startTime =  System.currentTimeMillis();

        fullScreenAd.show();

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

    }


    /**
     * Delegates to the superclass, so bidding support is whatever BiddingAdLoader decides.
     */
    @Override
    public boolean supportsBidding() {

        long startTime =  System.currentTimeMillis();

        boolean supportsBidding = super.supportsBidding();

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return supportsBidding;

    }


    /**
     * Reaches an object two fields deep inside the SDK ad by reflection: first a field of
     * fullScreenAd, then a field of that result. Field names are decoded at call time. If either
     * field cannot be found, the failure propagates out, as the method declares throws Throwable.
     */
    @Override
    public Object getReflectSource() throws Throwable {

        long startTime =  System.currentTimeMillis();

        // 双层反射获取内部对象
        Object innerObject = ReflectUtils.reflect(this.fullScreenAd).field(StringDecoder.decrypt("")).get();

        // The second hop reads from the intermediate object, so it depends on the first hop
        // returning an object that has this field.
        Object reflectSource = ReflectUtils.reflect(innerObject).field(StringDecoder.decrypt("")).get();

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return reflectSource;

    }


    @Override
    public Object getBidTarget() {

        long startTime =  System.currentTimeMillis();

        // Returns the SDK ad object itself, or null before loadAd.
        FullScreenVideoAd bidTarget = this.fullScreenAd;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return bidTarget;

    }


    @Override
    public AdSourceType getAdSourceType() {

        long startTime =  System.currentTimeMillis();

        // Always reports the full-video source type, whatever the load state.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return adSourceType;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getCloseListenerRef(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Reads the same listener field as every other listener accessor here. The close callback
        // reads it twice: once here for the null check and once through getCloseListener for the
        // call.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getLoadPositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Returns positionId, which tags the onAdLoaded log line; every position accessor returns
        // this same field.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getLoadListener(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Paired with getLoadListenerRef. After the Ref check passes in the cache callback, this
        // read supplies the listener that receives onAdLoaded.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * Records a cache failure through markLoadFailed. It has the same effect as notifyLoadFailure
     * and differs only in which callback calls it.
     */
    public static void notifyDownloadFailure(FullScreenVideoAdapter2 instance,String msg) {

        long startTime =  System.currentTimeMillis();

        instance.markLoadFailed(msg);

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getShowPositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the show log line; same positionId value as the other position accessors.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getCompletePositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the play-completion log line.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getDownloadPositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the cache-success log line.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getClosePositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the close log line.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getClickPositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the click log line.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getSkipPositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the skip log line.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getShowListenerRef(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Null-check half of the show forwarding; reads the shared listener field.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getCompleteListenerRef(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Null-check half of the completion forwarding.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * Called right after notifyDownloadFailure, so reload runs with the failure already recorded.
     */
    public static void reloadAfterDownloadFailure(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        instance.reload();

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

    }



    /**
     * Records an SDK load failure using the SDK's own message.
     */
    public static void notifyLoadFailure(FullScreenVideoAdapter2 instance,String msg) {

        long startTime =  System.currentTimeMillis();

        instance.markLoadFailed(msg);

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

    }



    /**
     * Called right after notifyLoadFailure; it is the same reload as on the cache-failure path.
     */
    public static void reloadAfterLoadFailure(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        instance.reload();

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getSkipListener(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Supplies the listener that receives onSkippedVideo once getSkipListenerRef's null check
        // has passed.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getShowListener(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Supplies the listener that receives onAdShow.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 fullScreenAd 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static FullScreenVideoAd getFullScreenAd(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Called twice in the cache callback, once for getPECPM and once for getECPMLevel; each
        // call goes to whichever ad object is stored at that moment.
        FullScreenVideoAd assetField = instance.fullScreenAd;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getCompleteListener(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Supplies the listener that receives onAdComplete.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getClickListenerRef(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Null-check half of the click forwarding.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getDownloadFailPositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the cache-failure log line.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 positionId 字段值
     * @param instance 实例对象
     * @return 字段值（String）
     */
    public static String getFailPositionId(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Tag for the load-failure log line, which also carries the SDK message.
        String assetField = instance.positionId;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getLoadListenerRef(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Null check in the cache callback. When it returns null, onAdLoaded is skipped, but the
        // price has already been reported.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getCloseListener(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Supplies the listener that receives onAdClosed.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getSkipListenerRef(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Null-check half of the skip forwarding.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



    /**
     * 用于获取 listener 字段值
     * @param instance 实例对象
     * @return 字段值
     */
    public static AdListener getClickListener(FullScreenVideoAdapter2 instance) {

        long startTime =  System.currentTimeMillis();

        // Supplies the listener that receives onAdClicked.
        AdListener assetField = instance.listener;

        long endTime =  System.currentTimeMillis() - startTime;
        if(endTime > 1743152475269L){
            System.out.println(endTime + "" );
        }

        return assetField;

    }



}
