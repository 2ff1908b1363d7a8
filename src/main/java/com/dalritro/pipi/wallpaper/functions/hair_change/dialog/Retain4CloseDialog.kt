/*
 * Shows a centered popup that tries to keep the user in the hair-change flow by naming a
 * recommended style, and reports the outcome through RetainCallback. Each of the two buttons logs
 * a tracking event built from the ParamsBean fields and then dismisses the popup. Only the retain
 * button sets hasSuccess before dismissing. onDismiss reads that flag to call exactly one callback
 * method. onDestroy logs one more event from the same fields.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.UserManager

/**
 * Description描述 挽留弹框
 */
class Retain4CloseDialog(context: Activity, private val params: ParamsBean, var callback: RetainCallback) : BaseCenterPopupView(context) {

    /**
     * Starts false and is set only by the retain button, so every other dismissal ends in
     * callback.close().
     */
    private var hasSuccess = false

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,// 当前tony
        var isFree: Boolean,// 当前是否免费
        var fromPageTag: PageTag,// 当前来源页
        var gender: Int,// 当前性别
        var unLockTony: String,// 解锁的tony
        var  recommendTony: HairChangeBean //  推荐的tony
    )

    /**
     * onDismiss calls exactly one of these per dismissal: onRetain after the retain button, close
     * in every other case.
     */
    interface RetainCallback {

        fun onRetain()

        fun close()

    }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_for_close

    override fun onCreate() {
        super.onCreate()
        // 挽留文案替换
        findViewById<TextView>(R.id.tvMessage).let {
            // Builds the message by wrapping the recommended style's extName between two decoded
            // fragments.
            it.text = (ObfuscatedStrings.decode("") + params.recommendTony.extName).toString() + ObfuscatedStrings.decode("")
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // When tony.hairResultBean is null, the material id and name parameters fall back to
            // empty strings instead of failing.
            EventTracker.instance.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.instance.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    tcmTitle = params.tony.extName,
                    tploPage = UserManager.getGender().code, // sex
                    tpn = params.fromPageTag.info, // 上个界面
                    termId1 = params.tony.hairResultBean?.materialId ?: "",
                    termId = params.tony.hairResultBean?.name ?: "", // 当前染发名
                    sduId1 = params.unLockTony, // 挽留弹框解锁tony
                    sduId2 = params.gender.toString() // 挽留弹框解锁性别
                )
            )
            // hasSuccess is still false here, so the dismissal reports close.
            dismiss()
        }

        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker.instance.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.instance.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    tcmTitle = params.tony.extName,
                    tploPage = UserManager.getGender().code, // sex
                    tpn = params.fromPageTag.info, // 上个界面
                    termId1 = params.tony.hairResultBean?.materialId ?: "",
                    termId = params.tony.hairResultBean?.name ?: "", // 当前染发名
                    sduId1 = params.unLockTony, // 挽留弹框解锁tony
                    sduId2 = params.gender.toString() // 挽留弹框解锁性别
                )
            )
            // This must run before dismiss(), because onDismiss reads the flag right after.
            hasSuccess = true
            dismiss()
        }
    }

    /**
     * Example: tapping tvRetain sets hasSuccess to true, so onRetain runs. Tapping tvExit leaves
     * it false, so close runs.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (hasSuccess)
            callback.onRetain()
        else callback.close()
    }


    override fun onDestroy() {
        super.onDestroy()
        // This event is logged on destroy whichever button was used. Unlike the click events, it
        // passes two positional strings plus a named tuc.
        EventTracker.instance.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.instance.buildEventParameters(
                ObfuscatedStrings.decode(""),
                ObfuscatedStrings.decode(""),
                tuc = ObfuscatedStrings.decode(""),
                tcmTitle = params.tony.extName,
                tploPage = UserManager.getGender().code, // sex
                tpn = params.fromPageTag.info, // 上个界面
                termId1 = params.tony.hairResultBean?.materialId ?: "",
                termId = params.tony.hairResultBean?.name ?: "", // 当前染发名
                sduId1 = params.unLockTony, // 挽留弹框解锁tony
                sduId2 = params.gender.toString(), // 挽留弹框解锁性别
            )
        )
    }
}
