/*
 * Base list adapter for material detail pages. convert lets the parent bind first and then calls
 * bindItem, which subclasses override. Small accessors expose the context, the attached
 * RecyclerView and items by position to subclasses.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.MaterialPlayer

abstract class BaseDetailAdapter(val activity: AppCompatActivity, layout: Int) : BasePlayListAdapter<MaterialBean>(layout), MaterialPlayer {

    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        super.convert(holder, item)
        bindItem(holder, item)
    }

    /** 绑定条目视图 */
    open fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {}

    fun getHostContext(): Context = context

    fun getAttachedRecyclerView(): RecyclerView? = recyclerViewOrNull

    /**
     * Returns null for a position with no item, such as -1.
     */
    fun getBeanAt(position: Int): MaterialBean? = getItemOrNull(position)

    /**
     * The playing position is whatever getFirstVisiblePosition reports, so subclasses define it by
     * overriding that.
     */
    override fun currentPosition() = getFirstVisiblePosition()

    override fun resetPlayer() {
        // Stops playback before clearing, so the player holds no media after a reset.
        player.stop()
        player.clearMediaItems()
    }
}
