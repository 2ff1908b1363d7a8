/*
 * Binds one VIP product row: name, price and an optional struck-through original price. It then
 * styles the row as selected or not by comparing the holder's layout position with
 * selectedPosition. The tag shows only on the selected row and only when showDoc is non-empty, and
 * the text colors and background drawable switch with the selection.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.ObfuscatedStrings

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        val layoutPostion = holder.layoutPosition
        with(holder.itemView) {
            holder.itemView.findViewById<TextView>(R.id.tvTime).text = item.showGoodsName.toString()
            holder.itemView.findViewById<TextView>(R.id.tvPrice).text = item.showAmount.toString()
            with(holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)) {
                if (!TextUtils.isEmpty(item.originAmountDoc)) {
                    // The flag is only ever added here; the else branch sets empty text, so
                    // nothing struck through is visible there.
                    paintFlags =
                        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    text = item.originAmountDoc
                } else{
                    text = ""
                }

            }

            // Styles come only from this comparison, so moving selectedPosition changes the look
            // only once the old and new rows are bound again.
            if (selectedPosition == layoutPostion) {
                with(holder.itemView.findViewById<TextView>(R.id.tvTag)) {
                    val tagTxt = item.showDoc
                    if (!TextUtils.isEmpty(tagTxt)) {
                        visibility = View.VISIBLE
                        text = tagTxt
                    } else {
                        visibility = View.GONE
                    }
                }
                findViewById<ConstraintLayout>(R.id.root).apply {
                    //选中样式
                    findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(ObfuscatedStrings.decode("")))
                    findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(ObfuscatedStrings.decode("")))
                    setBackgroundResource(R.drawable.bg_vip_product_item_sel)
                }
            } else {
                // Unselected rows always hide the tag, so a recycled view from a selected row does
                // not keep it.
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.root).apply {
                    //未选中样式
                    findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(ObfuscatedStrings.decode("")))
                    findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(ObfuscatedStrings.decode("")))
                    setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
                }

            }
        }

    }
}
