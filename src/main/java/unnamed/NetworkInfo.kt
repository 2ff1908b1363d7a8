/*
 * Stateless helpers for request parameters derived from a session id and the device locale.
 */
package unnamed

import android.util.Base64
import java.util.Locale

/**
 * 请求公共参数：会话编码、会话时间戳、语言地区
 */
object NetworkInfo {
    /**
     * Bytes use Kotlin's UTF-8 default, and NO_WRAP keeps the result on one line.
     */
    fun encodeSession(sessionId: String): String =
        Base64.encodeToString(sessionId.toByteArray(), Base64.NO_WRAP)

    /**
     * A numeric id gives its value, so "1700" gives 1700; any other id gives 0.
     */
    fun getTimestamp(sessionId: String): Long = sessionId.toLongOrNull() ?: 0L

    fun getLocale(): String = Locale.getDefault().toString()
}
