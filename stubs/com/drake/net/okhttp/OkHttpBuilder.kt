// Stand-in for the drake Net library (not served by Maven Central): the OkHttpClient.Builder settings this app calls.
package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** 调试模式：作用域的未捕获异常打印堆栈 */
fun OkHttpClient.Builder.setDebug(debug: Boolean) = apply { NetConfig.debug = debug }

/** 全局默认转换器 */
fun OkHttpClient.Builder.setConverter(converter: NetConverter) = apply { NetConfig.converter = converter }

/** 全局请求拦截器 */
fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor) =
    apply { NetConfig.requestInterceptor = interceptor }
