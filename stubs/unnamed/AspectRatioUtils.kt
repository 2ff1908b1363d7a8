/* Stand-in for the camera library's preview-size helper, which the app reaches under a renamed type. */
package unnamed

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object AspectRatioUtils {
    /** Height of a preview as wide as the screen, at 4:3 or 16:9, whichever is nearer the screen's shape. */
    fun calculateHeight(width: Int, height: Int): Int {
        val screenRatio = max(width, height).toDouble() / min(width, height)
        val ratio = if (abs(screenRatio - 4.0 / 3) <= abs(screenRatio - 16.0 / 9)) 4.0 / 3 else 16.0 / 9
        return (width * ratio).toInt()
    }
}
