// Stand-in for the drake Net library (not served by Maven Central): request builders, only the members this app calls.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.buffer
import okio.sink
import org.json.JSONObject
import java.io.File
import kotlin.reflect.KType

enum class Method { GET, POST }

abstract class BaseRequest {
    var httpUrl: HttpUrl.Builder = HttpUrl.Builder()
    abstract var method: Method
    /** 本请求的转换器，默认 [NetConfig.converter] */
    var converter: NetConverter = NetConfig.converter
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    /** 请求分组（发起它的协程） */
    var group: Any? = null
        private set
    private var downloadDir: String? = null
    private var downloadFileName: String? = null

    /** 完整 URL，或拼接在 [NetConfig.host] 之后的相对路径 */
    fun setPath(path: String?) {
        val p = path.orEmpty()
        httpUrl = (p.toHttpUrlOrNull() ?: (NetConfig.host + p).toHttpUrl()).newBuilder()
    }

    fun setGroup(id: Any?) {
        group = id
    }

    fun setTag(tag: Any?) {
        okHttpRequest.tag(tag)
    }

    fun addHeader(name: String, value: String) {
        okHttpRequest.addHeader(name, value)
    }

    /** 下载文件名，不设时取 URL 的最后一段 */
    fun setDownloadFileName(name: String?) {
        downloadFileName = name
    }

    /** 下载目录；不是已有目录时视为完整文件路径 */
    fun setDownloadDir(name: String?) {
        downloadDir = name
    }

    fun setDownloadDir(name: File?) {
        downloadDir = name?.absolutePath
    }

    protected abstract fun requestBody(): RequestBody?

    open fun buildRequest(): Request = okHttpRequest.method(method.name, requestBody()).url(httpUrl.build())
        .tag(NetConverter::class.java, converter)
        .tag(DownloadTarget::class.java, DownloadTarget(downloadDir, downloadFileName))
        .build()
}

open class UrlRequest : BaseRequest() {
    override var method = Method.GET
    override fun requestBody(): RequestBody? = null
}

open class BodyRequest : BaseRequest() {
    override var method = Method.POST
    var body: RequestBody? = null
    /** 未设置 [body] 时空请求体的类型 */
    var mediaType: MediaType? = null

    /** JSON 请求体 */
    fun json(vararg body: Pair<String, Any?>) = json(body.toMap())

    fun json(body: Map<String, Any?>?) {
        this.body = JSONObject(body.orEmpty()).toString().toRequestBody(JSON)
    }

    override fun requestBody(): RequestBody = body ?: ByteArray(0).toRequestBody(mediaType)

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/** 请求要求的返回类型 */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

val Request.kType: KType? get() = tag(KType::class.java)

/** 请求使用的转换器 */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

private class DownloadTarget(val dir: String?, val name: String?)

/** 把响应体保存为下载文件 */
internal fun Response.file(): File {
    val target = request.tag(DownloadTarget::class.java)
    val dir = File(target?.dir ?: NetConfig.app.filesDir.absolutePath)
    val file = if (target?.dir == null || dir.isDirectory) {
        // The name comes only from setDownloadFileName or the URL's last non-empty path segment,
        // else "download"; the Net library also reads the response's Content-Disposition header.
        File(dir, target?.name ?: request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download")
    } else dir
    file.parentFile?.mkdirs()
    body!!.source().use { source -> file.sink().buffer().use { it.writeAll(source) } }
    return file
}
