package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import com.yao.guang.base.services.function.FunctionInnerBuy

import unnamed.PayOrder

/**
 * 验证任务
 */
@Keep
data class CheckTask(
    val payTask: PayOrder,
    val orderResult: FunctionInnerBuy.OrderResult
)
