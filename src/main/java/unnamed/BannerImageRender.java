/*
 * Puts a banner ad's content into a supplied container and sizes it by aspect ratio. bind is the
 * entry point. When the ad has no view of its own, bind adds a shaped or plain ImageView and loads
 * the first image URL through Universal Image Loader, retrying once on failure. On success it
 * posts showBitmap, which sets the container height from the bitmap's ratio. When the ad does
 * supply a view, that view is added instead, and a global layout listener fits either the
 * container height or the inner media view once real sizes exist. The retry count, the listener
 * flag and the pending-layout counter are per-instance and are never reset after construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 横幅广告渲染类，负责把图片或视频添加到 container 里，
 * 并按图片或视频的宽高比调整布局大小。
 */
public class BannerImageRender extends BaseBannerRender {
    public static final String TAG = ObfuscatedStrings.decrypt("");
    public final static int DEFAULT_STYLE = 1;
    @ImageStyle
    private int imageStyle = 1;

    @VideoMode
    private int videoMode = 0;

    public ViewGroup container;
    private String imageUrl;
    /**
     * Set once showBitmap has registered its layout-change listener and never cleared, so an
     * instance registers at most one such listener over its life.
     */
    private boolean layoutListenerAdded = false;
    /**
     * Counts layout-change callbacks; only the callback that reads 0 re-runs showBitmap, so a
     * second firing cannot size the container twice.
     */
    private final AtomicInteger pendingLayoutCount = new AtomicInteger(0);

    /** 是否使用圆形图片 */
    private boolean autoCircle = false;
    /** 是否使用单独的左上、右上、左下、右下角半径 */
    private boolean useCusCorner = false;
    /** 单一圆角半径，为 -1 表示无效 */
    private int cornerRadius = -1;
    /** 各角半径 */
    private int cornerTopLeft;
    private int cornerBottomLeft;
    private int cornerTopRight;
    private int cornerBottomRight;

    public BannerImageRender(ViewGroup container) {
        this(container, false);
    }

    public BannerImageRender(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public BannerImageRender(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    /**
     * With a cornerRadius of -1 or 0 and autoCircle false, createImageView falls through to a
     * plain ImageView.
     */
    public BannerImageRender(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        requestCount = 0;
    }

    /**
     * Sets useCusCorner and forces cornerRadius to -1 so that createImageView reaches the
     * per-corner branch; the radii arrive clockwise from top-left.
     */
    public BannerImageRender(ViewGroup container, int cornerTopLeft, int cornerTopRight,
                             int cornerBottomRight, int cornerBottomLeft) {
        this.container = container;
        this.autoCircle = false;
        this.useCusCorner = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        requestCount = 0;
    }

    /**
     * 如果图片加载失败的话可以用此方法重新请求加载。
     */
    public static void retryLoad(final BannerImageRender im, final SimpleImageLoadingListener listener) {
        // Delegates to startLoad, which caps retries through requestCount.
        im.startLoad(listener);
    }

    /**
     * Counts retries only, because the first load in bind goes straight to fetchImage. The
     * constructors zero it again after this initializer has run.
     */
    private int requestCount = 0;

    private void startLoad(final SimpleImageLoadingListener listener) {

        // The first failure raises the count to 1 and fetches again; a second failure raises it to
        // 2 and stops. That gives one retry per instance life, including any later bind on the
        // same instance.
        requestCount++;
        Logger.debug(TAG, ObfuscatedStrings.decrypt("") + this.requestCount);
        // 只重试一次
        if (this.requestCount > 1) {
            Logger.warn(TAG, ObfuscatedStrings.decrypt(""));
            return;
        } else {
            Logger.debug(TAG, ObfuscatedStrings.decrypt(""));
            fetchImage(listener);
        }
    }

    // 有图片地址时才加载
    private void fetchImage(ImageLoadingListener listener) {
        // bind sets imageUrl before the first fetch; a null or empty URL means no request and no
        // listener callback at all.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The loader works asynchronously and hands the decoded bitmap to the listener later;
            // createSimple supplies default display options.
            ImageLoader.getInstance().loadImage(imageUrl,
                    DisplayImageOptions.createSimple(), listener);
        }
    }

    /**
     * These static accessors let the anonymous listeners below read instance state via
     * BannerImageRender.this.
     */
    public static AtomicInteger getPendingLayoutCount(BannerImageRender r) {

        return r.pendingLayoutCount;
    }

    public static int getImageStyle(BannerImageRender r) {

        return r.imageStyle;
    }

    /**
     * Shape precedence is autoCircle first, then a positive single radius, then per-corner radii,
     * and otherwise a plain ImageView. Every result starts with CENTER_CROP, which showBitmap may
     * switch to FIT_XY.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else if (useCusCorner) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            // The radii are passed in top-left, bottom-left, top-right, bottom-right order.
            roundImageView.setCusCorner(cornerTopLeft, cornerBottomLeft, cornerTopRight, cornerBottomRight);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 视频布局完成后按视频宽高比调整视频View的大小。
     * ViewTreeObserver 的回调会多次调用，宽或高为 0 时当作无效的回调，直接 return。
     *
     * @param videoView 实际播放视频的View，可能是 MediaViewLayout
     */
    public void fitVideoLayout(final View videoView) {
        // The callback can fire many times. It stays attached until a pass finds the media size
        // differing from the container, so a view that already matches stays observed.
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View mediaView = videoView;
                // MediaViewLayout 取其内部的媒体View的宽高
                if (videoView instanceof MediaViewLayout) {
                    // For a MediaViewLayout, the inner media view is both what gets measured and
                    // whose layout params get resized.
                    mediaView = ((MediaViewLayout) videoView).getMediaViewLayout();
                }
                int videoWidth = mediaView.getWidth();
                int videoHeight = mediaView.getHeight();
                if (videoWidth == 0 || videoHeight == 0) return;

                double videoWHRatio = (double) videoWidth / videoHeight; // 视频原始宽高比

                // 横向视频按原比例，其他按 16:9 计算高度
                boolean isImage16_9 = false;
                double mediaViewWHRatio = videoWHRatio;
                // Landscape keeps its own ratio; square or portrait content is laid out as 16:9.
                if (videoHeight < videoWidth) {
                    mediaViewWHRatio = videoWHRatio;
                } else {
                    isImage16_9 = true;
                    mediaViewWHRatio = 16f / 9;
                }

                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // 在 containerWidth 下视频的高度
                int mediaHeight = (int) (containerWidth / mediaViewWHRatio);
                // With a container width of 1080, a 1280x720 view gives height 1080/1.778 = 607
                // and width 607*1.778 = 1079. A 720x1280 view gives height 607 and width
                // 607*0.5625 = 341, so portrait content is narrowed inside a 16:9 band.
                int mediaWidth = (int) (mediaHeight * videoWHRatio);
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + videoWidth + ObfuscatedStrings.decrypt("") + videoHeight);
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + containerWidth + ObfuscatedStrings.decrypt("") + containerHeight);

                // Truncation can leave the width a pixel short of the container, as with 1079
                // against 1080, and that alone enters this branch.
                if (mediaHeight != containerHeight || mediaWidth != containerWidth) {
                    Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + containerHeight + ObfuscatedStrings.decrypt("") + mediaHeight);
                    mediaView.getLayoutParams().height = mediaHeight;
                    // A computed width of 0 leaves the existing width in place instead of
                    // collapsing the view.
                    if (mediaWidth != 0) {
                        mediaView.getLayoutParams().width = mediaWidth;
                    }
                    if (isImage16_9) {
                        // 非横向视频时设置背景色
                        videoView.setBackgroundColor(Color.parseColor(ObfuscatedStrings.decrypt("")));
                    }

                    // Layout is requested on the container, and the changed media params are
                    // picked up in that pass.
                    container.requestLayout();
                    // 大小调整后移除监听
                    videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 布局完成后按 View 的宽高比调整容器的高度
     *
     * @param imageView
     */
    public void fitImageLayout(final View imageView) {
        // Unlike the video variant, this listener removes itself on the first pass with a nonzero
        // size, before computing, so it runs at most once. The zero check also keeps the ratio
        // from dividing by zero.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 有了宽高后只处理一次
                if (imageView.getWidth() == 0 || imageView.getHeight() == 0) return;
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int imageWidth = imageView.getWidth();
                int imageHeight = imageView.getHeight();
                double imageWHRatio = (double) imageWidth / imageHeight; // 原始宽高比

                double imageRatio = imageWHRatio;
                boolean isImage16_9 = getImageStyle(BannerImageRender.this) == 1;
                // Under style 1, landscape keeps its own ratio and portrait becomes 16:9. Under
                // other styles, landscape uses 0.5625, giving a height about 1.78 times the width,
                // and portrait keeps its own ratio.
                if (imageHeight < imageWidth) {
                    imageRatio = isImage16_9 ? imageWHRatio : 0.5625;
                } else {
                    imageRatio = isImage16_9 ? (16f / 9) : imageWHRatio;
                }

                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Under style 1 with a container width of 1080, a 1080x1920 view becomes 16:9,
                // giving height 1080/1.778 = 607. A container width of 0 gives height 0.
                int imageScaledHeight = (int) (containerWidth / imageRatio);
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + imageWidth + ObfuscatedStrings.decrypt("") + imageHeight);
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + containerWidth + ObfuscatedStrings.decrypt("") + containerHeight);

                // Only the container height changes; its width stays as it was.
                if (imageScaledHeight != containerHeight) {
                    Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + containerHeight + ObfuscatedStrings.decrypt("") + imageScaledHeight);
                    // 宽度同容器，高度按比例
                    container.getLayoutParams().height = imageScaledHeight;
                    container.requestLayout();
                }
            }
        });
    }

    /**
     * The style is read when layout callbacks and bitmaps are handled, so a change after bind
     * affects only those that come later.
     */
    public void setImageStyle(@ImageStyle int style) {
        this.imageStyle = style;
    }

    /**
     * 按图片宽高比调整容器高度并显示图片；容器还没有宽度时等布局变化后再处理。
     */
    public void showBitmap(final Bitmap bitmap, final ImageView imageView) {
        Logger.debug(TAG, ObfuscatedStrings.decrypt(""));
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int containerWidth = container.getWidth();
        // A width of 0 means the container has not been laid out yet, so sizing is deferred to the
        // listener below.
        if (containerWidth != 0) {
            // 按 16:9 计算的高度
            int aspectHeight = (int) (containerWidth / 1.7777778f);
            int imageHeight;
            double bitmapWHRatio = (double) bitmapWidth / bitmapHeight;
            // 横向样式且图片宽高比不大于 0.8 时按 16:9 显示，否则按图片比例拉伸填满
            if (imageStyle != 1 || bitmapWHRatio > 0.8) {
                // With a container width of 1080, a 600x300 bitmap has ratio 2, giving height 540
                // with a FIT_XY stretch. Under style 1, a 400x600 bitmap has ratio 0.667, which is
                // at or below 0.8, so it gets the 16:9 height of 607 and keeps CENTER_CROP.
                imageHeight = (int) (containerWidth / bitmapWHRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Logger.debug(TAG, ObfuscatedStrings.decrypt("") + imageHeight);
            } else {
                imageHeight = aspectHeight;
                Logger.debug(TAG, ObfuscatedStrings.decrypt("") + imageHeight);
            }
            Logger.debug(TAG, ObfuscatedStrings.decrypt("") + bitmapWidth + ObfuscatedStrings.decrypt("") + bitmapHeight
                    + ObfuscatedStrings.decrypt("") + containerWidth + ObfuscatedStrings.decrypt("") + imageHeight);
            // The height is always written, but a layout pass is requested only when it differs
            // from the 16:9 height. A value equal to 607 at width 1080 is applied by whatever
            // layout pass comes next.
            container.getLayoutParams().height = imageHeight;
            if (aspectHeight != imageHeight) {
                Logger.debug(TAG, ObfuscatedStrings.decrypt("") + aspectHeight + ObfuscatedStrings.decrypt("") + imageHeight);
                container.requestLayout();
            }
        } else if (!layoutListenerAdded) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt(""));
            // The flag is set before registering, so repeated calls while the width is still 0 add
            // no second listener.
            layoutListenerAdded = true;

            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + left + ObfuscatedStrings.decrypt("") + top
                            + ObfuscatedStrings.decrypt("") + right + ObfuscatedStrings.decrypt("") + bottom);
                    // Removing the listener first stops the callback from repeating. If the
                    // container width is still 0 when showBitmap re-runs, the flag blocks a new
                    // listener and only the bitmap is set.
                    imageView.removeOnLayoutChangeListener(this);
                    // 只在第一次布局变化时重新显示
                    int count = getPendingLayoutCount(BannerImageRender.this).getAndIncrement();
                    if (count == 0) {
                        showBitmap(bitmap, imageView);
                    }
                }
            });
        }

        // The bitmap is shown at once in both branches, even while sizing waits for layout.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * bind reads this once when it adds an ad-supplied view, so it must be set before bind.
     */
    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * 广告没有自带 View 时加载第一张图片，否则把广告的 View 添加到容器并按 videoMode 调整大小
     */
    @Override
    public void bind(NativeAd<?> data) {
        // Without a container or an ad there is nothing to bind, and the call returns silently.
        if (container == null || data == null) {
            return;
        }

        View view = data.getAdView();
        if (view == null) {
            List<String> urls = data.getImageUrls();
            // Only the first URL is used; any further URLs are ignored.
            if (urls == null || urls.size() == 0) return;

            final ImageView imageView = createImageView();

            // Stored in the field so that fetchImage and any later retry read the same URL.
            imageUrl = urls.get(0);
            Logger.debug(TAG, ObfuscatedStrings.decrypt("") + imageUrl);

            fetchImage(new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                    // Posted to the container so showBitmap runs on the UI thread and sees the
                    // container's width at that time.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            showLoadedBitmap(loadedImage, imageView);
                        }
                    });
                }

                private void showLoadedBitmap(Bitmap bitmap, ImageView imageView) {
                    showBitmap(bitmap, imageView);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passes this same listener on, so a failed retry lands here again and
                    // startLoad then stops.
                    retryLoad(BannerImageRender.this, this);
                }

            });
            // 把 imageView 添加到容器
            container.addView(imageView, -1, -1);

        } else {
            // The ad's view goes through ViewHelper.removeFromParent before it is added with -1
            // (MATCH_PARENT) width and height, since a view that still has a parent cannot be
            // added.
            ViewHelper.removeFromParent(view);
            container.addView(view, -1, -1);

            // Mode 0 fits the container height to the view, mode 1 resizes the inner media view,
            // and any other value skips fitting.
            if (videoMode == 0) {
                fitImageLayout(view);
            } else if (videoMode == 1) {
                fitVideoLayout(view);
            }
        }
    }

}
