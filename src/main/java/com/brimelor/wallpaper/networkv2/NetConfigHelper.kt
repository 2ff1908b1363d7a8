/*
 * Sets up the shared HTTP client on the given context: fixed timeouts, debug behaviour and request
 * logging driven by one environment flag, and a converter plus request interceptor applied to
 * calls made through it.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import unnamed.AppEnvironment
import unnamed.HttpEngine
import unnamed.NetRequestInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import java.util.concurrent.TimeUnit

/**
 * Network configuration helper.
 */
object NetConfigHelper {
    fun init(context: Context) {
        NetConfig.initialize(HttpEngine.config(), context) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            setDebug(AppEnvironment.isDebug)
            // Response bodies pass through SerializationConverter, which unwraps the success/data
            // envelope and turns 4xx and 5xx codes into exceptions.
            setConverter(SerializationConverter())
            setRequestInterceptor(NetRequestInterceptor())
            addInterceptor(LogRecordInterceptor(AppEnvironment.isDebug))
        }
    }
}
