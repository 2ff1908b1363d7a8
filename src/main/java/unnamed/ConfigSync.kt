/*
 * Holds no state of its own; start hands the restore of saved login info to
 * UserManager.loadLoginInfo.
 */
package unnamed

/**
 * 启动时恢复本地保存的登录配置
 */
object ConfigSync {
    fun start() {
        UserManager.loadLoginInfo()
    }
}
