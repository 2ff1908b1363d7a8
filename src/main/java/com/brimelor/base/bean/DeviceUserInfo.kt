package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * 设备登录返回的用户信息：vip 为 1 时是会员，vipDate 为会员到期日
 */
@Keep
class DeviceUserInfo {
    var vip: Int = 0
    var vipDate: String? = null
}
