// Stand-in for the drake BRV library (not served by Maven Central): divider spacing, only the members this app calls.
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

/**
 * 条目间距。线性列表的方向随 LayoutManager 自动确定；网格（纵向）按 [orientation] 分隔行、列或两者，列宽保持相等。
 * [includeVisible] 时首尾/四周也留间距。
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL
    var includeVisible = false
    private var size = 1

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density + 0.5f).toInt() else width
    }

    /**
     * Only the offsets are set and nothing is drawn, unlike BRV's DefaultDecoration, which also
     * paints the divider in its colour or drawable.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION) return
        val edge = if (includeVisible) size else 0
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val span = lm.spanCount
                val column = position % span
                val row = position / span
                val lastRow = (count - 1) / span
                if (orientation != DividerOrientation.VERTICAL) {
                    outRect.top = if (row == 0) edge else 0
                    outRect.bottom = if (row == lastRow) edge else size
                }
                if (orientation != DividerOrientation.HORIZONTAL) {
                    outRect.left = if (includeVisible) size - column * size / span else column * size / span
                    outRect.right = if (includeVisible) (column + 1) * size / span else size - (column + 1) * size / span
                }
            }
            is LinearLayoutManager -> {
                val before = if (position == 0) edge else 0
                val after = if (position == count - 1) edge else size
                if (lm.orientation == RecyclerView.VERTICAL) outRect.set(0, before, 0, after)
                else outRect.set(before, 0, after, 0)
            }
        }
    }
}
