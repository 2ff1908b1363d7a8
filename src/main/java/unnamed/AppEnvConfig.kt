/*
 * An immutable set of five values created only through Builder.
 */
package unnamed

/**
 * 应用环境配置：环境（0 测试 / 1 正式 / 2 预发）、服务端基础地址、日志标签、缓存目录、UA
 */
class AppEnvConfig private constructor(
    val env: Int,
    val baseUrl: String,
    val logTag: String,
    val cacheDir: String,
    val userAgent: String
) {
    class Builder {
        /**
         * Unset builder values default to env 1 and empty strings.
         */
        private var env = 1
        private var baseUrl = ""
        private var logTag = ""
        private var cacheDir = ""
        private var userAgent = ""

        fun setEnv(env: Int) = apply { this.env = env }

        fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun setLogTag(logTag: String) = apply { this.logTag = logTag }

        fun setCacheDir(cacheDir: String) = apply { this.cacheDir = cacheDir }

        fun setUserAgent(userAgent: String) = apply { this.userAgent = userAgent }

        /**
         * build copies the builder's current values, so later setter calls on the same builder do
         * not change configs already built.
         */
        fun build() = AppEnvConfig(env, baseUrl, logTag, cacheDir, userAgent)
    }
}
