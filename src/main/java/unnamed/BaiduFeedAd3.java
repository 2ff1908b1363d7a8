/*
 * Adapts a feed ad response from the Baidu ads SDK to the NativeAd interface. Most getters pass
 * values straight through from the response. createAdView builds a video view only when the
 * response has a video URL and a positive duration. That also needs a Context, set at construction
 * or later through setActivity or show, and the view is built once and then reused. bindView and
 * registerClickViews hand the container and clickable views to the SDK, whose callbacks record the
 * impression and pass exposure and clicks on to notifyExposed and notifyClick.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedAd3 extends NativeAd<NativeResponse> {

    /**
     * Read only by createAdView to build the video view; setContext overwrites it, so the last
     * Activity passed to show or setActivity wins.
     */
    private Context context;
    /**
     * Cached after the first successful createAdView; later context changes do not rebuild it.
     */
    public XNativeView nativeView;

    public BaiduFeedAd3(Context context, NativeResponse response, AdListener callback) {
        super(response, callback);
        setContext(context);
    }

    /**
     * Exposes the superclass's response as a plain Object; the interaction listener below casts it
     * back to NativeResponse to record the impression.
     */
    public static Object getNativeResponse(BaiduFeedAd3 ad) {
        long currentTimeMillis = System.currentTimeMillis();
        Object nativeResponse = ad.response;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return nativeResponse;
    }

    /**
     * Built once and cached in imageList. A single image URL takes priority over the multi-picture
     * list, so the two are never combined. With neither present, the cached list is empty rather
     * than null, and later calls never look at the response again.
     */
    @Override
    public List<String> getImageList() {
        long currentTimeMillis = System.currentTimeMillis();
        if (imageList == null) {
            imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                imageList.add(response.getImageUrl());
            } else if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                imageList.addAll(response.getMultiPicUrls());
            }
        }
        List<String> list = imageList;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return list;
    }

    @Override
    public String getIconUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String iconUrl = response.getIconUrl();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return iconUrl;
    }

    @Override
    public String getTitle() {
        long currentTimeMillis = System.currentTimeMillis();
        String title = response.getTitle();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return title;
    }

    /**
     * Returns a fixed string, independent of the response.
     */
    @Override
    public String getAdSign() {
        long currentTimeMillis = System.currentTimeMillis();
        String adSign = ObfuscatedStrings.decrypt("");
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return adSign;
    }

    /**
     * Logs the logo URL, then reads it from the response a second time to return it.
     */
    @Override
    public String getLogoUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger.debug(null, ObfuscatedStrings.decrypt("") + response.getBaiduLogoUrl());
        String baiduLogoUrl = response.getBaiduLogoUrl();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return baiduLogoUrl;
    }

    /**
     * A bundled logo image, as an alternative to the URL from getLogoUrl.
     */
    @Override
    public int getLogoResId() {
        long currentTimeMillis = System.currentTimeMillis();
        int logoResId = R.mipmap.ygsdk_baidu_ad_logo;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return logoResId;
    }

    @Override
    public boolean isDownloadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // action type 2 marks a download ad
        boolean isDownload = response.getAdActionType() == 2;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return isDownload;
    }


    /**
     * Returns null in two cases: the ad has no playable video (empty URL, or duration 0 or less,
     * as with an image-only ad), or no context has been set yet.
     */
    @Override
    public View createAdView() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(response.getVideoUrl()) && response.getDuration() > 0) {
            if (context == null) {
                Logger.info(null, ObfuscatedStrings.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743152475261L) {
                    System.out.println(l + "");
                }
                return null;
            }
            // Only the first call builds the view. The response is attached before render() so the
            // view knows what to play, and later calls return the same instance.
            if (nativeView == null) {
                nativeView = new XNativeView(context);
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(Color.GRAY);
                nativeView.setProgressBackgroundColor(Color.BLACK);
                nativeView.setProgressHeightInDp(1);
                nativeView.setNativeItem(response);
                nativeView.render();
            }
            XNativeView view = nativeView;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152475261L) {
                System.out.println(l + "");
            }
            return view;
        } else {
            Logger.debug(null, ObfuscatedStrings.decrypt(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152475261L) {
                System.out.println(l + "");
            }
            return null;
        }
    }

    /**
     * Needs no preparation for this ad type; the body does no work.
     */
    @Override
    public void prepare() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
    }


    @Override
    public void bindView(@NonNull ViewGroup container, @NonNull View rootView) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isHave = false;
        // getDeclaredMethod looks only at methods declared directly on NativeAd, not inherited
        // ones. A missing method is caught and printed, not rethrown.
        try {
            Class clz = NativeAd.class;
            clz.getDeclaredMethod(ObfuscatedStrings.decrypt(""), ViewGroup.class, List.class);
            isHave = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Only when that method is absent does this adapter register clicks itself, using the
        // whole root view as the one clickable view and the container as the view that records
        // exposure.
        if (!isHave) {
            Logger.info(null, ObfuscatedStrings.decrypt(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(rootView);
            registerClickViews(container, clickViews);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
    }

    /** 视频广告的播放控件建在展示它的页面上 */
    public void setActivity(Activity activity) {
        setContext(activity);
    }

    /**
     * Only stores the Activity as the context; nothing is displayed here, so it must come before
     * createAdView when the ad was built without a usable context.
     */
    public void show(Activity activity) {
        setActivity(activity);
    }

    public void setContext(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // An existing nativeView keeps the context it was built with.
        this.context = context;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
    }

    @Override
    public String getDescription() {
        long currentTimeMillis = System.currentTimeMillis();
        String desc = response.getDesc();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return desc;
    }

    @Override
    public String getBrandName() {
        long currentTimeMillis = System.currentTimeMillis();
        String brandName = response.getBrandName();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return brandName;
    }

    @Override
    public String getButtonText() {
        long currentTimeMillis = System.currentTimeMillis();
        // Text comes from the application's resources, not the stored context, so this works even
        // when context is null.
        int strId = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String buttonText = SdkManager.getApplication().getResources().getString(strId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
        return buttonText;
    }


    @Override
    public void registerClickViews(@NonNull final ViewGroup recordView, @NonNull List<View> clickViews) {
        long currentTimeMillis = System.currentTimeMillis();
        // 注册曝光和点击的监听器
        if (response != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup viewGroup = recordView;
            View clickView = null;
            // Without a recordView, the first click view is used if it is a ViewGroup, otherwise
            // its parent. For example, a Button inside a LinearLayout resolves to that
            // LinearLayout, while a Button with no parent leaves viewGroup null, and null is what
            // the SDK receives.
            if (viewGroup == null) {
                clickView = clickViews.get(0);
                if (clickView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) clickView;
                } else {
                    if (clickView.getParent() != null) {
                        viewGroup = (ViewGroup) clickView.getParent();
                    } else viewGroup = null;
                }
            }
            // An effectively final copy is needed so the anonymous listener can capture the
            // resolved group.
            ViewGroup finalViewGroup = viewGroup;
            // The same list is passed both as click views and as creative views.
            response.registerViewForInteraction(viewGroup, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    long currentTimeMillis0 = System.currentTimeMillis();
                    Logger.info(null, ObfuscatedStrings.decrypt(""));
                    ((NativeResponse) BaiduFeedAd3.getNativeResponse(BaiduFeedAd3.this)).recordImpression(finalViewGroup);
                    notifyExposed();
                    long l0 = System.currentTimeMillis() - currentTimeMillis0;
                    if (l0 > 1743152475261L) {
                        System.out.println(l0 + "");
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    long currentTimeMillis0 = System.currentTimeMillis();
                    long l0 = System.currentTimeMillis() - currentTimeMillis0;
                    if (l0 > 1743152475261L) {
                        System.out.println(l0 + "");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    long currentTimeMillis0 = System.currentTimeMillis();
                    Logger.info(null, ObfuscatedStrings.decrypt(""));
                    long l0 = System.currentTimeMillis() - currentTimeMillis0;
                    if (l0 > 1743152475261L) {
                        System.out.println(l0 + "");
                    }
                }

                @Override
                public void onAdClick() {
                    long currentTimeMillis0 = System.currentTimeMillis();
                    Logger.info(null, ObfuscatedStrings.decrypt(""));
                    notifyClick();
                    long l0 = System.currentTimeMillis() - currentTimeMillis0;
                    if (l0 > 1743152475261L) {
                        System.out.println(l0 + "");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long currentTimeMillis0 = System.currentTimeMillis();
                    Logger.info(null, ObfuscatedStrings.decrypt(""));
                    long l0 = System.currentTimeMillis() - currentTimeMillis0;
                    if (l0 > 1743152475261L) {
                        System.out.println(l0 + "");
                    }
                }
            });
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152475261L) {
            System.out.println(l + "");
        }
    }

}
