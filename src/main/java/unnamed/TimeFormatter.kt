/*
 * Formats elapsed milliseconds as seconds with one decimal and a dot, so 1500 ms becomes 1.5s.
 */
package unnamed

import java.util.Locale

/**
 * 耗时（毫秒）转为秒的文字，用于日志
 */
object TimeFormatter {
    fun format(millis: Long): String = String.format(Locale.US, "%.1fs", millis / 1000f)
}
