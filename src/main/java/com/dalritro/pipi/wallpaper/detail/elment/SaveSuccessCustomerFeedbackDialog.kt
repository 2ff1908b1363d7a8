/*
 * A centered popup that asks whether the user is satisfied or displeased, and logs each answer and
 * the popup's teardown as analytics events. show builds it through PopupBuilder, and the
 * constructor's success flag decides whether the success icon is visible. Choosing an option swaps
 * the two option icons, reports through displeasureCallback (true for satisfied, false for
 * displeased) and dismisses. Close or back reports true through confirmCallback instead. Every
 * event first reads the current media state from MakeResultAct.Launcher.data, and nothing is
 * logged unless that state holds a MaterialBean.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val success: Boolean,
    private val scene: FunctionScene,
    private val displeasureCallback: Callback2<Boolean>,
    private val confirmCallback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // The close icon reuses the back path, so both log the same event and fire
            // confirmCallback.
            onBackPressed()
        }
        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            trackFeedback(ObfuscatedStrings.decrypt(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_unselect)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_select)
            // False marks displeasure; the satisfy handler below passes true to this same
            // callback, not to confirmCallback.
            displeasureCallback.call(false)
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            trackFeedback(ObfuscatedStrings.decrypt(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_select)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_unselect)
            displeasureCallback.call(true)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivSuccess).visibility = if (success) View.VISIBLE else View.GONE
    }

    /**
     * Returns true on every call, after logging and calling confirmCallback with true.
     */
    override fun onBackPressed(): Boolean {
        trackFeedback(ObfuscatedStrings.decrypt(""))
        confirmCallback.call(true)
        dismiss()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every teardown, whichever control closed the popup, with an empty feedback
        // result and a remark chosen by success.
        trackFeedback("",ObfuscatedStrings.decrypt(""),ObfuscatedStrings.decrypt(if (success) "" else ""))
    }

    /**
     * The default openStyle and empty remark apply to the click and back events; only onDestroy
     * passes its own. The method returns without logging when no launcher data is set or its data
     * is not a MaterialBean, and a null videoNo or name is sent as an empty string.
     */
    private fun trackFeedback(feedback: String,openStyle:String = ObfuscatedStrings.decrypt(""),remark:String = "") {
        val mediaState = MakeResultAct.Launcher.data
        if (mediaState == null) {
            return
        }
        val data = mediaState.data
        if (data !is MaterialBean) {
            return
        }
        val effectName = mediaState.label
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                bannerName = ObfuscatedStrings.decrypt(""),
                buttonName = ObfuscatedStrings.decrypt(""),
                result = feedback,
                visitsType = openStyle,
                effectName = effectName,
                materialId = data.videoNo ?: "",
                scene = FunctionSceneHelper.getSceneName(scene),
                materialName = data.name ?: "",
                remark = remark
            )
        )
    }

    companion object {

        fun show(context: Context,
                 success: Boolean,
                 scene: FunctionScene,
                 displeasureCallback: Callback2<Boolean>,confirmCallback: Callback2<Boolean>
        ) {
            // Outside taps are turned off, so a tap beside the popup never closes it.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(SaveSuccessCustomerFeedbackDialog(context,success,scene,displeasureCallback,confirmCallback)).show()
        }
    }

}
