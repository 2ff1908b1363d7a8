/*
 * Converts dp to pixels using the screen density and returns an Int (rounded) or a Float,
 * depending on the requested type. Every other method passes its argument straight to toPixels,
 * and the named ones fix the return type.
 */
package unnamed

import android.content.Context
import kotlin.math.roundToInt

/**
 * dp 转 px。dp / dp2px / dpToPx / dpToRadius / toPixels 按调用处需要的类型（Int 或 Float）返回
 */
object DimenUtils {

    inline fun <reified T : Number> toPixels(value: Number, context: Context): T {
        val px = value.toFloat() * context.resources.displayMetrics.density
        // Only Int is rounded: 10 dp at density 2.75 gives 27.5 px, which becomes 28 as Int and
        // stays 27.5 as Float.
        return (if (T::class == Int::class) px.roundToInt() else px) as T
    }

    inline fun <reified T : Number> dp(value: Number, context: Context): T = toPixels(value, context)

    inline fun <reified T : Number> dp2px(value: Number, context: Context): T = toPixels(value, context)

    inline fun <reified T : Number> dpToPx(value: Number, context: Context): T = toPixels(value, context)

    inline fun <reified T : Number> dpToRadius(value: Number, context: Context): T = toPixels(value, context)

    /**
     * These non-inline wrappers fix the type, so Java code, which cannot call reified inline
     * functions, can use them.
     */
    fun dpF(value: Number, context: Context): Float = toPixels(value, context)

    fun dpFloat(value: Number, context: Context): Float = toPixels(value, context)

    fun dp2pxFloat(value: Number, context: Context): Float = toPixels(value, context)

    fun dp2pxInt(value: Number, context: Context): Int = toPixels(value, context)

    fun dpCorner(value: Number, context: Context): Int = toPixels(value, context)
}
