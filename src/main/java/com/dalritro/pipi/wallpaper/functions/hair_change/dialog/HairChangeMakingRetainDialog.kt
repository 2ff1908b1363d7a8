/*
 * A centered popup asks whether to leave while a hair change is being made, and logs each choice
 * and its own teardown to EventTracker using fields read from paramsBean. Tapping exit reports
 * true through the callback and then closes the popup. Tapping retain only closes it, so this
 * class only ever passes true to the callback. The companion object keeps a weak handle to the
 * most recently shown dialog so that dismissCurrent can close it from outside, and onDismiss
 * clears that handle.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.AppState
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val callback: Callback2<Boolean>
) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_making_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.weituo_ttt(""),
                params = EventTracker.buildEventParameters(
                    pageTag = ObfuscatedStrings.weituo_ttt(""), btnTag = ObfuscatedStrings.weituo_ttt(""),
                    contentTag = ObfuscatedStrings.weituo_ttt(""), actionTag = ObfuscatedStrings.weituo_ttt(""),
                    param1 = paramsBean.tony.extName,
                    param3 = AppState.getGender().code,
                    param5 = paramsBean.fromPageTag.info,
                    param14 = paramsBean.faceShape.toString()
                )
            )
            // The callback runs before dismiss is requested, so the caller acts while the popup is
            // still attached.
            callback.call(true)
            dismiss()
        }
        // The retain event sends param11 (the bean's gender) instead of param14 (face shape). It
        // closes without calling the callback, so the caller hears nothing.
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.weituo_ttt(""),
                params = EventTracker.buildEventParameters(
                    pageTag = ObfuscatedStrings.weituo_ttt(""), btnTag = ObfuscatedStrings.weituo_ttt(""),
                    contentTag = ObfuscatedStrings.weituo_ttt(""), actionTag = ObfuscatedStrings.weituo_ttt(""),
                    param1 = paramsBean.tony.extName,
                    param3 = AppState.getGender().code,
                    param5 = paramsBean.fromPageTag.info,
                    param11 = paramsBean.gender.toString(),
                )
            )
            dismiss()
        }
    }

    /**
     * This runs on teardown whichever way the popup was closed, so one event is logged per dialog
     * in addition to any button event. param2 picks between two values based on isFree.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventTracker.trackEvent(
            ObfuscatedStrings.weituo_ttt(""),
            params = EventTracker.buildEventParameters(
                pageTag = ObfuscatedStrings.weituo_ttt(""), btnTag = ObfuscatedStrings.weituo_ttt(""),
                contentTag = ObfuscatedStrings.weituo_ttt(""), actionTag = ObfuscatedStrings.weituo_ttt(""),
                param1 = paramsBean.tony.extName,
                param2 = if (paramsBean.isFree) ObfuscatedStrings.weituo_ttt("") else ObfuscatedStrings.weituo_ttt(""),
                param3 = AppState.getGender().code,
                param5 = paramsBean.fromPageTag.info,
                param11 = paramsBean.gender.toString(),
                param14 = paramsBean.faceShape.toString()
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // This drops the static handle so that dismissCurrent does nothing once the dialog is
        // gone.
        currentDialog = null
    }

    companion object {
        /**
         * The weak reference keeps this static field from holding the view and its Context alive
         * after the popup ends.
         */
        private var currentDialog: WeakReference<HairChangeMakingRetainDialog>? = null

        fun show(context: Context, bean: HairChangeMakingLoading.ParamsBean, cr: Callback2<Boolean>) {
            val dialog = HairChangeMakingRetainDialog(context, bean, cr)
            // The handle is set before showing. A second call to show replaces it, so
            // dismissCurrent reaches only the latest dialog.
            currentDialog = WeakReference(dialog)
            PopupBuilder.Builder(context)
                .asCustom(dialog)
                .show()
        }

        /**
         * With no dialog shown, or one already collected, the null-safe chain does nothing and the
         * handle is simply cleared.
         */
        fun dismissCurrent() {
            currentDialog?.get()?.dismiss()
            currentDialog = null
        }
    }
}
