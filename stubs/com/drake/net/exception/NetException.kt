// Stand-in for the drake Net library (not served by Maven Central): the exceptions this app throws and catches.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** 网络请求异常 */
open class NetException(val request: Request, message: String? = null, cause: Throwable? = null) : IOException(message, cause)

/** 响应无法转换为要求的类型 */
class ConvertException(val response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    NetException(response.request, message, cause)

/** 服务器返回业务错误 */
class ResponseException(val response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    NetException(response.request, message, cause)

/** 4xx：请求参数错误 */
class RequestParamsException(val response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    NetException(response.request, message, cause)

/** 5xx：服务器错误 */
class ServerResponseException(val response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    NetException(response.request, message, cause)
