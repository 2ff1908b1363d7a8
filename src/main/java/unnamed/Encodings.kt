/*
 * Two names for the same UTF-8 charset; @JvmField exposes them to Java as static fields.
 */
package unnamed

import java.nio.charset.Charset

/**
 * 字符集：接口的请求签名与应答文字都是 UTF-8
 */
object Encodings {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8

    @JvmField
    val UTF8: Charset = Charsets.UTF_8
}
