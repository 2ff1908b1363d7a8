/*
 * Shows a centered popup after a make result is saved, loads an ad into it and reports analytics
 * events. The confirm click and the popup's destruction both go through dispatchMineWork. It reads
 * the result held in MakeResultAct.Launcher.data and routes to reportMaterialEvent or
 * reportMineWorkEvent depending on its kind. Each of those reads the shared data again, casts its
 * payload and sends one event through EventTracker. When that data is unset, nothing is sent.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings

/**
 * scene is read each time an event is built, so reassigning it later changes the function name in
 * later events. When confirmAction is null, the click only reports and dismisses.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val confirmAction: (() -> Unit)? = null
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun onCreate() {
        super.onCreate()
        // The event is reported first, then the caller's callback runs, then the popup closes, so
        // the callback runs before dismissal.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dispatchMineWork(ObfuscatedStrings.decrypt(""))
            confirmAction?.invoke()
            this.dismiss()
        }
        loadAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy-time event passes an explicit page value, unlike the click event, which uses
        // the default page.
        dispatchMineWork(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
    }

    /**
     * The ad is requested only when the popup's context is an Activity; with any other context no
     * ad is loaded.
     */
    private fun loadAd() {
        (context as? Activity)?.let { activity ->
            AdController.Builder(AdTag.AD_33004)
                .enableShowWhenLoaded()
                .setAdView(
                    AdContainer().apply {
                        setContainerView(findViewById(R.id.flAd))
                    }
                )
                .build().loadAd(activity)
        }
    }

    /**
     * 根据当前制作结果的类型（素材或作品）上报事件
     */
    private fun dispatchMineWork(
        action: String,
        page: String = ObfuscatedStrings.decrypt(""),
        source: String = "",
        detail: String = "",
        extra: String = "",
        fromLabel: String = ""
    ) {
        // This is shared state left by MakeResultAct. When it is null, or is neither a material
        // nor a mine work, the else branch reports nothing.
        val make = MakeResultAct.Launcher.data
        when {
            make?.isMaterial() == true -> {
                reportMaterialEvent(
                    action,
                    label = page,
                    detail = source,
                    extra = detail,
                    fromLabel = extra
                )
            }

            make?.isMineWork() == true -> {
                reportMineWorkEvent(
                    action,
                    label = page,
                    detail = source,
                    extra = detail,
                    fromLabel = extra
                )
            }

            else -> Unit
        }
    }

    private fun reportMineWorkEvent(
        action: String,
        page: String = ObfuscatedStrings.decrypt(""),
        label: String = ObfuscatedStrings.decrypt(""),
        detail: String = "",
        extra: String = "",
        fromLabel: String = ""
    ) {
        // A payload that is not a MineWorkBean ends the call silently, even if isMineWork() was
        // true in dispatchMineWork. A missing material id is sent as an empty string.
        val mineData = MakeResultAct.Launcher.data?.data as? MineWorkBean ?: return
        val propertyName: String = mineData.materialId ?: ""
        val funcName = FunctionSceneHelper.getSceneName(scene)

        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""), page, action, label,
                fromLabel = fromLabel,
                materialId = propertyName,
                function = funcName
            )
        )
    }

    /**
     * 上报素材结果事件
     */
    private fun reportMaterialEvent(
        action: String,
        page: String = ObfuscatedStrings.decrypt(""),
        label: String = ObfuscatedStrings.decrypt(""),
        detail: String = "",
        extra: String = "",
        fromLabel: String = ""
    ) {
        // This is the same guard as the mine-work path: a payload that is not a MaterialBean sends
        // nothing.
        val material = MakeResultAct.Launcher.data?.data as? MaterialBean ?: return
        // The category comes from whatever list EffectsDetailAct currently holds, and is empty
        // when there is none.
        val categoryName =
            EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: ""
        val lockType = material.unlockType().des
        val videoNo = material.videoNo ?: ""
        val materialName = material.name ?: ""
        val gender = AppState.getGender().code
        val funcName = FunctionSceneHelper.getSceneName(scene)
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""), page, action, label,
                category = categoryName,
                lockType = lockType,
                gender = gender,
                materialId = videoNo,
                function = funcName,
                fromLabel = fromLabel,
                name = materialName
            )
        )
    }
}
