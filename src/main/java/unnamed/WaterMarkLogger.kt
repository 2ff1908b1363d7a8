/*
 * Passes watermark log messages to Tag.log unchanged.
 */
package unnamed

import com.brimelor.wallpaper.base.constants.Tag

/**
 * 水印相关日志
 */
object WaterMarkLogger {
    fun log(msg: String) = Tag.log(msg)
}
