package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import java.util.Locale
import razerdp.basepopup.BasePopupWindow
import unnamed.AnalyticsTracker2
import unnamed.ObfuscatedStrings
import unnamed.PopupAnimConfig
import unnamed.PopupAnimations

class I2VInvalidDialog(context: Context, val results: List<Boolean>) : BasePopupWindow(context) {

    companion object {
        private val validText = ObfuscatedStrings.decrypt("")
        private val invalidText = ObfuscatedStrings.decrypt("")
        fun show(context: Context, list: List<Boolean>, listener: BasePopupWindow.垜渆垜嚫) {
            val window = I2VInvalidDialog(context, list)
            window.曓曓垜垜曓(listener)
            window.垜曓嚫渆渆渆渆()
        }
    }

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            AnalyticsTracker2.trackEvent(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
            )
            渆垜嚫曓嚫()
        }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜嚫曓渆渆(view: View) {
        super.垜嚫曓渆渆(view)
        AnalyticsTracker2.trackEvent(
            "",
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
        )
        if (results.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }
        view.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        view.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(Locale.CHINA, if (results.first()) validText else invalidText, 1)
        if (results.size < 2) {
            view.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        view.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        view.findViewById<TextView>(R.id.tv_check_result_2).text =
            String.format(Locale.CHINA, if (results[1]) validText else invalidText, 2)
    }


    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return PopupAnimations.animatorBuilder()
            .withConfig(PopupAnimConfig.DEFAULT)
            .buildShowAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return PopupAnimations.animatorBuilder()
            .withConfig(PopupAnimConfig.DEFAULT)
            .buildDismissAnimator()
    }
}
