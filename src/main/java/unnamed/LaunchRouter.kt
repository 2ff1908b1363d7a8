/*
 * Asks MainActivity.start to open the home screen from the given activity, passing it an intent
 * that carries FLAG_ACTIVITY_CLEAR_TOP.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 退出待处理（如支付成功后）再次启动时直接回到首页
 */
object LaunchRouter {
    fun goToHome(activity: Activity) {
        MainActivity.start(activity) {
            Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
