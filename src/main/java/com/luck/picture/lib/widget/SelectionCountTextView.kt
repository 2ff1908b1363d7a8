/*
 * Shows a selected-out-of-maximum count as styled text and caches child view lookups. The maximum
 * is read from the shared PictureConfig options once, at construction. refreshFromConfig re-reads
 * only the selected count and rebuilds the styled text.
 */
package com.luck.picture.lib.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ObfuscatedStrings
import unnamed.PictureConfig
import unnamed.PictureOptions

class SelectionCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var selectedCount: Int = 0
    private var maxCount: Int = 1
    var config: PictureOptions? = null

    @JvmField
    val viewCache: MutableMap<Int, View> = linkedMapOf()

    init {
        config = PictureConfig.getInstance().options
        // Falls back to 1 when no options are set; later changes to maxSelectNum are not picked up
        // by this view.
        maxCount = config?.maxSelectNum ?: 1
    }

    private fun updateText() {
        val text = "${ObfuscatedStrings.decrypt("")}${selectedCount}/${maxCount}${ObfuscatedStrings.decrypt("")}"
        val spannableString = SpannableString(text)

        // 设置整体文字颜色
        val backgroundColor = Color.parseColor(ObfuscatedStrings.decrypt(""))
        spannableString.setSpan(
            ForegroundColorSpan(backgroundColor),
            0, text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 找到x值的索引并设置颜色
        val colorStartIndex = text.indexOf("$selectedCount/${maxCount}")
        val colorEndIndex = colorStartIndex + "$selectedCount/${maxCount}".length
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE), // 设置数字颜色为白色
            colorStartIndex,
            colorEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        setText(spannableString)
    }

    fun refreshFromConfig() {
        selectedCount = config?.selectedCount ?: 0
        updateText()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // A missing id is not cached, so each later call for it searches the view tree again.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}
