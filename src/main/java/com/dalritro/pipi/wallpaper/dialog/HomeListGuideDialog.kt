/*
 * Shows a full-screen guide over the home list with a material's thumbnail and an animated finger,
 * and reports analytics events for how it ends. onCreate sizes the card and preview to half the
 * screen width after a 40 dp margin, loads the thumbnail and wires two click handlers. Tapping the
 * preview sets closeState to 1, dismisses the guide and calls the listener. Tapping the background
 * only dismisses. onDismiss reports a close event only while closeState is still 0, and onDestroy
 * always reports an event and then records through GuideStore that the guide was shown.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import unnamed.typed
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.loadImage

/**
 * 首页列表的引导弹窗。
 *
 * 交互要点：
 *   1. 点击预览图：上报点击事件，关闭弹窗并回调 [GuideCloseListener.onGuideClosed]。
 *   2. 点击空白区域：直接关闭弹窗。
 *   3. 未点击预览图就关闭时，上报一次关闭事件。
 */
class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val listener: GuideCloseListener
) : BaseFullScreenPopupView(context) {

    /** 点击预览图的事件回调。 */
    interface GuideCloseListener {
        /** 点击预览图、弹窗关闭后回调。 */
        fun onGuideClosed()
    }

    /**
     * 关闭方式：
     *   0 = 未点击预览图
     *   1 = 点击预览图
     */
    var closeState: Int = 0

    override fun onCreate() {
        super.onCreate()

        // 宽度为屏幕宽度减去 40dp 后再取半
        val edgePx: Int = DimenUtils.dp(40, context)
        // Integer division drops any odd pixel; for example, if dp returns 120 on a 1080 px
        // screen, side is (1080 - 120) / 2 = 480.
        val side = (ScreenUtils.getScreenWidth() - edgePx) / 2
        val layoutParamsCard = findViewById<CardView>(R.id.cdView)
            .layoutParams
            .apply { width = side }
        // apply changes the same params object, and setting it back through setLayoutParams makes
        // the view request a new layout with the new width.
        findViewById<CardView>(R.id.cdView).layoutParams = layoutParamsCard

        val layoutParamsImage = findViewById<ImageView>(R.id.imgPreView)
            .layoutParams
            .apply { width = side }
        findViewById<ImageView>(R.id.imgPreView).layoutParams = layoutParamsImage

        // A null thumbUrl is passed as an empty string, and the same placeholder resource is given
        // for both image arguments.
        findViewById<ImageView>(R.id.imgPreView).loadImage(
            bean.thumbUrl.orEmpty(),
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )

        // 手指滑动动画
        val fingerAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_home_list_guide_dialog_finger
        )
        findViewById<ImageView>(R.id.imgFinger).startAnimation(fingerAnim)

        findViewById<ImageView>(R.id.imgPreView).setOnClickListener {
            onImageClick(it)
        }

        // Taps on the preview go to the preview's own listener, so this handler only sees taps
        // outside that clickable child.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            onRootClick(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_list_guide
    }

    override fun onDismiss() {
        super.onDismiss()
        // The value is still 0 on every path except a preview tap, so blank taps and other
        // dismissals are reported here.
        if (closeState == 0) {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.buildEventParameters(
                    sceneCode = StringDecoder.decode(""),
                    sceneName = StringDecoder.decode(""),
                    targetModuleCode = StringDecoder.decode(""),
                    targetModuleName = StringDecoder.decode(""),
                    targetMaterialId = bean.materialId.toString(),
                    targetMaterialName = bean.name.toString(),
                    targetMaterialType = bean.faceType
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs whether or not the preview was tapped, so every way of closing the guide ends
        // with markShown.
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.buildEventParameters(
                sceneCode = StringDecoder.decode(""),
                sceneName = StringDecoder.decode(""),
                targetModuleName = StringDecoder.decode(""),
                targetMaterialId = bean.materialId.toString(),
                targetMaterialName = bean.name.toString(),
                targetMaterialType = bean.faceType
            )
        )
        // 标记为"已展示"
        GuideStore.markShown()
    }

    /** 点击预览图：上报事件，关闭弹窗并回调。 */
    private fun onImageClick(view: View) {
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.buildEventParameters(
                sceneCode = StringDecoder.decode(""),
                sceneName = StringDecoder.decode(""),
                targetModuleCode = StringDecoder.decode(""),
                targetModuleName = StringDecoder.decode(""),
                targetMaterialId = bean.materialId.toString(),
                targetMaterialName = bean.name.toString(),
                targetMaterialType = bean.faceType
            )
        )
        // This is set before dismiss() so that onDismiss, whenever it runs, sees 1 and skips the
        // close event.
        closeState = 1
        dismiss()
        // The listener is called only on this path, after dismiss() has been requested.
        listener.onGuideClosed()
    }

    /** 点击空白：直接关闭引导弹窗。 */
    private fun onRootClick(view: View) {
        dismiss()
    }

    /**
     * 管理引导的展示状态。
     */
    companion object GuideStore {
        private val TAG = StringDecoder.decode("")

        /** 是否已经展示过引导。 */
        fun isShown(): Boolean {
            // The read passes false as its fallback, so before anything is stored under the
            // decoded key the guide counts as not shown.
            return SPUtils.getInstance().typed(StringDecoder.decode(""), false)
        }

        /** 标记已展示。 */
        fun markShown() {
            // This writes true through SPUtils, which saves it in SharedPreferences. It is called
            // from onDestroy.
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }
}
