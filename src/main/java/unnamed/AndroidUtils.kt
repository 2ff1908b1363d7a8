/*
 * Converts density-independent sizes to pixels and reports whether the running package is flagged
 * debuggable, both read from the given Context.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

object AndroidUtils {

    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 10dp at density
        // 2.625 gives 26.75, so 26px.
        return (dp * scale + 0.5f).toInt()
    }

    fun isAppDebuggable(context: Context): Boolean {
        var isDebuggable = false
        // Any failure in the package lookup is printed and leaves the result false.
        try {
            val packageInfo = context.packageName.let {
                context.packageManager.getPackageInfo(it, 0)
            }
            packageInfo?.let {
                val applicationInfo = it.applicationInfo
                isDebuggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isDebuggable
    }

}
