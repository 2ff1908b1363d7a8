/*
 * Shows a centred satisfaction survey whose options are radio buttons built from the list returned
 * by getGoodIdeas. It reports each user action through EventTracker. onCreate wires the submit,
 * close, selection and link handlers, then posts loadData to fill the group. Every report goes
 * through reportEvent, which reads the shared MakeResultAct.Launcher.data. The dialog can only be
 * left through submit or close, and either way the callback receives true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.RadioButton
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view.*
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.FeedbackUtils
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

/**
 * scene is a mutable property that reportEvent reads on every call, so changing it after
 * construction affects every later event.
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(context: Context, var scene: FunctionScene, private val callback: Callback2<Boolean>) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }

    /**
     * 初始化界面
     */
    override fun onCreate() {
        super.onCreate()
        tvSubmit.setOnClickListener {
            // -1 means no button is checked; the click then only shows a toast and returns, so the
            // dialog stays open for a choice.
            if (radioGroup.checkedRadioButtonId == -1) {
                ToastUtils.showShort(ObfuscatedStrings.decode(""))
                return@setOnClickListener
            }

            // The checked button's label text is what gets reported, not its id.
            val selectItem =
                radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).text.toString()
            reportEvent(ObfuscatedStrings.decode(""), content2 = selectItem)
            ToastUtils.showShort(ObfuscatedStrings.decode(""))
            dismiss()
        }
        ivClose.setOnClickListener {
            reportEvent(ObfuscatedStrings.decode(""))
            dismiss()
        }

        // Reports every new selection, so a single submit can follow several selection events; the
        // -1 guard skips a cleared check.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (radioGroup.checkedRadioButtonId == -1) return@setOnCheckedChangeListener

            val selectItem =
                radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).text.toString()
            reportEvent(ObfuscatedStrings.decode(""), content2 = selectItem)
        }

        tvMore.apply {
            // Only the appended text carries the click span; a click reports an event and then
            // starts the app-info feedback flow with the dialog's context.
            SpanUtils.with(this).append(ObfuscatedStrings.decode("")).setClickSpan(
                Color.parseColor(ObfuscatedStrings.decode("")),

                true
            ) {
                reportEvent(ObfuscatedStrings.decode(""))
                FeedbackUtils.sendAppInfoFeedback(this@CustomerFeedbackSatisfyDialog.context)
            }.create()

        }
        // Posting defers filling the group until the runnable runs on the view's message queue,
        // after onCreate has returned.
        radioGroup.post { loadData() }

    }

    private fun loadData() {


        val item = SpecialEffectsModuleHelper.instance.getGoodIdeas()
        // Clearing first means a repeated call replaces the options rather than appending
        // duplicates.
        radioGroup.removeAllViews()
        item.forEach { addRadioButton(it) }


    }

    private fun addRadioButton(it: String) {
        // Inflating with radioGroup as parent but attachToRoot false applies the group's layout
        // params, while addView below does the attaching; a non-RadioButton root is still added,
        // just without text.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_satisfy_radiobutton,
            radioGroup, false
        )
        (view as? RadioButton)?.text = it
        radioGroup.addView(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Always passes true, whether the user submitted or closed.
        callback.call(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // An empty event name marks the dialog's teardown.
        reportEvent("", ObfuscatedStrings.decode(""))
    }

    private fun reportEvent(name: String, content: String = ObfuscatedStrings.decode(""), content2: String = "") {
        // Tracks nothing when no launcher data is set or it doesn't hold a MaterialBean; a null
        // videoNo or name is sent as an empty string.
        val mediaState = (MakeResultAct.Launcher.data ?: return)
        val data = (mediaState.data as? MaterialBean) ?: return
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decode(""),
                ObfuscatedStrings.decode(""),
                name,
                content,
                mediaState.label,
                materParent = data.videoNo ?: "",
                scene = FunctionSceneHelper.getSceneName(scene),
                extra = content2,
                remark1 = data.name ?: ""
            )
        )
    }

    companion object {
        fun show(context: Context, scene: FunctionScene, callback: Callback2<Boolean>) {
            // Not cancelable and not dismissed by outside touches, so only tvSubmit with a
            // selection or ivClose can dismiss it.
            PopupBuilder.Builder(context)
                .setCancelable(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    CustomerFeedbackSatisfyDialog(
                        context,
                        scene,
                        callback
                    )
                )
                .show()
        }
    }


}
