package unnamed

/**
 * 会员弹窗回调：关闭，或开通成功（各名字依次传递到 onUnlock）
 */
interface VipCallback {
    fun close() {}

    fun confirm() = onConfirm()

    fun onConfirm() = onVipPurchased()

    fun onVipPurchased() = onGranted()

    fun onGranted() = onUnlock()

    fun onUnlock() {}
}
