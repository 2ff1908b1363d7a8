/*
 * Starts VIP purchases and handles what happens after them. pay checks the order with isPayAllowed
 * and sends a pay-config request without waiting for it. Special commodities are then routed by
 * signType to payDirect or payByAlipay, and all other orders go to execCommonPayTask. The common
 * path hands the order to SdkManager.innerBuy.startPay. On success it tracks an event, queues a
 * delayed message on the main-thread postLoginHandler and shows a success dialog. On failure it
 * either offers one retry through a dialog or shows a toast. The direct path gives its order
 * result to the order's payViewHelper as a CheckTask, and checkOrder4Ali posts that task's
 * orderString to confirm the payment. postLoginHandler is the only shared state, and
 * clearPendingMessages cancels what the success path queued.
 */
package com.dalritro.pipi.wallpaper.vip

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.bean.VipRealBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import org.json.JSONObject
import unnamed.AppState
import unnamed.CommonCallback
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PayCallback2
import unnamed.PayOrder
import unnamed.PopupBuilder
import unnamed.RequestError
import unnamed.RequestLoader
import unnamed.RequestSender2
import unnamed.SdkManager

object PayManager {

    /**
     * Created on first use and bound to the main looper, so handleMessage runs on the UI thread no
     * matter which thread posts to it. Every message leads to AppState.requestExit, whatever its
     * what value.
     */
    private val postLoginHandler: Handler by lazy {
        @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                AppState.requestExit()
            }

        }
    }

    /**
     * 获取支付 vip 商品属性
     * @param failedAction 获取商品失败后，执行的方法体
     */
    fun getProductList(failedAction: () -> Unit = {}, success: (ArrayList<VipProductBean>) -> Unit = {}) {
        val bodyJson = JSONObject()
        // The request body carries one flag, the true or false result of isPaymentAppInstalled.
        bodyJson.put(ObfuscatedStrings.decode(""), isPaymentAppInstalled())

        val productCallback = object : RequestLoader.ResultCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null response, or a parse that yields null, ends in failedAction. A parsed
                // list that is empty still goes to success.
                val list = if (response == null) null else GsonUtils.fromJson<ArrayList<VipProductBean>>(
                    response.optString(ObfuscatedStrings.decode("")), GsonUtils.getListType(VipProductBean::class.java)
                )
                list?.let { success(it) } ?: run {
                    failedAction()
                }
            }

            override fun onError(response: JSONObject?) {
                // Request errors call the same failedAction as a body that cannot be read, so a
                // caller cannot tell the two apart.
                failedAction()
            }
        }
        RequestSender2().requestWithBody14(bodyJson, productCallback)
    }

    /** 判断当前设备是否安装了指定的支付应用 */
    fun isPaymentAppInstalled(): Boolean = AppUtils.isAppInstalled(ObfuscatedStrings.decode(""))

    fun pay(payOrder: PayOrder) {
        Tag.logWithDefaultTag(ObfuscatedStrings.decode("") + payOrder.payType.des)
        // An order rejected here is dropped without any call to its listener.
        if (!isPayAllowed(payOrder)) {
            return
        }
        //请求支付配置
        requestPayConfig()

        if (isSpecialCommodity(payOrder.product)) {
            payBySignType(payOrder)
        } else {
            execCommonPayTask(payOrder)
        }
    }

    private fun execCommonPayTask(payTask: PayOrder) {
        val listener = payTask.listener
        val product = payTask.product
        val activity = payTask.activity
        val payType = payTask.payType
        // enabled means a failed attempt may still be retried. onOrderChecked clears it before the
        // retry, so a second failure takes the toast branch instead.
        val isFromFailed = payTask.enabled
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decode(""),
                actionType = ObfuscatedStrings.decode(""),
                clickName = ObfuscatedStrings.decode(""),
                moduleName = ObfuscatedStrings.decode(""),
                from = AppState.getGender().code,
                fromName = payTask.baseBean?.execId ?: "",
                orderId = payTask.orderId,
                payType = payType.des,
                actName = payTask.baseBean?.extName ?: "",
                goods = product.showGoodsName ?: "",
                source = payTask.requestCode
            )
        )
        // If innerBuy is null, the ?. call skips startPay and neither callback nor the listener
        // ever fires. The error lambda goes to onOrderChecked, which handles the failure.
        SdkManager.innerBuy?.startPay(activity, payType.code, buildBuyParams(payTask), { orderResult ->
            onCommonPaySuccess(payTask, listener, orderResult)
        }, { error: RequestError ->
            onOrderChecked(isFromFailed, payTask, listener, error)
        })
    }

    private fun isPayAllowed(payTask: PayOrder): Boolean {
        return true
    }

    private fun payBySignType(payTask: PayOrder) {
        val product = payTask.product
        // signType 1 buys directly whatever the payType. signType 2 goes through the common path
        // only for PayType.ALI. Any other pairing, for example signType 2 with another pay type,
        // only shows a toast and never calls the listener.
        if (product.signType == 1) {
            payDirect(payTask)
        } else if (product.signType == 2 && payTask.payType == PayType.ALI) {
            payByAlipay(payTask)
        } else {
            ToastUtils.showShort(ObfuscatedStrings.decode(""))
        }
    }

    /** 请求支付配置 */
    private fun requestPayConfig() {
        // Both fields are fixed values. The second one is the number 1.
        val reqJson = JSONObject().apply {
            put(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""))
            put(ObfuscatedStrings.decode(""), 1)
        }
        RequestSender2().requestWithBody4(reqJson, PayConfigCallback())
    }

    private fun logEvent(requestError: RequestError) {
        Tag.logWithDefaultTag(ObfuscatedStrings.decode(""))
    }

    /**
     * The payType in BuyParams is always 1. execCommonPayTask passes the chosen channel to
     * startPay as a separate argument.
     */
    private fun buildBuyParams(payTask: PayOrder): FunctionInnerBuy.BuyParams {
        return FunctionInnerBuy.BuyParams().apply {
            goodsId = payTask.product.resolveGoodsId()
            payType = 1
        }
    }

    /** 有折扣时取第一个折扣的实际商品 id，否则取展示商品 id */
    private fun VipProductBean.resolveGoodsId(): String? {
        val discountList = this.discountList
        // With discountList [A, B] the result is A.actualGoodsId and B is ignored. A null or empty
        // list falls back to showGoodsId.
        return if (discountList != null && discountList.size > 0) {
            val realBean: VipRealBean = discountList[0]
            realBean.actualGoodsId
        } else {
            showGoodsId
        }
    }

    /**
     * Runs after startPay succeeds. The event is tracked first, and the listener hears of success
     * only when the user closes the dialog.
     */
    private fun onCommonPaySuccess(payOrder: PayOrder, listener: PayCallback2?, orderResult: FunctionInnerBuy.OrderResult) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decode(""),
                actionType = ObfuscatedStrings.decode(""),
                moduleName = ObfuscatedStrings.decode(""),
                from = AppState.getGender().code,
                fromName = payOrder.baseBean?.execId ?: "",
                orderId = payOrder.orderId,
                payType = payOrder.payType.des,
                actName = payOrder.baseBean?.extName ?: "",
                goods = payOrder.product.showGoodsName ?: "",
                source = payOrder.requestCode
            )
        )
        Tag.logWithDefaultTag(ObfuscatedStrings.decode("") + orderResult.orderString)
        // The handler ignores the what value and calls AppState.requestExit after 1000 ms. Calling
        // clearPendingMessages within that second cancels it.
        postLoginHandler.sendEmptyMessageDelayed(0x1000, 1000)
        showPaySuccessDialog(payOrder) {
            listener?.onSuccess()
        }
    }

    /**
     * Handles an error from startPay. When isFromFailed is true, closing the dialog gives 0 and
     * reports UNKNOWN. Confirming gives 1 and reruns execCommonPayTask with enabled cleared, so
     * the dialog appears at most once for a given order object.
     */
    private fun onOrderChecked(isFromFailed: Boolean, payTask: PayOrder, listener: PayCallback2?, error: RequestError) {
        if (isFromFailed) {
            showPayFailedDialog(payTask) { choose ->
                when (choose) {
                    0 -> {
                        listener?.onFailure(PayFailScene.UNKNOWN)
                    }
                    1 -> {
                        payTask.enabled = false
                        execCommonPayTask(payTask)
                    }
                }
            }
        } else {
            // The toast shows a prefix followed by the SDK error message. The listener gets
            // UNKNOWN here whatever the error was.
            ToastUtils.showShort(ObfuscatedStrings.decode("") + error.message)
            listener?.onFailure(PayFailScene.UNKNOWN)
        }
    }

    /**
     * Reached only from payBySignType, for signType 2 together with PayType.ALI.
     */
    private fun payByAlipay(payTask: PayOrder) {
        execCommonPayTask(payTask)
    }

    private fun payDirect(payTask: PayOrder) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""), EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decode(""),
                actionType = ObfuscatedStrings.decode(""),
                clickName = ObfuscatedStrings.decode(""),
                moduleName = ObfuscatedStrings.decode(""),
                from = AppState.getGender().code,
                fromName = payTask.baseBean?.execId ?: "",
                orderId = payTask.orderId,
                actName = payTask.baseBean?.extName ?: "",
                goods = payTask.product.showGoodsName ?: "",
                source = payTask.requestCode
            )
        )
        // Unlike startPay, startBuy gets no activity and no payType. Its result becomes a
        // CheckTask, and its errors are only logged, so the listener hears nothing when it fails.
        SdkManager.innerBuy?.startBuy(buildBuyParams(payTask), { orderResult ->
            startCheckTask(payTask, orderResult)
        }, { error ->
            logEvent(error)
        })
    }

    private fun startCheckTask(payTask: PayOrder, orderResult: FunctionInnerBuy.OrderResult) {
        Tag.logWithDefaultTag(ObfuscatedStrings.decode("") + orderResult.orderString)
        // If payViewHelper is null, the task is dropped. The CheckTask wraps the order and its
        // result in the form checkOrder4Ali takes.
        payTask.payViewHelper?.setTask(CheckTask(payTask, orderResult))
    }

    private fun showPayFailedDialog(payTask: PayOrder, action: (Int) -> Unit) {
        val builder = PopupBuilder.Builder(payTask.activity)
        // The dialog cannot be cancelled, so the user leaves it only through its two callbacks:
        // close gives 0 and confirm gives 1.
        builder.setCancelable(false).asCustom(PayFailedDialog(payTask, object : PayFailedDialog.Callback {
            override fun close() {
                action(0)
            }

            override fun onConfirm() {
                action(1)
            }
        })).show()
    }

    private fun showPaySuccessDialog(payTask: PayOrder, jumpAction: () -> Unit) {
        val builder = PopupBuilder.Builder(payTask.activity)
        // The dialog has only the close callback, so jumpAction runs after the user dismisses it.
        builder.setCancelable(false).asCustom(
            PaySuccessfulDialog(
                payTask, object : PaySuccessfulDialog.Callback {
                    override fun close() {
                        jumpAction()
                    }

                }
            )
        ).show()
    }

    /** 是否是特定的商品 */
    fun isSpecialCommodity(product: VipProductBean) = product.commodityProperty == ObfuscatedStrings.decode("")

    fun clearPendingMessages() {
        // Passing null removes every pending message and callback, which cancels an exit queued by
        // onCommonPaySuccess.
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    fun checkOrder4Ali(activity: Activity, task: CheckTask, listener: CommonCallback<Int, Int>?) {
        val payOrder: PayOrder = task.payTask
        val orderString: String = task.orderResult.orderString
        // An empty order string returns without calling the listener at all.
        if (TextUtils.isEmpty(orderString)) {
            return
        }
        val req = JSONObject()
        req.put(ObfuscatedStrings.decode(""), orderString)
        val syncCallback: RequestLoader.ResultCallback = object : RequestLoader.ResultCallback {
            override fun onSuccess(response: JSONObject?) {
                // onSuccess(0) fires for any successful response before the body is parsed. The
                // same check can therefore report onSuccess(0) and then onFailure(0) or
                // onSuccess(200).
                listener?.onSuccess(0)
                // A null body, or a bean that parses to null, stops here after onSuccess(0) with
                // no further callback.
                if (response == null) return
                val bean: CheckOrderBean? = GsonUtils.fromJson<CheckOrderBean>(
                    response.optString(ObfuscatedStrings.decode("")), CheckOrderBean::class.java
                )

                if (bean != null) {
                    // When checkStatus is true, the code tracks an event, shows a success dialog
                    // whose close reports 200, and calls AppState.requestExit at once, without
                    // waiting for the dialog.
                    if (bean.checkStatus) {
                        EventTracker.trackEvent(
                            ObfuscatedStrings.decode(""),
                            EventTracker.buildEventParameters(
                                pageName = ObfuscatedStrings.decode(""),
                                actionType = ObfuscatedStrings.decode(""),
                                moduleName = ObfuscatedStrings.decode(""),
                                from = AppState.getGender().code,
                                fromName = payOrder.baseBean?.execId ?: "",
                                orderId = payOrder.orderId,
                                actName = payOrder.baseBean?.extName ?: "",
                                goods = payOrder.product.showGoodsName ?: "",
                                source = payOrder.requestCode
                            )
                        )
                        showPaySuccessDialog(payOrder) {
                            listener?.onSuccess(200)
                        }
                        AppState.requestExit()
                    } else {
                        listener?.onFailure(0)
                    }
                }
            }

            override fun onError(response: JSONObject?) {
                // A request error reports onFailure(0), and no onSuccess(0) comes before it.
                listener?.onFailure(0)
            }
        }
        RequestSender2().requestWithBody13(req, syncCallback)
    }
}
