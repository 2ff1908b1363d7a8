/*
 * True only when an intent carries at least one extra; a null intent or null extras gives false.
 */
package unnamed

import android.content.Intent

/**
 * 页面是否由外部入口（桌面小组件）带参数打开
 */
object IntentChecker {
    fun check(intent: Intent?): Boolean = intent?.extras?.isEmpty == false
}
