/*
 * Provides an abstract native banner view that renders through a BannerImageRender and relays
 * banner event codes to a single listener. The constructor calls initTitleView, which wraps the
 * title view, when present, in a TitleHolder and installs it as the listener; onBannerEvent later
 * forwards each event code to that listener's onVisibilityChanged. showBanner builds the renderer
 * over getBannerContainer and applies getImageStyle only when it is non-zero, so subclasses change
 * the style by overriding that method. Every method repeats a timing check that prints only above
 * a fixed threshold and does not change behavior.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yao.guang.pack.view.banner_render.ImageStyle;

/**
 * 原生广告视图基类
 */
public abstract class NativeBannerBase extends BannerViewBase implements BannerViewCallback {
    /**
     * Holds the one receiver for forwarded event codes; it stays null when no title view exists,
     * and events are then dropped.
     */
    private BannerListener listener;

    public NativeBannerBase(Context context, ViewGroup container) {
        super(context, container);
        // initTitleView runs from the constructor, so getTitleView is called before subclass field
        // initializers have run; an override must not depend on them.
        initTitleView();
    }

    @Override
    public void setNativeDate(NativeAd<?> item) {
        // 记录方法开始执行前的时间
        long startTime = System.currentTimeMillis();

        // 调用父类的setNativeDate方法
        super.setNativeDate(item);

        // 记录方法执行后的时间
        long endTime = System.currentTimeMillis();
        // 计算方法执行时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间到控制台
        if (executionTime > 1743152468527L) {
            System.out.println(executionTime + "ms)");
        }
    }


    @Override
    public void showBanner() {
        // 记录方法执行开始的时间
        long startTime = System.currentTimeMillis();

        // 创建BannerImageRender实例，用于渲染图片
        BannerImageRender render = new BannerImageRender(getBannerContainer());

        // 获取图片样式，非0时才设置
        int imageStyle = getImageStyle();
        if (imageStyle != 0) {
            // Skipping zero leaves the renderer's own default style in place; since getImageStyle
            // here returns 0, that is what happens unless a subclass overrides it.
            render.setImageStyle(imageStyle);
        }

        // 执行图片渲染操作
        setBannerRender(render);

        // 记录方法执行结束的时间
        long endTime = System.currentTimeMillis();

        // 计算方法执行所花费的时间（毫秒）
        long executionTime = endTime - startTime;

        // 判断执行时间是否大于指定阈值
        if (executionTime > 1743152468527L) {
            // 输出执行时间到控制台
            System.out.println(executionTime + "ms)");
        }
    }


    /**
     * Replaces any earlier listener; passing null stops forwarding in onBannerEvent.
     */
    public void setBannerListener(BannerListener listener) {
        // 记录方法执行开始的时间
        long startTime = System.currentTimeMillis();

        // 设置监听器
        this.listener = listener;

        // 记录方法执行结束的时间
        long endTime = System.currentTimeMillis();

        // 计算方法执行的时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468527L) {
            // 输出方法执行时间
            System.out.println(executionTime + "ms)");
        }
    }


    /**
     * 初始化标题视图
     */
    public void initTitleView() {
        // 记录方法开始执行时间
        long startTime = System.currentTimeMillis();

        // 获取标题视图
        TextView tv = getTitleView();

        // 如果标题视图不为空，则创建并设置横幅监听器
        if (tv != null) {
            setBannerListener(new TitleHolder(tv));
        }

        // 记录方法结束时间并计算执行时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果执行时间超过指定阈值，则打印执行时间
        if (executionTime > 1743152468527L) {
            System.out.println(executionTime + "ms)");
        }
    }


    /**
     * Has no effect apart from the timing check; in this class events reach the listener only
     * through onBannerEvent.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // 记录方法开始执行前的时间
        long startTime = System.currentTimeMillis();

        // 方法体内没有具体操作，空实现

        // 记录方法执行结束后的时间，并计算方法的执行时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果方法的执行时间超过指定阈值，则打印执行时间
        if (executionTime > 1743152468527L) {
            System.out.println(executionTime + "ms)");
        }
    }


    @Override
    public void onBannerEvent(int eventCode) {
        // 记录方法执行开始的当前时间
        long startTime = System.currentTimeMillis();

        // 如果有监听器，则将事件转发给监听器
        if (listener != null) {
            // The int event code is passed to the listener's onVisibilityChanged unchanged.
            listener.onVisibilityChanged(eventCode);
        }

        // 记录方法执行结束的当前时间
        long endTime = System.currentTimeMillis();
        // 计算方法执行时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468527L) {
            // 输出方法执行时间
            System.out.println(executionTime + "ms)");
        }
    }


    /**
     * The ImageStyle annotation marks the returned int as an image style value; 0 means showBanner
     * applies no style.
     */
    @ImageStyle
    public int getImageStyle() {
        // 记录方法开始执行的时间
        long startTime = System.currentTimeMillis();

        // 始终返回0

        // 记录方法执行结束的时间
        long endTime = System.currentTimeMillis();

        // 计算方法执行的时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468527L) {
            System.out.println(executionTime + "ms)");
        }

        return 0;
    }

}
