/*
 * Adds device id, channel and app version name headers to each request passed to this interceptor.
 */
package unnamed

import com.brimelor.wallpaper.base.DeviceInformation
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest

/**
 * Net 请求公共请求头：设备标识、渠道、版本
 */
class NetRequestInterceptor : RequestInterceptor {
    /**
     * The Net library calls this for a request before it is sent.
     */
    override fun interceptor(request: BaseRequest) {
        request.addHeader("deviceId", DeviceInformation.getDeviceId())
        request.addHeader("channel", AppEnvironment.getChannel())
        request.addHeader("version", AppEnvironment.versionName())
    }
}
