/*
 * Shows a centered popup that asks whether to leave or keep making, and reports clicks to the
 * event tracker. The exit button reports a click, passes true to retainCallback and dismisses. The
 * retain button reports a click and dismisses without calling the callback. onDestroy reports one
 * more event, and each event is tagged with the business and function scenes, the source and the
 * current material's category.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings

/**
 * The view takes extra constructor arguments instead of the standard view constructors, so lint's
 * ViewConstructor check is suppressed.
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val source: String = "",
    private val retainCallback: Callback2<Boolean>
) : BaseCenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()

        // Only this path calls retainCallback, and it does so before dismissing. The caller never
        // receives false; keeping the dialog just closes it silently.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportClick(ObfuscatedStrings.decrypt(""))
            retainCallback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            reportClick(ObfuscatedStrings.decrypt(""))
            dismiss()
        }

    }

    // Sends a tracking event for this dialog, tagged with the current material's category.
    private fun reportClick(
        pageName: String = "",
        moduleName: String = ObfuscatedStrings.decrypt(""),
        itemId: String = "",
        itemName: String = "",
        extra: String = ""
    ) {
        // The business label depends only on whether the scene is FIRST_MAKE_GUIDE; every other
        // scene shares the second label.
        val business =
            if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) ObfuscatedStrings.decrypt("") else ObfuscatedStrings.decrypt("")
        // Falls back to an empty name when there is no current material list or category, so the
        // event is still sent.
        val materialName = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: ""

        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                eventName = ObfuscatedStrings.decrypt(""),
                business = business,
                pageName = pageName,
                moduleName = moduleName,
                materialName = materialName,
                itemId = itemId,
                itemName = itemName,
                sceneName = FunctionSceneHelper.getSceneName(functionScene),
                extra = extra,
                source = source,
                dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(functionScene)
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the page name and module name by position, leaving the item and extra fields
        // empty.
        reportClick(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
    }

    /**
     * tvExit and tvRetain, looked up in onCreate, must exist in this layout, or the click-listener
     * calls there would throw.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_making_retain
    }

}
