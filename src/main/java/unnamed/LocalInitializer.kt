/*
 * Loads the stored gender and user info through UserManager; the result of getGender is not used.
 */
package unnamed

/**
 * 启动时恢复本地保存的用户状态（性别、账号信息）
 */
object LocalInitializer {
    fun initLocal() {
        UserManager.getGender()
        UserManager.loadUserInfo()
    }
}
