/*
 * Opens a URL in an activity that handles ACTION_VIEW, such as a browser.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** 用浏览器打开网页（协议页等） */
fun openWebPage(context: Context, url: String) {
    // NEW_TASK lets a non-activity context, such as the application, start the activity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
