/*
 * Shows a one-button alert. The context must be able to host a dialog window, such as an Activity.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context

/**
 * 提示弹窗：显示一条消息和确定按钮
 */
object AlertHelper {
    fun showAlert(message: String, context: Context) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
