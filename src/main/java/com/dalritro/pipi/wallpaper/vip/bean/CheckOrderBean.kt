/*
 * Immutable pair of an order number and whether that order passed its check.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
data class CheckOrderBean(
    /**
     * 订单号
     */
    val singNo: String,
    /**
     * 订单校验状态
     */
    val checkStatus: Boolean
)
