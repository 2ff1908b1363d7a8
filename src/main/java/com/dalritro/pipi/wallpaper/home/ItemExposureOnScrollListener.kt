/*
 * Reports each list entry once, when its row is fully on screen in a RecyclerView driven by a
 * LinearLayoutManager. Each scroll, or a delayed postExposureCheck, walks the visible position
 * range, drops positions at or past getExposureItemCount and rows not fully shown, then asks the
 * subclass for the entry. Entries already in the exposed set are skipped until resetExposure
 * empties it.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用的列表item曝光监听, 当item完全可见时回调, 每项只触发一次.
 *
 * [T]: 列表数据类型
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    /** 已经曝光过的item集合，确保同一[T]只触发一次曝光回调 */
    private val exposedItems = HashSet<T>()

    /** 获取参与曝光检查的item数量, 超出该数量的位置不检查 */
    abstract fun getExposureItemCount(): Int

    /**
     * 根据位置获取对应的item对象与其是否需要曝光.
     * @return Pair(exposable, item)；exposable 为 true 且 item 不为 null 时才会回调曝光.
     */
    abstract fun getItemExposureInfo(position: Int): Pair<Boolean, T?>

    /** 当item被完全曝光且未曝光过时调用. @param position 列表位置 @param item 对应数据对象 */
    abstract fun onItemExposed(position: Int, item: T)

    /** 某个完全可见的位置被检查时调用, 默认为空实现. */
    open fun onItemPositionChecked(position: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        exposeVisibleItems(recyclerView)
    }

    /** 延迟一帧后检查当前可见 item 的曝光 */
    fun postExposureCheck(recyclerView: RecyclerView) {
        // The check otherwise runs only from onScrolled, so without this call rows visible on
        // first display go unreported until the user scrolls.
        recyclerView.postDelayed(
            { exposeVisibleItems(recyclerView) }, 16L
        )
    }

    /** 判断当前可见的 item 并进行曝光回调 */
    private fun exposeVisibleItems(recyclerView: RecyclerView) {
        // GridLayoutManager extends LinearLayoutManager and so is checked too; any other layout
        // manager makes the check a no-op.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With no children both ends are RecyclerView.NO_POSITION (-1), so the range holds only
        // -1, which then fails the visibility check because no view has that position.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        (first..last).asSequence()
            .filter { it < this.getExposureItemCount() }
            .filter { isItemFullyVisible(it, recyclerView, layoutManager) }
            .forEach { position ->
                val (exposable, item) = getItemExposureInfo(position)
                // Runs for every fully visible position in range, even when the entry is not
                // exposable or was already reported.
                onItemPositionChecked(position)
                // Deduplication uses T's equals and hashCode, so equal entries at two positions
                // are reported only once.
                if (exposable && item != null && !exposedItems.contains(item)) {
                    onItemExposed(position, item)
                    // Recorded only after the callback returns, so if onItemExposed throws, the
                    // entry is tried again on the next check.
                    exposedItems.add(item)
                }
            }
    }

    /** 检查指定位置的 item 是否完全可见 */
    private fun isItemFullyVisible(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
    ): Boolean {
        val itemView =
            layoutManager.findViewByPosition(position) ?: return false
        val visibleRect = Rect()
        // Only height is compared, so a row clipped sideways still counts as fully visible.
        return itemView.getGlobalVisibleRect(visibleRect)
                && visibleRect.height() >= itemView.height
    }

    /** 重置曝光集合. */
    fun resetExposure() {
        // After clearing, every entry can be reported again on the next check.
        exposedItems.clear()
    }
}
