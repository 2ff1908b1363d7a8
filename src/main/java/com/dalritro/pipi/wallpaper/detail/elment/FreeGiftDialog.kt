/*
 * Shows a full-screen-width centred dialog and tells its Listener how it was left: by the close
 * icon or by the llSet action. The click handlers only record the choice in state and dismiss.
 * onDismiss then maps state to close or onConfirm. Each step is tracked through reportEvent using
 * the fields of the MakeEffectsExtParams.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: Listener
) : BaseCenterPopupView(context) {

    // 0：关闭，1：点击设置
    private var state = 0


    /**
     * Overrides the popup's width cap so the dialog may span the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth();

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    override fun onCreate() {
        super.onCreate()


        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(ObfuscatedStrings.decode(""))
            dismiss()
        }


        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportEvent(ObfuscatedStrings.decode(""))
            state = 1
            dismiss()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports teardown with an empty name, after onDismiss has already notified the listener.
        reportEvent("", content2 = ObfuscatedStrings.decode(""))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Listener callbacks run only on dismissal, never directly from the clicks.
        when (state) {
            0 -> listener.close()
            1 -> listener.onConfirm()
        }
    }

    private fun reportEvent(
        name: String,
        content: String = ObfuscatedStrings.decode(""),
        content2: String = ObfuscatedStrings.decode("")
    ) {
        // Every event carries the object id, entry value, current gender code and scene name from
        // params and app state, plus the caller's name and contents.
        val objectId = params.objectId

        val activityEnter = params.activityEnter

        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decode(""),
                content,
                name,
                content2,
                objectId,
                gender = AppState.getGender().code,
                materParent = activityEnter,
                scene = FunctionSceneHelper.getSceneName(params.scene),
            )
        )

    }


    interface Listener {
        fun close()
        fun onConfirm()
    }
}
