/*
 * Both callbacks default to doing nothing, so an implementer overrides only the outcome it
 * handles.
 */
package unnamed

/**
 * 会员弹窗回调：未开通就关闭（close），或开通成功后关闭（onVipPurchased）
 */
interface VipCallback {
    fun close() {}

    fun onVipPurchased() {}
}
