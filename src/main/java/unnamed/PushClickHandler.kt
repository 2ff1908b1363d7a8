/*
 * Brings the main activity forward when a tapped push has no target page.
 */
package unnamed

import android.content.Intent
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 点击没有指定目标页的推送：把正在运行的首页带到前台
 */
object PushClickHandler {
    fun handleClick() {
        val context = AppEnvironment.context()
        MainActivity.start(context) {
            // NEW_TASK allows starting from a non-activity context. REORDER_TO_FRONT moves an
            // existing instance forward instead of creating another.
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }
}
