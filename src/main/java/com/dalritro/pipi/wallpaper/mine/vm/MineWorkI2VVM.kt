/*
 * Fetches the user's image-to-video works page by page and keeps the ids chosen in edit mode.
 * delete posts a copy of those ids, and after the request succeeds drops them from the set and
 * posts true to deleteState.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.coroutineScope

/**
 * 我的图生视频作品：分页加载、编辑模式下的选择与删除
 */
class MineWorkI2VVM : ViewModel() {

    companion object {
        private const val PAGE_SIZE = 12
        private const val WORKS = "i2v/works/"
        private const val WORKS_DELETE = "i2v/works/delete/"
    }

    // 编辑模式下选中的作品 id
    private val selectedIds = linkedSetOf<Int>()

    /** 删除完成后通知页面刷新 */
    val deleteState = MutableLiveData<Boolean>()

    // 第二个值为 true 表示本页已满，可能还有更多
    suspend fun loadPage(page: Int): Pair<List<I2VWorkItem>, Boolean> = coroutineScope {
        val data = Post<List<I2VWorkItem>>(WORKS) {
            json(mapOf("page" to page, "pageSize" to PAGE_SIZE))
        }.await()
        // A full page of 12 means more may follow, so a last page of exactly 12 costs one more,
        // empty request.
        Pair(data, data.size >= PAGE_SIZE)
    }

    fun select(id: Int) {
        // remove returns false when the id was absent, so one call toggles it.
        if (!selectedIds.remove(id)) selectedIds.add(id)
    }

    fun isSelected(id: Int) = id in selectedIds

    fun canDelete() = selectedIds.isNotEmpty()

    fun reset() = selectedIds.clear()

    fun delete() {
        val ids = selectedIds.toList()
        scopeNetLife {
            Post<String>(WORKS_DELETE) { json(mapOf("ids" to ids)) }.await()
            selectedIds.removeAll(ids.toSet())
            deleteState.value = true
        }
    }
}
