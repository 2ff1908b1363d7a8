/*
 * Shows a centered popup after a payment succeeds, hosted by the PayOrder's activity, and reports
 * its disappearance through a Callback. The finish text and the close icon behave the same: each
 * logs a click event tagged with the order id and request code, then dismisses. Every dismissal
 * then calls the callback's close(). When the popup is destroyed, it logs a page event with the
 * pay type, product name, gender code and order fields. Missing baseBean or product name values
 * are sent as empty strings.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R

import unnamed.AppState
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PayOrder

/**
 * The payTask supplies both the hosting activity and all tracking fields, so it must have an
 * activity when the dialog is built.
 */
class PaySuccessfulDialog(var payTask: PayOrder, var callback: Callback) :
    BaseCenterPopupView(payTask.activity) {

    interface Callback {
        fun close()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }

    /**
     * Caps the width at the screen width less 64dp; for example, a 1080px screen at density 3
     * gives 1080 − 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after base dismissal on every path, including both buttons, so the owner learns of
        // each close here.
        callback.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fires once per destroyed popup, whichever button closed it; a null baseBean yields empty
        // uPicId and act.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decrypt(""),
                pageTitle = ObfuscatedStrings.decrypt(""),
                pageState = ObfuscatedStrings.decrypt(""),
                payType = payTask.payType.des,
                payMtd = payTask.product.showGoodsName.orEmpty(),
                sex = AppState.getGender().code,
                uPicId = payTask.baseBean?.execId.orEmpty(),
                pageSource = payTask.orderId,
                act = payTask.baseBean?.extName.orEmpty(),
                action_source =payTask.requestCode
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Tracking happens before dismiss(), so the click event is logged ahead of the callback's
        // close().
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decrypt(""),
                pageTitle = ObfuscatedStrings.decrypt(""),
                clickName = ObfuscatedStrings.decrypt(""),
                pageState = ObfuscatedStrings.decrypt(""),
                act =  payTask.baseBean?.extName.orEmpty(),
                pageSource = payTask.orderId,
                action_source = payTask.requestCode
            ))
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decrypt(""),
                pageTitle = ObfuscatedStrings.decrypt(""),
                clickName = ObfuscatedStrings.decrypt(""),
                pageState = ObfuscatedStrings.decrypt(""),
                act =  payTask.baseBean?.extName.orEmpty(),
                pageSource = payTask.orderId,
                action_source = payTask.requestCode
            ))
            dismiss()
        }
    }

}
