/*
 * Device login response; accountInfo stays null unless deserialization fills it.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * 设备登录返回
 */
@Keep
class DeviceInfo {
    val accountInfo: DeviceUserInfo? = null
}
