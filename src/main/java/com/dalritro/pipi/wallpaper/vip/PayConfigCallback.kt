/*
 * Writes the pay config request's result JSON to the log under the default tag, marking failures;
 * it changes no state.
 */
package com.dalritro.pipi.wallpaper.vip

import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.RequestLoader

/**
 * 支付配置请求的回调：结果只记录日志
 */
class PayConfigCallback : RequestLoader.ResultCallback {
    override fun onSuccess(param: JSONObject?) {
        Tag.logWithDefaultTag("pay config: $param")
    }

    override fun onError(param: JSONObject?) {
        Tag.logWithDefaultTag("pay config failed: $param")
    }
}
