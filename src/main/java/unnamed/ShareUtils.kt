/*
 * Opens the system share sheet with plain text.
 */
package unnamed

import android.content.Context
import android.content.Intent

/**
 * 系统分享
 */
object ShareUtils {
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Wrapping the intent in a chooser makes the system show the app picker each time instead
        // of a remembered default.
        context.startActivity(Intent.createChooser(intent, null))
    }
}
