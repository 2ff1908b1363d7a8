/*
 * Reads the base URL from AppEnvironment on every call; nothing is cached.
 */
package unnamed

/**
 * Net 请求的服务端地址
 */
object HttpEngine {
    fun config(): String = AppEnvironment.baseUrl()
}
