/*
 * Adds space before the first item and after the last item of a horizontal list, so each end item
 * can stand in the middle of the parent. The space is half the parent width minus half the item
 * width, cached once it is positive and reused for all later items. It is applied as layout
 * margins from a posted runnable, not through `outRect`.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.ObfuscatedStrings

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    private var offset = 0

    private fun getOffset(parent: RecyclerView, view: View): Int {
        // The value is recomputed while it is not positive. For example, a 1080 px parent and a
        // 300 px item give 540 − 150 = 390. That one cached value centres only items of that same
        // width.
        if (0 >= offset) offset = calculateOffset(parent, view)
        return offset
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        Tag.log(
            ObfuscatedStrings.decode("") + adapterPosition + ObfuscatedStrings.decode("") + parent.childCount
        )
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val p = layoutParams
        val adapter = parent.adapter
        val size = adapter!!.itemCount
        // Position and item count are captured now, but the margin change runs after the current
        // layout pass. `setLayoutParams` then asks for another layout.
        view.post(Runnable { applyOffset(view, parent, adapterPosition, p, size, outRect, state) })
    }

    private fun applyOffset(
        view: View,
        parent: RecyclerView,
        adapterPosition: Int,
        p: RecyclerView.LayoutParams,
        size: Int,
        outRect: Rect,
        state: RecyclerView.State
    ) {
        offset = getOffset(parent, view)
        // A single-item list takes only the left margin. `NO_POSITION` (-1) falls through to zero
        // margins.
        if (adapterPosition == 0) {
            //第一项左边增加 offset
            p.setMargins(offset, 0, 0, 0)
        } else if (adapterPosition == size - 1) {
            //最后一项右边增加 offset
            p.setMargins(0, 0, offset, 0)
        } else {
            p.setMargins(0, 0, 0, 0)
        }
        view.setLayoutParams(p)
        super.getItemOffsets(outRect, view, parent, state)
    }

    fun calculateOffset(parent: RecyclerView, view: View): Int {
        // Falls back to the measured width while the parent has not been laid out yet.
        val middle = if ( parent.getWidth() == 0) parent.getMeasuredWidth() else parent.getWidth()
        return middle / 2 -view.width / 2
    }
}
