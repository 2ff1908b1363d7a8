// Stand-in for the drake BRV library (not served by Maven Central): paged refresh on SmartRefreshLayout, only the members this app calls.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/** 下拉刷新从第 1 页加载，上拉加载下一页；[onRefresh] 取 [index] 页数据后调用 [addData] */
open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs), OnRefreshLoadMoreListener {

    /** 当前页码 */
    var index = START_INDEX
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshLoadMoreListener(this)
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        index = START_INDEX
        setNoMoreData(false)
        onRefresh?.invoke(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onRefresh?.invoke(this)
    }

    /** 不带下拉动画地重新加载第 1 页 */
    fun refresh() {
        onRefresh(this)
    }

    /** 第 1 页替换列表，其后追加；[hasMore] 决定能否继续加载 */
    fun addData(data: List<Any?>?, hasMore: BindingAdapter.(List<Any?>?) -> Boolean = { true }) {
        val adapter = findRecycler(this)?.adapter as? BindingAdapter ?: error("PageRefreshLayout has no BindingAdapter list")
        // On page 1 an empty or null list just empties the adapter here, while the BRV
        // PageRefreshLayout can show its empty state in that case.
        if (index == START_INDEX) adapter.models = data else adapter.addModels(data)
        val more = adapter.hasMore(data)
        index++
        finishRefresh()
        if (more) finishLoadMore() else finishLoadMoreWithNoMoreData()
    }

    private fun findRecycler(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { findRecycler(it) }

    companion object {
        const val START_INDEX = 1
    }
}
