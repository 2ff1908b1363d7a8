package com.brimelor.base.bean

/**
 * 内容类型，code 随支付订单的附加信息上报
 */
enum class BeanType(val code: Int)
