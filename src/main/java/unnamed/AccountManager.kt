/*
 * Login data is read from UserManager, plus a privacy-notice gate: while the notice is marked
 * shown, callbacks given to setPendingActivity are queued, and marking it hidden runs them in
 * arrival order.
 */
package unnamed

import android.app.Activity

/**
 * 账号：登录令牌与登录状态；隐私协议提示的状态（提示显示期间到来的页面等提示关闭后再继续）
 */
object AccountManager {
    /**
     * While true, setPendingActivity queues callbacks instead of running them at once.
     */
    private var noticeShown = false
    private val pending = mutableListOf<PolicyResultCallback>()

    @JvmStatic
    fun getInstance(): AccountManager = this

    fun getToken(): String = UserManager.getLoginToken()

    fun isLoggedIn(): Boolean = UserManager.hasLoginInfo()

    /** 给出是否已同意隐私协议的判定 */
    fun requestCallback(listener: PolicyCheckListener) = listener.onDecided(SdkManager.isAgreed())

    fun isNoticeShown(): Boolean = noticeShown

    /** 提示关闭时，等待中的页面继续 */
    fun setNoticeShown(shown: Boolean) {
        noticeShown = shown
        if (!shown) {
            // Snapshot then clear, so a callback that adds to or clears the list while running
            // cannot disturb this iteration.
            val waiting = pending.toList()
            pending.clear()
            waiting.forEach { it.onAgreed() }
        }
    }

    /** 清空等待中的页面 */
    fun resetState(shown: Boolean) {
        noticeShown = shown
        // Callbacks dropped here are never run, whatever value is passed.
        pending.clear()
    }

    /** 提示显示期间先等待，否则直接继续 */
    fun setPendingActivity(activity: Activity, callback: PolicyResultCallback) {
        // With the notice hidden the callback runs immediately on the caller's thread.
        if (noticeShown) pending.add(callback) else callback.onAgreed()
    }
}
