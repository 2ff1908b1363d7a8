/*
 * Mutable description of one VIP product as shown in a list: names, prices, texts, free days,
 * payment channels and discount options. Every price and amount is held as a string, so any
 * arithmetic needs parsing first. Most fields start at empty strings or null lists rather than
 * absent values.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import unnamed.ExecItem

@Keep
class VipProductBean(
    var type: Int = 0,
) : ExecItem {
    /**
     * VIP商品分类标识
     */
    var signType: Int = 0

    /**
     * VIP商品区分标识
     */
    var supperGood: Boolean = false

    /**
     * VIP商品点击状态
     */
    var checkStatus: Boolean = false

    /**
     * 优惠金额
     */
    var discountAmount: DiscountBean? = null

    /**
     * 优惠列表
     */
    var discountList: ArrayList<VipRealBean>? = null

    var isPay4Second: Boolean = false

    /**
     * 支付方式列表
     */
    var payChannel: ArrayList<PayChannel>? = null

    /**
     * 赠送的免费订阅天数
     */
    var freeDay: Int = 0

    /**
     * 商品属性
     */
    var commodityProperty: String? = ""

    /**
     * 详情文档
     */
    var showDoc: String? = ""

    /**
     * 商品名称
     */
    var showGoodsName: String? = ""

    /**
     * 实际价格
     */
    var showAmount: String? = ""

    /**
     * 展现的goodsId
     */
    var showGoodsId: String = ""

    /**
     * 每日价格
     */
    var showDayAmount: String? = ""

    var showDayAmountStr: String? = ""

    /**
     * 原价标题
     */
    var originAmountDoc: String? = ""

    /**
     * 原价
     */
    var originAmount: String? = ""

    var goodsExtDoc: String? = ""

    /**
     * 订阅时长类型
     */
    var freeDayType: Int = 1

    /**
     * 重要性提醒
     */
    var commodityAttention: String? = ""

    /**
     * Read from type on every access, so assigning type later also changes the reported item type.
     */
    override val itemType: Int
        get() = type
}
