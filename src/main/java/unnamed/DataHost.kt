/*
 * The RecyclerView may be null; getBeanId maps an adapter position to the data id used for
 * exposure statistics.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表曝光统计的数据源：提供列表控件和每个位置的数据 id
 */
interface DataHost {
    fun getRecyclerView(): RecyclerView?

    fun getBeanId(position: Int): String
}
