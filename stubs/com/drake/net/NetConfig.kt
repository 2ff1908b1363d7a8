// Stand-in for the drake Net library (com.github.liangjingkanji:Net 3.x, not served by Maven Central): only the members this app calls.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** 全局配置：主机地址、OkHttp 客户端、默认转换器与请求拦截器 */
object NetConfig {
    lateinit var app: Application
    /** 相对路径请求拼接在它之后 */
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var debug = false
    var converter: NetConverter = NetConverter
    var requestInterceptor: RequestInterceptor? = null

    /** 初始化；[config] 配置 OkHttp（也可用 com.drake.net.okhttp 的 setConverter 等设置本配置） */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
