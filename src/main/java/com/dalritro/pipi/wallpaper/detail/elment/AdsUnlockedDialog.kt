/*
 * Bottom popup that asks the user to confirm an ad unlock, reporting tracking events when it is
 * shown and when its close or set button is tapped. Its state field records which button closed
 * it, and onDismiss turns that value into exactly one listener callback. Any dismissal that does
 * not go through the set button leaves state at 0 and ends in onClose.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import kotlinx.android.synthetic.main.dialog_ads_unlocked.view.*
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: AdsUnlockedDialogListener
) : BaseBottomPopupView(context) {

    /**
     * 0 leads to onClose and 1 to onConfirm; only onSetClick changes it.
     */
    private var state = 0
    
    private fun onSetClick(view: View) {
        reportDialogEvent(eventName = ObfuscatedStrings.decrypt(""))
        // This must be set before dismiss because onDismiss reads it to choose the callback.
        state = 1
        dismiss()
    }

    private fun onCloseClick(view: View) {
        reportDialogEvent(eventName = ObfuscatedStrings.decrypt(""))
        dismiss()
    }

    /** 上报弹窗事件 */
    private fun reportDialogEvent(
        eventName: String,
        moduleName: String = ObfuscatedStrings.decrypt(""),
        sourceName: String = ObfuscatedStrings.decrypt("")
    ) {
        // The event's location comes from the object id, its source from the entry point, and its
        // action from the scene name, all taken from params.
        val category = params.objectId
        val action = params.activityEnter
        val type = FunctionSceneHelper.getSceneName(params.scene)
        val sex = AppState.getGender().code

        val track = EventTracker.buildEventParameters(
            ObfuscatedStrings.decrypt(""),
            pageName = moduleName,
            eventName = eventName,
            moduleName = sourceName,
            locationName = category,
            objectType = sex,
            sourceName = action,
            actionParams = type
        )

        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), track)
    }

    override fun onDismiss() {
        // 如果弹窗结果是取消操作, 统一触发取消回调
        super.onDismiss()
        // Only 0 and 1 are ever assigned, so each dismissal calls exactly one listener method.
        when (state) {
            0 -> {
                listener.onClose()
            }
            1 -> {
                listener.onConfirm()
            }
        }

    }

    override fun onShow() {
        super.onShow()
        // The show event is sent with an empty event name and the default page name.
        reportDialogEvent("", sourceName = ObfuscatedStrings.decrypt(""))

    }

    /**
     * The click listeners are set after super.onCreate so the layout views they refer to already
     * exist.
     */
    override fun onCreate() {
        super.onCreate()
        // 关闭按钮点击事件
        ivClose.setOnClickListener { onCloseClick(it) }
        // 设置按钮点击事件
        llSet.setOnClickListener { onSetClick(it) }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ads_unlocked


    /**
     * Receives the popup's result after it has been dismissed.
     */
    interface AdsUnlockedDialogListener {
        fun onConfirm()
        fun onClose()
    }

}
