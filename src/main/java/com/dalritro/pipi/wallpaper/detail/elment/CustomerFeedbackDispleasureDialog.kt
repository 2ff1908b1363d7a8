/*
 * Shows a centered popup that asks the user why a generated result disappointed them, offering
 * reasons from SpecialEffectsModuleHelper.getBadIdeas() as radio buttons. show() builds and
 * displays the dialog, and onCreate wires the submit, close, selection-change and feedback-link
 * handlers, each of which calls reportFeedback. reportFeedback reads the shared
 * MakeResultAct.Launcher.data and tracks an event only when its data is a MaterialBean. Every
 * dismissal passes true to the callback, and teardown sends one more report.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.Callback2
import unnamed.EventTracker
import unnamed.FeedbackUtils
import unnamed.FunctionSceneHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val dismissCallback: Callback2<Boolean>,
) : BaseCenterPopupView(context) {

    companion object{
        /**
         * Back press and outside touch are both turned off, so the user leaves through the
         * dialog's own submit or close controls.
         */
        fun show(context: Context, scene: FunctionScene, callback: Callback2<Boolean>){
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, callback))
                .show()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback gets true on every dismissal, so the caller cannot tell submit from close
        // by this value.
        dismissCallback.call(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends a report on teardown with the default material type and no remarks.
        reportFeedback("", StringDecoder.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()


        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // An id of -1 means no option is checked, so the user gets a toast and the dialog
            // stays open.
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1){
                ToastUtils.showShort(StringDecoder.decrypt(""))
                return@setOnClickListener
            }

            // Looks up the checked id inside the group and uses that button's label as the remark.
            val reason = findViewById<RadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId).text
            reportFeedback(StringDecoder.decrypt(""), remarks = reason.toString())
            ToastUtils.showShort(StringDecoder.decrypt(""))
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportFeedback(StringDecoder.decrypt(""))
            dismiss()
        }
        // Each selection change is reported on its own, so picking one option and then submitting
        // yields two events.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1){
                return@setOnCheckedChangeListener
            }
            val reason = findViewById<RadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId).text
            reportFeedback(StringDecoder.decrypt(""), remarks = reason.toString())
        }

        // Tapping the colored span in tvMore reports first and then opens app-info feedback
        // through FeedbackUtils.
        SpanUtils.with(findViewById<TextView>(R.id.tvMore))
            .append(StringDecoder.decrypt(""))
            .setClickSpan(
                Color.parseColor(StringDecoder.decrypt("")), true
            ) {
                reportFeedback(StringDecoder.decrypt(""))
                //反馈
                FeedbackUtils.sendAppInfoFeedback(context)
            }
            .create()

        // Options are filled in once the group is laid out
        findViewById<RadioGroup>(R.id.radioGroup).post {
            // Views placed in the group by the layout are removed first, so the group holds one
            // button per string that getBadIdeas returns.
            SpecialEffectsModuleHelper.getBadIdeas().apply {
                findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
                forEach{
                    addRadioOption(it)
                }
            }

        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_displeasure
    }

    // Reports only when the current result holds a MaterialBean
    private fun reportFeedback(
        action: String,
        material_type: String = StringDecoder.decrypt(""),
        remarks: String = "",
    ) {
        // Launcher.data is state shared with MakeResultAct; when it is null or holds something
        // other than a MaterialBean, nothing is tracked.
        val mediaState = MakeResultAct.Launcher.data
        mediaState ?: return
        val data = mediaState.data
        if (data !is MaterialBean) {
            return
        }
        // material_id comes from the state's label, and a null videoNo or name is sent as an empty
        // string.
        EventTracker.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker.buildEventParameters(
                page_title = StringDecoder.decrypt(""),
                dialog_title = StringDecoder.decrypt(""),
                action = action,
                material_type = material_type,
                material_id = mediaState.label,
                material_direction = data.videoNo ?: "",
                function = FunctionSceneHelper.getSceneName(scene),
                material_title = data.name ?: "",
                remarks = remarks
            )
        )
    }

    private fun addRadioOption(option: String) {
        // Inflating with attachToRoot false applies the group's layout params while the view is
        // added explicitly below.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_displeasure_radiobutton, findViewById<RadioGroup>(R.id.radioGroup), false
        )
        // If the layout root is not a RadioButton, the as? cast leaves it without text, but it is
        // still added.
        val radioButton = view as? RadioButton
        radioButton?.text = option
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }
}
