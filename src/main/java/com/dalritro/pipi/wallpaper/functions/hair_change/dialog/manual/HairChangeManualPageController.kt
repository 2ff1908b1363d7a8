/*
 * The cursor current and the cached pages move together. loadNext fetches only when the cursor is
 * at the end of the cache; otherwise it steps forward onto a page already cached.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

/**
 * 自主换发列表的翻页：按页码（从 1 开始）拉取，已拉取的页留在内存，上一页直接取出；
 * 一页不满 [pageSize] 条即没有下一页
 */
class HairChangeManualPageController<T>(
    private val pageSize: Int,
    private val fetchList: suspend (Int) -> List<T>
) {
    private val pages = ArrayList<List<T>>()

    /** 当前页码，0 为还未加载 */
    private var current = 0

    suspend fun loadFirst(): List<T> {
        pages.clear()
        current = 0
        return loadNext()
    }

    suspend fun loadNext(): List<T> {
        // Example: after loadFirst, loadNext and loadPrev, current is 1 and pages holds 2, so the
        // next loadNext returns page 2 from the cache without fetching.
        if (current == pages.size) pages.add(fetchList(current + 1))
        current++
        return pages[current - 1]
    }

    fun loadPrev(): List<T> {
        if (current > 1) current--
        return pages.getOrElse(current - 1) { emptyList() }
    }

    fun hasNextPage(): Boolean = current > 0 && pages[current - 1].size >= pageSize

    fun hasPrevPage(): Boolean = current > 1
}
