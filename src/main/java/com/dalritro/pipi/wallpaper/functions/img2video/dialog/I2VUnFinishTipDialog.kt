package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.ObfuscatedStrings
import unnamed.SensorsEventReporter
import unnamed.pd5
import unnamed.td5

/**
 * @description: 照片图生视频 任务还未完成提示弹窗
 */
class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        SensorsEventReporter.reportShow(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""))
        val binding = DialogI2vUnfinishTipBinding.bind(contentView)
        binding.btnClose.setOnClickListener { v ->
            onCloseClick(v)
        }
    }
    companion object {

        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            val popup = I2VUnFinishTipDialog(context)
            popup.曓曓垜垜曓(listener)
            popup.垜曓嚫渆渆渆渆()

        }
    }

    override fun 垜曓垜曓嚫渆渆垜(w: Int, h: Int): Animator {
        return pd5.渆渆渆渆渆()
            .垜垜曓曓(td5.嚫垜曓嚫垜垜)
            .嚫曓嚫渆垜垜嚫曓曓嚫()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return pd5.渆渆渆渆渆()
            .垜垜曓曓(td5.嚫垜曓嚫垜垜)
            .垜渆垜嚫()
    }

    private fun onCloseClick(view: View) {
        SensorsEventReporter.reportClick(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""))
        渆垜嚫曓嚫()
    }
}
