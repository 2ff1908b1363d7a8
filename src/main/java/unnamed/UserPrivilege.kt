/*
 * Forwards both checks to UserManager and returns its answers unchanged.
 */
package unnamed

/**
 * 用户权限：是否已同意隐私政策、是否可购买会员（IAP 模式）
 */
object UserPrivilege {
    fun isPrivacyAgreed(): Boolean = UserManager.isPrivacyAgreed()

    fun isVipAllowed(): Boolean = UserManager.isIapMode()
}
