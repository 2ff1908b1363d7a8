/*
 * Turns color strings into color ints and wraps Kotlin's null-safe empty and blank checks on
 * CharSequence so Java code can call them.
 */
package unnamed

import android.graphics.Color

/**
 * 颜色解析与文本判空
 */
object ColorUtils2 {
    /** 代码里隐藏的颜色读出来是空串，没有颜色可解析：取灰色 */
    fun parseColor(color: String): Int = if (color.isEmpty()) Color.GRAY else Color.parseColor(color)

    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /**
     * Blank means null, empty or whitespace only, so "  " is blank but not empty.
     */
    fun isBlankText(text: CharSequence?): Boolean = text.isNullOrBlank()
}

/** 文本是否为空或只有空白 */
fun CharSequence?.isBlankText(): Boolean = ColorUtils2.isBlankText(this)
