/*
 * A popup that reports up to two check results, each as a selected or unselected icon plus
 * formatted text, and is shown through show with a required dismiss listener. It ignores outside
 * taps and back presses, so the known button is the user's way to close it; that button logs an
 * event and dismisses. When the view is created, an event is logged and the result rows are filled
 * in.
 */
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
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.AnalyticsTracker2
import unnamed.ObfuscatedStrings

class I2VInvalidDialog(context: Context, val results: List<Boolean>) : BasePopupWindow(context) {

    companion object {
        /**
         * Both texts are format strings that take the 1-based item number; which one is used
         * depends on that item's result.
         */
        private val validText = ObfuscatedStrings.decrypt("")
        private val invalidText = ObfuscatedStrings.decrypt("")
        fun show(context: Context, list: List<Boolean>, listener: BasePopupWindow.OnDismissListener) {
            val window = I2VInvalidDialog(context, list)
            window.setOnDismissListener(listener)
            window.showPopupWindow()
        }
    }

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    override fun onBeforeShow(): Boolean {
        getContentView().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            AnalyticsTracker2.trackEvent(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
            )
            dismiss()
        }
        return super.onBeforeShow()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        AnalyticsTracker2.trackEvent(
            "",
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
        )
        // An empty list closes the popup right away.
        if (results.isEmpty()) {
            dismiss()
            return
        }
        // Example: results [true, false] selects the first icon and formats the valid text with 1,
        // then leaves the second icon unselected and formats the invalid text with 2. Entries past
        // the second are ignored.
        view.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        view.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(Locale.CHINA, if (results.first()) validText else invalidText, 1)
        // With a single result, the second row is hidden instead of filled.
        if (results.size < 2) {
            view.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        view.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        view.findViewById<TextView>(R.id.tv_check_result_2).text =
            String.format(Locale.CHINA, if (results[1]) validText else invalidText, 2)
    }


    override fun onCreateShowAnimator(width: Int, height: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }
}
