// Stand-in for the drake Net library (not served by Maven Central): only the members this app calls.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

/** 每个请求发出前调用，可统一添加参数或请求头 */
interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
