/*
 * Shows a centered popup saying an image-to-video task has not finished. It is opened through the
 * companion show function, which attaches the caller's dismiss listener before displaying it. The
 * popup scales in and out from its center and ignores outside taps and the back key, so the user
 * closes it with its close button, which reports an analytics event and then dismisses.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.ObfuscatedStrings
import unnamed.SensorsEventReporter

/**
 * @description: 照片图生视频 任务还未完成提示弹窗
 */
class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // An analytics event is reported each time the content view is created, before the close
        // button is wired up.
        SensorsEventReporter.trackOptionalField(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""))
        val binding = DialogI2vUnfinishTipBinding.bind(contentView)
        binding.btnClose.setOnClickListener { v ->
            onCloseClick(v)
        }
    }
    companion object {

        /**
         * The listener is set before showPopupWindow, so it also runs when the close button
         * dismisses the popup.
         */
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener) {
            val popup = I2VUnFinishTipDialog(context)
            popup.setOnDismissListener(listener)
            popup.showPopupWindow()

        }
    }

    override fun onCreateShowAnimator(w: Int, h: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

    private fun onCloseClick(view: View) {
        SensorsEventReporter.trackFieldPair(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""))
        dismiss()
    }
}
