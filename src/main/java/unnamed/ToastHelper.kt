/*
 * Shows a short toast; the second overload only swaps the argument order.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/**
 * 短提示
 */
object ToastHelper {
    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    fun showToast(text: String, context: Context) = showToast(context, text)
}
