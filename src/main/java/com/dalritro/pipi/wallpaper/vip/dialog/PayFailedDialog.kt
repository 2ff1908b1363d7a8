/*
 * Shows a centered popup after a payment fails, letting the user retry or close; it is hosted by
 * the PayOrder's activity. onCreate wires tvRetain to log an event with the order details, set
 * result to 1 and dismiss. It wires imgClose to log a shorter event and dismiss. onDismiss then
 * reports the outcome through Callback: onConfirm when result is 1, close otherwise. onDestroy
 * logs a final event with the full order details.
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

class PayFailedDialog(
    var payTask: PayOrder,
    var callback: Callback
) : BaseCenterPopupView(payTask.activity) {

    /**
     * Lets the host react to how the popup ended: onConfirm means the user chose retry, and close
     * covers every other dismissal.
     */
    interface Callback {
        fun onConfirm()
        fun close()
    }

    // Set to 1 when the user chooses to retry the payment
    private var result: Int = 0
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32F * 2)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any dismissal that did not go through tvRetain leaves result at 0 and is therefore
        // reported as close.
        if (result == 1) {
            callback.onConfirm()
        } else {
            callback.close()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This event carries the gender code, exec id, order id, goods name, ext name, pay type
        // and request code, so fields read from baseBean fall back when baseBean is null.
        EventTracker.instance.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.instance.buildEventParameters(
                ObfuscatedStrings.decode(""),
                ObfuscatedStrings.decode(""),
                AIDEntity_GENDER_TYPE = AppState.getGender().code,
                AIDEntity_EXEC_ID = payTask.baseBean?.execId ?: "",
                AIDEntity_ORDER_ID = payTask.orderId,
                AIDEntity_DIALOG_ID = ObfuscatedStrings.decode(""),
                AIDEntity_GOODS_NAME = payTask.product.showGoodsName ?: "",
                BaseBeanEventData = payTask.baseBean?.extName ?: "",
                AIDEntity_PAY_TYPE = payTask.payType.des,
                AIDEntity_REQUEST_CODE = payTask.requestCode,
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        popupContentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker.instance.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.instance.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    AIDEntity_GENDER_TYPE = AppState.getGender().code,
                    AIDEntity_EXEC_ID = payTask.baseBean?.execId ?: "",
                    AIDEntity_ORDER_ID = payTask.orderId,
                    AIDEntity_GOODS_NAME = payTask.product.showGoodsName ?: "",
                    BaseBeanEventData = payTask.baseBean?.extName ?: "",
                    AIDEntity_PAY_TYPE = payTask.payType.des,
                    AIDEntity_REQUEST_CODE = payTask.requestCode,
                )
            )
            // result must be set before dismiss(), because onDismiss reads it to pick onConfirm.
            // If the two steps were swapped, a retry would be reported as close.
            result = 1
            dismiss()
        }
        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The close event carries only the order id, ext name and request code, which is fewer
            // fields than the retry event sends.
            EventTracker.instance.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.instance.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    AIDEntity_ORDER_ID = payTask.orderId,
                    BaseBeanEventData = payTask.baseBean?.extName ?: "",
                    AIDEntity_REQUEST_CODE = payTask.requestCode,
                )
            )
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_failed
}
