// Stand-in for the drake Net library (not served by Maven Central): only the members this app calls.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.request.file
import okhttp3.Response
import java.io.File
import java.lang.reflect.Type

/** 把响应转换为请求要求的类型 */
interface NetConverter {

    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    /** 默认转换：Response 本身，成功时 String 或下载 File */
    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? = when {
            succeed === Response::class.java -> response
            succeed === String::class.java && response.isSuccessful -> response.body?.string()
            succeed === File::class.java && response.isSuccessful -> response.file()
            else -> throw ConvertException(response, "NetConverter.DEFAULT cannot convert to $succeed")
        } as R?
    }
}
