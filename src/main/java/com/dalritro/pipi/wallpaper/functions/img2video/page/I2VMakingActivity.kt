/*
 * Runs the image-to-video making screen. It receives a material parcel through the Intent and
 * either submits the task at once or first shows a preview that waits for a VIP-checked tap on the
 * make button. While the task runs, it swaps the selection views for a making view and drives a
 * timed progress bar. It also shows the template cover and, if the template has one, a sample
 * video. The view model's video result opens the result page, a status message ends the page with
 * a result, and back either confirms leaving a running task or reopens the image picker.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.Group
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.lang.ref.WeakReference
import java.util.Locale
import razerdp.basepopup.BasePopupWindow
import unnamed.AppState
import unnamed.DimenUtils
import unnamed.ImageSelectHelper
import unnamed.MediaPickCallback
import unnamed.ObfuscatedStrings
import unnamed.SensorsEventReporter
import unnamed.VipCallback
import unnamed.VipManager
import unnamed.loadRoundedUrl

/**
 * 图生视频制作页：展示素材预览与生成进度，完成后跳转结果页
 */
class I2VMakingActivity : BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {

    /**
     * Keeps the main progress animator so a new run can cancel the old one, and so the looping
     * secondary animator can check whether it is still running.
     */
    private var progressAnimator: Animator? = null
    /**
     * Set only when playVideo runs; it stays null when the template has no playable video URL.
     */
    private var playerMgr: I2VPlayerMgr? = null

    companion object {
        /**
         * Request code that start passes to startActivityForResult, so the caller can match this
         * page's result.
         */
        const val REQUEST_CODE = 10000
        /**
         * Public key for the string that finishWithResult puts into the returned Intent; it is a
         * JvmField so Java callers can read it directly.
         */
        @JvmField
        val EXTRA_RESULT_PATH = ObfuscatedStrings.decrypt("")
        /**
         * Private key shared by start, which writes the material parcel, and initViews, which
         * reads it back.
         */
        private val EXTRA_MATERIAL = ObfuscatedStrings.decrypt("")

        /**
         * Opens the page for a result, so the caller receives what setResult sets in
         * finishWithResult or showUnFinishTipDialog.
         */
        fun start(activity: Activity, material: I2VMakeRawMaterial) {
            val intent = Intent(activity, I2VMakingActivity::class.java).apply {
                putExtra(EXTRA_MATERIAL, material)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * The raw material must be stored before setListItem and the preview code run, because they
     * all read it back from the view model.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // 从 Intent 获取原始素材
        viewModel.setRawMaterial(intent.getParcelableExtra<I2VMakeRawMaterial>(EXTRA_MATERIAL))
        // 记录当前模板
        viewModel.setListItem(viewModel.getRawMaterial()?.item)
        // Records the fallback text with the item path when the page opens.
        SensorsEventReporter.trackOptionalField(viewModel.getFallbackText(), viewModel.itemPath)

        // The make button is the only path into the VIP check; the TWO branch below starts making
        // without it.
        binding.makeButton.setOnClickListener {
            SensorsEventReporter.trackCodedEventWithExtra(
                viewModel.getFallbackText(),
                ObfuscatedStrings.decrypt(""),
                viewModel.itemPath)
            checkVipAndMake()
        }

        // Back goes through the overridden onBackPressed, so a running task asks for confirmation
        // instead of closing.
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // 观察任务结果
        viewModel.getVideoResult().observe(this) { video ->
            openResultPage(video)
        }

        // 观察状态消息
        viewModel.getStatusMessage().observe(this) { message ->
            finishWithResult(message)
        }

        // TWO 类型直接开始制作，否则先展示素材预览
        viewModel.getListItem()?.let {
            // TWO templates skip the preview and the VIP-gated button and submit at once; every
            // other type waits on the preview. If there is no list item, neither branch runs.
            if (it.imgType == I2VUploadImgType.TWO.type) {
                startMakingFlow()
            } else {
                bindMaterialPreview()
            }
        }
    }

    /**
     * Does nothing without a list item. The thumbnail is shown only when its URL is non-empty, and
     * it is trimmed before loading.
     */
    private fun setupCoverImage() {
        val item = viewModel.getListItem() ?: return
        if (item.thumbUrl.isNotEmpty()) {
            binding.promptBgImage.apply {
                visibility = View.VISIBLE
                loadRoundedUrl(item.thumbUrl.trim(), DimenUtils.dpToPx(24, context))
                // The outline provider clips the view to a 24 dp rounded rectangle, so the view's
                // own bounds match the rounded image.
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val radius = DimenUtils.dpToRadius<Float>(24, view.context)
                        outline.setRoundRect(0, 0, view.width, view.height, radius)
                    }
                }
                clipToOutline = true
            }
        }

        // 如果有视频地址，播放视频
        val videoUrl = item.videoUrl
        // A video plays only when the URL is non-empty and starts with the expected prefix;
        // otherwise the player view is hidden.
        if (videoUrl.isNotEmpty() && videoUrl.startsWith(ObfuscatedStrings.decrypt(""))) {
            playVideo(videoUrl)
        } else {
            binding.playerView.visibility = View.GONE
        }
    }

    private fun playVideo(videoUrl: String) {
        // The manager is tied to the activity lifecycle; any player error hides the player view,
        // leaving only the cover image visible.
        playerMgr = I2VPlayerMgr(this, lifecycle).apply {
            playerErrorListener = object : I2VPlayerMgr.PlayerErrorListener {
                override fun onError() {
                    binding.playerView.visibility = View.GONE
                }
            }
        }
        binding.playerView.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = DimenUtils.dpToRadius<Float>(24, view.context)
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            clipToOutline = true
            // Zoom resize fills the rounded frame by cropping, and the controls are disabled so
            // the sample plays as a plain background.
            resizeMode = com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
            // Attaching comes last, after clipping and resize mode are set on the view.
            playerMgr?.attach(this, videoUrl)
        }
    }

    private fun checkVipAndMake() {
        // VIP users start at once. Others see the unlock dialog, and only a purchase callback
        // starts making; closing the dialog keeps the preview on screen.
        if (AppState.isVip()) {
            startMakingFlow()
        } else {
            VipManager.showVipDialog(
                activity = this,
                params = VipViewCommon.Params(
                    grantScene = VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    functionScene = FunctionScene.IMG_TO_VIDEO
                ),
                callback = object : VipCallback {
                    override fun onVipPurchased() {
                        startMakingFlow()
                    }

                    override fun close() {}
                }
            )
        }
    }

    /**
     * Runs before the task is submitted, in startMakingFlow.
     */
    private fun startMakingUI() {
        // 上报埋点
        SensorsEventReporter.trackOptionalField(viewModel.getHintText(), viewModel.itemPath)
        // 播放隐藏动画
        hideViewsWithAnimation(binding.selectGroup) {
            // 隐藏选择区域
            binding.selectGroup.visibility = View.GONE
            // 隐藏loading视图
            binding.loadingView.visibility = View.INVISIBLE
            // 显示制作中视图
            binding.makingView.visibility = View.VISIBLE
            // 播放loading动画
            binding.progressAnim.playAnimation()
        }
        // 设置提示文案，并高亮其中的关键词
        val fullText = ObfuscatedStrings.decrypt("")
        val keyword = ObfuscatedStrings.decrypt("")
        val spannable = SpannableString(fullText)
        // The highlighted range runs from where the keyword first appears in the full hint text to
        // that index plus the keyword length.
        val start = fullText.indexOf(keyword)
        val end = start + keyword.length
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(ObfuscatedStrings.decrypt(""))),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.hintText.text = spannable

        // 启动进度动画
        startProgressAnimation()
        // 展示模板封面与示例视频
        setupCoverImage()
    }

    /**
     * Returns early if there is no material or its media list is empty. The estimate shows
     * waitTime divided by 60; for example, 300 becomes 5.
     */
    private fun bindMaterialPreview() {
        val material = viewModel.getRawMaterial() ?: return
        val firstMedia = material.mediaList.firstOrNull() ?: return
        val item = material.item
        binding.estimateText.text = String.format(
            Locale.CHINA,
            ObfuscatedStrings.decrypt(""),
            item.waitTime / 60
        )

        // 组图类型（imgType == GROUP）
        if (item.imgType == I2VUploadImgType.GROUP.type) {
            // 组图：隐藏提示视图和第二张预览图
            binding.groupHintView.visibility = View.GONE
            // GROUP templates show only the first image, so the second preview view is hidden.
            binding.secondPreviewImage.visibility = View.GONE
            // Each preview image uses the media's sample origin URL when it is non-empty, and
            // falls back to the cache file name otherwise.
            val imageUrl = firstMedia.getI2VSampleOriginUrl().takeIf { !it.isNullOrEmpty() } ?: firstMedia.getCacheFileName()
            binding.firstPreviewImage.loadRoundedUrl(imageUrl, DimenUtils.dpToPx(24, this))
        } else {
            // 加载第一张预览图
            val imageUrl = firstMedia.getI2VSampleOriginUrl().takeIf { !it.isNullOrEmpty() } ?: firstMedia.getCacheFileName()
            binding.firstPreviewImage.loadRoundedUrl(imageUrl, DimenUtils.dpToPx(24, this))

            // 如果有两张图，显示第二张图
            if (material.mediaList.size > 1) {
                val secondMedia = material.mediaList[1]
                val secondImageUrl = secondMedia.getI2VSampleOriginUrl().takeIf { !it.isNullOrEmpty() } ?: secondMedia.getCacheFileName()
                binding.secondPreviewImage.loadRoundedUrl(
                    secondImageUrl,
                    DimenUtils.dpToPx(24, this)
                )
            }
        }
    }

    private fun openResultPage(video: I2VTaskResultVideo) {
        I2VResultActivity.start(this, video, viewModel.itemPath)
        // Finishing here means back from the result page does not return to the making page.
        finish()
    }

    private fun startProgressAnimation() {
        // Cancels any earlier main animator so only one animator drives the bar's primary
        // progress.
        progressAnimator?.cancel()

        // 先启动主动画，从 30 平滑过渡到最大值
        lateinit var secondaryAnimator: ValueAnimator
        // The main progress rises from 30 to the bar's maximum over 300 seconds; with a maximum of
        // 100, it is about halfway, near 65, at 150 s.
        progressAnimator = ValueAnimator.ofInt(30, binding.progressBar.max).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300 * 1000L // 总共300秒
            addUpdateListener { animation ->
                binding.progressBar.progress = animation.animatedValue as Int
            }
        }
        progressAnimator?.start()

        // 启动次要进度的无限循环动画，每 5 秒从 0 跑到最大值
        secondaryAnimator = ValueAnimator.ofInt(0, binding.progressBar.max).apply {
            duration = 5000L // 循环时长 5 秒
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                binding.progressBar.secondaryProgress = animation.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                // This check runs only at a loop boundary, so the secondary sweep stops at the
                // first repeat after the main animator ends or is cancelled. The lateinit variable
                // is assigned before any repeat can fire.
                override fun onAnimationRepeat(animation: Animator) {
                    // 当主动画结束（或被停止）时，自动停止次要循环动画
                    if (progressAnimator?.isRunning != true) {
                        secondaryAnimator.cancel()
                    }
                }
            })
            start()
        }
    }

    /**
     * 对 group 引用的每个 view 播放隐藏动画，全部结束后执行回调
     * @param group 需要播放动画的 view 所在的 Group
     * @param onAllAnimationsEnd 所有动画执行结束后的任务
     */
    private fun hideViewsWithAnimation(group: Group, onAllAnimationsEnd: () -> Unit
    ) {
        // Counts finished slide-outs and invokes the callback once, when the count reaches the
        // number of views in the group.
        var completedAnimations = 0
        val totalAnimations = group.referencedIds.size
        for (referencedId in group.referencedIds) {
            findViewById<View>(referencedId).slideOutLeft {
                completedAnimations++
                if (completedAnimations == totalAnimations) {
                    onAllAnimationsEnd.invoke()
                }
            }
        }
    }

    /**
     * Returns the status message under EXTRA_RESULT_PATH, always with RESULT_CANCELED.
     */
    private fun finishWithResult(resultPath: String) {
        val data = Intent().apply {
            putExtra(EXTRA_RESULT_PATH, resultPath)
        }
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

    /**
     * Switches the UI to the making state, then submits the task through the view model.
     */
    private fun startMakingFlow() {
        startMakingUI()
        viewModel.submitTask(this)
    }

    /**
     * Replaces the default back behaviour: the superclass is never called, so each branch decides
     * whether and how the page closes.
     */
    override fun onBackPressed() {
        if (viewModel.isSubmitting()) {
            // 任务进行中，显示确认弹窗
            SensorsEventReporter.trackCodedEventWithExtra(
                viewModel.getHintText(),
                ObfuscatedStrings.decrypt(""),
                viewModel.itemPath)
            // Dismissing the dialog sets RESULT_OK and finishes, whichever way it was closed.
            showUnFinishTipDialog()
        } else {
            // 返回重选图片
            SensorsEventReporter.trackCodedEventWithExtra(
                viewModel.getFallbackText(),
                ObfuscatedStrings.decrypt(""),
                viewModel.itemPath)
            // The picker callbacks reach the activity through a WeakReference; if the activity is
            // gone, they do nothing.
            val activityRef = WeakReference(this)
            viewModel.getListItem()?.let {
                // GROUP templates pick in single-image mode. The samples passed to the picker keep
                // combinType 0 when imgType is 0, and 1 for any other imgType.
                val isAiTwoImgGroom = it.imgType == I2VUploadImgType.GROUP.type
                ImageSelectHelper.pickImgToVideo(
                    activity = this,
                    params = I2VImgSelectParams(
                        isCheckFace = it.checkFace == 1,
                        isSingleImgType = isAiTwoImgGroom,
                        sampleList = it.phToVodGraphDtos
                            .filter { subItem -> subItem.combinType == if (it.imgType == 0) 0 else 1 }
                            .map { subItem ->
                                I2VSampleItem(
                                    url = subItem.graphUrl,
                                    id = subItem.id,
                                    combineType = subItem.combinType
                                )
                            }
                    ),
                    isFrame = false,
                    callback = object : MediaPickCallback {
                        override fun onMediaSelected(result: List<LocalMedia>) {
                            activityRef.get()?.let { ctx ->
                                viewModel.getListItem()?.let {
                                    // A new selection builds fresh material and opens a new
                                    // instance of this page, then closes the current one.
                                    val i2VMakeRawMaterial = I2VHelper.createRawMaterial(result, it)
                                    start(ctx, i2VMakeRawMaterial)
                                    ctx.finish()
                                }
                            }
                        }
                        // Cancelling the picker closes the page instead of leaving it on screen.
                        override fun cancel() {
                            activityRef.get()?.let {
                                it.finish()
                            }
                        }
                    }
                )
            }
        }
    }

    private fun showUnFinishTipDialog() {
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * Always returns false.
     */
    fun enableBaseFeature(): Boolean {
        return false
    }

}
