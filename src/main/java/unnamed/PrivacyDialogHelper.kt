/*
 * Records app-side privacy consent at once if the SDK already holds consent, and otherwise after
 * the SDK's policy dialog reports agreement.
 */
package unnamed

import android.app.Activity

/**
 * 应用侧记录隐私政策同意：SDK 已同意时直接记录，否则弹出隐私政策弹窗，同意后记录
 */
object PrivacyDialogHelper {
    fun showPrivacyIfNeeded(activity: Activity) {
        if (SdkManager.isAgreed()) {
            UserManager.setPrivacyAgreed()
            return
        }
        SdkManager.showDialog(activity, object : PolicyResultCallback {
            // A refusal (result 2) records nothing, so app-side consent stays unset.
            override fun onResult(result: Int) {}

            override fun onAgreed() {
                UserManager.setPrivacyAgreed()
            }
        })
    }
}
