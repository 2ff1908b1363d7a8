/*
 * Shows cartoon beans in two row layouts chosen by itemType 0 or 1. Only type 1 rows get their
 * icon set, and only the row at selectedPosition shows the select marker.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter :
    BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>(null) {

    /**
     * convert reads this only while binding, so a change shows up only after the rows are bound
     * again.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    override fun convert(holder: BaseViewHolder, item: CartoonChangeBean) {
        // The position is compared against selectedPosition.
        val position = holder.layoutPosition
        if (item.itemType == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
        }
        if (position == selectedPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}
