/*
 * Binds a list of AgeChangeBean entries into two row layouts chosen by item type, and highlights
 * one row as selected. The selection lives in selectedPosition, which convert compares against
 * each holder's layout position. Changing that field only restyles rows when they are rebound, so
 * the affected rows must be refreshed afterwards.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ObfuscatedStrings

class AgeListAdapter : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>() {
    // 当前选中的位置
    var selectedPosition = 0

    /**
     * Type 0 rows use a layout that gets no image or text binding in convert, while type 1 rows
     * get an icon and a description.
     */
    init {
        // 注册不同类型的item对应的布局
        addItemType(0, R.layout.item_age_list_adapter_0)

        addItemType(1, R.layout.item_age_list_adapter)
    }

    override fun convert(
        holder: BaseViewHolder,
        bean: AgeChangeBean
    ) {
        // The comparison below uses the holder's layout position rather than a data index, so
        // selectedPosition must use the same numbering.
        val position = holder.layoutPosition
        // 根据不同类型绑定不同数据
        if (bean.itemType == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto)
                .setImageResource(bean.icon)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = bean.des
        }

        // 设置选中状态颜色
        if (position == selectedPosition) {
            holder.itemView.findViewById<TextView>(R.id.tvInfo)
                .setBackgroundColor(Color.parseColor(ObfuscatedStrings.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect)
                .visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvInfo)
                .setBackgroundColor(Color.parseColor(ObfuscatedStrings.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect)
                .visibility = View.GONE
        }
    }

}
