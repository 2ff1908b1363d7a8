/*
 * Reports consent from UserManager's app-side flag, not from the SDK's stored flag.
 */
package unnamed

/**
 * 隐私政策：用户是否已同意
 */
object PrivacyPolicy {
    fun isAgreed(): Boolean = UserManager.isPrivacyAgreed()
}
