/*
 * Mutable record of one discount option: its ID, the discount amount and text, and the goods ID
 * and amount that apply once the discount is taken.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean {
    /**
     *优惠ID
     */
    var discountId: Int = 0

    /**
     *优惠后的金额
     */
    var actualAmount: String = ""

    /**
     * 实际商品ID
     */
    var actualGoodsId: String = ""
    /**
     *优惠金额
     */
    var discountAmount: String = ""


    /**
     *优惠文案
     */
    var discountDoc: String = ""
}
