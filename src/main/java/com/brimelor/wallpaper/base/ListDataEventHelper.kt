/*
 * Reports the id of each fully visible list item once, after a RecyclerView stops scrolling. bind
 * stores the host and callback and attaches the scroll listener. When scrolling goes idle,
 * reportVisibleItems reads the visible range from the layout manager, asks the host for each id,
 * and passes new non-empty ids to the callback. Those ids are recorded in reportedIds until
 * clearReportedIds is called.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DataHost

/*
   列表曝光统计：列表滑动停下来后，取出完全可见的Item的id，
   对未上报过且不为空的id通过回调上报一次。
 */
class ListDataEventHelper {

    //外接的数据源
    var host : DataHost? = null
    //这个id列表只是简单的记录了每个event的id，用于避免重复上传
    var reportedIds = arrayListOf<String>()

    /**
     * Replaced by bind; until then events are ignored.
     */
    var callback : (EventBean) -> Unit  = {

    }

    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //也就是滑动停下来的情况
                reportVisibleItems()
            }
        }
    }


    /**
     * Detaches from whatever RecyclerView the host returns now, so call this before binding a
     * different host.
     */
    fun unbind() {
        host?.getRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    fun bind(dataHost: DataHost, eventCallback: (EventBean) -> Unit) {
        host = dataHost
        callback = eventCallback
        host?.getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    fun reportVisibleItems() {
        try {
            val manager = host?.getRecyclerView()?.layoutManager
            // GridLayoutManager extends LinearLayoutManager and is handled; other layout managers
            // report nothing.
            if (manager is LinearLayoutManager) {
                val firstPosition = manager.findFirstCompletelyVisibleItemPosition()
                val endPosition = manager.findLastCompletelyVisibleItemPosition()
                // Inclusive range, so completely visible positions 3 to 6 check four ids.
                for (i in firstPosition..endPosition) {
                    val id = host?.getBeanId(i) ?: ""
                    if (reportedIds.contains(id) || TextUtils.isEmpty(id)) {
                        //已经上报过了或id为空，那就不再上报了。
                        continue
                    }
                    // The id is recorded before the callback runs, so a report triggered from
                    // inside the callback skips it.
                    reportedIds.add(id)
                    callback.invoke(EventBean(id))
                }
            }
        } catch (e: Exception) {
            // A failure in the host or callback ends this pass. Ids added before it stay recorded
            // and are not reported again.
            e.printStackTrace()
        }
    }

    fun clearReportedIds() {
        reportedIds.clear()
    }

    @Keep
    data class EventBean(
        var beanId: String,
    )
}
