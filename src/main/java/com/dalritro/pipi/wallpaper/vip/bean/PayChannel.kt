package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * 商品支持的支付方式，channelCode 与 PayType.code 一致
 */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
