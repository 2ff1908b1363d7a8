/*
 * Reports a payment result: onSuccess, or onFailure with a PayFailScene.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/**
 * 支付回调接口，用于处理支付结果
 */
interface PayCallback2 {
    /**
     * 支付成功回调
     */
    fun onSuccess()

    fun onFailure(scene: PayFailScene)
}
