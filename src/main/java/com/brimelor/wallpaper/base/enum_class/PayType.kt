package com.brimelor.wallpaper.base.enum_class

/**
 * 支付方式，code 与商品 payChannel 的 channelCode 一致
 */
enum class PayType(val code: Int, val des: String) {
    NONE(0, "无"),
    WX(1, "微信"),
    ALI(2, "支付宝")
}
