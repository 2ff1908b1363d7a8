/*
 * Returns the SPUtils store for the server_settings preference file, where the chosen server
 * environment is kept.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 服务端环境设置（调试页切换测试 / 正式 / 预发）
 */
object ServerPreferences {
    fun getServerSettings(): SPUtils = SPUtils.getInstance("server_settings")
}
