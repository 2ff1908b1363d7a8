/*
 * Binds sticker items into list rows, each showing a title, a rounded icon and a background that
 * marks one row as selected. The host screen sets selectedPosition and refreshes the adapter.
 * convert then compares each row's layout position with it to choose the selected or unselected
 * background.
 */
package com.raltavik.show.nature

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltavik.show.R
import com.dalritro.pipi.wallpaper.databinding.RaltavikItemPlayWayEditBinding
import unnamed.DimenUtils
import unnamed.SelectedBackgroundDrawable
import unnamed.StickerItem
import unnamed.loadRoundedResource

class NatureStickerImgListAdapter(mContext: Context) :
    BaseQuickAdapter<StickerItem, BaseViewHolder>(R.layout.raltavik_item_play_way_edit) {

    private var hostContext: Context = mContext
    /**
     * Starts at 0, so the first row is highlighted before any click. No range check is made here.
     */
    var selectedPosition = 0

    fun getHostContext(): Context {
        return hostContext
    }

    fun setHostContext(context: Context) {
        this.hostContext = context
    }

    override fun convert(helper: BaseViewHolder, item: StickerItem) {
        val viewBinding = RaltavikItemPlayWayEditBinding.bind(helper.itemView)
        // The divider is hidden on every row, whatever its position.
        viewBinding.divider.visibility = View.GONE

        viewBinding.titleText.setText(item.title)
        // The corner radius is 8 dp converted to pixels for the current display density.
        viewBinding.iconView.loadRoundedResource(item.iconRes, DimenUtils.dpToPx(8, context))
        val curPosition = helper.layoutPosition
        // With selectedPosition 2, only the row at layout position 2 gets
        // SelectedBackgroundDrawable(true), and every other row gets false.
        if(selectedPosition==curPosition){
            viewBinding.frameView.background = SelectedBackgroundDrawable(true)
        }else{
            viewBinding.frameView.background = SelectedBackgroundDrawable(false)
        }

    }
}
