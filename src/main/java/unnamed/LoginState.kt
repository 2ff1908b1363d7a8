/*
 * Returns the stored login info's code as the user type, or an empty string when no login info is
 * stored.
 */
package unnamed

/**
 * 登录用户的类型
 */
object LoginState {
    fun getUserType(): String = UserManager.loadLoginInfo()?.code ?: ""
}
