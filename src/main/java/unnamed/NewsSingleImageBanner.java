/*
 * Supplies the views of a single-image news banner to BaseNativeAdView from the layout returned by
 * getLayoutId. The container, title, close button and info view are looked up by id on the
 * inherited rootView, so each id must exist in that layout, while the image, description, logo and
 * button getters return null. showBanner renders into the container with a BannerImageRender left
 * at its default image style. Each method wraps its work in a timing check that prints only above
 * a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageBanner extends BaseNativeAdView {


    /**
     * Passes context and container straight to BaseNativeAdView; this class keeps no state of its
     * own.
     */
    public NewsSingleImageBanner(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * The view found under news_single_img is cast to ViewGroup, so that id must name a ViewGroup
     * in the layout or the cast throws ClassCastException; a missing id gives null, which the cast
     * lets through.
     */
    @Override
    public ViewGroup getBannerContainer() {
        // 记录方法开始执行的时间
        long startTime = System.currentTimeMillis();

        // 查找并返回ID为news_single_img的视图，作为横幅视图容器
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.news_single_img);

        // 记录方法结束执行的时间
        long endTime = System.currentTimeMillis();

        // 计算方法执行的时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            // 输出方法执行的时间，单位为毫秒
            System.out.println(executionTime + "ms)");
        }
        return container;
    }


    /**
     * Returns null, so this style exposes no separate ImageView; the picture is rendered into the
     * container from getBannerContainer instead.
     */
    @Override
    public ImageView getImageView() {
        // 记录方法开始执行前的当前时间
        long startTime = System.currentTimeMillis();

        // 方法体内没有实质性逻辑，直接返回null

        // 记录方法执行后的当前时间
        long endTime = System.currentTimeMillis();

        // 计算方法的执行时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            System.out.println(executionTime + "ms)");
        }

        return null;
    }


    /**
     * Returns null if the inflated layout lacks the news_title id, since findViewById does not
     * throw for a missing id.
     */
    @Override
    public TextView getNewsTitleView() {
        // 记录方法执行开始的时间
        long startTime = System.currentTimeMillis();

        // 从rootView中查找标题视图
        TextView titleView = rootView.findViewById(R.id.news_title);

        // 记录方法执行结束的时间
        long endTime = System.currentTimeMillis();

        // 计算方法执行的时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            // 输出方法执行的时间
            System.out.println(executionTime + "ms)");
        }

        // 返回找到的标题视图
        return titleView;
    }

    /**
     * Returns null because this layout offers no description view.
     */
    @Override
    public TextView getDescView() {

        // 记录方法开始执行前的时间
        long startTime = System.currentTimeMillis();

        // 此处方法体为空，未执行任何操作，直接返回null

        // 记录方法执行结束后的时间，并计算方法执行所花费的时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            System.out.println(executionTime + "ms)");
        }

        // 方法执行结果，此处返回null
        return null;
    }


    /**
     * Unlike NativeBannerBase, no image style is set here, so the renderer keeps its default;
     * getBannerContainer is looked up afresh on each call.
     */
    @Override
    public void showBanner() {
        // 记录方法开始执行前的时间
        long startTime = System.currentTimeMillis();

        // 创建图像渲染器，并渲染图像到横幅容器
        setBannerRender(new BannerImageRender(getBannerContainer()));

        // 记录方法执行结束后的时间，并计算方法执行所花费的时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间到控制台
        if (executionTime > 1743152468535L) {
            System.out.println(executionTime + "ms)");
        }
    }


    /**
     * This layout decides which ids the other getters can find; switching it means
     * news_single_img, news_title, close_btn and news_info must all still exist in the new layout.
     */
    @Override
    public int getLayoutId() {
        // 记录方法开始执行时间
        long startTime = System.currentTimeMillis();

        // 获取并返回布局ID
        int layoutId = R.layout.yg_sdk_native_ad_style_14;

        // 记录方法执行结束时间并计算执行时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        // 如果执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            System.out.println(executionTime + "ms)");
        }

        // 返回最终的布局ID
        return layoutId;
    }


    /**
     * close_btn is returned as a plain View, so any view type carrying that id works.
     */
    @Override
    public View getCloseButton() {
        // 记录方法执行开始的时间
        long startTime = System.currentTimeMillis();

        // 查找并返回关闭按钮视图
        View button = rootView.findViewById(R.id.close_btn);

        // 记录方法执行结束的时间
        long endTime = System.currentTimeMillis();

        // 计算方法执行的时间
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            // 输出方法执行的时间，单位为毫秒
            System.out.println(executionTime + "ms)");
        }

        // 返回关闭按钮视图
        return button;
    }


    /**
     * Returns null because this style has no logo view.
     */
    @Override
    public ImageView getLogoView() {
        // 记录方法开始执行前的时间
        long startTime = System.currentTimeMillis();

        // 方法体内部没有实质性代码，直接返回null

        // 计算方法的执行时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果方法的执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            System.out.println(executionTime + "ms)");
        }

        // 方法返回类型为ImageView的null值
        return null;
    }


    /**
     * Returns null because this style has no button view.
     */
    @Override
    public TextView getButtonView() {
        // 记录方法执行开始的时间
        long startTime = System.currentTimeMillis();

        // 方法体为空，因此直接返回null

        // 记录方法执行结束的时间，并计算方法执行的时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            System.out.println(executionTime + "ms)");
        }

        // 方法执行结束后返回null
        return null;
    }


    @Override
    @NonNull
    public View getInfoView() {
        // 记录方法执行开始的时间
        long startTime = System.currentTimeMillis();

        // 查找并返回news_info视图
        View infoView = rootView.findViewById(R.id.news_info);

        // 记录方法执行结束的时间
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果方法执行时间超过指定阈值，则输出执行时间
        if (executionTime > 1743152468535L) {
            // 输出方法执行的时间
            System.out.println(executionTime + "ms)");
        }

        // 方法结束，返回找到的信息视图
        return infoView;
    }

}
